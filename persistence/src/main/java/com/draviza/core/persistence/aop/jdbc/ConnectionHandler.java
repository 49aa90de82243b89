/*
 * Proxies a JDBC Connection and wraps each statement it creates in the matching handler proxy.
 * Plain statements go to StatementHandler. Prepared statements and calls go to
 * PreparedStatementHandler or CallableStatementHandler, which receive the SQL text, the formatSql
 * flag and a fresh SqlManager. All other Connection methods pass straight through to the driver.
 */
package com.draviza.core.persistence.aop.jdbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectionHandler extends AbstractClosableHandler implements InvocationHandler
{

    private static final Logger LOGGER = LoggerFactory
        .getLogger(ConnectionHandler.class);

    private Connection subject;

    private SqlManagerFactory sqlManagerFactory;
    
    public ConnectionHandler(Connection subject, boolean formatSql, SqlManagerFactory sqlManagerFactory)
    {
        super(formatSql);
        this.subject = subject;
        this.sqlManagerFactory = sqlManagerFactory;
    }

    @Override
	public Object invoke(Object object, Method method, Object[] objectArray)
			throws Throwable {
		boolean isStatement = method.getName().equals(
				"createStatement");
		boolean isPreparedStatement = method.getName().equals(
				"prepareStatement");
		boolean isCallableStatement = method.getName().equals("prepareCall");

		checkClose(method, objectArray);

		SqlManager sqlManager = null;
		if (isStatement || isPreparedStatement || isCallableStatement) {
			debugMethod(method, objectArray);
			// One manager is taken from the factory per statement-creating call, before the driver
			// call, so it is obtained even if creation then fails; with no factory the statement
			// handlers get null and log to the SQL logger instead.
			if (sqlManagerFactory != null) sqlManager = sqlManagerFactory.getObject();
		}

		Object result;
		try {
			result = method.invoke(subject, objectArray);
		} catch (InvocationTargetException e) {
			LOGGER
					.debug("exception thrown in method: " + method.getName(), e
							.getTargetException());
			// Unwrapping keeps the driver's own exception visible to the caller.
			throw e.getTargetException();
		} catch (RuntimeException x) {
			LOGGER.debug("rumtime exception thrown in method: "
					+ method.getName(), x);
			throw x;
		} catch (Exception e) {
			LOGGER.debug("unexpected exception thrown in method: "
					+ method.getName(), e);
			throw new RuntimeException("unexpected invocation exception: "
					+ e.getMessage(), e);
		}
		// The instanceof checks leave a null or unexpected result unwrapped; plain statements
		// receive neither formatSql nor a SqlManager.
		if (isStatement && result instanceof Statement) {
			StatementHandler cxhandler = new StatementHandler((Statement) result,
					this);
			result = Proxy.newProxyInstance(getClass().getClassLoader(),
					new Class[] { Statement.class }, cxhandler);
		} else if (isPreparedStatement && result instanceof PreparedStatement) {
			PreparedStatementHandler cxhandler = new PreparedStatementHandler(
					(PreparedStatement) result, (String) objectArray[0],
					this, formatSql, sqlManager);
			result = Proxy.newProxyInstance(getClass().getClassLoader(),
					new Class[] { PreparedStatement.class }, cxhandler);
		} else if (isCallableStatement && result instanceof CallableStatement) {
			CallableStatementHandler cxhandler = new CallableStatementHandler(
					(CallableStatement) result, (String) objectArray[0], this,
					formatSql, sqlManager);
			result = Proxy.newProxyInstance(getClass().getClassLoader(),
					new Class[] { CallableStatement.class }, cxhandler);

		}
		return result;
	}
    
    @Override
    String type()
    {
        return "connection";
    }
}
