package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.common.net.CidrBlock;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.data.OptimizationProfile;
import com.bellator.identity.common.data.PolicyNodeType;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.data.VirtualManagementSystem;
import com.bellator.identity.common.data.stats.DexConfiguration;
import com.bellator.identity.common.data.stats.FileWriteDetail;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.dao.DataAccessException;

/**
 * Stores {@link Node} (machine) objects of type T. excludeDeleted leaves out deleted objects,
 * excludeSystemObjects leaves out the built-in objects (see {@link #getSpecialObjects()}), and
 * matchAnywhere matches the criteria anywhere in a field rather than at its start.
 */
public interface NodeDao<T extends Node> extends DataObjectDao<T> {

	/*
	 * Declared again so that the raw type gives the bound type.
	 */

	public T getById(int id) throws DataAccessException;

	/**
	 * Narrowed to T for the same reason as getById.
	 */
	public T save(T object) throws DataAccessException;

	/**
	 * Declared again with the bound type, like save.
	 */
	public void delete(T object) throws DataAccessException;

	/**
	 * Takes no criteria, ordering or paging arguments.
	 */
	public List<T> getAll(boolean excludeDeleted, boolean excludeSystemObjects) throws DataAccessException;

	/**
	 * Takes no criteria; the whereProperties overload adds criteria and property filters.
	 */
	public List<T> getAll(boolean excludeDeleted, boolean excludeSystemObjects, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws DataAccessException;

	/**
	 * @param whereProperties property name to required value; an array value matches any of its
	 *        elements. May be null.
	 */
	public List<T> getAll(boolean excludeDeleted, boolean excludeSystemObjects, Map<String, Object> whereProperties,
			String criteria, String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt,
			int maxRecordsPerPage) throws DataAccessException;

	/**
	 * Has no ordering arguments. countAll has no matching flag, so its count fits only listings
	 * made without matchAnywhere.
	 */
	public List<T> getAll(boolean excludeDeleted, boolean excludeSystemObjects, String criteria,
			boolean matchAnywhere, int startAt, int maxRecordsPerPage) throws DataAccessException;

	/**
	 * Takes no whereProperties. When the map restricts a getAll listing, this count is higher than
	 * that listing, and pages computed from it run past the last page.
	 */
	public int countAll(boolean excludeDeleted, boolean excludeSystemObjects, String criteria) throws DataAccessException;

	/**
	 * Takes no excludeDeleted or excludeSystemObjects flags, unlike getAll.
	 */
	public List<T> getByType(PolicyNodeType[] types, String[] orderByColumnNames, SortDirection[] orderByDirections,
			int startAt, int maxRecordsPerPage) throws DataAccessException;

	/**
	 * priorities selects the nodes whose priority is in the array.
	 */
	public List<T> getByPriority(int[] priorities, String[] orderByColumnNames, SortDirection[] orderByDirections,
			int startAt, int maxRecordsPerPage) throws DataAccessException;

	/**
	 * The criteria form has no ordering arguments.
	 */
	public List<T> getByPriority(int[] priorities, String criteria, int startAt, int maxRecordsPerPage)
			throws DataAccessException;

	/**
	 * Counts the nodes of one group, the same set the getByNodeGroup overload without criteria
	 * lists.
	 */
	public int countByNodeGroup(NodeGroup group) throws DataAccessException;

	public List<T> getByNodeGroup(NodeGroup group, String[] orderByColumnNames, SortDirection[] orderByDirections,
			int startAt, int maxRecordsPerPage) throws DataAccessException;

	/**
	 * The criteria form narrows getByNodeGroup; countByNodeGroup takes no criteria, so its count
	 * can be higher than this listing.
	 */
	public List<T> getByNodeGroup(NodeGroup group, String criteria, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws DataAccessException;

	/**
	 * @return the built-in nodes
	 */
	public List<T> getSpecialObjects() throws DataAccessException;

	/**
	 * @return the nodes with this fully qualified machine name
	 */
	public List<T> getByFqmn(String fqmn, boolean excludeDeleted) throws DataAccessException;

	/**
	 * @param virtualManagementSystem if not null, only nodes of this system
	 */
	public List<T> getByName(String name, VirtualManagementSystem virtualManagementSystem) throws DataAccessException;

	/**
	 * Counts nodes of one virtual management system. getByName narrows by name as well.
	 */
	public int getCountForVirtualManagementSystem(VirtualManagementSystem virtualManagementSystem)
			throws DataAccessException;

	/**
	 * @return the nodes last seen before this date
	 */
	public List<T> getNotSeenSince(Date date) throws DataAccessException;

	/**
	 * @return at most count nodes whose name matches
	 */
	public List<T> quickSearch(String match, int count) throws DataAccessException;

	/**
	 * @return the number of activated nodes of this type
	 */
	public int getActivatedNodeCount(PolicyNodeType nodeType) throws DataAccessException;

	/**
	 * Applies the driver (CID) options to the nodes, or to the nodes of group applyToGroupId when
	 * it is positive. Unless overrideValues is set, values a node has set itself are kept.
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
