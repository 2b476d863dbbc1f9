/*
 * Declares the contract of a machine group. It covers membership as a set of Node, the trusted
 * network the group belongs to, status and enable flags, and a long run of per-group driver (CID)
 * settings: statistics, event logs, optimization profile, file write detail, filters and speed
 * tests. Because it extends PolicyNode, a group can be named as the source or destination of a
 * Policy. Many of the driver settings pair with a Portal getter whose name adds a Default prefix
 * and whose value type matches, so a value carries over between the two without conversion.
 */
package com.bellator.identity.common.data;

import com.bellator.common.net.CidrBlock;
import com.bellator.identity.common.data.stats.DexConfiguration;
import com.bellator.identity.common.data.stats.FileWriteDetail;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * A group of machines (nodes). It carries the driver (CID) settings applied to its members.
 */
public interface NodeGroup extends PolicyNode, DomainMember, Prioritizable, Asset, Groupable {

	/**
	 * A Set, so a port number can appear only once; Portal declares getDefaultTraceroutePorts with
	 * the same Set of Integer type.
	 */
	public Set<Integer> getTraceroutePorts();

	public void setTraceroutePorts(Set<Integer> traceroutePorts);

	/**
	 * Membership changes one node at a time with addNode and removeNode, all at once with
	 * setMembers, or is cleared with removeAllNodes; getMembers and isEmpty report the result.
	 */
	public void addNode(Node node);

	public String getDescription();

	public void setDescription(String description);

	public Set<Node> getMembers();

	public void setMembers(Set<Node> nodes);

	/**
	 * The same TrustedNetwork type that Policy and PolicySnapshot refer to.
	 */
	public TrustedNetwork getTrustedNetwork();

	public void setTrustedNetwork(TrustedNetwork tn);

	public boolean isEmpty();

	public void removeAllNodes();

	public void removeNode(Node node);

	/**
	 * A bare int, with no constants declared in this interface, kept apart from the isEnabled flag
	 * below.
	 */
	public int getStatus();

	public void setStatus(int status);

	public boolean isEnabled();

	public void setEnabled(boolean active);

	public void setPriority(int priority);

	/**
	 * Portal has a flag of the same name among its installation settings rather than among its
	 * Default-prefixed ones.
	 */
	public boolean isVcopsMonitoringEnabled();

	public void setVcopsMonitoringEnabled(boolean vcopsMonitoringEnabled);

	/**
	 * A boxed Long, so null is a possible value, unlike the int retention and upload-count
	 * settings that follow; Portal's default has the same Long type.
	 */
	public Long getDriverStatisticsOptions();

	public void setDriverStatisticsOptions(Long driverStatisticsOptions);

	public int getCidRetentionPeriodDays();

	public void setCidRetentionPeriodDays(int cidRetentionPeriodDays);

	public int getCidMaxUploadCount();

	public void setCidMaxUploadCount(int cidMaxUploadCount);

	/**
	 * Holds CidrBlock ranges from the shared net package; the Portal default uses the same
	 * Collection type.
	 */
	public Collection<CidrBlock> getAdvancedWhitelist();

	public void setAdvancedWhitelist(Collection<CidrBlock> whitelist);

	/**
	 * One of the few driver settings with no Default-prefixed counterpart on Portal, along with
	 * getHardwareMatchPercentage and getAutoMemberCriteria.
	 */
	public boolean isIgnoreGlobalDriverChanges();

	public void setIgnoreGlobalDriverChanges(boolean ignoreGlobalDriverChanges);

	/**
	 * The interval and the process count are boxed Integers and may be null, whereas
	 * getIDriverUpdateInterval and getNumAutoDeleteDays are primitive ints that always hold a
	 * number.
	 */
	public Integer getStatisticsCollectionInterval();

	public void setStatisticsCollectionInterval(Integer statsCollectionInterval);

	public Integer getHardwareMatchPercentage();

	public void setHardwareMatchPercentage(Integer hardwareMatchPercentage);

	public int getIDriverUpdateInterval();

	public void setIDriverUpdateInterval(int updateInterval);

	/**
	 * Portal describes its getDefaultIHostConfig as a bit mask; this int is the group-level
	 * counterpart of that default.
	 */
	public int getIHostConfig();

	public void setIHostConfig(int ihostConfig);

	public int getNumAutoDeleteDays();

	public void setNumAutoDeleteDays(int days);

	/**
	 * The List-typed settings keep their order and may hold duplicates, while the filter and
	 * profile settings further down are Sets.
	 */
	public List<String> getNetworkTestServers();

	public void setNetworkTestServers(List<String> servers);

	public List<String> getUserDocExtensions();

	public void setUserDocExtensions(List<String> userDocExtensions);

	public List<String> getUserDocFolders();

	public void setUserDocFolders(List<String> userDocFolders);

	public Integer getStatisticsNumberOfProcesses();

	public void setStatisticsNumberOfProcesses(Integer statNumberOfProcesses);

	/**
	 * Free text whose format this interface does not fix.
	 */
	public String getAutoMemberCriteria();

	public void setAutoMemberCriteria(String autoMemberCriteria);

	/**
	 * The collector group and the optimization profile are referenced by Integer id rather than as
	 * objects; OptimizationProfile is identified by the same kind of Integer id.
	 */
	public Integer getCollectorGroupId();

	public void setCollectorGroupId(Integer collectorGroupId);

	public Integer getOptimizationProfileId();

	public void setOptimizationProfileId(Integer optimizationProfileId);

	/**
	 * The exclude lists, the two booleans and the raise, lower and terminate lists all share the
	 * OptimizationProfile prefix, and each has a Default-prefixed counterpart on Portal.
	 */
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

	/**
	 * Levels are held as strings, not as OsEventLevel values, so nothing in the type limits them
	 * to that enum's four names.
	 */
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

	/**
	 * Read-only, unlike nearly every other property here; Portal declares the same method for its
	 * default properties.
	 */
	public String getCidPropertiesAuditMessage();

	/**
	 * A count with its own setter, declared apart from the membership methods above.
	 */
	public int getCount();

	public void setCount(int count);

	/**
	 * The five filters (application process, remote port, IP address, subnet, domain) are all Sets
	 * of String, so ports and addresses arrive as text; each has a Portal default of the same
	 * type.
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
	 * The file write detail settings use the nested FileWriteDetail.Level and ProcessOwner types;
	 * the depth, callback and logged-in settings are boxed and may be null.
	 */
	public FileWriteDetail.Level getProcessFileWriteDetailLevel();

	public void setProcessFileWriteDetailLevel(FileWriteDetail.Level level);

	public Integer getProcessFileWriteDetailDepth();

	public void setProcessFileWriteDetailDepth(Integer depth);

	public Set<String> getProcessFileWriteDetailProcesses();

	public void setProcessFileWriteDetailProcesses(Set<String> processFileWriteDetailProcesses);

	public Integer getProcessFileWriteDetailCallbackCount();

	public void setProcessFileWriteDetailCallbackCount(Integer defaultProcessFileWriteDetailCallbackCount);

	public Boolean getProcessFileWriteDetailCallbackAfterLogin();

	public void setProcessFileWriteDetailCallbackAfterLogin(Boolean defaultProcessFileWriteDetailCallbackAfterLogin);

	/**
	 * The DexConfiguration from the stats package is read and replaced as one whole object.
	 */
	public DexConfiguration getDexConfiguration();

	public void setDexConfiguration(DexConfiguration dexConfig);

	/**
	 * The speed test schedule is made of addresses, a frequency in hours, days of week as
	 * Integers, and start and stop offsets in minutes; this interface does not fix how days are
	 * numbered.
	 */
	public Set<String> getSpeedTestNetworkAddresses();

	public void setSpeedTestNetworkAddresses(Set<String> speedTestNetworkAddresses);

	public Integer getSpeedTestFrequencyHours();

	public void setSpeedTestFrequencyHours(Integer speedTestFrequencyHours);

	public Set<Integer> getSpeedTestDaysOfWeek();

	public void setSpeedTestDaysOfWeek(Set<Integer> speedTestDaysOfWeek);

	public Integer getSpeedTestDayStartOffsetMin();

	public void setSpeedTestDayStartOffsetMin(Integer speedTestDayStartOffsetMin);

	public Integer getSpeedTestDayStopOffsetMin();

	public void setSpeedTestDayStopOffsetMin(Integer speedTestDayStopOffsetMin);

	public FileWriteDetail.ProcessOwner getProcessFileWriteDetailProcessOwner();

	public void setProcessFileWriteDetailProcessOwner(FileWriteDetail.ProcessOwner processFileWriteDetailProcessOwner);

	public Boolean getProcessFileWriteDetailOnlyWhenLoggedIn();

	public void setProcessFileWriteDetailOnlyWhenLoggedIn(Boolean processFileWriteDetailOnlyWhenLoggedIn);

	public Set<String> getProcessFileWriteDetailFolders();

	public void setProcessFileWriteDetailFolders(Set<String> processFileWriteDetailFolders);
}
