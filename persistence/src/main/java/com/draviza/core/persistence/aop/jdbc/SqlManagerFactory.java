/*
 * Supplies one SqlManager for each new prepared or callable statement.
 */
package com.draviza.core.persistence.aop.jdbc;

public interface SqlManagerFactory {
	public SqlManager getObject();
}
