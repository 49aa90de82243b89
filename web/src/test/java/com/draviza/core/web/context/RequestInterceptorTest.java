/*
 * Checks that RequestInterceptor.preHandle lets the request go on and binds a RequestContextImpl
 * to the current thread. The bound context must wrap the very same request and response objects.
 * The test then checks that postHandle removes that binding again.
 */
package com.draviza.core.web.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class RequestInterceptorTest {

	@Test
	public void preHandleBindsAnMvcContextAndPostHandleResetsIt() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		MockHttpServletResponse response = new MockHttpServletResponse();
		RequestInterceptor interceptor = new RequestInterceptor();

		// The handler is passed as null, which preHandle accepts here. A true result means the
		// request continues to the handler.
		assertTrue(interceptor.preHandle(request, response, null));
		RequestContext context = RequestContextHolder.getRequestContext();
		assertEquals(RequestContextImpl.class, context.getClass());
		assertSame(request, context.getRequest());
		assertSame(response, context.getResponse());
		assertSame(request.getServletContext(), context.getServletContext());

		interceptor.postHandle(request, response, null, null);
		// After the reset, the ThreadLocal has no value for this thread, so get returns null.
		assertNull(RequestContextHolder.getRequestContext());
	}
}
