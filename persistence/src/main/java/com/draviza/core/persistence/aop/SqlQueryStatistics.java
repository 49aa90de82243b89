package com.draviza.core.persistence.aop;

import java.io.Serializable;
import java.util.SortedMap;

/**
 * Bean with statistical data of query
 *
 */
public class SqlQueryStatistics implements Serializable, Comparable<SqlQueryStatistics> {
	
	private static final long serialVersionUID = 1L;
	
	private String sqlQueryParams;
	private String sqlQuery;
	/**
	 * Keyed by question mark position, starting at 1.
	 */
	private SortedMap<Integer, String> params;
	private Long queryLapse;		// time taken by the query
	private Integer numResults;
	private Integer numFields;
	
	/**
	 * Point in code from which call JDBC functions (is matched to a given pattern).
	 * can be null (some code execute JDBC directly).
	 */
	private String executionPoint;

	/**
	 * Constructor
	 * @param queryLapse	time taken to execute the query, must not be null
	 */
	public SqlQueryStatistics(Long queryLapse) {
		// Rejected here because compareTo unboxes the lapse; a null would only fail later, inside
		// a sorted set.
		if (queryLapse == null) {
			throw new RuntimeException("queryLapse must be not null");
		}
		this.queryLapse = queryLapse;
	}

	/**
	 * @return the sqlQueryParams
	 */
	public String getSqlQueryParams() {
		return sqlQueryParams;
	}

	/**
	 * @param sqlQueryParams the sqlQueryParams to set
	 */
	public void setSqlQueryParams(String sqlQueryParams) {
		this.sqlQueryParams = sqlQueryParams;
	}

	/**
	 * @return the sqlQuery
	 */
	public String getSqlQuery() {
		return sqlQuery;
	}

	/**
	 * @param sqlQuery the sqlQuery to set
	 */
	public void setSqlQuery(String sqlQuery) {
		this.sqlQuery = sqlQuery;
	}

	/**
	 * @return the params
	 */
	public SortedMap<Integer, String> getParams() {
		return params;
	}

	/**
	 * @param params the params to set
	 */
	public void setParams(SortedMap<Integer, String> params) {
		this.params = params;
	}
	
	/**
	 * @return the number of results in ResultSet
	 */
	public Integer getNumResults() {
		return numResults;
	}

	/**
	 * @param numResults the number of results in ResultSet
	 */
	public void setNumResults(Integer numResults) {
		this.numResults = numResults;
	}
	
	/**
	 * @return the number of not-null fields
	 */
	public Integer getNumFields() {
		return numFields;
	}

	/**
	 * @param numFields the number of not-null fields
	 */
	public void setNumFields(Integer numFields) {
		this.numFields = numFields;
	}
	
	/**
	 * Elapsed time of the query
	 * @return the queryLapse
	 */
	public Long getQueryLapse() {
		return queryLapse;
	}
	
	/**
	 * @return the executionPoint
	 */
	public String getExecutionPoint() {
		return executionPoint;
	}

	/**
	 * @param executionPoint the executionPoint to set
	 */
	public void setExecutionPoint(String executionPoint) {
		this.executionPoint = executionPoint;
	}
	
	@Override
	public int compareTo(SqlQueryStatistics o) {
		// Negated so the slowest query sorts first. Equal lapses are split by identity hash so a
		// sorted set keeps both; without it one would be dropped as equal.
		int byLapse = -(getQueryLapse().compareTo(o.getQueryLapse()));
		return byLapse != 0 ? byLapse : Integer.compare(System.identityHashCode(this), System.identityHashCode(o));
	}

}
