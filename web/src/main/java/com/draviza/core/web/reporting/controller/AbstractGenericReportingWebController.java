/*
 * Base for controllers that serve a report over HTTP. preprocess copies the request parameters
 * into the shared Parameters and sets a Cache-Control header. When download is on, it also sets
 * attachment headers, and getOutputStream then exposes the servlet response stream. Subclasses
 * supply the request, response, servlet context and parameter names, and getReportType and
 * getReportPath derive the format and base directory from them.
 */
package com.draviza.core.web.reporting.controller;

import com.draviza.core.reporting.Parameters;
import com.draviza.core.reporting.ReportType;
import com.draviza.core.reporting.controller.AbstractReportingController;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class AbstractGenericReportingWebController extends
		AbstractReportingController {

	private static final String DEFAULT_REPORT_FILENAME = "report";
	private static final String DEFAULT_REPORT_DOWNLOAD = "true";

	public boolean isDownload() {
		// Boolean.valueOf accepts only a case-insensitive "true", so any other value turns
		// download off; when the parameter is absent, the default "true" keeps it on.
		return Boolean.valueOf(String.valueOf(get(Parameters.PARAM_REPORT_DOWNLOAD, DEFAULT_REPORT_DOWNLOAD)));
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	public void preprocess() {
		// Parameters are copied first because isDownload and getFilename read them afterwards.
		setInputParameters();
		setHeaders();
		if (isDownload()) {
			setDownloadHeaders();
		}
	}

	protected void setInputParameters() {
		HttpServletRequest request = getServletRequest();
		Iterator<String> keys = getRequestParameterNames();
		Parameters p = getParameters();
		while (keys.hasNext()) {
			String key = keys.next();
			// A multi-valued parameter calls put once per value under the same key.
			for (String value : request.getParameterValues(key)) {
				// Parameter names may carry a prefix separated by a colon.
				// Only the param name is needed.
				int colonIndex = key.lastIndexOf(':');
				// For example "form:filename" becomes "filename"; the stripped key is reused for
				// later values, and it no longer contains a colon then.
				if (colonIndex >= 0) {
					key = key.substring(colonIndex + 1);
				}
				p.put(key, value);
			}
		}
	}

	protected void setHeaders() {
		getServletResponse().setHeader("Cache-Control", getCacheControl());
	}

	protected void setDownloadHeaders() {
		HttpServletResponse response = getServletResponse();
		response.setHeader("Content-Description", getContentDescription());
		// The filename comes partly from a request parameter, so it is quoted and escaped before
		// it goes into the header.
		response.setHeader("Content-Disposition", "attachment; filename="
				+ quoteFilename(getFilename()));
		response.setHeader("Content-Type", getContentType());
		response.setHeader("Content-Transfer-Encoding",
				getContentTransferEncoding());
	}

	protected String getFilename() {
		return get(Parameters.PARAM_REPORT_FILENAME, DEFAULT_REPORT_FILENAME) + "."
				+ getReport().getFileExtension();
	}

	/**
	 * Wraps the name in double quotes, drops control characters below 0x20 and DEL, and
	 * backslash-escapes quotes and backslashes, so a"b becomes "a\"b"; a null name gives "null"
	 * through String.valueOf.
	 */
	private static String quoteFilename(final String filename) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : String.valueOf(filename).toCharArray()) {
			if (c < 0x20 || c == 0x7f) {
				continue;
			}
			if (c == '"' || c == '\\') {
				sb.append('\\');
			}
			sb.append(c);
		}
		return sb.append('"').toString();
	}

	protected String getCacheControl() {
		return "private";
	}

	protected String getContentDescription() {
		return "File Transfer";
	}

	private String getUserAgentBrowser() {
		return getServletRequest().getHeader("User-Agent");
	}

	protected String getContentType() {
		// getHeader returns null when the request has no User-Agent, and that null is passed on to
		// the report.
		return getMimeType(getUserAgentBrowser());
	}

	protected String getContentTransferEncoding() {
		return "binary";
	}

	protected String getMimeType(String userAgentBrowser) {
		return getReport().getMimeType(userAgentBrowser);
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	public OutputStream getOutputStream() throws IOException {
		return getServletResponse().getOutputStream();
	}

	/**
	 * @return The HttpServletResponse.
	 */
	protected abstract HttpServletResponse getServletResponse();

	/**
	 * @return The HttpServletRequest.
	 */
	protected abstract HttpServletRequest getServletRequest();

	/**
	 * @return The ServletContext.
	 */
	protected abstract ServletContext getServletContext();

	/**
	 * @return A String Iterator from all the request parameter names
	 */
	protected abstract Iterator<String> getRequestParameterNames();

	/**
	 * {@inheritDoc}
	 */
	public String getReportPath() {
		return getServletContext().getRealPath("/");
	}

	/**
	 * {@inheritDoc}
	 */
	public ReportType getReportType() {
		// Uses the same prefix stripping as setInputParameters and returns the first ReportType
		// whose is method accepts a value of the format parameter.
		HttpServletRequest request = getServletRequest();
		Iterator<String> keys = getRequestParameterNames();
		while (keys.hasNext()) {
			String key = keys.next();
			for (String value : request.getParameterValues(key)) {
				// Parameter names may carry a prefix separated by a colon.
				// Only the param name is needed.
				int colonIndex = key.lastIndexOf(':');
				if (colonIndex >= 0) {
					key = key.substring(colonIndex + 1);
				}
				if (Parameters.PARAM_REPORT_FORMAT.equals(key)) {
					for (ReportType reportType : ReportType.values()) {
						if (reportType.is(value)) {
							return reportType;
						}
					}
				}
			}
		}

		// A missing format parameter, or one such as format=unknown that no ReportType accepts,
		// falls through to PDF.
		return ReportType.PDF;
	}

}
