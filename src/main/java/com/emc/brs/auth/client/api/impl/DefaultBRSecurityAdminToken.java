package com.emc.brs.auth.client.api.impl;

import com.emc.brs.auth.client.api.BRSecurityAdminToken;
import com.emc.brs.auth.client.api.BRSecurityToken;
import com.emc.brs.auth.client.api.BRSecurityTokenStatus;
import com.emc.brs.auth.common.exception.BRException;
import com.emc.brs.auth.common.security.KeyPair;
import com.emc.brs.auth.common.security.X509CertificateCache;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWEObject;
import com.nimbusds.jose.crypto.RSADecrypter;
import com.nimbusds.jose.crypto.RSASSAVerifier;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;

import java.security.interfaces.RSAPublicKey;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * The token decrypted with a client private key: a JWT signed by the authentication service.
 */
public class DefaultBRSecurityAdminToken implements BRSecurityAdminToken {

	private final List<X509CertificateCache> _serverCertificateList;
	private SignedJWT _signedToken;
	private JWTClaimsSet _claims;

	/**
	 * Throws BRException when no client pair decrypts the token.
	 */
	public DefaultBRSecurityAdminToken(BRSecurityToken securityToken, List<X509CertificateCache> serverCertificateList,
			List<KeyPair> clientKeyPairList) throws ParseException {

		_serverCertificateList = serverCertificateList;
		JWEObject encryptedToken = securityToken.getEncryptedToken();

		for (KeyPair clientKeyPair : clientKeyPairList) {
			try {
				encryptedToken.decrypt(new RSADecrypter(clientKeyPair.getPrivateKey()));
				_signedToken = encryptedToken.getPayload().toSignedJWT();
				_claims = _signedToken.getJWTClaimsSet();
				return;
			} catch (JOSEException ex) {
				// not encrypted to this pair; try the next
			}
		}

		throw new BRException("no client key decrypts the token");

	}

	/**
	 * VALID or EXPIRED (by exp) when a server certificate verifies the signature, else INVALID.
	 */
	@Override
	public BRSecurityTokenStatus validateToken() {

		for (X509CertificateCache serverCertificate : _serverCertificateList) {
			try {
				if (_signedToken.verify(new RSASSAVerifier(
						(RSAPublicKey) serverCertificate.getX509Certificate().getPublicKey()))) {
					Date expirationTime = _claims.getExpirationTime();
					return (expirationTime == null || expirationTime.after(new Date())) ? BRSecurityTokenStatus.VALID
							: BRSecurityTokenStatus.EXPIRED;
				}
			} catch (JOSEException ex) {
				// this certificate cannot check the signature; try the next
			}
		}
		return BRSecurityTokenStatus.INVALID;

	}

	@Override
	public String getAttributeValue(String name) {
		try {
			return _claims.getStringClaim(name);
		} catch (ParseException ex) {
			throw new BRException(ex.getMessage());
		}
	}

	@Override
	public List<String> getAttributeValueList(String name) {
		try {
			return _claims.getStringListClaim(name);
		} catch (ParseException ex) {
			throw new BRException(ex.getMessage());
		}
	}

	@Override
	public String getIssuer() {
		return _claims.getIssuer();
	}

}
