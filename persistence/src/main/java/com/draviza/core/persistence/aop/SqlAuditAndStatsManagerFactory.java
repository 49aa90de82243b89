/*
 * Builds a new SqlStatsManager on every getObject call, tagged with the current thread's user and
 * the creation time, and passes it the invoker pattern read from the auditandstats.pattern
 * property.
 */
package com.draviza.core.persistence.aop;

import com.draviza.core.persistence.aop.jdbc.SqlManager;
import com.draviza.core.persistence.aop.jdbc.SqlManagerFactory;

import java.util.Date;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class SqlAuditAndStatsManagerFactory implements SqlManagerFactory {
	
	@Value("${auditandstats.pattern}")
	private String invokerPattern;

	public void setInvokerPattern(String invokerPattern) {
		this.invokerPattern = invokerPattern;
	}

	@Override
	public SqlManager getObject() {
		String user = UserHolder.getCurrentUser();
		// Threads with no user set are logged as system.
		if (user == null) {
			user = "system";
		}
		Date date = new Date();
		SqlManager sqlManager = new SqlStatsManager(user, date);
		sqlManager.setInvokerPattern(invokerPattern);
		return sqlManager;
	}

}
