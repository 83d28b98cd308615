package com.emc.brs.auth.common.security;

import java.security.cert.X509Certificate;

public interface X509CertificateCache {

	X509Certificate getX509Certificate();

}
