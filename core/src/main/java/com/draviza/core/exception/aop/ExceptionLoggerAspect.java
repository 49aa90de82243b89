package com.draviza.core.exception.aop;

import com.draviza.core.exception.impl.CoreException;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Logs every CoreException thrown from a com.draviza method, except those in the logging,
 * monitoring and reporting JMX code, which this advice never logs. The exception still propagates
 * after logging.
 */
@Aspect
@Component
public class ExceptionLoggerAspect {

	/**
	 * Pointcut for the execution of any method in the com.draviza packages
	 */
	@Pointcut("execution(* com.draviza..*.*(..))")
	public void dravizaOperation() {

	}

	/**
	 * JMX collecting execution pointcut
	 */
	@Pointcut("execution(* com.draviza.core.logging.jmx..*.*(..))")
	public void jmxOperation() {

	}

	/**
	 * JMX monitoring pointcut
	 */
	@Pointcut("within(com.draviza.core.monitoring.jmx.IMonitoringJMX+)")
	public void jmxMonitorigOperation() {
	}

	/**
	 * JMX reporting monitoring pointcut
	 */
	@Pointcut("within(com.draviza.core.reporting..*)")
	public void jmxReportingOperation() {
	}

	/**
	 * After throwing advice for exception ocurrances. It is triggered whenever
	 * a dravizaOperation throws a CoreException, but excludes jmxOperation,
	 * jmxMonitorigOperation and jmxReportingOperation.
	 * 
	 * @param jp the join point where the exception was thrown
	 * @param e the thrown exception
	 */
	@AfterThrowing(pointcut = "dravizaOperation() && !jmxOperation() && !jmxMonitorigOperation() && !jmxReportingOperation()", throwing = "e")
	public void exceptionLogger(JoinPoint jp, CoreException e) {
		
		// The logger is named after the target's class, so each entry appears under the category
		// of the class that threw.
		Logger logger = LoggerFactory.getLogger(jp.getTarget().getClass());

		logger.error("Exception ocurred in method [" + jp.getSignature().getName() + "]\n" + getStackTrace(e));
	}

	/**
	 * printStackTrace calls getMessage, which looks up the message source bean. If rendering
	 * fails, the text of that failure is logged in place of the trace.
	 */
	private String getStackTrace(CoreException ex) {
		try {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			ex.printStackTrace(pw);
			return sw.toString();
		} catch (Exception e) {
			return e.toString();
		}
	}
}
