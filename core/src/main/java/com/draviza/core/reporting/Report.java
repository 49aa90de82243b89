/*
 * A runnable report whose controller and parameters are set through setters.
 */
package com.draviza.core.reporting;

public interface Report extends Runnable {
	
	@Override
	void run();
	
	String getMimeType(String tipo);
	
	String getFileExtension();
	

	void setController(Controller descargador);
	
	void setParameters(Parameters parametro); 

}
