/*
 * Holds the state of one machine as a policy node: identity and directory data, host certificate
 * and request, hardware and VM details, health, and many driver (CID) settings for statistics,
 * filters, event logs, optimization, speed tests and file-write detail. Its plain getters and
 * setters store and return references without copying. getManagementInterface picks an interface,
 * preferring one with an address, and getManagementIp reads that interface's address. CID settings
 * are rendered for audit by pairing CID_PROPERTY_LABELS with values passed in the same order, and
 * setLocalValues copies another Node's values after the parent copies its own.
 */
package com.bellator.identity.common.data;

import com.bellator.common.net.CidrBlock;
import com.bellator.identity.common.data.stats.DexConfiguration;
import com.bellator.identity.common.data.stats.FileWriteDetail;
import java.net.InetAddress;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bouncycastle.jce.PKCS10CertificationRequest;

/**
 * Bean implementation of {@link Node}.
 */
public class DefaultNode extends AbstractPolicyNode implements Node {

	private static final long serialVersionUID = 1L;

	/**
	 * Labels of the driver (CID) settings named in {@link #cidPropertiesAuditMessage(Object...)}.
	 */
	private static final String[] CID_PROPERTY_LABELS = {
		"options",
		"update interval",
		"statistics interval",
		"statistics processes",
		"statistics options",
		"auto delete days",
		"CID retention days",
		"CID max uploads",
		"collector group",
		"ignore global changes",
		"network test servers",
		"traceroute ports",
		"application filter",
		"remote port filter",
		"IP address filter",
		"subnet filter",
		"domain filter",
		"advanced whitelist",
		"user document folders",
		"user document extensions",
		"event logs",
		"event levels",
		"event ids",
		"optimization profile",
		"speed test addresses",
		"speed test frequency hours",
		"speed test days",
		"file write detail level"
	};

	/**
	 * Null until set, which is distinct from an empty set; the audit text then shows traceroute
	 * ports=null.
	 */
	private Set<Integer> traceroutePorts = null;

	private Set<ServerRole> serverRoles = null;

	/** 0 (no option) until set: the machine edit form reads it as a number. */
	private Long driverStatisticsOptions = 0L;

	/**
	 * An int, so an unset value reads 0 rather than null; audited as CID retention days.
	 */
	private int cidRetentionPeriodDays = 0;

	/**
	 * Also an int defaulting to 0; audited as CID max uploads.
	 */
	private int cidMaxUploadCount = 0;

	private String hardwareType = null;

	/**
	 * Accepts any Collection of CIDR blocks; the audit text prints it through that collection's
	 * own toString under advanced whitelist.
	 */
	private Collection<CidrBlock> advancedWhitelist = null;

	/**
	 * False until set; audited as ignore global changes.
	 */
	private boolean ignoreGlobalDriverChanges = false;

	/**
	 * An Integer, so null means unset; audited as statistics interval and printed as null when
	 * absent.
	 */
	private Integer statisticsCollectionInterval = null;

	private String activationCode = null;

	private String description = null;

	private String fqmn = null;

	private Integer hardwareMatchPercentage = null;

	private HealthCheckResult healthCheckResult = null;

	/**
	 * Audited under the label update interval.
	 */
	private int iDriverUpdateInterval = 0;

	/**
	 * Held by reference; setLocalValues shares this same certificate object with the source node.
	 */
	private X509Certificate iHostCertificate = null;

	/**
	 * Uses the Bouncy Castle PKCS#10 request type and, like the certificate, is copied by
	 * reference.
	 */
	private PKCS10CertificationRequest iHostCertificateRequest = null;

	/**
	 * The first value in the CID audit message, under the label options.
	 */
	private int iHostConfig = 0;

	private Date iHostConfigUpdateTime = null;

	private String iHostVersion = null;

	/**
	 * Starts as an empty HashSet rather than null, though a setter may still replace it with null,
	 * which getManagementInterface also handles.
	 */
	private Set<Interface> interfaces = new HashSet<Interface>();

	private Key key = null;

	/**
	 * A mutable Date held by reference, so changing the object a getter returns changes this
	 * node's value too; the other Date fields behave the same way.
	 */
	private Date lastContact = null;

	private Date lastReportSeenStartDate = null;

	private Date lastReportSeenEndDate = null;

	private int lastKnownHealth = 0;

	private Integer sid = null;

	private SystemHealthCheckConfiguration systemHealthCheckConfiguration = null;

	private VmType vmType = null;

	private int status = 0;

	private boolean enabled = false;

	private Date registrationTime = null;

	/**
	 * Null until set, unlike interfaces and groups, which start as empty sets.
	 */
	private Set<VirtualDisk> disks = null;

	private VmHost vmHost = null;

	private Date lastBootTime = null;

	private OsInformation osInformation = null;

	private Date biosDate = null;

	private HardwareInformation hardwareInformation = null;

	/**
	 * 0 until set; audited as auto delete days.
	 */
	private int numAutoDeleteDays = 0;

	/**
	 * Null until set; audited as network test servers and printed through the list's toString.
	 */
	private List<String> networkTestServers = null;

	/**
	 * Audited after user document folders, even though it is declared before that field here.
	 */
	private List<String> userDocExtensions = null;

	private List<String> userDocFolders = null;

	private Integer pendingInspectionReportCount = null;

	/** 0 until set, as the driver statistics options. */
	private Integer statisticsNumberOfProcesses = 0;

	private Set<VmHost> vmHosts = null;

	/**
	 * Null until set; audited as collector group.
	 */
	private Integer collectorGroupId = null;

	/**
	 * Audited as optimization profile; the exclude, raise, lower and terminate sets and the two
	 * optimization flags are not part of that message.
	 */
	private Integer optimizationProfileId = null;

	private Set<String> optimizationProfileExcludePaths = null;

	private Set<String> optimizationProfileExcludeProcs = null;

	private boolean optimizationProfileActivityLogging = false;

	private boolean optimizationProfileMemoryTrimming = false;

	/**
	 * The three event log sets are audited in declaration order, as event logs, event levels and
	 * event ids.
	 */
	private Set<String> eventLogLogs = null;

	private Set<String> eventLogLevels = null;

	private Set<String> eventLogIds = null;

	private Set<String> optimizationProfileRaiseList = null;

	private Set<String> optimizationProfileLowerList = null;

	private Set<String> optimizationProfileTerminateList = null;

	private String vmHostName = null;

	private String typeDetails = null;

	/**
	 * The five filter sets from here through domainFilter are audited in this order, under
	 * application filter, remote port filter, IP address filter, subnet filter and domain filter.
	 */
	private Set<String> applicationProcessFilter = null;

	private Set<String> remotePortFilter = null;

	private Set<String> ipAddressFilter = null;

	private Set<String> subnetFilter = null;

	private Set<String> domainFilter = null;

	private InetAddress lastRemoteConnectionSource = null;

	private NodeGroup cidPropertiesGroup = null;

	private Collection<UserAccount> localAccounts = null;

	private Windows11Compatibility windows11InplaceUpgradeCompatibility = null;

	private Windows11Compatibility windows11ImageUpgradeCompatibility = null;

	/**
	 * Of the file-write detail settings, only this level is audited; depth, processes, callbacks,
	 * folders, login flag and owner are not.
	 */
	private FileWriteDetail.Level processFileWriteDetailLevel = null;

	private Integer processFileWriteDetailDepth = null;

	private Set<String> processFileWriteDetailProcesses = null;

	private Integer processFileWriteDetailCallbackCount = null;

	private Boolean processFileWriteDetailCallbackAfterLogin = null;

	private Set<String> processFileWriteDetailFolders = null;

	private Boolean processFileWriteDetailOnlyWhenLoggedIn = null;

	private FileWriteDetail.ProcessOwner processFileWriteDetailProcessOwner = null;

	private DexConfiguration dexConfiguration = null;

	/**
	 * Speed test addresses, frequency hours and days of week are audited; the start and stop
	 * offsets are not.
	 */
	private Set<String> speedTestNetworkAddresses = null;

	private Integer speedTestFrequencyHours = null;

	private Set<Integer> speedTestDaysOfWeek = null;

	private Integer speedTestDayStartOffsetMin = null;

	private Integer speedTestDayStopOffsetMin = null;

	private String dn = null;

	private String identifier = null;

	private String uniqueOsIdentifier = null;

	private Date importTime = null;

	private int domainObjectType = 0;

	private Domain domain = null;

	private Date deleteTime = null;

	private int dirtyStatusId = 0;

	private int priority = 0;

	/**
	 * Null until set; setLocalValues shares the source's map rather than copying it.
	 */
	private Map<CustomField, String> customFields = null;

	/**
	 * Starts empty; setLocalValues replaces it with a new HashSet built from the source's groups.
	 */
	private Collection<NodeGroup> groups = new HashSet<NodeGroup>();

	private User createdBy = null;

	private User lastModifiedBy = null;

	private User deletedBy = null;


	public DefaultNode() {
		// Unlike a network, this sets no node type, so getType reports whatever the parent
		// constructor leaves.
		super();
	}

	public Set<Integer> getTraceroutePorts() {
		// Returns the live set, not a copy, so editing the result edits this node; the other
		// collection getters work the same way.
		return traceroutePorts;
	}

	public void setTraceroutePorts(Set<Integer> traceroutePorts) {
		this.traceroutePorts = traceroutePorts;
	}

	public Set<ServerRole> getServerRoles() {
		return serverRoles;
	}

	public void setServerRoles(Set<ServerRole> serverRoles) {
		this.serverRoles = serverRoles;
	}

	public Long getDriverStatisticsOptions() {
		return driverStatisticsOptions;
	}

	public void setDriverStatisticsOptions(Long driverStatisticsOptions) {
		// Accepts null and replaces the 0 default, after which the audit text shows statistics
		// options=null.
		this.driverStatisticsOptions = driverStatisticsOptions;
	}

	public int getCidRetentionPeriodDays() {
		return cidRetentionPeriodDays;
	}

	public void setCidRetentionPeriodDays(int cidRetentionPeriodDays) {
		this.cidRetentionPeriodDays = cidRetentionPeriodDays;
	}

	public int getCidMaxUploadCount() {
		return cidMaxUploadCount;
	}

	public void setCidMaxUploadCount(int cidMaxUploadCount) {
		this.cidMaxUploadCount = cidMaxUploadCount;
	}

	public String getHardwareType() {
		return hardwareType;
	}

	public void setHardwareType(String hardwareType) {
		this.hardwareType = hardwareType;
	}

	public Collection<CidrBlock> getAdvancedWhitelist() {
		return advancedWhitelist;
	}

	public void setAdvancedWhitelist(Collection<CidrBlock> advancedWhitelist) {
		this.advancedWhitelist = advancedWhitelist;
	}

	public boolean isIgnoreGlobalDriverChanges() {
		return ignoreGlobalDriverChanges;
	}

	public void setIgnoreGlobalDriverChanges(boolean ignoreGlobalDriverChanges) {
		this.ignoreGlobalDriverChanges = ignoreGlobalDriverChanges;
	}

	public Integer getStatisticsCollectionInterval() {
		return statisticsCollectionInterval;
	}

	public void setStatisticsCollectionInterval(Integer statisticsCollectionInterval) {
		this.statisticsCollectionInterval = statisticsCollectionInterval;
	}

	public String getActivationCode() {
		return activationCode;
	}

	public void setActivationCode(String activationCode) {
		this.activationCode = activationCode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFQMN() {
		return fqmn;
	}

	public void setFQMN(String fqmn) {
		this.fqmn = fqmn;
	}

	public Integer getHardwareMatchPercentage() {
		return hardwareMatchPercentage;
	}

	public void setHardwareMatchPercentage(Integer hardwareMatchPercentage) {
		this.hardwareMatchPercentage = hardwareMatchPercentage;
	}

	public HealthCheckResult getHealthCheckResult() {
		return healthCheckResult;
	}

	public void setHealthCheckResult(HealthCheckResult healthCheckResult) {
		this.healthCheckResult = healthCheckResult;
	}

	public int getIDriverUpdateInterval() {
		return iDriverUpdateInterval;
	}

	public void setIDriverUpdateInterval(int iDriverUpdateInterval) {
		this.iDriverUpdateInterval = iDriverUpdateInterval;
	}

	public X509Certificate getIHostCertificate() {
		return iHostCertificate;
	}

	public void setIHostCertificate(X509Certificate iHostCertificate) {
		this.iHostCertificate = iHostCertificate;
	}

	public PKCS10CertificationRequest getIHostCertificateRequest() {
		return iHostCertificateRequest;
	}

	public void setIHostCertificateRequest(PKCS10CertificationRequest iHostCertificateRequest) {
		this.iHostCertificateRequest = iHostCertificateRequest;
	}

	public int getIHostConfig() {
		return iHostConfig;
	}

	public void setIHostConfig(int iHostConfig) {
		this.iHostConfig = iHostConfig;
	}

	public Date getIHostConfigUpdateTime() {
		return iHostConfigUpdateTime;
	}

	public void setIHostConfigUpdateTime(Date iHostConfigUpdateTime) {
		this.iHostConfigUpdateTime = iHostConfigUpdateTime;
	}

	public String getIHostVersion() {
		return iHostVersion;
	}

	public void setIHostVersion(String iHostVersion) {
		this.iHostVersion = iHostVersion;
	}

	public Set<Interface> getInterfaces() {
		return interfaces;
	}

	public void setInterfaces(Set<Interface> interfaces) {
		// Stores the given set itself; getManagementInterface then walks it in that set's own
		// iteration order.
		this.interfaces = interfaces;
	}

	public Key getKey() {
		return key;
	}

	public void setKey(Key key) {
		this.key = key;
	}

	public Date getLastContact() {
		return lastContact;
	}

	public void setLastContact(Date lastContact) {
		this.lastContact = lastContact;
	}

	public Date getLastReportSeenStartDate() {
		return lastReportSeenStartDate;
	}

	public void setLastReportSeenStartDate(Date lastReportSeenStartDate) {
		this.lastReportSeenStartDate = lastReportSeenStartDate;
	}

	public Date getLastReportSeenEndDate() {
		return lastReportSeenEndDate;
	}

	public void setLastReportSeenEndDate(Date lastReportSeenEndDate) {
		this.lastReportSeenEndDate = lastReportSeenEndDate;
	}

	public int getLastKnownHealth() {
		return lastKnownHealth;
	}

	public void setLastKnownHealth(int lastKnownHealth) {
		this.lastKnownHealth = lastKnownHealth;
	}

	public Integer getSid() {
		return sid;
	}

	public void setSid(Integer sid) {
		this.sid = sid;
	}

	public SystemHealthCheckConfiguration getSystemHealthCheckConfiguration() {
		return systemHealthCheckConfiguration;
	}

	public void setSystemHealthCheckConfiguration(SystemHealthCheckConfiguration systemHealthCheckConfiguration) {
		this.systemHealthCheckConfiguration = systemHealthCheckConfiguration;
	}

	public VmType getVmType() {
		return vmType;
	}

	public void setVmType(VmType vmType) {
		this.vmType = vmType;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public Date getRegistrationTime() {
		return registrationTime;
	}

	public void setRegistrationTime(Date registrationTime) {
		this.registrationTime = registrationTime;
	}

	public Set<VirtualDisk> getDisks() {
		return disks;
	}

	public void setDisks(Set<VirtualDisk> disks) {
		this.disks = disks;
	}

	public VmHost getVmHost() {
		return vmHost;
	}

	public void setVmHost(VmHost vmHost) {
		this.vmHost = vmHost;
	}

	public Date getLastBootTime() {
		return lastBootTime;
	}

	public void setLastBootTime(Date lastBootTime) {
		this.lastBootTime = lastBootTime;
	}

	public OsInformation getOsInformation() {
		return osInformation;
	}

	public void setOsInformation(OsInformation osInformation) {
		this.osInformation = osInformation;
	}

	public Date getBiosDate() {
		return biosDate;
	}

	public void setBiosDate(Date biosDate) {
		this.biosDate = biosDate;
	}

	public HardwareInformation getHardwareInformation() {
		return hardwareInformation;
	}

	public void setHardwareInformation(HardwareInformation hardwareInformation) {
		this.hardwareInformation = hardwareInformation;
	}

	public int getNumAutoDeleteDays() {
		return numAutoDeleteDays;
	}

	public void setNumAutoDeleteDays(int numAutoDeleteDays) {
		this.numAutoDeleteDays = numAutoDeleteDays;
	}

	public List<String> getNetworkTestServers() {
		return networkTestServers;
	}

	public void setNetworkTestServers(List<String> networkTestServers) {
		this.networkTestServers = networkTestServers;
	}

	public List<String> getUserDocExtensions() {
		return userDocExtensions;
	}

	public void setUserDocExtensions(List<String> userDocExtensions) {
		this.userDocExtensions = userDocExtensions;
	}

	public List<String> getUserDocFolders() {
		return userDocFolders;
	}

	public void setUserDocFolders(List<String> userDocFolders) {
		this.userDocFolders = userDocFolders;
	}

	public Integer getPendingInspectionReportCount() {
		return pendingInspectionReportCount;
	}

	public void setPendingInspectionReportCount(Integer pendingInspectionReportCount) {
		this.pendingInspectionReportCount = pendingInspectionReportCount;
	}

	public Integer getStatisticsNumberOfProcesses() {
		return statisticsNumberOfProcesses;
	}

	public void setStatisticsNumberOfProcesses(Integer statisticsNumberOfProcesses) {
		// Like the statistics options, accepts null over the 0 default; audited as statistics
		// processes.
		this.statisticsNumberOfProcesses = statisticsNumberOfProcesses;
	}

	public Set<VmHost> getVmHosts() {
		return vmHosts;
	}

	public void setVmHosts(Set<VmHost> vmHosts) {
		this.vmHosts = vmHosts;
	}

	public Integer getCollectorGroupId() {
		return collectorGroupId;
	}

	public void setCollectorGroupId(Integer collectorGroupId) {
		this.collectorGroupId = collectorGroupId;
	}

	public Integer getOptimizationProfileId() {
		return optimizationProfileId;
	}

	public void setOptimizationProfileId(Integer optimizationProfileId) {
		this.optimizationProfileId = optimizationProfileId;
	}

	public Set<String> getOptimizationProfileExcludePaths() {
		return optimizationProfileExcludePaths;
	}

	public void setOptimizationProfileExcludePaths(Set<String> optimizationProfileExcludePaths) {
		this.optimizationProfileExcludePaths = optimizationProfileExcludePaths;
	}

	public Set<String> getOptimizationProfileExcludeProcs() {
		return optimizationProfileExcludeProcs;
	}

	public void setOptimizationProfileExcludeProcs(Set<String> optimizationProfileExcludeProcs) {
		this.optimizationProfileExcludeProcs = optimizationProfileExcludeProcs;
	}

	public boolean isOptimizationProfileActivityLogging() {
		return optimizationProfileActivityLogging;
	}

	public void setOptimizationProfileActivityLogging(boolean optimizationProfileActivityLogging) {
		this.optimizationProfileActivityLogging = optimizationProfileActivityLogging;
	}

	public boolean isOptimizationProfileMemoryTrimming() {
		return optimizationProfileMemoryTrimming;
	}

	public void setOptimizationProfileMemoryTrimming(boolean optimizationProfileMemoryTrimming) {
		this.optimizationProfileMemoryTrimming = optimizationProfileMemoryTrimming;
	}

	public Set<String> getEventLogLogs() {
		return eventLogLogs;
	}

	public void setEventLogLogs(Set<String> eventLogLogs) {
		this.eventLogLogs = eventLogLogs;
	}

	public Set<String> getEventLogLevels() {
		return eventLogLevels;
	}

	public void setEventLogLevels(Set<String> eventLogLevels) {
		this.eventLogLevels = eventLogLevels;
	}

	public Set<String> getEventLogIds() {
		return eventLogIds;
	}

	public void setEventLogIds(Set<String> eventLogIds) {
		this.eventLogIds = eventLogIds;
	}

	public Set<String> getOptimizationProfileRaiseList() {
		return optimizationProfileRaiseList;
	}

	public void setOptimizationProfileRaiseList(Set<String> optimizationProfileRaiseList) {
		this.optimizationProfileRaiseList = optimizationProfileRaiseList;
	}

	public Set<String> getOptimizationProfileLowerList() {
		return optimizationProfileLowerList;
	}

	public void setOptimizationProfileLowerList(Set<String> optimizationProfileLowerList) {
		this.optimizationProfileLowerList = optimizationProfileLowerList;
	}

	public Set<String> getOptimizationProfileTerminateList() {
		return optimizationProfileTerminateList;
	}

	public void setOptimizationProfileTerminateList(Set<String> optimizationProfileTerminateList) {
		this.optimizationProfileTerminateList = optimizationProfileTerminateList;
	}

	public String getVmHostName() {
		return vmHostName;
	}

	public void setVmHostName(String vmHostName) {
		this.vmHostName = vmHostName;
	}

	public String getTypeDetails() {
		return typeDetails;
	}

	public void setTypeDetails(String typeDetails) {
		this.typeDetails = typeDetails;
	}

	public Set<String> getApplicationProcessFilter() {
		return applicationProcessFilter;
	}

	public void setApplicationProcessFilter(Set<String> applicationProcessFilter) {
		this.applicationProcessFilter = applicationProcessFilter;
	}

	public Set<String> getRemotePortFilter() {
		return remotePortFilter;
	}

	public void setRemotePortFilter(Set<String> remotePortFilter) {
		this.remotePortFilter = remotePortFilter;
	}

	public Set<String> getIPAddressFilter() {
		return ipAddressFilter;
	}

	public void setIPAddressFilter(Set<String> ipAddressFilter) {
		this.ipAddressFilter = ipAddressFilter;
	}

	public Set<String> getSubnetFilter() {
		return subnetFilter;
	}

	public void setSubnetFilter(Set<String> subnetFilter) {
		this.subnetFilter = subnetFilter;
	}

	public Set<String> getDomainFilter() {
		return domainFilter;
	}

	public void setDomainFilter(Set<String> domainFilter) {
		this.domainFilter = domainFilter;
	}

	public InetAddress getLastRemoteConnectionSource() {
		return lastRemoteConnectionSource;
	}

	public void setLastRemoteConnectionSource(InetAddress lastRemoteConnectionSource) {
		this.lastRemoteConnectionSource = lastRemoteConnectionSource;
	}

	public NodeGroup getCidPropertiesGroup() {
		return cidPropertiesGroup;
	}

	public void setCidPropertiesGroup(NodeGroup cidPropertiesGroup) {
		this.cidPropertiesGroup = cidPropertiesGroup;
	}

	public Collection<UserAccount> getLocalAccounts() {
		return localAccounts;
	}

	public void setLocalAccounts(Collection<UserAccount> localAccounts) {
		this.localAccounts = localAccounts;
	}

	public Windows11Compatibility getWindows11InplaceUpgradeCompatibility() {
		return windows11InplaceUpgradeCompatibility;
	}

	public void setWindows11InplaceUpgradeCompatibility(Windows11Compatibility windows11InplaceUpgradeCompatibility) {
		this.windows11InplaceUpgradeCompatibility = windows11InplaceUpgradeCompatibility;
	}

	public Windows11Compatibility getWindows11ImageUpgradeCompatibility() {
		return windows11ImageUpgradeCompatibility;
	}

	public void setWindows11ImageUpgradeCompatibility(Windows11Compatibility windows11ImageUpgradeCompatibility) {
		this.windows11ImageUpgradeCompatibility = windows11ImageUpgradeCompatibility;
	}

	public FileWriteDetail.Level getProcessFileWriteDetailLevel() {
		return processFileWriteDetailLevel;
	}

	public void setProcessFileWriteDetailLevel(FileWriteDetail.Level processFileWriteDetailLevel) {
		this.processFileWriteDetailLevel = processFileWriteDetailLevel;
	}

	public Integer getProcessFileWriteDetailDepth() {
		return processFileWriteDetailDepth;
	}

	public void setProcessFileWriteDetailDepth(Integer processFileWriteDetailDepth) {
		this.processFileWriteDetailDepth = processFileWriteDetailDepth;
	}

	public Set<String> getProcessFileWriteDetailProcesses() {
		return processFileWriteDetailProcesses;
	}

	public void setProcessFileWriteDetailProcesses(Set<String> processFileWriteDetailProcesses) {
		this.processFileWriteDetailProcesses = processFileWriteDetailProcesses;
	}

	public Integer getProcessFileWriteDetailCallbackCount() {
		return processFileWriteDetailCallbackCount;
	}

	public void setProcessFileWriteDetailCallbackCount(Integer processFileWriteDetailCallbackCount) {
		this.processFileWriteDetailCallbackCount = processFileWriteDetailCallbackCount;
	}

	public Boolean getProcessFileWriteDetailCallbackAfterLogin() {
		return processFileWriteDetailCallbackAfterLogin;
	}

	public void setProcessFileWriteDetailCallbackAfterLogin(Boolean processFileWriteDetailCallbackAfterLogin) {
		this.processFileWriteDetailCallbackAfterLogin = processFileWriteDetailCallbackAfterLogin;
	}

	public Set<String> getProcessFileWriteDetailFolders() {
		return processFileWriteDetailFolders;
	}

	public void setProcessFileWriteDetailFolders(Set<String> processFileWriteDetailFolders) {
		this.processFileWriteDetailFolders = processFileWriteDetailFolders;
	}

	public Boolean getProcessFileWriteDetailOnlyWhenLoggedIn() {
		return processFileWriteDetailOnlyWhenLoggedIn;
	}

	public void setProcessFileWriteDetailOnlyWhenLoggedIn(Boolean processFileWriteDetailOnlyWhenLoggedIn) {
		this.processFileWriteDetailOnlyWhenLoggedIn = processFileWriteDetailOnlyWhenLoggedIn;
	}

	public FileWriteDetail.ProcessOwner getProcessFileWriteDetailProcessOwner() {
		return processFileWriteDetailProcessOwner;
	}

	public void setProcessFileWriteDetailProcessOwner(FileWriteDetail.ProcessOwner processFileWriteDetailProcessOwner) {
		this.processFileWriteDetailProcessOwner = processFileWriteDetailProcessOwner;
	}

	public DexConfiguration getDexConfiguration() {
		return dexConfiguration;
	}

	public void setDexConfiguration(DexConfiguration dexConfiguration) {
		this.dexConfiguration = dexConfiguration;
	}

	public Set<String> getSpeedTestNetworkAddresses() {
		return speedTestNetworkAddresses;
	}

	public void setSpeedTestNetworkAddresses(Set<String> speedTestNetworkAddresses) {
		this.speedTestNetworkAddresses = speedTestNetworkAddresses;
	}

	public Integer getSpeedTestFrequencyHours() {
		return speedTestFrequencyHours;
	}

	public void setSpeedTestFrequencyHours(Integer speedTestFrequencyHours) {
		this.speedTestFrequencyHours = speedTestFrequencyHours;
	}

	public Set<Integer> getSpeedTestDaysOfWeek() {
		return speedTestDaysOfWeek;
	}

	public void setSpeedTestDaysOfWeek(Set<Integer> speedTestDaysOfWeek) {
		this.speedTestDaysOfWeek = speedTestDaysOfWeek;
	}

	public Integer getSpeedTestDayStartOffsetMin() {
		return speedTestDayStartOffsetMin;
	}

	public void setSpeedTestDayStartOffsetMin(Integer speedTestDayStartOffsetMin) {
		this.speedTestDayStartOffsetMin = speedTestDayStartOffsetMin;
	}

	public Integer getSpeedTestDayStopOffsetMin() {
		return speedTestDayStopOffsetMin;
	}

	public void setSpeedTestDayStopOffsetMin(Integer speedTestDayStopOffsetMin) {
		this.speedTestDayStopOffsetMin = speedTestDayStopOffsetMin;
	}

	public String getDN() {
		return dn;
	}

	public void setDN(String dn) {
		this.dn = dn;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getUniqueOsIdentifier() {
		return uniqueOsIdentifier;
	}

	public void setUniqueOsIdentifier(String uniqueOsIdentifier) {
		this.uniqueOsIdentifier = uniqueOsIdentifier;
	}

	public Date getImportTime() {
		return importTime;
	}

	public void setImportTime(Date importTime) {
		this.importTime = importTime;
	}

	public int getDomainObjectType() {
		return domainObjectType;
	}

	public void setDomainObjectType(int domainObjectType) {
		this.domainObjectType = domainObjectType;
	}

	public Domain getDomain() {
		return domain;
	}

	public void setDomain(Domain domain) {
		this.domain = domain;
	}

	public Date getDeleteTime() {
		return deleteTime;
	}

	public void setDeleteTime(Date deleteTime) {
		this.deleteTime = deleteTime;
	}

	public int getDirtyStatusId() {
		return dirtyStatusId;
	}

	public void setDirtyStatusId(int dirtyStatusId) {
		this.dirtyStatusId = dirtyStatusId;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public Map<CustomField, String> getCustomFields() {
		return customFields;
	}

	public void setCustomFields(Map<CustomField, String> customFields) {
		// Stores the caller's map itself, so later changes the caller makes show up here.
		this.customFields = customFields;
	}

	public Collection<NodeGroup> getGroups() {
		return groups;
	}

	public void setGroups(Collection<NodeGroup> groups) {
		// Stores the caller's collection itself, of whatever Collection type it is.
		this.groups = groups;
	}

	public User getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(User createdBy) {
		this.createdBy = createdBy;
	}

	public User getLastModifiedBy() {
		return lastModifiedBy;
	}

	public void setLastModifiedBy(User lastModifiedBy) {
		this.lastModifiedBy = lastModifiedBy;
	}

	public User getDeletedBy() {
		return deletedBy;
	}

	public void setDeletedBy(User deletedBy) {
		this.deletedBy = deletedBy;
	}

	/**
	 * @return the name qualified by the name of its domain ("domain\name"), or the name alone
	 *         when the node has no named domain
	 */
	public String getFQName() {
		// Delegates to DomainMemberUtil with this node's domain and name; getAuditMessage builds
		// its text from this result.
		return DomainMemberUtil.qualifiedName(domain, getName());
	}

	/**
	 * @return the interface the node is managed (reached) on: the first interface holding an
	 *         address, else the first interface, null when the node has none
	 */
	public Interface getManagementInterface() {
		// A setter may leave interfaces null, and that case returns null rather than throwing.
		if (interfaces == null) {
			return null;
		}
		// Remembers the first non-null interface met, as the fallback when no interface has an
		// address.
		Interface first = null;
		// Walks whatever order the set yields; for a HashSet that order follows hashing, not
		// insertion.
		for (Interface iface : interfaces) {
			// Null entries are skipped and are never returned.
			if (iface == null) {
				continue;
			}
			// Returns at the first interface holding an address: with A (no address) and B (an
			// address), the result is B even when A is visited first.
			if (iface.getIpAddress() != null) {
				return iface;
			}
			// Assigned only once, so a later interface without an address never replaces the
			// earlier fallback.
			if (first == null) {
				first = iface;
			}
		}
		// Reached only when no interface had an address: the result is the fallback, or null for
		// an empty set or one holding only nulls.
		return first;
	}

	/**
	 * @return the address of the management interface, null when there is none
	 */
	public InetAddress getManagementIp() {
		Interface iface = getManagementInterface();
		// Null when there is no interface, and also when the chosen one is the fallback without an
		// address; a non-null result is always the address that made its interface the choice.
		return iface != null ? iface.getIpAddress() : null;
	}

	public String getCidPropertiesAuditMessage() {
		// Passes 28 values, boxing primitives, in the order of CID_PROPERTY_LABELS: options takes
		// iHostConfig, update interval takes iDriverUpdateInterval, and so on to file write detail
		// level. Keep this argument list and the labels aligned one to one.
		return cidPropertiesAuditMessage(iHostConfig, iDriverUpdateInterval, statisticsCollectionInterval,
				statisticsNumberOfProcesses, driverStatisticsOptions, numAutoDeleteDays,
				cidRetentionPeriodDays, cidMaxUploadCount, collectorGroupId, ignoreGlobalDriverChanges,
				networkTestServers, traceroutePorts, applicationProcessFilter, remotePortFilter,
				ipAddressFilter, subnetFilter, domainFilter, advancedWhitelist, userDocFolders,
				userDocExtensions, eventLogLogs, eventLogLevels, eventLogIds, optimizationProfileId,
				speedTestNetworkAddresses, speedTestFrequencyHours, speedTestDaysOfWeek,
				processFileWriteDetailLevel);
	}

	/**
	 * @param values the driver (CID) settings, in the order of {@link #CID_PROPERTY_LABELS}
	 * @return "label=value" pairs separated by ", ", for audit log entries
	 */
	static String cidPropertiesAuditMessage(Object... values) {
		StringBuilder msg = new StringBuilder();
		// The loop counts labels, not values: fewer than 28 values throws
		// ArrayIndexOutOfBoundsException, and any extra values are ignored.
		for (int i = 0; i < CID_PROPERTY_LABELS.length; i++) {
			// Adds a separator before every pair but the first, so there is no leading or trailing
			// comma.
			if (i > 0) {
				msg.append(", ");
			}
			// StringBuilder.append(Object) writes null as the text null and otherwise uses
			// toString, so a set of ports prints like [80, 443] and a flag as false. A result
			// begins like options=0, update interval=60, statistics interval=null.
			msg.append(CID_PROPERTY_LABELS[i]).append('=').append(values[i]);
		}
		return msg.toString();
	}

	public String getAuditMessage() {
		// Uses the domain-qualified name from getFQName.
		return "Machine '" + getFQName() + "'";
	}

	/**
	 * Copies the values of obj, except its id.
	 */
	@Override
	public void setLocalValues(DataObject obj, boolean clone) {
		// The parent copies its own values first; clone is passed only to the parent, and the
		// copying below is the same for either value.
		super.setLocalValues(obj, clone);
		// A DataObject that is not a Node gets only the parent's copy, and passing this node
		// itself skips the field copy.
		if (obj instanceof Node && obj != this) {
			Node other = (Node) obj;
			// Most assignments below copy references: sets, lists, maps, dates, certificates and
			// other objects become shared with the source, so a change to one of them through
			// either node shows in both.
			this.traceroutePorts = other.getTraceroutePorts();
			this.serverRoles = other.getServerRoles();
			this.driverStatisticsOptions = other.getDriverStatisticsOptions();
			this.cidRetentionPeriodDays = other.getCidRetentionPeriodDays();
			this.cidMaxUploadCount = other.getCidMaxUploadCount();
			this.hardwareType = other.getHardwareType();
			this.advancedWhitelist = other.getAdvancedWhitelist();
			this.ignoreGlobalDriverChanges = other.isIgnoreGlobalDriverChanges();
			this.statisticsCollectionInterval = other.getStatisticsCollectionInterval();
			this.activationCode = other.getActivationCode();
			this.description = other.getDescription();
			this.fqmn = other.getFQMN();
			this.hardwareMatchPercentage = other.getHardwareMatchPercentage();
			this.healthCheckResult = other.getHealthCheckResult();
			this.iDriverUpdateInterval = other.getIDriverUpdateInterval();
			this.iHostCertificate = other.getIHostCertificate();
			this.iHostCertificateRequest = other.getIHostCertificateRequest();
			this.iHostConfig = other.getIHostConfig();
			this.iHostConfigUpdateTime = other.getIHostConfigUpdateTime();
			this.iHostVersion = other.getIHostVersion();
			this.key = other.getKey();
			this.lastContact = other.getLastContact();
			this.lastReportSeenStartDate = other.getLastReportSeenStartDate();
			this.lastReportSeenEndDate = other.getLastReportSeenEndDate();
			this.lastKnownHealth = other.getLastKnownHealth();
			this.sid = other.getSid();
			this.systemHealthCheckConfiguration = other.getSystemHealthCheckConfiguration();
			this.vmType = other.getVmType();
			this.status = other.getStatus();
			this.enabled = other.isEnabled();
			this.registrationTime = other.getRegistrationTime();
			this.disks = other.getDisks();
			this.vmHost = other.getVmHost();
			this.lastBootTime = other.getLastBootTime();
			this.osInformation = other.getOsInformation();
			this.biosDate = other.getBiosDate();
			this.hardwareInformation = other.getHardwareInformation();
			this.numAutoDeleteDays = other.getNumAutoDeleteDays();
			this.networkTestServers = other.getNetworkTestServers();
			this.userDocExtensions = other.getUserDocExtensions();
			this.userDocFolders = other.getUserDocFolders();
			this.pendingInspectionReportCount = other.getPendingInspectionReportCount();
			this.statisticsNumberOfProcesses = other.getStatisticsNumberOfProcesses();
			this.vmHosts = other.getVmHosts();
			this.collectorGroupId = other.getCollectorGroupId();
			this.optimizationProfileId = other.getOptimizationProfileId();
			this.optimizationProfileExcludePaths = other.getOptimizationProfileExcludePaths();
			this.optimizationProfileExcludeProcs = other.getOptimizationProfileExcludeProcs();
			this.optimizationProfileActivityLogging = other.isOptimizationProfileActivityLogging();
			this.optimizationProfileMemoryTrimming = other.isOptimizationProfileMemoryTrimming();
			this.eventLogLogs = other.getEventLogLogs();
			this.eventLogLevels = other.getEventLogLevels();
			this.eventLogIds = other.getEventLogIds();
			this.optimizationProfileRaiseList = other.getOptimizationProfileRaiseList();
			this.optimizationProfileLowerList = other.getOptimizationProfileLowerList();
			this.optimizationProfileTerminateList = other.getOptimizationProfileTerminateList();
			this.vmHostName = other.getVmHostName();
			this.typeDetails = other.getTypeDetails();
			this.applicationProcessFilter = other.getApplicationProcessFilter();
			this.remotePortFilter = other.getRemotePortFilter();
			this.ipAddressFilter = other.getIPAddressFilter();
			this.subnetFilter = other.getSubnetFilter();
			this.domainFilter = other.getDomainFilter();
			this.lastRemoteConnectionSource = other.getLastRemoteConnectionSource();
			this.cidPropertiesGroup = other.getCidPropertiesGroup();
			this.localAccounts = other.getLocalAccounts();
			this.windows11InplaceUpgradeCompatibility = other.getWindows11InplaceUpgradeCompatibility();
			this.windows11ImageUpgradeCompatibility = other.getWindows11ImageUpgradeCompatibility();
			this.processFileWriteDetailLevel = other.getProcessFileWriteDetailLevel();
			this.processFileWriteDetailDepth = other.getProcessFileWriteDetailDepth();
			this.processFileWriteDetailProcesses = other.getProcessFileWriteDetailProcesses();
			this.processFileWriteDetailCallbackCount = other.getProcessFileWriteDetailCallbackCount();
			this.processFileWriteDetailCallbackAfterLogin = other.getProcessFileWriteDetailCallbackAfterLogin();
			this.processFileWriteDetailFolders = other.getProcessFileWriteDetailFolders();
			this.processFileWriteDetailOnlyWhenLoggedIn = other.getProcessFileWriteDetailOnlyWhenLoggedIn();
			this.processFileWriteDetailProcessOwner = other.getProcessFileWriteDetailProcessOwner();
			this.dexConfiguration = other.getDexConfiguration();
			this.speedTestNetworkAddresses = other.getSpeedTestNetworkAddresses();
			this.speedTestFrequencyHours = other.getSpeedTestFrequencyHours();
			this.speedTestDaysOfWeek = other.getSpeedTestDaysOfWeek();
			this.speedTestDayStartOffsetMin = other.getSpeedTestDayStartOffsetMin();
			this.speedTestDayStopOffsetMin = other.getSpeedTestDayStopOffsetMin();
			this.dn = other.getDN();
			this.identifier = other.getIdentifier();
			this.uniqueOsIdentifier = other.getUniqueOsIdentifier();
			this.importTime = other.getImportTime();
			this.domainObjectType = other.getDomainObjectType();
			this.domain = other.getDomain();
			this.deleteTime = other.getDeleteTime();
			this.dirtyStatusId = other.getDirtyStatusId();
			this.priority = other.getPriority();
			this.customFields = other.getCustomFields();
			// Interfaces and groups are the only collections given fresh HashSets, so adding or
			// removing members here leaves the source's collections untouched; the member objects
			// are still shared.
			this.interfaces = other.getInterfaces() == null ? null : new HashSet<Interface>(other.getInterfaces());
			// Groups become a HashSet whatever Collection the source held, so equal entries
			// collapse to one and any ordering is not kept.
			this.groups = other.getGroups() == null ? null : new HashSet<NodeGroup>(other.getGroups());
			this.createdBy = other.getCreatedBy();
			this.lastModifiedBy = other.getLastModifiedBy();
			this.deletedBy = other.getDeletedBy();
		}
	}

	public String toString() {
		// Prints only id, name and type; interfaces, settings and domain are left out.
		return "DefaultNode[id=" + getId() + ", name=" + getName() + ", type=" + getType() + "]";
	}
}
