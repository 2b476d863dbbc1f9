package com.bellator.identity.common.backend.util;

import org.codehaus.xfire.client.Client;
import org.codehaus.xfire.jaxb2.JaxbServiceFactory;
import org.codehaus.xfire.service.Service;
import org.codehaus.xfire.service.ServiceFactory;

/**
 * Builds XFire service models for SOAP clients and sets the properties every
 * client uses: MTOM attachments, chunked HTTP and the credentials of the
 * service endpoints.
 */
public class XFireUtil {

	private String username;
	private String password;

	/**
	 * @return the service model of the JSR-181 annotated interface, bound with JAXB 2
	 */
	public Service createJaxbService(Class<?> serviceClass) {
		ServiceFactory factory = new JaxbServiceFactory();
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
