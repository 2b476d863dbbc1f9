package com.bellator.identity.imanager.backend.server;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.Gateway;

/**
 * Base of the services that call a web service on the gateways. The gateway's URL is built from
 * {@link #getGatewayEndpointTemplate() a template} in which ADDRESS_TO_REPLACE stands for the
 * address of the gateway's collector interface.
 */
public abstract class AbstractGatewayContactingServiceImpl extends LoggingObject {

	private static final long serialVersionUID = 1L;

	/** Stands for the gateway's address in the endpoint template. */
	protected static final String ADDRESS_TOKEN = "ADDRESS_TO_REPLACE";

	private String gatewayEndpointTemplate;

	/**
	 * Makes a URL built for a gateway usable: an IPv6 address of the gateway is put in brackets,
	 * as URLs require.
	 *
	 * @param gateway the gateway whose collector interface address was put in the URL
	 * @param url the URL
	 * @return the adjusted URL
	 */
	public static String adjustUrlForGateway(Gateway gateway, String url) {
		if (url == null || gateway == null || gateway.getCollectorInterface() == null) {
			return url;
		}
		String address = gateway.getCollectorInterface().getDnsName();
		if (address == null || address.indexOf(':') < 0 || address.startsWith("[")) {
			return url;
		}
		return url.replace("://" + address, "://[" + address + "]")
				.replace("@" + address, "@[" + address + "]");
	}

	/**
	 * @return the URL of the web service on the gateway
	 * @throws ServiceException 1001 if no usable template is set
	 */
	protected String getGatewayEndpointUri(Gateway gateway) throws ServiceException {
		String template = getGatewayEndpointTemplate();
		if (template == null) {
			throw new ServiceException(1001, new NullPointerException("gatewayEndpointTemplate"));
		}
		if (!template.contains(ADDRESS_TOKEN)) {
			throw new ServiceException(1001, new IllegalArgumentException("gatewayEndpointTemplate does not contain "
					+ ADDRESS_TOKEN + ": " + template));
		}
		String uri = adjustUrlForGateway(gateway,
				template.replace(ADDRESS_TOKEN, gateway.getCollectorInterface().getDnsName()));
		if (isDebugEnabled()) {
			debug("Gateway URI to contact: " + uri);
		}
		return uri;
	}

	public String getGatewayEndpointTemplate() {
		return gatewayEndpointTemplate;
	}

	/**
	 * @param gatewayEndpointTemplate URL of the gateway's web service, with ADDRESS_TO_REPLACE for
	 *        the gateway's address; surrounding white space is dropped
	 */
	public void setGatewayEndpointTemplate(String gatewayEndpointTemplate) {
		this.gatewayEndpointTemplate = gatewayEndpointTemplate != null ? gatewayEndpointTemplate.trim() : null;
	}
}
