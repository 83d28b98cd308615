package com.emc.brs.auth.common.security.impl;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

public class InMemoryPrivateKeyCache {

	private PrivateKey _privateKey;

	/**
	 * Takes a PKCS#8 PEM RSA private key ("-----BEGIN PRIVATE KEY-----").
	 */
	public void setPrivateKeyEncoded(String privateKeyEncoded) throws NoSuchAlgorithmException, InvalidKeySpecException {

		byte[] encoded = Base64.getMimeDecoder().decode(privateKeyEncoded.replaceAll("-----[^-]*-----", ""));
		_privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(encoded));

	}

	public PrivateKey getPrivateKey() {
		return _privateKey;
	}

}
