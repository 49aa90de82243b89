/*
 * Holds the named string parameters of a report call, exposes the report type they imply, and
 * turns them into a map through parse.
 */
package com.draviza.core.reporting;

import java.util.Map;

public interface Parameters {

	public static final String PARAM_VARIABLE_PREFIX = "report_";

	public static final String PARAM_SYSTEM_PREFIX = "system_";

	/**
	 * Each system key is the system prefix followed by a suffix, so this one reads
	 * system_REPORT_DOWNLOAD; changing the prefix renames all five keys.
	 */
	public static final String PARAM_REPORT_DOWNLOAD = PARAM_SYSTEM_PREFIX + "REPORT_DOWNLOAD";
	public static final String PARAM_REPORT_ENCODING = PARAM_SYSTEM_PREFIX + "REPORT_ENCODING";
	public static final String PARAM_REPORT_FILENAME = PARAM_SYSTEM_PREFIX + "REPORT_FILENAME";
	public static final String PARAM_REPORT_FORMAT = PARAM_SYSTEM_PREFIX + "REPORT_FORMAT";
	public static final String PARAM_REPORT_RESOURCE = PARAM_SYSTEM_PREFIX + "REPORT_RESOURCE";


	void put(String param, String value);


	Object get(String param, String defaultValue);

	void clear();

	ReportType getReportType();


	/**
	 * Parse the parameters of the call, when calling the report
	 */
	Map<String, Object> parse();

}
