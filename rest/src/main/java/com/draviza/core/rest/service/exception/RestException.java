/*
 * Core exception for the REST service layer whose string error codes are namespaced by this
 * package's name, so "could_not_instantiate" becomes
 * com.draviza.core.rest.service.exception.could_not_instantiate. Constructors taking
 * ExceptionDetails pass them unchanged; the others prefix the code and a dot before delegating to
 * CoreException, with any message arguments and cause.
 */
package com.draviza.core.rest.service.exception;

import com.draviza.core.exception.impl.CoreException;
import com.draviza.core.exception.impl.ExceptionDetails;

public class RestException extends CoreException {
	private static final long serialVersionUID = 1L;

	public RestException(ExceptionDetails exceptionDetails) {
		super(exceptionDetails);
	}

	public RestException(String anErrorCode, Object[] anErrorMessageArguments) {
		super(RestException.class.getPackage().getName() + "." + anErrorCode, anErrorMessageArguments);
	}

	public RestException(String anErrorCode) {
		super(RestException.class.getPackage().getName() + "." + anErrorCode);
	}

	public RestException(Throwable cause, ExceptionDetails exceptionDetails) {
		super(cause, exceptionDetails);
	}

	public RestException(Throwable cause, String anErrorCode, Object[] anErrorMessageArguments) {
		super(cause, RestException.class.getPackage().getName() + "." + anErrorCode, anErrorMessageArguments);
	}

	public RestException(Throwable cause, String anErrorCode) {
		super(cause, RestException.class.getPackage().getName() + "." + anErrorCode);
	}
}
