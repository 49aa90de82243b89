/*
 * Holds the state that one SQL execution collects for a SqlManager: query text, parameters, start
 * and end times, result and field counts, the invoker pattern and the matched execution point.
 * Subclasses read it back through the getters after the statement runs.
 */
package com.draviza.core.persistence.aop.jdbc;

import java.util.SortedMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractSqlManager implements SqlManager {
	
	private String sqlQueryParams;
	private String sqlQuery;
	private SortedMap<Integer, String> params;
	
	private Long startTimestamp;
	private Long endTimestamp;
	
	private AtomicInteger numResults;
	private boolean numResultsIncremented = false;	// on the first field, results increment.
	
	private AtomicInteger numFields;
	
	/**
	 * Pattern of the class that starts the call to the JDBC
	 */
	private String invokerPattern;
	
	private StackTraceElement executionPoint;

	public String getSqlQueryParams() {
		return sqlQueryParams;
	}

	@Override
	public void setSqlQueryParams(String sqlQueryParams) {
		this.sqlQueryParams = sqlQueryParams;
	}

	public String getSqlQuery() {
		return sqlQuery;
	}

	@Override
	public void setSqlQuery(String sqlQuery) {
		this.sqlQuery = sqlQuery;
	}

	public SortedMap<Integer, String> getParams() {
		return params;
	}

	@Override
	public void setParams(SortedMap<Integer, String> params) {
		this.params = params;
	}

	public Long getStartTimestamp() {
		return startTimestamp;
	}

	@Override
	public void setStartTimestamp(Long startTimestamp) {
		this.startTimestamp = startTimestamp;
	}

	public Long getEndTimestamp() {
		return endTimestamp;
	}

	@Override
	public void setEndTimestamp(Long endTimestamp) {
		this.endTimestamp = endTimestamp;
	}

	public Long getQueryLapse() {
		if (startTimestamp != null && endTimestamp != null) {
			// Elapsed time in the timestamps' unit, so start 1000 and end 1250 give 250; null
			// until both are set.
			return endTimestamp - startTimestamp;
		}
		return null;
	}

	@Override
	public void initNumResults() {
		// Starts the count at 0, so a query with no rows reports 0 rather than null.
		numResults = new AtomicInteger(0);
	}
	
	@Override
	public void incNumResults() {
		// Only arms a flag; the row is counted by the next incNumFields.
		numResultsIncremented = true;
	}
	
	public Integer getNumResults() {
		if (numResults == null) {
			return null;
		}
		return numResults.intValue();
	}

	@Override
	public void initNumFields() {
		numFields = new AtomicInteger(0);
	}
	
	@Override
	public void incNumFields() {
		// Counts a row lazily on its first field: the calls inc, f, f, f, inc, f, f give 2 results
		// and 5 fields, and a row with no counted field is never counted.
		if (numResultsIncremented) {
			if (numResults == null) {
				numResults = new AtomicInteger(0);
			}
			numResults.incrementAndGet();
			numResultsIncremented = false;
		}
		// Creates the counter on first use when initNumFields was not called.
		if (numFields == null) {
			numFields = new AtomicInteger(0);
		}
		numFields.incrementAndGet();
	}

	public Integer getNumFields() {
		if (numFields == null) {
			return null;
		}
		return numFields.intValue();
	}

	@Override
	public String getInvokerPattern() {
		return invokerPattern;
	}

	@Override
	public void setInvokerPattern(String invokerPattern) {
		this.invokerPattern = invokerPattern;
	}

	public StackTraceElement getExecutionPoint() {
		return executionPoint;
	}

	@Override
	public void setExecutionPoint(StackTraceElement executionPoint) {
		this.executionPoint = executionPoint;
	}

}
