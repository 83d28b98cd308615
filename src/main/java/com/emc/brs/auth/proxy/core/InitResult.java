/*
 * JSON reply of initialization, serialized under the keys return_code and errinfo. ClientProxy
 * builds it with the two-argument constructor. The no-argument form defaults the code to ERROR
 * with no description, so NON_NULL output would omit errinfo.
 */
package com.emc.brs.auth.proxy.core;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class InitResult implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private ReturnCode _rc;
	private String _description;
	
	public InitResult() {
		setRc(ReturnCode.ERROR);
	}

	public InitResult(ReturnCode rc, String description) {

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
	
	@JsonProperty("errinfo")
	public void setDescription(String description) {
		_description = description;
	}
	
	@JsonProperty("errinfo")
	public String getDescription() {
		return _description;
	}

}
