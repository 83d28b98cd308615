package com.emc.brs.auth.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.emc.brs.auth.common.exception.BRException;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PropertiesUtilTest {

	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();

	@Test
	public void readsTheSettingsFileUnderCatalinaBase() throws Exception {
		File conf = _folder.newFolder("conf");
		Files.writeString(new File(conf, "authc-server-app.properties").toPath(), "client.key.file=/keys/client.key\n");
		System.setProperty("catalina.base", _folder.getRoot().getPath());

		assertEquals("/keys/client.key", PropertiesUtil.getServerProperty("client.key.file"));
		assertNull(PropertiesUtil.getServerProperty("client.certificate.file"));
	}

	@Test(expected = BRException.class)
	public void noSettingsFileIsBRException() {
		System.setProperty("catalina.base", _folder.getRoot().getPath());
		PropertiesUtil.getServerProperty("client.key.file");
	}

}
