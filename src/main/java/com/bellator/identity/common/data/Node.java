/*
 * Declares the contract for a managed machine. Beyond what it inherits as a policy node, domain
 * member, prioritizable item and asset, it exposes driver (CID) settings, certificate material,
 * inventory read from the machine, and filters and schedules for statistics collection. Only
 * accessors are declared, so every value lives in the implementing class and no call order is
 * imposed here. Several settings use boxed Integer, Long or Boolean types and so may be null,
 * while primitive ones always carry a value. The host configuration int packs the driver options
 * as bits handled through IdentityOption.
 */
package com.bellator.identity.common.data;

import com.bellator.common.net.CidrBlock;
import com.bellator.identity.common.data.stats.DexConfiguration;
import com.bellator.identity.common.data.stats.FileWriteDetail;
import java.net.InetAddress;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bouncycastle.jce.PKCS10CertificationRequest;

/**
 * A managed machine (workstation, server or gateway) with its driver (CID) settings and inventory.
 */
public interface Node extends PolicyNode, DomainMember, Prioritizable, Asset {

	/**
	 * Because this is a set, a port given twice is stored once. The TRACEROUTE_ENABLED and
	 * TRACEROUTE_RDNS_ENABLED options are held apart from these ports, as bits of getIHostConfig.
	 */
	public Set<Integer> getTraceroutePorts();

	public void setTraceroutePorts(Set<Integer> traceroutePorts);

	public Set<ServerRole> getServerRoles();

	public void setServerRoles(Set<ServerRole> serverRoleIds);

	/**
	 * This is a boxed Long, so null is a legal value, unlike the int retention period and upload
	 * count that follow.
	 */
	public Long getDriverStatisticsOptions();

	public void setDriverStatisticsOptions(Long driverStatisticsOptions);

	public int getCidRetentionPeriodDays();

	public void setCidRetentionPeriodDays(int cidRetentionPeriodDays);

	public int getCidMaxUploadCount();

	public void setCidMaxUploadCount(int cidMaxUploadCount);

	public String getHardwareType();

	public void setHardwareType(String hardwareType);

	/**
	 * A Collection rather than a Set, so the type does not rule out a block listed twice. Entries
	 * are CidrBlock values, the same type Network uses for its address spaces.
	 */
	public Collection<CidrBlock> getAdvancedWhitelist();

	public void setAdvancedWhitelist(Collection<CidrBlock> whitelist);

	public boolean isIgnoreGlobalDriverChanges();

	public void setIgnoreGlobalDriverChanges(boolean ignoreGlobalDriverChanges);

	/**
	 * An Integer that may be null, whereas the int driver update interval declared below always
	 * has a value.
	 */
	public Integer getStatisticsCollectionInterval();

	public void setStatisticsCollectionInterval(Integer statsCollectionInterval);

	public String getActivationCode();

	public void setActivationCode(String activationCode);

	public String getDescription();

	public void setDescription(String description);

	public String getFQMN();

	public void setFQMN(String fqmn);

	/**
	 * Read only through this interface, which declares no setter for the groups.
	 */
	public Collection<NodeGroup> getGroups();

	public Integer getHardwareMatchPercentage();

	public void setHardwareMatchPercentage(Integer hardwareMatchPercentage);

	public HealthCheckResult getHealthCheckResult();

	public void setHealthCheckResult(HealthCheckResult healthResult);

	public int getIDriverUpdateInterval();

	public void setIDriverUpdateInterval(int updateInterval);

	/**
	 * The certificate is a JDK X509Certificate and the request is a Bouncy Castle PKCS#10 request.
	 * Each has its own setter, so nothing here ties the stored certificate to the stored request.
	 */
	public X509Certificate getIHostCertificate();

	public void setIHostCertificate(X509Certificate certificate);

	public PKCS10CertificationRequest getIHostCertificateRequest();

	public void setIHostCertificateRequest(PKCS10CertificationRequest certRequest);

	/**
	 * A bit field of IdentityOption values, where each option owns the mask 1 << bit. With only
	 * UDP_ENABLED (bit 0) and TRACEROUTE_ENABLED (bit 14) on, the value is 1 + 16384 = 16385. Test
	 * a flag with option.isSet(config), change one with set or clear, then store the returned int
	 * with setIHostConfig.
	 */
	public int getIHostConfig();

	public void setIHostConfig(int ihostConfig);

	/**
	 * Stored separately from the config int, so changing the bits does not change this time unless
	 * the caller also sets it.
	 */
	public Date getIHostConfigUpdateTime();

	public void setIHostConfigUpdateTime(Date ihostConfigUpdateTime);

	public String getIHostVersion();

	public void setIHostVersion(String ihostVersion);

	public Set<Interface> getInterfaces();

	public void setInterfaces(Set<Interface> interfaces);

	/**
	 * Returns the Key the driver was registered with, which is an AuditableDataObject.
	 */
	public Key getKey();

	public void setKey(Key key);

	public Date getLastContact();

	public void setLastContact(Date lastContact);

	public Date getLastReportSeenStartDate();

	public void setLastReportSeenStartDate(Date lastReportSeenStartDate);

	public Date getLastReportSeenEndDate();

	public void setLastReportSeenEndDate(Date lastReportSeenEndDate);

	public int getLastKnownHealth();

	public void setLastKnownHealth(int lastKnownHealth);

	/**
	 * Neither the management interface nor the management address has a setter here. The returned
	 * Interface carries a name, an InetAddress and a DNS name.
	 */
	public Interface getManagementInterface();

	public InetAddress getManagementIp();

	/**
	 * A boxed Integer, so an implementation can hold no sid at all (null).
	 */
	public Integer getSid();

	public void setSid(Integer sid);

	public SystemHealthCheckConfiguration getSystemHealthCheckConfiguration();

	public void setSystemHealthCheckConfiguration(SystemHealthCheckConfiguration systemHealthCheckConfig);

	public VmType getVmType();

	public void setVmType(VmType vmType);

	public int getStatus();

	public void setStatus(int status);

	public boolean isEnabled();

	public void setEnabled(boolean active);

	/**
	 * Only the priority setter is declared here, next to what Node inherits from Prioritizable.
	 */
	public void setPriority(int priority);

	public Date getRegistrationTime();

	public void setRegistrationTime(Date registrationTime);

	/**
	 * Virtual disks are a Set, so an equal disk added twice is stored once.
	 */
	public Set<VirtualDisk> getDisks();

	public void setDisks(Set<VirtualDisk> disks);

	/**
	 * A single VM host, a set of VM hosts and a VM host name each have their own accessors, so
	 * they are stored independently and can differ.
	 */
	public VmHost getVmHost();

	public void setVmHost(VmHost vmHost);

	public Date getLastBootTime();

	public void setLastBootTime(Date lastBootTime);

	public OsInformation getOsInformation();

	public void setOsInformation(OsInformation osInformation);

	public Date getBiosDate();

	public void setBiosDate(Date biosDate);

	public HardwareInformation getHardwareInformation();

	public void setHardwareInformation(HardwareInformation hardwareInformation);

	public int getNumAutoDeleteDays();

	public void setNumAutoDeleteDays(int days);

	public List<String> getNetworkTestServers();

	public void setNetworkTestServers(List<String> servers);

	public List<String> getUserDocExtensions();

	public void setUserDocExtensions(List<String> userDocExtensions);

	public List<String> getUserDocFolders();

	public void setUserDocFolders(List<String> userDocFolders);

	public Integer getPendingInspectionReportCount();

	public void setPendingInspectionReportCount(Integer pendingInspectionReportCount);

	public Integer getStatisticsNumberOfProcesses();

	public void setStatisticsNumberOfProcesses(Integer statNumberOfProcesses);

	public Set<VmHost> getVmHosts();

	public void setVmHosts(Set<VmHost> vmHost);

	/**
	 * Keyed by CustomField, so each field holds at most one string value per node; putting a field
	 * again replaces its value.
	 */
	public Map<CustomField, String> getCustomFields();

	public void setCustomFields(Map<CustomField, String> customFields);

	public Integer getCollectorGroupId();

	public void setCollectorGroupId(Integer collectorGroupId);

	public Integer getOptimizationProfileId();

	public void setOptimizationProfileId(Integer optimizationProfileId);

	public Set<String> getOptimizationProfileExcludePaths();

	public void setOptimizationProfileExcludePaths(Set<String> optimizationProfileExcludePaths);

	public Set<String> getOptimizationProfileExcludeProcs();

	public void setOptimizationProfileExcludeProcs(Set<String> optimizationProfileExcludeProcs);

	public boolean isOptimizationProfileActivityLogging();

	public void setOptimizationProfileActivityLogging(boolean optimizationProfileActivityLogging);

	public boolean isOptimizationProfileMemoryTrimming();

	public void setOptimizationProfileMemoryTrimming(boolean optimizationProfileMemoryTrimming);

	public Set<String> getEventLogLogs();

	public void setEventLogLogs(Set<String> eventLogLogs);

	public Set<String> getEventLogLevels();

	public void setEventLogLevels(Set<String> eventLogLevels);

	public Set<String> getEventLogIds();

	public void setEventLogIds(Set<String> eventLogIds);

	public Set<String> getOptimizationProfileRaiseList();

	public void setOptimizationProfileRaiseList(Set<String> opRaiseList);

	public Set<String> getOptimizationProfileLowerList();

	public void setOptimizationProfileLowerList(Set<String> opLowerList);

	public Set<String> getOptimizationProfileTerminateList();

	public void setOptimizationProfileTerminateList(Set<String> opTerminateList);

	public String getVmHostName();

	public void setVmHostName(String s);

	public String getTypeDetails();

	public void setTypeDetails(String s);

	/**
	 * These filters are sets of strings, so a repeated entry is kept once. Their format is not
	 * checked by this interface.
	 */
	public Set<String> getApplicationProcessFilter();

	public void setApplicationProcessFilter(Set<String> applicationProcessFilter);

	public Set<String> getRemotePortFilter();

	public void setRemotePortFilter(Set<String> remotePortFilter);

	public Set<String> getIPAddressFilter();

	public void setIPAddressFilter(Set<String> ipAddressFilter);

	public Set<String> getSubnetFilter();

	public void setSubnetFilter(Set<String> subnetFilter);

	public Set<String> getDomainFilter();

	public void setDomainFilter(Set<String> domainFilter);

	/**
	 * A plain InetAddress with no port, set by whatever records remote connections to this node.
	 */
	public InetAddress getLastRemoteConnectionSource();

	public void setLastRemoteConnectionSource(InetAddress lastRemoteConnectionSource);

	/**
	 * The group returned here has a setter, while getGroups does not, so the two are maintained
	 * separately.
	 */
	public NodeGroup getCidPropertiesGroup();

	public void setCidPropertiesGroup(NodeGroup group);

	public Collection<UserAccount> getLocalAccounts();

	public void setLocalAccounts(Collection<UserAccount> localAccounts);

	public Windows11Compatibility getWindows11InplaceUpgradeCompatibility();

	public void setWindows11InplaceUpgradeCompatibility(Windows11Compatibility windows11InplaceUpgradeCompatibility);

	public Windows11Compatibility getWindows11ImageUpgradeCompatibility();

	public void setWindows11ImageUpgradeCompatibility(Windows11Compatibility windows11ImageUpgradeCompatibility);

	/**
	 * Read only through this interface, which declares no setter for the audit message.
	 */
	public String getCidPropertiesAuditMessage();

	/**
	 * Level and ProcessOwner are types nested in the stats FileWriteDetail class. Most file write
	 * detail settings below are boxed, so each may be null independently.
	 */
	public FileWriteDetail.Level getProcessFileWriteDetailLevel();

	public void setProcessFileWriteDetailLevel(FileWriteDetail.Level level);

	public Integer getProcessFileWriteDetailDepth();

	public void setProcessFileWriteDetailDepth(Integer depth);

	public Set<String> getProcessFileWriteDetailProcesses();

	public void setProcessFileWriteDetailProcesses(Set<String> processFileWriteDetailProcesses);

	public Integer getProcessFileWriteDetailCallbackCount();

	public void setProcessFileWriteDetailCallbackCount(Integer defaultProcessFileWriteDetailCallbackCount);

	/**
	 * Boolean rather than boolean, giving three states: true, false and null.
	 */
	public Boolean getProcessFileWriteDetailCallbackAfterLogin();

	public void setProcessFileWriteDetailCallbackAfterLogin(Boolean defaultProcessFileWriteDetailCallbackAfterLogin);

	public Set<String> getProcessFileWriteDetailFolders();

	public void setProcessFileWriteDetailFolders(Set<String> processFileWriteDetailFolders);

	public Boolean getProcessFileWriteDetailOnlyWhenLoggedIn();

	public void setProcessFileWriteDetailOnlyWhenLoggedIn(Boolean processFileWriteDetailOnlyWhenLoggedIn);

	public FileWriteDetail.ProcessOwner getProcessFileWriteDetailProcessOwner();

	public void setProcessFileWriteDetailProcessOwner(FileWriteDetail.ProcessOwner processFileWriteDetailProcessOwner);

	/**
	 * The DEX settings object is stored apart from the DEX_ENABLED option, which is a bit of
	 * getIHostConfig.
	 */
	public DexConfiguration getDexConfiguration();

	public void setDexConfiguration(DexConfiguration dexConfig);

	public Set<String> getSpeedTestNetworkAddresses();

	public void setSpeedTestNetworkAddresses(Set<String> speedTestNetworkAddresses);

	/**
	 * An Integer that may be null; this interface fixes no range for it.
	 */
	public Integer getSpeedTestFrequencyHours();

	public void setSpeedTestFrequencyHours(Integer speedTestFrequencyHours);

	/**
	 * A set of Integer, so a day listed twice is stored once. No valid range of day numbers is
	 * enforced here.
	 */
	public Set<Integer> getSpeedTestDaysOfWeek();

	public void setSpeedTestDaysOfWeek(Set<Integer> speedTestDaysOfWeek);

	/**
	 * The start and stop offsets are set independently, and either may be null.
	 */
	public Integer getSpeedTestDayStartOffsetMin();

	public void setSpeedTestDayStartOffsetMin(Integer speedTestDayStartOffsetMin);

	public Integer getSpeedTestDayStopOffsetMin();

	public void setSpeedTestDayStopOffsetMin(Integer speedTestDayStopOffsetMin);
}
