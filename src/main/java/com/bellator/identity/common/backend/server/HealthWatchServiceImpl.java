/*
 * Serves the health status by forwarding the call to the HealthWatchCommandService through an
 * XFire SOAP client on the local machine. afterPropertiesSet must run first: it builds the proxy
 * factory and the JAXB service model that getHealthStatus reuses to create a new proxy on every
 * call. Each call fills the endpoint template's address token with the local address, enables MTOM
 * and chunking, and sends the credentials held by XFireUtil.
 */
package com.bellator.identity.common.backend.server;

import com.bellator.common.logging.LoggingObject;
import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.service.HealthWatchCommandService;
import com.bellator.identity.common.backend.service.HealthWatchService;
import com.bellator.identity.common.backend.util.XFireUtil;
import com.bellator.identity.common.data.DefaultApplianceStatus;

import java.lang.reflect.Proxy;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import org.codehaus.xfire.client.Client;
import org.codehaus.xfire.client.XFireProxy;
import org.codehaus.xfire.client.XFireProxyFactory;
import org.codehaus.xfire.service.Service;
import org.springframework.beans.factory.InitializingBean;

/**
 * Appliance health monitoring service.
 * Fetches the appliance health status by calling the health watch command
 * service on the local private endpoint.
 */
@WebService(endpointInterface = "com.bellator.identity.common.backend.service.HealthWatchService",
			serviceName = "HealthWatchService",
			portName = "HealthWatchService")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL, parameterStyle = SOAPBinding.ParameterStyle.BARE)
public class HealthWatchServiceImpl extends LoggingObject implements HealthWatchService, InitializingBean {
	/**
	 * Placeholder that privEndpointTemplate must contain; each call replaces it with the local
	 * address.
	 */
	private static final String ADDRESS_TOKEN = "ADDRESS_TO_REPLACE";
	protected XFireProxyFactory proxyFactory;
	private Service commandServiceModel;
	protected String privEndpointTemplate;
	private XFireUtil xfireUtil;

	/** {{ Getters and Setters */

	public XFireUtil getXfireUtil() {
		return xfireUtil;
	}

	public void setXfireUtil(XFireUtil xfireUtil) {
		this.xfireUtil = xfireUtil;
	}

	/**
	 * Runs once the properties are set; xfireUtil must already be injected, because the service
	 * model is built from it.
	 */
	public void afterPropertiesSet() throws Exception {
		proxyFactory = new XFireProxyFactory();
		commandServiceModel = getXfireUtil().createJaxbService(HealthWatchCommandService.class);
	}

	/** }} Getters and Setters */

	/**
	 * Used to directly fetch the appliance current status and display.
	 * 
	 * @return the current appliance status.
	 */
	@Override
	public DefaultApplianceStatus getHealthStatus() throws ServiceException {
		DefaultApplianceStatus status = null;

		/* Invoke the service on the private interface */
		try {
			// Every exception in this block is caught below, including the ServiceExceptions
			// thrown for a bad template, so the caller gets null rather than an exception.
			String templateEndpointUri = new String(privEndpointTemplate);
			if (templateEndpointUri == null) {
				throw new ServiceException(1001, new NullPointerException("templateEndpointUri"));
			}
			// A template without the token fails with code 1001, which the catch below turns into
			// a null result.
			if (!templateEndpointUri.contains(ADDRESS_TOKEN)) {
				throw new ServiceException(1001,
						new NullPointerException("templateEndpointUri does not contain " + ADDRESS_TOKEN + ": " + templateEndpointUri));
			}
			if (isDebugEnabled()) {
				debug("Template URI to contact for command: " + templateEndpointUri);
			}
			String privEndpointUri = templateEndpointUri.replace(ADDRESS_TOKEN, "127.0.0.1");
			if (isDebugEnabled()) {
				debug("Actual URI to contact for command: " + privEndpointUri);
			}
			// Each call gets a new proxy from the shared service model, so the client properties
			// set below apply to this call only.
			HealthWatchCommandService service = (HealthWatchCommandService) proxyFactory.create(commandServiceModel, privEndpointUri);

			Client client = ((XFireProxy) Proxy.getInvocationHandler(service)).getClient();
			client.setProperty("mtom-enabled", "true");
			client.setProperty("urn:xfire:transport:http:chunking-enabled", "true");

			// Credentials are read from XFireUtil on every call, so changes there take effect on
			// the next request.
			client.setProperty("username", getXfireUtil().getUsername());
			client.setProperty("password", getXfireUtil().getPassword());

			status = service.getHealthStatus();
		} catch (Exception e) {
			error("An error occured while calling health status service", e);
		}

		// Null when the remote call or any setup step failed.
		return status;
	}

	public String getPrivEndpointTemplate() {
		return privEndpointTemplate;
	}

	public void setPrivEndpointTemplate(String privEndpointTemplate) {
		// String.trim strips leading and trailing whitespace after StringUtil.trimHead, so padding
		// from configuration does not reach the token check.
		this.privEndpointTemplate = StringUtil.trimHead(privEndpointTemplate).trim();
	}

}
