/*
 * Tests that AbstractGenericRestInvoker.invokeService creates a response of its type argument,
 * hands it to invokeServiceMethod and records the outcome on it. On success the response is marked
 * successful and has no error code. An exception thrown by the service becomes error code "1" plus
 * the exception message, with a stack trace only when enableTrace returns true. An abstract
 * response type makes invokeService throw a RestException with a could_not_instantiate code and
 * the class as its first message argument.
 */
package com.draviza.core.rest.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.draviza.core.rest.service.exception.RestException;
import com.draviza.core.rest.service.response.wrapper.RestResponse;

import org.junit.Test;

public class AbstractGenericRestInvokerTest {

	/**
	 * The invoker writes greeting directly, which works because nested classes share access to
	 * private members.
	 */
	public static class GreetingResponse extends RestResponse<GreetingResponse> {
		private static final long serialVersionUID = 1L;
		private String greeting;
	}

	/**
	 * Abstract on purpose, so invokeService cannot create an instance of it.
	 */
	public abstract static class AbstractResponse extends RestResponse<AbstractResponse> {
		private static final long serialVersionUID = 1L;
	}

	static class GreetingInvoker extends AbstractGenericRestInvoker<GreetingResponse> {
		/**
		 * When true, invokeServiceMethod throws instead of filling the response.
		 */
		private final boolean fail;

		GreetingInvoker(boolean fail) {
			this.fail = fail;
		}

		@Override
		public void invokeServiceMethod(GreetingResponse response) throws Exception {
			if (fail) {
				throw new IllegalStateException("service down");
			}
			response.greeting = "Hola";
		}
	}

	/**
	 * Always fails, and turns tracing on so the error trace can be checked.
	 */
	static class TracingInvoker extends AbstractGenericRestInvoker<GreetingResponse> {
		@Override
		public void invokeServiceMethod(GreetingResponse response) throws Exception {
			throw new IllegalStateException("service down");
		}

		@Override
		protected boolean enableTrace() {
			return true;
		}
	}

	@Test
	public void successFillsTheResponse() {
		GreetingResponse response = new GreetingInvoker(false).invokeService();
		assertTrue(response.isSuccess());
		assertEquals("Hola", response.greeting);
		assertNull(response.getErrorCode());
	}

	@Test
	public void failureGivesCodeMessageAndTraceOnlyWhenEnabled() {
		GreetingResponse response = new GreetingInvoker(true).invokeService();
		assertFalse(response.isSuccess());
		assertEquals("1", response.getErrorCode());
		assertEquals("service down", response.getErrorMessage());
		assertNull(response.getErrorTrace());
		// The trace begins like a printed stack trace: the exception class name, a colon, then the
		// message.
		assertTrue(new TracingInvoker().invokeService().getErrorTrace()
				.startsWith(IllegalStateException.class.getName() + ": service down"));
	}

	@Test
	public void uninstantiableResponseTypeFails() {
		AbstractGenericRestInvoker<AbstractResponse> invoker = new AbstractGenericRestInvoker<AbstractResponse>() {
			@Override
			public void invokeServiceMethod(AbstractResponse response) {
			}
		};
		try {
			invoker.invokeService();
			// Reached only if invokeService returned normally, which would make the test fail.
			fail();
		} catch (RestException e) {
			assertEquals("com.draviza.core.rest.service.exception.could_not_instantiate",
					e.getExceptionDetails().getErrorCode());
			assertEquals(AbstractResponse.class, e.getExceptionDetails().getErrorMessageArguments()[0]);
		}
	}
}
