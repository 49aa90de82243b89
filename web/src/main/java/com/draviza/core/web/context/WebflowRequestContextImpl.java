/*
 * Request context whose responseComplete records on the active Spring Web Flow external context
 * that the response is already written, so the flow does not render a view of its own.
 */
package com.draviza.core.web.context;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Request context implementation for Webflow requests
 */
public class WebflowRequestContextImpl extends RequestContextImpl {

	public WebflowRequestContextImpl(final HttpServletRequest request,
			final HttpServletResponse response) {
		super(request, response);
	}

	/**
	 * {@inheritDoc}
	 */
	public void responseComplete() {
		final org.springframework.webflow.execution.RequestContext webflowReqContext = org.springframework.webflow.execution.RequestContextHolder
				.getRequestContext();
		// With no flow execution bound to the current thread, the holder returns null and nothing
		// is recorded.
		if (webflowReqContext != null) {
			webflowReqContext.getExternalContext().recordResponseComplete();
		}
	}
}
