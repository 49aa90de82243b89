package com.draviza.core.reporting;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Implementations supply the destination and format of one report run: a path, an output stream
 * and a type, plus hooks around the run.
 */
public interface Controller {


	/**
	 * The engine calls this method to provide the report to the controller
	 * @param report
	 */
	void setReport(Report report);


	/**
	 * The engine call this method to provide the parameter manager to the report
	 * @param parametro
	 */
	void setParameters(Parameters parametro);

	/**
	 * Return the report path
	 */
	String getReportPath();

	/**
	 * Return the report outputstream
	 * @throws IOException
	 */
	OutputStream getOutputStream() throws IOException;

	/**
	 * This method is called before call to the report
	 */
	void preprocess();


	/**
	 * This method is called after took the report. It is receive a exception from the
	 * Report execution.
	 * @param e
	 */
	void publish(Exception e);

	/**
	 * This method is colled after report execution
	 */
	void postprocess();

	/**
	 * Return the report Type
	 */
	ReportType getReportType();

}
