/*
 * Proxies a JDBC ResultSet and passes every call to the driver. When a SqlManager is attached, it
 * counts column reads and the rows returned by next. Getter and next calls are traced together
 * with their result through debugMethod after the driver call.
 */
package com.draviza.core.persistence.aop.jdbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * dynamic proxy handler for all methods of the ResultSet class
 */
public class ResultSetHandler extends AbstractClosableHandler implements InvocationHandler {

	private static final Logger LOGGER = LoggerFactory.getLogger(ResultSetHandler.class);

	// names of the getters taking a column index or label as first argument
	private static final Set<String> RS_GETTERS = new HashSet<>();

	static {
		try {
			Method[] ms = ResultSet.class.getMethods();
			for (int i = 0; i < ms.length; i++) {
				if (ms[i].getName().startsWith("get") && ms[i].getParameterTypes().length > 0
						&& (ms[i].getParameterTypes()[0] == String.class
								|| ms[i].getParameterTypes()[0] == int.class)) {
					RS_GETTERS.add(ms[i].getName());
				}
			}
		} catch (Exception nse) {
		}

	}

	private ResultSet subject;
	private SqlManager sqlManager;

    public ResultSetHandler(ResultSet subject, AbstractClosableHandler parent, SqlManager sqlManager)
    {
        super(parent);
        this.subject = subject;
        this.sqlManager = sqlManager;
    }

    @Override
	public Object invoke(Object object, Method method, Object[] objectArray) throws Throwable {
		boolean isAnyGet = isAnyGet(method);
		boolean isNext = method.getName().equals("next");

		checkClose(method, objectArray);

		Object result;
		try {
			result = method.invoke(subject, objectArray);
		} catch (InvocationTargetException e) {
			LOGGER.debug(
					new StringBuilder(type()).append(" - ").append(method.getName()).append("(")
							.append(ArgsTools.toString(objectArray)).append("): ").append("exception thrown:").toString(),
					e.getTargetException());
			throw e.getTargetException();
		} catch (RuntimeException x) {
			LOGGER.debug(
					new StringBuilder(type()).append(" - ").append(method.getName()).append("(")
							.append(ArgsTools.toString(objectArray)).append("): ")
							.append("internal runtime exception: ").toString(),
					x);
			throw x;
		} catch (Exception e) {
			String error = new StringBuilder(type()).append(" - ").append(method.getName()).append("(")
					.append(ArgsTools.toString(objectArray)).append("): ")
					.append("unexpected internal exception: ").toString();
			LOGGER.debug(error, e);
			throw new RuntimeException(new StringBuilder(error).append(e.getMessage()).toString(), e);
		}

		if (isAnyGet || isNext) {
			debugMethod(method, objectArray, result);
		}

		if (isAnyGet && sqlManager != null) {
			// Counts every getter call, so reading the same column twice adds two.
			sqlManager.incNumFields();
		}
		if (isNext && sqlManager != null) {
			// next returns a boolean, so the cast holds; only true adds a row, so reading a
			// three-row set to its end takes four calls and adds 3.
			boolean hasNext = ((Boolean)result).booleanValue();
			if (hasNext) {
				sqlManager.incNumResults();
			}
		}
		return result;
	}

	private boolean isAnyGet(Method method) {
		String name = method.getName();
		return RS_GETTERS.contains(name);
	}

    @Override
    String type()
    {
        return "resultset";
    }

}
