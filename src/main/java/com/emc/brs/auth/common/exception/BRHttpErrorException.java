package com.emc.brs.auth.common.exception;

import org.springframework.http.HttpStatus;

/**
 * A 4xx or 5xx reply. errorMessage is null when the body was not an AuthServiceResponse.
 */
public class BRHttpErrorException extends BRException {

	private static final long serialVersionUID = 1L;
	private final HttpStatus _status;
	private final ErrorMessage _errorMessage;

	public BRHttpErrorException(HttpStatus status, String statusText, ErrorMessage errorMessage) {

		super(status.value() + " " + statusText
				+ (errorMessage != null ? ": " + errorMessage.getDescription() : ""));
		_status = status;
		_errorMessage = errorMessage;

	}

	public HttpStatus getStatus() {
		return _status;
	}

	public ErrorMessage getErrorMessage() {
		return _errorMessage;
	}

}
