/*
 * Adds no behaviour to BaseException: each constructor forwards its arguments to the matching
 * superclass constructor, so the message still comes from the error code through the messageSource
 * bean.
 */
package com.draviza.core.exception.impl;

public class BusinessException extends BaseException {

	private static final long serialVersionUID = 4507704303661546996L;

	public BusinessException(ExceptionDetails exceptionDetails) {
		super(exceptionDetails);
	}

	public BusinessException(String anErrorCode, Object[] anErrorMessageArguments) {
		super(anErrorCode, anErrorMessageArguments);
	}

	public BusinessException(String anErrorCode) {
		super(anErrorCode);
	}

	/**
	 * The cause is kept for chaining, but the message is taken from the details, not from the
	 * cause.
	 */
	public BusinessException(Throwable cause, ExceptionDetails exceptionDetails) {
		super(cause, exceptionDetails);
	}

	public BusinessException(Throwable cause, String anErrorCode, Object[] anErrorMessageArguments) {
		super(cause, anErrorCode, anErrorMessageArguments);
	}

	public BusinessException(Throwable cause, String anErrorCode) {
		super(cause, anErrorCode);
	}
}
