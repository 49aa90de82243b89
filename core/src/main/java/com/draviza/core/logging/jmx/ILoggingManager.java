/*
 * Contract for reading and changing logger levels by logger name at runtime.
 */
package com.draviza.core.logging.jmx;

public interface ILoggingManager {
    public void setLogLevel(String loggerName, String level);

    public String[] getActiveLoggerNames();

    public String getLogLevel(String loggerName);
}
