/*
 * Intercepts every method call on a DataSource target and, when the method is getConnection,
 * passes the returned connection through the configured ConnectionWrapper; other results pass
 * through unchanged. The wrapper must be set before use, which init checks after construction.
 */
package com.draviza.core.persistence.aop;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;

import javax.annotation.PostConstruct;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.util.Assert;

@Aspect
public class DataSourceAround {

	private ConnectionWrapper connectionWrapper;

	public void setConnectionWrapper(ConnectionWrapper connectionWrapper) {
		this.connectionWrapper = connectionWrapper;
	}

	@Around("target(javax.sql.DataSource)")
	public Object invoke(ProceedingJoinPoint pjp) throws Throwable {
		Object retVal = null;
		try {
			retVal = pjp.proceed();
			// Matches by method name only, so both getConnection overloads are wrapped.
			if (pjp.getSignature().getName().equals("getConnection")) {
				retVal = connectionWrapper.wrap((Connection)retVal);
			}
			return retVal;
		} catch (InvocationTargetException iex) {
			throw iex.getCause();
		}
	}
	
	@PostConstruct
	public void init() {
		Assert.notNull(connectionWrapper, "'connectionWrapper' not configured");
	}

}
