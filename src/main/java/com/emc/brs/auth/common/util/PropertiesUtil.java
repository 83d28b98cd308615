/*
 * Reads one property from the authc-server-app.properties file in the conf folder under the
 * directory named by the catalina.base system property. The file is reloaded on every call. A
 * missing key returns null, and any I/O failure becomes a BRException.
 */
package com.emc.brs.auth.common.util;

import com.emc.brs.auth.common.exception.BRException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtil {
	
	public static String getServerProperty(String propName) throws BRException {
	
		String catalinaBase = System.getProperty("catalina.base"); 
		String appPropertiesPath = catalinaBase + File.separator + "conf" + File.separator + "authc-server-app.properties";

		try (InputStream input = new FileInputStream(appPropertiesPath)) {

			Properties serverProperties = new Properties();
			serverProperties.load(input);
			return serverProperties.getProperty(propName);
		
		} catch (IOException ioEx) {
		
			throw new BRException(ioEx.getMessage());
	
		}
		
	}

}
