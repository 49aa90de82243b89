/*
 * Base controller that stores the report and parameters it is given, leaving output and lifecycle
 * methods to subclasses.
 */
package com.draviza.core.reporting.controller;

import com.draviza.core.reporting.Controller;
import com.draviza.core.reporting.Parameters;
import com.draviza.core.reporting.Report;

public abstract class AbstractReportingController implements Controller {

	private Report report;

	private Parameters parameters;

	/**
	 * Needs setParameters first, or the null parameters throw NullPointerException.
	 */
	public Object get(String param, String defaultValue) {
		return getParameters().get(param, defaultValue);
	}

	@Override
	public void setParameters(Parameters parameters) {
		this.parameters = parameters;
	}

	protected Parameters getParameters() {
		return parameters;
	}

	@Override
	public void setReport(Report report) {
		this.report = report;
	}

	public Report getReport() {
		return report;
	}

}
