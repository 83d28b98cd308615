/*
 * Plugs into Spring's RestTemplate error handling and turns 4xx and 5xx HTTP responses into
 * exceptions that carry the server's error message. hasError and handleError both resolve the
 * status through getHttpStatusCode, which turns an unrecognized raw code into a BRException.
 * handleError then reads the body once and decodes it with the Content-Type charset or the
 * ISO-8859-1 fallback. It parses the decoded text as an AuthServiceResponse to take out its
 * ErrorMessage. If reading or parsing the body fails, the message is null rather than a second
 * exception.
 */
package com.emc.brs.auth.client.template.impl;

import com.emc.brs.auth.common.exception.BRException;
import com.emc.brs.auth.common.exception.BRHttpErrorException;
import com.emc.brs.auth.common.exception.ErrorMessage;
import com.emc.brs.auth.common.persistence.model.AuthServiceResponse;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.client.ResponseErrorHandler;

public class DefaultBRResponseErrorHandler implements ResponseErrorHandler {

	/**
	 * Used when the response has no Content-Type or its Content-Type names no charset.
	 */
	private static final String _DEFAULT_RESPONSE_CHARSET_NAME = "ISO-8859-1";

	@Override
	public boolean hasError(ClientHttpResponse response) throws IOException {
		return hasError(getHttpStatusCode(response));
	}

	@Override
	public void handleError(ClientHttpResponse response) throws IOException {
		HttpStatus statusCode = getHttpStatusCode(response);
		// Only 4xx and 5xx become a BRHttpErrorException; any other status that reaches here, such
		// as 302, gets a generic BRException.
		if ((statusCode.series() == HttpStatus.Series.CLIENT_ERROR)
				|| (statusCode.series() == HttpStatus.Series.SERVER_ERROR))
			throw new BRHttpErrorException(statusCode, response.getStatusText(),
					getResponseBodyAsErrorMessage(response));
		else
			throw new BRException("Unknown status code [" + statusCode + "]");
	}

	private HttpStatus getHttpStatusCode(ClientHttpResponse response) throws IOException {
		HttpStatus statusCode;
		try {
			// getStatusCode throws IllegalArgumentException for a raw code with no HttpStatus
			// constant, and that is rethrown with the raw code and status text.
			statusCode = response.getStatusCode();
		} catch (IllegalArgumentException ex) {
			throw new BRException("Unknown HTTP status code [" + response.getRawStatusCode() + "] "
					+ response.getStatusText());
		}
		return statusCode;
	}

	/**
	 * Example: 404 is CLIENT_ERROR and 503 is SERVER_ERROR, so both return true; 200 and 302
	 * return false.
	 */
	protected boolean hasError(HttpStatus statusCode) {
		return ((statusCode.series() == HttpStatus.Series.CLIENT_ERROR)
				|| (statusCode.series() == HttpStatus.Series.SERVER_ERROR));
	}

	private byte[] getResponseBody(ClientHttpResponse response) {
		try {
			// Read errors are swallowed, so a missing or unreadable body produces a null message
			// instead of a failure on top of the HTTP error.
			InputStream responseBody = response.getBody();
			if (responseBody != null)
				return FileCopyUtils.copyToByteArray(responseBody);
		} catch (IOException ex) {
			// ignore
		}
		return null;
	}

	private String getResponseBodyAsString(ClientHttpResponse response) {
		byte[] responseBody = getResponseBody(response);
		if (responseBody != null) {
			try {
				return new String(responseBody, getCharsetName(response));
			} catch (UnsupportedEncodingException ex) {
				throw new BRException("Unsupported encoding: " + ex.getMessage());
			}
		}
		return null;
	}
	
	private ErrorMessage getResponseBodyAsErrorMessage(ClientHttpResponse response) {
		
		String responseBodyString = getResponseBodyAsString(response);
		
		ErrorMessage result = null;
		
		if (responseBodyString != null) {
		
			ObjectMapper mapper = new ObjectMapper();
			try{
				
			    // Parses into the raw AuthServiceResponse type; a body that is not this JSON
			    // shape, or any parse error, leaves result null.
			    AuthServiceResponse<?> authServiceResponse = mapper.readValue(responseBodyString, AuthServiceResponse.class);
			    
			    if (authServiceResponse != null) {
			    	
			    	result = authServiceResponse.getMessage();
			    	
			    }
			    
			} catch (Exception ex) {
				// body is not a service response; no error message
			}
			
		}
		
		return result;
		
	}

	private Charset getCharset(ClientHttpResponse response) {
		HttpHeaders headers = response.getHeaders();
		MediaType contentType = headers.getContentType();
		return (contentType != null ? contentType.getCharSet() : null);
	}

	/**
	 * Example: "application/json;charset=UTF-8" gives "UTF-8", while "application/json" alone
	 * gives ISO-8859-1.
	 */
	private String getCharsetName(ClientHttpResponse response) {
		Charset responseCharset = getCharset(response);
		return (responseCharset != null ? responseCharset.name() : _DEFAULT_RESPONSE_CHARSET_NAME);
	}

}
