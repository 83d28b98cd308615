package com.emc.brs.auth.common.security.impl;

import com.emc.brs.auth.common.security.X509CertificateCache;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class InMemoryX509CertificateCache implements X509CertificateCache {

	private X509Certificate _x509Certificate;

	/**
	 * Takes a PEM certificate; text that is no certificate throws CertificateException.
	 */
	public void setX509CertificateEncoded(String x509CertificateEncoded)
			throws CertificateException, UnsupportedEncodingException {

		_x509Certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(x509CertificateEncoded.getBytes("US-ASCII")));

	}

	@Override
	public X509Certificate getX509Certificate() {
		return _x509Certificate;
	}

}
