package com.draviza.core.rest.http.converter;

import com.draviza.core.rest.http.HttpInputMessage;
import com.draviza.core.rest.http.MediaType;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * 
 * Specialization of {@link HttpMessageConverter} that can read generic types.
 */
public interface GenericHttpMessageConverter<T> extends HttpMessageConverter<T> {

	/**
	 * Indicates whether the given class and media type can be read by this
	 * converter.
	 * 
	 * @param type
	 *            the type to test for readability
	 * @param contextClass
	 *            the class that is used as the basis for {@code type}, or
	 *            {@code null} if no context is available
	 * @param mediaType
	 *            the media type to read, can be {@code null} if not specified.
	 *            Typically the value of a {@code Content-Type} header.
	 * @return {@code true} if readable; {@code false} otherwise
	 */
	boolean canRead(Type type, Class<?> contextClass, MediaType mediaType);

	/**
	 * Read an object of the given type form the given input message, and
	 * returns it.
	 * 
	 * @param type
	 *            the type of object to return. This type must have previously
	 *            been passed to the
	 *            {@link #canRead canRead} method of this interface, which must
	 *            have returned {@code true}.
	 * @param contextClass
	 *            the class that is used as the basis for {@code type}, or
	 *            {@code null} if no context is available
	 * @param inputMessage
	 *            the HTTP input message to read from
	 * @return the converted object
	 * @throws IOException
	 *             in case of I/O errors
	 * @throws HttpMessageNotReadableException
	 *             in case of conversion errors
	 */
	T read(Type type, Class<?> contextClass, HttpInputMessage inputMessage)
			throws IOException, HttpMessageNotReadableException;

}
