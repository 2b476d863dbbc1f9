package com.bellator.identity.common.backend.util;

import org.codehaus.xfire.client.Client;
import org.codehaus.xfire.service.Service;
import org.codehaus.xfire.service.ServiceFactory;

/**
 * Builds XFire service models for SOAP clients and sets the properties every
 * client uses: MTOM attachments, chunked HTTP and the credentials of the
 * service endpoints.
 */
public class XFireUtil {

	/**
	 * XFire's JAXB 2 service factory, which maps JSR-181 annotated interfaces.
	 * It ships in XFire's JAXB 2 module, loaded when a model is built.
	 */
	private static final String JAXB_SERVICE_FACTORY_CLASS = "org.codehaus.xfire.jaxb2.JaxbServiceFactory";

	private String username;
	private String password;

	/**
	 * @return the service model of the JSR-181 annotated interface, bound with JAXB 2
	 * @throws IllegalStateException if XFire's JAXB 2 module is not available
	 */
	public Service createJaxbService(Class<?> serviceClass) {
		ServiceFactory factory;
		try {
			factory = (ServiceFactory) Class.forName(JAXB_SERVICE_FACTORY_CLASS).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException | LinkageError e) {
			throw new IllegalStateException("XFire JAXB 2 service factory not available: " + JAXB_SERVICE_FACTORY_CLASS, e);
		}
		return factory.create(serviceClass);
	}

	/**
	 * Enables MTOM and chunked HTTP on the client and sets the endpoint
	 * credentials.
	 */
	public void addDefaultClientProperties(Client client) {
		client.setProperty("mtom-enabled", "true");
		client.setProperty("urn:xfire:transport:http:chunking-enabled", "true");
		client.setProperty("username", getUsername());
		client.setProperty("password", getPassword());
	}

	/**
	 * Releases the client's connections.
	 */
	public void closeClient(Client client) {
		client.close();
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
