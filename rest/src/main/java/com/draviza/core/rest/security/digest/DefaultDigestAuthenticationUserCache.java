/*
 * Spring Security UserCache backed by the Spring cache named "digestauthenticationusers"; when no
 * CacheManager is injected, every lookup misses and puts and evictions do nothing.
 */
package com.draviza.core.rest.security.digest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.security.core.userdetails.UserCache;
import org.springframework.security.core.userdetails.UserDetails;

public class DefaultDigestAuthenticationUserCache implements UserCache {

	private CacheManager cacheManager;

	@Override
	public UserDetails getUserFromCache(String username) {
		Cache.ValueWrapper result = (cacheManager != null ? cacheManager.getCache("digestauthenticationusers").get(username) : null);

		if (result == null) {
			return null;
		}

		// Entries are stored only by putUserInCache, keyed by username, so the cast holds for this
		// cache's own entries.
		return (UserDetails)result.get();
	}

	@Override
	public void putUserInCache(UserDetails user) {
		if (cacheManager != null) {
			cacheManager.getCache("digestauthenticationusers").put(user.getUsername(), user);
		}
	}

	@Override
	public void removeUserFromCache(String username) {
		if (cacheManager != null) {
			cacheManager.getCache("digestauthenticationusers").evict(username);
		}
	}

	/**
	 * Optional injection leaves the field null when no CacheManager bean exists, which turns
	 * caching off.
	 */
	@Autowired(required = false)
	public void setCacheManager(CacheManager cacheManager) {
		this.cacheManager = cacheManager;
	}
}
