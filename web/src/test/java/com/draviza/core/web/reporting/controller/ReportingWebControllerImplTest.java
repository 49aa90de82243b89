/*
 * Tests ReportingWebControllerImpl against mock servlet objects bound through
 * RequestContextHolder. It uses a Parameters backed by a map and a stub Report that supplies only
 * a PDF mime type and extension. The tests show that preprocess copies request parameters into
 * Parameters with everything up to the last colon removed from each name. It sets Cache-Control to
 * private and adds download headers unless system_REPORT_DOWNLOAD is false. The report type comes
 * from system_REPORT_FORMAT under any prefix and is PDF when that parameter is absent.
 */
package com.draviza.core.web.reporting.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.draviza.core.reporting.Controller;
import com.draviza.core.reporting.Parameters;
import com.draviza.core.reporting.Report;
import com.draviza.core.reporting.ReportType;
import com.draviza.core.web.context.RequestContextHolder;
import com.draviza.core.web.context.RequestContextImpl;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class ReportingWebControllerImplTest {

	private final MockHttpServletRequest request = new MockHttpServletRequest();
	private final MockHttpServletResponse response = new MockHttpServletResponse();
	private final Map<String, Object> values = new HashMap<>();

	private final Parameters parameters = new Parameters() {
		public void put(String param, String value) {
			values.put(param, value);
		}

		// Returns the stored value, or defaultValue when the key was never put.
		public Object get(String param, String defaultValue) {
			return values.getOrDefault(param, defaultValue);
		}

		public void clear() {
			values.clear();
		}

		public ReportType getReportType() {
			return null;
		}

		public Map<String, Object> parse() {
			return values;
		}
	};

	private final Report report = new Report() {
		public void run() {
		}

		// Includes the user agent in the result so the test can check that the controller passes
		// on the User-Agent header.
		public String getMimeType(String userAgent) {
			return "application/pdf; agent=" + userAgent;
		}

		public String getFileExtension() {
			return "pdf";
		}

		public void setController(Controller controller) {
		}

		public void setParameters(Parameters parameters) {
		}
	};

	private ReportingWebControllerImpl controller() {
		// The context is bound before the controller is built, so the controller finds it whether
		// it reads the holder at construction or later.
		RequestContextHolder.setRequestContext(new RequestContextImpl(request, response));
		ReportingWebControllerImpl controller = new ReportingWebControllerImpl();
		controller.setParameters(parameters);
		controller.setReport(report);
		return controller;
	}

	@After
	public void reset() {
		// Clears the thread's context so a later test on the same thread does not see this
		// request.
		RequestContextHolder.resetRequesContext();
	}

	@Test
	public void preprocessTakesParametersAndSetsDownloadHeaders() {
		request.addParameter("form:report_year", "2024");
		// This parameter has two values. The assertions show the last one, "02", is the one
		// stored.
		request.addParameter("form:sub:report_month", "01", "02");
		request.addParameter("system_REPORT_FILENAME", "sales \"Q1\"");
		request.addHeader("User-Agent", "test-agent");
		controller().preprocess();
		assertEquals("2024", values.get("report_year"));
		assertEquals("02", values.get("report_month"));
		// The whole prefix up to the last colon is removed, so no key keeps "sub:".
		assertNull(values.get("sub:report_month"));
		assertEquals("private", response.getHeader("Cache-Control"));
		// Quotes in the name are escaped with backslashes and ".pdf" is appended: sales "Q1"
		// becomes "sales \"Q1\".pdf" inside quotes.
		assertEquals("attachment; filename=\"sales \\\"Q1\\\".pdf\"", response.getHeader("Content-Disposition"));
		assertEquals("application/pdf; agent=test-agent", response.getHeader("Content-Type"));
		assertEquals("File Transfer", response.getHeader("Content-Description"));
		assertEquals("binary", response.getHeader("Content-Transfer-Encoding"));
	}

	@Test
	public void noDownloadHeadersWhenNotDownloading() {
		request.addParameter("system_REPORT_DOWNLOAD", "false");
		controller().preprocess();
		// Cache-Control is set even when there is no download, but the attachment header is not.
		assertEquals("private", response.getHeader("Cache-Control"));
		assertNull(response.getHeader("Content-Disposition"));
	}

	@Test
	public void reportTypeFromTheRequest() {
		// With no format parameter, the report type is PDF.
		assertEquals(ReportType.PDF, controller().getReportType());
		request.addParameter("form:system_REPORT_FORMAT", "xlsx");
		// Calling controller() again rebinds a context over the same request, which now has the
		// new parameter.
		assertEquals(ReportType.XLSX, controller().getReportType());
		// Clears the earlier format parameter so that only the nested-prefix form decides the
		// type.
		request.removeAllParameters();
		request.addParameter("form:sub:system_REPORT_FORMAT", "xlsx");
		assertEquals(ReportType.XLSX, controller().getReportType());
	}

	@Test
	public void outputPathAndCompletion() throws Exception {
		ReportingWebControllerImpl controller = controller();
		assertSame(response.getOutputStream(), controller.getOutputStream());
		// The report path is the servlet context's real path for the root "/".
		assertEquals(request.getServletContext().getRealPath("/"), controller.getReportPath());
		controller.getOutputStream().write('x');
		// After one byte is written, postprocess must leave the response committed.
		controller.postprocess();
		assertTrue(response.isCommitted());
	}
}
