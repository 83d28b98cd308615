/*
 * Deserialization target for processToken; the JSON key token carries the string that ClientProxy
 * turns into an AccessToken, and it is null when the key is absent.
 */
package com.emc.brs.auth.proxy.core;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ProcessTokenInput implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String _token;
	
	public ProcessTokenInput() {

	}
	
	public ProcessTokenInput(String token) {
		
		setToken(token);
		
	}

	@JsonProperty("token")
	public void setToken(String token) {
		_token = token;
	}
	
	@JsonProperty("token")
	public String getToken() {
		return _token;
	}

}
