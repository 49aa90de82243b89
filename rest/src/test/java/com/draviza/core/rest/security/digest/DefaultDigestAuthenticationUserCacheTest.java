/*
 * Checks that the digest user cache stores users by user name through the Spring cache manager it
 * is given, and that it holds nothing when no manager is set.
 */
package com.draviza.core.rest.security.digest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.springframework.cache.concurrent.ConcurrentMapCacheManager;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.core.userdetails.UserDetails;

public class DefaultDigestAuthenticationUserCacheTest {

	private final UserDetails ana = User.withUsername("ana").password("secret").roles("USER").build();

	@Test
	public void putUserComesBackByNameUntilRemoved() {
		DefaultDigestAuthenticationUserCache cache = new DefaultDigestAuthenticationUserCache();
		cache.setCacheManager(new ConcurrentMapCacheManager());
		cache.putUserInCache(ana);
		assertEquals(ana, cache.getUserFromCache("ana"));
		// A name never stored gives null rather than an error.
		assertNull(cache.getUserFromCache("luis"));
		cache.removeUserFromCache("ana");
		assertNull(cache.getUserFromCache("ana"));
	}

	@Test
	public void withoutCacheManagerNothingIsCached() {
		DefaultDigestAuthenticationUserCache cache = new DefaultDigestAuthenticationUserCache();
		// Without a cache manager the put is not kept, so the lookup is null.
		cache.putUserInCache(ana);
		assertNull(cache.getUserFromCache("ana"));
	}
}
