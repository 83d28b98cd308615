/*
 * Takes JSON strings in and returns JSON strings out, and reports every failure as a ReturnCode
 * with a message instead of throwing. initServerCertificateList or initProxyKeys must run first,
 * because they load the client key pair and the server certificates into the fields that
 * processToken reads. processToken refuses to run until the certificate list exists. It then
 * parses the token, wraps it for validation with those certificates and keys, and copies its
 * status and identity attributes into a ProcessTokenResult.
 */
package com.emc.brs.auth.proxy.core;

import com.emc.brs.auth.client.api.BRSecurityAdminToken;
import com.emc.brs.auth.client.api.BRSecurityToken;
import com.emc.brs.auth.client.api.impl.DefaultBRSecurityAdminToken;
import com.emc.brs.auth.client.api.impl.DefaultBRSecurityToken;
import com.emc.brs.auth.client.security.key.ClientKeyLoader;
import com.emc.brs.auth.client.security.key.impl.DefaultClientKeyLoader;
import com.emc.brs.auth.common.persistence.model.AccessToken;
import com.emc.brs.auth.common.security.KeyPair;
import com.emc.brs.auth.common.security.X509CertificateCache;
import com.emc.brs.auth.common.security.impl.InMemoryX509CertificateCache;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedList;
import java.util.List;

public class ClientProxy {
	
	/**
	 * State shared between initialization and processToken; each field stays null until
	 * initialization gets far enough to set it.
	 */
	List<KeyPair> _clientKeyPairList = null;
	List<X509CertificateCache> _serverCertificateList = null;
	
	public String initServerCertificateList(String jsonServerCertificates) {
		
		// Convenience entry point that uses the default client key loader.
		return initProxyKeys(jsonServerCertificates, new DefaultClientKeyLoader());
	}
	
	public String initProxyKeys(String jsonServerCertificates, ClientKeyLoader clientKeyLoader) {
		
		ObjectMapper mapper = new ObjectMapper();
		InitInput inputData;
		try{
		    // Expects JSON such as {"cert_list": [ ... PEM strings ... ]}; any parse error is
		    // reported as FAILED_TO_LOAD_SERVER_CERTIFICATE.
		    inputData = mapper.readValue(jsonServerCertificates, InitInput.class);
		} catch (Exception ex) {
			return buildJsonString(
					new InitResult(ReturnCode.FAILED_TO_LOAD_SERVER_CERTIFICATE,
							"Failed to read initialization input data: " + ex.getMessage()));
		}
		
		// readValue returns null for the JSON literal null, and that case is reported separately.
		if (inputData == null) {
			
			return buildJsonString(
					new InitResult(ReturnCode.FAILED_TO_LOAD_SERVER_CERTIFICATE,
							"Failed to read initialization input data"));
		}
		
		ClientKey clientKey;
		try {
				
			// Client keys load before the server certificates, so a bad client key fails with
			// FAILED_TO_LOAD_CLIENT_KEY before any certificate is examined.
			clientKey = new ClientKey(clientKeyLoader);
			
			_clientKeyPairList = clientKey.getClientKeyPairList();
			
		} catch (Exception ex) {
			
			return buildJsonString(new InitResult(ReturnCode.FAILED_TO_LOAD_CLIENT_KEY,
					"Failed to obtain client keys: " + ex.getMessage()));
			
		}
		
		try {
			
			// The list is replaced, not appended to, so each initialization starts with no
			// certificates. A missing cert_list makes the loop throw, and the catch reports that
			// as a certificate failure.
			_serverCertificateList = new LinkedList<>();
			
			for (String serverCertificate : inputData.getServerCertificateList()) {

				InMemoryX509CertificateCache x509CertificateCache = new InMemoryX509CertificateCache();
				x509CertificateCache.setX509CertificateEncoded(serverCertificate);
				
				_serverCertificateList.add(x509CertificateCache);
				
			}
		} catch (Exception ex) {
			
			return buildJsonString(new InitResult(ReturnCode.FAILED_TO_LOAD_SERVER_CERTIFICATE,
					"Failed to load server certificate(s): " + ex.getMessage()));
		
		}
			
		
		return buildJsonString(new InitResult(ReturnCode.OK, ReturnCode.OK.toString()));
	}
	
	
	public String processToken(String jsonTokenBuffer) {
		
		// Guards against calls made before initialization has built the certificate list.
		if (_serverCertificateList == null)
			
			return buildJsonString(new ProcessTokenResult(ReturnCode.FAILED_TO_LOAD_TOKEN,
					"Failed to read token input data: server certificate was not provided"));
		
		ObjectMapper mapper = new ObjectMapper();
		ProcessTokenInput inputData;
		try{
		    // Expects JSON such as {"token": "..."}.
		    inputData = mapper.readValue(jsonTokenBuffer, ProcessTokenInput.class);
		} catch (Exception ex) {
			return buildJsonString(new ProcessTokenResult(ReturnCode.FAILED_TO_LOAD_TOKEN,
					"Failed to read token input data: " + ex.getMessage()));
		}
		
		if (inputData == null)
			
			return buildJsonString(
					new ProcessTokenResult(ReturnCode.FAILED_TO_LOAD_TOKEN,
							"Failed to read token input data"));
		
		
		BRSecurityToken secToken;
		try{
			
			AccessToken accessToken = new AccessToken(inputData.getToken());
			
			secToken = new DefaultBRSecurityToken(accessToken);
				
		} catch (Exception ex) {

			return buildJsonString(new ProcessTokenResult(ReturnCode.FAILED_TO_LOAD_TOKEN, 
					"Failed to convert token: " + ex.getMessage()));
			
		}
			
		BRSecurityAdminToken adminToken;
		try{
			
			// Passes in the server certificates and client keys stored by initialization.
			adminToken = new DefaultBRSecurityAdminToken(secToken, _serverCertificateList, _clientKeyPairList);
				
		} catch (Exception ex) {
			
			return buildJsonString(new ProcessTokenResult(ReturnCode.FAILED_TO_PROCESS_TOKEN, 
					"Failed to process token: " + ex.getMessage()));
			
		}
		
		ProcessTokenResult result = new ProcessTokenResult(ReturnCode.OK, ReturnCode.OK.toString());
		
		// The status from validateToken is stored as returned; the remaining values are looked up
		// by these fixed attribute names.
		result.setTokenStatus(adminToken.validateToken());
		result.setTenantName(adminToken.getAttributeValue("Tenant"));
		result.setTenantAlias(adminToken.getAttributeValue("Tenant alias"));
		result.setDomainName(adminToken.getAttributeValue("Domain"));
		result.setUserName(adminToken.getAttributeValue("Full DN name"));
		result.setGroups(adminToken.getAttributeValueList("Groups"));
		result.setAuthName(adminToken.getIssuer());
		
		return buildJsonString(result);
		
	}
	
	private String buildJsonString(Object object) {
		
		try {
				    
			ObjectMapper mapper = new ObjectMapper();
			// NON_NULL drops unset fields. For a failed processToken, that leaves return_code,
			// description and token_status, which defaults to INVALID.
			mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
	
			return mapper.writeValueAsString(object);
				
		} catch (Exception ex) {
			
			// If serialization fails, the caller gets the exception message as plain text, not
			// JSON.
			return ex.getMessage();
	
		}

	}

}
