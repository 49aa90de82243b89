/*
 * Runtime exception that carries an ExceptionDetails and resolves its message text only when
 * getMessage is called. It asks the messageSource bean of the application context to format the
 * stored error code with the stored arguments. Every convenience constructor funnels into the
 * cause-and-details constructor, wrapping code and arguments in a new ExceptionDetails, and a null
 * cause or null argument array is passed on unchanged.
 */
package com.draviza.core.exception.impl;

import com.draviza.core.exception.IBaseException;
import com.draviza.core.i18n.ICustomResourceBundleMessageSource;
import com.draviza.core.utils.ApplicationContextProvider;

public class CoreException extends RuntimeException implements IBaseException {

	private static final long serialVersionUID = 3170395866128467592L;

	private ExceptionDetails exceptionDetails;

	public CoreException(Throwable cause, ExceptionDetails exceptionDetails) {
		super(cause);
		this.exceptionDetails = exceptionDetails;
	}

	public CoreException(ExceptionDetails exceptionDetails) {
		this.exceptionDetails = exceptionDetails;
	}

	public CoreException(Throwable cause, String anErrorCode, Object[] anErrorMessageArguments) {
		this(cause, new ExceptionDetails(anErrorCode, anErrorMessageArguments));
	}

	public CoreException(Throwable cause, String anErrorCode) {
		this(cause, anErrorCode, null);
	}

	public CoreException(String anErrorCode) {
		this(null, anErrorCode, null);
	}

	public CoreException(String anErrorCode, Object[] anErrorMessageArguments) {
		this(null, anErrorCode, anErrorMessageArguments);
	}

	@Override
	public ExceptionDetails getExceptionDetails() {
		return exceptionDetails;
	}

	@Override
	public void setExceptionDetails(ExceptionDetails exceptionDetails) {
		this.exceptionDetails = exceptionDetails;
	}

	@Override
	public String getMessage() {
		// Looked up on each call and never cached, so getMessage needs the context loaded and
		// exceptionDetails non-null at that moment.
		ICustomResourceBundleMessageSource messageSource = (ICustomResourceBundleMessageSource) ApplicationContextProvider
				.getBean("messageSource");
		return messageSource.getMessage(this.exceptionDetails.getErrorCode(), this.exceptionDetails
				.getErrorMessageArguments());
	}
}
