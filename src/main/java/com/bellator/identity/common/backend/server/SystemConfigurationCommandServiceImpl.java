/*
 * Serves appliance system settings over a SOAP document/literal endpoint by passing calls through
 * to an injected SystemConfigurationDao. Most operations are single delegations wrapped so that a
 * Spring DataAccessException thrown by the DAO reaches the caller as a ServiceException with code
 * 1002 and the original exception as its cause. The DNS and NTP operations also translate between
 * the String addresses used on the wire and the InetAddress lists the DAO works with. On save they
 * resolve text to addresses, and on load they print numeric addresses. The DAO field starts null,
 * so setSystemConfigurationDao must run before any delegating call.
 */
package com.bellator.identity.common.backend.server;

import com.bellator.common.logging.LoggingObject;
import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.dao.SystemConfigurationDao;
import com.bellator.identity.common.backend.service.SystemConfigurationCommandService;
import com.bellator.identity.common.data.BridgeConfiguration;
import com.bellator.identity.common.data.DefaultApplianceConfiguration;
import com.bellator.identity.common.data.DefaultApplianceInformation;
import com.bellator.identity.common.data.DefaultAppliancePasswords;
import com.bellator.identity.common.data.DefaultInterface;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import org.springframework.dao.DataAccessException;

/**
 * The published contract comes from endpointInterface, so the operations here must match
 * SystemConfigurationCommandService. BARE parameter style maps each operation's single parameter
 * directly onto the message body.
 */
@WebService(
		serviceName = "SystemConfigurationCommandService",
		portName = "SystemConfigurationCommandService",
		endpointInterface = "com.bellator.identity.common.backend.service.SystemConfigurationCommandService")
@SOAPBinding(    
	    style = SOAPBinding.Style.DOCUMENT,
	    use = SOAPBinding.Use.LITERAL,
	    parameterStyle = SOAPBinding.ParameterStyle.BARE )
public class SystemConfigurationCommandServiceImpl extends LoggingObject
	implements SystemConfigurationCommandService
{
	/**
	 * Shared by every delegating method and set only through setSystemConfigurationDao.
	 */
	private SystemConfigurationDao systemConfigurationDao;
	
	@Override
	public DefaultApplianceConfiguration getConfiguration()
			throws ServiceException
	{
		return null;
	}

	@Override
	public void setConfiguration(DefaultApplianceConfiguration applianceConfiguration)
			throws ServiceException
	{

	}

	@Override
	public DefaultApplianceInformation getInformation() throws ServiceException
	{
		return null;
	}

	@Override
	public boolean isManagerAddressValid(String address)
			throws ServiceException
	{
		try {
			// Reads the DAO through the getter rather than the field, but both give the same
			// injected instance.
			return this.getSystemConfigurationDao().isManagerAddressValid(address);
		} catch(DataAccessException dae) {
			// Keeping the DataAccessException as the cause leaves the DAO failure visible to
			// whoever handles the ServiceException. Every wrapped DAO failure in this class uses
			// code 1002.
			throw new ServiceException(1002,
						     dae);			
		}
	}

	@Override
	public void disableService(String serviceName) throws ServiceException
	{
		try {
			this.systemConfigurationDao.disableService(serviceName);
		} catch(DataAccessException dae) {
			throw new ServiceException(1002,
						     dae);			
		}
		
	}

	@Override
	public void enableService(String serviceName) throws ServiceException
	{
		try {
			this.systemConfigurationDao.enableService(serviceName);
		} catch(DataAccessException dae) {
			throw new ServiceException(1002,
						     dae);			
		}
		
	}

	@Override
	public BridgeConfiguration getBridgeConfiguration()
			throws ServiceException
	{
		try {
			return this.systemConfigurationDao.getBridgeConfiguration();
		} catch(DataAccessException dae) {
			throw new ServiceException(1002,
						     dae);			
		}
	}

	@Override
	public List<String> getDnsServers() throws ServiceException
	{
		ArrayList<String> addresses = null;

		try {
			
			// Get list of servers
			List<InetAddress> servers = this.systemConfigurationDao.getDnsServers();

			// Allocate a list of the same size
			addresses = new ArrayList<String>(servers.size());

			// Grab servers
			Iterator<InetAddress> i = servers.iterator();

			// Fill in data structure
			while (i.hasNext()) {

				// Extract server
				InetAddress temp = i.next();

				// Save address
				addresses.add(temp.getHostAddress());
			}

			// Return addresses
			return addresses;

		} catch(DataAccessException dae) {
			throw new ServiceException(1002,
						     dae);			
		}
	}

	@Override
	public DefaultInterface getInterfaceConfiguration(String hwName, boolean current)
			throws ServiceException
	{
		try {
			// The cast narrows the DAO's result to the concrete DefaultInterface type the web
			// contract exposes. hwName and current are passed through untouched for the DAO to
			// interpret.
			return (DefaultInterface) this.systemConfigurationDao.getInterfaceConfiguration(hwName, current);
		} catch(DataAccessException dae) {
			throw new ServiceException(1002,
						     dae);			
		}
	}

	@Override
	public String getManagerAddress() throws ServiceException
	{
		return this.systemConfigurationDao.getManagerAddress();
	}

	@Override
	public List<String> getNtpServers() throws ServiceException
	{
		ArrayList<String> addresses = null;

		// Same InetAddress-to-text conversion as getDnsServers, applied to the NTP server list.
		try {
			
			// Get list of servers
			List<InetAddress> servers = this.systemConfigurationDao.getNtpServers();

			// Allocate a list of the same size
			addresses = new ArrayList<String>(servers.size());

			// Grab servers
			Iterator<InetAddress> i = servers.iterator();

			// Fill in data structure
			while (i.hasNext()) {

				// Extract server
				InetAddress temp = i.next();

				// Save address
				addresses.add(temp.getHostAddress());
			}

			// Return addresses
			return addresses;

		} catch(DataAccessException dae) {
			throw new ServiceException(1002,
						     dae);			
		}
	}

	@Override
	public String getSnmpCommunityString() throws ServiceException
	{
		try {
			return this.systemConfigurationDao.getSnmpCommunityString();
		} catch(DataAccessException dae) {
			throw new ServiceException(1002,
						     dae);			
		}
	}

	@Override
	public String getSnmpContactInformation() throws ServiceException
	{
		try {
			return this.systemConfigurationDao.getSnmpContactInformation();
		} catch(DataAccessException dae) {
			throw new ServiceException(1002,
						     dae);			
		}
	}

	@Override
	public String getSnmpLocation() throws ServiceException
	{
		try {
			return this.systemConfigurationDao.getSnmpLocation();
		} catch(DataAccessException dae) {
			throw new ServiceException(1002,
						     dae);			
		}
	}

	@Override
	public int getSystemIdentity() throws ServiceException
	{
		try {
			return this.systemConfigurationDao.getSystemIdentity();
		} catch(DataAccessException dae) {
			throw new ServiceException(1002,
						     dae);			
		}
	}

	@Override
	public Date getSystemTime() throws ServiceException
	{
		try {
			return this.systemConfigurationDao.getSystemTime();
		} catch(DataAccessException dae) {
			throw new ServiceException(1002,
						     dae);			
		}
	}

	@Override
	public String getVersion() throws ServiceException
	{
		try {
			return this.systemConfigurationDao.getVersion();
		} catch(DataAccessException dae) {
			throw new ServiceException(1002,
						     dae);			
		}
	}

	@Override
	public boolean isManager() throws ServiceException
	{
		try {
			return this.systemConfigurationDao.isManager();
		} catch(DataAccessException dae) {
			throw new ServiceException(1002,
						     dae);			
		}
	}

	@Override
	public boolean isReplayProtectionEnabled() throws ServiceException
	{
		try {
			return this.systemConfigurationDao.isReplayProtectionEnabled();
		} catch(DataAccessException dae) {
			throw new ServiceException(1002,
						     dae);			
		}
	}

	@Override
	public boolean isServiceEnabled(String serviceName) throws ServiceException
	{
		try {
			return this.systemConfigurationDao.isServiceEnabled(serviceName);
		} catch(DataAccessException dae) {
			throw new ServiceException(1002,
						     dae);			
		}
	}

	@Override
	public void setBridgeConfiguration(BridgeConfiguration bridgeConfiguration)
			throws ServiceException
	{
		try {
			this.systemConfigurationDao.setBridgeConfiguration(bridgeConfiguration);
		} catch(DataAccessException dae) {
			throw new ServiceException(1002,
						     dae);			
		}
		
	}

	@Override
	public void setDnsServers(List<String> dnsServers) throws ServiceException
	{
		// servers stays null when the caller sends no list, and that null is handed to the DAO as
		// is. What a null list means is up to the DAO.
		ArrayList<InetAddress> servers = null;

		if (dnsServers != null) {

			// Allocate a list of the same size
			servers = new ArrayList<InetAddress>(dnsServers.size());

			Iterator<String> i = dnsServers.iterator();
			while (i.hasNext()) {

				// Extract server
				String temp = i.next();

				if (StringUtil.defined(temp)) {
					try {
						// InetAddress.getByName parses literal IP text without a lookup but
						// resolves hostnames through DNS, so saving names can block on name
						// resolution.
						servers.add(InetAddress.getByName(temp));
					} catch (UnknownHostException uhe) {
						this.error("Encountered unknown host: "
								+ temp);
					}
				}
			}
		}
		
		try {
			// The DAO receives only the addresses that resolved, so its list can be shorter than
			// the caller's input.
			this.systemConfigurationDao.setDnsServers(servers);
		} catch(DataAccessException dae) {
			throw new ServiceException(1002,
						     dae);			
		}
	}

	@Override
	public void setInterfaceConfiguration(DefaultInterface iface)
			throws ServiceException
	{
		try {
			this.systemConfigurationDao.setInterfaceConfiguration(iface);
		} catch(DataAccessException dae) {
			throw new ServiceException(1002,
						     dae);			
		}
	}

	@Override
	public void setManagerAddress(String address) throws ServiceException
	{
		this.systemConfigurationDao.setManagerAddress(address);
	}

	@Override
	public void setNtpServers(List<String> ntpServers)
			throws ServiceException
	{
		ArrayList<InetAddress> servers = null;

		// Same null handling, filtering and resolution as setDnsServers, applied to the NTP server
		// list.
		if (ntpServers != null) {

			// Allocate a list of the same size
			servers = new ArrayList<InetAddress>(ntpServers.size());

			Iterator<String> i = ntpServers.iterator();
			while (i.hasNext()) {

				// Extract server
				String temp = i.next();

				if (StringUtil.defined(temp)) {
					try {
						servers.add(InetAddress.getByName(temp));
					} catch (UnknownHostException uhe) {
						this.error("Encountered unknown host: "
								+ temp);
					}
				}
			}
		}
		
		try {
			this.systemConfigurationDao.setNtpServers(servers);
		} catch(DataAccessException dae) {
			throw new ServiceException(1002,
						     dae);			
		}
	}

	@Override
	public void setReplayProtectionEnabled(boolean replayProtectionEnabled) throws ServiceException
	{
		try {
			this.systemConfigurationDao.setReplayProtectionEnabled(replayProtectionEnabled);
		} catch(DataAccessException dae) {
			throw new ServiceException(1002,
						     dae);			
		}
	}

	@Override
	public void setSnmpCommunityString(String snmpCommunityString)
			throws ServiceException
	{
		try {
			this.systemConfigurationDao.setSnmpCommunityString(snmpCommunityString);
		} catch(DataAccessException dae) {
			throw new ServiceException(1002,
						     dae);			
		}
	}

	@Override
	public void setSnmpContactInformation(String snmpContactInformation)
			throws ServiceException
	{
		try {
			this.systemConfigurationDao.setSnmpContactInformation(snmpContactInformation);
		} catch(DataAccessException dae) {
			throw new ServiceException(1002,
						     dae);			
		}
	}

	@Override
	public void setSnmpLocation(String snmpLocation) throws ServiceException
	{
		try {
			this.systemConfigurationDao.setSnmpLocation(snmpLocation);
		} catch(DataAccessException dae) {
			throw new ServiceException(1002,
						     dae);			
		}
	}

	@Override
	public void setSystemTime(Date systemTime) throws ServiceException
	{
		try {
			this.systemConfigurationDao.setSystemTime(systemTime);
		} catch(DataAccessException dae) {
			throw new ServiceException(1002,
						     dae);			
		}
	}

	public SystemConfigurationDao getSystemConfigurationDao()
	{
		return systemConfigurationDao;
	}

	/**
	 * Injection point for the DAO. It must be called before any delegating operation, since those
	 * dereference the field directly.
	 */
	public void setSystemConfigurationDao(SystemConfigurationDao systemConfigurationDao)
	{
		this.systemConfigurationDao = systemConfigurationDao;
	}

	@Override
	public DefaultApplianceConfiguration getRunningConfiguration()
			throws ServiceException
	{
		return null;
	}

	@Override
	public void setAppliancePasswords(
			DefaultAppliancePasswords appliancePasswords)
			throws ServiceException
	{

	}

	@Override
	public boolean isDhcpActive() throws ServiceException {
		try {
			// The guard avoids building the debug message when debug logging is off.
			if (this.isDebugEnabled())
				this.debug("Calling isDhcpActive in systemConfigDao");
			
			return this.systemConfigurationDao.isDhcpActive();
		} catch(DataAccessException dae) {
			throw new ServiceException(1002,
						     dae);			
		}
	}

}
