package com.draviza.core.exception;

import com.draviza.core.exception.impl.ExceptionDetails;

/**
 * Contract for exceptions that carry an ExceptionDetails holding an error code and message
 * arguments.
 */
public interface IBaseException {

	public ExceptionDetails getExceptionDetails();
	
	public void setExceptionDetails(ExceptionDetails exceptionDetails);
	
}
