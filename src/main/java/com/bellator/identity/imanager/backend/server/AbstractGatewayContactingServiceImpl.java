package com.bellator.identity.imanager.backend.server;

import com.bellator.identity.common.backend.util.XFireUtil;
import com.bellator.identity.common.data.Gateway;

import java.lang.reflect.Proxy;

import org.codehaus.xfire.client.Client;
import org.codehaus.xfire.client.XFireProxy;
import org.codehaus.xfire.client.XFireProxyFactory;

/**
 * Base of the services that call a web service on the gateways.
 */
public abstract class AbstractGatewayContactingServiceImpl {

	private static final String ADDRESS_TOKEN = "ADDRESS_TO_REPLACE";

	private final XFireProxyFactory proxyFactory = new XFireProxyFactory();

	private XFireUtil xfireUtil;

	private String gatewayEndpointTemplate;

	/**
	 * A call of one service of a gateway.
	 */
	protected interface GatewayCall<S, R> {
		R call(S service) throws Exception;
	}

	/**
	 * Calls a service of the gateway over SOAP (XFire, JAXB 2 binding) at the gateway endpoint
	 * template, its address token replaced by the gateway's DNS name, followed by the name of the
	 * service's contract.
	 *
	 * @param contract the gateway-side contract
	 * @return what the call returns
	 */
	protected <S, R> R callGateway(Gateway gateway, Class<S> contract, GatewayCall<S, R> call) throws Exception {
		String url = adjustUrlForGateway(gateway, gatewayEndpointTemplate.replace(ADDRESS_TOKEN,
				gateway.getCollectorInterface().getDnsName()) + "/" + contract.getSimpleName());
		S service = contract.cast(proxyFactory.create(xfireUtil.createJaxbService(contract), url));
		// The client sits behind the proxy's invocation handler. It is needed to set the default
		// properties and to close it after the call.
		Client client = ((XFireProxy) Proxy.getInvocationHandler(service)).getClient();
		xfireUtil.addDefaultClientProperties(client);
		try {
			return call.call(service);
		} finally {
			xfireUtil.closeClient(client);
		}
	}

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
		// A name without a colon, such as a host name or an IPv4 address, or one already in
		// brackets is left as is. Only the address right after "://" or "@" is bracketed.
		if (address == null || address.indexOf(':') < 0 || address.startsWith("[")) {
			return url;
		}
		return url.replace("://" + address, "://[" + address + "]")
				.replace("@" + address, "@[" + address + "]");
	}

	public void setXfireUtil(XFireUtil xfireUtil) {
		this.xfireUtil = xfireUtil;
	}

	/**
	 * @param gatewayEndpointTemplate URL of a gateway's services, ADDRESS_TO_REPLACE standing for
	 *        the gateway's DNS name
	 */
	public void setGatewayEndpointTemplate(String gatewayEndpointTemplate) {
		this.gatewayEndpointTemplate = gatewayEndpointTemplate;
	}
}
