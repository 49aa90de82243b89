/*
 * Wraps a JDBC PreparedStatement in a proxy whose invoke records index-bound parameters and checks
 * them against the placeholders in the SQL. Before each execute it renders the statement for
 * logging or for an optional SqlManager. Result sets from executeQuery or getResultSet are wrapped
 * in ResultSetHandler proxies that share that manager, and close reports the end time. Parameter
 * state lives in the handler and carries across repeated executions of the statement.
 */
package com.draviza.core.persistence.aop.jdbc;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * dynamic proxy handler for all methods of the PreparedStatement class.
 */
public class PreparedStatementHandler extends AbstractClosableHandler implements InvocationHandler {

	private static final Logger LOGGER = LoggerFactory.getLogger(PreparedStatementHandler.class);
	private static final Logger SQLLOGGER = LoggerFactory.getLogger("com.draviza.SQL");

	// names of the setters taking a parameter index as first argument
	private static final Set<String> PS_SETTERS = new HashSet<>();

	static {
		try {
			Method[] ms = PreparedStatement.class.getMethods();
			for (int i = 0; i < ms.length; i++) {
				if (ms[i].getName().startsWith("set") && ms[i].getParameterTypes().length >= 2
						&& ms[i].getParameterTypes()[0] == int.class) {
					PS_SETTERS.add(ms[i].getName());
				}
			}
		} catch (Exception nse) {
		}

	}

	private PreparedStatement subject;
	private String call;
	private int questionMarks = 0;
	/**
	 * Maps index to rendered value; nothing in this handler clears it, so values bound before one
	 * execute still count at the next.
	 */
	private SortedMap<Integer, String> params = new TreeMap<>();

	private SqlManager sqlManager;

	public PreparedStatementHandler(PreparedStatement subject, String call, AbstractClosableHandler parent,
			boolean formatSql, SqlManager sqlManager) {
		super(parent, formatSql);
		this.subject = subject;
		this.call = call;
		this.sqlManager = sqlManager;
		this.questionMarks = ArgsTools.countQuestionMarks(call);
	}

    @Override
	public Object invoke(Object object, Method method, Object[] objectArray)
			throws Throwable {
		boolean isAnySet = isAnySet(method);
		boolean isExecute = method.getName().equals("execute");
		boolean isExecuteQuery = method.getName().equals("executeQuery");
		boolean isExecuteBatch = method.getName().equals("executeBatch");
		boolean isExecuteUpdate = method.getName().equals("executeUpdate");
		boolean isGetResultSet = method.getName().equals("getResultSet");
		boolean isClose = method.getName().equals("close");

		checkClose(method, objectArray);

		// Setters and execute methods are traced through debugMethod before the driver call, so a
		// call that then fails is still traced.
		if (isExecute || isAnySet || isExecuteQuery || isExecuteBatch
				|| isExecuteUpdate) {
			debugMethod(method, objectArray);
		}

		String sqlQueryParams = null;
		// executeBatch is included, so its rendered statement shows only the values bound most
		// recently, not each batch entry.
		if (isExecute || isExecuteQuery || isExecuteUpdate || isExecuteBatch) {
			StringWriter buffer = new StringWriter();
			PrintWriter writer = new PrintWriter(buffer);
			// Example: for SQL with two placeholders where only index 1 was set, missingParams is
			// 1, extras is empty, and the text logged at error holds the header line plus the
			// rendered statement.
			int missingParams = countMissingParams();
			Map<Integer, String> extraParams = extraParams();
			if (missingParams > 0 || extraParams.size() > 0) {
				writer.println("Parameters:"
						+ (missingParams > 0 ? " Missing: " + missingParams : "")
						+ (extraParams.size() > 0 ? "Extra: "
								+ extraParams.size() : ""));
			}
			// extra parameters
			for (Map.Entry<Integer, String> entry : extraParams
					.entrySet()) {
				Integer key = entry.getKey();
				writer.println("extra [" + key + "]: " + entry.getValue());
			}

			writer.println(ArgsTools.replaceQuestionMarks(call, params));
			sqlQueryParams = buffer.toString();
			if (formatSql) {
				sqlQueryParams = new QueryFormatter()
						.format(sqlQueryParams);
			}

			// The start time is taken before the driver call, so the span up to close covers both
			// execution and reading.
			if (sqlManager != null) {
				sqlManager.setSqlQueryParams(sqlQueryParams);
				sqlManager.setSqlQuery(call);
				sqlManager.setParams(params);
				sqlManager.setStartTimestamp(System.currentTimeMillis());
				sqlManager.manageBefore();
			}

			// Mismatches log at error regardless of the manager; otherwise the SQL logger gets the
			// text only when no manager is attached.
			if (missingParams > 0 || extraParams.size() > 0) {
				LOGGER.error(sqlQueryParams);
			} else if (SQLLOGGER.isInfoEnabled() && sqlManager == null) {
				SQLLOGGER.info(sqlQueryParams);
			}
		}
		Object result;
		try {
			result = method.invoke(subject, objectArray);
		} catch (InvocationTargetException e) {
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug(new StringBuilder(type()).append(" - ").append(
						"exception thrown in method: ").append(
						method.getName()).toString(), e.getTargetException());
			}
			throw e.getTargetException();
		} catch (RuntimeException x) {
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug(new StringBuilder(type()).append(" - ").append(
						"rumtime exception thrown in method: ").append(
						method.getName()).toString(), x);
			}
			throw x;
		} catch (Exception e) {
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug(new StringBuilder(type()).append(" - ").append(
						"unexpected exception thrown in method: ").append(
						method.getName()).toString(), e);
			}
			// Reflection failures other than the target exception are wrapped in an unchecked
			// exception prefixed with the handler type.
			throw new RuntimeException(new StringBuilder(type()).append(" - ")
					.append("unexpected invocation exception: ").append(
							e.getMessage()).toString(), e);
		}

		// Recorded only after the driver accepts the setter, so a rejected call leaves the
		// previous value; the cast relies on the index being the first argument.
		if (isAnySet) {
			Integer index = (Integer) objectArray[0];
			String arg;
			if (method.getName().equals("setNull")) {
				arg = "null";
			} else {
				arg = ArgsTools.toString(new Object[] { objectArray[1] });
			}
			// For setNull the stored value ends up null, but the key is still present, so
			// countMissingParams treats that index as bound.
			if (method.getName().equals("setNull")) {
				arg = null;
			}
			params.put(index, arg);
		}

		// The wrapped ResultSet shares this SqlManager, so field and row counts accrue to the same
		// execution, and its handler joins children.
		if ((isExecuteQuery || isGetResultSet) && (result instanceof ResultSet)) {
			putExecutionPoint(sqlManager);
			ResultSetHandler rshandler = new ResultSetHandler(
					(ResultSet) result, this, sqlManager);
			result = Proxy.newProxyInstance(getClass().getClassLoader(),
					new Class[] { ResultSet.class }, rshandler);
			children.add(rshandler);
		}
		// manageAfter runs only on close, once per statement however many executes came before it.
		if (isClose && sqlManager != null) {
			sqlManager.setEndTimestamp(System.currentTimeMillis());
			sqlManager.manageAfter();
		}
		return result;
	}

    @Override
    String type()
    {
        return "preparedStatement";
    }

	/**
	 * For example, with three placeholders, keys 0 and 4 become extras while 1 to 3 do not.
	 */
	private SortedMap<Integer, String> extraParams() {
		SortedMap<Integer, String> extras = new TreeMap<Integer, String>();
		for (Map.Entry<Integer, String> entry : params.entrySet()) {
			Integer key = entry.getKey();
			if (key.intValue() > questionMarks || key.intValue() < 1) {
				extras.put(key, entry.getValue());
			}
		}
		return extras;
	}

	/**
	 * Counts indexes 1..questionMarks that have no entry; with zero placeholders the loop never
	 * runs and the result is 0.
	 */
	private int countMissingParams() {
		int count = 0;
		for (int i = 1; i <= questionMarks; i++) {
			Integer key = Integer.valueOf(i);
			if (!params.containsKey(key)) {
				count++;
			}
		}
		return count;
	}

	private boolean isAnySet(Method method) {
		String name = method.getName();
		return PS_SETTERS.contains(name);
	}

}
