package com.emc.brs.auth.client.api.impl;

import com.emc.brs.auth.client.api.BRSecurityToken;
import com.emc.brs.auth.common.persistence.model.AccessToken;
import com.nimbusds.jose.JWEObject;

import java.text.ParseException;

/**
 * The access token parsed as a compact JWE, still encrypted.
 */
public class DefaultBRSecurityToken implements BRSecurityToken {

	private final JWEObject _encryptedToken;

	public DefaultBRSecurityToken(AccessToken accessToken) throws ParseException {
		_encryptedToken = JWEObject.parse(accessToken.getToken());
	}

	@Override
	public JWEObject getEncryptedToken() {
		return _encryptedToken;
	}

}
