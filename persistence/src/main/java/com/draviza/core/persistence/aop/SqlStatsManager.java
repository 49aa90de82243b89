/*
 * Records each SQL execution. manageBefore logs the user, the manager's creation time and the
 * query text with its parameters. manageAfter copies the finished query's data into a
 * SqlQueryStatistics entry, logs it, and keeps it in a static set shared by every instance and
 * thread, so all access to that set is synchronized on the set itself. manageAfter needs both
 * timestamps set, since a null lapse makes SqlQueryStatistics throw.
 */
package com.draviza.core.persistence.aop;

import com.draviza.core.persistence.aop.jdbc.AbstractSqlManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logs SQL queries and keeps statistics of the slowest ones
 *
 */
public class SqlStatsManager extends AbstractSqlManager {

	public static final String LINE_SEP = System.getProperty("line.separator");
	
	public static final int MAX_NUM = 100;
	
	private static final Logger SQLLOGGER = LoggerFactory.getLogger("com.draviza.SQL");
	private static final Logger SQLSTATSLOGGER = LoggerFactory.getLogger("com.draviza.SQLSTATS");
	
	private static final String DATETIME_FORMAT = "HH:mm:ss.SSS";
	
	private String username;
	private Date date;
	private DateFormat dateFormat;
	
	/**
	 * Ordered by SqlQueryStatistics.compareTo, slowest query first; ties on lapse are split by
	 * identity hash, so equal lapses don't collapse into one entry.
	 */
	public static final SortedSet<SqlQueryStatistics> STATISTICS = new TreeSet<SqlQueryStatistics>();
	
	public SqlStatsManager(String username, Date date) {
		this.username = username;
		this.date = date;
		dateFormat = new SimpleDateFormat(DATETIME_FORMAT);
	}

	@Override
	public void manageBefore() {
		// Only logs if is enabled (for improve performance)
		if (SQLLOGGER.isInfoEnabled()) {
			// Gives a line like user;HH:mm:ss.SSS;query, where the time is when this manager was
			// created, not when the log call runs.
			String text = username.concat(";").
			concat(dateFormat.format(date)).concat(";").
			concat(this.getSqlQueryParams());
			SQLLOGGER.info(text);
		}
	}

	@Override
	public void manageAfter() {
		// Save statistical data
		SqlQueryStatistics qs = new SqlQueryStatistics(getQueryLapse());
		qs.setSqlQuery(this.getSqlQuery());
		qs.setSqlQueryParams(this.getSqlQueryParams());
		qs.setParams(this.getParams());
		qs.setNumResults(this.getNumResults());
		qs.setNumFields(this.getNumFields());
		if (this.getExecutionPoint() != null) {
			qs.setExecutionPoint(this.getExecutionPoint().toString());
		}
		synchronized (STATISTICS) {
			STATISTICS.add(qs);
			// Keeps at most MAX_NUM entries: with 100 stored, adding a 101st removes the last
			// element, which under the descending order is the fastest query, possibly the one
			// just added.
			if (STATISTICS.size() > MAX_NUM) {
				STATISTICS.remove(STATISTICS.last());
			}
		}
		
		// Logs if is enabled (for improve performance)
		if (SQLSTATSLOGGER.isInfoEnabled()) {
			SQLSTATSLOGGER.info(getStatisticAsText(qs));
		}
	}
	
	public static Set<SqlQueryStatistics> getStatistics() {
		synchronized (STATISTICS) {
			// Returns a sorted copy taken under the lock, so callers can iterate it while other
			// threads keep recording.
			return Collections.unmodifiableSet(new TreeSet<SqlQueryStatistics>(STATISTICS));
		}
	}
	
	public static void resetStatistics() {
		synchronized (STATISTICS) { 
			STATISTICS.clear();
		}
	}

	/**
	 * Writes statistic in text format for monitor, administrator, etc
	 */
	public static void writeStatisticsAsText(PrintStream pw) {
		pw.println("-------------------------");
		pw.println("Query statistics:");
		synchronized (STATISTICS) {
			// Iterates under the lock because TreeSet is not thread-safe; recording threads wait
			// until printing ends.
			for (SqlQueryStatistics stat : STATISTICS) {
				pw.println(getStatisticAsText(stat));
			}
		}
		pw.println("End of statistics");
		pw.println("-------------------------");
	}
	
	private static String getStatisticAsText(SqlQueryStatistics stat) {
		StringBuilder buf = new StringBuilder();
		buf.append("Query:").append("\n");
		buf.append(stat.getSqlQueryParams()).append("\n");
		buf.append("Lapse: ").append(stat.getQueryLapse()).append("\n");
		buf.append("Number of results: ").append(stat.getNumResults()).append("\n");
		buf.append("Number of not null fields: ").append(stat.getNumFields()).append("\n");
		if (stat.getExecutionPoint() != null) {
			buf.append("Execution point: ").append(stat.getExecutionPoint()).append("\n");
		}
		buf.append("----").append("\n").append("\n");
		return buf.toString();
	}
	
	public static String writeStatisticsAsText() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		PrintStream ps = new PrintStream(baos);
		writeStatisticsAsText(ps);
		// Captures the printed report through an in-memory stream; both the stream and the String
		// use the platform default charset.
		return new String (baos.toByteArray());
	}
	
	@Override
	public String toString() {
		return writeStatisticsAsText();
	}

}
