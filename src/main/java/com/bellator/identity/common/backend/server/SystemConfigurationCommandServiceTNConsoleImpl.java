/*
 * Implements the same SOAP service contract as a console-oriented variant built around the
 * whole-appliance configuration. It uses the injected SystemConfigurationDao for configuration,
 * running configuration, information, passwords, version, the manager-address check and DHCP
 * state. Its other operations answer with fixed values or take no action, without touching the
 * DAO. Configurations read from the DAO pass through fixApplianceConfiguration, which
 * Base64-encodes the login banner on a serialized copy before it leaves the endpoint.
 */
package com.bellator.identity.common.backend.server;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.dao.SystemConfigurationDao;
import com.bellator.identity.common.backend.service.SystemConfigurationCommandService;
import com.bellator.identity.common.data.BridgeConfiguration;
import com.bellator.identity.common.data.DefaultApplianceConfiguration;
import com.bellator.identity.common.data.DefaultApplianceInformation;
import com.bellator.identity.common.data.DefaultAppliancePasswords;
import com.bellator.identity.common.data.DefaultInterface;

import java.util.Date;
import java.util.List;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.SerializationUtils;
import org.springframework.dao.DataAccessException;

@WebService(
		serviceName = "SystemConfigurationCommandService",
		portName = "SystemConfigurationCommandService",
		endpointInterface = "com.bellator.identity.common.backend.service.SystemConfigurationCommandService")
@SOAPBinding(    
	    style = SOAPBinding.Style.DOCUMENT,
	    use = SOAPBinding.Use.LITERAL,
	    parameterStyle = SOAPBinding.ParameterStyle.BARE )
public class SystemConfigurationCommandServiceTNConsoleImpl extends LoggingObject
	implements SystemConfigurationCommandService
{
	/**
	 * Set only through setSystemConfigurationDao. It must be injected before any DAO-backed
	 * operation runs, because the field starts null.
	 */
	private SystemConfigurationDao systemConfigurationDao;
	
	/**
	 * Returns a copy of the configuration with the login banner text
	 * Base64-encoded, or the configuration itself if it has no banner text.
	 */
	private DefaultApplianceConfiguration fixApplianceConfiguration(
					DefaultApplianceConfiguration config) {
		
		// Hold on to fixed config
		DefaultApplianceConfiguration fixedConfig = config;
		
		// If banner text..
		if (fixedConfig.getLoginBannerText() != null) {
	
			// Copy config
			fixedConfig = (DefaultApplianceConfiguration) SerializationUtils.clone(fixedConfig);
			
			// Logs the banner before and after encoding. The debug guards skip building these
			// strings when debug logging is off.
			if (this.isDebugEnabled())
				this.debug("Encoding login text on load: " + fixedConfig.getLoginBannerText());
			
			// Encode text
			fixedConfig.setLoginBannerText(new String (Base64.encodeBase64(fixedConfig.getLoginBannerText().getBytes())));

			if (this.isDebugEnabled())
				this.debug("Encoded: " + fixedConfig.getLoginBannerText());
		}
			
		
		// Return result
		return fixedConfig;		
	}
	
	@Override
	public DefaultApplianceConfiguration getConfiguration()
			throws ServiceException
	{
		// The encoding runs on a copy made with SerializationUtils.clone, so the object the DAO
		// returned keeps its plain banner text. For example, a banner "Hi" goes out as "SGk=",
		// with its bytes taken in the platform default charset.
		return this.fixApplianceConfiguration((DefaultApplianceConfiguration)this.systemConfigurationDao.getApplianceConfiguration());
	}
	
	@Override
	public DefaultApplianceConfiguration getRunningConfiguration()
			throws ServiceException
	{
		// Same banner encoding as getConfiguration, applied to the running configuration the DAO
		// reports.
		return this.fixApplianceConfiguration((DefaultApplianceConfiguration)this.systemConfigurationDao.getRunningApplianceConfiguration());
	}

	@Override
	public void setConfiguration(DefaultApplianceConfiguration applianceConfiguration)
			throws ServiceException
	{
		// The configuration is passed to the DAO exactly as received.
		this.systemConfigurationDao.setApplianceConfiguration(applianceConfiguration);
	}

	@Override
	public DefaultApplianceInformation getInformation() throws ServiceException
	{
		// The cast narrows the DAO's result to the concrete DefaultApplianceInformation type the
		// web contract exposes.
		return (DefaultApplianceInformation) this.systemConfigurationDao.getApplianceInformation();
	}
	
	@Override
	public void setAppliancePasswords(DefaultAppliancePasswords appliancePasswords)
			throws ServiceException
	{
		// The password object is handed to the DAO unchanged.
		this.systemConfigurationDao.setAppliancePasswords(appliancePasswords);
	}
	
	@Override
	public boolean isManagerAddressValid(String address)
			throws ServiceException
	{
		try {
			// A DataAccessException is rethrown as a ServiceException with code 1002, keeping the
			// original as its cause.
			return this.getSystemConfigurationDao().isManagerAddressValid(address);
		} catch(DataAccessException dae) {
			throw new ServiceException(1002,
						     dae);			
		}
	}

	@Override
	public void disableService(String serviceName) throws ServiceException
	{
		
	}

	@Override
	public void enableService(String serviceName) throws ServiceException
	{
		
	}

	@Override
	public BridgeConfiguration getBridgeConfiguration()
			throws ServiceException
	{
		return null;
	}

	@Override
	public List<String> getDnsServers() throws ServiceException
	{
		return null;
	}

	@Override
	public DefaultInterface getInterfaceConfiguration(String hwName, boolean current)
			throws ServiceException
	{
		return null;
	}
	
	public String getMailRelay() throws ServiceException {
		return null;
	}

	@Override
	public String getManagerAddress() throws ServiceException
	{
		return null;
	}

	@Override
	public List<String> getNtpServers() throws ServiceException
	{
		return null;
	}

	@Override
	public String getSnmpCommunityString() throws ServiceException
	{
		return null;
	}

	@Override
	public String getSnmpContactInformation() throws ServiceException
	{
		return null;
	}

	@Override
	public String getSnmpLocation() throws ServiceException
	{
		return null;
	}

	@Override
	public int getSystemIdentity() throws ServiceException
	{
		return -1;
	}

	@Override
	public Date getSystemTime() throws ServiceException
	{
		return null;
	}

	@Override
	public String getVersion() throws ServiceException
	{
		return this.systemConfigurationDao.getVersion();
	}

	@Override
	public boolean isManager() throws ServiceException
	{
		return false;
	}

	@Override
	public boolean isReplayProtectionEnabled() throws ServiceException
	{
		return false;
	}

	@Override
	public boolean isServiceEnabled(String serviceName) throws ServiceException
	{
		return false;
	}

	@Override
	public void setBridgeConfiguration(BridgeConfiguration bridgeConfiguration)
			throws ServiceException
	{
		
	}
	

	@Override
	public void setDnsServers(List<String> dnsServers) throws ServiceException
	{
	}

	@Override
	public void setInterfaceConfiguration(DefaultInterface iface)
			throws ServiceException
	{
	}


	public void setMailRelay(String mailRelay) throws ServiceException {
		
	}
	
	@Override
	public void setManagerAddress(String address) throws ServiceException
	{
		
	}

	@Override
	public void setNtpServers(List<String> ntpServers)
			throws ServiceException
	{
		
	}

	@Override
	public void setReplayProtectionEnabled(boolean replayProtectionEnabled) throws ServiceException
	{
	}

	@Override
	public void setSnmpCommunityString(String snmpCommunityString)
			throws ServiceException
	{
		
	}

	@Override
	public void setSnmpContactInformation(String snmpContactInformation)
			throws ServiceException
	{
		
	}

	@Override
	public void setSnmpLocation(String snmpLocation) throws ServiceException
	{
		
	}

	@Override
	public void setSystemTime(Date systemTime) throws ServiceException
	{
		
	}

	public SystemConfigurationDao getSystemConfigurationDao()
	{
		return systemConfigurationDao;
	}

	/**
	 * Injection point for the DAO that the configuration, information, password, version,
	 * address-check and DHCP operations rely on.
	 */
	public void setSystemConfigurationDao(SystemConfigurationDao systemConfigurationDao)
	{
		this.systemConfigurationDao = systemConfigurationDao;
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
