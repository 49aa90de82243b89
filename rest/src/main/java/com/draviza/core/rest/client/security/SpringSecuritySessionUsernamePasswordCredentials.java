/*
 * Supplies HttpClient credentials: the user name comes from the Spring Security authentication,
 * and the password comes from a session attribute whose name is configurable. Both are loaded
 * lazily by the first getUserName or getUserPrincipal call, so getPassword returns null until one
 * of those has run.
 */
package com.draviza.core.rest.client.security;

import java.io.Serializable;
import java.security.Principal;

import javax.servlet.http.HttpSession;

import org.apache.http.auth.BasicUserPrincipal;
import org.apache.http.auth.Credentials;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.User;

/**
 * A {@link Credentials} implementation that takes the user from the Spring Security context and the password
 * from the {@link HttpSession}.
 */
public class SpringSecuritySessionUsernamePasswordCredentials implements Credentials, Serializable {

	@Autowired
	private HttpSession session;

	/**
	 * Must be set before the first load.
	 */
	private String jPasswordParameterName;

	private  Principal principal = null;
	private  String password = null;

	private static final long serialVersionUID = 1L;

	public void setSpringSecurityJPasswordParameterName(String jPasswordParameterName) {
		this.jPasswordParameterName = jPasswordParameterName;
	}

	@Override
	public String getPassword() {
		return password;
	}

	public String getUserName() {

		// Once a principal is found it is kept, and later changes to the security context are
		// ignored.
		if (principal == null) {
			initFromSession();
		}

		return principal == null ? null : principal.getName();

	}

	@Override
	public Principal getUserPrincipal() {

		if (principal == null) {
			initFromSession();
		}

		return principal;
	}

	protected void initFromSession() {
		 Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		 
		 // Nothing is stored unless the principal is a Spring Security User, so the load is tried
		 // again on the next call.
		 if (auth != null && auth.getPrincipal() instanceof User) {
			principal = new BasicUserPrincipal(((User) (auth.getPrincipal())).getUsername());

			// A missing attribute leaves the password as it was.
			if (session.getAttribute(jPasswordParameterName) != null) {
				password = (String) session.getAttribute(jPasswordParameterName);
			}

		 }

		
	}

}
