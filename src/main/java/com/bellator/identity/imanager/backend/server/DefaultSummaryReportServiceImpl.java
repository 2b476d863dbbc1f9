package com.bellator.identity.imanager.backend.server;

import com.google.common.util.concurrent.Monitor;
import com.bellator.common.util.ArrayUtil;
import com.bellator.common.util.DateUtil;
import com.bellator.common.util.ListIndexComparator;
import com.bellator.common.util.StringUtil;
import com.bellator.common.util.TimeInterval;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.dao.SystemConfigurationDao;
import com.bellator.identity.common.data.DataObjectFactory;
import com.bellator.identity.common.data.Datastore;
import com.bellator.identity.common.data.DesktopApplication;
import com.bellator.identity.common.data.DomainMember;
import com.bellator.identity.common.data.LogRecord;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.data.PolicyNode;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.data.stats.DatastoreStatistics;
import com.bellator.identity.common.data.stats.SummaryReport;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileRecalculationStatus;
import com.bellator.identity.common.reporting.DefaultReport;
import com.bellator.identity.common.reporting.Groupable;
import com.bellator.identity.common.reporting.QueryResult;
import com.bellator.identity.common.reporting.Report;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.reporting.ReportParameterFactory;
import com.bellator.identity.common.reporting.ReportParameterGroup;
import com.bellator.identity.common.reporting.ReportParameterGroupFactory;
import com.bellator.identity.common.reporting.ReportParameterGroupingOperator;
import com.bellator.identity.common.reporting.ReportParameterUtil;
import com.bellator.identity.common.reporting.ReportResult;
import com.bellator.identity.common.reporting.ReportSortOrder;
import com.bellator.identity.common.reporting.ReportType;
import com.bellator.identity.imanager.backend.dao.data.DatastoreDao;
import com.bellator.identity.imanager.backend.dao.data.LogRecordDao;
import com.bellator.identity.imanager.backend.dao.data.NodeDao;
import com.bellator.identity.imanager.backend.dao.data.SummaryReportDao;
import com.bellator.identity.imanager.backend.service.ReportingService;
import com.bellator.identity.imanager.backend.service.SummaryReportService;

import java.io.Serializable;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import org.apache.commons.math.stat.descriptive.SummaryStatistics;
import org.springframework.dao.DataAccessException;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The Class DefaultSummaryReportServiceImpl.
 */
@WebService(endpointInterface = "com.bellator.identity.imanager.backend.service.SummaryReportService",
		serviceName = "SummaryReportService",
		portName = "SummaryReportService")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT,
		use = SOAPBinding.Use.LITERAL,
		parameterStyle = SOAPBinding.ParameterStyle.BARE)
public class DefaultSummaryReportServiceImpl extends AbstractAsynchronousServiceImpl<VdiRatingProfileRecalculationStatus> 
implements SummaryReportService {
	
	/** The Constant DATASTORE_RAW_STATS_COLUMNS. */
	private static final ReportField[] DATASTORE_RAW_STATS_COLUMNS = new ReportField[] { ReportField.PARTITION_STATS_DATASTORE_ID, 
		ReportField.PARTITION_STATS_DATASTORE_NAME, ReportField.PARTITION_STATS_NODE_ID, ReportField.PARTITION_STATS_START_TIME, 
		ReportField.PARTITION_STATS_END_TIME, 
		ReportField.PARTITION_STATS_TOTAL_AVG_READ_IOPS, ReportField.PARTITION_STATS_TOTAL_AVG_WRITE_IOPS,
		ReportField.PARTITION_STATS_TOTAL_AVG_READ_IO, ReportField.PARTITION_STATS_TOTAL_AVG_WRITE_IO,
		ReportField.PARTITION_STATS_TOTAL_AVERAGE_SIZE_USED, ReportField.PARTITION_STATS_TOTAL_SIZE };
	
	/** The Constant DATASTORE_NODE_PART_STATS_COLUMNS. */
	private static final ReportField[] DATASTORE_NODE_PART_STATS_COLUMNS = new ReportField[] { ReportField.PARTITION_STATS_NODE_ID, 
		ReportField.PARTITION_STATS_NODE_NAME, ReportField.PARTITION_STATS_START_TIME, ReportField.PARTITION_STATS_END_TIME, 
		ReportField.PARTITION_STATS_TOTAL_AVG_READ_IOPS, ReportField.PARTITION_STATS_TOTAL_AVG_WRITE_IOPS,
		ReportField.PARTITION_STATS_TOTAL_AVG_READ_IO, ReportField.PARTITION_STATS_TOTAL_AVG_WRITE_IO };
	
	/** The Constant DATASTORE_NODE_STATS_COLUMNS. */
	private static final ReportField[] DATASTORE_NODE_STATS_COLUMNS = new ReportField[] { ReportField.ASSET_ID, ReportField.ASSET_NAME,
		ReportField.DATASTORE_STATS_NODE_READ_COUNT, ReportField.DATASTORE_STATS_NODE_READ_KB, ReportField.DATASTORE_STATS_NODE_READ_IO,
		ReportField.DATASTORE_STATS_NODE_WRITE_COUNT, ReportField.DATASTORE_STATS_NODE_WRITE_KB, ReportField.DATASTORE_STATS_NODE_WRITE_IO };
	
	/** The summary report dao. */
	private SummaryReportDao summaryReportDao;
	
	/** The reporting service. */
	private ReportingService reportingService;
	
	/** The datastore dao. */
	private DatastoreDao datastoreDao;
	
	/** The transaction manager. */
	private PlatformTransactionManager transactionManager;
	
	/** The log record dao. */
	private LogRecordDao logRecordDao;
	
	/** The data object factory. */
	private DataObjectFactory dataObjectFactory;
	
	/** The system config dao. */
	private SystemConfigurationDao systemConfigDao;
	
	/** The node dao. */
	private NodeDao<Node> nodeDao;
	
	/** The recalculation page size. */
	private int recalculationPageSize;
	
	/** The recalc in progress. */
	private final AtomicBoolean recalcInProgress = new AtomicBoolean();
	
	/** The current calc status. */
	private VdiRatingProfileRecalculationStatus currentCalcStatus = null;
	
	/** The recalc monitor. */
	private final Monitor recalcMonitor = new Monitor();
	
	/** The recalc monitor guard. */
	private final Monitor.Guard recalcMonitorGuard = new Monitor.Guard(recalcMonitor) {
		
		/* (non-Javadoc)
		 * @see com.google.common.util.concurrent.Monitor.Guard#isSatisfied()
		 */
		@Override
		public boolean isSatisfied() {
			// This check-and-set runs while the monitor lock is held, so two callers cannot both
			// see false. Returning true both grants entry and marks a recalculation as running.
			if (!recalcInProgress.get()) {
				recalcInProgress.set(true);
				return true;
			}
			return false;
		}
	};
	
	/**
	 * Gets the recalculation page size.
	 *
	 * @return the recalculation page size
	 */
	public int getRecalculationPageSize() {
		return recalculationPageSize;
	}

	/**
	 * Sets the recalculation page size.
	 *
	 * @param recalculationPageSize the new recalculation page size
	 */
	public void setRecalculationPageSize(int recalculationPageSize) {
		this.recalculationPageSize = recalculationPageSize;
	}

	/**
	 * Gets the node dao.
	 *
	 * @return the node dao
	 */
	public NodeDao<Node> getNodeDao() {
		return nodeDao;
	}

	/**
	 * Sets the node dao.
	 *
	 * @param nodeDao the new node dao
	 */
	public void setNodeDao(NodeDao<Node> nodeDao) {
		this.nodeDao = nodeDao;
	}

	/**
	 * Gets the system config dao.
	 *
	 * @return the system config dao
	 */
	public SystemConfigurationDao getSystemConfigDao() {
		return systemConfigDao;
	}

	/**
	 * Sets the system config dao.
	 *
	 * @param systemConfigDao the new system config dao
	 */
	public void setSystemConfigDao(SystemConfigurationDao systemConfigDao) {
		this.systemConfigDao = systemConfigDao;
	}

	/**
	 * Gets the transaction manager.
	 *
	 * @return the transaction manager
	 */
	public PlatformTransactionManager getTransactionManager() {
		return transactionManager;
	}

	/**
	 * Sets the transaction manager.
	 *
	 * @param transactionManager the new transaction manager
	 */
	public void setTransactionManager(PlatformTransactionManager transactionManager) {
		this.transactionManager = transactionManager;
	}

	/**
	 * Gets the data object factory.
	 *
	 * @return the data object factory
	 */
	public DataObjectFactory getDataObjectFactory() {
		return dataObjectFactory;
	}

	/**
	 * Sets the data object factory.
	 *
	 * @param dataObjectFactory the new data object factory
	 */
	public void setDataObjectFactory(DataObjectFactory dataObjectFactory) {
		this.dataObjectFactory = dataObjectFactory;
	}

	/**
	 * Gets the log record dao.
	 *
	 * @return the log record dao
	 */
	public LogRecordDao getLogRecordDao() {
		return logRecordDao;
	}

	/**
	 * Sets the log record dao.
	 *
	 * @param logRecordDao the new log record dao
	 */
	public void setLogRecordDao(LogRecordDao logRecordDao) {
		this.logRecordDao = logRecordDao;
	}

	/**
	 * Gets the datastore dao.
	 *
	 * @return the datastore dao
	 */
	public DatastoreDao getDatastoreDao() {
		return datastoreDao;
	}

	/**
	 * Sets the datastore dao.
	 *
	 * @param datastoreDao the new datastore dao
	 */
	public void setDatastoreDao(DatastoreDao datastoreDao) {
		this.datastoreDao = datastoreDao;
	}

	/**
	 * Gets the reporting service.
	 *
	 * @return the reporting service
	 */
	public ReportingService getReportingService() {
		return reportingService;
	}

	/**
	 * Sets the reporting service.
	 *
	 * @param reportingService the new reporting service
	 */
	public void setReportingService(ReportingService reportingService) {
		this.reportingService = reportingService;
	}
	
	/**
	 * Gets the summary report dao.
	 *
	 * @return the summary report dao
	 */
	public SummaryReportDao getSummaryReportDao() {
		return summaryReportDao;
	}
	
	/**
	 * Sets the summary report dao.
	 *
	 * @param summaryReportDao the new summary report dao
	 */
	public void setSummaryReportDao(SummaryReportDao summaryReportDao) {
		this.summaryReportDao = summaryReportDao;
	}
	
	/* (non-Javadoc)
	 * @see com.bellator.identity.common.backend.service.SummaryReportService#getReports(com.bellator.identity.common.data.Node, java.util.Date, java.util.Date, boolean, boolean)
	 */
	@Override
	public Collection<SummaryReport> getReports(Node node, Date startDate, Date endDate, boolean matchEntireDay, boolean getAllStatistics) 
	throws ServiceException {
		try {
			return getSummaryReportDao().getForNode(node, startDate, endDate, matchEntireDay, getAllStatistics, false);
		} catch(DataAccessException e) {
			// Data access failures map to code 1002, and any other failure maps to 1004.
			throw new ServiceException(1002, e);
		} catch(Exception e) {
			throw new ServiceException(1004, e);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.bellator.identity.common.backend.service.SummaryReportService#getLatest(com.bellator.identity.common.data.PolicyNode, com.bellator.identity.common.data.DomainMember, com.bellator.identity.common.data.DesktopApplication, boolean, java.util.Date, java.util.Date, int, int, boolean, boolean)
	 */
	@Override
	public QueryResult<Collection<SummaryReport>> getLatest(PolicyNode machines, DomainMember users, 
		DesktopApplication deskApp, boolean onlyWhenUserLoggedIn, Date startDate, Date endDate, int limit, int offset, boolean getAllStatistics, 
		boolean wantTotalCount) 
		throws ServiceException {
		return getLatest(machines, users, deskApp, onlyWhenUserLoggedIn, startDate, endDate, limit, offset, getAllStatistics, wantTotalCount, false);
	}
	
	/* (non-Javadoc)
	 * @see com.bellator.identity.common.backend.service.SummaryReportService#getLatest(com.bellator.identity.common.data.PolicyNode, com.bellator.identity.common.data.DomainMember, com.bellator.identity.common.data.DesktopApplication, boolean, java.util.Date, java.util.Date, int, int, boolean, boolean, boolean)
	 */
	@Override
	public QueryResult<Collection<SummaryReport>> getLatest(PolicyNode machines, DomainMember users,
			DesktopApplication deskApp, boolean onlyWhenUserLoggedIn, Date startDate, Date endDate, int limit, int offset,
			boolean getAllStatistics, boolean wantTotalCount, boolean shallow) throws ServiceException {
		return getLatest(machines, users, deskApp, onlyWhenUserLoggedIn, startDate, endDate, limit, offset, getAllStatistics, wantTotalCount, shallow, false);
	}
	
	/* (non-Javadoc)
	 * @see com.bellator.identity.common.backend.service.SummaryReportService#getLatest(com.bellator.identity.common.data.PolicyNode, com.bellator.identity.common.data.DomainMember, com.bellator.identity.common.data.DesktopApplication, boolean, java.util.Date, java.util.Date, int, int, boolean, boolean, boolean, boolean)
	 */
	@Override
	public QueryResult<Collection<SummaryReport>> getLatest(PolicyNode machines, DomainMember users,
			DesktopApplication deskApp, boolean onlyWhenUserLoggedIn, Date startDate, Date endDate, int limit, int offset,
			boolean getAllStatistics, boolean wantTotalCount, boolean shallow, boolean useRollup) throws ServiceException {
		try {
			return getSummaryReportDao().getLatest(machines, users, deskApp, onlyWhenUserLoggedIn, startDate, endDate, limit, offset, 
					getAllStatistics, wantTotalCount, shallow, useRollup);
		} catch(DataAccessException e) {
			throw new ServiceException(1002, e);
		} catch(IllegalArgumentException e) {
			// An IllegalArgumentException from the DAO maps to code 1001 and is kept separate from
			// the generic 1004.
			throw new ServiceException(1001, e);
		} catch (Exception e) {
			throw new ServiceException(1004, e);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.bellator.identity.common.backend.service.SummaryReportService#getNodesWithReportsForUser(com.bellator.identity.common.data.User, java.util.Date, java.util.Date, boolean)
	 */
	@Override
	public Collection<Node> getNodesWithReportsForUser(User user, Date startDate, Date endDate, boolean matchEntireDay) 
	throws ServiceException {
		try {
			return getSummaryReportDao().getNodesWithReportsForUser(user, startDate, endDate, matchEntireDay);
		} catch(DataAccessException e) {
			throw new ServiceException(1002, e);
		} catch(Exception e) {
			throw new ServiceException(1004, e);
		}
	}
	
	/**
	 * Int array to set.
	 *
	 * @param intArray the int array
	 * @return the set
	 */
	private Set<Integer> intArrayToSet(Integer[] intArray) {
		// A null array gives null, not an empty set.
		if (intArray == null) {
			return null;
		}
		final Set<Integer> intSet = new HashSet<Integer>(intArray.length);
		for (Integer i : intArray) {
			intSet.add(i);
		}
		return intSet;
	}
	
	/* (non-Javadoc)
	 * @see com.bellator.identity.common.backend.service.SummaryReportService#getDatastoreStatistics(com.bellator.identity.common.data.Datastore, java.util.Date, java.util.Date, com.bellator.identity.common.data.PolicyNode, boolean, com.bellator.identity.common.reporting.ReportField, com.bellator.identity.common.reporting.ReportSortOrder, int, int)
	 */
	@Override
	public QueryResult<List<DatastoreStatistics>> getDatastoreStatistics(Datastore datastore, Date startDate, Date endDate,
			PolicyNode machines, boolean summarize, ReportField sortColumn, ReportSortOrder sortOrder, int page, int pageSize) 
			throws ServiceException {
		if (getLog().isTraceEnabled()) {
			getLog().trace("Getting datastore stats.  start = " + startDate + ", end = " + endDate + ", summarize = " + summarize);
		}
		ReportResult reportResult = getDatastoreStatisticsRaw(datastore, startDate, endDate, machines, summarize, sortColumn, sortOrder, page, pageSize);
		final List<DatastoreStatistics> stats = new ArrayList<DatastoreStatistics>(reportResult.getResult() != null ? 
				((List) reportResult.getResult()).size() : 0);
		if (getLog().isTraceEnabled()) {
			getLog().trace("Found " + stats.size() + " rows");
		}
		if (reportResult.getResult() != null) {
			Map<Integer, Datastore> idDatastoreMap = new HashMap<Integer, Datastore>();
			int dsId;
			DatastoreStatistics dstats;
			Datastore ds;
			for (List statValues : (List<List>) (List) reportResult.getResult()) {
				if (getLog().isTraceEnabled()) {
					getLog().trace("Row: " + statValues);
				}
				dstats = new DatastoreStatistics();
				// Column positions depend on summarize. With no date column, every index after 2
				// moves down by one, e.g. node ids are at 2 when summarized and 3 otherwise.
				dsId = ((Long) statValues.get(0)).intValue();
				// Datastores are looked up once per id and cached for the rest of this call.
				ds = idDatastoreMap.get(dsId);
				if (ds == null) {
					ds = getDatastoreDao().getById(dsId);
					idDatastoreMap.put(dsId, ds);
				}
				dstats.setDatastore(ds);
				if (!summarize) {
					dstats.setDate((Date) statValues.get(2));
				}
				dstats.setNodeIds(intArrayToSet((Integer[]) statValues.get(summarize ? 2 : 3)));
				dstats.setTotalReadCount(((Number) statValues.get(summarize ? 3 : 4)).doubleValue());
				dstats.setTotalWriteCount(((Number) statValues.get(summarize ? 4 : 5)).doubleValue());
				dstats.setTotalReadIo(((Number) statValues.get(summarize ? 5 : 6)).doubleValue());
				dstats.setTotalWriteIo(((Number) statValues.get(summarize ? 6 : 7)).doubleValue());
				dstats.setDatastoreUsedSize(((Number) statValues.get(summarize ? 7 : 8)).doubleValue());
				dstats.setDatastoreTotalSize(((Number) statValues.get(summarize ? 8 : 9)).doubleValue());
				stats.add(dstats);
			}
		}
		
		final QueryResult<List<DatastoreStatistics>> result = new QueryResult<List<DatastoreStatistics>>();
		result.setResult(stats);
		result.setTotalCount(reportResult.getTotalCount());
		return result;
	}
	
	/**
	 * Setup datastore statistics raw for policy node parameters.
	 *
	 * @param report the report
	 * @param datastore the datastore
	 * @param machines the machines
	 * @param startDate the start date
	 * @param endDate the end date
	 */
	private void setupDatastoreStatisticsRawForPolicyNodeParameters(Report report, Datastore datastore, PolicyNode machines, 
			Date startDate, Date endDate) {
		// Create main parameter group with AND conditions
		final Collection<Groupable> params = new ArrayList<Groupable>();
		// Check for datastore
		if (datastore != null) {
			params.add(ReportParameterFactory.createEqualsReportParameter(ReportField.PARTITION_STATS_DATASTORE_ID, datastore.getId()));
		}
		
		// Check for policy node
		if (machines != null) {
			if (machines instanceof Node) {
				params.add(ReportParameterFactory.createEqualsReportParameter(ReportField.PARTITION_STATS_NODE_ID, machines.getId()));
			} else if (machines instanceof NodeGroup) {
				// Node groups are rejected, so only a single Node or no machine filter is
				// accepted.
				throw new IllegalArgumentException("Datastore stats that have node group filter not currently implemented");
			} else {
				throw new IllegalArgumentException("Unsupported PolicyNode type: " + machines);
			}
		}
		
		// Always add date filter
		final ReportParameterGroup dateRpg = new ReportParameterGroup();
		// A partition matches if it starts inside the range, ends inside it, or spans the whole
		// range. Any overlap with the query period selects the row.
		dateRpg.setGroupingOperator(ReportParameterGroupingOperator.OR);
		final Collection<Groupable> dateParams = new ArrayList<Groupable>(3);
		dateRpg.setParameters(dateParams);
		dateParams.add(ReportParameterFactory.createBetweenReportParameter(ReportField.PARTITION_STATS_START_TIME, new Date[] { startDate, endDate }));
		dateParams.add(ReportParameterFactory.createBetweenReportParameter(ReportField.PARTITION_STATS_END_TIME, new Date[] { startDate, endDate }));
		// Add special case of start before stats and end after stats
		dateParams.add(ReportParameterGroupFactory.createSimpleAndReportParameterGroup(
				ReportParameterFactory.createLessThanOrEqualsReportParameter(ReportField.PARTITION_STATS_START_TIME, startDate), 
				ReportParameterFactory.createGreaterThanOrEqualsReportParameter(ReportField.PARTITION_STATS_END_TIME, endDate)));
		
		params.add(dateRpg);
		
		if (params.size() > 0) {
			report.setParameters(ReportParameterGroupFactory.createReportParameterGroup(params, ReportParameterGroupingOperator.AND));
		}
	}
	
	/**
	 * Inits the datastore rollup row.
	 *
	 * @param name the name
	 * @param isSummary the is summary
	 * @return the list
	 */
	private List initDatastoreRollupRow(String name, boolean isSummary) {
		// The list is created with these eight slots: name, the set of node ids, four per-node
		// total maps and two per-node size-average maps. Positions 1 to 7 are the indices the
		// update and output code use. The capacity only allows for the bucket date that the hourly
		// path appends.
		final List dsInfo = new ArrayList(isSummary ? 8 : 9);
		dsInfo.add(name);
		dsInfo.add(new HashSet<Integer>());
		dsInfo.add(new HashMap<Long, Double>());
		dsInfo.add(new HashMap<Long, Double>());
		dsInfo.add(new HashMap<Long, Double>());
		dsInfo.add(new HashMap<Long, Double>());
		dsInfo.add(new HashMap<Long, SummaryStatistics>());
		dsInfo.add(new HashMap<Long, SummaryStatistics>());
		return dsInfo;
	}
	
	/**
	 * Gets the partition period use percent.
	 *
	 * @param queryStartDate the query start date
	 * @param queryEndDate the query end date
	 * @param partDataStartDate the part data start date
	 * @param partDataEndDate the part data end date
	 * @return the partition period use percent
	 */
	private float getPartitionPeriodUsePercent(Date queryStartDate, Date queryEndDate, Date partDataStartDate, Date partDataEndDate) {
		// This returns the fraction of the data interval that lies inside the query interval, in
		// the range 0 to 1. It is 1 when the data lies entirely inside the query.
		float percent = 1;
		if (getLog().isDebugEnabled()) {
			getLog().debug("Query start: " + queryStartDate + ", query end: " + queryEndDate + ", data start: " + partDataStartDate + 
					", data end: " + partDataEndDate + ", determining coverage percent");
		}
		final TimeInterval queryTi = new TimeInterval(queryStartDate, queryEndDate);
		final TimeInterval dataTi = new TimeInterval(partDataStartDate, partDataEndDate);
		if (queryTi.contains(dataTi)) {
			if (getLog().isTraceEnabled()) {
				getLog().trace("Data period is completely contained in query period.  Nothing to do");
			}
		} else if (dataTi.contains(queryTi)) {
			// Here the data interval covers the query. The fraction is query length over data
			// length, e.g. a 15-minute query inside a 60-minute partition gives 0.25.
			percent = new Float(queryTi.getSizeMs()) / dataTi.getSizeMs();
			if (getLog().isTraceEnabled()) {
				getLog().trace("Query period is completely contained in data period, percent is " + percent);
			}
		} else {
			final TimeInterval intTi = queryTi.getIntersection(dataTi);
			if (intTi != null) {
				// Partial overlap gives overlap length over data length, e.g. a 20-minute overlap
				// with a 60-minute partition gives 0.333. With no overlap the result is 0 and
				// callers skip the row.
				percent = new Float(intTi.getSizeMs()) / dataTi.getSizeMs();
				if (getLog().isTraceEnabled()) {
					getLog().trace("Intersection between data period and query period is " + intTi + ", percent is " + percent);
				}
			} else {
				if (getLog().isTraceEnabled()) {
					getLog().trace("No intersection returned");
				}
				percent = 0f;
			}
		}
		return percent;
	}
	
	/**
	 * Update node averages.
	 *
	 * @param dsInfo the ds info
	 * @param index the index
	 * @param nodeId the node id
	 * @param value the value
	 */
	private void updateNodeAverages(List dsInfo, int index, Long nodeId, Number value) {
		SummaryStatistics avgr = ((Map<Long, SummaryStatistics>) dsInfo.get(index)).get(nodeId);
		if (avgr == null) {
			avgr = new SummaryStatistics();
			((Map<Long, SummaryStatistics>) dsInfo.get(index)).put(nodeId, avgr);
		}
		avgr.addValue(value.doubleValue());
	}
	
	/**
	 * Update node totals.
	 *
	 * @param dsInfo the ds info
	 * @param index the index
	 * @param nodeId the node id
	 * @param value the value
	 */
	private void updateNodeTotals(List dsInfo, int index, Long nodeId, Number value) {
		// Missing entries start at zero, so the first value for a node becomes its total.
		Double total = ((Map<Long, Double>) dsInfo.get(index)).get(nodeId);
		if (total == null) {
			total = new Double(0);
		}
		((Map<Long, Double>) dsInfo.get(index)).put(nodeId, total + value.doubleValue());
	}
	
	/**
	 * Sum averages.
	 *
	 * @param idAvgrMap the id avgr map
	 * @return the double
	 */
	private Double sumAverages(Map<Long, SummaryStatistics> idAvgrMap) {
		Double sum = 0.0;
		for (SummaryStatistics avgr : idAvgrMap.values()) {
			sum += avgr.getMean();
		}
		return sum;
	}
	
	/**
	 * Sum totals.
	 *
	 * @param idTotalMap the id total map
	 * @return the double
	 */
	private Double sumTotals(Map<Long, Double> idTotalMap) {
		Double sum = 0.0;
		for (Double total : idTotalMap.values()) {
			sum += total;
		}
		return sum;
	}
	
	/**
	 * Gets the summary period array.
	 *
	 * @param startPeriod the start period
	 * @param endPeriod the end period
	 * @param summaryPeriod the summary period
	 * @return the summary period array
	 */
	private List<Date> getSummaryPeriodArray(Date startPeriod, Date endPeriod, long summaryPeriod) {
		final List<Date> summaryHourList = new ArrayList<Date>();
		Date curPeriod = startPeriod;
		// The list includes both end points. Periods are added until curPeriod passes endPeriod,
		// so an end equal to the start still yields one period.
		while(curPeriod.compareTo(endPeriod) <= 0) {
			summaryHourList.add(curPeriod);
			curPeriod = new Date(curPeriod.getTime() + summaryPeriod);
		}
		return summaryHourList;
	}
	
	/**
	 * Update datastore rollup values.
	 *
	 * @param queryStart the query start
	 * @param queryEnd the query end
	 * @param dsNodeDateInfoMap the ds node date info map
	 * @param row the row
	 * @param rollupPeriod the rollup period
	 */
	private void updateDatastoreRollupValues(Date queryStart, Date queryEnd, Map<Long, Map<Date, List>> dsNodeDateInfoMap, List row, long rollupPeriod) {
		// 0 = datastoreId
		// 1 = name
		// 2 = nodeId
		// 3 = start date
		// 4 = end date
		// 5 = total avg read iops
		// 6 = total avg write iops
		// 7 = total avg read io
		// 8 = total avg write io
		// 9 = total average size used
		// 10 = total size
		
		final Long dsId = (Long) row.get(0);
		Map<Date, List> dsDateInfoMap = dsNodeDateInfoMap.get(dsId);
		if (dsDateInfoMap == null) {
			if (getLog().isDebugEnabled()) {
				getLog().debug("Initializing datastore hour stats for datastore id " + dsId);
			}
			dsDateInfoMap = new HashMap<Date, List>();
			dsNodeDateInfoMap.put(dsId, dsDateInfoMap);
		}
		List dsInfo;
		final Long nodeId = (Long) row.get(2);
		// Bucket starts are aligned so that rows from different nodes land on the same map key.
		// Seconds are always cleared, and minutes too when rolling up by hour.
		Date startSummaryDate = DateUtil.clearDateFields((Date) row.get(3), new Integer[] { Calendar.SECOND, Calendar.MILLISECOND });
		Date endSummaryDate = DateUtil.clearDateFields((Date) row.get(4), new Integer[] { Calendar.SECOND, Calendar.MILLISECOND });
		// Minutes are cleared only for hourly buckets, i.e. periods longer than 60000 ms.
		// Otherwise a 10:37 start would not line up with the 10:00 hourly key.
		if (rollupPeriod > 60000L) {
			startSummaryDate = DateUtil.clearDateFields(startSummaryDate, new Integer[] { Calendar.MINUTE });
			endSummaryDate = DateUtil.clearDateFields(endSummaryDate, new Integer[] { Calendar.MINUTE });
		}
		
		final List<Date> summaryPeriodList = getSummaryPeriodArray(startSummaryDate, endSummaryDate, rollupPeriod);
		if (getLog().isTraceEnabled()) {
			getLog().trace("Rolling up partition row, node: " + nodeId + ", start date = " + row.get(3) + ", end date = " + row.get(4) + 
					", start summary date = " + startSummaryDate + ", end summary date = " + endSummaryDate + 
					", summary periods: " + summaryPeriodList);
		}
		for (Date summaryPeriod : summaryPeriodList) {
			dsInfo = dsDateInfoMap.get(summaryPeriod);
			if (dsInfo == null) {
				dsInfo = initDatastoreRollupRow((String) row.get(1), false);
				// The bucket start date is appended after the eight rollup slots, at index 8. The
				// output loop reads it from the last position of the list.
				dsInfo.add(dsInfo.size(), summaryPeriod);
				dsDateInfoMap.put(summaryPeriod, dsInfo);
			}
			
			if (getLog().isTraceEnabled()) {
				getLog().trace("Rolling up (by " + rollupPeriod + " ms) partition row, node: " + nodeId + ", start date = " + row.get(3) + 
						", end date = " + row.get(4) + ", summary date = " + summaryPeriod + 
						", read count = " + row.get(5) + ", write count = " + row.get(6) + ", read io = " + row.get(7) + 
						", write io = " + row.get(8) + ", used size = " + row.get(9) + ", total size = " + row.get(10));
			}
			// Each bucket covers [start, start + period - 1 ms], so neighbouring buckets do not
			// overlap at their boundary.
			final Date summaryEnd = new Date(summaryPeriod.getTime() + (rollupPeriod - 1));
			// Only the part of the bucket inside the query is counted, matching the seconds the
			// bucket rate is later divided by.
			final Date clipStart = summaryPeriod.before(queryStart) ? queryStart : summaryPeriod;
			final Date clipEnd = summaryEnd.after(queryEnd) ? queryEnd : summaryEnd;
			if (!clipStart.after(clipEnd)) {
				updateDatastoreRollupValuesCommon(row, dsInfo, nodeId, clipStart, clipEnd);
			}
		}
	}
	
	/**
	 * Update datastore rollup values common.
	 *
	 * @param row the row
	 * @param dsInfo the ds info
	 * @param nodeId the node id
	 * @param queryStart the query start
	 * @param queryEnd the query end
	 */
	private void updateDatastoreRollupValuesCommon(List row, List dsInfo, Long nodeId, Date queryStart, Date queryEnd) {
		((Set<Integer>) dsInfo.get(1)).add(nodeId.intValue());
		
		final float coveragePercent = getPartitionPeriodUsePercent(queryStart, queryEnd, (Date) row.get(3), (Date) row.get(4));
		if (coveragePercent > 0) {
			// An average rate times the seconds covered gives an amount for that partition. E.g.
			// 50 IOPS over a 600 s partition at 0.5 coverage adds 50 × 300 = 15000 reads. Callers
			// later divide the summed amounts by seconds to get a rate back.
			final float coveragePeriodSeconds = (((Date) row.get(4)).getTime() - ((Date) row.get(3)).getTime()) * coveragePercent / 1000.0F;
			if (getLog().isTraceEnabled()) {
				getLog().trace("Common DS rollup.  coverage % = " + coveragePercent + ", coverage sec: " + coveragePeriodSeconds + 
						", node id: " + nodeId + ", node data: " + row + ", ds info before add: " + dsInfo);
			}
			// Slots 2 to 5 hold per-node totals of rate times covered seconds. Slots 6 and 7 hold
			// per-node running means of used and total size. The sizes are averaged, not
			// time-weighted.
			updateNodeTotals(dsInfo, 2, nodeId, ((Number) row.get(5)).doubleValue() * coveragePeriodSeconds);
			updateNodeTotals(dsInfo, 3, nodeId, ((Number) row.get(6)).doubleValue() * coveragePeriodSeconds);
			updateNodeTotals(dsInfo, 4, nodeId, ((Number) row.get(7)).floatValue() * coveragePeriodSeconds);
			updateNodeTotals(dsInfo, 5, nodeId, ((Number) row.get(8)).floatValue() * coveragePeriodSeconds);
			updateNodeAverages(dsInfo, 6, nodeId, (Number) row.get(9));
			updateNodeAverages(dsInfo, 7, nodeId, (Number) row.get(10));
			if (getLog().isTraceEnabled()) {
				getLog().trace("Common DS rollup.  ds info after add: " + dsInfo);
			}
		}
	}
	
	/**
	 * Update datastore rollup values summarized.
	 *
	 * @param queryStart the query start
	 * @param queryEnd the query end
	 * @param dsInfoMap the ds info map
	 * @param row the row
	 */
	private void updateDatastoreRollupValuesSummarized(Date queryStart, Date queryEnd, Map<Long, List> dsInfoMap, List row) {
		// 0 = datastoreId
		// 1 = name
		// 2 = nodeId
		// 3 = start date
		// 4 = end date
		// 5 = total avg read iops
		// 6 = total avg write iops
		// 7 = total avg read io
		// 8 = total avg write io
		// 9 = total average size used
		// 10 = total size
		
		final Long dsId = (Long) row.get(0);
		List dsInfo = dsInfoMap.get(dsId);
		if (dsInfo == null) {
			if (getLog().isDebugEnabled()) {
				getLog().debug("Initializing datastore stat for datastore id " + dsId);
			}
			dsInfo = initDatastoreRollupRow((String) row.get(1), true);
			dsInfoMap.put(dsId, dsInfo);
		}
		
		final Long nodeId = (Long) row.get(2);
		if (getLog().isTraceEnabled()) {
			getLog().trace("Rolling up partition row, node: " + nodeId + ", start date = " + row.get(3) + ", end date = " + row.get(4) + 
					", read iops = " + row.get(5) + ", write iops = " + row.get(6) + ", read io = " + row.get(7) + 
					", write io = " + row.get(8) + ", used size = " + row.get(9) + ", total size = " + row.get(10));
		}
		updateDatastoreRollupValuesCommon(row, dsInfo, nodeId, queryStart, queryEnd);
	}
	
	/**
	 * Gets the rollup partition stats by datastore summarized.
	 *
	 * @param rawResults the raw results
	 * @param columnNames the column names
	 * @param queryStart the query start
	 * @param queryEnd the query end
	 * @return the rollup partition stats by datastore summarized
	 */
	private List<List> getRollupPartitionStatsByDatastoreSummarized(ReportResult rawResults, List<String> columnNames, Date queryStart, Date queryEnd) {
		// 0 = datastore id
		// 1 = name
		// 2 = distinct node ids array
		// 3 = num reads
		// 4 = num writes
		// 5 = read io
		// 6 = write io
		// 7 = used size
		// 8 = total size
		final Map<Long, List> dsInfoMap = new HashMap<Long, List>(rawResults.getResultSize());
		List dsInfo = null;
		for (List row : (List<List>) (List) rawResults.getResult()) {
			updateDatastoreRollupValuesSummarized(queryStart, queryEnd, dsInfoMap, row);
		}
		
		// This is integer division of milliseconds by 1000, so fractional seconds are lost. A
		// query with equal start and end gives 0, and the rates become infinite or NaN.
		final float secondsInQueryPeriod = (queryEnd.getTime() - queryStart.getTime()) / 1000L;
		if (getLog().isDebugEnabled()) {
			getLog().debug("Populating summarized ds stats.  Seconds in query period: " + secondsInQueryPeriod);
		}
		List<List> dsResults = new ArrayList<List>(dsInfoMap.size());
		List row = null;
		for (Long dsId : dsInfoMap.keySet()) {
			if (getLog().isTraceEnabled()) {
				getLog().trace("Storing summarized stats for DS: " + dsId + ", dsinfo = " + dsInfoMap.get(dsId));
			}
			row = new ArrayList(columnNames.size());
			row.add(dsId);
			row.add(dsInfoMap.get(dsId).get(0));
			row.add(((Set<Integer>) dsInfoMap.get(dsId).get(1)).toArray(new Integer[0]));
			// Each node's weighted sum divided by the query seconds gives an average rate over the
			// whole query. The rates of all nodes on the datastore are then added, e.g. nodes at
			// 10 and 5 IOPS give 15.
			row.add(sumTotals((Map<Long, Double>) dsInfoMap.get(dsId).get(2)) / secondsInQueryPeriod);
			row.add(sumTotals((Map<Long, Double>) dsInfoMap.get(dsId).get(3)) / secondsInQueryPeriod);
			row.add(sumTotals((Map<Long, Double>) dsInfoMap.get(dsId).get(4)) / secondsInQueryPeriod);
			row.add(sumTotals((Map<Long, Double>) dsInfoMap.get(dsId).get(5)) / secondsInQueryPeriod);
			// The size columns add up the mean of each node and truncate to a long.
			row.add(sumAverages((Map<Long, SummaryStatistics>) dsInfoMap.get(dsId).get(6)).longValue());
			row.add(sumAverages((Map<Long, SummaryStatistics>) dsInfoMap.get(dsId).get(7)).longValue());
			if (getLog().isTraceEnabled()) {
				getLog().trace("Stored summarized stats for DS: " + dsId + ", row  = " + row);
			}
			dsResults.add(row);
		}
		return dsResults;
	}
	
	/**
	 * Gets the rollup partition stats by datastore.
	 *
	 * @param rawResults the raw results
	 * @param columnNames the column names
	 * @param queryStart the query start
	 * @param queryEnd the query end
	 * @return the rollup partition stats by datastore
	 */
	private List<List> getRollupPartitionStatsByDatastore(ReportResult rawResults, List<String> columnNames, Date queryStart, Date queryEnd) {
		// 0 = datastoreId
		// 1 = name
		// 2 = nodeId
		// 3 = start date
		// 4 = end date
		// 5 = total avg read iops
		// 6 = total avg write iops
		// 7 = total avg read io
		// 8 = total avg write io
		// 9 = total average size used
		// 10 = total size
		
		// Map of datastore id to map of summary dates to list
		final Map<Long, Map<Date, List>> dsDateInfoMap = new HashMap<Long, Map<Date, List>>(rawResults.getResultSize());
		// Roll up by minute for periods up to an hour, otherwise by hour
		final long rollupPeriod = queryEnd.getTime() - queryStart.getTime() <= 3600000L ?
				60000L : 3600000L;
		List dsInfo = null;
		for (List row : (List<List>) (List) rawResults.getResult()) {
			updateDatastoreRollupValues(queryStart, queryEnd, dsDateInfoMap, row, rollupPeriod);
		}
		
		List<List> dsResults = new ArrayList<List>();
		List row = null;
		Date summaryPeriodStart = null;
		Date summaryPeriodEnd = null;
		for (Long dsId : dsDateInfoMap.keySet()) {
			for (List nodePeriodSummary : dsDateInfoMap.get(dsId).values()) {
				summaryPeriodStart = (Date) nodePeriodSummary.get(nodePeriodSummary.size() - 1);
				summaryPeriodEnd = new Date(summaryPeriodStart.getTime() + (rollupPeriod - 1));
				
				// How much of this summary period lies within the overall query period
				final float coveragePercent = getPartitionPeriodUsePercent(queryStart, queryEnd, summaryPeriodStart, summaryPeriodEnd);
				if (coveragePercent > 0) {
					// A bucket's rate is its weighted total divided by the seconds of the bucket
					// that fall inside the query. A bucket cut off by the query edge is not
					// diluted by time outside the query.
					final float coverageSeconds = (summaryPeriodEnd.getTime() - summaryPeriodStart.getTime()) * coveragePercent / 1000.0F;
					if (getLog().isDebugEnabled()) {
						getLog().debug("Populating row for ds " + dsId + ", period = " + summaryPeriodStart + " to " + summaryPeriodEnd
								+ ", coverage %: " + coveragePercent + ", seconds: " + coverageSeconds);
					}
					row = new ArrayList(columnNames.size());
					// 0 = datastore id
					// 1 = name
					// 2 = date
					// 3 = distinct node ids array
					// 4 = num reads
					// 5 = num writes
					// 6 = read io
					// 7 = write io
					// 8 = used size
					// 9 = total size
					row.add(dsId);
					row.add(nodePeriodSummary.get(0));
					row.add(summaryPeriodStart);
					row.add(((Set<Integer>) nodePeriodSummary.get(1)).toArray(new Integer[0]));
					row.add(sumTotals((Map<Long, Double>) nodePeriodSummary.get(2)) / coverageSeconds);
					row.add(sumTotals((Map<Long, Double>) nodePeriodSummary.get(3)) / coverageSeconds);
					row.add(sumTotals((Map<Long, Double>) nodePeriodSummary.get(4)) / coverageSeconds);
					row.add(sumTotals((Map<Long, Double>) nodePeriodSummary.get(5)) / coverageSeconds);
					row.add(sumAverages((Map<Long, SummaryStatistics>) nodePeriodSummary.get(6)).longValue());
					row.add(sumAverages((Map<Long, SummaryStatistics>) nodePeriodSummary.get(7)).longValue());
					dsResults.add(row);
				}
			}
		}
		// Rows are first ordered by bucket date, at index 2. An explicit sort column applied later
		// overrides this order.
		Collections.sort(dsResults, new Comparator<List>() {
			@Override
			public int compare(List o1, List o2) {
				return ((Date) o1.get(2)).compareTo((Date) o2.get(2));
			}
		});
		
		return dsResults;
	}
	
	/**
	 * Sort results.
	 *
	 * @param results the results
	 * @param sortColumn the sort column
	 * @param sortColumnIndex the sort column index
	 * @param sortOrder the sort order
	 * @return the list
	 */
	private List<List> sortResults(List<List> results, ReportField sortColumn, int sortColumnIndex, ReportSortOrder sortOrder) {
		if (getLog().isTraceEnabled()) {
			getLog().trace("Sorting result list of size " + results.size() + " by field " + sortColumn + "(index " + sortColumnIndex + "), order " + sortOrder);
		}
		Collections.sort(results, new ListIndexComparator(sortColumnIndex, sortOrder != ReportSortOrder.ASCENDING));
		return results;
	}
	
	/**
	 * Adjust datastore results for page.
	 *
	 * @param dsResults the ds results
	 * @param page the page
	 * @param pageSize the page size
	 * @return the list
	 */
	private List<List> adjustDatastoreResultsForPage(List<List> dsResults, int page, int pageSize) {
		List<List> newResults = dsResults;
		// Pages are numbered from 1, and page 1 or lower starts at the first row. E.g. page 3 with
		// size 20 removes the first 40 rows from the passed list in place, then keeps at most 20.
		if (page > 1) {
			if (pageSize <= 0) {
				throw new IllegalArgumentException("Cannot select a page with no page size defined");
			}
			if (getLog().isDebugEnabled()) {
				getLog().debug("Setting page to " + page);
			}
			final int resultStart = (page - 1) * pageSize;
			// Remove extra elements at the beginning that aren't on the correct page
			final Iterator<List> listIt = dsResults.iterator();
			int curIndex = 0;
			while(curIndex < resultStart) {
				if (listIt.hasNext()) {
					if (getLog().isTraceEnabled()) {
						getLog().trace("Removing result " + curIndex + " as it's before requested page");
					}
					listIt.next();
					listIt.remove();
					curIndex++;
				} else {
					break;
				}
			}
		}
		// Don't return too many elements
		if (pageSize > 0 && dsResults.size() > pageSize) {
			if (getLog().isDebugEnabled()) {
				getLog().debug("Page size is " + pageSize + " but current result size is " + dsResults.size() + ".  Will remove trailing elements");
			}
			// subList returns a view backed by dsResults, not a copy.
			newResults = dsResults.subList(0, pageSize);
		}
		
		return newResults;
	}
	
	/**
	 * Inits the report result column info.
	 *
	 * @param result the result
	 * @param columns the columns
	 */
	private void initReportResultColumnInfo(ReportResult result, ReportField[] columns) {
		final List<String> columnNames = new ArrayList<String>(columns.length);
		final List<Class> columnTypes = new ArrayList<Class>(columns.length);
		for (ReportField column : columns) {
			columnNames.add(column.toString());
			columnTypes.add(ReportParameterUtil.getNativeTypeForField(column));
		}
		// Only the column names are stored. The result column order must match the order the
		// rollup methods fill each row.
		result.setColumnNames(columnNames);
	}
	
	/**
	 * Gets the rollup partition stats by datastore.
	 *
	 * @param queryStart the query start
	 * @param queryEnd the query end
	 * @param tempResult the temp result
	 * @param summarize the summarize
	 * @param sortColumn the sort column
	 * @param sortOrder the sort order
	 * @param page the page
	 * @param pageSize the page size
	 * @return the rollup partition stats by datastore
	 */
	private ReportResult getRollupPartitionStatsByDatastore(Date queryStart, Date queryEnd, ReportResult tempResult, boolean summarize,
			ReportField sortColumn, ReportSortOrder sortOrder, int page, int pageSize) {
		final ReportField[] newColumns = getDatastoreStatisticsRawColumns(summarize);
		final ReportResult result = new ReportResult();
		initReportResultColumnInfo(result, newColumns);
		
		List<List> dsResults = null;
		if (summarize) {
			dsResults = getRollupPartitionStatsByDatastoreSummarized(tempResult, result.getColumnNames(), queryStart, queryEnd);
		} else {
			dsResults = getRollupPartitionStatsByDatastore(tempResult, result.getColumnNames(), queryStart, queryEnd);
		}
		
		if (sortColumn != null) {
			// The sort index comes from matching the upper-cased field name against the column
			// names. If the name is not found, the index is -1.
			dsResults = sortResults(dsResults, sortColumn, result.getColumnNames().indexOf(sortColumn.toString().toUpperCase()), sortOrder);
		}
		// The total count is taken before paging, so callers see the full row count while
		// receiving only one page.
		result.setTotalCount(dsResults.size());
		dsResults = adjustDatastoreResultsForPage(dsResults, page, pageSize);
		result.setResult(dsResults);
		return result;
	}

	/**
	 * Gets the datastore statistics raw for policy node.
	 *
	 * @param datastore the datastore
	 * @param startDate the start date
	 * @param endDate the end date
	 * @param machines the machines
	 * @param summarize the summarize
	 * @param sortColumn the sort column
	 * @param sortOrder the sort order
	 * @param page the page
	 * @param pageSize the page size
	 * @return the datastore statistics raw for policy node
	 * @throws ServiceException the service exception
	 */
	private ReportResult getDatastoreStatisticsRawForPolicyNode(Datastore datastore, Date startDate, Date endDate, 
			PolicyNode machines, boolean summarize, ReportField sortColumn, ReportSortOrder sortOrder, int page, int pageSize) 
			throws ServiceException {
		// Both dates are required, because the date filter and the coverage arithmetic both use
		// them.
		if (startDate == null || endDate == null) {
			throw new IllegalArgumentException("Start and end time are required when querying datastore statistics with a policynode");
		}
		final Report report = new DefaultReport();
		report.setType(ReportType.PARTITION_STATISTICS);
		report.setColumns(DATASTORE_RAW_STATS_COLUMNS);
		setupDatastoreStatisticsRawForPolicyNodeParameters(report, datastore, machines, startDate, endDate);
		final ReportResult tempResult = getReportingService().runReport(report);
		return getRollupPartitionStatsByDatastore(startDate, endDate, tempResult, summarize, sortColumn, sortOrder, page, pageSize);
	}
	
	/**
	 * Gets the datastore statistics raw columns.
	 *
	 * @param summarize the summarize
	 * @return the datastore statistics raw columns
	 */
	private ReportField[] getDatastoreStatisticsRawColumns(boolean summarize) {
		ReportField[] columns = new ReportField[] { ReportField.DATASTORE_STATS_DATASTORE_ID, 
				ReportField.DATASTORE_STATS_DATASTORE_NAME };
		
		if (summarize) {
			columns = (ReportField[]) ArrayUtil.append(columns, 
					new ReportField[] { ReportField.DATASTORE_STATS_DISTINCT_NODE_IDS, 
					ReportField.DATASTORE_STATS_TOTAL_NUM_READS,
					ReportField.DATASTORE_STATS_TOTAL_NUM_WRITES,
					ReportField.DATASTORE_STATS_AVG_READ_IO,
					ReportField.DATASTORE_STATS_AVG_WRITE_IO,
					ReportField.DATASTORE_STATS_AVERAGE_USED_SIZE,
					ReportField.DATASTORE_STATS_AVERAGE_TOTAL_SIZE} );
		} else {
			columns = (ReportField[]) ArrayUtil.append(columns, 
					new ReportField[] { ReportField.DATASTORE_STATS_DATE, 
					ReportField.DATASTORE_STATS_NODE_IDS, 
					ReportField.DATASTORE_STATS_NUM_READS,
					ReportField.DATASTORE_STATS_NUM_WRITES,
					ReportField.DATASTORE_STATS_READ_IO,
					ReportField.DATASTORE_STATS_WRITE_IO,
					ReportField.DATASTORE_STATS_USED_SIZE,
					ReportField.DATASTORE_STATS_TOTAL_SIZE} );
		}
		return columns;
	}
	
	/* (non-Javadoc)
	 * @see com.bellator.identity.common.backend.service.SummaryReportService#getDatastoreStatisticsRaw(com.bellator.identity.common.data.Datastore, java.util.Date, java.util.Date, com.bellator.identity.common.data.PolicyNode, boolean, com.bellator.identity.common.reporting.ReportField, com.bellator.identity.common.reporting.ReportSortOrder, int, int)
	 */
	@Override
	public ReportResult getDatastoreStatisticsRaw(Datastore datastore, Date startDate, Date endDate, PolicyNode machines, boolean summarize, 
			ReportField sortColumn, ReportSortOrder sortOrder, int page, int pageSize) 
			throws ServiceException {
		
		if (getLog().isDebugEnabled()) {
			getLog().debug("getDatastoreStatisticsRaw.  Datastore = " + (datastore != null ? datastore.getName() : "none") + " , start = " + 
					startDate + ", end = " + endDate + ", machines = " + (machines != null ? machines.getName() : "none") + 
					", summarize = " + summarize + ", sort column = " + sortColumn + 
					", sort order = " + sortOrder + ", page = " + page + ", page size = " + pageSize);
		}
		return getDatastoreStatisticsRawForPolicyNode(datastore, startDate, endDate, machines, summarize, sortColumn, sortOrder, page, pageSize);
	}
	
	/**
	 * Gets the rollup node stats for datastore.
	 *
	 * @param result the result
	 * @param start the start
	 * @param end the end
	 * @return the rollup node stats for datastore
	 */
	private List<List> getRollupNodeStatsForDatastore(ReportResult result, Date start, Date end) {
		// Integer division truncates to whole seconds. An end equal to the start gives zero, and
		// the divisions below become infinite or NaN.
		final float secsInQueryPeriod = (end.getTime() - start.getTime()) / 1000L;
		final Map<Long, List> nodeRowMap = new HashMap<Long, List>(result.getResultSize());
		// 0 = node id
		// 1 = node name
		// 2 = stats start time
		// 3 = stats end time
		// 4 = total avg read iops
		// 5 = total avg write iops
		// 6 = total avg read io
		// 7 = total avg write io
		
		Long nodeId = null;
		String nodeName = null;
		List rollupRow = null;
		Date statsStartTime = null;
		Date statsEndTime = null;
		Float periodLengthSec = null;
		for (List row : (List<List>) (List) result.getResult()) {
			nodeId = (Long) row.get(0);
			nodeName = (String) row.get(1);
			rollupRow = nodeRowMap.get(nodeId);
			statsStartTime = (Date) row.get(2);
			statsEndTime = (Date) row.get(3);
			if (rollupRow == null) {
				rollupRow = new ArrayList(DATASTORE_NODE_STATS_COLUMNS.length);
				rollupRow.add(0, nodeId);
				rollupRow.add(1, nodeName);
				rollupRow.add(2, new Double(0));
				rollupRow.add(3, new Double(0));
				rollupRow.add(4, new Double(0));
				rollupRow.add(5, new Double(0));
				nodeRowMap.put(nodeId, rollupRow);
			}
			final float coveragePercent = getPartitionPeriodUsePercent(start, end, statsStartTime, statsEndTime);
			if (coveragePercent > 0) {
				periodLengthSec = ((statsEndTime.getTime() - statsStartTime.getTime()) * coveragePercent) / 1000.0F;
				if (getLog().isTraceEnabled()) {
					getLog().trace("Rollup for datastore node stats.  Node id = " + nodeId + ", start = " + statsStartTime + ", end = " + statsEndTime + ", total avg read iops = " + 
							row.get(4) + ", total avg write iops =  " + row.get(5) + ", total avg read io = " + 
							row.get(6) + ", total avg write io = " + row.get(7) + ", coverage percent = " + coveragePercent + ", period length (s): " + 
							periodLengthSec);
				}
				// Weight partition avg by the percent of overlap
				rollupRow.set(2, (Double) rollupRow.get(2) + (((Number) row.get(4)).floatValue() * periodLengthSec));
				rollupRow.set(3, (Double) rollupRow.get(3) + (((Number) row.get(6)).floatValue() * periodLengthSec));
				rollupRow.set(4, (Double) rollupRow.get(4) + (((Number) row.get(5)).floatValue() * periodLengthSec));
				rollupRow.set(5, (Double) rollupRow.get(5) + (((Number) row.get(7)).floatValue() * periodLengthSec));
				if (getLog().isTraceEnabled()) {
					getLog().trace("Post add: " + rollupRow);
				}
			}
		}
		
		final List<List> results = new ArrayList<List>(nodeRowMap.size());
		List resultRow = null;
		for (List row : nodeRowMap.values()) {
			if (getLog().isTraceEnabled()) {
				getLog().trace("Raw rollup row: " + row);
			}
			resultRow = new ArrayList(DATASTORE_NODE_STATS_COLUMNS.length);
			resultRow.add(ReportParameterUtil.getNativeValueForField((Serializable) row.get(0), DATASTORE_NODE_STATS_COLUMNS[0]));
			resultRow.add(ReportParameterUtil.getNativeValueForField((Serializable) row.get(1), DATASTORE_NODE_STATS_COLUMNS[1]));
			// Entries in DATASTORE_NODE_STATS_COLUMNS are filled by position. Slots divided by the
			// query seconds become average rates, while slots 3 and 5 are also copied raw into the
			// KB columns.
			resultRow.add(ReportParameterUtil.getNativeValueForField(((Double) row.get(2)) / secsInQueryPeriod, DATASTORE_NODE_STATS_COLUMNS[2]));
			resultRow.add(ReportParameterUtil.getNativeValueForField((Serializable) row.get(3), DATASTORE_NODE_STATS_COLUMNS[3]));
			resultRow.add(ReportParameterUtil.getNativeValueForField(((Double) row.get(3)) / secsInQueryPeriod, DATASTORE_NODE_STATS_COLUMNS[4]));
			resultRow.add(ReportParameterUtil.getNativeValueForField(((Double) row.get(4))/ secsInQueryPeriod, DATASTORE_NODE_STATS_COLUMNS[5]));
			resultRow.add(ReportParameterUtil.getNativeValueForField((Serializable) row.get(5), DATASTORE_NODE_STATS_COLUMNS[6]));
			resultRow.add(ReportParameterUtil.getNativeValueForField(((Double) row.get(5)) / secsInQueryPeriod, DATASTORE_NODE_STATS_COLUMNS[7]));
			if (getLog().isTraceEnabled()) {
				getLog().trace("Processed rollup row: " + resultRow);
			}
			results.add(resultRow);
		}
		
		return results;
	}

	/* (non-Javadoc)
	 * @see com.bellator.identity.common.backend.service.SummaryReportService#getDatastoreNodeStatistics(com.bellator.identity.common.data.Datastore, java.util.Date, java.util.Date, com.bellator.identity.common.data.PolicyNode, com.bellator.identity.common.reporting.ReportField, com.bellator.identity.common.reporting.ReportSortOrder, int, int)
	 */
	@Override
	public ReportResult getDatastoreNodeStatistics(Datastore datastore, Date startDate, Date endDate, PolicyNode machines, ReportField sortColumn,
			ReportSortOrder sortOrder, int page, int pageSize) throws ServiceException {
		
		if (datastore == null) {
			throw new IllegalArgumentException("Datastore must be defined");
		}
		if (startDate == null) {
			throw new IllegalArgumentException("Date must be defined");
		}
		
		final Report report = new DefaultReport();
		report.setType(ReportType.PARTITION_STATISTICS);
		report.setColumns(DATASTORE_NODE_PART_STATS_COLUMNS);
		// 0 = node id
		// 1 = node name
		// 2 = start time
		// 3 = end time
		// 4 = total avg read iops
		// 5 = total avg write iops
		// 6 = total avg read io
		// 7 = total avg write io
		
		setupDatastoreStatisticsRawForPolicyNodeParameters(report, datastore, machines, startDate, endDate);
		// Query for whole summary period and then return average for the whole interval requested
		final ReportResult tempResult = getReportingService().runReport(report);
		List<List> results = getRollupNodeStatsForDatastore(tempResult, startDate, endDate);
		
		final ReportResult result = new ReportResult();
		initReportResultColumnInfo(result, DATASTORE_NODE_STATS_COLUMNS);
		if (sortColumn != null) {
			results = sortResults(results, sortColumn, result.getColumnNames().indexOf(sortColumn.toString().toUpperCase()), sortOrder);
		}
		result.setTotalCount(results.size());
		results = adjustDatastoreResultsForPage(results, page, pageSize);
		
		result.setResult(results);
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.bellator.identity.common.backend.service.SummaryReportService#getVdiRatingsRecalculationStatus(java.lang.String)
	 */
	@Override
	public VdiRatingProfileRecalculationStatus getVdiRatingsRecalculationStatus(String id)
			throws ServiceException {
		return (VdiRatingProfileRecalculationStatus) getStatus(id);
	}
	
	/* (non-Javadoc)
	 * @see com.bellator.identity.common.backend.service.SummaryReportService#getActiveVdiRatingsRecalculationStatus()
	 */
	@Override
	public VdiRatingProfileRecalculationStatus getActiveVdiRatingsRecalculationStatus()
			throws ServiceException {
		// This returns null both when nothing is running and briefly at the end of a run, when
		// currentCalcStatus has been cleared but the flag is still set.
		return recalcInProgress.get() ? currentCalcStatus : null;
	}
	
	/* (non-Javadoc)
	 * @see com.bellator.identity.common.backend.service.SummaryReportService#recalculateVdiRatings(java.util.Date, java.util.Date)
	 */
	@Override
	public String recalculateVdiRatings(final Date startDate, final Date endDate) 
	throws ServiceException {
		// Only one recalculation may run at a time. The guard's isSatisfied sets recalcInProgress
		// to true under the monitor, so entering the monitor also claims the flag. The flag is
		// cleared by the background task's finally block, or below if the task was never
		// submitted; leave() alone does not clear it. A second caller
		// waits at most 100 ms for the monitor and is then rejected with 1011.
		final boolean monAcquired = recalcMonitor.enterIf(recalcMonitorGuard, 100, TimeUnit.MILLISECONDS);
		if (!monAcquired) {
			throw new ServiceException(1011, "Recalculation in progress");
		}
		boolean submitted = false;
		try {
		
		final String timeZoneString = getSystemConfigDao().getTimeZone();
		// If no time zone is configured, the JVM default is used. The result only affects how the
		// start and end dates appear in the log message.
		final TimeZone tz = StringUtil.defined(timeZoneString) ? TimeZone.getTimeZone(timeZoneString) : TimeZone.getDefault();
		
		final VdiRatingProfileRecalculationStatus status = new VdiRatingProfileRecalculationStatus();
		// The status is published before the task is submitted, so a status query right after this
		// call already sees the new run.
		currentCalcStatus = status;
		// The returned id is the handle callers pass to getVdiRatingsRecalculationStatus.
		final UUID statusId = storeStatus(status);
		getCurrentUser();
		
		getScheduledExecutorService().execute(new Runnable() {
			
			private void logMessage(int level, String message) {
				final LogRecord record = getDataObjectFactory().createLogRecord();
				record.setLevel(level);
				record.setMessage(message);
				record.setTime(new Date());
				record.setType(0);
				// The log record is saved in its own REQUIRES_NEW transaction, so it is written
				// even if a surrounding transaction rolls back. A failure to save is only logged
				// and never stops the recalculation.
				final TransactionTemplate tt = new TransactionTemplate(getTransactionManager(), new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRES_NEW));
				try {
					tt.execute(new TransactionCallbackWithoutResult() {
						@Override
						protected void doInTransactionWithoutResult(TransactionStatus status) {
							getLogRecordDao().save(record);
						}
					});
				} catch(Exception e) {
					getLog().error("Failed to log message: " + message, e);
				}
			}
			
			@Override
			public void run() {
				int successCount = 0;
				int failureCount = 0;
				try {
					try {
						// The dates are converted to the configured time zone for the message
						// only. The recalculation query below still uses the original startDate
						// and endDate.
						logMessage(3, MessageFormat.format("Starting VDI profile rating recalculations for all reports between {0,date} {0,time} and {1,date} {1,time}", 
								DateUtil.convertTimeZone(startDate, tz, null), DateUtil.convertTimeZone(endDate, tz, null)));
					} catch (ParseException e) {
						getLog().warn("Failed to parse date", e);
					}
					status.setStartTime(new Date());
					status.setStatus(101);
					
					final int totalCount = getSummaryReportDao().getLatestCount(null, null, null, false, startDate, endDate);
					if (getLog().isDebugEnabled()) {
						getLog().debug(totalCount + " reports need to be recalculated.  Page size is " + getRecalculationPageSize());
					}
					if (totalCount > 0) {
						int processedCount = 0;
						Collection<SummaryReport> currentReportBatch = null;
						TransactionTemplate tt = null;
						// The loop ends when processedCount reaches totalCount, or when a
						// batch comes back null or empty. processedCount grows only for
						// reports actually returned.
						while(processedCount < totalCount) {
							if (getLog().isDebugEnabled()) {
								getLog().debug("Processing next " + getRecalculationPageSize() + " reports starting at " + processedCount);
							}
							final DefaultTransactionDefinition dtd = new DefaultTransactionDefinition();
							dtd.setReadOnly(true);
							tt = new TransactionTemplate(getTransactionManager(), dtd);
							// Each page is read at offset startAt = processedCount. Failed reports
							// still advance processedCount through the finally below, so a failure
							// does not cause the same report to be retried.
							final int startAt = processedCount;
							currentReportBatch = (Collection<SummaryReport>) tt.execute(new TransactionCallback() {
								@Override
								public Object doInTransaction(TransactionStatus status) {
									try {
										// Arguments: page size as limit, startAt as offset,
										// getAllStatistics=true, no total count, shallow=true. A
										// ServiceException is logged and gives a null batch rather
										// than ending the run.
										return getLatest(null, null, null, false, startDate, endDate, getRecalculationPageSize(), startAt, true, false, true).getResult();
									} catch (ServiceException e) {
										getLog().error("Failed to get report batch", e);
									}
									return null;
								}
							});
							if (currentReportBatch == null || currentReportBatch.isEmpty()) {
								break;
							}
							if (currentReportBatch != null) {
								for (final SummaryReport report : currentReportBatch) {
									// Each report gets its own REQUIRES_NEW transaction, so one
									// failing report rolls back only itself. The batch read and
									// the other reports are unaffected.
									tt = new TransactionTemplate(getTransactionManager(), new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRES_NEW));
									try {
										tt.execute(new TransactionCallbackWithoutResult() {
											@Override
											protected void doInTransactionWithoutResult(TransactionStatus status) {
												// The node is reloaded by id inside the new
												// transaction. The report came from an earlier,
												// read-only transaction, and the reload attaches a
												// fresh node before the ratings are recalculated.
												report.setNode(getNodeDao().getById(report.getNode().getId()));
												getSummaryReportDao().recalculateVdiRatings(report);
											}
										});
										successCount++;
									} catch(Exception e) {
										getLog().warn("Failed to update report for node " + report.getNode().getName() + " for period " + report.getStartDate() + " to " + report.getEndDate(), e);
										failureCount++;
									} finally {
										processedCount++;
									}
								}
								currentReportBatch = null;
							}
						}
					}
					// Status 2 is set only when the loop finishes without throwing. The finally
					// block runs either way and marks the status complete.
					status.setStatus(2);
				} finally {
					final String logMsg;
					if (status.getError() == null) {
						logMsg = MessageFormat.format("VDI profile rating recalculation complete.  {0,number} reports successfully updated", successCount) + 
								(failureCount > 0 ? MessageFormat.format(", {0,number} reports failed to update", failureCount) : "");
					} else {
						logMsg = "Error encountered recalculating reports: " + status.getError().getLocalizedMessage();
					}
					// Level 3 is used when every report succeeds, 1 when any report failed, and 0
					// when the status holds an error. The checks run in that order, so an error
					// always wins.
					int logLevel = 3;
					if (failureCount > 0) {
						logLevel = 1;
					}
					if (status.getError() != null) {
						logLevel = 0;
					}
					if (getLog().isDebugEnabled()) {
						getLog().debug(logMsg);
					}
					logMessage(logLevel, logMsg);
					status.setEndTime(new Date());
					status.setComplete(true);
					// currentCalcStatus is cleared before recalcInProgress.
					// getActiveVdiRatingsRecalculationStatus checks the flag first, so during this
					// window it can return null.
					currentCalcStatus = null;
					// This clears the claim made by the guard once the task runs. It sits in
					// finally so that a failed run still lets a new recalculation start. If the
					// executor accepted but never ran this task, the flag would stay set.
					recalcInProgress.set(false);
				}
			}
		});
		
		submitted = true;
		return statusId.toString();
		
		} finally {
			// Leaving the monitor releases only the lock. recalcInProgress stays true until the
			// submitted Runnable finishes, which keeps later callers rejected while the work runs
			// in the background.
			if (!submitted) {
				recalcInProgress.set(false);
			}
			recalcMonitor.leave();
		}
	}
	
	
}
