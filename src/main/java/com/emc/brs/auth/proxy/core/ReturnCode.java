/*
 * Outcome codes written as return_code in ClientProxy's JSON replies.
 */
package com.emc.brs.auth.proxy.core;

public enum ReturnCode {
	
	OK,
	FAILED_TO_LOAD_CLIENT_KEY,
	FAILED_TO_LOAD_SERVER_CERTIFICATE,
	FAILED_TO_LOAD_TOKEN,
	FAILED_TO_PROCESS_TOKEN,
	TOKEN_EXPIRED,
	ERROR
	
}
