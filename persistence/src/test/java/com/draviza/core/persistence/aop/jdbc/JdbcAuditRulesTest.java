/*
 * Unit checks of the JDBC auditing helpers, with no database. It covers how bound values are
 * rendered into SQL text, how placeholders are counted and replaced, and how invoker patterns
 * match classes. It also checks that a connection wrapped by the auditing handler still forwards
 * statement calls, named ones included, to the driver's statement. JDK dynamic proxies stand in
 * for the driver.
 */
package com.draviza.core.persistence.aop.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.draviza.core.persistence.aop.ConnectionWrapper;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class JdbcAuditRulesTest {

	@Test
	public void valuesAreRenderedByKind() throws Exception {
		// Parsing with the same format the renderer uses keeps the expected text independent of
		// the time zone.
		Date date = new SimpleDateFormat(ArgsTools.DB_DATE_FORMAT).parse("2024-05-06 07:08:09.010");
		Object[] values = {null, "O'Brien", true, (byte) 1, (short) 2, 3, 4L, 5.5f, 6.5, new BigDecimal("7.25"), 'c',
				date, new StringBuilder("x")};
		// Nulls and numbers appear bare, text and chars in single quotes with embedded quotes
		// doubled, dates in DB format, and any other type as its class name in angle brackets.
		assertEquals("null, 'O''Brien', true, 1, 2, 3, 4, 5.5, 6.5, 7.25, 'c', '2024-05-06 07:08:09.010', <java.lang.StringBuilder>",
				ArgsTools.toString(values));
		// A null array renders as an empty string.
		assertEquals("", ArgsTools.toString(null));
	}

	@Test
	public void questionMarksAreReplacedByPosition() {
		String sql = "select * from t where a = ? and b = ? and c = ?";
		assertEquals(3, ArgsTools.countQuestionMarks(sql));
		// Positions are 1-based; a position with no entry, here 2, keeps its question mark.
		assertEquals("select * from t where a = 1 and b = ? and c = 'x'",
				ArgsTools.replaceQuestionMarks(sql, Map.of(1, "1", 3, "'x'")));
	}

	@Test
	public void namedParametersOfAnAuditedCallReachTheDriver() throws Exception {
		List<String> calls = new ArrayList<>();
		// The driver's statement records each method name it receives and returns null for every
		// call.
		CallableStatement call = (CallableStatement) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {CallableStatement.class}, (proxy, method, args) -> {
					calls.add(method.getName());
					return null;
				});
		// The driver connection hands out that statement for any method it is asked for,
		// prepareCall included.
		Connection driver = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Connection.class},
				(proxy, method, args) -> call);
		Connection audited = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {Connection.class}, new ConnectionHandler(driver, false, null));
		CallableStatement statement = audited.prepareCall("{call p(?, ?)}");
		statement.setString("nombre", "Ana");
		statement.registerOutParameter("total", Types.INTEGER);
		statement.setString(1, "Ana");
		// All three calls, named or positional, must reach the driver once each and in order.
		assertEquals(List.of("setString", "registerOutParameter", "setString"), calls);
	}

	@Test
	public void invokerPatternsMatchPackagesAndInterfaces() {
		// A plain pattern is a dotted Ant path in which ** spans any number of package levels.
		assertTrue(MatchTools.matchPattern("com.eldatec.om.web.service.impl.RolWSImpl", "com.eldatec.om.**"));
		assertTrue(MatchTools.matchPattern("com.eldatec.om.Main", "com.eldatec.*.Main"));
		// The om segment must match whole, so omx does not fall under com.eldatec.om.**.
		assertFalse(MatchTools.matchPattern("com.eldatec.omx.Main", "com.eldatec.om.**"));
		String wrapper = ConnectionSqlManager.class.getName();
		// implements(...) tests the interfaces a class implements, and it takes wildcards too.
		assertTrue(MatchTools.matchPattern(wrapper, "implements(com.draviza.core.persistence.aop.*Wrapper)"));
		assertTrue(MatchTools.matchPattern(wrapper, "implements(" + ConnectionWrapper.class.getName() + ")"));
		assertFalse(MatchTools.matchPattern(wrapper, "implements(java.sql.**)"));
		// A class name that cannot be loaded gives false rather than an error.
		assertFalse(MatchTools.matchPattern("com.absent.Type", "implements(java.**)"));
	}
}
