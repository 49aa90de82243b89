/*
 * Base for handlers that track the lifecycle of JDBC objects as a tree: each handler may have a
 * parent and records the children added to it, and a no-argument close call marks it closed. On
 * closing it logs errors when it was already closed, when its parent closed first, or when any
 * child is still open, but it marks itself closed in every case. Subclasses supply type(), which
 * prefixes every log line, and use the shared helpers to log calls and to find the code point that
 * issued the SQL.
 */
package com.draviza.core.persistence.aop.jdbc;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractClosableHandler {
	private static final Logger LOGGER = LoggerFactory.getLogger(AbstractClosableHandler.class);

	private boolean closed = false;
	AbstractClosableHandler parent;
	/**
	 * Only the constructors taking a boolean set this; the parent-only constructor leaves it
	 * false.
	 */
	boolean formatSql;
	
	List<AbstractClosableHandler> children = new ArrayList<>();
	
	public AbstractClosableHandler (boolean formatSql) {
		this.parent = null;
		this.formatSql = formatSql;
	}

	public AbstractClosableHandler (AbstractClosableHandler parent) {
		this.parent = parent;
	}

	public AbstractClosableHandler (AbstractClosableHandler parent, boolean formatSql) {
		this.parent = parent;
		this.formatSql = formatSql;
	}

	public boolean isClosed() {
		return closed;
	}
	
	public void markClosed(Method method, Object[] objectArray) {
		boolean error = false;
		if (isClosed()) {
			error = true;
			LOGGER.error(type() + " - close(): already close.");
		}
		if (parent != null && parent.isClosed()) {
			error = true;
			LOGGER.error(type() + " - close(): parent closed first.");
		}
		if (!error) {
			debugMethod(method, objectArray, Integer.valueOf(7));
		}
		// The child check runs even after a double close or an early parent close, so every
		// problem is reported.
		List<AbstractClosableHandler> missingChildren = missingClosedChildren();
		if (missingChildren.size() > 0) {
			try {
				StringWriter buffer = new StringWriter();
				PrintWriter writer = new PrintWriter(buffer);
				writer.println("missed " + missingChildren.size() + " children closed:");
				LOGGER.error(buffer.toString());
			} catch (Exception x) {
				LOGGER.error("missed " + missingChildren.size() + " children closed:");
                LOGGER.error("internal error, could not get unclosed children stack.", x);
			}
		}
		// Set unconditionally, so a second close logs the already-closed error instead of being
		// ignored.
		closed = true;
	}

	public void addChild(AbstractClosableHandler child) {
		children.add(child);
	}

	List<AbstractClosableHandler> missingClosedChildren() {
		List<AbstractClosableHandler> missingChildren = new ArrayList<>();
		for (AbstractClosableHandler child : children) {
			if (!child.isClosed()) {
				missingChildren.add(child);
			}
		}
		return missingChildren;
	}

	abstract String type();
	
	protected void debugMethod(Method method, Object[] objectArray, Object result) {
		if (LOGGER.isDebugEnabled()) {
			Object type;
			// A ResultSet result is shown as the interface name plus its concrete class name.
			if (result instanceof ResultSet) {
				type = ResultSet.class.getName() + " {" + result.getClass().getName() + "}";
			} else {
				type = ArgsTools.toString(new Object[]{result});
			}
			LOGGER.debug(type() + " - " +
					method.getName() +
					"(" + ArgsTools.toString(objectArray) + "): " +
					type);
		}
	}

	protected void debugMethod(Method method, Object[] objectArray) {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug(type() + " - " +
					method.getName() +
					"(" + ArgsTools.toString(objectArray) + ")");
		}
	}

	protected void warnMethod(String msg, Method method, Object[] objectArray) {
		LOGGER.warn(type() + " - " +
				method.getName() +
				"(" + ArgsTools.toString(objectArray) + "), " +
				msg);
	}

	protected void errorMethod(String msg, Method method, Object[] objectArray) {
		LOGGER.error(type() + " - " +
				method.getName() +
				"(" + ArgsTools.toString(objectArray) + "), " +
				msg);
	}
	
	protected void checkClose(Method method, Object[] objectArray) {
		// Only a close() with no arguments counts; an overload taking arguments is left alone.
		boolean isClose = (method.getName().equals("close") &&
				(objectArray == null || objectArray.length == 0));
		if (isClose) {
			markClosed(method, objectArray);
		}
	}
	
	void putExecutionPoint(SqlManager sqlManager) {
		// Nothing is recorded without a manager or an invoker pattern, which leaves any earlier
		// execution point in place.
		if (sqlManager != null && sqlManager.getInvokerPattern() != null) {
			StackTraceElement stElem = getStackTraceElement(sqlManager.getInvokerPattern());
			if (stElem != null) {
				sqlManager.setExecutionPoint(stElem);
			}
		}
	}
	
	/**
	 * Gets the point in code from which call JDBC functions (is matched to a given pattern)
	 * @param invokerPattern	the pattern of the class that starts the call to JDBC (null if no pattern set)
	 * @return	the point in code or null if no pattern set or nothing matches
	 */
	private StackTraceElement getStackTraceElement(String invokerPattern) {
		if (invokerPattern == null) {
			return null;
		}
		StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
		// Scans from the innermost frame outward, so the nearest matching caller is returned, not
		// the outermost.
		for (int i = 0; i < stackTrace.length; i++) {
			if (MatchTools.matchPattern(stackTrace[i].getClassName(), invokerPattern)) {
				return stackTrace[i];
			}
		}
		return null;
	}

}
