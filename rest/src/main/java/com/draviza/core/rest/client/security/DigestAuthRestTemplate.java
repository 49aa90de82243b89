/*
 * Adds HTTP Digest authentication to the REST template by wrapping its execution. Each call first
 * looks for a challenge cached for the URI's host and, if one is found, builds a digest header
 * with Apache HttpClient's DigestScheme and adds it ahead of the caller's callback. The wrapper
 * returned by getErrorHandler turns a 401 response that carries a WWW-Authenticate value into
 * DigestUnAuthorizedException. doExecute catches that exception, stores the new challenge for the
 * host, answers it and retries once. The host-to-challenge cache is the only state shared between
 * calls.
 */
package com.draviza.core.rest.client.security;

import com.draviza.core.rest.client.RestClientTemplate;
import com.draviza.core.rest.client.exception.RestClientException;
import com.draviza.core.rest.http.HttpMethod;
import com.draviza.core.rest.http.HttpStatus;
import com.draviza.core.rest.http.client.ClientHttpRequest;
import com.draviza.core.rest.http.client.ClientHttpResponse;
import com.draviza.core.rest.http.client.DefaultResponseErrorHandler;
import com.draviza.core.rest.http.client.RequestCallback;
import com.draviza.core.rest.http.client.ResponseErrorHandler;
import com.draviza.core.rest.http.client.ResponseExtractor;

import java.io.IOException;
import java.net.URI;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.Header;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.impl.auth.DigestScheme;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpRequest;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.Assert;

public class DigestAuthRestTemplate extends RestClientTemplate {

	private static final Logger LOGGER = LoggerFactory.getLogger(DigestAuthRestTemplate.class);

	/**
	 * Used both to read the server's challenge and to label the header that DigestScheme parses.
	 */
	protected static final String WWW_AUTHENTICATE = "WWW-Authenticate";

	/**
	 * Wrapped from the start, so 401 detection works even if setErrorHandler is never called.
	 */
	ResponseErrorHandler errorHandler = new DigestErrorHandlerWrapper(new DefaultResponseErrorHandler());

	/**
	 * Stays null after the no-argument constructor until setCredentials is called; createSolution
	 * passes it unchanged to DigestScheme.authenticate.
	 */
	protected Credentials credentials;

	/**
	 * {@inheritDoc}
	 * <p>By setting this property, the default error handler can be overridden.
	 */
	public void setErrorHandler(ResponseErrorHandler errorHandler) {
		Assert.notNull(errorHandler, "'errorHandler' must not be null");
		
		// The caller's handler is always wrapped, so the 401 check runs before it.
		this.errorHandler = new DigestErrorHandlerWrapper(errorHandler);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ResponseErrorHandler getErrorHandler() {
		return this.errorHandler;
	}

	/**
	 * Keyed by URI.getHost() alone, so one host on different ports or schemes shares one entry. A
	 * later challenge for the same host replaces the earlier one.
	 */
	protected ConcurrentHashMap<String, String> hostChallengeCache = new ConcurrentHashMap<>();

	public DigestAuthRestTemplate() {
	}

	public DigestAuthRestTemplate(String username, String password) {
		this.credentials = new UsernamePasswordCredentials(username, password);
	}

	public DigestAuthRestTemplate(Credentials credentials) {
		this.credentials = credentials;
	}

	public void setCredentials(Credentials credentials) {
		this.credentials = credentials;
	}

	/**
	 * Makes at most two attempts: one with the cached solution, if any, and one after a 401 with a
	 * fresh challenge. A second 401 from the retry is not caught and propagates to the caller.
	 */
	@Override
	protected <T> T doExecute(URI url, HttpMethod method, RequestCallback requestCallback,
			ResponseExtractor<T> responseExtractor) throws RestClientException {
		try {
			// Null when the host has no cached challenge or the cached one cannot be answered, so
			// the first attempt goes out without a digest header.
			final Header solution = createSolution(url, method);

			// keep the original callback so a retry does not carry the stale solution
			RequestCallback solutionRequestCallback = requestCallback;
			if (solution != null) {
				solutionRequestCallback = new DigestSolutionRequestCallbackWrapper(solution, requestCallback);
			}

			return super.doExecute(url, method, solutionRequestCallback, responseExtractor);

		} catch (DigestUnAuthorizedException digestUnAuthExp) {
			// A non-null challenge overwrites the host's cache entry before it is answered.
			final Header solution = createSolution(url, method, digestUnAuthExp.getChallenge());

			if (solution == null) {

				// With no answer possible, the caller sees the 401 as this exception.
				throw digestUnAuthExp;
			}

			final DigestSolutionRequestCallbackWrapper dgRequestCallbackWrapper = new DigestSolutionRequestCallbackWrapper(
					solution, requestCallback);

			return super.doExecute(url, method, dgRequestCallbackWrapper, responseExtractor);

		}

	}

	protected Header createSolution(URI uri, HttpMethod method) {
		return createSolution(uri, method, null);
	}

	protected Header createSolution(URI uri, HttpMethod method, String challenge) {
		long initTime = System.currentTimeMillis();
		if (challenge == null) {
			challenge = hostChallengeCache.get(uri.getHost());

			if (challenge == null) {
				return null;
			}
		} else {
			// Cached before parsing, so even a challenge that fails to parse replaces the previous
			// entry.
			hostChallengeCache.put(uri.getHost(), challenge);
		}

		Header challengeHeader = new BasicHeader(WWW_AUTHENTICATE, challenge);

		// A new scheme and context on every call mean no digest state carries over between
		// requests.
		DigestScheme digestSolutionProvider = new DigestScheme();

		HttpContext httpContext = new BasicHttpContext();

		try {
			digestSolutionProvider.processChallenge(challengeHeader);

			return digestSolutionProvider.authenticate(this.credentials,
					new BasicHttpRequest(method.name(), uri.getRawQuery() == null ? uri.getPath()
							: uri.getPath() + "?" + uri.getRawQuery()), httpContext);
		} catch (Exception e) {
			// Parse or authentication failures are logged, and control falls through to return
			// null.
			LOGGER.error(new StringBuilder("couldn't parse new challenge ").append(challenge).toString(), e);
		} finally {
			long endTime = System.currentTimeMillis();
			// Elapsed milliseconds are printed to standard output on every path, including
			// success.
			System.out.println(new StringBuilder("tiempo total: ").append(endTime - initTime).toString());
		}

		return null;
	}

	protected class DigestErrorHandlerWrapper implements ResponseErrorHandler {

		ResponseErrorHandler wrappedResponseErrorHandler;

		public DigestErrorHandlerWrapper(ResponseErrorHandler wrappedResponseErrorHandler) {
			Assert.notNull(wrappedResponseErrorHandler, "'wrappedResponseErrorHandler' must not be null");

			this.wrappedResponseErrorHandler = wrappedResponseErrorHandler;
		}

		public boolean hasError(ClientHttpResponse response) throws IOException {

			// A 401 counts as an error even when the wrapped handler would accept it.
			if (response.getStatusCode().equals(HttpStatus.UNAUTHORIZED)
					|| wrappedResponseErrorHandler.hasError(response)) {
				return true;
			}

			return false;
		}

		public void handleError(ClientHttpResponse response) throws IOException {
			final HttpStatus statusCode = response.getStatusCode();

			if (statusCode.equals(HttpStatus.UNAUTHORIZED)) {

				List<String> wwwAuthHeaders = response.getHeaders().get(WWW_AUTHENTICATE);

				if (wwwAuthHeaders != null) {
					// Only the first WWW-Authenticate value is used.
					String challenge = wwwAuthHeaders.get(0);
					if (challenge != null) {
						throw new DigestUnAuthorizedException(challenge);
					}
				}

			}
			// Non-401 errors and 401 responses without a challenge go to the wrapped handler.
			wrappedResponseErrorHandler.handleError(response);
		}

	}

	protected class DigestUnAuthorizedException extends RestClientException {

		private static final long serialVersionUID = -4653162521885832143L;

		private String challenge;

		public DigestUnAuthorizedException(String challenge) {
			// The message is the string form of the 401 status.
			super("" + HttpStatus.UNAUTHORIZED);
			this.challenge = challenge;
		}

		public String getChallenge() {
			return challenge;
		}

	}

	/**
	 * 
	 * Es necesario implementar esto porque el challenge sólo se envía cuando no hay ninguna autorización. Esto
	 * provocará que una vez que una peticion da error porque ha caducado el challenge, el subsiguiente challenge sea algo así 
	 * 
	 * <p>
	 * WWW-Authenticate Digest domain="/", nonce="...",
	 * opaque="00000000000000000000000000000000", stale=true,
	 * algorithm="MD5",
	 * </p>
	 * Y para los challenges con este parámetro el interceptor debe de facilitar una segunda solución distinta al WWW-Authenticate anterior
	 * 
	 *
	 */
	protected class DigestSolutionRequestCallbackWrapper implements RequestCallback {

		private Header solution;

		private RequestCallback wrappedRequestCallback;

		public DigestSolutionRequestCallbackWrapper(Header solution, RequestCallback wrappedRequestCallback) {
			this.solution = solution;
			this.wrappedRequestCallback = wrappedRequestCallback;
		}

		public void doWithRequest(ClientHttpRequest request) throws IOException {
			// add appends the header instead of replacing it, and it runs before the wrapped
			// callback, which may be null.
			request.getHeaders().add(solution.getName(), solution.getValue());

			if (wrappedRequestCallback != null) {
				wrappedRequestCallback.doWithRequest(request);
			}
		}

	}

}
