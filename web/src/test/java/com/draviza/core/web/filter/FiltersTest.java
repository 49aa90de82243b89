/*
 * Tests two servlet filters using Spring mock objects. Before each test a log4j appender is added
 * to PerformanceLogFilter's logger, and it is removed after each test so appenders do not pile up
 * on that shared logger. The tests show what gets logged: the path, then "?execution=" with the
 * value when that parameter is present, then the elapsed milliseconds. Paths under
 * javax.faces.resource are skipped, and a url-filter init parameter limits logging to paths
 * matching it. InternationalizationFilter is shown to store the first request's preferred locale
 * in the session and keep it on later requests.
 */
package com.draviza.core.web.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.draviza.core.web.filter.i18n.InternationalizationFilter;
import com.draviza.core.web.filter.log.PerformanceLogFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.web.servlet.i18n.SessionLocaleResolver;

public class FiltersTest {

	private final List<String> logged = new ArrayList<>();

	private final AppenderSkeleton appender = new AppenderSkeleton() {
		@Override
		protected void append(LoggingEvent event) {
			// requiresLayout returns false, so only the formatted message text is kept.
			logged.add(event.getRenderedMessage());
		}

		@Override
		public void close() {
		}

		@Override
		public boolean requiresLayout() {
			return false;
		}
	};

	@Before
	public void capture() {
		Logger.getLogger(PerformanceLogFilter.class).addAppender(appender);
	}

	@After
	public void release() {
		Logger.getLogger(PerformanceLogFilter.class).removeAppender(appender);
	}

	/**
	 * Runs one GET through the filter. A non-null chain request proves the filter passed the
	 * request on down the chain.
	 */
	private MockFilterChain filter(PerformanceLogFilter filter, String uri, String execution) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", uri);
		// A null execution means the request carries no execution parameter.
		if (execution != null) {
			request.setParameter("execution", execution);
		}
		MockFilterChain chain = new MockFilterChain();
		filter.doFilter(request, new MockHttpServletResponse(), chain);
		assertNotNull(chain.getRequest());
		return chain;
	}

	@Test
	public void performanceLogFilterLogsPathAndTime() throws Exception {
		PerformanceLogFilter filter = new PerformanceLogFilter();
		filter.init(new MockFilterConfig());
		filter(filter, "/app/page", null);
		filter(filter, "/app/flow", "e1s1");
		filter(filter, "/app/javax.faces.resource/x.css", null);
		// Three requests were made but only two lines were logged, because the
		// javax.faces.resource request is skipped.
		assertEquals(2, logged.size());
		// \d+ accepts any number of milliseconds, including 0.
		assertTrue(logged.get(0).matches("/app/page \\d+ms"));
		assertTrue(logged.get(1).matches("/app/flow\\?execution=e1s1 \\d+ms"));
	}

	@Test
	public void performanceLogFilterLogsOnlyUrlsOfItsFilter() throws Exception {
		PerformanceLogFilter filter = new PerformanceLogFilter();
		MockFilterConfig config = new MockFilterConfig();
		// The value is a regular expression that the request path must match.
		config.addInitParameter("url-filter", "/app/reports/.*");
		filter.init(config);
		filter(filter, "/app/page", null);
		filter(filter, "/app/reports/sales", null);
		// /app/page does not match the pattern, so only the reports request is logged.
		assertEquals(1, logged.size());
		assertTrue(logged.get(0).startsWith("/app/reports/sales "));
	}

	@Test
	public void firstRequestOfASessionSetsItsLocale() throws Exception {
		InternationalizationFilter filter = new InternationalizationFilter();
		MockHttpSession session = new MockHttpSession();
		// Both requests share one session: FRANCE arrives first, then GERMANY.
		for (Locale locale : new Locale[] {Locale.FRANCE, Locale.GERMANY}) {
			MockHttpServletRequest request = new MockHttpServletRequest();
			request.setSession(session);
			request.addPreferredLocale(locale);
			MockFilterChain chain = new MockFilterChain();
			filter.doFilter(request, new MockHttpServletResponse(), chain);
			assertNotNull(chain.getRequest());
		}
		// FRANCE is still stored, so the second request's locale did not replace it.
		assertEquals(Locale.FRANCE, session.getAttribute(SessionLocaleResolver.LOCALE_SESSION_ATTRIBUTE_NAME));
	}
}
