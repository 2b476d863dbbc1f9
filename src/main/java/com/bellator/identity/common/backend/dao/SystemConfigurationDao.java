package com.bellator.identity.common.backend.dao;

import java.net.InetAddress;
import java.util.Date;
import java.util.List;

import org.springframework.dao.DataAccessException;

import com.bellator.identity.common.data.ApplianceConfiguration;
import com.bellator.identity.common.data.ApplianceInformation;
import com.bellator.identity.common.data.AppliancePasswords;
import com.bellator.identity.common.data.BridgeConfiguration;
import com.bellator.identity.common.data.Interface;

/**
 * Access to the configuration of the appliance's operating system and
 * services.
 */
public interface SystemConfigurationDao {

	/** @return the stored appliance configuration */
	ApplianceConfiguration getApplianceConfiguration() throws DataAccessException;

	/** @return the configuration the appliance is running with */
	ApplianceConfiguration getRunningApplianceConfiguration() throws DataAccessException;

	/**
	 * Stored configuration; getRunningApplianceConfiguration may report other values.
	 */
	void setApplianceConfiguration(ApplianceConfiguration applianceConfiguration) throws DataAccessException;

	ApplianceInformation getApplianceInformation() throws DataAccessException;

	void setAppliancePasswords(AppliancePasswords appliancePasswords) throws DataAccessException;

	BridgeConfiguration getBridgeConfiguration() throws DataAccessException;

	void setBridgeConfiguration(BridgeConfiguration bridgeConfiguration) throws DataAccessException;

	/**
	 * @param hwName hardware name of the interface, e.g. eth0
	 * @param current true for the running configuration, false for the stored one
	 */
	Interface getInterfaceConfiguration(String hwName, boolean current) throws DataAccessException;

	/**
	 * The interface is identified by its hardware name, as in getInterfaceConfiguration.
	 */
	void setInterfaceConfiguration(Interface iface) throws DataAccessException;

	List<InetAddress> getDnsServers() throws DataAccessException;

	void setDnsServers(List<InetAddress> dnsServers) throws DataAccessException;

	List<InetAddress> getNtpServers() throws DataAccessException;

	void setNtpServers(List<InetAddress> ntpServers) throws DataAccessException;

	/** @return true if the appliance takes its address from DHCP */
	boolean isDhcpActive() throws DataAccessException;

	/** @return address of the manager this appliance reports to */
	String getManagerAddress() throws DataAccessException;

	void setManagerAddress(String address) throws DataAccessException;

	boolean isManagerAddressValid(String address) throws DataAccessException;

	/** @return true if this appliance is a manager */
	boolean isManager() throws DataAccessException;

	/**
	 * isServiceEnabled, enableService and disableService take the same service names.
	 */
	boolean isServiceEnabled(String serviceName) throws DataAccessException;

	void enableService(String serviceName) throws DataAccessException;

	void disableService(String serviceName) throws DataAccessException;

	String getSnmpCommunityString() throws DataAccessException;

	void setSnmpCommunityString(String snmpCommunityString) throws DataAccessException;

	String getSnmpContactInformation() throws DataAccessException;

	void setSnmpContactInformation(String snmpContactInformation) throws DataAccessException;

	String getSnmpLocation() throws DataAccessException;

	void setSnmpLocation(String snmpLocation) throws DataAccessException;

	int getSystemIdentity() throws DataAccessException;

	/**
	 * A Date has no zone; getTimeZone gives the appliance's zone id for showing it.
	 */
	Date getSystemTime() throws DataAccessException;

	void setSystemTime(Date systemTime) throws DataAccessException;

	/** @return the time zone id of the appliance, e.g. America/New_York */
	String getTimeZone() throws DataAccessException;

	/** @return the software version of the appliance */
	String getVersion() throws DataAccessException;

	boolean isReplayProtectionEnabled() throws DataAccessException;

	void setReplayProtectionEnabled(boolean replayProtectionEnabled) throws DataAccessException;
}
