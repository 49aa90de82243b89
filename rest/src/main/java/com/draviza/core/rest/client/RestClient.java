package com.draviza.core.rest.client;

import com.draviza.core.rest.http.HttpEntity;
import com.draviza.core.rest.http.HttpHeaders;
import com.draviza.core.rest.http.HttpMethod;
import com.draviza.core.rest.http.ResponseEntity;
import com.draviza.core.rest.http.client.RequestCallback;
import com.draviza.core.rest.http.client.ResponseExtractor;
import com.draviza.core.rest.service.exception.RestException;

import java.net.URI;
import java.util.Map;
import java.util.Set;

import org.springframework.core.ParameterizedTypeReference;

/**
 * Interface specifying a basic set of RESTful operations. Not intended to be used directly. Provides the
 * foundation for {@link RestClientTemplate}.
 */
public interface RestClient {

	/**
	 * Retrieve a representation by doing a GET on the specified URL.
	 * The response (if any) is converted and returned.
	 * <p>URI Template variables are expanded using the given URI variables, if any.
	 * @param url the URL
	 * @param responseType the type of the return value
	 * @param urlVariables the variables to expand the template
	 * @return the converted object
	 * @throws RestException if the request fails
	 */
	<T> T getForObject(String url, Class<T> responseType, Object... urlVariables) throws RestException;

	/**
	 * Retrieve a representation by doing a GET on the specified URL.
	 * The response (if any) is converted and returned.
	 * <p>URI Template variables are expanded using the given URI variables, if any.
	 * @param url the URL
	 * @param responseType the type of the return value
	 * @param urlVariables the variables to expand the template
	 * @return the converted object
	 * @throws RestException if the request fails
	 */
	<T> T getForObject(String url, Class<T> responseType, Map<String, ?> urlVariables) throws RestException;

	/**
	 * Retrieve a representation by doing a GET on the specified URL.
	 * The response (if any) is converted and returned.
	 * @param url the URL
	 * @param responseType the type of the return value
	 * @return the converted object
	 * @throws RestException if the request fails
	 */
	<T> T getForObject(URI url, Class<T> responseType) throws RestException;

	/**
	 * Retrieve an entity by doing a GET on the specified URL.
	 * The response is converted and stored in an {@link ResponseEntity}.
	 * <p>URI Template variables are expanded using the given URI variables, if any.
	 * @param url the URL
	 * @param responseType the type of the return value
	 * @param urlVariables the variables to expand the template
	 * @return the entity
	 * @throws RestException if the request fails
	 */
	<T> ResponseEntity<T> getForEntity(String url, Class<T> responseType, Object... urlVariables)
			throws RestException;

	/**
	 * Retrieve a representation by doing a GET on the URI template.
	 * The response is converted and stored in an {@link ResponseEntity}.
	 * <p>URI Template variables are expanded using the given map.
	 * @param url the URL
	 * @param responseType the type of the return value
	 * @param urlVariables the variables to expand the template
	 * @return the converted object
	 * @throws RestException if the request fails
	 */
	<T> ResponseEntity<T> getForEntity(String url, Class<T> responseType, Map<String, ?> urlVariables)
			throws RestException;
	
	/**
	 * Retrieve a representation by doing a GET on the URL.
	 * The response is converted and stored in an {@link ResponseEntity}.
	 * @param url the URL
	 * @param responseType the type of the return value
	 * @return the converted object
	 * @throws RestException if the request fails
	 */
	<T> ResponseEntity<T> getForEntity(URI url, Class<T> responseType) throws RestException;

	/**
	 * Retrieve all headers of the resource specified by the URI template.
	 * <p>URI Template variables are expanded using the given URI variables, if any.
	 * @param url the URL
	 * @param urlVariables the variables to expand in the template
	 * @return all HTTP headers of that resource
	 * @throws RestException if the request fails
	 */
	HttpHeaders headForHeaders(String url, Object... urlVariables) throws RestException;
	
	/**
	 * Retrieve all headers of the resource specified by the URI template.
	 * <p>URI Template variables are expanded using the given URI variables map.
	 * @param url the URL
	 * @param urlVariables the variables to expand in the template
	 * @return all HTTP headers of that resource
	 * @throws RestException if the request fails
	 */
	HttpHeaders headForHeaders(String url, Map<String, ?> urlVariables) throws RestException;

	/**
	 * Retrieve all headers of the resource specified by the URL.
	 * @param url the URL
	 * @return all HTTP headers of that resource
	 * @throws RestException if the request fails
	 */
	HttpHeaders headForHeaders(URI url) throws RestException;

	/**
	 * Create a new resource by POSTing the given object to the URI template,
	 * and returns the value of the {@code Location} header. This header typically indicates where the
	 * new resource is stored.
	 * <p>URI Template variables are expanded using the given URI variables, if any.
	 * <p>The {@code request} parameter can be a {@link HttpEntity} in order to add additional HTTP headers to
	 * the request.
	 * @param url the URL
	 * @param request the Object to be POSTED, may be {@code null}
	 * @param urlVariables the variables to expand in the template
	 * @return the value for the {@code Location} header
	 * @throws RestException if the request fails
	 * @see HttpEntity
	 */
	URI postForLocation(String url, Object request, Object... urlVariables)
			throws RestException;

	/**
	 * Create a new resource by POSTing the given object to the URI template,
	 * and returns the value of the {@code Location} header. This header typically indicates where the
	 * new resource is stored.
	 * <p>URI Template variables are expanded using the given URI variables map.
	 * <p>The {@code request} parameter can be a {@link HttpEntity} in order to add additional HTTP headers to
	 * the request.
	 * @param url the URL
	 * @param request the Object to be POSTed, may be {@code null}
	 * @param urlVariables the variables to expand in the template
	 * @return the value for the {@code Location} header
	 * @throws RestException if the request fails
	 * @see HttpEntity
	 */
	URI postForLocation(String url, Object request, Map<String, ?> urlVariables)
			throws RestException;

	/**
	 * Create a new resource by POSTing the given object to the URI,
	 * and returns the value of the {@code Location} header. This header typically indicates where the
	 * new resource is stored.
	 * <p>The {@code request} parameter can be a {@link HttpEntity} in order to add additional HTTP headers to the
	 * request.
	 * @param url the URL
	 * @param request the Object to be POSTed, may be {@code null}
	 * @return the value for the {@code Location} header
	 * @throws RestException if the request fails
	 * @see HttpEntity
	 */
	URI postForLocation(URI url, Object request) throws RestException;

	/**
	 * Create a new resource by POSTing the given object to the URI template,
	 * and returns the converted representation found in the response.
	 * <p>URI Template variables are expanded using the given URI variables, if any.
	 * @param url the URL
	 * @param request the Object to be POSTed, may be {@code null}
	 * @param responseType the type of the return value
	 * @param urlVariables the variables to expand in the template
	 * @return the converted object
	 * @throws RestException if the request fails
	 */
	<T> T postForObject(String url, Object request, Class<T> responseType,
			Object... urlVariables) throws RestException;

	/**
	 * Create a new resource by POSTing the given object to the URI template,
	 * and returns the converted representation found in the response.
	 * <p>URI Template variables are expanded using the given map.
	 * @param url the URL
	 * @param request the Object to be POSTed, may be {@code null}
	 * @param responseType the type of the return value
	 * @param urlVariables the variables to expand in the template
	 * @return the converted object
	 * @throws RestException if the request fails
	 */
	<T> T postForObject(String url, Object request, Class<T> responseType,
			Map<String, ?> urlVariables) throws RestException;

	/**
	 * Create a new resource by POSTing the given object to the URI,
	 * and returns the converted representation found in the response.
	 * @param url the URL
	 * @param request the Object to be POSTed, may be {@code null}
	 * @param responseType the type of the return value
	 * @return the converted object
	 * @throws RestException if the request fails
	 * @see #postForObject(String, Object, Class, Object...)
	 */
	<T> T postForObject(URI url, Object request, Class<T> responseType) throws RestException;

	/**
	 * Create a new resource by POSTing the given object to the URI template,
	 * and returns the response as {@link ResponseEntity}.
	 * <p>URI Template variables are expanded using the given URI variables, if any.
	 * @param url the URL
	 * @param request the Object to be POSTed, may be {@code null}
	 * @param responseType the type of the return value
	 * @param urlVariables the variables to expand in the template
	 * @return the converted object
	 * @throws RestException if the request fails
	 * @see #postForObject(String, Object, Class, Object...)
	 */
	<T> ResponseEntity<T> postForEntity(String url, Object request, Class<T> responseType,
			Object... urlVariables) throws RestException;

	/**
	 * Create a new resource by POSTing the given object to the URI template,
	 * and returns the response as {@link ResponseEntity}.
	 * <p>URI Template variables are expanded using the given map.
	 * @param url the URL
	 * @param request the Object to be POSTed, may be {@code null}
	 * @param responseType the type of the return value
	 * @param urlVariables the variables to expand in the template
	 * @return the converted object
	 * @throws RestException if the request fails
	 * @see #postForObject(String, Object, Class, Map)
	 */
	<T> ResponseEntity<T> postForEntity(String url, Object request, Class<T> responseType,
			Map<String, ?> urlVariables) throws RestException;

	/**
	 * Create a new resource by POSTing the given object to the URI,
	 * and returns the response as {@link ResponseEntity}.
	 * @param url the URL
	 * @param request the Object to be POSTed, may be {@code null}
	 * @param responseType the type of the return value
	 * @return the converted object
	 * @throws RestException if the request fails
	 * @see #postForObject(String, Object, Class, Object...)
	 */
	<T> ResponseEntity<T> postForEntity(URI url, Object request, Class<T> responseType)
			throws RestException;
	

	/**
	 * Create or update a resource by PUTting the given object to the URI.
	 * <p>URI Template variables are expanded using the given URI variables, if any.
	 * @param url the URL
	 * @param request the Object to be PUT, may be {@code null}
	 * @param urlVariables the variables to expand in the template
	 * @throws RestException if the request fails
	 */
	void put(String url, Object request, Object... urlVariables) throws RestException;

	/**
	 * Create or update a resource by PUTting the given object to the URI.
	 * <p>URI Template variables are expanded using the given map.
	 * @param url the URL
	 * @param request the Object to be PUT, may be {@code null}
	 * @param urlVariables the variables to expand in the template
	 * @throws RestException if the request fails
	 */
	void put(String url, Object request, Map<String, ?> urlVariables) throws RestException;

	/**
	 * Create or update a resource by PUTting the given object to the URI.
	 * @param url the URL
	 * @param request the Object to be PUT, may be {@code null}
	 * @throws RestException if the request fails
	 */
	void put(URI url, Object request) throws RestException;
	
	/**
	 * Delete the resources at the specified URI.
	 * <p>URI Template variables are expanded using the given URI variables, if any.
	 * @param url the URL
	 * @param urlVariables the variables to expand in the template
	 * @throws RestException if the request fails
	 */
	void delete(String url, Object... urlVariables) throws RestException;

	/**
	 * Delete the resources at the specified URI.
	 * <p>URI Template variables are expanded using the given map.
	 * @param url the URL
	 * @param urlVariables the variables to expand in the template
	 * @throws RestException if the request fails
	 */
	void delete(String url, Map<String, ?> urlVariables) throws RestException;

	/**
	 * Delete the resources at the specified URI.
	 * @param url the URL
	 * @throws RestException if the request fails
	 */
	void delete(URI url) throws RestException;

	/**
	 * Return the value of the Allow header for the given URL.
	 * <p>URI Template variables are expanded using the given URI variables, if any.
	 * @param url the URL
	 * @param urlVariables the variables to expand in the template
	 * @return the value of the allow header
	 * @throws RestException if the request fails
	 */
	Set<HttpMethod> optionsForAllow(String url, Object... urlVariables) throws RestException;

	/**
	 * Return the value of the Allow header for the given URL.
	 * <p>URI Template variables are expanded using the given map.
	 * @param url the URL
	 * @param urlVariables the variables to expand in the template
	 * @return the value of the allow header
	 * @throws RestException if the request fails
	 */
	Set<HttpMethod> optionsForAllow(String url, Map<String, ?> urlVariables) throws RestException;

	/**
	 * Return the value of the Allow header for the given URI.
	 * @param url the URL
	 * @return the value of the allow header
	 * @throws RestException if the request fails
	 */
	Set<HttpMethod> optionsForAllow(URI url) throws RestException;


	/**
	 * Execute the HTTP method to the given URI template, writing the given request entity to the request, and
	 * returns the response as {@link ResponseEntity}. The given {@code responseType} is used to convert the response
	 * body; use {@link #exchange(String, HttpMethod, HttpEntity, ParameterizedTypeReference, Object...)} for
	 * responses that return parameterized types.
	 * <p>URI Template variables are expanded using the given URI variables, if any.
	 * @param url the URL
	 * @param method the HTTP method (GET, POST, etc)
	 * @param requestEntity the entity (headers and/or body) to write to the request, may be {@code null}
	 * @param responseType the type of the return value
	 * @param urlVariables the variables to expand the template
	 * @return the response as entity
	 * @throws RestException if the request fails
	 */
	<T> ResponseEntity<T> exchange(String url, HttpMethod method,
			HttpEntity<?> requestEntity, Class<T> responseType, Object... urlVariables)
			throws RestException;

	/**
	 * Execute the HTTP method to the given URI template, writing the given request entity to the request, and
	 * returns the response as {@link ResponseEntity}. The given {@code responseType} is used to convert the response
	 * body.
	 * <p>URI Template variables are expanded using the given map.
	 * @param url the URL
	 * @param method the HTTP method (GET, POST, etc)
	 * @param requestEntity the entity (headers and/or body) to write to the request, may be {@code null}
	 * @param responseType the type of the return value
	 * @param urlVariables the variables to expand in the template
	 * @return the response as entity
	 * @throws RestException if the request fails
	 */
	<T> ResponseEntity<T> exchange(String url, HttpMethod method,
			HttpEntity<?> requestEntity, Class<T> responseType, Map<String, ?> urlVariables)
			throws RestException;

	/**
	 * Execute the HTTP method to the given URL, writing the given request entity to the request, and returns the
	 * response as {@link ResponseEntity}. The given {@code responseType} is used to convert the response body; use
	 * {@link #exchange(URI, HttpMethod, HttpEntity, ParameterizedTypeReference)} for responses that return
	 * parameterized types.
	 * @param url the URL
	 * @param method the HTTP method (GET, POST, etc)
	 * @param requestEntity the entity (headers and/or body) to write to the request, may be {@code null}
	 * @param responseType the type of the return value
	 * @return the response as entity
	 * @throws RestException if the request fails
	 */
	<T> ResponseEntity<T> exchange(URI url, HttpMethod method,
			HttpEntity<?> requestEntity, Class<T> responseType) throws RestException;

	/**
	 * Execute the HTTP method to the given URI template, writing the given request entity to the request, and
	 * returns the response as {@link ResponseEntity}. The given {@code responseType} is used to convert the response
	 * body.
	 * <p>URI Template variables are expanded using the given URI variables, if any.
	 * @param url the URL
	 * @param method the HTTP method (GET, POST, etc)
	 * @param requestEntity the entity (headers and/or body) to write to the request, may be {@code null}
	 * @param responseType the type of the return value
	 * @param urlVariables the variables to expand the template
	 * @return the response as entity
	 * @throws RestException if the request fails
	 */
	<T> ResponseEntity<T> exchange(String url, HttpMethod method, HttpEntity<?> requestEntity,
			ParameterizedTypeReference<T> responseType, Object... urlVariables) throws RestException;

	/**
	 * Execute the HTTP method to the  given URI template, writing the given request entity to the request, and
	 * returns the response as {@link ResponseEntity}. The given {@code responseType} is used to convert the response
	 * body.
	 * <p>URI Template variables are expanded using the given map.
	 * @param url the URL
	 * @param method the HTTP method (GET, POST, etc)
	 * @param requestEntity the entity (headers and/or body) to write to the request, may be {@code null}
	 * @param responseType the type of the return value
	 * @param urlVariables the variables to expand the template
	 * @return the response as entity
	 * @throws RestException if the request fails
	 */
	<T> ResponseEntity<T> exchange(String url, HttpMethod method, HttpEntity<?> requestEntity,
			ParameterizedTypeReference<T> responseType, Map<String, ?> urlVariables) throws RestException;

	/**
	 * Execute the HTTP method to the given URL, writing the given request entity to the request, and
	 * returns the response as {@link ResponseEntity}. The given {@code responseType} is used to
	 * convert the response body.
	 * @param url the URL
	 * @param method the HTTP method (GET, POST, etc)
	 * @param requestEntity the entity (headers and/or body) to write to the request, may be {@code null}
	 * @param responseType a {@code ParameterizedTypeReference}
	 * @return the response as entity
	 * @throws RestException if the request fails
	 */
	<T> ResponseEntity<T> exchange(URI url, HttpMethod method, HttpEntity<?> requestEntity,
			ParameterizedTypeReference<T> responseType) throws RestException;

	/**
	 * Execute the HTTP method to the given URL template, preparing the request with the
	 * {@link RequestCallback}, and reading the response with a {@link ResponseExtractor}.
	 * <p>URI Template variables are expanded using the given URI variables, if any.
	 * @param url the URL
	 * @param method the HTTP method (GET, POST, etc)
	 * @param requestCallback object that prepares the request (can be {@code null})
	 * @param responseExtractor object that extracts the return value from the response (can be {@code null})
	 * @param urlVariables the variables to expand in the template
	 * @return an arbitrary object, as returned by the {@link ResponseExtractor}
	 * @throws RestException if the request fails
	 */
	<T> T execute(String url, HttpMethod method,
			RequestCallback requestCallback, ResponseExtractor<T> responseExtractor, Object... urlVariables)
			throws RestException;

	/**
	 * Execute the HTTP method to the given URL template, preparing the request with the
	 * {@link RequestCallback}, and reading the response with a {@link ResponseExtractor}.
	 * <p>URI Template variables are expanded using the given map.
	 * @param url the URL
	 * @param method the HTTP method (GET, POST, etc)
	 * @param requestCallback object that prepares the request (can be {@code null})
	 * @param responseExtractor object that extracts the return value from the response (can be {@code null})
	 * @param urlVariables the variables to expand in the template
	 * @return an arbitrary object, as returned by the {@link ResponseExtractor}
	 * @throws RestException if the request fails
	 */
	<T> T execute(String url, HttpMethod method,
			RequestCallback requestCallback, ResponseExtractor<T> responseExtractor, Map<String, ?> urlVariables)
			throws RestException;


	/**
	 * Execute the HTTP method to the given URL, preparing the request with the {@link RequestCallback},
	 * and reading the response with a {@link ResponseExtractor}.
	 * @param url the URL
	 * @param method the HTTP method (GET, POST, etc)
	 * @param requestCallback object that prepares the request (can be {@code null})
	 * @param responseExtractor object that extracts the return value from the response (can be {@code null})
	 * @return an arbitrary object, as returned by the {@link ResponseExtractor}
	 * @throws RestException if the request fails
	 */
	<T> T execute(URI url, HttpMethod method, RequestCallback requestCallback,
			ResponseExtractor<T> responseExtractor) throws RestException;
}
