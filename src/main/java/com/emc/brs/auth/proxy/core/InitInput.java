/*
 * Deserialization target for initProxyKeys. The JSON key cert_list maps to a list of certificate
 * strings, and each string is loaded as one server certificate. The no-argument constructor lets
 * Jackson create the object, and the list stays null if the key is absent.
 */
package com.emc.brs.auth.proxy.core;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class InitInput implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private List<String> _serverCertificateList;
	
	public InitInput() {
		
		_serverCertificateList = null;
		
	}

	public InitInput(List<String> serverCertificateList) {
		
		setServerCertificateList(serverCertificateList);
		
	}

	@JsonProperty("cert_list")
	public void setServerCertificateList(List<String> serverCertificateList) {
		_serverCertificateList = serverCertificateList;
	}
	
	@JsonProperty("cert_list")
	public List<String> getServerCertificateList() {
		return _serverCertificateList;
	}

}
