package com.emc.brs.auth.client.security.key;

/**
 * Gives the client's certificate and private key as PEM text.
 */
public interface ClientKeyLoader {

	String getClientX509CertificatePemFormat();

	String getClientKeyPemFormat();

}
