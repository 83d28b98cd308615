// A stand-in for the authentication service, for the example only; it is not part of the library.
// POST /token with a JSON object of attributes answers {"data": "<token>"}: a JWT of those
// attributes signed RS256 with the service's key, encrypted to the client certificate.
// Arguments: the service's private key (PKCS#8 PEM), the client certificate (PEM), the port.
import com.emc.brs.auth.common.security.impl.InMemoryPrivateKeyCache;
import com.emc.brs.auth.common.security.impl.InMemoryX509CertificateCache;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nimbusds.jose.*;
import com.nimbusds.jose.crypto.RSAEncrypter;
import com.nimbusds.jose.crypto.RSASSASigner;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.interfaces.RSAPublicKey;
import java.util.Date;
import java.util.Map;

public class AuthServiceStandIn {

	public static void main(String[] args) throws Exception {

		InMemoryPrivateKeyCache serviceKey = new InMemoryPrivateKeyCache();
		serviceKey.setPrivateKeyEncoded(Files.readString(Path.of(args[0])));
		InMemoryX509CertificateCache clientCertificate = new InMemoryX509CertificateCache();
		clientCertificate.setX509CertificateEncoded(Files.readString(Path.of(args[1])));
		ObjectMapper mapper = new ObjectMapper();

		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[2])), 0);
		server.createContext("/token", exchange -> {
			int status = 200;
			Object reply;
			try {
				Map<?, ?> attributes = mapper.readValue(exchange.getRequestBody(), Map.class);
				if (attributes == null || attributes.get("Full DN name") == null)
					throw new IllegalArgumentException("the attributes lack Full DN name");
				JWTClaimsSet.Builder claims = new JWTClaimsSet.Builder()
						.expirationTime(new Date(System.currentTimeMillis() + 600000));
				attributes.forEach((name, value) -> claims.claim((String) name, value));
				SignedJWT jwt = new SignedJWT(new JWSHeader(JWSAlgorithm.RS256), claims.issuer("auth-service-stand-in").build());
				jwt.sign(new RSASSASigner(serviceKey.getPrivateKey()));
				JWEObject jwe = new JWEObject(new JWEHeader.Builder(JWEAlgorithm.RSA_OAEP_256, EncryptionMethod.A256GCM)
						.contentType("JWT").build(), new Payload(jwt));
				jwe.encrypt(new RSAEncrypter((RSAPublicKey) clientCertificate.getX509Certificate().getPublicKey()));
				reply = Map.of("data", jwe.serialize());
			} catch (Exception ex) {
				status = 400;
				reply = Map.of("message", Map.of("description", String.valueOf(ex.getMessage())));
			}
			byte[] body = mapper.writeValueAsBytes(reply);
			exchange.getResponseHeaders().add("Content-Type", "application/json");
			exchange.sendResponseHeaders(status, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();

	}

}
