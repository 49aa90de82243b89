package com.draviza.core.rest.http.converter;

/**
 * 
 * Exception thrown from {@link HttpMessageConverter#write} when the message
 * cannot be written.
 */
public class HttpMessageNotWritableException extends HttpMessageConversionException {

	public HttpMessageNotWritableException(String anErrorCode) {
		super(anErrorCode);
	}

	/**
	 * Message comes first; HttpMessageConversionException moves the cause ahead when calling its
	 * parent.
	 */
	public HttpMessageNotWritableException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
