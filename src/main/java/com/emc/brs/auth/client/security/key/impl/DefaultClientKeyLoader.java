package com.emc.brs.auth.client.security.key.impl;

import com.emc.brs.auth.client.security.key.ClientKeyLoader;
import com.emc.brs.auth.common.exception.BRException;
import com.emc.brs.auth.common.util.PropertiesUtil;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Reads the PEM files named by client.certificate.file and client.key.file in the server's
 * settings file.
 */
public class DefaultClientKeyLoader implements ClientKeyLoader {

	@Override
	public String getClientX509CertificatePemFormat() {
		return readFile("client.certificate.file");
	}

	@Override
	public String getClientKeyPemFormat() {
		return readFile("client.key.file");
	}

	private String readFile(String propName) {

		String path = PropertiesUtil.getServerProperty(propName);
		try {
			return Files.readString(Path.of(path));
		} catch (IOException ioEx) {
			throw new BRException("Failed to read " + propName + " " + path + ": " + ioEx.getMessage());
		}

	}

}
