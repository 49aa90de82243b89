package com.draviza.core.monitoring.jmx;

/**
 * Base interface for MBean monitors.
 *
 */
public interface IMonitoringJMX {
}
