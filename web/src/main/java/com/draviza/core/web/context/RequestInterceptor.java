package com.draviza.core.web.context;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ClassUtils;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * {@link HandlerInterceptor} implementation which initialize a
 * {@link RequestContext}
 */
public class RequestInterceptor extends HandlerInterceptorAdapter {

	private static final Logger LOGGER = LoggerFactory
			.getLogger(RequestInterceptor.class);

	/**
	 * Set up a thread-bound {@link RequestContext} that exposes the current
	 * request and response.
	 * 
	 * @return always true
	 */
	public boolean preHandle(final HttpServletRequest request,
			final HttpServletResponse response, final Object handler)
			throws Exception {

		// Any context left on the thread is replaced.
		final RequestContext requestContext = createRequestContext(request,
				response);

		RequestContextHolder.setRequestContext(requestContext);
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void postHandle(final HttpServletRequest request,
			final HttpServletResponse response, final Object handler,
			final ModelAndView modelAndView) throws Exception {

		// Cleared right after the handler, so view rendering after postHandle has no context.
		RequestContextHolder.resetRequesContext();

		super.postHandle(request, response, handler, modelAndView);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void afterCompletion(final HttpServletRequest request,
			final HttpServletResponse response, final Object handler,
			final Exception ex) throws Exception {

		// This runs whenever preHandle returned true, even after an exception that skipped
		// postHandle, so the thread never keeps the context.
		RequestContextHolder.resetRequesContext();

		super.afterCompletion(request, response, handler, ex);
	}

	/**
	 * Creates a RequestContext depending on presents libs
	 * 
	 * @param request
	 *            HttpServletRequest to create a RequestContext from
	 * @param response
	 *            HttpServletResponse to create a RequestContext from
	 * @return a {@link RequestContext} implementation
	 */
	protected RequestContext createRequestContext(
			final HttpServletRequest request, final HttpServletResponse response) {
		// The JSF check comes first, so with both libraries present the JSF context is used. With
		// neither, the MVC one is used.
		if (ClassUtils.isPresent(
				"com.draviza.web.primefaces.spring.i18n.CustomSpringBeanFacesELResolver", getClass()
						.getClassLoader())) {
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("Creating RequestContext for JSF");
			}
			return new JsfRequestContextImpl(request, response);
		} else if (ClassUtils.isPresent(
				"com.draviza.web.webflow.exception.CustomFlowExceptionHandler", getClass().getClassLoader())) {
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("Creating RequestContext for Webflow");
			}
			return new WebflowRequestContextImpl(request, response);
		} else {
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("Creating RequestContext for MVC");
			}
			return new RequestContextImpl(request, response);
		}

	}

}
