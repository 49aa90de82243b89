/*
 * Conversion failure raised when reading a message; both constructors delegate unchanged to
 * HttpMessageConversionException.
 */
package com.draviza.core.rest.http.converter;

public class HttpMessageNotReadableException extends HttpMessageConversionException {
	public HttpMessageNotReadableException(String anErrorCode) {
		super(anErrorCode);
	}

	public HttpMessageNotReadableException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
