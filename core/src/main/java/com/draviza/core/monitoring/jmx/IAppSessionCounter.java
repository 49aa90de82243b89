/*
 * Contract for tracking session creation and destruction by object name.
 */
package com.draviza.core.monitoring.jmx;

public interface IAppSessionCounter {
    public void sessionCreated(String objectName);

    public void sessionDetroyed(String objectName);
}
