package com.emc.brs.auth.client.api;

import java.util.List;

public interface BRSecurityAdminToken {

	BRSecurityTokenStatus validateToken();

	String getAttributeValue(String name);

	List<String> getAttributeValueList(String name);

	String getIssuer();

}
