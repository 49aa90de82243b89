package com.draviza.core.web.filter.log;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PerformanceLogFilter Logs request time for requests
 */
public class PerformanceLogFilter implements Filter {

	private static final String URL_FILTER_PARAM = "url-filter";
	private static final Logger LOGGER = LoggerFactory
			.getLogger(PerformanceLogFilter.class);
	private String urlFilter;

	/**
	 * Filter logic @see {@link Filter} interface
	 */
	public void doFilter(final ServletRequest request,
			final ServletResponse response, final FilterChain chain)
			throws IOException, ServletException {
		String path = "";

		if (request instanceof HttpServletRequest) {
			path = ((HttpServletRequest) request).getRequestURI();
		}

		// Since this filter can be applied on webflow URLs and
		// webflow within the same session has a constant request
		// URI we need to look for the execution request parameter
		final String executionId = request.getParameter("execution");
		if (executionId != null) {
			// Example: URI /app/flow with execution=e1s2 is matched and logged as
			// /app/flow?execution=e1s2.
			path += "?execution=" + executionId;
		}

		// If URL pattern is set then log only urls which follows the pattern
		// always avoiding javax.faces.resource
		if (path.contains("javax.faces.resource")
				|| (this.urlFilter != null && !path.matches(this.urlFilter))) {
			// Resource requests and paths the pattern rejects pass through untimed. String.matches
			// must match the whole path, query suffix included.
			chain.doFilter(request, response);
		} else {
			// Wall-clock time including all later filters and the servlet; nothing is logged if
			// the chain throws.
			final long startTime = System.currentTimeMillis();
			chain.doFilter(request, response);
			final long endTime = System.currentTimeMillis();
			LOGGER.info(new StringBuilder(path).append(" ")
					.append(endTime - startTime).append("ms").toString());

		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void destroy() {
		// do nothing
	}

	/**
	 * Reads URL filter param from filter configuration
	 * 
	 * @param filterConfig
	 *            object
	 * @throws ServletException
	 */
	public void init(final FilterConfig filterConfig) throws ServletException {
		// Null when the parameter is absent, so every non-resource request is timed.
		this.urlFilter = filterConfig.getInitParameter(URL_FILTER_PARAM);
	}

}
