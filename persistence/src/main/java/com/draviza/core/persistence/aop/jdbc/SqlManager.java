/*
 * Receives one statement's rendered SQL, parameters, timings and read counts from the handlers;
 * manageBefore runs at each execute and manageAfter at statement close.
 */
package com.draviza.core.persistence.aop.jdbc;

import java.util.SortedMap;

public interface SqlManager {

    void setSqlQueryParams(String sqlQueryParams);

    void setSqlQuery(String sqlQuery);

    void setParams(SortedMap<Integer, String> params);

    void setStartTimestamp(Long startTimestamp);

    void setEndTimestamp(Long endTimestamp);

    void initNumResults();

    void incNumResults();

    void initNumFields();

    /**
     * Called once per column getter call on a wrapped ResultSet.
     */
    void incNumFields();

    void setInvokerPattern(String invokerPattern);

    String getInvokerPattern();

    void setExecutionPoint(StackTraceElement executionPoint);

    public void manageBefore();

    public void manageAfter();
}
