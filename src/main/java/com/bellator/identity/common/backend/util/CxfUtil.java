package com.bellator.identity.common.backend.util;

import java.util.HashMap;
import java.util.Map;

import org.apache.cxf.configuration.security.AuthorizationPolicy;
import org.apache.cxf.endpoint.Client;
import org.apache.cxf.jaxws.JaxWsClientFactoryBean;

/**
 * Creates CXF SOAP clients for JAX-WS annotated service interfaces, with the
 * credentials of the service endpoints.
 */
public class CxfUtil {

	private String username;
	private String password;

	/**
	 * @param serviceClass JAX-WS annotated service interface
	 * @param address endpoint URL
	 * @param mtomEnabled true to exchange binary data as MTOM attachments
	 * @return a client for the endpoint; the caller destroys it after use
	 */
	public Client createClient(Class<?> serviceClass, String address, boolean mtomEnabled) {
		JaxWsClientFactoryBean factory = new JaxWsClientFactoryBean();
		factory.setServiceClass(serviceClass);
		factory.setAddress(address);
		Map<String, Object> properties = new HashMap<String, Object>();
		// Passed to each new factory, so MTOM applies only to clients made with the flag set.
		properties.put("mtom-enabled", Boolean.valueOf(mtomEnabled));
		factory.setProperties(properties);
		Client client = factory.create();
		// Without a user name the client sends no credentials; with one, a null password is sent
		// as is.
		if (username != null) {
			AuthorizationPolicy authorization = new AuthorizationPolicy();
			authorization.setUserName(username);
			authorization.setPassword(password);
			// CXF's HTTP transport looks up basic authentication under the AuthorizationPolicy
			// class name.
			client.getRequestContext().put(AuthorizationPolicy.class.getName(), authorization);
		}
		return client;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
