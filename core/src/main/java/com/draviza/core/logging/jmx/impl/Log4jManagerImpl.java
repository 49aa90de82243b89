/*
 * Exposes Log4j logger levels over JMX through Spring annotations. It lists every current logger
 * name, reads the level set on one logger, and sets a level chosen by a case-insensitive name. All
 * three operations act on the global Log4j repository through static lookups. The instance
 * therefore holds no state, and any change affects the whole application.
 */
package com.draviza.core.logging.jmx.impl;

import com.draviza.core.logging.jmx.ILoggingManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jmx.export.annotation.ManagedOperation;
import org.springframework.jmx.export.annotation.ManagedOperationParameter;
import org.springframework.jmx.export.annotation.ManagedOperationParameters;
import org.springframework.jmx.export.annotation.ManagedResource;

/**
 * This objectName is the short name that CustomMetadataNamingStrategy, when it is the exporter's
 * naming strategy, joins to its prefix.
 */
@ManagedResource(objectName = "LogManager", description = "Logging manager.")
public class Log4jManagerImpl implements ILoggingManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(Log4jManagerImpl.class);

    public Log4jManagerImpl()  {
    }

    @ManagedOperation(description = "Get the active logger names ")
    public String[] getActiveLoggerNames() {
        // In Log4j 1.x this enumeration holds the loggers defined so far and leaves out the root
        // logger.
        Enumeration<org.apache.log4j.Logger> currLoggers = LogManager.getCurrentLoggers();
        List<String> result = new ArrayList<String>();
        while (currLoggers.hasMoreElements()) {
            org.apache.log4j.Logger current = currLoggers.nextElement();
            result.add(current.getName());
        }

        // Sorting gives JMX consoles a stable alphabetical order, for example "a.b" before "a.c".
        Collections.sort(result);
        return result.toArray(new String[result.size()]);
    }

    @ManagedOperation(description = "Get the log level of the logger name ")
    @ManagedOperationParameters({ @ManagedOperationParameter(name = "loggerName", description = "Logger name.") })
    public String getLogLevel(String loggerName) {
        if (loggerName == null) {
            return null;
        }

        // getLogger creates the logger if it does not exist yet. Querying an unknown name
        // therefore registers it, and the name then shows up in getActiveLoggerNames.
        org.apache.log4j.Logger log = org.apache.log4j.Logger.getLogger(loggerName);
        Level curLevel = log.getLevel();
        // A logger without an explicitly assigned level has none
        return curLevel == null ? null : curLevel.toString();
    }

    /**
     * Principal method to change the log level.
     * @param level One of [debug, info, warn, error, fatal]
     */
    @ManagedOperation(description = "Change the log level of the current application. Options: debug, info, error,  fatal, warn")
    @ManagedOperationParameters({ @ManagedOperationParameter(name = "loggerName", description = "Logger name."),
        @ManagedOperationParameter(name = "level", description = "Level.")
    })
    public void setLogLevel(String loggerName, String level) {
        // Matching ignores case. Any other value, including null or "trace", matches no branch and
        // leaves the level unchanged, while the info line below is written in every case.
        if ("debug".equalsIgnoreCase(level)) {
            org.apache.log4j.Logger.getLogger(loggerName).setLevel(Level.DEBUG);
        } else if ("info".equalsIgnoreCase(level)) {
            org.apache.log4j.Logger.getLogger(loggerName).setLevel(Level.INFO);
        } else if ("error".equalsIgnoreCase(level)) {
            org.apache.log4j.Logger.getLogger(loggerName).setLevel(Level.ERROR);
        } else if ("fatal".equalsIgnoreCase(level)) {
            org.apache.log4j.Logger.getLogger(loggerName).setLevel(Level.FATAL);
        } else if ("warn".equalsIgnoreCase(level)) {
            org.apache.log4j.Logger.getLogger(loggerName).setLevel(Level.WARN);
        }
        LOGGER.info("Setting logging mode for " + loggerName + " to " + level);
    }
}
