/*
 * Contract for counting exceptions raised in the presentation layer.
 */
package com.draviza.core.monitoring.jmx;

public interface IAppPresentationLayerExceptionCounter {
    public void addException();
}
