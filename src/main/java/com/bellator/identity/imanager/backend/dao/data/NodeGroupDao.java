/*
 * Declares storage operations for machine groups beyond the generic DataObjectDao contract:
 * listings filtered by deletion, built-in status, property values and criteria, a count, name
 * searches, a count per virtual management system, reading the smart group options, and pushing
 * driver (CID) options into stored groups. The applyDriverOptions parameters match
 * NodeDao.applyDriverOptions one for one and in the same order, so an option added to one list has
 * no counterpart in the other until it is added there too.
 */
package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.common.net.CidrBlock;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.data.OptimizationProfile;
import com.bellator.identity.common.data.SmartGroupOptions;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.data.VirtualManagementSystem;
import com.bellator.identity.common.data.stats.DexConfiguration;
import com.bellator.identity.common.data.stats.FileWriteDetail;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.dao.DataAccessException;

/**
 * Stores {@link NodeGroup} (machine group) objects; excludeDeleted leaves out deleted objects and
 * excludeSystemObjects the built-in ones.
 */
public interface NodeGroupDao extends DataObjectDao<NodeGroup> {

	public List<NodeGroup> getAll() throws DataAccessException;

	/**
	 * @param whereProperties property name to required value (a null value matches null), or null
	 */
	public List<NodeGroup> getAll(boolean excludeDeleted, boolean excludeSystemObjects,
			Map<String, Object> whereProperties, String criteria, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws DataAccessException;

	/**
	 * Filters only by excludeDeleted and criteria, with no excludeSystemObjects or
	 * whereProperties, so this count can differ from the size of a getAll result narrowed by those
	 * arguments.
	 */
	public int countAll(boolean excludeDeleted, String criteria) throws DataAccessException;

	/**
	 * @return at most count groups whose name matches
	 */
	public List<NodeGroup> quickSearch(String match, int count) throws DataAccessException;

	/**
	 * Returns a list, so a caller must handle no group or several groups with the same name.
	 */
	public List<NodeGroup> getByName(String name) throws DataAccessException;

	public int getCountForVirtualManagementSystem(VirtualManagementSystem virtualManagementSystem)
			throws DataAccessException;

	/**
	 * Takes no arguments, so the options it returns are not tied to any single group.
	 */
	public SmartGroupOptions getSmartGroupOptions() throws DataAccessException;

	/**
	 * Applies the driver (CID) options to the groups, or to group applyToGroupId when it is
	 * positive. Unless overrideValues is set, values a group has set itself are kept.
	 */
	public void applyDriverOptions(
			int options,
			int updateInterval,
			int statsCollectionInterval,
			int numDaysAutoDelete,
			List<String> networkTestServers,
			Set<String> appProcessFilter,
			Set<String> remotePortFilter,
			Set<String> ipAddressFilter,
			Set<String> subnetFilter,
			Set<String> domainFilter,
			List<String> fileFolders,
			List<String> fileTypes,
			int statsNumberOfProcesses,
			List<CidrBlock> advancedWhitelist,
			int retentionPeriodDays,
			int maxUploadCount,
			long statOptions,
			boolean overrideValues,
			Set<Integer> traceroutePorts,
			Integer collectorGroupId,
			OptimizationProfile optimizationProfile,
			Set<String> optimizationProfileExcludePaths,
			Set<String> optimizationProfileExcludeProcs,
			boolean optimizationProfileActivityLogging,
			boolean optimizationProfileMemoryTrimming,
			Set<String> eventLogLogs,
			Set<String> eventLogLevels,
			Set<String> eventLogIds,
			Integer applyToGroupId,
			Set<String> optimizationProfileRaiseList,
			Set<String> optimizationProfileLowerList,
			Set<String> optimizationProfileTerminateList,
			FileWriteDetail.Level fileWriteDetailLevel,
			Integer fileWriteDetailDepth,
			Set<String> fileWriteDetailProcesses,
			Integer fileWriteDetailCallbackCount,
			Boolean fileWriteDetailCallbackAfterLogin,
			Set<String> fileWriteDetailFolders,
			Boolean fileWriteDetailOnlyWhenLoggedIn,
			FileWriteDetail.ProcessOwner fileWriteDetailProcessOwner,
			DexConfiguration dexConfiguration,
			Set<String> speedTestNetworkAddresses,
			Integer speedTestFrequencyHours,
			Set<Integer> speedTestDaysOfWeek,
			Integer speedTestDayStartOffsetMin,
			Integer speedTestDayStopOffsetMin) throws DataAccessException;
}
