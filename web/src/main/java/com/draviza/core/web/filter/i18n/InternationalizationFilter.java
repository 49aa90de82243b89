package com.draviza.core.web.filter.i18n;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.filter.OncePerRequestFilter;
import org.springframework.web.servlet.i18n.SessionLocaleResolver;
import org.springframework.web.util.WebUtils;

/**
 * A custom filter to add the browsers locale like the init locale of the user
 * when logs in to the application.
 */
public class InternationalizationFilter extends OncePerRequestFilter {

	private static final Logger LOGGER = LoggerFactory
			.getLogger(InternationalizationFilter.class);

	/**
	 * Only the presence of this session marker is checked, never its value, so the browser locale
	 * is applied once per session.
	 */
	private static final String REQUEST_LOCALE_ATTRIBUTE = "userLocale";

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void doFilterInternal(final HttpServletRequest request,
			final HttpServletResponse response, final FilterChain filterChain)
			throws ServletException, IOException {

		// getSession() creates a session when none exists, so every request passing this filter
		// ends up with one.
		Object requestLocaleAttribute = request.getSession().getAttribute(
				REQUEST_LOCALE_ATTRIBUTE);

		// If the user locale is not stablished then try to stablish it.
		if (requestLocaleAttribute == null) {
			// Taken from Accept-Language, or the server default locale when the header is missing.
			final Locale locale = request.getLocale();

			WebUtils.setSessionAttribute(request,
					SessionLocaleResolver.LOCALE_SESSION_ATTRIBUTE_NAME, locale);

			// Indicate that the user locale has been already stablished.
			request.getSession().setAttribute(REQUEST_LOCALE_ATTRIBUTE,
					"user_init_locale_stablished");
			LOGGER.debug(new StringBuilder(
					"No init user locale stablished. Now locale stablished is ")
					.append(locale).toString());
		}

		filterChain.doFilter(request, response);
	}
}
