// Gets a token from the authentication service, loads the keys and processes the token.
// Arguments: the service's port and its certificate (PEM); run with -Dcatalina.base set.
import com.emc.brs.auth.client.template.impl.DefaultBRResponseErrorHandler;
import com.emc.brs.auth.common.exception.BRHttpErrorException;
import com.emc.brs.auth.common.persistence.model.AuthServiceResponse;
import com.emc.brs.auth.proxy.core.ClientProxy;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.web.client.RestTemplate;

public class Example {

	public static void main(String[] args) throws Exception {

		String url = "http://127.0.0.1:" + args[0] + "/token";
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setErrorHandler(new DefaultBRResponseErrorHandler());

		Map<String, Object> attributes = new HashMap<>();
		attributes.put("Tenant", "acme");
		attributes.put("Tenant alias", "ac");
		attributes.put("Domain", "sales");
		attributes.put("Full DN name", "cn=ann,ou=sales");
		attributes.put("Groups", List.of("admins", "users"));
		AuthServiceResponse<?> response = restTemplate.postForObject(url, attributes, AuthServiceResponse.class);

		ObjectMapper mapper = new ObjectMapper();
		ClientProxy proxy = new ClientProxy();
		System.out.println(proxy.initServerCertificateList(
				mapper.writeValueAsString(Map.of("cert_list", List.of(Files.readString(Path.of(args[1])))))));
		System.out.println(proxy.processToken(mapper.writeValueAsString(Map.of("token", response.getData()))));

		attributes.remove("Full DN name");
		try {
			restTemplate.postForObject(url, attributes, AuthServiceResponse.class);
		} catch (BRHttpErrorException ex) {
			System.out.println(ex);
		}

	}

}
