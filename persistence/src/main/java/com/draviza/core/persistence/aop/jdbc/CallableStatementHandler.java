/*
 * Wraps a JDBC CallableStatement in a dynamic proxy, so every call passes through invoke. invoke
 * records the parameters bound by index and checks them against the placeholders counted in the
 * call text. Before each execute it renders the call for logging or hands it to an optional
 * SqlManager. After the driver call, setters and registerOutParameter update the parameter map,
 * result sets are wrapped in ResultSetHandler proxies that share the same SqlManager, and close
 * reports the end time to that manager. The parameter map and the placeholder count belong to this
 * handler, so one handler serves one statement.
 */
package com.draviza.core.persistence.aop.jdbc;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * dynamic proxy handler for all methods of the CallableStatement class.
 */

public class CallableStatementHandler extends AbstractClosableHandler implements InvocationHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(CallableStatementHandler.class);
    private static final Logger SQLLOGGER = LoggerFactory.getLogger("com.draviza.SQL");

    // names of the setters taking a parameter index as first argument
    private static final Set<String> CS_SETTERS = new HashSet<String>();

    static {
        Method[] ms = CallableStatement.class.getMethods();
        for (int i = 0; i < ms.length; i++) {
            // Requiring at least two parameters with an int first keeps setNull(int, int) and
            // setString(int, String) but drops single-argument methods such as
            // setQueryTimeout(int).
            if (ms[i].getName().startsWith("set") && ms[i].getParameterTypes().length >= 2
                    && ms[i].getParameterTypes()[0] == int.class) {
                CS_SETTERS.add(ms[i].getName());
            }
        }
    }

    private CallableStatement subject;
    private String call;
    private int questionMarks = 0;
    /**
     * Maps the 1-based parameter index to its rendered value; the TreeMap keeps indexes ascending,
     * so extras and the rendered call list them in order.
     */
    private SortedMap<Integer, String> params = new TreeMap<Integer, String>();
    private Set<Integer> outParams = new HashSet<Integer>();

    private SqlManager sqlManager;

    public CallableStatementHandler(CallableStatement subject, String call, AbstractClosableHandler parent,
                                    boolean formatSql, SqlManager sqlManager) {
        super(parent, formatSql);
        this.subject = subject;
        this.call = call;
        this.sqlManager = sqlManager;
        this.parent = parent;
        // The count is fixed here, so every later index check and missing-parameter count compares
        // against the placeholders of this one call text.
        this.questionMarks = ArgsTools.countQuestionMarks(call);
    }

    @Override
    public Object invoke(Object object, Method method, Object[] objectArray) throws Throwable {
        boolean isClearParameters = method.getName().equals("clearParameters");
        boolean isAnySet = isAnySet(method);
        boolean isRegisterOutParameter = method.getName().equals("registerOutParameter");
        boolean isExecute = method.getName().equals("execute");
        boolean isExecuteQuery = method.getName().equals("executeQuery");
        boolean isExecuteUpdate = method.getName().equals("executeUpdate");
        boolean isGetObject = method.getName().equals("getObject");
        boolean isGetResultSet = method.getName().equals("getResultSet");
        boolean isClose = method.getName().equals("close");
        checkClose(method, objectArray);
        if (isClearParameters) {
            debugMethod(method, objectArray);
        }
        if (isExecuteQuery || isExecuteUpdate) {
            warnMethod("use execute instead.", method, objectArray);
        }
        String sqlQueryParams = null;
        if (isExecute || isExecuteQuery || isExecuteUpdate) {
            StringWriter buffer = new StringWriter();
            PrintWriter writer = new PrintWriter(buffer);
            // Example: with questionMarks 3 and params keys 1, 3 and 5, missingParams is 1 (index
            // 2) and extraParams holds only 5, so the header line reports both before the rendered
            // call.
            int missingParams = countMissingParams();
            Map<Integer, String> extraParams = extraParams();
            if (missingParams > 0 || extraParams.size() > 0) {
                writer
                        .println("Parameters:"
                                + (missingParams > 0 ? " Missing: " + missingParams : "")
                                + (extraParams.size() > 0 ? "Extra: " + extraParams.size() : ""));
            }
            // extra parameters
            for (Map.Entry<Integer, String> entry : extraParams.entrySet()) {
                Integer key = entry.getKey();
                writer.println("extra [" + key + "]: " + entry.getValue());
            }
            writer.println(ArgsTools.replaceQuestionMarks(call, params));
            sqlQueryParams = buffer.toString();
            if (formatSql) {
                sqlQueryParams = new QueryFormatter().format(sqlQueryParams);
            }
            // The manager gets the rendered text, the raw call and the live params map, and its
            // start time is taken before the driver call, so the measured span includes execution.
            if (sqlManager != null) {
                sqlManager.setSqlQueryParams(sqlQueryParams);
                sqlManager.setSqlQuery(call);
                sqlManager.setParams(params);
                sqlManager.setStartTimestamp(System.currentTimeMillis());
                sqlManager.manageBefore();
            }
            // A parameter mismatch is logged at error level whether or not a manager is attached;
            // a clean call goes to the SQL logger only when no SqlManager is present.
            if (missingParams > 0 || extraParams.size() > 0) {
                LOGGER.error(sqlQueryParams);
            } else if (SQLLOGGER.isInfoEnabled() && sqlManager == null) {
                SQLLOGGER.info(sqlQueryParams);
            }
        }
        Object result;
        try {
            // The driver call comes before any bookkeeping below, so a failing setter or
            // clearParameters leaves params as it was.
            result = method.invoke(subject, objectArray);
        } catch (InvocationTargetException e) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug(new StringBuilder(type()).append(" - ").append("exception thrown in method: ").append(
                        method.getName()).toString(), e.getTargetException());
            }
            // Rethrowing the target exception hands callers the driver's own exception instead of
            // the reflection wrapper.
            throw e.getTargetException();
        } catch (RuntimeException x) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug(
                        new StringBuilder(type()).append(" - ").append("rumtime exception thrown in method: ").append(
                                method.getName()).toString(), x);
            }
            throw x;
        } catch (Exception e) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug(new StringBuilder(type()).append(" - ").append("unexpected exception thrown in method: ")
                        .append(method.getName()).toString(), e);
            }
            throw new RuntimeException(new StringBuilder("unexpected invocation exception: ").append(e.getMessage())
                    .toString(), e);
        }

        if (isClearParameters) {
            params.clear();
            outParams.clear();
        }
        // The instanceof check skips overloads that bind by parameter name: they match CS_SETTERS
        // by name but carry a String first argument.
        if ((isAnySet || isRegisterOutParameter) && objectArray[0] instanceof Integer) {
            Integer index = (Integer) objectArray[0];
            // An out-of-range index is only logged here; the value is still stored and is reported
            // as an extra at the next execute.
            if (index.intValue() > questionMarks) {
                errorMethod(new StringBuilder(" index ").append(index).append(" > ").append(questionMarks).toString(),
                        method, objectArray);
            } else {
                debugMethod(method, objectArray);
            }
            String value;
            // Out parameters are stored with a marker value, so they count as bound and need no
            // setter before execute.
            if (isRegisterOutParameter) {
                value = "{outParameter}";
                outParams.add(index);
            } else {
                // Only the second argument is rendered, so further arguments such as a length or a
                // Calendar do not appear in the logged call.
                value = ArgsTools.toString(new Object[]{objectArray[1]});
            }
            if (method.getName().equals("setNull")) {
                value = "null";
            }
            params.put(index, value);
        }
        if (isGetObject) {
            debugMethod(method, objectArray, result);
        }
        // A ResultSet from executeQuery or getResultSet, or an output parameter read by getObject
        // that is itself a ResultSet, is replaced by a proxy sharing this SqlManager, and its
        // handler is added to children.
        if ((isExecuteQuery || isGetObject || isGetResultSet) && (result instanceof ResultSet)) {
            putExecutionPoint(sqlManager);
            ResultSetHandler rshandler = new ResultSetHandler((ResultSet) result, this, sqlManager);
            result = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{ResultSet.class}, rshandler);
            children.add(rshandler);
        }
        // manageAfter fires only on close, so a statement executed several times reports one end
        // time after the start time set by its last execute.
        if (isClose && sqlManager != null) {
            sqlManager.setEndTimestamp(System.currentTimeMillis());
            sqlManager.manageAfter();
        }
        return result;
    }

    /**
     * Collects bound indexes outside 1..questionMarks, including zero or negative ones, in
     * ascending order.
     */
    private SortedMap<Integer, String> extraParams() {
        SortedMap<Integer, String> extras = new TreeMap<Integer, String>();
        for (Map.Entry<Integer, String> entry : params.entrySet()) {
            Integer key = entry.getKey();
            if (key.intValue() > questionMarks || key.intValue() < 1) {
                extras.put(key, entry.getValue());
            }
        }
        return extras;
    }

    private int countMissingParams() {
        int count = 0;
        for (int i = 1; i <= questionMarks; i++) {
            Integer key = Integer.valueOf(i);
            if (!params.containsKey(key)) {
                count++;
            }
        }
        return count;
    }

    private boolean isAnySet(Method method) {
        String name = method.getName();
        return CS_SETTERS.contains(name);
    }

    @Override
    String type() {
        return "callableStatement";
    }
}
