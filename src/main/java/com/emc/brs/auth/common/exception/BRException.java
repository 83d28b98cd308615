package com.emc.brs.auth.common.exception;

/**
 * Unchecked, so it can leave methods that declare only IOException.
 */
public class BRException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public BRException(String message) {
		super(message);
	}

}
