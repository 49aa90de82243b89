/*
 * Concrete reporting controller that reads request, response and servlet context from the
 * thread-bound RequestContext, so it relies on RequestInterceptor having set one for the current
 * thread. Parameter names are wrapped from the servlet Enumeration into a read-only Iterator.
 * postprocess ends the request through the context's responseComplete, which the JSF and Webflow
 * contexts turn into their own completion calls.
 */
package com.draviza.core.web.reporting.controller;

import com.draviza.core.web.context.RequestContextHolder;

import java.util.Enumeration;
import java.util.Iterator;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Generic reporting controller
 */
public class ReportingWebControllerImpl extends
		AbstractGenericReportingWebController {

	/**
	 * 
	 * {@inheritDoc}
	 */
	public void postprocess() {
		// Stops further framework processing so nothing is written after the report bytes.
		RequestContextHolder.getRequestContext().responseComplete();
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	protected HttpServletResponse getServletResponse() {
		return RequestContextHolder.getRequestContext().getResponse();
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	protected HttpServletRequest getServletRequest() {
		return RequestContextHolder.getRequestContext().getRequest();
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	public void publish(final Exception e) {
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	protected ServletContext getServletContext() {
		return RequestContextHolder.getRequestContext().getServletContext();
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	protected Iterator<String> getRequestParameterNames() {
		@SuppressWarnings("unchecked")
		Enumeration<String> namEnum = getServletRequest().getParameterNames();
		// Each call wraps a fresh Enumeration, so setInputParameters and getReportType can each
		// iterate from the start.
		return new ParamNamesIterator<String>(namEnum);
	}

	/**
	 * Iterator Implementation of the request parameter names.
	 * 
	 * @param <TYPE>
	 *            parameter type
	 */
	private static final class ParamNamesIterator<TYPE> implements
			Iterator<TYPE> {
		private final Enumeration<TYPE> namEnum;

		public ParamNamesIterator(Enumeration<TYPE> namEnum) {
			this.namEnum = namEnum;
		}

		/**
		 * 
		 * {@inheritDoc}
		 */
		public boolean hasNext() {
			return namEnum.hasMoreElements();
		}

		/**
		 * 
		 * {@inheritDoc}
		 */
		public TYPE next() {
			return namEnum.nextElement();
		}

		/**
		 * 
		 * {@inheritDoc}
		 */
		public void remove() {
			// An Enumeration cannot delete elements, so removal is refused.
			throw new UnsupportedOperationException();
		}
	}
}
