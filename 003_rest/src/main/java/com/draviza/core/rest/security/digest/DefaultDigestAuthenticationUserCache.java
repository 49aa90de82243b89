package com.draviza.core.rest.security.digest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.CachePut;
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

		return (UserDetails)result.get();
	}

	@CachePut(value = "digestauthenticationusers", key = "#user.username")
	@Override
	public void putUserInCache(UserDetails user) {
	}

	@CacheEvict(value = "digestauthenticationusers", key = "#username")
	@Override
	public void removeUserFromCache(String username) {
	}

	@Autowired(required = false)
	public void setCacheManager(CacheManager cacheManager) {
		this.cacheManager = cacheManager;
	}
}
