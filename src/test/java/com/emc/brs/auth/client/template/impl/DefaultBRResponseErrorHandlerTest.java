package com.emc.brs.auth.client.template.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.emc.brs.auth.common.exception.BRException;
import com.emc.brs.auth.common.exception.BRHttpErrorException;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.springframework.http.HttpStatus;
import org.springframework.web.client.RestTemplate;

public class DefaultBRResponseErrorHandlerTest {

	/** GETs a reply with the given status and body through a RestTemplate using the handler. */
	private static String get(int status, String body) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "application/json");
			exchange.sendResponseHeaders(status, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		try {
			RestTemplate restTemplate = new RestTemplate();
			restTemplate.setErrorHandler(new DefaultBRResponseErrorHandler());
			return restTemplate.getForObject("http://127.0.0.1:" + server.getAddress().getPort() + "/", String.class);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void errorReplyThrowsWithTheServiceMessage() throws Exception {
		assertEquals("{\"data\":1}", get(200, "{\"data\":1}"));
		try {
			get(404, "{\"message\": {\"description\": \"no such user\"}}");
			fail();
		} catch (BRHttpErrorException ex) {
			assertEquals(HttpStatus.NOT_FOUND, ex.getStatus());
			assertEquals("no such user", ex.getErrorMessage().getDescription());
			assertEquals("404 Not Found: no such user", ex.getMessage());
		}
	}

	@Test
	public void otherBodyHasNoMessageAndUnknownStatusIsBRException() throws Exception {
		try {
			get(500, "not json");
			fail();
		} catch (BRHttpErrorException ex) {
			assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, ex.getStatus());
			assertNull(ex.getErrorMessage());
		}
		try {
			get(599, "{}");
			fail();
		} catch (BRException ex) {
			assertTrue(ex.getMessage().startsWith("Unknown HTTP status code [599]"));
		}
	}

}
