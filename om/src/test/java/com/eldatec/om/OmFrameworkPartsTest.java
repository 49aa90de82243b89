/*
 * Checks, against the full Spring context, the framework features that the service beans pass
 * through. It covers how a failed persistence call is translated into a coded exception and
 * logged, the SQL statistics kept for each statement, and the log manager exposed over JMX. Every
 * test drives the real WS beans and reads back the framework's own output.
 */
package com.eldatec.om;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.draviza.core.persistence.aop.SqlQueryStatistics;
import com.draviza.core.persistence.aop.SqlStatsManager;
import com.draviza.core.persistence.exception.PersistenceException;
import com.eldatec.om.business.model.Estado;
import com.eldatec.om.business.model.Oportunidad;
import com.eldatec.om.web.service.IContactoWS;
import com.eldatec.om.web.service.IEstadoWS;
import com.eldatec.om.web.service.IOportunidadWS;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * The framework parts the program's context joins: error translation and logging, SQL statistics, JMX.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:om-context.xml")
public class OmFrameworkPartsTest {

	@Autowired
	private IContactoWS contactoWS;
	@Autowired
	private IEstadoWS estadoWS;
	@Autowired
	private IOportunidadWS oportunidadWS;

	/**
	 * A contact whose office and place names match nothing should fail when the office is looked
	 * up, with the error code and the message resolved for that code.
	 */
	@Test
	public void repositoryFailureCarriesTheBundleText() {
		try {
			contactoWS.setContacto("nadie", "sin oficina", "sin pais", "sin ciudad");
			fail();
		} catch (PersistenceException e) {
			assertEquals("com.draviza.core.persistence.exception.cannot_get", e.getExceptionDetails().getErrorCode());
			assertEquals("Could not get the entity", e.getMessage());
		}
	}

	/**
	 * An opportunity whose state id is -1 cannot be added; the repository's failure should both
	 * reach the caller and be logged at ERROR.
	 */
	@Test
	public void coreExceptionLeavingAFrameworkMethodIsLogged() {
		List<LoggingEvent> events = new ArrayList<>();
		// The appender captures every event that reaches the root logger, so the test can inspect
		// the logged text.
		AppenderSkeleton appender = new AppenderSkeleton() {
			@Override
			protected void append(LoggingEvent event) {
				events.add(event);
			}

			@Override
			public void close() {
			}

			@Override
			public boolean requiresLayout() {
				return false;
			}
		};
		Logger.getRootLogger().addAppender(appender);
		Oportunidad oportunidad = new Oportunidad();
		Estado estado = new Estado();
		estado.setId(-1);
		oportunidad.setEstado(estado);
		try {
			oportunidadWS.setOportunidad(oportunidad);
			fail();
		} catch (PersistenceException e) {
			assertEquals("Could not add the entity", e.getMessage());
		} finally {
			// Done in finally so the capturing appender never stays attached for later tests.
			Logger.getRootLogger().removeAppender(appender);
		}
		// get() throws if the repository's logger wrote nothing, which also fails the test.
		LoggingEvent logged = events.stream()
				.filter(event -> event.getLoggerName().endsWith("OportunidadRepositoryImpl")).findFirst().get();
		assertEquals(Level.ERROR, logged.getLevel());
		assertTrue(logged.getRenderedMessage().startsWith("Exception ocurred in method [add]"));
		assertTrue(logged.getRenderedMessage().contains(PersistenceException.class.getName()));
	}

	@Test
	public void statementsLeaveStatisticsWithTheExecutionPoint() {
		// Clearing first makes the first recorded statement the one issued by getEstados.
		SqlStatsManager.resetStatistics();
		estadoWS.getEstados();
		SqlQueryStatistics stat = SqlStatsManager.getStatistics().iterator().next();
		assertTrue(stat.getSqlQuery().contains("from Estado"));
		// A second call gives the expected row count, which the statistics should hold as the
		// number of results.
		assertEquals(Integer.valueOf(estadoWS.getEstados().size()), stat.getNumResults());
		// The execution point is passed as the assertion message so a failure shows where the
		// statement was attributed.
		assertTrue(stat.getExecutionPoint(), stat.getExecutionPoint().startsWith("com.eldatec.om."));
	}

	@Test
	public void logManagerAnswersOverJmx() throws Exception {
		// The log manager must already be registered on the platform MBean server under this name
		// once the context is up.
		MBeanServer server = ManagementFactory.getPlatformMBeanServer();
		ObjectName name = new ObjectName("om:name=LogManager");
		assertTrue(server.isRegistered(name));
		// The signature array must list the parameter types of the operation, or the invocation is
		// not matched.
		server.invoke(name, "setLogLevel", new Object[] {"com.eldatec.om.jmx", "warn"},
				new String[] {String.class.getName(), String.class.getName()});
		assertEquals(Level.WARN, Logger.getLogger("com.eldatec.om.jmx").getLevel());
		assertEquals("WARN", server.invoke(name, "getLogLevel", new Object[] {"com.eldatec.om.jmx"},
				new String[] {String.class.getName()}));
	}
}
