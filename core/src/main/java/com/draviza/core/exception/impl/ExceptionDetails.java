/*
 * Holds both values exactly as passed, with no copy of the argument array, so later changes to
 * that array show in the message; either value may be null.
 */
package com.draviza.core.exception.impl;

import java.io.Serializable;

/**
 * Error code of an exception and the arguments of its message.
 */
public class ExceptionDetails implements Serializable {

	private static final long serialVersionUID = 2213358431606284357L;

	private String errorCode;

	private Object[] errorMessageArguments;

	public ExceptionDetails(String anErrorCode, Object[] anErrorMessageArguments) {
		this.errorCode = anErrorCode;
		this.errorMessageArguments = anErrorMessageArguments;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public Object[] getErrorMessageArguments() {
		return errorMessageArguments;
	}
}
