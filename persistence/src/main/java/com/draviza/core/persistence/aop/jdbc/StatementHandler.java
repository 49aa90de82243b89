/*
 * Intercepts calls on a JDBC Statement through a dynamic proxy: every call goes to checkClose,
 * execute-style calls are logged through debugMethod, the call is then forwarded to the wrapped
 * statement, and any ResultSet it returns is wrapped in its own proxy whose ResultSetHandler is
 * kept as a child of this handler.
 */
package com.draviza.core.persistence.aop.jdbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.ResultSet;
import java.sql.Statement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StatementHandler extends AbstractClosableHandler
  implements InvocationHandler {

  private static final Logger LOGGER =
    LoggerFactory.getLogger(StatementHandler.class);

  private Statement subject;

  @Override
  String type() {
    return "statement";
  }

  public StatementHandler(Statement aStatement, AbstractClosableHandler aParent) {
    super(aParent);
    subject = aStatement;
  }

  @Override
  public Object invoke(Object proxy, Method method, Object[] args)
    throws Throwable {
    boolean isExecute = method.getName().equals("execute");
    boolean isExecuteQuery = method.getName().equals("executeQuery");
    boolean isExecuteUpdate = method.getName().equals("executeUpdate");
    boolean isGetResultSet = method.getName().equals("getResultSet");

    // checkClose sees every call, including ones that are not logged, before it reaches the
    // wrapped statement.
    checkClose(method, args);


    if (isExecute || isExecuteQuery || isExecuteUpdate) {
      debugMethod(method, args);
    }

    Object result;

    try {
      // Reflection wraps whatever the statement throws in InvocationTargetException; unwrapping it
      // lets callers catch the original exception, such as a SQLException, rather than the
      // reflective wrapper.
      result = method.invoke(subject, args);
    } catch (java.lang.reflect.InvocationTargetException ex) {
      LOGGER.debug("exception thrown in method: " + method.getName(),ex.getTargetException());
      throw ex.getTargetException();
    } catch (java.lang.RuntimeException rtEx) {
      LOGGER.debug("rumtime exception thrown in method: " + method.getName(),rtEx);
      throw rtEx;
    } catch (Exception ex) {
      LOGGER.debug("unexpected exception thrown in method: " + method.getName(),ex);
      throw new RuntimeException("unexpected invocation exception: " + ex.getMessage(), ex);
    }

    // Only executeQuery and getResultSet results are wrapped, since execute returns a boolean and
    // executeUpdate an int; a null result fails the instanceof check and is returned as is.
    if ((isExecuteQuery || isGetResultSet)
      && result instanceof ResultSet) {

      ResultSetHandler resultSetHandler = new ResultSetHandler((ResultSet) result, this, null);
      result = Proxy.newProxyInstance(getClass()
          .getClassLoader(), new Class[] {ResultSet.class}, resultSetHandler);
      children.add(resultSetHandler);
    }

    return result;
  }

}
