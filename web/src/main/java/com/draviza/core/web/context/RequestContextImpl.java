/*
 * Wraps the request and response of one servlet call as a RequestContext. The servlet context is
 * not stored but read from the request on each call.
 */
package com.draviza.core.web.context;

import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Request context implementation for MVC requests
 */
public class RequestContextImpl implements RequestContext {

	private final HttpServletRequest request;

	private final HttpServletResponse response;

	public RequestContextImpl(final HttpServletRequest request,
			final HttpServletResponse response) {
		this.request = request;
		this.response = response;
	}

	/**
	 * {@inheritDoc}
	 */
	public HttpServletRequest getRequest() {
		return request;
	}

	/**
	 * {@inheritDoc}
	 */
	public HttpServletResponse getResponse() {
		return response;
	}

	/**
	 * {@inheritDoc}
	 */
	public ServletContext getServletContext() {
		return request.getServletContext();
	}

	/**
	 * Commits the response written so far.
	 */
	public void responseComplete() {
		try {
			// Flushing commits the status and headers, so they can no longer be changed after this
			// call.
			response.flushBuffer();
		} catch (IOException e) {
			// Wraps the checked IOException in an unchecked exception, because the method declares
			// no checked exceptions.
			throw new IllegalStateException(e);
		}
	}
}
