/*
 * Serves audit and rollup data statistics and data export as a SOAP endpoint, passing the queries
 * to injected DAOs and a database utility. Statistics are built by two private builders and kept
 * in a Guava loading cache keyed by ChronoUnit. The public getters read that cache, so the DAO
 * queries run only on a miss or when an entry is refreshed. Export calls go straight to the export
 * DAO. All collaborators arrive through setters, so they must be set before any public method is
 * called.
 */
package com.bellator.identity.imanager.backend.server;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.AuditDataStatistics;
import com.bellator.identity.common.data.DataExportStatus;
import com.bellator.identity.common.data.DefaultDataExportJob;
import com.bellator.identity.common.data.RollupDataStatistics;
import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.imanager.backend.dao.DataExportDao;
import com.bellator.identity.imanager.backend.dao.data.PortalDao;
import com.bellator.identity.imanager.backend.dao.data.StorableJobDao;
import com.bellator.identity.imanager.backend.service.DataExportService;
import com.bellator.identity.imanager.backend.service.SchedulerService;
import com.bellator.identity.imanager.backend.util.DatabaseUtil;

import java.text.ParseException;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataAccessResourceFailureException;

@WebService(endpointInterface = "com.bellator.identity.imanager.backend.service.DataExportService", serviceName = "DataExportService", portName = "DataExportService")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL, parameterStyle = SOAPBinding.ParameterStyle.BARE)
public class DataExportServiceImpl extends LoggingObject implements DataExportService {
	
	private DataExportDao dataExportDao = null;
	private PortalDao portalDao = null;
	private SchedulerService schedulerService = null;
	// Utility class for getting database disk usage
	private DatabaseUtil databaseUtil;
	// Data access object pulls statistics for the auto-delete job
	private StorableJobDao storableJobDao = null;
	private int freespaceAdjustmentPercent;
	private String dataPurgeJobName;
	private ListeningExecutorService listeningExecutorService;
	private static final String[] SIZE_UNITS = { "kB", "MB", "GB", "TB", "PB", "EB" };
	
	// FOREVER maps to audit statistics, any other unit to rollup statistics for that unit
	private LoadingCache<ChronoUnit, Object> statCache = CacheBuilder.newBuilder()
			.refreshAfterWrite(10, TimeUnit.MINUTES)
			.build(new CacheLoader<ChronoUnit, Object>() {
				// Entries are rebuilt once ten minutes have passed since they were written, so the
				// statistics can lag the database by up to that long. A builder that fails with
				// ServiceException reaches callers wrapped in ExecutionException.
				@Override
				public Object load(ChronoUnit rollupPeriod) throws Exception {
					return rollupPeriod == ChronoUnit.FOREVER
							? getAuditDataStatisticsImpl()
							: getRollupDataStatisticsImpl(rollupPeriod);
				}

				// Makes the same key-based choice as load, but runs it on the listening executor.
				// It turns a ServiceException into Spring's DataAccessResourceFailureException
				// because this call() declares no checked exception.
				public ListenableFuture<Object> reload(ChronoUnit rollupPeriod, RollupDataStatistics old) throws Exception {
					return getListeningExecutorService().submit(new Callable<Object>() {
						@Override
						public Object call() {
							try {
								return rollupPeriod == ChronoUnit.FOREVER
										? getAuditDataStatisticsImpl()
										: getRollupDataStatisticsImpl(rollupPeriod);
							} catch (ServiceException e) {
								throw new DataAccessResourceFailureException("Failed to reload rollup data for period " + rollupPeriod, e);
							}
						}
					});
				}
			});

	public ListeningExecutorService getListeningExecutorService() {
		return listeningExecutorService;
	}
	/**
	 * Wraps the given executor so that submit returns a ListenableFuture. Passing null clears the
	 * field and leaves the reload path with no executor.
	 */
	public void setExecutorService(ExecutorService executorService) {
		this.listeningExecutorService = executorService != null
				? MoreExecutors.listeningDecorator(executorService)
				: null;
	}

	public void init() {}

	public DatabaseUtil getDatabaseUtil() {
		return databaseUtil;
	}

	public void setDatabaseUtil(DatabaseUtil databaseUtil) {
		this.databaseUtil = databaseUtil;
	}

	/**
	 * Name of the purge job, in order to query the table for statistics
	 * @return the name of the purge job
	 */
	public String getDataPurgeJobName() {
		return dataPurgeJobName;
	}

	public void setDataPurgeJobName(String dataPurgeJobName) {
		this.dataPurgeJobName = dataPurgeJobName;
	}

	public int getFreespaceAdjustmentPercent() {
		return freespaceAdjustmentPercent;
	}

	public void setFreespaceAdjustmentPercent(int freespaceAdjustmentPercent) {
		this.freespaceAdjustmentPercent = freespaceAdjustmentPercent;
	}

	public DataExportDao getDataExportDao() {
		return dataExportDao;
	}

	public PortalDao getPortalDao() {
		return portalDao;
	}

	public SchedulerService getSchedulerService() {
		return schedulerService;
	}

	public void setDataExportDao(DataExportDao dataExportDao) {
		this.dataExportDao = dataExportDao;
	}

	@Override
	public DataExportStatus performDataExport(DefaultDataExportJob job) throws ServiceException {
		DataExportStatus status = null;
		try {
			status = dataExportDao.exportData(job);
			// A DAO status of 3 is not returned to the caller but raised as error 1004 with the
			// DAO's message. Any Spring data access failure becomes error 1002.
			if (status.getStatus() == 3) {
				throw new ServiceException(1004, status.getMessage());
			}
		} catch (DataAccessException e) {
			throw new ServiceException(1002, e);
		}
		return status;
	}

	public void setPortalDao(PortalDao portalDao) {
		this.portalDao = portalDao;
	}

	public void setSchedulerService(SchedulerService schedulerService) {
		this.schedulerService = schedulerService;
	}

	@Override
	public AuditDataStatistics getAuditDataStatistics() throws ServiceException {
		try {
			// The value comes from the cache. Checked failures in the builder arrive as
			// ExecutionException and are raised again as error 1002.
			return (AuditDataStatistics) statCache.get(ChronoUnit.FOREVER);
		}catch(ExecutionException e) {
			throw new ServiceException(1002, e);
		}
	}

	private AuditDataStatistics getAuditDataStatisticsImpl() throws ServiceException {
		AuditDataStatistics auditStats = new AuditDataStatistics();
		// housekeeping
		auditStats.setNumberOfDays(getDataExportDao().getNumberOfDaysOfAuditData());
		auditStats.setDateRange(getDataExportDao().getAuditDataDateRange());


		// freespace
		float totalDiskSpace = (new Long(getDatabaseUtil().getDatabaseDiskTotalSize())).floatValue() * ((new Integer(getFreespaceAdjustmentPercent())).floatValue() / 100.0F);
		// The total above is the raw disk size scaled by freespaceAdjustmentPercent and truncated
		// to long before used space is subtracted. For example, a total of 1000, a percent of 90
		// and 600 used give 300 free. An unset percent of 0 makes the total 0 and gives -600 free.
		long usedDiskSpace = getDatabaseUtil().getDatabaseDiskUsedSize();
		long freeDiskSpace = (new Float(totalDiskSpace)).longValue() - usedDiskSpace;
		auditStats.setSize(usedDiskSpace);
		auditStats.setSpaceFree(freeDiskSpace);
		auditStats.setPercentSpaceUsed(getDatabaseUtil().getDatabaseDiskUsagePercent());

		// scheduled data deletion
		StorableJob job = getStorableJobDao().getByName(getDataPurgeJobName());
		// Purge history comes from the stored job named by dataPurgeJobName. Its attributes hold
		// purge times as epoch-millisecond strings, each with a matching status attribute, and
		// audit and report purges are read separately.
		if (job != null && job.getAttributes() != null) {

			// last audit purge run stats
			if (job.getAttributes().containsKey("LastPurgeTime")) {
				auditStats.setLastAutoDeleteDate(new Date(Long.parseLong(job.getAttributes().get("LastPurgeTime").toString())));
				auditStats.setLastAuditDeleteStatus(job.getAttributes().get("LastPurgeStatus").toString());
			}

			// last report purge run stats
			if (job.getAttributes().containsKey("LastReportPurgeTime")) {
				auditStats.setLastReportAutoDeleteDate(new Date(Long.parseLong(job.getAttributes().get("LastReportPurgeTime").toString())));
				auditStats.setLastReportDeleteStatus(job.getAttributes().get("LastReportPurgeStatus").toString());
			}
		} else {
			warn("No purge job found with name: " + getDataPurgeJobName());
		}

		// Scales the raw audit data size for display; for example, 1536 bytes becomes 1.5 with the
		// unit kB.
		Object[] sizeData = reduceSizeToLargestUnit(dataExportDao.getTotalSizeOfAuditData());
		auditStats.setReducedSizeOfTables(((Number) sizeData[0]).floatValue());
		auditStats.setSizeUnit((String) sizeData[1]);

		return auditStats;
	}

	@Override
	public RollupDataStatistics getRollupDataStatistics(ChronoUnit type) throws ServiceException {
		try {
			return (RollupDataStatistics) statCache.get(type);
		}catch(ExecutionException e) {
			throw new ServiceException(1002, e);
		}
	}

	private RollupDataStatistics getRollupDataStatisticsImpl(ChronoUnit type)
			throws ServiceException {
		RollupDataStatistics returnStats = new RollupDataStatistics();
		// rollup stats
		returnStats.setTimeUnit(type);

        try {
            // The DAO returns the set of dates that have rollup data for this unit. An empty set
            // gives a range of two nulls and a count of 0. A ParseException skips only the range
            // and count, and the size below is still computed.
            Set<Date> dailyDates = dataExportDao.getRollupDataRange(type);
            Optional<Date> minDate = dailyDates.stream().min(Date::compareTo);
            Optional<Date> maxDate = dailyDates.stream().max(Date::compareTo);
            Date [] dailyRange = {minDate.isPresent() ? minDate.get() : null, maxDate.isPresent() ? maxDate.get() : null};
            returnStats.setDateRange(dailyRange);
            returnStats.setNumDays(dailyDates.size());
        } catch (ParseException pe) {
            warn("Unable to parse dates from rollup partition: " + pe.getMessage());
        }

		long bigTableSize = dataExportDao.getTotalSizeOfRollupData(type);
		// A size of zero or below is reported as 0 B without scaling. A positive size is scaled,
		// and its value is the Double that reduceSizeToLargestUnit produces.
		if (bigTableSize <= 0) {
			returnStats.setSizeOfTables((double) 0);
			returnStats.setSizeUnit("B");
		} else {
            Object[] sizeData = reduceSizeToLargestUnit(bigTableSize);
			returnStats.setSizeOfTables((Double)sizeData[0]);
			returnStats.setSizeUnit((String) sizeData[1]);
		}
		
		return returnStats;
	}

	// Returns the size scaled down by powers of 1024 together with its unit
	private Object[] reduceSizeToLargestUnit(long size) {
		// Starts at -1 so that a size under 1024 stays in bytes. Each division by 1024 moves one
		// step along SIZE_UNITS; for example, 3145728 divides twice to 3.0 at index 1, which is
		// MB.
		int magnitudeMetric = -1;
		Double adjustedSize = Double.valueOf(size);
        while (adjustedSize >= 1024) {
            adjustedSize = adjustedSize / 1024;
            magnitudeMetric++;
        }

        String suffix;
        // More than six divisions goes beyond EB, so the unit becomes the marker WARNING instead
        // of indexing past the array. Negative sizes never enter the loop and come back in bytes.
        if (magnitudeMetric > 5) {
        	warn("Data table sizes were either very large or something went very wrong");
        	suffix = "WARNING";
        } else {
            suffix = magnitudeMetric >= 0 ? SIZE_UNITS[magnitudeMetric] : "B"; // Bytes
        }
        return new Object[]{adjustedSize, suffix};
	}

	public StorableJobDao getStorableJobDao() {
		return storableJobDao;
	}

	public void setStorableJobDao(StorableJobDao storableJobDao) {
		this.storableJobDao = storableJobDao;
	}

}
