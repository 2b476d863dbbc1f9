/*
 * Holds the settings of one machine group as a mutable bean: its member nodes, collection and
 * statistics options, filter sets, optimization-profile, event-log, speed-test and
 * process-file-write settings, plus directory and audit data. The constructor marks the object as
 * a node-group policy node, and most other methods read or write a single field. The member set
 * can be replaced or set to null through setMembers or setLocalValues, so addNode, removeNode,
 * removeAllNodes and isEmpty each check for null, and isEmpty also reads a separate count.
 * setLocalValues first lets the superclass copy its values and then copies every instance field
 * declared here from another NodeGroup. The audit methods build their text from the group's fields
 * and its domain-qualified name.
 */
package com.bellator.identity.common.data;

import com.bellator.common.net.CidrBlock;
import com.bellator.identity.common.data.stats.DexConfiguration;
import com.bellator.identity.common.data.stats.FileWriteDetail;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Bean implementation of {@link NodeGroup}.
 */
public class DefaultNodeGroup extends AbstractPolicyNode implements NodeGroup {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as null, like most collection fields here. A null is stored, returned, passed to
	 * getCidPropertiesAuditMessage and copied by setLocalValues without change.
	 */
	private Set<Integer> traceroutePorts = null;

	private String description = null;

	/**
	 * Starts as an empty set. setMembers and setLocalValues can replace it with null, which is why
	 * each membership method below checks it before use.
	 */
	private Set<Node> members = new HashSet<Node>();

	private TrustedNetwork trustedNetwork = null;

	private int status = 0;

	private boolean enabled = false;

	private boolean vcopsMonitoringEnabled = false;

	/**
	 * Wrapper types such as this Long, and the Integer and Boolean fields below, can hold null, so
	 * an unset value is kept apart from zero or false. The int and boolean fields instead start at
	 * 0 or false.
	 */
	private Long driverStatisticsOptions = null;

	private int cidRetentionPeriodDays = 0;

	private int cidMaxUploadCount = 0;

	private Collection<CidrBlock> advancedWhitelist = null;

	private boolean ignoreGlobalDriverChanges = false;

	private Integer statisticsCollectionInterval = null;

	private Integer hardwareMatchPercentage = null;

	private int iDriverUpdateInterval = 0;

	private int iHostConfig = 0;

	private int numAutoDeleteDays = 0;

	private List<String> networkTestServers = null;

	private List<String> userDocExtensions = null;

	private List<String> userDocFolders = null;

	private Integer statisticsNumberOfProcesses = null;

	private String autoMemberCriteria = null;

	private Integer collectorGroupId = null;

	private Integer optimizationProfileId = null;

	private Set<String> optimizationProfileExcludePaths = null;

	private Set<String> optimizationProfileExcludeProcs = null;

	private boolean optimizationProfileActivityLogging = false;

	private boolean optimizationProfileMemoryTrimming = false;

	private Set<String> eventLogLogs = null;

	private Set<String> eventLogLevels = null;

	private Set<String> eventLogIds = null;

	private Set<String> optimizationProfileRaiseList = null;

	private Set<String> optimizationProfileLowerList = null;

	private Set<String> optimizationProfileTerminateList = null;

	/**
	 * A member count kept separately from members. removeAllNodes sets it to 0, and isEmpty
	 * requires it to be at most 0. addNode, removeNode and setMembers do not change it.
	 */
	private int count = 0;

	private Set<String> applicationProcessFilter = null;

	private Set<String> remotePortFilter = null;

	private Set<String> ipAddressFilter = null;

	private Set<String> subnetFilter = null;

	private Set<String> domainFilter = null;

	private FileWriteDetail.Level processFileWriteDetailLevel = null;

	private Integer processFileWriteDetailDepth = null;

	private Set<String> processFileWriteDetailProcesses = null;

	private Integer processFileWriteDetailCallbackCount = null;

	private Boolean processFileWriteDetailCallbackAfterLogin = null;

	private DexConfiguration dexConfiguration = null;

	private Set<String> speedTestNetworkAddresses = null;

	private Integer speedTestFrequencyHours = null;

	/**
	 * Held as a Set, so a day number added twice is stored once.
	 */
	private Set<Integer> speedTestDaysOfWeek = null;

	private Integer speedTestDayStartOffsetMin = null;

	private Integer speedTestDayStopOffsetMin = null;

	private FileWriteDetail.ProcessOwner processFileWriteDetailProcessOwner = null;

	private Boolean processFileWriteDetailOnlyWhenLoggedIn = null;

	private Set<String> processFileWriteDetailFolders = null;

	private String dn = null;

	private String identifier = null;

	private String uniqueOsIdentifier = null;

	private Date importTime = null;

	private int domainObjectType = 0;

	/**
	 * Read by getFQName, and through it by getAuditMessage. A group with no named domain shows its
	 * plain name.
	 */
	private Domain domain = null;

	private Date deleteTime = null;

	private int dirtyStatusId = 0;

	private int priority = 0;

	private User createdBy = null;

	private User lastModifiedBy = null;

	private User deletedBy = null;


	public DefaultNodeGroup() {
		super();
		// Runs after super(), so NODEGROUP overrides any type the superclass constructor may have
		// set.
		setType(PolicyNodeType.NODEGROUP);
	}

	public Set<Integer> getTraceroutePorts() {
		return traceroutePorts;
	}

	/**
	 * Like every setter in this class, it stores the argument exactly as given. It does no null,
	 * range or copy handling, so a collection passed in stays shared with the caller.
	 */
	public void setTraceroutePorts(Set<Integer> traceroutePorts) {
		this.traceroutePorts = traceroutePorts;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Returns the stored set itself, not a copy. Adding to it or removing from it changes this
	 * group directly, and it may be null after setMembers(null) or setLocalValues.
	 */
	public Set<Node> getMembers() {
		return members;
	}

	/**
	 * Keeps the caller's set itself, so later changes the caller makes to it show up in this
	 * group. Null is accepted and is handled by the membership methods below.
	 */
	public void setMembers(Set<Node> members) {
		this.members = members;
	}

	public TrustedNetwork getTrustedNetwork() {
		return trustedNetwork;
	}

	public void setTrustedNetwork(TrustedNetwork trustedNetwork) {
		this.trustedNetwork = trustedNetwork;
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

	public boolean isVcopsMonitoringEnabled() {
		return vcopsMonitoringEnabled;
	}

	public void setVcopsMonitoringEnabled(boolean vcopsMonitoringEnabled) {
		this.vcopsMonitoringEnabled = vcopsMonitoringEnabled;
	}

	public Long getDriverStatisticsOptions() {
		return driverStatisticsOptions;
	}

	public void setDriverStatisticsOptions(Long driverStatisticsOptions) {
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

	public Integer getHardwareMatchPercentage() {
		return hardwareMatchPercentage;
	}

	/**
	 * Stores any Integer, including null or values outside 0 to 100; no range is checked here.
	 */
	public void setHardwareMatchPercentage(Integer hardwareMatchPercentage) {
		this.hardwareMatchPercentage = hardwareMatchPercentage;
	}

	public int getIDriverUpdateInterval() {
		return iDriverUpdateInterval;
	}

	public void setIDriverUpdateInterval(int iDriverUpdateInterval) {
		this.iDriverUpdateInterval = iDriverUpdateInterval;
	}

	public int getIHostConfig() {
		return iHostConfig;
	}

	public void setIHostConfig(int iHostConfig) {
		this.iHostConfig = iHostConfig;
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

	public Integer getStatisticsNumberOfProcesses() {
		return statisticsNumberOfProcesses;
	}

	public void setStatisticsNumberOfProcesses(Integer statisticsNumberOfProcesses) {
		this.statisticsNumberOfProcesses = statisticsNumberOfProcesses;
	}

	public String getAutoMemberCriteria() {
		return autoMemberCriteria;
	}

	public void setAutoMemberCriteria(String autoMemberCriteria) {
		this.autoMemberCriteria = autoMemberCriteria;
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

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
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

	public FileWriteDetail.ProcessOwner getProcessFileWriteDetailProcessOwner() {
		return processFileWriteDetailProcessOwner;
	}

	public void setProcessFileWriteDetailProcessOwner(FileWriteDetail.ProcessOwner processFileWriteDetailProcessOwner) {
		this.processFileWriteDetailProcessOwner = processFileWriteDetailProcessOwner;
	}

	public Boolean getProcessFileWriteDetailOnlyWhenLoggedIn() {
		return processFileWriteDetailOnlyWhenLoggedIn;
	}

	public void setProcessFileWriteDetailOnlyWhenLoggedIn(Boolean processFileWriteDetailOnlyWhenLoggedIn) {
		this.processFileWriteDetailOnlyWhenLoggedIn = processFileWriteDetailOnlyWhenLoggedIn;
	}

	public Set<String> getProcessFileWriteDetailFolders() {
		return processFileWriteDetailFolders;
	}

	public void setProcessFileWriteDetailFolders(Set<String> processFileWriteDetailFolders) {
		this.processFileWriteDetailFolders = processFileWriteDetailFolders;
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
	 * Adds the node to the members; null is ignored.
	 */
	public void addNode(Node node) {
		if (node == null) {
			return;
		}
		// Recreates the set when setMembers or setLocalValues left it null, so the first add after
		// that succeeds instead of failing.
		if (members == null) {
			members = new HashSet<Node>();
		}
		// HashSet keeps one entry per equal node, so adding the same node twice leaves a single
		// entry. count is not changed either way.
		members.add(node);
	}

	public void removeNode(Node node) {
		// Does nothing when there is no set or no node. Removal depends on Node's equals and
		// hashCode, and count is left unchanged even when a node is removed.
		if (members != null && node != null) {
			members.remove(node);
		}
	}

	public void removeAllNodes() {
		// A null set stays null rather than being recreated. clear empties the set in place, so
		// any caller still holding it from getMembers also sees it empty.
		if (members != null) {
			members.clear();
		}
		// Reset even when the set was null, so isEmpty can return true afterwards.
		count = 0;
	}

	/**
	 * @return true when the group holds no member and counts none
	 */
	public boolean isEmpty() {
		// Example: 2 members and count 0 give false, no members with count 3 gives false, and a
		// null set with count 0 gives true. A negative count also passes because the test is <= 0.
		return (members == null || members.isEmpty()) && count <= 0;
	}

	/**
	 * @return the name qualified by the name of its domain ("domain\name"), or the name alone
	 *         when the group has no named domain
	 */
	public String getFQName() {
		// The plain name comes from the superclass getName, so this value and getAuditMessage both
		// follow any change to that name.
		return DomainMemberUtil.qualifiedName(domain, getName());
	}

	public String getCidPropertiesAuditMessage() {
		// Passes 28 of the group's settings by position to the shared static formatter in
		// DefaultNode, in the order its parameters are declared. Neighbouring arguments often
		// share a type, such as the five consecutive Set<String> filters, so swapping two of them
		// still compiles. hardwareMatchPercentage, dexConfiguration, the optimization-profile
		// lists and every process-file-write setting except its level are not passed.
		return DefaultNode.cidPropertiesAuditMessage(iHostConfig, iDriverUpdateInterval,
				statisticsCollectionInterval, statisticsNumberOfProcesses, driverStatisticsOptions, numAutoDeleteDays,
				cidRetentionPeriodDays, cidMaxUploadCount, collectorGroupId, ignoreGlobalDriverChanges,
				networkTestServers, traceroutePorts, applicationProcessFilter, remotePortFilter,
				ipAddressFilter, subnetFilter, domainFilter, advancedWhitelist, userDocFolders,
				userDocExtensions, eventLogLogs, eventLogLevels, eventLogIds, optimizationProfileId,
				speedTestNetworkAddresses, speedTestFrequencyHours, speedTestDaysOfWeek,
				processFileWriteDetailLevel);
	}

	public String getAuditMessage() {
		// Example: a group named Lab in a domain named CORP gives Machine group 'CORP\Lab'. With
		// no named domain it gives Machine group 'Lab'.
		return "Machine group '" + getFQName() + "'";
	}

	/**
	 * Copies the values of obj, except its id.
	 */
	@Override
	public void setLocalValues(DataObject obj, boolean clone) {
		// The superclass copies its values first, then the fields below are assigned. The clone
		// flag is not read in this class and is only passed on to that call.
		super.setLocalValues(obj, clone);
		// instanceof is false for null and for objects that are not a NodeGroup, and then only the
		// superclass values are copied. The identity check skips copying a group onto itself.
		if (obj instanceof NodeGroup && obj != this) {
			NodeGroup other = (NodeGroup) obj;
			// Every field except members takes the value returned by the other group's getter as
			// is. For a DefaultNodeGroup source, both objects then hold the same collections and
			// referenced objects, such as trustedNetwork and domain.
			this.traceroutePorts = other.getTraceroutePorts();
			this.description = other.getDescription();
			this.trustedNetwork = other.getTrustedNetwork();
			this.status = other.getStatus();
			this.enabled = other.isEnabled();
			this.vcopsMonitoringEnabled = other.isVcopsMonitoringEnabled();
			this.driverStatisticsOptions = other.getDriverStatisticsOptions();
			this.cidRetentionPeriodDays = other.getCidRetentionPeriodDays();
			this.cidMaxUploadCount = other.getCidMaxUploadCount();
			this.advancedWhitelist = other.getAdvancedWhitelist();
			this.ignoreGlobalDriverChanges = other.isIgnoreGlobalDriverChanges();
			this.statisticsCollectionInterval = other.getStatisticsCollectionInterval();
			this.hardwareMatchPercentage = other.getHardwareMatchPercentage();
			this.iDriverUpdateInterval = other.getIDriverUpdateInterval();
			this.iHostConfig = other.getIHostConfig();
			this.numAutoDeleteDays = other.getNumAutoDeleteDays();
			this.networkTestServers = other.getNetworkTestServers();
			this.userDocExtensions = other.getUserDocExtensions();
			this.userDocFolders = other.getUserDocFolders();
			this.statisticsNumberOfProcesses = other.getStatisticsNumberOfProcesses();
			this.autoMemberCriteria = other.getAutoMemberCriteria();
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
			// Copied on its own, so the copy keeps the same count as the source no matter how many
			// members either set holds.
			this.count = other.getCount();
			this.applicationProcessFilter = other.getApplicationProcessFilter();
			this.remotePortFilter = other.getRemotePortFilter();
			this.ipAddressFilter = other.getIPAddressFilter();
			this.subnetFilter = other.getSubnetFilter();
			this.domainFilter = other.getDomainFilter();
			this.processFileWriteDetailLevel = other.getProcessFileWriteDetailLevel();
			this.processFileWriteDetailDepth = other.getProcessFileWriteDetailDepth();
			this.processFileWriteDetailProcesses = other.getProcessFileWriteDetailProcesses();
			this.processFileWriteDetailCallbackCount = other.getProcessFileWriteDetailCallbackCount();
			this.processFileWriteDetailCallbackAfterLogin = other.getProcessFileWriteDetailCallbackAfterLogin();
			this.dexConfiguration = other.getDexConfiguration();
			this.speedTestNetworkAddresses = other.getSpeedTestNetworkAddresses();
			this.speedTestFrequencyHours = other.getSpeedTestFrequencyHours();
			this.speedTestDaysOfWeek = other.getSpeedTestDaysOfWeek();
			this.speedTestDayStartOffsetMin = other.getSpeedTestDayStartOffsetMin();
			this.speedTestDayStopOffsetMin = other.getSpeedTestDayStopOffsetMin();
			this.processFileWriteDetailProcessOwner = other.getProcessFileWriteDetailProcessOwner();
			this.processFileWriteDetailOnlyWhenLoggedIn = other.getProcessFileWriteDetailOnlyWhenLoggedIn();
			this.processFileWriteDetailFolders = other.getProcessFileWriteDetailFolders();
			this.dn = other.getDN();
			this.identifier = other.getIdentifier();
			this.uniqueOsIdentifier = other.getUniqueOsIdentifier();
			this.importTime = other.getImportTime();
			this.domainObjectType = other.getDomainObjectType();
			this.domain = other.getDomain();
			this.deleteTime = other.getDeleteTime();
			this.dirtyStatusId = other.getDirtyStatusId();
			this.priority = other.getPriority();
			// Only members is copied into a new HashSet, so adding or removing nodes on either
			// group afterwards does not change the other. The Node objects are still shared, and a
			// null set stays null.
			this.members = other.getMembers() == null ? null : new HashSet<Node>(other.getMembers());
			this.createdBy = other.getCreatedBy();
			this.lastModifiedBy = other.getLastModifiedBy();
			this.deletedBy = other.getDeletedBy();
		}
	}

	public String toString() {
		// Shows only id and name, so printing a group never walks its members or other settings.
		return "DefaultNodeGroup[id=" + getId() + ", name=" + getName() + "]";
	}
}
