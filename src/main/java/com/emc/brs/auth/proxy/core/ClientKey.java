/*
 * Builds the client's single key pair from the PEM certificate and PEM private key supplied by a
 * ClientKeyLoader. The certificate and key are loaded into in-memory caches, paired in a
 * DefaultKeyPair and held in a list that ClientProxy passes on to token processing. Decoding
 * failures propagate as the checked exceptions the constructor declares.
 */
package com.emc.brs.auth.proxy.core;

import com.emc.brs.auth.client.security.key.ClientKeyLoader;
import com.emc.brs.auth.common.security.KeyPair;
import com.emc.brs.auth.common.security.impl.DefaultKeyPair;
import com.emc.brs.auth.common.security.impl.InMemoryPrivateKeyCache;
import com.emc.brs.auth.common.security.impl.InMemoryX509CertificateCache;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.util.LinkedList;
import java.util.List;

public class ClientKey {
	
	/**
	 * Holds exactly one entry after construction; the getter returns this list itself, not a copy,
	 * so changes by callers affect it.
	 */
	final List<KeyPair> _clientKeyPairList;

	public ClientKey(ClientKeyLoader clientKeyLoader) throws CertificateException, NoSuchAlgorithmException, UnsupportedEncodingException, InvalidKeySpecException {

		InMemoryX509CertificateCache clientPublicKey = new InMemoryX509CertificateCache();
		clientPublicKey.setX509CertificateEncoded(clientKeyLoader.getClientX509CertificatePemFormat());

		InMemoryPrivateKeyCache clientPrivateKey = new InMemoryPrivateKeyCache();
		clientPrivateKey.setPrivateKeyEncoded(clientKeyLoader.getClientKeyPemFormat());
		
		_clientKeyPairList = new LinkedList<>();
		KeyPair keyPair = new DefaultKeyPair(clientPrivateKey, clientPublicKey);
		_clientKeyPairList.add(keyPair);

	}

	public List<KeyPair> getClientKeyPairList() {
		return _clientKeyPairList;
	}

}
