package com.bellator.identity.imanager.backend.server;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.backend.dao.SystemConfigurationDao;
import com.bellator.identity.common.data.ApplianceConfiguration;
import com.bellator.identity.common.data.DefaultGateway;
import com.bellator.identity.common.data.DefaultInterface;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.imanager.backend.dao.data.GatewayDao;

import java.net.InetAddress;

/**
 * Makes the system gateway, the appliance the manager runs on (its own health and diagnostics are
 * read through it), at start when there is none: named after the appliance's host, reached on its
 * management interface at its running address.
 */
public class SystemGatewayCreator {

	private static final LoggingObject LOG = LoggingObject.createLog(SystemGatewayCreator.class);

	private GatewayDao<Gateway> gatewayDao;

	private SystemConfigurationDao systemConfigurationDao;

	private String interfaceName;

	public void init() {
		try {
			// This runs at every start. An existing system gateway is left as it is, so later
			// changes to the appliance's host or address are not carried over to it.
			if (gatewayDao.getSystemGateway() != null) {
				return;
			}
			ApplianceConfiguration configuration = systemConfigurationDao.getRunningApplianceConfiguration();
			DefaultInterface iface = new DefaultInterface();
			iface.setName(interfaceName);
			// The FQDN is preferred and the bare host name is the fallback. The gateway's FQMN
			// below takes the same value.
			iface.setDnsName(configuration.getFqdn() != null ? configuration.getFqdn() : configuration.getHostName());
			// Without an address the interface is saved with none. A literal address is parsed
			// without a lookup, while a host name is resolved.
			if (configuration.getIpAddress() != null) {
				iface.setIpAddress(InetAddress.getByName(configuration.getIpAddress()));
			}
			DefaultGateway gateway = new DefaultGateway();
			gateway.setName(configuration.getHostName());
			gateway.setFQMN(iface.getDnsName());
			gateway.setSystemObject(true);
			gateway.getInterfaces().add(iface);
			gatewayDao.save(gateway);
		} catch (Exception e) {
			LOG.warn("Cannot make the system gateway from the appliance's configuration", e);
		}
	}

	public void setGatewayDao(GatewayDao<Gateway> gatewayDao) {
		this.gatewayDao = gatewayDao;
	}

	public void setSystemConfigurationDao(SystemConfigurationDao systemConfigurationDao) {
		this.systemConfigurationDao = systemConfigurationDao;
	}

	/**
	 * @param interfaceName name of the appliance's management interface
	 */
	public void setInterfaceName(String interfaceName) {
		this.interfaceName = interfaceName;
	}
}
