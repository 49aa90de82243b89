/*
 * Runs a service call into a response object and reports failure through fields on that response
 * instead of throwing. invokeService creates the response, lets the subclass fill it and then
 * marks success; any exception marks failure, is recorded by handleException and, when enableTrace
 * returns true, adds the stack trace.
 */
package com.draviza.core.rest.service;

import com.draviza.core.rest.service.exception.RestException;
import com.draviza.core.rest.service.response.wrapper.RestResponse;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.ParameterizedType;

public abstract class AbstractGenericRestInvoker <T extends RestResponse<T>>{
	
	public T invokeService() {
		T response = createResponse();
		try {
			invokeServiceMethod(response);
			response.setSuccess(true);
		} catch (Exception e) {
			response.setSuccess(false);
			handleException(response, e);
			if (enableTrace()) {
				writeStackTrace(response, e);
			}
		}
		return response;
	}

	/**
	 * Works only when the concrete class directly extends this type with a concrete response
	 * class, which needs a no-argument constructor.
	 */
	@SuppressWarnings("unchecked")
	public T createResponse() {
		// The response type is taken from the subclass's type argument
		Class<T> clazz = (Class<T>) ((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		try {
			return clazz.newInstance();
		} catch (Exception e) {
			throw new RestException("could_not_instantiate", new Object[] {clazz});
		}
	}

	abstract public void invokeServiceMethod(T response) throws Exception;

	protected void handleException(T response, Exception e) {
		response.setErrorCode("1");
		response.setErrorMessage(e.getMessage());
	}

	protected boolean enableTrace() {
		return false;
	}

	private void writeStackTrace(T response, Exception e) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw);
		response.setErrorTrace(sw.toString());
	}
}
