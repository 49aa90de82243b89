/*
 * Keeps one RequestContext per thread in a static ThreadLocal, so code without the servlet objects
 * can reach the current request.
 */
package com.draviza.core.web.context;

/**
 * Holds the {@link RequestContext} bound to the current thread
 */
public final class RequestContextHolder {

	private static final ThreadLocal<RequestContext> REQUEST_CONTEXT = new ThreadLocal<RequestContext>();

	private RequestContextHolder() {
	}

	public static RequestContext getRequestContext() {
		return REQUEST_CONTEXT.get();
	}

	public static void setRequestContext(final RequestContext requestContext) {
		REQUEST_CONTEXT.set(requestContext);
	}

	public static void resetRequesContext() {
		// remove drops the thread's entry, so a reused thread later reads null, not an old
		// context.
		REQUEST_CONTEXT.remove();
	}
}
