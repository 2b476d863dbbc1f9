package com.bellator.identity.common.backend.util;

import org.codehaus.xfire.client.Client;
import org.codehaus.xfire.jaxb2.JaxbServiceFactory;
import org.codehaus.xfire.service.Service;
import org.codehaus.xfire.service.ServiceFactory;
import org.codehaus.xfire.transport.http.CommonsHttpMessageSender;

/**
 * Builds XFire service models for SOAP clients and sets the properties every
 * client uses: MTOM attachments, chunked HTTP and the credentials of the
 * service endpoints.
 */
public class XFireUtil {

	private String username;
	private String password;

	/**
	 * @return the service model of the JSR-181 annotated interface, bound with JAXB 2. The clients
	 *         made from it close their connection after each call: each new client has a
	 *         connection pool of its own that nothing closes, so a kept-alive connection stayed
	 *         open, and in CLOSE-WAIT once the server ended it.
	 */
	public Service createJaxbService(Class<?> serviceClass) {
		ServiceFactory factory = new JaxbServiceFactory();
		Service service = factory.create(serviceClass);
		// Set on the service model, so every client built from it inherits it without setting it
		// itself.
		service.setProperty(CommonsHttpMessageSender.DISABLE_KEEP_ALIVE, "true");
		return service;
	}

	/**
	 * Enables MTOM and chunked HTTP on the client and sets the endpoint
	 * credentials.
	 */
	public void addDefaultClientProperties(Client client) {
		// With chunking the request body is streamed without a Content-Length, so large MTOM
		// attachments need not be buffered first.
		client.setProperty("mtom-enabled", "true");
		client.setProperty("urn:xfire:transport:http:chunking-enabled", "true");
		// The credentials are copied at this call; changing them later does not affect clients set
		// up earlier.
		client.setProperty("username", getUsername());
		client.setProperty("password", getPassword());
	}

	/**
	 * Closes the client's channel (its connection was closed after the call).
	 */
	public void closeClient(Client client) {
		// Call once per client, after its last call.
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
