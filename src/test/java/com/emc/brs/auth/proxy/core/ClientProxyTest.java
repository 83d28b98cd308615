package com.emc.brs.auth.proxy.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.emc.brs.auth.client.security.key.ClientKeyLoader;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nimbusds.jose.EncryptionMethod;
import com.nimbusds.jose.JWEAlgorithm;
import com.nimbusds.jose.JWEHeader;
import com.nimbusds.jose.JWEObject;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.Payload;
import com.nimbusds.jose.crypto.RSAEncrypter;
import com.nimbusds.jose.crypto.RSASSASigner;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ClientProxyTest {

	private static final KeyPair SERVER = rsa(), CLIENT = rsa(), OTHER = rsa();
	private static final String OK = "{\"return_code\":\"OK\",\"errinfo\":\"OK\"}";

	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();

	private static KeyPair rsa() {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(2048);
			return generator.generateKeyPair();
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
	}

	private static String pem(String type, byte[] encoded) {
		return "-----BEGIN " + type + "-----\n" + Base64.getMimeEncoder().encodeToString(encoded) + "\n-----END " + type + "-----\n";
	}

	private static String certificate(KeyPair pair) throws Exception {
		X500Name name = new X500Name("CN=test");
		return pem("CERTIFICATE", new JcaX509v3CertificateBuilder(name, BigInteger.ONE, new Date(),
				new Date(System.currentTimeMillis() + 86400000L), name, pair.getPublic())
				.build(new JcaContentSignerBuilder("SHA256withRSA").build(pair.getPrivate())).getEncoded());
	}

	private static String key(KeyPair pair) {
		return pem("PRIVATE KEY", pair.getPrivate().getEncoded());
	}

	private static ClientKeyLoader loader(String certificate, String key) {
		return new ClientKeyLoader() {
			public String getClientX509CertificatePemFormat() {
				return certificate;
			}

			public String getClientKeyPemFormat() {
				return key;
			}
		};
	}

	private static String certList(KeyPair... pairs) throws Exception {
		String[] certificates = new String[pairs.length];
		for (int i = 0; i < pairs.length; i++)
			certificates[i] = certificate(pairs[i]);
		return new ObjectMapper().writeValueAsString(new InitInput(List.of(certificates)));
	}

	/** A token as the authentication service makes it: signed by signer, encrypted to client. */
	private static String token(KeyPair signer, KeyPair client, long expiresIn) throws Exception {
		SignedJWT jwt = new SignedJWT(new JWSHeader(JWSAlgorithm.RS256), new JWTClaimsSet.Builder().issuer("auth")
				.expirationTime(new Date(System.currentTimeMillis() + expiresIn)).claim("Tenant", "acme")
				.claim("Tenant alias", "ac").claim("Domain", "sales").claim("Full DN name", "cn=ann")
				.claim("Groups", List.of("admins", "users")).build());
		jwt.sign(new RSASSASigner(signer.getPrivate()));
		JWEObject jwe = new JWEObject(new JWEHeader.Builder(JWEAlgorithm.RSA_OAEP_256, EncryptionMethod.A256GCM)
				.contentType("JWT").build(), new Payload(jwt));
		jwe.encrypt(new RSAEncrypter((RSAPublicKey) client.getPublic()));
		return "{\"token\": \"" + jwe.serialize() + "\"}";
	}

	private static JsonNode json(String text) throws Exception {
		return new ObjectMapper().readTree(text);
	}

	private static String returnCode(String result) throws Exception {
		return json(result).get("return_code").asText();
	}

	private static ClientProxy initializedProxy() throws Exception {
		ClientProxy proxy = new ClientProxy();
		assertEquals(json(OK), json(proxy.initProxyKeys(certList(OTHER, SERVER), loader(certificate(CLIENT), key(CLIENT)))));
		return proxy;
	}

	@Test
	public void initProxyKeysRejectsBadInput() throws Exception {
		ClientKeyLoader loader = loader(certificate(CLIENT), key(CLIENT));
		ClientProxy proxy = new ClientProxy();
		assertEquals("FAILED_TO_LOAD_SERVER_CERTIFICATE", returnCode(proxy.initProxyKeys("not json", loader)));
		assertEquals("FAILED_TO_LOAD_SERVER_CERTIFICATE",
				returnCode(proxy.initProxyKeys("{\"cert_list\": [\"no certificate\"]}", loader)));
		assertEquals("FAILED_TO_LOAD_CLIENT_KEY",
				returnCode(proxy.initProxyKeys(certList(SERVER), loader(certificate(CLIENT), "no key"))));
	}

	@Test
	public void initServerCertificateListReadsTheSettingsFile() throws Exception {
		File conf = _folder.newFolder("conf");
		File certificateFile = _folder.newFile("client.crt"), keyFile = _folder.newFile("client.key");
		Files.writeString(certificateFile.toPath(), certificate(CLIENT));
		Files.writeString(keyFile.toPath(), key(CLIENT));
		System.setProperty("catalina.base", _folder.getRoot().getPath());
		ClientProxy proxy = new ClientProxy();
		assertEquals("FAILED_TO_LOAD_CLIENT_KEY", returnCode(proxy.initServerCertificateList(certList(SERVER))));

		Files.writeString(new File(conf, "authc-server-app.properties").toPath(), "client.certificate.file="
				+ certificateFile.getPath() + "\nclient.key.file=" + keyFile.getPath() + "\n");
		assertEquals(json(OK), json(proxy.initServerCertificateList(certList(SERVER))));
	}

	@Test
	public void processTokenGivesTheTokensAttributes() throws Exception {
		JsonNode result = json(initializedProxy().processToken(token(SERVER, CLIENT, 600000)));
		assertEquals("OK", result.get("return_code").asText());
		assertEquals("VALID", result.get("token_status").asText());
		assertEquals("acme", result.get("tenant_name").asText());
		assertEquals("ac", result.get("tenant_alias").asText());
		assertEquals("sales", result.get("domain_name").asText());
		assertEquals("cn=ann", result.get("user_name").asText());
		assertEquals("[\"admins\",\"users\"]", result.get("groups").toString());
		assertEquals("auth", result.get("auth_name").asText());
	}

	@Test
	public void processTokenReportsBadTokens() throws Exception {
		assertEquals("FAILED_TO_LOAD_TOKEN", returnCode(new ClientProxy().processToken(token(SERVER, CLIENT, 600000))));
		ClientProxy proxy = initializedProxy();
		assertEquals("FAILED_TO_LOAD_TOKEN", returnCode(proxy.processToken("{}")));
		assertEquals("FAILED_TO_LOAD_TOKEN", returnCode(proxy.processToken("{\"token\": \"no token\"}")));
		JsonNode otherClient = json(proxy.processToken(token(SERVER, OTHER, 600000)));
		assertEquals("FAILED_TO_PROCESS_TOKEN", otherClient.get("return_code").asText());
		assertTrue(otherClient.get("description").asText().startsWith("Failed to process token: "));
		assertEquals("INVALID", json(proxy.processToken(token(CLIENT, CLIENT, 600000))).get("token_status").asText());
		assertEquals("EXPIRED", json(proxy.processToken(token(SERVER, CLIENT, -60000))).get("token_status").asText());
	}

}
