package com.emc.brs.auth.client.api;

public enum BRSecurityTokenStatus {

	VALID,
	INVALID,
	EXPIRED

}
