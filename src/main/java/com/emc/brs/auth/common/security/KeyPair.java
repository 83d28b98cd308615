package com.emc.brs.auth.common.security;

import java.security.PrivateKey;

public interface KeyPair {

	PrivateKey getPrivateKey();

}
