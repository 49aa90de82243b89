/*
 * Wraps a Connection in a ConnectionHandler proxy built from the configured formatSql flag and
 * SqlManagerFactory. Both are read at wrap time, so later changes affect only connections wrapped
 * afterwards.
 */
package com.draviza.core.persistence.aop.jdbc;

import com.draviza.core.persistence.aop.ConnectionWrapper;

import java.lang.reflect.Proxy;
import java.sql.Connection;

public class ConnectionSqlManager implements ConnectionWrapper {

	private boolean formatSql = false;

	/**
	 * May stay null, in which case wrapped connections create no SqlManager.
	 */
	private SqlManagerFactory sqlManagerFactory;

	public void setFormatSql(boolean formatSql) {
		this.formatSql = formatSql;
	}

	public void setSqlManagerFactory(SqlManagerFactory sqlManagerFactory) {
		this.sqlManagerFactory = sqlManagerFactory;
	}

	@Override
	public Connection wrap(Connection conn) {
		Class[] interfaces = new Class[] { Connection.class };

		ConnectionHandler h = new ConnectionHandler(conn,
				formatSql, sqlManagerFactory);

		return (Connection) Proxy.newProxyInstance(ConnectionSqlManager.class
				.getClassLoader(), interfaces, h);
	}

}
