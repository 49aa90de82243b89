/*
 * Checks that these credentials take the user name from the Spring Security context of the current
 * thread and the password from an HTTP session attribute. The attribute's name is configurable.
 * Each test clears the security context afterwards.
 */
package com.draviza.core.rest.client.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.User;
import org.springframework.test.util.ReflectionTestUtils;

public class SpringSecuritySessionUsernamePasswordCredentialsTest {

	@After
	public void clear() {
		// The security context is held per thread by default, so clearing it keeps an
		// authentication from reaching other tests.
		SecurityContextHolder.clearContext();
	}

	private static SpringSecuritySessionUsernamePasswordCredentials credentials() {
		MockHttpSession session = new MockHttpSession();
		session.setAttribute("j_password", "secret");
		SpringSecuritySessionUsernamePasswordCredentials credentials = new SpringSecuritySessionUsernamePasswordCredentials();
		// The session is set through reflection, and the parameter name tells which session
		// attribute holds the password.
		ReflectionTestUtils.setField(credentials, "session", session);
		credentials.setSpringSecurityJPasswordParameterName("j_password");
		return credentials;
	}

	@Test
	public void userFromTheSecurityContextAndPasswordFromTheSession() {
		User user = new User("ana", "ignored", List.of());
		SecurityContextHolder.getContext().setAuthentication(
				new UsernamePasswordAuthenticationToken(user, null, user.getAuthorities()));
		SpringSecuritySessionUsernamePasswordCredentials credentials = credentials();
		// The name comes from the authenticated principal, while the User's own password
		// ("ignored") is not used.
		assertEquals("ana", credentials.getUserName());
		assertEquals("ana", credentials.getUserPrincipal().getName());
		assertEquals("secret", credentials.getPassword());
	}

	@Test
	public void noAuthenticationNoUser() {
		SpringSecuritySessionUsernamePasswordCredentials credentials = credentials();
		// Without an authentication both values are null, even though the session holds a
		// password.
		assertNull(credentials.getUserName());
		assertNull(credentials.getPassword());
	}
}
