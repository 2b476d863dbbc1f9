/*
 * Models a gateway as a node, adding its software version, collection flags, health and
 * status-update details, timestamps and a set of deprecated network, database and SNMP settings.
 * getCollectorInterface searches the node's interfaces for the one named COLLECT_IF and falls back
 * to the management interface; getCidInterface and getDatabaseInterface both return that same
 * answer, so changing that lookup changes all three. setLocalValues lets DefaultNode copy the node
 * fields first, then takes the gateway fields from another Gateway, reading the high-availability
 * and SNMP-enabled flags only from a DefaultGateway source. The class-level suppression covers the
 * calls to deprecated members inside setLocalValues.
 */
package com.bellator.identity.common.data;

import java.util.Date;

/**
 * Bean implementation of {@link Gateway}.
 */
@SuppressWarnings("deprecation")
public class DefaultGateway extends DefaultNode implements Gateway {

	/**
	 * Fixed at 1, so serialized gateways keep deserializing across field changes.
	 */
	private static final long serialVersionUID = 1L;
	private String softwareVersion = null;
	private boolean collectCidData = false;
	private boolean collectNetworkData = false;
	private String cidCallbackAddress = null;
	private HealthStatus healthStatus = null;
	private ApplianceStatusV2 lastStatusUpdateDetails = null;
	/**
	 * Set apart from lastStatusUpdateDetails; nothing here keeps the object and its JSON text in
	 * agreement.
	 */
	private String lastStatusUpdateDetailsJson = null;
	private String lastStatusUpdateSummary = null;
	private Date lastStatusUpdateTime = null;
	private Date lastAuditRecordTime = null;
	private Date policyLastUpdate = null;
	private TrustedNetwork trustedNetwork = null;
	/**
	 * Kept as a plain String and included in every setLocalValues copy.
	 */
	private String databasePassword = null;
	private int databasePort = 0;
	private String dnsServerAddress = null;
	private String networkDomain = null;
	private String ntpServer = null;
	/**
	 * setLocalValues reads this only from a DefaultGateway source; with any other Gateway it keeps
	 * its current value.
	 */
	private boolean highAvailability = false;
	private String snmpCommunityString = null;
	private String snmpContactInformation = null;
	private String snmpLocation = null;
	private int snmpPort = 0;
	private int snmpProtocol = 0;
	/**
	 * Same as highAvailability: copied only from a DefaultGateway source.
	 */
	private boolean snmpEnabled = false;
	private BridgeConfiguration bridgeConfiguration = null;

	/**
	 * Name of the interface the gateway collects on
	 */
	private static final String COLLECTOR_INTERFACE_NAME = "COLLECT_IF";

	/**
	 * Default constructor
	 */
	public DefaultGateway() {
		super();
	}

	/**
	 * @return the interface named "COLLECT_IF", or the management interface when there is none
	 */
	public Interface getCollectorInterface() {
		// A null interface collection goes straight to the management interface.
		if (getInterfaces() != null) {
			// The first match wins, and null entries are skipped. Example: [eth0, COLLECT_IF]
			// returns the second entry, while [eth0] falls back to the management interface.
			for (Interface iface : getInterfaces()) {
				if (iface != null && COLLECTOR_INTERFACE_NAME.equals(iface.getName())) {
					return iface;
				}
			}
		}
		return getManagementInterface();
	}

	/**
	 * @return the interface the machines' drivers (CID) reach the gateway on: its collector
	 *         interface
	 */
	public Interface getCidInterface() {
		// Only delegates, so it always follows getCollectorInterface, including its fallback.
		return getCollectorInterface();
	}

	/**
	 * @return the interface the gateway's database is reached on: its collector interface
	 */
	public Interface getDatabaseInterface() {
		// Only delegates, so it returns the same interface as getCidInterface.
		return getCollectorInterface();
	}

	public String getSoftwareVersion() {
		return softwareVersion;
	}

	public void setSoftwareVersion(String softwareVersion) {
		this.softwareVersion = softwareVersion;
	}

	public boolean isCollectCidData() {
		return collectCidData;
	}

	public void setCollectCidData(boolean collectCidData) {
		this.collectCidData = collectCidData;
	}

	public boolean isCollectNetworkData() {
		return collectNetworkData;
	}

	public void setCollectNetworkData(boolean collectNetworkData) {
		this.collectNetworkData = collectNetworkData;
	}

	public String getCidCallbackAddress() {
		return cidCallbackAddress;
	}

	public void setCidCallbackAddress(String cidCallbackAddress) {
		this.cidCallbackAddress = cidCallbackAddress;
	}

	public HealthStatus getHealthStatus() {
		return healthStatus;
	}

	public void setHealthStatus(HealthStatus healthStatus) {
		this.healthStatus = healthStatus;
	}

	public ApplianceStatusV2 getLastStatusUpdateDetails() {
		return lastStatusUpdateDetails;
	}

	public void setLastStatusUpdateDetails(ApplianceStatusV2 lastStatusUpdateDetails) {
		this.lastStatusUpdateDetails = lastStatusUpdateDetails;
	}

	public String getLastStatusUpdateDetailsJson() {
		return lastStatusUpdateDetailsJson;
	}

	public void setLastStatusUpdateDetailsJson(String lastStatusUpdateDetailsJson) {
		this.lastStatusUpdateDetailsJson = lastStatusUpdateDetailsJson;
	}

	public String getLastStatusUpdateSummary() {
		return lastStatusUpdateSummary;
	}

	public void setLastStatusUpdateSummary(String lastStatusUpdateSummary) {
		this.lastStatusUpdateSummary = lastStatusUpdateSummary;
	}

	public Date getLastStatusUpdateTime() {
		return lastStatusUpdateTime;
	}

	public void setLastStatusUpdateTime(Date lastStatusUpdateTime) {
		this.lastStatusUpdateTime = lastStatusUpdateTime;
	}

	public Date getLastAuditRecordTime() {
		return lastAuditRecordTime;
	}

	public void setLastAuditRecordTime(Date lastAuditRecordTime) {
		this.lastAuditRecordTime = lastAuditRecordTime;
	}

	public Date getPolicyLastUpdate() {
		return policyLastUpdate;
	}

	public void setPolicyLastUpdate(Date policyLastUpdate) {
		this.policyLastUpdate = policyLastUpdate;
	}

	@Deprecated
	public TrustedNetwork getTrustedNetwork() {
		return trustedNetwork;
	}

	@Deprecated
	public void setTrustedNetwork(TrustedNetwork trustedNetwork) {
		this.trustedNetwork = trustedNetwork;
	}

	@Deprecated
	public String getDatabasePassword() {
		return databasePassword;
	}

	@Deprecated
	public void setDatabasePassword(String databasePassword) {
		this.databasePassword = databasePassword;
	}

	@Deprecated
	public int getDatabasePort() {
		return databasePort;
	}

	@Deprecated
	public void setDatabasePort(int databasePort) {
		this.databasePort = databasePort;
	}

	@Deprecated
	public String getDnsServerAddress() {
		return dnsServerAddress;
	}

	@Deprecated
	public void setDnsServerAddress(String dnsServerAddress) {
		this.dnsServerAddress = dnsServerAddress;
	}

	@Deprecated
	public String getNetworkDomain() {
		return networkDomain;
	}

	@Deprecated
	public void setNetworkDomain(String networkDomain) {
		this.networkDomain = networkDomain;
	}

	@Deprecated
	public String getNtpServer() {
		return ntpServer;
	}

	@Deprecated
	public void setNtpServer(String ntpServer) {
		this.ntpServer = ntpServer;
	}

	@Deprecated
	public boolean isHighAvailability() {
		return highAvailability;
	}

	@Deprecated
	public void setHighAvailability(boolean highAvailability) {
		this.highAvailability = highAvailability;
	}

	@Deprecated
	public String getSnmpCommunityString() {
		return snmpCommunityString;
	}

	@Deprecated
	public void setSnmpCommunityString(String snmpCommunityString) {
		this.snmpCommunityString = snmpCommunityString;
	}

	@Deprecated
	public String getSnmpContactInformation() {
		return snmpContactInformation;
	}

	@Deprecated
	public void setSnmpContactInformation(String snmpContactInformation) {
		this.snmpContactInformation = snmpContactInformation;
	}

	@Deprecated
	public String getSnmpLocation() {
		return snmpLocation;
	}

	@Deprecated
	public void setSnmpLocation(String snmpLocation) {
		this.snmpLocation = snmpLocation;
	}

	@Deprecated
	public int getSnmpPort() {
		return snmpPort;
	}

	@Deprecated
	public void setSnmpPort(int snmpPort) {
		this.snmpPort = snmpPort;
	}

	@Deprecated
	public int getSnmpProtocol() {
		return snmpProtocol;
	}

	@Deprecated
	public void setSnmpProtocol(int snmpProtocol) {
		this.snmpProtocol = snmpProtocol;
	}

	@Deprecated
	public boolean isSnmpEnabled() {
		return snmpEnabled;
	}

	@Deprecated
	public void setSnmpEnabled(boolean snmpEnabled) {
		this.snmpEnabled = snmpEnabled;
	}

	@Deprecated
	public BridgeConfiguration getBridgeConfiguration() {
		return bridgeConfiguration;
	}

	@Deprecated
	public void setBridgeConfiguration(BridgeConfiguration bridgeConfiguration) {
		this.bridgeConfiguration = bridgeConfiguration;
	}

	public String getAuditMessage() {
		// Uses the node's qualified name from the superclass, not a field of this class.
		return "Gateway '" + getFQName() + "'";
	}

	/**
	 * Copies the values of obj, except its id.
	 */
	@Override
	public void setLocalValues(DataObject obj, boolean clone) {
		// The node fields, interfaces included, are copied before the gateway fields.
		super.setLocalValues(obj, clone);
		// A non-Gateway obj only gets the node copy; copying from itself is skipped.
		if (obj instanceof Gateway && obj != this) {
			Gateway other = (Gateway) obj;
			this.softwareVersion = other.getSoftwareVersion();
			this.collectCidData = other.isCollectCidData();
			this.collectNetworkData = other.isCollectNetworkData();
			this.cidCallbackAddress = other.getCidCallbackAddress();
			// Health and status objects are shared by reference with the source, not copied.
			this.healthStatus = other.getHealthStatus();
			this.lastStatusUpdateDetails = other.getLastStatusUpdateDetails();
			this.lastStatusUpdateDetailsJson = other.getLastStatusUpdateDetailsJson();
			this.lastStatusUpdateSummary = other.getLastStatusUpdateSummary();
			this.lastStatusUpdateTime = other.getLastStatusUpdateTime();
			this.lastAuditRecordTime = other.getLastAuditRecordTime();
			this.policyLastUpdate = other.getPolicyLastUpdate();
			this.trustedNetwork = other.getTrustedNetwork();
			this.databasePassword = other.getDatabasePassword();
			this.databasePort = other.getDatabasePort();
			this.dnsServerAddress = other.getDnsServerAddress();
			this.networkDomain = other.getNetworkDomain();
			this.ntpServer = other.getNtpServer();
			this.snmpCommunityString = other.getSnmpCommunityString();
			this.snmpContactInformation = other.getSnmpContactInformation();
			this.snmpLocation = other.getSnmpLocation();
			this.snmpPort = other.getSnmpPort();
			this.snmpProtocol = other.getSnmpProtocol();
			this.bridgeConfiguration = other.getBridgeConfiguration();
			// These two flags are read through a cast, so a plain Gateway source leaves them as
			// they were.
			if (other instanceof DefaultGateway) {
				this.highAvailability = ((DefaultGateway) other).isHighAvailability();
				this.snmpEnabled = ((DefaultGateway) other).isSnmpEnabled();
			}
		}
	}
}
