/*
 * Wraps a Gateway data object for the web UI and forwards nearly every Gateway call to the object
 * returned by getInnerDataObject(), so reads and writes land on that inner gateway rather than on
 * this class. The only state kept here is a wrapped TrustedNetwork. The constructor builds it from
 * the inner gateway's value through IManagerDataObjectFactory, setTrustedNetwork replaces it while
 * storing the unwrapped form on the inner gateway, and getTrustedNetwork answers from it alone. A
 * group of boolean helpers derives option flags from the integer host configuration.
 * getInnerGateway gives direct access to the wrapped object.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.common.net.CidrBlock;
import com.bellator.identity.common.data.ApplianceStatusV2;
import com.bellator.identity.common.data.BridgeConfiguration;
import com.bellator.identity.common.data.CustomField;
import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.data.DataObjectUpdateListener;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.data.HardwareInformation;
import com.bellator.identity.common.data.HealthCheckResult;
import com.bellator.identity.common.data.HealthStatus;
import com.bellator.identity.common.data.IdentityOption;
import com.bellator.identity.common.data.Interface;
import com.bellator.identity.common.data.Key;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.data.OsInformation;
import com.bellator.identity.common.data.PolicyNodeType;
import com.bellator.identity.common.data.ServerRole;
import com.bellator.identity.common.data.SystemHealthCheckConfiguration;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.data.UserAccount;
import com.bellator.identity.common.data.VirtualDisk;
import com.bellator.identity.common.data.VirtualManagementSystem;
import com.bellator.identity.common.data.VmHost;
import com.bellator.identity.common.data.VmType;
import com.bellator.identity.common.data.Windows11Compatibility;
import com.bellator.identity.common.data.stats.DexConfiguration;
import com.bellator.identity.common.data.stats.FileWriteDetail;
import com.bellator.identity.common.ui.web.application.base.domain.DetachableDomainObject;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.GatewayDataObjectLoaderProvider;

import java.net.InetAddress;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bouncycastle.jce.PKCS10CertificationRequest;

/**
 * Being both a DetachableDomainObject over a Gateway and a Gateway itself lets this wrapper go
 * wherever a plain Gateway is expected. The type parameter makes getInnerDataObject() return
 * Gateway, so the delegates need no casts.
 */
public class IManagerGateway extends DetachableDomainObject<Gateway> implements Gateway {
	/**
	 * Converts trusted networks between the inner form and the UI wrapper form. It is assigned in
	 * the constructor and used on every setTrustedNetwork call, so it has to be non-null from
	 * construction on.
	 */
	private IManagerDataObjectFactory iManagerDataObjectFactory = null;
	/**
	 * Wrapped trusted network returned by getTrustedNetwork. It is assigned only in the
	 * constructor and in setTrustedNetwork. A trusted network changed on the inner gateway by
	 * another path, such as setValues or a call through getInnerGateway(), is not copied into this
	 * field.
	 */
	private TrustedNetwork trustedNetwork;
	
	/**
	 * Takes the gateway to wrap, a loader provider that is passed straight to the superclass, and
	 * the factory used for trusted network conversion.
	 */
	public IManagerGateway(Gateway innerGateway, GatewayDataObjectLoaderProvider gatewayDataObjectLoaderProvider,
			IManagerDataObjectFactory iManagerDataObjectFactory) {
		// Must run first in Java, and it must run before the trusted network is read below,
		// because getInnerDataObject() depends on what the superclass keeps from this call.
		super(innerGateway, gatewayDataObjectLoaderProvider);
		this.iManagerDataObjectFactory = iManagerDataObjectFactory;
		
		// wrapTrustedNetwork is called only when the inner gateway already has a trusted network.
		// For a gateway without one the field stays null, and getTrustedNetwork returns null until
		// setTrustedNetwork is called.
		if ((getInnerDataObject()).getTrustedNetwork() != null) {
			// Inside the constructor this name resolves to the parameter, which is the same
			// reference that was just stored in the field.
			trustedNetwork = iManagerDataObjectFactory.wrapTrustedNetwork(getInnerDataObject().getTrustedNetwork());
		}
	}

	/**
	 * This wrapper keeps no copy of the set. The caller gets exactly the object the inner gateway
	 * returns.
	 */
	@Override
	public Set<ServerRole> getServerRoles() {
		return (getInnerDataObject()).getServerRoles();
	}
	
	@Override
	public Set<Integer> getTraceroutePorts() {
		return (getInnerDataObject()).getTraceroutePorts();
	}
	
	/**
	 * Like every setter in this class except setTrustedNetwork, this stores nothing locally. The
	 * value goes only to the inner gateway, and the matching getter reads it back from there.
	 */
	@Override
	public void setTraceroutePorts(Set<Integer> traceroutePorts) {
		(getInnerDataObject()).setTraceroutePorts(traceroutePorts);
	}

	@Override
	public void setServerRoles(Set<ServerRole> serverRoleIds) {
		(getInnerDataObject()).setServerRoles(serverRoleIds);
	}

	/**
	 * Takes a boxed Long, so a null argument is passed on to the inner gateway unchanged.
	 */
	@Override
	public void setDriverStatisticsOptions(Long driverStatisticsOptions) {
		(getInnerDataObject()).setDriverStatisticsOptions(driverStatisticsOptions);
	}
	
	@Override
	public Long getDriverStatisticsOptions() {
		return (getInnerDataObject()).getDriverStatisticsOptions();
	}

	/**
	 * Returns a primitive int. Unlike the boxed getters further down, it can never hand null to
	 * the caller.
	 */
	@Override
	public int getCidRetentionPeriodDays() {
		return (getInnerDataObject()).getCidRetentionPeriodDays();
	}

	@Override
	public void setCidRetentionPeriodDays(int cidRetentionPeriodDays) {
		(getInnerDataObject()).setCidRetentionPeriodDays(cidRetentionPeriodDays);
	}

	@Override
	public int getCidMaxUploadCount() {
		return (getInnerDataObject()).getCidMaxUploadCount();
	}

	@Override
	public void setCidMaxUploadCount(int cidMaxUploadCount) {
		(getInnerDataObject()).setCidMaxUploadCount(cidMaxUploadCount);
	}

	/**
	 * Returns the inner gateway's collection of CIDR blocks directly. The setter below takes a
	 * Collection too, so the wrapper imposes no set or list semantics of its own.
	 */
	@Override
	public Collection<CidrBlock> getAdvancedWhitelist() {
		return (getInnerDataObject()).getAdvancedWhitelist();
	}

	@Override
	public void setAdvancedWhitelist(Collection<CidrBlock> whitelist) {
		(getInnerDataObject()).setAdvancedWhitelist(whitelist);
	}

	@Override
	public String getHardwareType() {
		return (getInnerDataObject()).getHardwareType();
	}

	@Override
	public void setHardwareType(String hardwareType) {
		(getInnerDataObject()).setHardwareType(hardwareType);
	}

	/**
	 * Boxed Integer: a null from the inner gateway reaches the caller as is. Assigning that result
	 * to an int would throw NullPointerException when it is unboxed.
	 */
	@Override
	public Integer getStatisticsNumberOfProcesses() {
		return (getInnerDataObject()).getStatisticsNumberOfProcesses();
	}

	@Override
	public void setStatisticsNumberOfProcesses(Integer statNumberOfProcesses) {
		(getInnerDataObject()).setStatisticsNumberOfProcesses(statNumberOfProcesses);
	}

	/**
	 * Copies values only onto the inner gateway. The wrapped trusted network field here is not
	 * refreshed. If obj carries a different trusted network, getTrustedNetwork keeps returning the
	 * earlier wrapper until setTrustedNetwork is called.
	 */
	@Override
	public void setValues(DataObject obj, boolean resetOwnedChildren) {
		(getInnerDataObject()).setValues(obj, resetOwnedChildren);
	}
	
	/**
	 * Boxed, like getStatisticsNumberOfProcesses, so null passes through in both directions.
	 */
	@Override
	public Integer getStatisticsCollectionInterval() {
		return (getInnerDataObject()).getStatisticsCollectionInterval();
	}

	@Override
	public void setStatisticsCollectionInterval(Integer statsCollectionInterval) {
		(getInnerDataObject()).setStatisticsCollectionInterval(statsCollectionInterval);
	}
	
	@Override
	public Date getLastAuditRecordTime() {
		return (getInnerDataObject()).getLastAuditRecordTime();
	}

	@Override
	public void setLastAuditRecordTime(Date lastAuditRecordTime) {
		(getInnerDataObject()).setLastAuditRecordTime(lastAuditRecordTime);
	}
	
	/**
	 * The deprecation comes with the Gateway contract. The value is still read live from the inner
	 * gateway on every call.
	 */
	@Override 
	@Deprecated
	public String getDatabasePassword() { 
		return ((Gateway) getInnerDataObject()).getDatabasePassword();
	}

	@Override 
	@Deprecated
	public int getDatabasePort() { 
		return ((Gateway) getInnerDataObject()).getDatabasePort();
	}

	@Override
	@Deprecated
	public String getDnsServerAddress() {
		return ((Gateway) getInnerDataObject()).getDnsServerAddress();
	}

	@Override
	@Deprecated
	public String getNetworkDomain() {
		return ((Gateway) getInnerDataObject()).getNetworkDomain();
	}

	@Override
	@Deprecated
	public String getNtpServer() {
		return ((Gateway) getInnerDataObject()).getNtpServer();
	}

	/**
	 * Unlike the other getters, this one does not ask the inner gateway. It returns the wrapper
	 * built in the constructor or in setTrustedNetwork, and null if neither supplied a value.
	 */
	@Override
	@Deprecated
	public TrustedNetwork getTrustedNetwork() {
		return trustedNetwork;
	}

	@Override
	@Deprecated
	public void setDatabasePassword(String dbPass) {
		(getInnerDataObject()).setDatabasePassword(dbPass);
	}

	@Override
	@Deprecated
	public void setDatabasePort(int dbPort) {
		(getInnerDataObject()).setDatabasePort(dbPort);
	}

	@Override
	@Deprecated
	public void setDnsServerAddress(String addess) {
		(getInnerDataObject()).setDnsServerAddress(addess);
	}

	@Override
	@Deprecated
	public void setNetworkDomain(String domain) {
		(getInnerDataObject()).setNetworkDomain(domain);
	}

	@Override
	@Deprecated
	public void setNtpServer(String ntpServer) {
		(getInnerDataObject()).setNtpServer(ntpServer);
	}
	
	/**
	 * Keeps two views of the same network in step. The field gets the factory's wrapped form for
	 * the UI, and the inner gateway gets the factory's unwrapped form, both derived from the same
	 * argument. The field is assigned first, so if the unwrap call throws, the field has already
	 * changed while the inner gateway keeps its old value.
	 */
	@Override
	public void setTrustedNetwork(TrustedNetwork trustedNetwork) {
		this.trustedNetwork = iManagerDataObjectFactory
				.wrapTrustedNetwork(trustedNetwork);
		(getInnerDataObject()).setTrustedNetwork(
				iManagerDataObjectFactory.unwrapTrustedNetwork(trustedNetwork));
	}

	@Override
	public String getActivationCode() {
		return (getInnerDataObject()).getActivationCode();
	}

	/**
	 * Plain pass-through. Like the other String getters here, it returns whatever the inner
	 * gateway holds, including null.
	 */
	@Override
	public String getDescription() {
		return (getInnerDataObject()).getDescription();
	}

	@Override
	public String getFQMN() {
		return (getInnerDataObject()).getFQMN();
	}

	@Override
	public Collection<NodeGroup> getGroups() {
		return (getInnerDataObject()).getGroups();
	}

	@Override
	public Integer getHardwareMatchPercentage() {
		return (getInnerDataObject()).getHardwareMatchPercentage();
	}

	/**
	 * The health check result object is handed over by reference. This wrapper neither wraps nor
	 * converts it, unlike the trusted network.
	 */
	@Override
	public HealthCheckResult getHealthCheckResult() {
		return (getInnerDataObject()).getHealthCheckResult();
	}

	@Override
	public int getIDriverUpdateInterval() {
		return (getInnerDataObject()).getIDriverUpdateInterval();
	}

	@Override
	public X509Certificate getIHostCertificate() {
		return (getInnerDataObject()).getIHostCertificate();
	}

	/**
	 * PKCS10CertificationRequest is the BouncyCastle JCE class for a PKCS#10 certificate signing
	 * request. It is passed through together with the certificate above, without any checking
	 * here.
	 */
	@Override
	public PKCS10CertificationRequest getIHostCertificateRequest() {
		return (getInnerDataObject()).getIHostCertificateRequest();
	}

	/**
	 * This integer is the value that every isAutoInstallOn-style helper below tests. Because those
	 * helpers call this method each time, they always reflect the inner gateway's current
	 * configuration.
	 */
	@Override
	public int getIHostConfig() {
		return (getInnerDataObject()).getIHostConfig();
	}

	@Override
	public Date getIHostConfigUpdateTime() {
		return (getInnerDataObject()).getIHostConfigUpdateTime();
	}

	@Override
	public String getIHostVersion() {
		return (getInnerDataObject()).getIHostVersion();
	}

	@Override
	public Set<Interface> getInterfaces() {
		return (getInnerDataObject()).getInterfaces();
	}

	@Override
	public Key getKey() {
		return (getInnerDataObject()).getKey();
	}

	/**
	 * lastContact, lastReportSeenStartDate and lastReportSeenEndDate are separate Date properties.
	 * This wrapper does not relate or order them.
	 */
	@Override
	public Date getLastContact() {
		return (getInnerDataObject()).getLastContact();
	}
	
	@Override
	public Date getLastReportSeenStartDate() {
		return (getInnerDataObject()).getLastReportSeenStartDate();
	}

	@Override
	public Date getLastReportSeenEndDate() {
		return (getInnerDataObject()).getLastReportSeenEndDate();
	}

	@Override
	public int getLastKnownHealth() {
		return (getInnerDataObject()).getLastKnownHealth();
	}

	/**
	 * The management, collector, CID and database interfaces are each chosen by the inner gateway.
	 * This wrapper adds no fallback, for example to getInterfaces(), when one of them is null.
	 */
	@Override
	public Interface getManagementInterface() {
		return (getInnerDataObject()).getManagementInterface();
	}

	@Override
	public Interface getCollectorInterface() {
		return (getInnerDataObject()).getCollectorInterface();
	}

	@Override
	public Interface getCidInterface() {
		return (getInnerDataObject()).getCidInterface();
	}

	@Override
	public Interface getDatabaseInterface() {
		return (getInnerDataObject()).getDatabaseInterface();
	}

	@Override
	@Deprecated
	public InetAddress getManagementIp() {
		return (getInnerDataObject()).getManagementIp();
	}

	/**
	 * Boxed Integer, so a gateway without a sid gives null rather than a default number.
	 */
	@Override
	public Integer getSid() {
		return (getInnerDataObject()).getSid();
	}

	@Override
	public SystemHealthCheckConfiguration getSystemHealthCheckConfiguration() {
		return (getInnerDataObject()).getSystemHealthCheckConfiguration();
	}

	@Override
	public VmType getVmType() {
		return (getInnerDataObject()).getVmType();
	}

	public boolean isAutoInstallOn() {
		return IdentityOption.AUTO_INSTALL.isSet(getIHostConfig());
	}

	/**
	 * Same pattern with the CHALLENGE_RESPONSE option. There is no per-option setter in this
	 * class, so changing any of these flags goes through setIHostConfig with a new integer.
	 */
	public boolean isChallengeResponse() {
		return IdentityOption.CHALLENGE_RESPONSE.isSet(getIHostConfig());
	}

	public boolean isDebugLoggingEnabled() {
		return IdentityOption.DEBUG_LOGGING_ENABLED.isSet(getIHostConfig());
	}

	/**
	 * Each helper fetches the configuration again. Two helpers called one after the other can
	 * therefore see different integers if the inner gateway changes in between.
	 */
	public boolean isDhcpRelayOn() {
		return IdentityOption.DHCP_RELAY.isSet(getIHostConfig());
	}

	public boolean isDisplayHealthIconEnabled() {
		return IdentityOption.DISPLAY_HEALTH_ICON.isSet(getIHostConfig());
	}

	/**
	 * PROTECTION_ENABLED is tested against the same integer as the helpers above. None of these
	 * helpers caches its result.
	 */
	public boolean isProtectionEnabled() {
		return IdentityOption.PROTECTION_ENABLED.isSet(getIHostConfig());
	}

	public boolean isSoftwareUpdateOn() {
		return IdentityOption.SOFTWARE_UPDATE.isSet(getIHostConfig());
	}

	/**
	 * Last of the option helpers. The eight of them all read getIHostConfig() and differ only in
	 * the IdentityOption constant they test.
	 */
	public boolean isUdpEnabled() {
		return IdentityOption.UDP_ENABLED.isSet(getIHostConfig());
	}

	@Override
	public void setActivationCode(String activationCode) {
		(getInnerDataObject()).setActivationCode(activationCode);
	}

	@Override
	public void setDescription(String description) {
		(getInnerDataObject()).setDescription(description);
	}

	@Override
	public void setFQMN(String fqmn) {
		(getInnerDataObject()).setFQMN(fqmn);
	}

	@Override
	public void setHardwareMatchPercentage(Integer hardwareMatchPercentage) {
		(getInnerDataObject()).setHardwareMatchPercentage(hardwareMatchPercentage);
	}

	@Override
	public void setHealthCheckResult(HealthCheckResult healthResult) {
		(getInnerDataObject()).setHealthCheckResult(healthResult);
	}

	@Override
	public void setIDriverUpdateInterval(int updateInterval) {
		(getInnerDataObject()).setIDriverUpdateInterval(updateInterval);
	}

	@Override
	public void setIHostCertificate(X509Certificate certificate) {
		(getInnerDataObject()).setIHostCertificate(certificate);
	}

	@Override
	public void setIHostCertificateRequest(PKCS10CertificationRequest certRequest) {
		(getInnerDataObject()).setIHostCertificateRequest(certRequest);
	}

	/**
	 * Replaces the whole configuration integer in one call. Every option helper above reads this
	 * same value, so a single call can change the answers of all of them at once.
	 */
	@Override
	public void setIHostConfig(int ihostConfig) {
		(getInnerDataObject()).setIHostConfig(ihostConfig);
	}

	@Override
	public void setIHostConfigUpdateTime(Date ihostConfigUpdateTime) {
		(getInnerDataObject()).setIHostConfigUpdateTime(ihostConfigUpdateTime);
	}

	@Override
	public void setIHostVersion(String ihostVersion) {
		(getInnerDataObject()).setIHostVersion(ihostVersion);
	}

	@Override
	public void setInterfaces(Set<Interface> interfaces) {
		(getInnerDataObject()).setInterfaces(interfaces);
	}

	@Override
	public void setKey(Key key) {
		(getInnerDataObject()).setKey(key);
	}

	/**
	 * Timestamps such as lastContact are forwarded as the given Date reference. This wrapper does
	 * not stamp or adjust the time itself.
	 */
	@Override
	public void setLastContact(Date lastContact) {
		(getInnerDataObject()).setLastContact(lastContact);
	}
	
	@Override
	public void setLastReportSeenStartDate(Date lastReportSeenStartDate) {
		(getInnerDataObject()).setLastReportSeenStartDate(lastReportSeenStartDate);
	}

	@Override
	public void setLastReportSeenEndDate(Date lastReportSeenEndDate) {
		(getInnerDataObject()).setLastReportSeenEndDate(lastReportSeenEndDate);
	}
	
	@Override
	public void setLastKnownHealth(int lastKnownHealth) {
		(getInnerDataObject()).setLastKnownHealth(lastKnownHealth);
	}

	@Override
	public void setSid(Integer sid) {
		(getInnerDataObject()).setSid(sid);
	}

	@Override
	public void setSystemHealthCheckConfiguration(SystemHealthCheckConfiguration systemHealthCheckConfig) {
		(getInnerDataObject()).setSystemHealthCheckConfiguration(systemHealthCheckConfig);
	}

	@Override
	public void setVmType(VmType vmType) {
		(getInnerDataObject()).setVmType(vmType);
	}

	@Override
	public String getName() {
		return (getInnerDataObject()).getName();
	}

	@Override
	public int getStatus() {
		return (getInnerDataObject()).getStatus();
	}

	@Override
	public PolicyNodeType getType() {
		return (getInnerDataObject()).getType();
	}

	@Override
	public VirtualManagementSystem getVirtualManagementSystem() {
		return (getInnerDataObject()).getVirtualManagementSystem();
	}

	/**
	 * The enabled state lives only on the inner gateway. It is separate from the option flags
	 * derived from getIHostConfig().
	 */
	@Override
	public boolean isEnabled() {
		return (getInnerDataObject()).isEnabled();
	}

	@Override
	public void setEnabled(boolean active) {
		(getInnerDataObject()).setEnabled(active);
	}

	@Override
	public void setName(String name) {
		(getInnerDataObject()).setName(name);
	}

	@Override
	public void setStatus(int status) {
		(getInnerDataObject()).setStatus(status);
	}

	@Override
	public void setType(PolicyNodeType type) {
		(getInnerDataObject()).setType(type);
	}

	@Override
	public void setVirtualManagementSystem(VirtualManagementSystem vms) {
		(getInnerDataObject()).setVirtualManagementSystem(vms);
	}

	@Override
	public Date getDeleteTime() {
		return (getInnerDataObject()).getDeleteTime();
	}

	@Override
	public void setDeleteTime(Date deleteTime) {
		(getInnerDataObject()).setDeleteTime(deleteTime);
	}

	@Override
	public String getAuditMessage() {
		return (getInnerDataObject()).getAuditMessage();
	}

	/**
	 * creationTime and updateTime are both settable through this wrapper. Nothing here sets them
	 * automatically when other setters run.
	 */
	@Override
	public Date getCreationTime() {
		return (getInnerDataObject()).getCreationTime();
	}

	@Override
	public Date getUpdateTime() {
		return (getInnerDataObject()).getUpdateTime();
	}

	@Override
	public void setCreationTime(Date creationTime) {
		(getInnerDataObject()).setCreationTime(creationTime);
	}

	@Override
	public void setUpdateTime(Date updateTime) {
		(getInnerDataObject()).setUpdateTime(updateTime);
	}

	/**
	 * Listeners are registered on the inner gateway, not on this wrapper. They therefore receive
	 * the events that object raises.
	 */
	@Override
	public void addDataObjectUpdateListener(DataObjectUpdateListener listener) {
		(getInnerDataObject()).addDataObjectUpdateListener(listener);
	}

	/**
	 * Triggers notification on the inner gateway, which holds the listeners added through
	 * addDataObjectUpdateListener.
	 */
	@Override
	public void fireDataObjectUpdateEvent() {
		(getInnerDataObject()).fireDataObjectUpdateEvent();
	}

	/**
	 * Identity comes from the inner gateway, so two wrappers around the same inner object report
	 * the same id.
	 */
	@Override
	public int getId() {
		return (getInnerDataObject()).getId();
	}

	/**
	 * Raw Map type, so key and value types are not checked at compile time. The map is handed to
	 * and from the inner gateway directly.
	 */
	@Override
	public Map getTransientValues() {
		return (getInnerDataObject()).getTransientValues();
	}

	@Override
	public boolean isSystemObject() {
		return (getInnerDataObject()).isSystemObject();
	}

	@Override
	public void removeDataObjectUpdateListener(DataObjectUpdateListener listener) {
		(getInnerDataObject()).removeDataObjectUpdateListener(listener);
	}

	@Override
	public void setId(int id) {
		(getInnerDataObject()).setId(id);
	}

	@Override
	public void setSystemObject(boolean systemObject) {
		(getInnerDataObject()).setSystemObject(systemObject);
	}

	@Override
	public void setTransientValues(Map transientValues) {
		(getInnerDataObject()).setTransientValues(transientValues);
	}

	/**
	 * Single-argument form. Like the two-argument form, it writes only to the inner gateway and
	 * leaves the wrapped trusted network field as it was.
	 */
	@Override
	public void setValues(DataObject obj) {
		(getInnerDataObject()).setValues(obj);
	}

	/**
	 * The ordering is whatever the inner gateway defines. other is passed on unchanged, so
	 * comparing against another IManagerGateway hands the wrapper itself, not its inner gateway,
	 * to that comparison.
	 */
	@Override
	public int compareTo(Object other) {
		return (getInnerDataObject()).compareTo(other);
	}

	@Override
	public int getDirtyStatusId() {
		return (getInnerDataObject()).getDirtyStatusId();
	}

	/**
	 * The dirty status id is stored on the inner gateway. This wrapper does not change it when its
	 * own setters run.
	 */
	@Override
	public void setDirtyStatusId(int dirtyStatusId) {
		(getInnerDataObject()).setDirtyStatusId(dirtyStatusId);
	}

	/**
	 * The copy comes from the inner gateway's clone. It is not wrapped in a new IManagerGateway
	 * and does not carry this object's trusted network field. A CloneNotSupportedException from
	 * the inner gateway propagates to the caller.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return (getInnerDataObject()).clone();
	}

	@Override
	public Integer getVersion() {
		return (getInnerDataObject()).getVersion();
	}

	/**
	 * Boxed Integer version, passed through unchanged, so null is allowed as far as this wrapper
	 * is concerned.
	 */
	@Override
	public void setVersion(Integer version) {
		(getInnerDataObject()).setVersion(version);
	}

	@Override
	public int getPriority() {
		return (getInnerDataObject()).getPriority();
	}

	@Override
	public void setPriority(int priority) {
		(getInnerDataObject()).setPriority(priority);
	}

	/**
	 * Import time is a plain pass-through Date, independent of creationTime and updateTime.
	 */
	@Override
	public Date getImportTime() {
		return (getInnerDataObject()).getImportTime();
	}

	@Override
	public void setImportTime(Date date) {
		(getInnerDataObject()).setImportTime(date);
	}

	@Override
	public Date getPolicyLastUpdate() {
		return (getInnerDataObject()).getPolicyLastUpdate();
	}
	
	@Deprecated
	public boolean isHighAvailability() {
		return (getInnerDataObject()).isHighAvailability();
	}

	/**
	 * Deprecated together with isHighAvailability above. The value still goes to the inner
	 * gateway.
	 */
	@Override
	@Deprecated
	public void setHighAvailability(boolean highAvailability) {
		(getInnerDataObject()).setHighAvailability(highAvailability);
	}

	@Override
	@Deprecated
	public void setPolicyLastUpdate(Date lastUpdate) {
		(getInnerDataObject()).setPolicyLastUpdate(lastUpdate);
	}

	/**
	 * The SNMP settings, like the other deprecated members, still read from and write to the inner
	 * gateway on every call.
	 */
	@Override
	@Deprecated
	public String getSnmpCommunityString() {
		return (getInnerDataObject()).getSnmpCommunityString();
	}

	@Override
	@Deprecated
	public String getSnmpContactInformation() {
		return (getInnerDataObject()).getSnmpContactInformation();
	}

	@Override
	@Deprecated
	public String getSnmpLocation() {
		return (getInnerDataObject()).getSnmpLocation();
	}

	@Override
	@Deprecated
	public int getSnmpPort() {
		return (getInnerDataObject()).getSnmpPort();
	}

	@Override
	@Deprecated
	public int getSnmpProtocol() {
		return (getInnerDataObject()).getSnmpProtocol();
	}

	@Deprecated
	public boolean isSnmpEnabled() {
		return (getInnerDataObject()).isSnmpEnabled();
	}

	@Override
	@Deprecated
	public void setSnmpCommunityString(String snmpCommunityString) {
		(getInnerDataObject()).setSnmpCommunityString(snmpCommunityString);
	}

	@Override
	@Deprecated
	public void setSnmpContactInformation(String snmpContactInformation) {
		(getInnerDataObject()).setSnmpContactInformation(snmpContactInformation);
	}

	@Override
	@Deprecated
	public void setSnmpEnabled(boolean snmpEnabled) {
		(getInnerDataObject()).setSnmpEnabled(snmpEnabled);
	}

	@Override
	@Deprecated
	public void setSnmpLocation(String snmpLocation) {
		(getInnerDataObject()).setSnmpLocation(snmpLocation);
	}

	@Override
	@Deprecated
	public void setSnmpPort(int snmpPort) {
		(getInnerDataObject()).setSnmpPort(snmpPort);
	}

	@Override
	@Deprecated
	public void setSnmpProtocol(int snmpProtocol) {
		(getInnerDataObject()).setSnmpProtocol(snmpProtocol);
	}

	@Override
	@Deprecated
	public BridgeConfiguration getBridgeConfiguration() {
		return (getInnerDataObject()).getBridgeConfiguration();
	}

	@Override
	@Deprecated
	public void setBridgeConfiguration(BridgeConfiguration bridgeConfiguration) {
		(getInnerDataObject()).setBridgeConfiguration(bridgeConfiguration);
	}
	
	@Override
	public HealthStatus getHealthStatus() {
		return (getInnerDataObject()).getHealthStatus();
	}

	@Override
	public void setHealthStatus(HealthStatus healthStatus) {
		(getInnerDataObject()).setHealthStatus(healthStatus);
	}

	/**
	 * Exposes the object that every delegate uses, typed as Gateway. Writes through it reach the
	 * same state as the setters here. A trusted network set on it does not update this wrapper's
	 * field.
	 */
	public Gateway getInnerGateway() {
		return getInnerDataObject();
	}
	
	/**
	 * Typed ApplianceStatusV2 form of the last status update. The JSON string form has its own
	 * getter and setter below, and any link between the two is kept by the inner gateway.
	 */
	@Override
	public ApplianceStatusV2 getLastStatusUpdateDetails() {
		return (getInnerDataObject()).getLastStatusUpdateDetails();
	}

	@Override
	public String getLastStatusUpdateDetailsJson() {
		return (getInnerDataObject()).getLastStatusUpdateDetailsJson();
	}
	
	/**
	 * Stores the JSON text only on the inner gateway. This wrapper neither parses nor validates
	 * it.
	 */
	@Override
	public void setLastStatusUpdateDetailsJson(String lastStatusUpdateDetails) {
		(getInnerDataObject()).setLastStatusUpdateDetailsJson(lastStatusUpdateDetails);
	}
	
	@Override
	public String getLastStatusUpdateSummary() {
		return (getInnerDataObject()).getLastStatusUpdateSummary();
	}

	@Override
	public Date getLastStatusUpdateTime() {
		return (getInnerDataObject()).getLastStatusUpdateTime();
	}

	@Override
	public String getSoftwareVersion() {
		return (getInnerDataObject()).getSoftwareVersion();
	}

	@Override
	public void setLastStatusUpdateDetails(ApplianceStatusV2 lastStatusUpdateDetails) {
		(getInnerDataObject()).setLastStatusUpdateDetails(lastStatusUpdateDetails);
	}

	@Override
	public void setLastStatusUpdateSummary(String lastStatusUpdateSummary) {
		(getInnerDataObject()).setLastStatusUpdateSummary(lastStatusUpdateSummary);
	}

	@Override
	public void setLastStatusUpdateTime(Date lastStatusUpdateTime) {
		(getInnerDataObject()).setLastStatusUpdateTime(lastStatusUpdateTime);
	}

	@Override
	public void setSoftwareVersion(String softwareVersion) {
		(getInnerDataObject()).setSoftwareVersion(softwareVersion);
	}

	@Override
	public Date getRegistrationTime() {
		return ((Gateway) getInnerDataObject()).getRegistrationTime();
	}

	@Override
	public void setRegistrationTime(Date registrationTime) {
		((Gateway) getInnerDataObject()).setRegistrationTime(registrationTime);
	}

	/**
	 * Disk set passed by reference. This wrapper keeps no copy of it.
	 */
	@Override
	public Set<VirtualDisk> getDisks() {
		return (getInnerDataObject()).getDisks();
	}

	@Override
	public void setDisks(Set<VirtualDisk> disks) {
		(getInnerDataObject()).setDisks(disks);
	}

	/**
	 * Single VM host. The plural getVmHosts further down is a separate property, and this wrapper
	 * does not link the two.
	 */
	@Override
	public VmHost getVmHost() {
		return (getInnerDataObject()).getVmHost();
	}

	@Override
	public void setVmHost(VmHost vmHost) {
		(getInnerDataObject()).setVmHost(vmHost);
	}

	@Override
	public Date getLastBootTime() {
		return (getInnerDataObject()).getLastBootTime();
	}

	@Override
	public void setLastBootTime(Date lastBootTime) {
		(getInnerDataObject()).setLastBootTime(lastBootTime);
	}

	@Override
	public OsInformation getOsInformation() {
		return (getInnerDataObject()).getOsInformation();
	}

	@Override
	public void setOsInformation(OsInformation osInformation) {
		(getInnerDataObject()).setOsInformation(osInformation);
	}

	/**
	 * biosDate and lastBootTime are separate Date properties forwarded without interpretation.
	 */
	@Override
	public Date getBiosDate() {
		return (getInnerDataObject()).getBiosDate();
	}

	@Override
	public void setBiosDate(Date biosDate) {
		(getInnerDataObject()).setBiosDate(biosDate);
	}

	@Override
	public HardwareInformation getHardwareInformation() {
		return (getInnerDataObject()).getHardwareInformation();
	}

	@Override
	public void setHardwareInformation(HardwareInformation hardwareInformation) {
		(getInnerDataObject()).setHardwareInformation(hardwareInformation);
	}

	/**
	 * Primitive int, so the caller always gets a number, never null.
	 */
	@Override
	public int getNumAutoDeleteDays() {
		return (getInnerDataObject()).getNumAutoDeleteDays();
	}

	@Override
	public void setNumAutoDeleteDays(int days) {
		(getInnerDataObject()).setNumAutoDeleteDays(days);
	}

	/**
	 * Raw List, so the element type is not checked here. The list the inner gateway returns is
	 * handed back as is.
	 */
	@Override
	public List getNetworkTestServers() {
		return (getInnerDataObject()).getNetworkTestServers();
	}

	@Override
	public void setNetworkTestServers(List servers) {
		(getInnerDataObject()).setNetworkTestServers(servers);
	}
	
	public List<String> getUserDocExtensions() {
		return null;
	}

	public List<String> getUserDocFolders() {
		return null;
	}

	public void setUserDocExtensions(List<String> userDocExtensions) {
	}

	public void setUserDocFolders(List<String> userDocFolders) {
	}

	@Override
	public Integer getPendingInspectionReportCount() {
		return getInnerDataObject().getPendingInspectionReportCount();
	}

	@Override
	public void setPendingInspectionReportCount(Integer count) {
		getInnerDataObject().setPendingInspectionReportCount(count);
	}

	/**
	 * Boolean flag stored on the inner gateway. This wrapper does not consult it anywhere else.
	 */
	@Override
	public boolean isIgnoreGlobalDriverChanges() {
		return getInnerDataObject().isIgnoreGlobalDriverChanges();
	}

	@Override
	public void setIgnoreGlobalDriverChanges(boolean ignoreGlobalChanges) {
		getInnerDataObject().setIgnoreGlobalDriverChanges(ignoreGlobalChanges);
	}

	@Override
	public int getDomainObjectType() {
		return (getInnerDataObject()).getDomainObjectType();
	}

	@Override
	public void setDomainObjectType(int type) {
		(getInnerDataObject()).setDomainObjectType(type);
	}

	@Override
	public String getDN() {
		return (getInnerDataObject()).getDN();
	}

	@Override
	public Domain getDomain() {
		return (getInnerDataObject()).getDomain();
	}

	/**
	 * The identifier, DN and domain are independent properties here. Setting one does not
	 * recompute the others in this wrapper.
	 */
	@Override
	public String getIdentifier() {
		return (getInnerDataObject()).getIdentifier();
	}

	@Override
	public void setDN(String dn) {
		(getInnerDataObject()).setDN(dn);
	}

	@Override
	public void setDomain(Domain d) {
		(getInnerDataObject()).setDomain(d);
	}

	@Override
	public void setIdentifier(String identifier) {
		(getInnerDataObject()).setIdentifier(identifier);
	}

	/**
	 * The OS identifier string is passed through without normalisation.
	 */
	@Override
	public String getUniqueOsIdentifier() {
		return (getInnerDataObject()).getUniqueOsIdentifier();
	}

	@Override
	public void setUniqueOsIdentifier(String uniqueOsId) {
		(getInnerDataObject()).setUniqueOsIdentifier(uniqueOsId);
	}

	/**
	 * Set of hosts kept apart from the single host read by getVmHost.
	 */
	@Override
	public Set<VmHost> getVmHosts() {
		return (getInnerDataObject()).getVmHosts();
	}

	@Override
	public void setVmHosts(Set<VmHost> vmHost) {
		(getInnerDataObject()).setVmHosts(vmHost);
	}

	/**
	 * Map from each CustomField to its string value, given to the inner gateway unchanged.
	 */
	@Override
	public void setCustomFields(Map<CustomField, String> customFields) {
		(getInnerDataObject()).setCustomFields(customFields);
	}

	@Override
	public Map<CustomField, String> getCustomFields() {
		return (getInnerDataObject()).getCustomFields();
	}

	@Override
	public boolean isCollectCidData() {
		return (getInnerDataObject()).isCollectCidData();
	}

	@Override
	public void setCollectCidData(boolean collectCidData) {
		(getInnerDataObject()).setCollectCidData(collectCidData);
	}

	/**
	 * The network data flag is independent of the CID data flag above. Each has its own getter and
	 * setter.
	 */
	@Override
	public boolean isCollectNetworkData() {
		return (getInnerDataObject()).isCollectNetworkData();
	}

	@Override
	public void setCollectNetworkData(boolean collectNetworkData) {
		(getInnerDataObject()).setCollectNetworkData(collectNetworkData);
	}
	
	/**
	 * Boxed Integer, so an unassigned collector group can come back as null.
	 */
	@Override
	public Integer getCollectorGroupId() {
		return (getInnerDataObject()).getCollectorGroupId();
	}

	@Override
	public void setCollectorGroupId(Integer collectorGroupId) {
		(getInnerDataObject()).setCollectorGroupId(collectorGroupId);
	}

	/**
	 * The optimization profile id and the exclude lists, logging and trimming flags that follow
	 * are separate pass-through properties. This wrapper does not check that they agree with each
	 * other.
	 */
	@Override
	public Integer getOptimizationProfileId() {
		return (getInnerDataObject()).getOptimizationProfileId();
	}

	@Override
	public void setOptimizationProfileId(Integer optimizationProfileId) {
		(getInnerDataObject()).setOptimizationProfileId(optimizationProfileId);
	}

	@Override
	public Set<String> getOptimizationProfileExcludePaths() {
		return (getInnerDataObject()).getOptimizationProfileExcludePaths();
	}

	@Override
	public void setOptimizationProfileExcludePaths(Set<String> optimizationProfileExcludePaths) {
		(getInnerDataObject()).setOptimizationProfileExcludePaths(optimizationProfileExcludePaths);
	}

	/**
	 * The exclude-process set is separate from the exclude-path set above, though both belong to
	 * the same profile settings.
	 */
	@Override
	public Set<String> getOptimizationProfileExcludeProcs() {
		return (getInnerDataObject()).getOptimizationProfileExcludeProcs();
	}

	@Override
	public void setOptimizationProfileExcludeProcs(Set<String> optimizationProfileExcludeProcs) {
		(getInnerDataObject()).setOptimizationProfileExcludeProcs(optimizationProfileExcludeProcs);
	}
	
	@Override
	public boolean isOptimizationProfileActivityLogging() {
		return (getInnerDataObject()).isOptimizationProfileActivityLogging();
	}

	@Override
	public void setOptimizationProfileActivityLogging(boolean optimizationProfileActivityLogging) {
		(getInnerDataObject()).setOptimizationProfileActivityLogging(optimizationProfileActivityLogging);
	}

    @Override
    public boolean isOptimizationProfileMemoryTrimming() {
        return (getInnerDataObject()).isOptimizationProfileMemoryTrimming();
    }

    @Override
    public void setOptimizationProfileMemoryTrimming(boolean optimizationProfileMemoryTrimming) {
        (getInnerDataObject()).setOptimizationProfileMemoryTrimming(optimizationProfileMemoryTrimming);
    }

    /**
     * The three event log sets, logs, levels and ids, are held as string sets with no parsing in
     * this wrapper.
     */
    @Override
	public Set<String> getEventLogLogs() {
		return (getInnerDataObject()).getEventLogLogs();
	}

	@Override
	public void setEventLogLogs(Set<String> eventLogLogs) {
		(getInnerDataObject()).setEventLogLogs(eventLogLogs);
	}

	@Override
	public Set<String> getEventLogLevels() {
		return (getInnerDataObject()).getEventLogLevels();
	}

	@Override
	public void setEventLogLevels(Set<String> eventLogLevels) {
		(getInnerDataObject()).setEventLogLevels(eventLogLevels);
	}

	@Override
	public Set<String> getEventLogIds() {
		return (getInnerDataObject()).getEventLogIds();
	}

	@Override
	public void setEventLogIds(Set<String> eventLogIds) {
		(getInnerDataObject()).setEventLogIds(eventLogIds);
	}

	/**
	 * The raise, lower and terminate lists are three independent string sets. Nothing here stops
	 * the same entry from appearing in more than one of them.
	 */
	@Override
	public Set<String> getOptimizationProfileRaiseList() {
		return (getInnerDataObject()).getOptimizationProfileRaiseList();
	}

	@Override
	public void setOptimizationProfileRaiseList(Set<String> opRaiseList) {
		(getInnerDataObject()).setOptimizationProfileRaiseList(opRaiseList);
	}

	@Override
	public Set<String> getOptimizationProfileLowerList() {
		return (getInnerDataObject()).getOptimizationProfileLowerList();
	}

	@Override
	public void setOptimizationProfileLowerList(Set<String> opLowerList) {
		(getInnerDataObject()).setOptimizationProfileLowerList(opLowerList);
	}

	@Override
	public Set<String> getOptimizationProfileTerminateList() {
		return (getInnerDataObject()).getOptimizationProfileTerminateList();
	}

	@Override
	public void setOptimizationProfileTerminateList(Set<String> opTerminateList) {
		(getInnerDataObject()).setOptimizationProfileTerminateList(opTerminateList);
	}

	/**
	 * Goes through getInnerGateway(), which returns getInnerDataObject(), so it reaches the same
	 * object as the other delegates.
	 */
	@Override
	public String getVmHostName() {
		return getInnerGateway().getVmHostName();
	}
	
	@Override
	public void setVmHostName(String vmHostName) {
		getInnerGateway().setVmHostName(vmHostName);
	}

	/**
	 * The process, port, address, subnet and domain filters below are all string sets. No parsing
	 * or address validation happens in this wrapper.
	 */
	@Override
	public Set<String> getApplicationProcessFilter() {
		return getInnerDataObject().getApplicationProcessFilter();
	}

	@Override
	public void setApplicationProcessFilter(Set<String> applicationProcessFilter) {
		getInnerDataObject().setApplicationProcessFilter(applicationProcessFilter);
	}

	@Override
	public Set<String> getRemotePortFilter() {
		return getInnerDataObject().getRemotePortFilter();
	}

	@Override
	public void setRemotePortFilter(Set<String> remotePortFilter) {
		getInnerDataObject().setRemotePortFilter(remotePortFilter);
	}

	@Override
	public Set<String> getIPAddressFilter() {
		return getInnerDataObject().getIPAddressFilter();
	}

	@Override
	public void setIPAddressFilter(Set<String> ipAddressFilter) {
		getInnerDataObject().setIPAddressFilter(ipAddressFilter);
	}

	@Override
	public Set<String> getSubnetFilter() {
		return getInnerDataObject().getSubnetFilter();
	}

	@Override
	public void setSubnetFilter(Set<String> subnetFilter) {
		getInnerDataObject().setSubnetFilter(subnetFilter);
	}

	@Override
	public Set<String> getDomainFilter() {
		return getInnerDataObject().getDomainFilter();
	}

	@Override
	public void setDomainFilter(Set<String> domainFilter) {
		getInnerDataObject().setDomainFilter(domainFilter);
	}

	/**
	 * InetAddress of the last remote connection, forwarded as given.
	 */
	@Override
	public InetAddress getLastRemoteConnectionSource() {
		return getInnerDataObject().getLastRemoteConnectionSource();
	}

	@Override
	public void setLastRemoteConnectionSource(InetAddress lastRemoteConnectionSource) {
		getInnerDataObject().setLastRemoteConnectionSource(lastRemoteConnectionSource);
	}

	@Override
	public NodeGroup getCidPropertiesGroup() {
		return getInnerDataObject().getCidPropertiesGroup();
	}

	/**
	 * Group reference passed on unchanged. This wrapper does not check that it is among
	 * getGroups().
	 */
	@Override
	public void setCidPropertiesGroup(NodeGroup group) {
		getInnerDataObject().setCidPropertiesGroup(group);
	}
	
	@Override
	public Collection<UserAccount> getLocalAccounts() {
		return getInnerDataObject().getLocalAccounts();
	}
	
	@Override
	public void setLocalAccounts(Collection<UserAccount> localAccounts) {
		getInnerDataObject().setLocalAccounts(localAccounts);
	}
	
	/**
	 * The in-place and image upgrade results are two separate Windows11Compatibility values, each
	 * stored independently on the inner gateway.
	 */
	@Override
	public Windows11Compatibility getWindows11InplaceUpgradeCompatibility() {
		return getInnerDataObject().getWindows11InplaceUpgradeCompatibility();
	}

	@Override
	public void setWindows11InplaceUpgradeCompatibility(
			Windows11Compatibility windows11InplaceUpgradeCompatibility) {
		getInnerDataObject().setWindows11InplaceUpgradeCompatibility(windows11InplaceUpgradeCompatibility);
	}

	@Override
	public Windows11Compatibility getWindows11ImageUpgradeCompatibility() {
		return getInnerDataObject().getWindows11ImageUpgradeCompatibility();
	}

	@Override
	public void setWindows11ImageUpgradeCompatibility(
			Windows11Compatibility windows11ImageUpgradeCompatibility) {
		getInnerDataObject().setWindows11ImageUpgradeCompatibility(windows11ImageUpgradeCompatibility);
	}

	@Override
	public String getTypeDetails() {
		return getInnerDataObject().getTypeDetails();
	}

	@Override
	public void setTypeDetails(String typeDetails) {
		getInnerDataObject().setTypeDetails(typeDetails);		
	}

	/**
	 * Read-only through this class, as are getFQName below and the user getters at the end. No
	 * setter for them exists here.
	 */
	@Override
	public String getCidPropertiesAuditMessage() {
		return getInnerDataObject().getCidPropertiesAuditMessage();
	}
	
	@Override
	public String getFQName() {
		return getInnerDataObject().getFQName();
	}

	/**
	 * Level, depth, processes, callback, owner, logged-in and folder settings make up the process
	 * file write detail configuration. Each one is a separate pass-through.
	 */
	@Override
	public FileWriteDetail.Level getProcessFileWriteDetailLevel() {
		return getInnerDataObject().getProcessFileWriteDetailLevel();
	}

	@Override
	public void setProcessFileWriteDetailLevel(FileWriteDetail.Level level) {
		getInnerDataObject().setProcessFileWriteDetailLevel(level);
	}

	/**
	 * Boxed Integer depth, so null passes through unchanged.
	 */
	@Override
	public Integer getProcessFileWriteDetailDepth() {
		return getInnerDataObject().getProcessFileWriteDetailDepth();
	}

	@Override
	public void setProcessFileWriteDetailDepth(Integer depth) {
		getInnerDataObject().setProcessFileWriteDetailDepth(depth);
	}

	@Override
	public Set<String> getProcessFileWriteDetailProcesses() {
		return getInnerDataObject().getProcessFileWriteDetailProcesses();
	}

	@Override
	public void setProcessFileWriteDetailProcesses(Set<String> processFileWriteDetailProcesses) {
		getInnerDataObject().setProcessFileWriteDetailProcesses(processFileWriteDetailProcesses);
	}

	@Override
	public void setProcessFileWriteDetailCallbackCount(Integer defaultProcessFileWriteDetailCallbackCount) {
		getInnerDataObject().setProcessFileWriteDetailCallbackCount(defaultProcessFileWriteDetailCallbackCount);
	}

	@Override
	public Integer getProcessFileWriteDetailCallbackCount() {
		return getInnerDataObject().getProcessFileWriteDetailCallbackCount();
	}

	/**
	 * Boxed Boolean, so null is a third state that passes through. A caller that unboxes it would
	 * get NullPointerException.
	 */
	@Override
	public void setProcessFileWriteDetailCallbackAfterLogin(Boolean defaultProcessFileWriteDetailCallbackAfterLogin) {
		getInnerDataObject().setProcessFileWriteDetailCallbackAfterLogin(defaultProcessFileWriteDetailCallbackAfterLogin);
	}

	@Override
	public Boolean getProcessFileWriteDetailCallbackAfterLogin() {
		return getInnerDataObject().getProcessFileWriteDetailCallbackAfterLogin();
	}

	/**
	 * The DexConfiguration object is handed over by reference, not wrapped.
	 */
	@Override
	public DexConfiguration getDexConfiguration() {
		return getInnerDataObject().getDexConfiguration();
	}

	@Override
	public void setDexConfiguration(DexConfiguration dexConfig) {
		getInnerDataObject().setDexConfiguration(dexConfig);
	}

	@Override
	public Set<String> getSpeedTestNetworkAddresses() {
		return getInnerDataObject().getSpeedTestNetworkAddresses();
	}

	@Override
	public void setSpeedTestNetworkAddresses(Set<String> speedTestNetworkAddresses) {
		getInnerDataObject().setSpeedTestNetworkAddresses(speedTestNetworkAddresses);
	}

	/**
	 * The speed test frequency, days and offsets are boxed and independent. Nothing here checks
	 * that the start offset comes before the stop offset.
	 */
	@Override
	public Integer getSpeedTestFrequencyHours() {
		return getInnerDataObject().getSpeedTestFrequencyHours();
	}

	@Override
	public void setSpeedTestFrequencyHours(Integer speedTestFrequencyHours) {
		getInnerDataObject().setSpeedTestFrequencyHours(speedTestFrequencyHours);
	}

	@Override
	public Set<Integer> getSpeedTestDaysOfWeek() {
		return getInnerDataObject().getSpeedTestDaysOfWeek();
	}

	@Override
	public void setSpeedTestDaysOfWeek(Set<Integer> speedTestDaysOfWeek) {
		getInnerDataObject().setSpeedTestDaysOfWeek(speedTestDaysOfWeek);
	}

	@Override
	public Integer getSpeedTestDayStartOffsetMin() {
		return getInnerDataObject().getSpeedTestDayStartOffsetMin();
	}

	@Override
	public void setSpeedTestDayStartOffsetMin(Integer speedTestDayStartOffsetMin) {
		getInnerDataObject().setSpeedTestDayStartOffsetMin(speedTestDayStartOffsetMin);
	}

	@Override
	public Integer getSpeedTestDayStopOffsetMin() {
		return getInnerDataObject().getSpeedTestDayStopOffsetMin();
	}

	@Override
	public void setSpeedTestDayStopOffsetMin(Integer speedTestDayStopOffsetMin) {
		getInnerDataObject().setSpeedTestDayStopOffsetMin(speedTestDayStopOffsetMin);
	}
	
	/**
	 * The callback address is kept as a String, with no parsing into an address here.
	 */
	@Override
	public String getCidCallbackAddress() {
		return getInnerDataObject().getCidCallbackAddress();
	}

	@Override
	public void setCidCallbackAddress(String cidCallbackAddress) {
		getInnerDataObject().setCidCallbackAddress(cidCallbackAddress);
	}

	@Override
	public FileWriteDetail.ProcessOwner getProcessFileWriteDetailProcessOwner() {
		return getInnerDataObject().getProcessFileWriteDetailProcessOwner();
	}

	@Override
	public void setProcessFileWriteDetailProcessOwner(FileWriteDetail.ProcessOwner processFileWriteDetailProcessOwner) {
		getInnerDataObject().setProcessFileWriteDetailProcessOwner(processFileWriteDetailProcessOwner);
	}

	/**
	 * Another boxed Boolean, so null, true and false are all possible results.
	 */
	@Override
	public Boolean getProcessFileWriteDetailOnlyWhenLoggedIn() {
		return getInnerDataObject().getProcessFileWriteDetailOnlyWhenLoggedIn();
	}

	@Override
	public void setProcessFileWriteDetailOnlyWhenLoggedIn(Boolean processFileWriteDetailOnlyWhenLoggedIn) {
		getInnerDataObject().setProcessFileWriteDetailOnlyWhenLoggedIn(processFileWriteDetailOnlyWhenLoggedIn);
	}

	@Override
	public Set<String> getProcessFileWriteDetailFolders() {
		return getInnerDataObject().getProcessFileWriteDetailFolders();
	}

	@Override
	public void setProcessFileWriteDetailFolders(Set<String> processFileWriteDetailFolders) {
		getInnerDataObject().setProcessFileWriteDetailFolders(processFileWriteDetailFolders);
	}

	/**
	 * The created, modified and deleted users are read-only through this wrapper. They are set
	 * only on the inner gateway's side.
	 */
	@Override
	public User getCreatedBy() {
		return getInnerDataObject().getCreatedBy();
	}

	@Override
	public User getLastModifiedBy() {
		return getInnerDataObject().getLastModifiedBy();
	}

	@Override
	public User getDeletedBy() {
		return getInnerDataObject().getDeletedBy();
	}

}
