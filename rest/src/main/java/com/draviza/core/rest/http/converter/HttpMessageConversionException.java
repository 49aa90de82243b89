/*
 * Exception for message conversion failures, built on RestClientException; the two-argument
 * constructor passes the cause first to its superclass.
 */
package com.draviza.core.rest.http.converter;

import com.draviza.core.rest.client.exception.RestClientException;

public class HttpMessageConversionException extends RestClientException {
	public HttpMessageConversionException(String anErrorCode) {
		super(anErrorCode);
	}

	public HttpMessageConversionException(String msg, Throwable cause) {
		super(cause, msg);
	}
}
