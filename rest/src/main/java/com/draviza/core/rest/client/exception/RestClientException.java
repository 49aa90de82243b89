package com.draviza.core.rest.client.exception;

import com.draviza.core.exception.impl.CoreException;
import com.draviza.core.exception.impl.ExceptionDetails;

/**
 * In case of low level issues (ex. the client can't be initialized, can't create Http connection, etc)
 * throws RestClientException.
 *
 */
public class RestClientException extends CoreException {

	private static final long serialVersionUID = 1L;

	/**
	 * Throw exception with java enum for accessing the proper message and error code
	 * @param exceptionDetails may be null
	 */
	public RestClientException(ExceptionDetails exceptionDetails) {
		super(exceptionDetails);
	}

	/**
	 * 
	 * @param anErrorCode error code given by exception messages properties
	 * @param anErrorMessageArguments list of arguments for the error message
	 */
	public RestClientException(String anErrorCode, Object[] anErrorMessageArguments)
	{
		// The error code is qualified with this class's package name, so "connect" becomes
		// "com.draviza.core.rest.client.exception.connect". A null code is appended as the text
		// "null".
		super(new StringBuilder().append(RestClientException.class.getPackage().getName()).append(".").append(anErrorCode).toString(), anErrorMessageArguments);
	}
	
	/**
	 * 
	 * @param anErrorCode error code given by exception messages properties
	 */
	public RestClientException(String anErrorCode)
	{
		// Same package-qualified code as the constructor above, without message arguments.
		super(new StringBuilder().append(RestClientException.class.getPackage().getName()).append(".").append(anErrorCode).toString());
	}

	/**
	 * Throw Rest client exception with java enum for accessing the proper message and error code 
	 * @param cause original exception
	 * @param exceptionDetails may be null
	 */
	public RestClientException(Throwable cause, ExceptionDetails exceptionDetails) {
		super(cause, exceptionDetails);
	}

	/**
	 * 
	 * @param cause original exception
	 * @param anErrorCode error code given by exception messages config file
	 * @param anErrorMessageArguments list of arguments for the error message
	 */
	public RestClientException(Throwable cause, String anErrorCode,
			Object[] anErrorMessageArguments) {
		// Keeps the cause and qualifies the code with the package name, as the other String
		// constructors do.
		super(cause, new StringBuilder().append(RestClientException.class.getPackage().getName()).append(".").append(anErrorCode).toString(), anErrorMessageArguments);
	}
	
	/**
	*
	* @param cause original exception
	* @param anErrorCode error code given by exception messages config file
	*/
	public RestClientException(Throwable cause, String anErrorCode) {
		super(cause, new StringBuilder().append(RestClientException.class.getPackage().getName()).append(".").append(anErrorCode).toString());
	}


}
