/*
 * Subclass of BaseException with no logic of its own: every constructor forwards its arguments
 * unchanged to the matching superclass constructor.
 */
package com.draviza.core.exception.impl;

public class ModuleException extends BaseException {

	private static final long serialVersionUID = -8435788538003570012L;

	public ModuleException(ExceptionDetails exceptionDetails) {
		super(exceptionDetails);
	}

	public ModuleException(String anErrorCode, Object[] anErrorMessageArguments) {
		super(anErrorCode, anErrorMessageArguments);
	}

	public ModuleException(String anErrorCode) {
		super(anErrorCode);
	}

	/**
	 * A cause passed here appears in the stack trace, while getMessage still resolves the error
	 * code.
	 */
	public ModuleException(Throwable cause, ExceptionDetails exceptionDetails) {
		super(cause, exceptionDetails);
	}

	public ModuleException(Throwable cause, String anErrorCode, Object[] anErrorMessageArguments) {
		super(cause, anErrorCode, anErrorMessageArguments);
	}

	public ModuleException(Throwable cause, String anErrorCode) {
		super(cause, anErrorCode);
	}
}
