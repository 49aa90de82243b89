package com.draviza.core.persistence.aop;

/**
 * Save the logged user info for the current thread
 */
public final class UserHolder {
	
	private UserHolder() {
	}

	private static final ThreadLocal<String> USERTL = new ThreadLocal<String>();
	
	public static String getCurrentUser() {
		return USERTL.get();
	}
	
	public static void setCurrentUser(String user) {
		USERTL.set(user);
	}
	
	/**
	 * The value stays on the thread until removed, including when a pooled thread is reused later.
	 */
	public static void removeCurrentUser() {
		USERTL.remove();
	}

}
