package com.emc.brs.auth.client.api;

import com.nimbusds.jose.JWEObject;

public interface BRSecurityToken {

	JWEObject getEncryptedToken();

}
