package com.emc.brs.auth.common.security.impl;

import com.emc.brs.auth.common.security.KeyPair;
import com.emc.brs.auth.common.security.X509CertificateCache;

import java.security.PrivateKey;

public class DefaultKeyPair implements KeyPair {

	private final InMemoryPrivateKeyCache _privateKeyCache;
	private final X509CertificateCache _x509CertificateCache;

	public DefaultKeyPair(InMemoryPrivateKeyCache privateKeyCache, X509CertificateCache x509CertificateCache) {

		_privateKeyCache = privateKeyCache;
		_x509CertificateCache = x509CertificateCache;

	}

	@Override
	public PrivateKey getPrivateKey() {
		return _privateKeyCache.getPrivateKey();
	}

}
