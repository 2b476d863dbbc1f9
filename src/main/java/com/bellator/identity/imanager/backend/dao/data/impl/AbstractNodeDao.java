/*
 * Keeps the driver (CID) options that machines and machine groups share, and counts them by VM
 * directory. applyDriverOptions packs its arguments into one map keyed by bean property names. It
 * asks the subclass's driverOptionTargets for the objects to change, writes the map into each
 * through a Spring BeanWrapper, and saves it. Because the properties are reached by name, each key
 * must be a writable property of every type a subclass returns. Subclasses decide only which
 * objects are targets.
 */
package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.common.net.CidrBlock;
import com.bellator.identity.common.data.OptimizationProfile;
import com.bellator.identity.common.data.VirtualManagementSystem;
import com.bellator.identity.common.data.stats.DexConfiguration;
import com.bellator.identity.common.data.stats.FileWriteDetail;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.dao.DataAccessException;

/**
 * Base of the DAOs of machines and machine groups: the drivers' (CID) options they both hold, and
 * their counts by VM directory.
 *
 * @param <T> Node or NodeGroup
 */
public abstract class AbstractNodeDao<T> extends AbstractHibernateListDao<T> {

	/**
	 * "name" goes to the base class ahead of the subclass's own order names.
	 */
	protected AbstractNodeDao(Class<? extends T> type, String... orderNames) {
		super(type, "name", orderNames);
	}

	/**
	 * @return the objects the options are applied to: those of group applyToGroupId when it is
	 *         positive, else all but the deleted ones
	 */
	protected abstract List<T> driverOptionTargets(Integer applyToGroupId);

	/**
	 * @return the number of objects, but the deleted ones, of the VM directory
	 */
	public int getCountForVirtualManagementSystem(VirtualManagementSystem virtualManagementSystem)
			throws DataAccessException {
		// The directory object itself, not its id, is the value matched against the
		// virtualManagementSystem property, and the resulting criteria is counted.
		return count(where(true, false, Collections.<String, Object>singletonMap("virtualManagementSystem",
				virtualManagementSystem), null, false));
	}

	/**
	 * Sets the options on each target and saves it. A target that keeps its own options
	 * (ignoreGlobalDriverChanges, the "custom" choice of its form) is left alone unless
	 * overrideValues is set.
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
			Integer speedTestDayStopOffsetMin) throws DataAccessException {
		// Every argument is put in the map, nulls included. A null Integer, Boolean or set
		// therefore clears that property on each target rather than leaving it as it was. The map
		// is built once and reused for every target.
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("IHostConfig", options);
		values.put("IDriverUpdateInterval", updateInterval);
		values.put("statisticsCollectionInterval", statsCollectionInterval);
		values.put("numAutoDeleteDays", numDaysAutoDelete);
		values.put("networkTestServers", networkTestServers);
		values.put("applicationProcessFilter", appProcessFilter);
		values.put("remotePortFilter", remotePortFilter);
		values.put("IPAddressFilter", ipAddressFilter);
		values.put("subnetFilter", subnetFilter);
		values.put("domainFilter", domainFilter);
		values.put("userDocFolders", fileFolders);
		values.put("userDocExtensions", fileTypes);
		values.put("statisticsNumberOfProcesses", statsNumberOfProcesses);
		values.put("advancedWhitelist", advancedWhitelist);
		values.put("cidRetentionPeriodDays", retentionPeriodDays);
		values.put("cidMaxUploadCount", maxUploadCount);
		values.put("driverStatisticsOptions", statOptions);
		values.put("traceroutePorts", traceroutePorts);
		values.put("collectorGroupId", collectorGroupId);
		// The profile is stored by its id only, so a null profile clears optimizationProfileId on
		// the targets.
		values.put("optimizationProfileId", optimizationProfile != null ? optimizationProfile.getId() : null);
		values.put("optimizationProfileExcludePaths", optimizationProfileExcludePaths);
		values.put("optimizationProfileExcludeProcs", optimizationProfileExcludeProcs);
		values.put("optimizationProfileActivityLogging", optimizationProfileActivityLogging);
		values.put("optimizationProfileMemoryTrimming", optimizationProfileMemoryTrimming);
		values.put("eventLogLogs", eventLogLogs);
		values.put("eventLogLevels", eventLogLevels);
		values.put("eventLogIds", eventLogIds);
		values.put("optimizationProfileRaiseList", optimizationProfileRaiseList);
		values.put("optimizationProfileLowerList", optimizationProfileLowerList);
		values.put("optimizationProfileTerminateList", optimizationProfileTerminateList);
		values.put("processFileWriteDetailLevel", fileWriteDetailLevel);
		values.put("processFileWriteDetailDepth", fileWriteDetailDepth);
		values.put("processFileWriteDetailProcesses", fileWriteDetailProcesses);
		values.put("processFileWriteDetailCallbackCount", fileWriteDetailCallbackCount);
		values.put("processFileWriteDetailCallbackAfterLogin", fileWriteDetailCallbackAfterLogin);
		values.put("processFileWriteDetailFolders", fileWriteDetailFolders);
		values.put("processFileWriteDetailOnlyWhenLoggedIn", fileWriteDetailOnlyWhenLoggedIn);
		values.put("processFileWriteDetailProcessOwner", fileWriteDetailProcessOwner);
		values.put("dexConfiguration", dexConfiguration);
		values.put("speedTestNetworkAddresses", speedTestNetworkAddresses);
		values.put("speedTestFrequencyHours", speedTestFrequencyHours);
		values.put("speedTestDaysOfWeek", speedTestDaysOfWeek);
		values.put("speedTestDayStartOffsetMin", speedTestDayStartOffsetMin);
		values.put("speedTestDayStopOffsetMin", speedTestDayStopOffsetMin);
		// The targets come from the subclass in one call, before any of them is changed or saved.
		for (T target : driverOptionTargets(applyToGroupId)) {
			// The wrapper reads and writes properties by reflection, so a missing
			// ignoreGlobalDriverChanges property or a key without a setter fails at run time, not
			// at compile time.
			BeanWrapper bean = new BeanWrapperImpl(target);
			// Boolean.TRUE.equals counts a null flag as false. For example, with overrideValues
			// false, a target whose flag is true is skipped, while one whose flag is null or false
			// is updated. With overrideValues true, every target is updated.
			if (overrideValues || !Boolean.TRUE.equals(bean.getPropertyValue("ignoreGlobalDriverChanges"))) {
				// Spring's setPropertyValues(Map) converts each value to the property's type where
				// it can. It fails if any key names a property that cannot be written.
				bean.setPropertyValues(values);
				// Each changed target is saved on its own, and skipped targets are not saved.
				save(target);
			}
		}
	}
}
