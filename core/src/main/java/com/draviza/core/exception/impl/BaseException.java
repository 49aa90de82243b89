/*
 * Checked exception whose message is resolved from its ExceptionDetails each time getMessage is
 * called, not fixed when it is built. The shorter constructors chain down to the
 * cause-plus-details constructor, wrapping a code and arguments in a new ExceptionDetails.
 * getMessage then looks up the messageSource bean and resolves the stored error code and
 * arguments.
 */
package com.draviza.core.exception.impl;

import com.draviza.core.exception.IBaseException;
import com.draviza.core.i18n.ICustomResourceBundleMessageSource;
import com.draviza.core.utils.ApplicationContextProvider;

public class BaseException extends Exception implements IBaseException {

	private static final long serialVersionUID = -9105101331785643996L;

	private ExceptionDetails exceptionDetails;

	public BaseException(Throwable cause, ExceptionDetails exceptionDetails) {
		super(cause);
		this.exceptionDetails = exceptionDetails;
	}

	public BaseException(ExceptionDetails exceptionDetails) {
		this.exceptionDetails = exceptionDetails;
	}

	public BaseException(Throwable cause, String anErrorCode, Object[] anErrorMessageArguments) {
		this(cause, new ExceptionDetails(anErrorCode, anErrorMessageArguments));
	}

	public BaseException(Throwable cause, String anErrorCode) {
		this(cause, anErrorCode, null);
	}

	public BaseException(String anErrorCode) {
		this(null, anErrorCode, null);
	}

	public BaseException(String anErrorCode, Object[] anErrorMessageArguments) {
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
		// The bean is fetched on every call, so a bean named messageSource must exist in the
		// context; the cast fails if it does not implement ICustomResourceBundleMessageSource.
		ICustomResourceBundleMessageSource messageSource = (ICustomResourceBundleMessageSource) ApplicationContextProvider
				.getBean("messageSource");
		// The two-argument overload is used, so the locale is whatever the message source reports
		// as current.
		return messageSource.getMessage(this.exceptionDetails.getErrorCode(), this.exceptionDetails
				.getErrorMessageArguments());
	}
}
