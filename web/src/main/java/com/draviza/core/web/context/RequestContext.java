package com.draviza.core.web.context;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Service provided during the Request/response life-cycle (mvc, jsf ...)
 */
public interface RequestContext {

	/**
	 * @return <code>HttpServletRequest</code> for the current request
	 */
	HttpServletRequest getRequest();

	/**
	 * @return <code>HttpServletResponse</code> for the current request
	 */
	HttpServletResponse getResponse();

	/**
	 * @return <code>ServletContext</code> for the current request
	 */
	ServletContext getServletContext();

	/**
	 * Attempts to disable any further processing of this current request.
	 */
	void responseComplete();
}
