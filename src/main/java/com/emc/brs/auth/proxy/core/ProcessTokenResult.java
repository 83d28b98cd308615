/*
 * JSON reply of processToken, with a snake_case key set by JsonProperty on each getter and setter
 * pair. On failure ClientProxy fills only return_code and description. On success it also adds the
 * token status and the tenant, domain, user, group and issuer fields. Fields left null disappear
 * under ClientProxy's NON_NULL serialization.
 */
package com.emc.brs.auth.proxy.core;

import com.emc.brs.auth.client.api.BRSecurityTokenStatus;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class ProcessTokenResult implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private ReturnCode _rc;
	private String _description;
	private String _tenantName;
	private String _tenantAlias;
	private String _domainName;
	private String _userName;
	private List<String> _groups = null;
	private String _authName;
	/**
	 * Starts as INVALID, so every failure reply still reports a token_status instead of omitting
	 * it.
	 */
	private BRSecurityTokenStatus _tokenStatus = BRSecurityTokenStatus.INVALID;
	
	public ProcessTokenResult() {
		
		// The no-argument form defaults the code to ERROR.
		setRc(ReturnCode.ERROR);
	
	}

	public ProcessTokenResult(ReturnCode rc, String description) {

		setRc(rc);
		setDescription(description);
		
	}
	
	@JsonProperty("return_code")
	public void setRc(ReturnCode rc) {
		_rc = rc;
	}
	
	@JsonProperty("return_code")
	public ReturnCode getRc() {
		return _rc;
	}
	
	/**
	 * Serialized as description, while InitResult uses errinfo for the same role.
	 */
	@JsonProperty("description")
	public void setDescription(String description) {
		_description = description;
	}
	
	@JsonProperty("description")
	public String getDescription() {
		return _description;
	}
	
	@JsonProperty("tenant_name")
	public void setTenantName(String tenantName) {

		_tenantName = tenantName;
		
	}
	
	@JsonProperty("tenant_name")
	public String getTenantName() {
		return _tenantName;
	}

	@JsonProperty("tenant_alias")
	public void setTenantAlias(String tenantAlias) {
	
		_tenantAlias = tenantAlias;
		
	}
	
	@JsonProperty("tenant_alias")
	public String getTenantAlias() {
		return _tenantAlias;
	}
	
	@JsonProperty("domain_name")
	public void setDomainName(String domainName) {
		_domainName = domainName;
	}
	
	@JsonProperty("domain_name")
	public String getDomainName() {
		return _domainName;
	}
	
	/**
	 * Filled from the token attribute named "Full DN name".
	 */
	@JsonProperty("user_name")
	public void setUserName(String userName) {
		_userName = userName;
	}
	
	@JsonProperty("user_name")
	public String getUserName() {
		return _userName;
	}
	
	/**
	 * Filled from getAttributeValueList("Groups"); a null list is left out of the output.
	 */
	@JsonProperty("groups")
    public void setGroups(List<String> groups) {
		_groups = groups;
	}
	
	@JsonProperty("groups")
	public List<String> getGroups() {
		
		return _groups;
	
	}

	/**
	 * Holds the token issuer, set from getIssuer in ClientProxy.
	 */
	@JsonProperty("auth_name")
	public void setAuthName(String authName) {
		_authName = authName;
	}
	
	@JsonProperty("auth_name")
	public String getAuthName() {
		return _authName;
	}
	
	@JsonProperty("token_status")
	public void setTokenStatus(BRSecurityTokenStatus tokenStatus) {
		_tokenStatus = tokenStatus;
	}

	@JsonProperty("token_status")
	public BRSecurityTokenStatus getTokenStatus() {
		return _tokenStatus;
	}

}
