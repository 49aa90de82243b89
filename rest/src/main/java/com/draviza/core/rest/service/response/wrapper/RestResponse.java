package com.draviza.core.rest.service.response.wrapper;

import java.io.Serializable;

/**
 * Response of a REST service: its outcome and, on failure, the error code, message and trace.
 *
 * @param <T> the concrete response type
 */
public class RestResponse<T extends RestResponse<T>> implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * False until set, so a response never processed reads as failed.
	 */
	private boolean success;

	private String errorCode;

	private String errorMessage;

	/**
	 * Filled only when the invoker enables tracing, and null otherwise.
	 */
	private String errorTrace;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorTrace() {
		return errorTrace;
	}

	public void setErrorTrace(String errorTrace) {
		this.errorTrace = errorTrace;
	}
}
