/*
 * Interface for a node that acts as a gateway. It exposes the gateway's three network interfaces,
 * its software version, whether it collects CID and network data, its health, and its last status
 * report, and most of these can also be set. The last status report is held in three forms, an
 * object, JSON text and a summary, along with its time, and each form has its own setter. Many
 * members are marked deprecated, mainly the database, DNS, NTP, SNMP, high availability and bridge
 * settings.
 */
package com.bellator.identity.common.data;

import java.util.Date;

/**
 * A gateway (collector appliance): a node that enforces policy for a trusted network and reports
 * its status.
 */
public interface Gateway extends Node {

	/**
	 * The three interfaces are read-only here: this interface declares no setters for them.
	 */
	public Interface getCollectorInterface();

	public Interface getCidInterface();

	public Interface getDatabaseInterface();

	public String getSoftwareVersion();

	public void setSoftwareVersion(String softwareVersion);

	public boolean isCollectCidData();

	public void setCollectCidData(boolean collectCidData);

	public boolean isCollectNetworkData();

	public void setCollectNetworkData(boolean collectNetworkData);

	public String getCidCallbackAddress();

	public void setCidCallbackAddress(String cidCallbackAddress);

	public HealthStatus getHealthStatus();

	public void setHealthStatus(HealthStatus healthStatus);

	public ApplianceStatusV2 getLastStatusUpdateDetails();

	public void setLastStatusUpdateDetails(ApplianceStatusV2 lastStatusUpdateDetails);

	/**
	 * @return the last status update details in their JSON form
	 */
	public String getLastStatusUpdateDetailsJson();

	public void setLastStatusUpdateDetailsJson(String lastStatusUpdateDetailsJson);

	public String getLastStatusUpdateSummary();

	public void setLastStatusUpdateSummary(String lastStatusUpdateSummary);

	/**
	 * The time of the last status update is kept apart from the time of the last audit record
	 * below, and each has its own setter.
	 */
	public Date getLastStatusUpdateTime();

	public void setLastStatusUpdateTime(Date lastStatusUpdateTime);

	public Date getLastAuditRecordTime();

	public void setLastAuditRecordTime(Date lastAuditRecordTime);

	/**
	 * Reading the policy update time is not deprecated; only its setter below is.
	 */
	public Date getPolicyLastUpdate();

	@Deprecated
	public void setPolicyLastUpdate(Date lastUpdate);

	/**
	 * Only the getter of the trusted network is marked deprecated; setTrustedNetwork below is not.
	 */
	@Deprecated
	public TrustedNetwork getTrustedNetwork();

	public void setTrustedNetwork(TrustedNetwork trustedNetwork);

	@Deprecated
	public String getDatabasePassword();

	@Deprecated
	public void setDatabasePassword(String databasePassword);

	@Deprecated
	public int getDatabasePort();

	@Deprecated
	public void setDatabasePort(int databasePort);

	@Deprecated
	public String getDnsServerAddress();

	@Deprecated
	public void setDnsServerAddress(String dnsServerAddress);

	@Deprecated
	public String getNetworkDomain();

	@Deprecated
	public void setNetworkDomain(String networkDomain);

	@Deprecated
	public String getNtpServer();

	@Deprecated
	public void setNtpServer(String ntpServer);

	@Deprecated
	public boolean isHighAvailability();

	@Deprecated
	public void setHighAvailability(boolean highAvailability);

	@Deprecated
	public String getSnmpCommunityString();

	@Deprecated
	public void setSnmpCommunityString(String snmpCommunityString);

	@Deprecated
	public String getSnmpContactInformation();

	@Deprecated
	public void setSnmpContactInformation(String snmpContactInformation);

	@Deprecated
	public String getSnmpLocation();

	@Deprecated
	public void setSnmpLocation(String snmpLocation);

	@Deprecated
	public int getSnmpPort();

	@Deprecated
	public void setSnmpPort(int snmpPort);

	@Deprecated
	public int getSnmpProtocol();

	@Deprecated
	public void setSnmpProtocol(int snmpProtocol);

	@Deprecated
	public boolean isSnmpEnabled();

	@Deprecated
	public void setSnmpEnabled(boolean snmpEnabled);

	@Deprecated
	public BridgeConfiguration getBridgeConfiguration();

	@Deprecated
	public void setBridgeConfiguration(BridgeConfiguration bridgeConfiguration);
}
