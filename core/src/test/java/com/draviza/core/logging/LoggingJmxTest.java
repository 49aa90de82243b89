/*
 * Tests the log4j level manager and the JMX naming strategy that puts managed beans under a
 * configurable domain prefix. Logger names start with test.jmx so each test works on its own
 * loggers in the shared log4j hierarchy.
 */
package com.draviza.core.logging;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.draviza.core.logging.jmx.impl.Log4jManagerImpl;
import com.draviza.core.logging.jmx.utils.CustomMetadataNamingStrategy;

import java.util.Arrays;

import javax.management.ObjectName;

import org.apache.log4j.Logger;
import org.junit.Test;
import org.springframework.jmx.export.annotation.AnnotationJmxAttributeSource;

public class LoggingJmxTest {

	@Test
	public void logLevelsAreSetAndRead() {
		Log4jManagerImpl manager = new Log4jManagerImpl();
		// A logger never given a level reports null.
		assertNull(manager.getLogLevel("test.jmx.fresh"));
		for (String level : new String[] {"debug", "info", "warn", "error", "fatal"}) {
			manager.setLogLevel("test.jmx.levels", level);
			assertEquals(level.toUpperCase(), manager.getLogLevel("test.jmx.levels"));
			// The manager's setting shows on the log4j logger itself, with the level name in upper
			// case.
			assertEquals(level.toUpperCase(), Logger.getLogger("test.jmx.levels").getLevel().toString());
		}
		manager.setLogLevel("test.jmx.levels", "verbose");
		// After the unrecognised name verbose, the level reported is still FATAL, the last one set
		// by the loop.
		assertEquals("FATAL", manager.getLogLevel("test.jmx.levels"));
	}

	@Test
	public void activeLoggerNamesAreSorted() {
		Logger.getLogger("test.jmx.b");
		Logger.getLogger("test.jmx.a");
		String[] names = new Log4jManagerImpl().getActiveLoggerNames();
		String[] sorted = names.clone();
		Arrays.sort(sorted);
		assertArrayEquals(sorted, names);
		// Requires b right after a; this holds only while no other logger name sorts between them.
		assertEquals(Arrays.asList(names).indexOf("test.jmx.a") + 1, Arrays.asList(names).indexOf("test.jmx.b"));
	}

	@Test
	public void managedResourceIsNamedUnderThePrefix() throws Exception {
		CustomMetadataNamingStrategy bySetter = new CustomMetadataNamingStrategy();
		bySetter.setAttributeSource(new AnnotationJmxAttributeSource());
		CustomMetadataNamingStrategy byConstructor = new CustomMetadataNamingStrategy(new AnnotationJmxAttributeSource());
		for (CustomMetadataNamingStrategy strategy : new CustomMetadataNamingStrategy[] {bySetter, byConstructor}) {
			strategy.setPrefixMbeanName("app");
			// The log manager gets app:name=LogManager whatever its bean name, while a plain
			// object whose key already reads as an object name keeps that name.
			assertEquals(new ObjectName("app:name=LogManager"), strategy.getObjectName(new Log4jManagerImpl(), "logManager"));
			assertEquals(new ObjectName("app:name=Plain"), strategy.getObjectName(new Object(), "app:name=Plain"));
		}
	}
}
