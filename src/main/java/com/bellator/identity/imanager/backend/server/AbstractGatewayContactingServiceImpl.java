package com.bellator.identity.imanager.backend.server;

import com.bellator.identity.common.data.Gateway;

/**
 * Base of the services that call a web service on the gateways.
 */
public abstract class AbstractGatewayContactingServiceImpl {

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
}
