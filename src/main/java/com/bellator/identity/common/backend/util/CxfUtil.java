package com.bellator.identity.common.backend.util;

import java.util.HashMap;
import java.util.Map;

import org.apache.cxf.configuration.security.AuthorizationPolicy;
import org.apache.cxf.endpoint.Client;

/**
 * Creates CXF SOAP clients for JAX-WS annotated service interfaces, with the
 * credentials of the service endpoints.
 */
public class CxfUtil {

	/**
	 * CXF's JAX-WS client factory. It ships in CXF's JAX-WS front end (which
	 * needs the HTTP transport as well), loaded when a client is created.
	 */
	private static final String CLIENT_FACTORY_CLASS = "org.apache.cxf.jaxws.JaxWsClientFactoryBean";

	private String username;
	private String password;

	/**
	 * @param serviceClass JAX-WS annotated service interface
	 * @param address endpoint URL
	 * @param mtomEnabled true to exchange binary data as MTOM attachments
	 * @return a client for the endpoint; the caller destroys it after use
	 * @throws IllegalStateException if the CXF JAX-WS front end is not available
	 */
	public Client createClient(Class<?> serviceClass, String address, boolean mtomEnabled) {
		Client client;
		try {
			Class<?> factoryClass = Class.forName(CLIENT_FACTORY_CLASS);
			Object factory = factoryClass.getDeclaredConstructor().newInstance();
			factoryClass.getMethod("setServiceClass", Class.class).invoke(factory, serviceClass);
			factoryClass.getMethod("setAddress", String.class).invoke(factory, address);
			Map<String, Object> properties = new HashMap<String, Object>();
			properties.put("mtom-enabled", Boolean.valueOf(mtomEnabled));
			factoryClass.getMethod("setProperties", Map.class).invoke(factory, properties);
			client = (Client) factoryClass.getMethod("create").invoke(factory);
		} catch (java.lang.reflect.InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			throw new IllegalStateException("Failed to create client for " + address, cause);
		} catch (ReflectiveOperationException | LinkageError e) {
			throw new IllegalStateException("CXF JAX-WS client factory not available: " + CLIENT_FACTORY_CLASS, e);
		}
		if (username != null) {
			AuthorizationPolicy authorization = new AuthorizationPolicy();
			authorization.setUserName(username);
			authorization.setPassword(password);
			client.getRequestContext().put(AuthorizationPolicy.class.getName(), authorization);
		}
		return client;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
