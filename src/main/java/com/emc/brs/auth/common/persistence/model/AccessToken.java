package com.emc.brs.auth.common.persistence.model;

/**
 * The token text as the authentication service issued it.
 */
public class AccessToken {

	private final String _token;

	public AccessToken(String token) {
		_token = token;
	}

	public String getToken() {
		return _token;
	}

}
