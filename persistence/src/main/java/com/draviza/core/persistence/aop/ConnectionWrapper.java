/*
 * Contract for replacing a JDBC connection with a wrapping connection.
 */
package com.draviza.core.persistence.aop;

import java.sql.Connection;

public interface ConnectionWrapper {
	
	public Connection wrap(Connection conn);

}
