/*
 * Runs as a Quartz stateful job that checks recent statistics against alert thresholds and records
 * an alert for each breach. executeImpl sets a window one accumulation interval long that ends one
 * interval before now, then checks network, machine and host statistics in that order, each
 * through queries run by reportDao. Each breach becomes an Alert that is saved through the
 * AlertService, handed to the registered AlertGeneratedListeners and, when the job's sendEmail
 * attribute is true, mailed to the job's recipients. The injected DAOs, the report URL paths and
 * the listener set are shared by all checks, and the stored job is saved only after all three
 * checks finish.
 */
package com.bellator.identity.imanager.backend.job;

import com.google.common.collect.Sets;
import com.bellator.common.util.DateUtil;
import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.Alert;
import com.bellator.identity.common.data.AlertCategory;
import com.bellator.identity.common.data.AlertCondition;
import com.bellator.identity.common.data.AlertGeneratedEvent;
import com.bellator.identity.common.data.AlertGeneratedListener;
import com.bellator.identity.common.data.AlertGenerator;
import com.bellator.identity.common.data.AlertJob;
import com.bellator.identity.common.data.AlertType;
import com.bellator.identity.common.data.DefaultAlert;
import com.bellator.identity.common.data.DefaultAlertJob;
import com.bellator.identity.common.data.DefaultNode;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.Portal;
import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.data.stats.ApplicationStatistics;
import com.bellator.identity.common.data.stats.CpuStatistics;
import com.bellator.identity.common.data.stats.DiskStatistics;
import com.bellator.identity.common.data.stats.LoginStatistics;
import com.bellator.identity.common.data.stats.MemoryStatistics;
import com.bellator.identity.common.data.stats.PageFaultStatistics;
import com.bellator.identity.common.data.stats.PartitionStatistics;
import com.bellator.identity.common.data.stats.QueueStatistics;
import com.bellator.identity.common.data.stats.SummaryReport;
import com.bellator.identity.common.data.stats.SwapStatistics;
import com.bellator.identity.common.reporting.DefaultReport;
import com.bellator.identity.common.reporting.Groupable;
import com.bellator.identity.common.reporting.Report;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.reporting.ReportParameter;
import com.bellator.identity.common.reporting.ReportParameterFactory;
import com.bellator.identity.common.reporting.ReportParameterGroup;
import com.bellator.identity.common.reporting.ReportParameterGroupFactory;
import com.bellator.identity.common.reporting.ReportParameterGroupingOperator;
import com.bellator.identity.common.reporting.ReportResult;
import com.bellator.identity.common.reporting.ReportSortParameter;
import com.bellator.identity.common.reporting.ReportSortParameterFactory;
import com.bellator.identity.common.reporting.ReportType;
import com.bellator.identity.imanager.backend.dao.EmailDao;
import com.bellator.identity.imanager.backend.dao.data.PortalDao;
import com.bellator.identity.imanager.backend.dao.data.TrustedNetworkDao;
import com.bellator.identity.imanager.backend.dao.reporting.ReportDao;
import com.bellator.identity.imanager.backend.i18n.Strings;
import com.bellator.identity.imanager.backend.service.AlertService;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;

import org.quartz.StatefulJob;
import org.springframework.jdbc.IncorrectResultSetColumnCountException;

public class QuartzAlertJob extends AbstractQuartzStorableJobExecutionAction implements AlertGenerator, StatefulJob {

	public static final String BEAN_NAME = "alertJob";

	/**
	 * Receives one AlertGeneratedEvent per saved alert; setAlertGeneratedListeners swaps in a new
	 * set, after which add and remove act on that set.
	 */
	private Set<AlertGeneratedListener> alertGeneratedListeners = new HashSet<AlertGeneratedListener>();
	/**
	 * Runs every statistics query. Each result is read as a list of rows, and each row is a List
	 * whose positions follow the column array set on the Report that produced it, so a column
	 * order and the index reads of its rows must change together.
	 */
	private ReportDao reportDao;
	private TrustedNetworkDao trustedNetworkDao;
	private PortalDao portalDao;
	private EmailDao emailDao;
	private AlertService alertService;
	/**
	 * Path parts placed into the alert report links: the network, machine and host paths are the
	 * second template argument in getNetworkReportUrl, getMachineReportUrl and getHostReportUrl.
	 */
	private String networkReportPath;
	private String machineReportPath;
	private String storageReportPath;
	private String hostReportPath;
	
	

	/**
	 * @return the hostReportPath
	 */
	public String getHostReportPath() {
		return hostReportPath;
	}

	/**
	 * @param hostReportPath the hostReportPath to set
	 */
	public void setHostReportPath(String hostReportPath) {
		this.hostReportPath = hostReportPath;
	}

	/**
	 * @return the storageReportPath
	 */
	public String getStorageReportPath() {
		return storageReportPath;
	}

	/**
	 * @param storageReportPath
	 *            the storageReportPath to set
	 */
	public void setStorageReportPath(String storageReportPath) {
		this.storageReportPath = storageReportPath;
	}

	/**
	 * @return the networkReportPath
	 */
	public String getNetworkReportPath() {
		return networkReportPath;
	}

	/**
	 * @param networkReportPath
	 *            the networkReportPath to set
	 */
	public void setNetworkReportPath(String networkReportPath) {
		this.networkReportPath = networkReportPath;
	}

	/**
	 * @return the machineReportPath
	 */
	public String getMachineReportPath() {
		return machineReportPath;
	}

	/**
	 * @param machineReportPath
	 *            the machineReportPath to set
	 */
	public void setMachineReportPath(String machineReportPath) {
		this.machineReportPath = machineReportPath;
	}

	/**
	 * With the default HashSet a listener that is already registered is not added a second time.
	 */
	public void addAlertGeneratedListener(AlertGeneratedListener listener) {
		getAlertGeneratedListeners().add(listener);
	}

	/**
	 * Builds one event and passes it to each listener in turn, in the set's iteration order, which
	 * a HashSet does not fix. Host and machine alerts call this with a null trusted network and -1
	 * as the value, network alerts with the network and the breaching count. A listener that
	 * throws stops the remaining listeners and propagates out of the fire method that called it.
	 */
	public void alertGenerated(Date queryStartDate, Date queryEndDate, TrustedNetwork trustedNetwork, Alert alert, long alertValue) {
		AlertGeneratedEvent alertGeneratedEvent = new AlertGeneratedEvent(this, queryStartDate, queryEndDate, trustedNetwork, alert, alertValue);
		for (AlertGeneratedListener listener : getAlertGeneratedListeners()) {
			listener.alertGenerated(alertGeneratedEvent);
		}
	}

	public void removeAlertGeneratedListener(AlertGeneratedListener listener) {
		getAlertGeneratedListeners().remove(listener);
	}

	public Set<AlertGeneratedListener> getAlertGeneratedListeners() {
		return alertGeneratedListeners;
	}

	/**
	 * Assigns the given set itself, so a caller that keeps a reference to it can still change the
	 * listeners afterwards.
	 */
	public void setAlertGeneratedListeners(Set<AlertGeneratedListener> alertGeneratedListeners) {
		this.alertGeneratedListeners = alertGeneratedListeners;
	}

	/**
	 * Returns 0 when the attribute is absent, which every caller treats as a disabled threshold.
	 * The value is read through toString and Integer.parseInt, so "15" gives 15 while "15.0" or an
	 * empty string throws NumberFormatException and ends the run.
	 */
	private int getJobAttributeIntegerValue(@SuppressWarnings("rawtypes") Map attributes, String attributeName) {
		int attrIntValue = 0;
		if (attributes.containsKey(attributeName)) {
			attrIntValue = Integer.parseInt(attributes.get(attributeName).toString());
		}
		return attrIntValue;
	}
	
	/**
	 * Reads the network thresholds from the raw job attributes, whereas the machine and host
	 * checks read theirs through the AlertJob wrapper.
	 */
	private void checkNetworkAlerts(StorableJob job, @SuppressWarnings("rawtypes") Map jobAttributes, Portal portal, int accumulationIntervalInMinutes, Date startTime, Date endTime, boolean sendEmail, TimeZone timezone) throws Exception{
		int[] trustedNetworkIds = null;
		if (jobAttributes.containsKey("trustedNetworkIds")) {
			// trustedNetworkIds stays null when the attribute is missing or not defined, and
			// createNetworkAlertReport then covers all networks. Ids are split on commas with no
			// trimming, so "3,7" yields {3, 7} while "3, 7" throws NumberFormatException on " 7".
			String tnIdsString = (String) jobAttributes.get("trustedNetworkIds");
			if (StringUtil.defined(tnIdsString)) {
				String[] ids = tnIdsString.split(",");
				trustedNetworkIds = new int[ids.length];
				for (int i = 0; i < ids.length; i++) {
					trustedNetworkIds[i] = Integer.parseInt(ids[i]);
				}
			}
		}
		int authorizationViolations = getJobAttributeIntegerValue(jobAttributes, "minimumViolations");
		int serviceLevelViolations = getJobAttributeIntegerValue(jobAttributes, "minimumServiceLevelViolations");
		int incompleteConnections = getJobAttributeIntegerValue(jobAttributes, "minimumIncompleteConnections");
		int networkLatency = getJobAttributeIntegerValue(jobAttributes, "minimumNetworkLatencyMs");
		// make sure we have at least one threshold set to do the processing
		if (authorizationViolations > 0 || serviceLevelViolations > 0 || incompleteConnections > 0 || networkLatency > 0) {
			fireNetworkAlerts(portal, startTime, endTime, authorizationViolations, serviceLevelViolations, incompleteConnections, networkLatency, trustedNetworkIds, sendEmail, timezone);
		}
	}
	
	/**
	 * Stops at the first element whose intValue() is above zero. An empty array gives false and a
	 * null element throws NullPointerException; for example {0, 0, 5} returns true at the third
	 * value.
	 */
	private boolean isOneValuePostive(Number[] nums) {
		boolean onePositive = false;
		for (Number num : nums) {
			if (num.intValue() > 0) {
				onePositive = true;
				break;
			}
		}
		return onePositive;
	}
	
	/**
	 * All six host thresholds come from the AlertJob wrapper. The query runs only when at least
	 * one is positive, and fireHostAlerts skips each zero threshold again for every row.
	 */
	private void checkHostAlerts(AlertJob job, @SuppressWarnings("rawtypes") Map jobAttributes, Portal portal, int accumulationIntervalInMinutes, Date startTime, Date endTime, boolean sendEmail, TimeZone timezone) throws Exception{
		int hostCpuPercentThreshold = job.getMinimumAverageHostCPUPercent();
		int hostCpuReadyThreshold = job.getMinimumAverageHostCPUReady();
		int hostMemPercentThreshold = job.getMinimumAverageHostMemoryPercent();
		int hostSwapPercentThreshold = job.getMinimumAverageHostSwapPercent();
		int hostDiskIopsThreshold = job.getMinimumAverageHostIOPS();
		int hostDiskLatencyThreshold = job.getMinimumAverageHostDiskLatencyMs();
		if (isOneValuePostive(new Integer[]{hostCpuPercentThreshold, hostCpuReadyThreshold, hostMemPercentThreshold, hostSwapPercentThreshold, hostDiskIopsThreshold, hostDiskLatencyThreshold})) {
			fireHostAlerts(portal, startTime, endTime, hostCpuPercentThreshold, hostCpuReadyThreshold, hostMemPercentThreshold, hostSwapPercentThreshold, hostDiskIopsThreshold, hostDiskLatencyThreshold, sendEmail, timezone);
		}
	}
	
	/**
	 * Builds the host statistics query: eleven columns whose order fixes the indices 0 to 10 read
	 * in fireHostAlerts, rows whose end time lies between the window bounds, newest end time
	 * first.
	 */
	private Report createHostAlertReport(Date startTime, Date endTime) {
		Report report = new DefaultReport();
		report.setType(ReportType.HOST_STATISTICS);
		report.setColumns(new ReportField[] {
				ReportField.HOST_STATS_HOST_ID,
				ReportField.HOST_STATS_HOST_NAME,
				ReportField.HOST_STATS_START_TIME,
				ReportField.HOST_STATS_END_TIME,
				ReportField.HOST_STATS_AVERAGE_AVERAGE_PERCENT_CPU_USED,
				ReportField.HOST_STATS_AVERAGE_AVERAGE_VM_READY_TIME_PERCENT,
				ReportField.HOST_STATS_AVERAGE_AVERAGE_PERCENT_MEMORY_USED,
				ReportField.HOST_STATS_AVERAGE_SWAP_USED_PERCENT,
				ReportField.HOST_STATS_AVERAGE_DISK_READ_IOPS,
				ReportField.HOST_STATS_AVERAGE_DISK_WRITE_IOPS,
				ReportField.HOST_STATS_AVERAGE_AVERAGE_DISK_LATENCY_MS
		});
		report.setParameters(
				ReportParameterGroupFactory.createSingleReportParameterGroup(
						ReportParameterFactory.createBetweenReportParameter(ReportField.HOST_STATS_END_TIME, 
								new Date[]{startTime, endTime})));
		// The descending order matters: fireHostAlerts keeps only the first breaching row per
		// host, so this ordering makes that row the most recent one.
		report.setSortParameters(new ReportSortParameter[] {
				ReportSortParameterFactory.createDescendingReportSortParameter(ReportField.HOST_STATS_END_TIME)
		});
		return report;
	}
	
	/**
	 * Turns a null column into Integer 0, so the float comparisons see 0, which never exceeds a
	 * positive threshold. A non-null value that is not a Number throws ClassCastException.
	 */
	Number getNumberOrZero(Object obj) {
		return (Number) ((obj != null) ? obj : 0);
	}
	
	/**
	 * Walks the host rows, works out the breached conditions for each row and fires at most one
	 * alert per host per run. Unlike the network check, every comparison here is strict: an
	 * average exactly equal to its threshold does not alert.
	 */
	private void fireHostAlerts(Portal portal, Date startTime, Date endTime, int hostCpuPercentThreshold, int hostCpuReadyThreshold, int hostMemPercentThreshold, int hostSwapPercentThreshold, int hostDiskIopsThreshold, int hostDiskLatencyThreshold, boolean sendEmail, TimeZone timezone) throws MalformedURLException, ServiceException, ParseException {
		// One formatter serves every alert of this run. Its zone is the configured one, or the JVM
		// default when getTimezone returned null, and the message builders read that zone back.
		DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT);
		if (timezone != null) {
			formatter.setTimeZone(timezone);
		}
		Report report = createHostAlertReport(startTime, endTime);
		ReportResult result = reportDao.runReport(report);
		Set<Long> hostIdsWithAlerts = new HashSet<Long>();
		List<List> records = (List<List>) result.getResult();
		Iterator<List> i = records.iterator();
		while (i.hasNext()) {
			List values = i.next();
			// Guards the index reads below: a row of any width other than the eleven requested
			// columns aborts the whole run with IncorrectResultSetColumnCountException.
			if (values.size() != 11) {
				throw new IncorrectResultSetColumnCountException("Invalid results returned for host alerts", 11, values.size());
			}
			Long hostId = ((Number) values.get(0)).longValue();
			// A host already alerted in this run is skipped, so its older breaching rows add
			// nothing. A row with no breach leaves the host open for its next, older row.
			if (!hostIdsWithAlerts.contains(hostId)) {
				String hostName = (String) values.get(1);
				Date statStartDate = (Date) values.get(2);
				Date statEndDate = (Date) values.get(3);
				Float avgCpuPercent = getNumberOrZero(values.get(4)).floatValue();
				Float avgCpuReadyPercent = getNumberOrZero(values.get(5)).floatValue();
				Float avgMemUsedPercent = getNumberOrZero(values.get(6)).floatValue();
				Float avgSwapUsedPercent = getNumberOrZero(values.get(7)).floatValue();
				Float avgDiskReadIops = getNumberOrZero(values.get(8)).floatValue();
				Float avgDiskWriteIops = getNumberOrZero(values.get(9)).floatValue();
				Float avgDiskLatency = getNumberOrZero(values.get(10)).floatValue();
				Set<AlertCondition> conditions = new HashSet<AlertCondition>();
				if (hostCpuPercentThreshold > 0) {
					if (avgCpuPercent > hostCpuPercentThreshold) conditions.add(AlertCondition.CPU_PERCENT_EXCEEDED);
				}
				if (hostCpuReadyThreshold > 0) {
					if (avgCpuReadyPercent > hostCpuReadyThreshold) conditions.add(AlertCondition.CPU_READY_TIME_EXCEEDED);
				}
				if (hostMemPercentThreshold > 0) {
					if (avgMemUsedPercent > hostMemPercentThreshold) conditions.add(AlertCondition.MEMORY_PERCENT_EXCEEDED);
				}
				if (hostSwapPercentThreshold > 0) {
					if (avgSwapUsedPercent > hostSwapPercentThreshold) conditions.add(AlertCondition.SWAP_PERCENT_EXCEEDED);
				}
				// Disk IOPS compares read plus write against one threshold. With read 120 and
				// write 90 the sum 210 exceeds a threshold of 200 and adds DISK_IOPS_EXCEEDED,
				// although neither value does on its own.
				if (hostDiskIopsThreshold > 0) {
					if ((avgDiskReadIops + avgDiskWriteIops) > hostDiskIopsThreshold) conditions.add(AlertCondition.DISK_IOPS_EXCEEDED);
				}
				if (hostDiskLatencyThreshold > 0) {
					if (avgDiskLatency > hostDiskLatencyThreshold) conditions.add(AlertCondition.DISK_LATENCY_EXCEEDED);
				}
				
				// The host is marked as alerted only when a condition was found, which is what
				// lets a later row for the same host still fire.
				if (conditions.size() > 0) {
					if (getLogger().isDebugEnabled()) {
						getLogger().debug("For host: " + hostName + " (" + hostId + "), period " + statStartDate + " to " + statEndDate + ", got avg cpu percent " + avgCpuPercent + ", avg cpu ready percent " + avgCpuReadyPercent + ", avg mem used percent " + avgMemUsedPercent + ", avg swap used percent " + avgSwapUsedPercent + ", avg read disk iops " + avgDiskReadIops + ", avg write disk iops " + avgDiskWriteIops + ", avg disk latency " + avgDiskLatency + ", conditions " + conditions);
					}
					// The link and message use the row's own statistics period, not the job
					// window.
					fireHostAlert(statStartDate, statEndDate, hostId , hostName, portal.getInviteUrl(), formatter, sendEmail, timezone, conditions);
					hostIdsWithAlerts.add(hostId);
				}
			}
		}
	}

	private URL getHostReportUrl(DateFormat formatter, Date startDate, Date endDate, long hostId, String mgrUrl) throws MalformedURLException {
		TimeZone formatterTz = formatter.getTimeZone();
		// The URL dates are epoch milliseconds, as the pages read them. The shared formatter is
		// switched to the default zone only while the URL is built.
		// The finally block restores it, because callers then pass formatter.getTimeZone() as the
		// zone for the message.
		try {
			formatter.setTimeZone(TimeZone.getDefault());
			// The host link template receives the manager URL, the host path and the bounds of the
			// period as epoch milliseconds.
			return new URL(Strings.getString("QuartzAlertJob.ReportUrl." + AlertType.HOST.toString(), new Object[] {
					mgrUrl, getHostReportPath(), startDate.getTime(), endDate.getTime()
			}));
		} finally {
			formatter.setTimeZone(formatterTz);
		}
	}
	
	/**
	 * The message is the common prefix followed by the host template, filled with the host name as
	 * its only argument.
	 */
	private String generateHostAlertMessage(Date startDate, Date endDate, String hostName, URL reportUrl, TimeZone tz) throws ParseException {
		if (tz != null) {
			startDate = DateUtil.convertTimeZone(startDate, tz, null);
			endDate = DateUtil.convertTimeZone(endDate, tz, null);
		}
		StringBuffer strbf = new StringBuffer(Strings.getString("QuartzAlertJob.ReportMsg.CommonPrefix"));
		strbf.append(Strings.getString("QuartzAlertJob.ReportMsg." + AlertType.HOST.toString(), new String[] {hostName}));
		return strbf.toString();
	}
	
	/**
	 * Builds the link and message, then saves, announces and optionally mails a HOST alert that
	 * carries the given conditions. Nothing is saved when StringUtil.defined rejects the message.
	 */
	private void fireHostAlert(Date startDate, Date endDate, long hostId, String hostName, String mgrUrl, DateFormat formatter, boolean sendEmail, TimeZone timezone, Set<AlertCondition> conditions) throws MalformedURLException, ServiceException, ParseException {
		if (getLogger().isTraceEnabled()) {
			getLogger().trace("Firing alert for host " + hostName + " for period " + startDate + " to " + endDate);
		}
		URL reportUrl = getHostReportUrl(formatter, startDate, endDate, hostId, mgrUrl);
		String alertMsg = generateHostAlertMessage(startDate, endDate, hostName, reportUrl, formatter.getTimeZone());
		if (StringUtil.defined(alertMsg)) {
			Alert alert = getDataObjectFactory().createAlert();
	        alert.setDate(new Date());
	        alert.setCategory(AlertCategory.HOST);
	        alert.setType(AlertType.HOST);
	        alert.setMessage(alertMsg);
	        alert.setReportUrl(reportUrl);
	        alert.setConditions(conditions);
	        // The factory may return any Alert, so one that is not a DefaultAlert is wrapped
	        // before saving. The local variable then holds whatever the service returned, and that
	        // object is what listeners and the email see.
	        alert = getAlertService().save(alert instanceof DefaultAlert ? (DefaultAlert)alert : new DefaultAlert(alert));
	        alertGenerated(startDate, endDate, null, alert, -1);
	        if (sendEmail) {
	            // The email goes out after the alert is saved and announced, so a missing from or
	            // to address throws here with the alert already stored.
	            sendEmailAlert("Host: " + hostName, alert, timezone);
	        }
		}
	}
		
	/**
	 * Gathers the twelve machine thresholds from the AlertJob wrapper and queries only when one of
	 * them is positive.
	 */
	private void checkMachineAlerts(AlertJob job, @SuppressWarnings("rawtypes") Map jobAttributes, Portal portal, int accumulationIntervalInMinutes, Date startTime, Date endTime, boolean sendEmail, TimeZone timezone) throws Exception{
		int minAppAvgCpu = job.getMinimumAverageCpuPercent();
		int minAppAvgMem = job.getMinimumAverageMemoryPercent();
		int minAvgPf = job.getMinimumAveragePageFault();
		int maxDiskUsagePercent = job.getMaximumDiskUsagePercent();
		int loginDelayCountThreshold = job.getLoginDelayCountThreshold();
		int loginDelayTimeThreshold = job.getLoginDelayTimeThresholdSeconds();
		double minVdiUxMachineCountThreshold = job.getMinimumUXRating();
		int cpuPercentThreshold = job.getMinimumAverageMachineCpuPercent();
		int cpuQueueThreshold = job.getMinimumAverageMachineCpuQueueLength();
		int memPercentThreshold = job.getMinimumAverageMachineMemoryPercent();
		int diskIopsThreshold = job.getMinimumDiskIOPS();
		int diskQueueThreshold = job.getMinimumDiskQueueLength();
		// The UX threshold is a double and is cast to int for this gate. A value such as 0.5
		// counts as 0 here, so when every other threshold is 0 no machine query runs.
		if (isOneValuePostive(new Integer[]{minAppAvgCpu, minAppAvgMem, minAvgPf, maxDiskUsagePercent, loginDelayCountThreshold, loginDelayTimeThreshold, (int)minVdiUxMachineCountThreshold, cpuPercentThreshold, cpuQueueThreshold, memPercentThreshold, diskIopsThreshold, diskQueueThreshold})) {
			fireMachineAlerts(portal, startTime, endTime, minAppAvgCpu, minAppAvgMem, minAvgPf, maxDiskUsagePercent, loginDelayCountThreshold, loginDelayTimeThreshold, minVdiUxMachineCountThreshold, cpuPercentThreshold, cpuQueueThreshold, memPercentThreshold, diskIopsThreshold, diskQueueThreshold, sendEmail, timezone);
		}
	}
	
	/**
	 * Sets each listed Calendar field of the date to 0 and returns the result; passing MINUTE,
	 * SECOND and MILLISECOND, for example, gives the start of that hour.
	 */
	private Date zeroDateField(Date date, int[] fields) {
		Calendar cal = DateUtil.getCalendar(date);
		for (int field : fields) cal.set(field, 0);
		return cal.getTime();
	}
	
	/**
	 * Runs on each Quartz firing. The accumulationIntervalInMinutes attribute is required,
	 * sendEmail defaults to false and the configured zone may be null. The checks run network,
	 * then machine, then host, and an exception from any of them skips the later checks and the
	 * final save of the job.
	 */
	@Override
	protected Object executeImpl() throws Exception {
		StorableJob job = getStorableJob();
		AlertJob alertJob = new DefaultAlertJob(job);
		@SuppressWarnings("rawtypes")
		Map jobAttributes = job.getAttributes();
		/*
		 * Get the accumulation interval to find the last one to use
		 */
		if (!jobAttributes.containsKey("accumulationIntervalInMinutes")) {
			// Thrown before any query, so a job without an interval produces no alerts at all.
			throw new IllegalArgumentException("Accumulation interval not specified with job");
		}
		// Must be whole minutes as text; a non-numeric value throws NumberFormatException before
		// any query.
		int accumulationIntervalInMinutes = Integer.parseInt(jobAttributes.get("accumulationIntervalInMinutes").toString());
		long intervalMilliseconds = accumulationIntervalInMinutes * 60 * 1000;
		if (getLogger().isTraceEnabled()) {
			getLogger().trace("Interval in milliseconds: " + intervalMilliseconds);
		}
		boolean sendEmail = false;
		if (jobAttributes.containsKey("sendEmail")) {
			// Boolean.parseBoolean yields true only for "true" in any letter case; "yes" or "1"
			// leave emails off.
			sendEmail = Boolean.parseBoolean(jobAttributes.get("sendEmail").toString());
		}
		// A null zone leaves every formatter of this run in the JVM default zone.
		TimeZone timezone = getTimezone();
				
		// The window is shifted back by one interval, so the most recent interval is left out: at
		// 12:00 with a 15 minute interval (900000 ms) it spans 11:30 to 11:45.
		Date endTime = new Date(System.currentTimeMillis() - intervalMilliseconds);
		Date startTime = new Date(endTime.getTime() - intervalMilliseconds);
		
		// The portal's invite URL is the base of every report link built in this run.
		Portal portal = getPortalDao().getPortal();
		
		if (getLogger().isDebugEnabled()) {
			getLogger().debug("Using records between: " + startTime + " and " + endTime + " for alert");
		}
		
		
		checkNetworkAlerts(job, jobAttributes, portal, accumulationIntervalInMinutes, startTime, endTime, sendEmail, timezone);
		
		checkMachineAlerts(alertJob, jobAttributes, portal, accumulationIntervalInMinutes, startTime, endTime, sendEmail, timezone);
		
		checkHostAlerts(alertJob, jobAttributes, portal, accumulationIntervalInMinutes, startTime, endTime, sendEmail, timezone);
		
		// Reached only when all three checks complete without throwing.
		getStorableJobDao().save(job);
		return "Successfully completed alerts";
	}
	
	/**
	 * Builds the per-process query, whose eight columns match the indices read in
	 * getMachineProcessAlertStatistics. The CPU and memory thresholds are compared against each
	 * returned row in getMachineProcessAlertStatistics.
	 */
	private Report createMachineProcessAlertReport(Date startTime, Date endTime, int minAvgCpu, int minAvgMem) {
        Report report = new DefaultReport();
        report.setType(ReportType.PROCESS_STATISTICS);
        report.setColumns(new ReportField[]{
                ReportField.PROCESS_STATS_NODE_NAME,
                ReportField.PROCESS_STATS_NODE_ID,
                ReportField.PROCESS_STATS_START_TIME,
                ReportField.PROCESS_STATS_END_TIME,
                ReportField.PROCESS_STATS_NAME,
                ReportField.PROCESS_STATS_PID,
                ReportField.PROCESS_STATS_AVERAGE_PERCENT_CPU_USED,
                ReportField.PROCESS_STATS_AVERAGE_PERCENT_MEMORY_USED
        });
        
        // this will hold the OR groups
        Collection<Groupable> parameters = new ArrayList<Groupable>(3);
        
        ReportParameterGroup orGroup = new ReportParameterGroup();
        orGroup.setGroupingOperator(ReportParameterGroupingOperator.OR);
        orGroup.setParameters(parameters);

        // A record matches when its start or its end lies in the window: a record from 11:40 to
        // 11:50 matches a window of 11:30 to 11:45 through its start time.
        ReportParameterGroup timeGroup = ReportParameterGroupFactory.createSimpleOrReportParameterGroup(
                ReportParameterFactory.createBetweenReportParameter(ReportField.PROCESS_STATS_START_TIME, new Date[]{startTime, endTime}),
                ReportParameterFactory.createBetweenReportParameter(ReportField.PROCESS_STATS_END_TIME, new Date[]{startTime, endTime}));
                
        report.setParameters(ReportParameterGroupFactory.createSimpleAndReportParameterGroup(timeGroup, orGroup));
        return report;
    }
	
	/**
	 * Builds the login query. It keeps first records of logins whose login time falls in the
	 * window, whose start or end lies in the window, and whose delay is at least the threshold.
	 * Its seven columns match the indices read in getMachineLoginAlertStatistics.
	 */
	private Report createMachineLoginAlertReport(Date startTime, Date endTime, int loginDelayTimeThreshold) {
        Report report = new DefaultReport();
        report.setType(ReportType.LOGIN_STATISTICS);
        report.setColumns(new ReportField[]{
                ReportField.LOGIN_STATS_NODE_NAME,
                ReportField.LOGIN_STATS_NODE_ID,
                ReportField.LOGIN_STATS_START_TIME,
                ReportField.LOGIN_STATS_END_TIME,
                ReportField.LOGIN_STATS_USER_NAME,
                ReportField.LOGIN_STATS_NAME,
                ReportField.LOGIN_STATS_LOGIN_DELAY
        });
        
        ReportParameterGroup rpg = new ReportParameterGroup();
        rpg.setGroupingOperator(ReportParameterGroupingOperator.AND);
        rpg.setParameters(new ArrayList<Groupable>(3));
        rpg.getParameters().add(ReportParameterGroupFactory.createSimpleOrReportParameterGroup(
                ReportParameterFactory.createBetweenReportParameter(ReportField.LOGIN_STATS_END_TIME, new Date[]{startTime, endTime}),
                ReportParameterFactory.createBetweenReportParameter(ReportField.LOGIN_STATS_START_TIME, new Date[]{startTime, endTime})));
        rpg.getParameters().add(ReportParameterFactory.createBetweenReportParameter(ReportField.LOGIN_STATS_LOGIN_TIME, new Date[]{startTime, endTime}));
        rpg.getParameters().add(ReportParameterFactory.createEqualsReportParameter(ReportField.LOGIN_STATS_FIRST_RECORD, true));
        // The threshold is in seconds and the column in milliseconds: 30 becomes 30000, and a
        // delay of exactly 30000 ms qualifies because this comparison is inclusive.
        rpg.getParameters().add(ReportParameterFactory.createGreaterThanOrEqualsReportParameter(ReportField.LOGIN_STATS_LOGIN_DELAY, loginDelayTimeThreshold * 1000));
        report.setParameters(rpg);
        return report;
    }
	
	/**
	 * Only the time filter is placed in this query; the usage, IOPS and queue thresholds are
	 * compared against each row in getMachinePartitionAlertStatistics, which reads the eleven
	 * columns by index.
	 */
	private Report createMachinePartitionAlertReport(Date startTime, Date endTime, int diskUsageThreshold, int diskIopsThreshold, int diskQueueThreshold) {
        Report report = new DefaultReport();
        report.setType(ReportType.PARTITION_STATISTICS);
        report.setColumns(new ReportField[]{
                ReportField.PARTITION_STATS_NODE_NAME,
                ReportField.PARTITION_STATS_NODE_ID,
                ReportField.PARTITION_STATS_START_TIME,
                ReportField.PARTITION_STATS_END_TIME,
                ReportField.PARTITION_STATS_DATASTORE_ID,
                ReportField.PARTITION_STATS_DATASTORE_NAME,
                ReportField.PARTITION_STATS_NAME,
                ReportField.PARTITION_STATS_AVERAGE_SIZE_USED,
                ReportField.PARTITION_STATS_SIZE,
                ReportField.PARTITION_STATS_TOTAL_PEAK_IOPS,
                ReportField.PARTITION_STATS_PEAK_DISK_QUEUE
        });
        
        ReportParameterGroup rpg = new ReportParameterGroup();
        report.setParameters(rpg);
        rpg.setGroupingOperator(ReportParameterGroupingOperator.AND);
        rpg.setParameters(new ArrayList<Groupable>());
        rpg.getParameters().add(ReportParameterGroupFactory.createSimpleOrReportParameterGroup(
                ReportParameterFactory.createBetweenReportParameter(ReportField.PARTITION_STATS_START_TIME, new Date[]{startTime, endTime}),
                ReportParameterFactory.createBetweenReportParameter(ReportField.PARTITION_STATS_END_TIME, new Date[]{startTime, endTime})));
        return report;
    }
	
	/**
	 * Creates an in-memory report for one node and period that holds a fresh DefaultNode with only
	 * the id and name; it carries values for the alert message and link.
	 */
	private SummaryReport createTemporarySummaryReport(int nodeId, String nodeName, Date startTime, Date endTime) {
		SummaryReport nodeReport = new SummaryReport();
        Node node = new DefaultNode();
        node.setId(nodeId);
        node.setName(nodeName);
        nodeReport.setNode(node);
        nodeReport.setStartDate(startTime);
        nodeReport.setEndDate(endTime);
        return nodeReport;
	}
	
	/**
	 * Appends one process entry to the node's report, creating the list on first use. A CPU or
	 * memory value above zero sets the matching condition, which relies on the caller passing 0
	 * for a metric that did not breach.
	 */
	private void addMachineAlertApplicationStatistics(SummaryReportAlert reportAlert, String processName, int processId, double avgCpu, double avgMem) {
        /*
         * Query returns details about the application
         */
        if (reportAlert.report.getApplicationStatistics() == null) {
        	Collection<ApplicationStatistics> appStats = new ArrayList<ApplicationStatistics>();
            reportAlert.report.setApplicationStatistics(appStats);
        }
        ApplicationStatistics appStat = new ApplicationStatistics();
        appStat.setName(processName);
        appStat.setPid(processId);
        
        if(avgCpu > 0) {
            reportAlert.conditions.add(AlertCondition.APPLICATION_CPU_EXCEEDED);
        }
        appStat.setUserAverageCpu(avgCpu);
        
        if(avgMem > 0) {
            reportAlert.conditions.add(AlertCondition.APPLICATION_MEMORY_EXCEEDED);

        }
        appStat.setAverageMemory(avgMem);
        
        reportAlert.report.getApplicationStatistics().add(appStat);
    }
	
	/**
	 * Finds or creates the SummaryReportAlert for a node and period. The key is the node id and
	 * then the end date alone, so two rows with the same node and end date but different start
	 * dates share one entry and keep the start date of the first. The inner maps are TreeMaps, so
	 * a node's periods are visited in ascending end-date order when alerts fire.
	 */
	private SummaryReportAlert getMapForNodeAndDate(int nodeId, String nodeName, Date startDate, Date endDate, Map<Integer, Map<Date, SummaryReportAlert>> nodeValuesMap) {
        Map<Date, SummaryReportAlert> mapForNode = nodeValuesMap.get(nodeId);
        if (mapForNode == null) {
            /**
             * Sort by end date
             */
            mapForNode = new TreeMap<Date, SummaryReportAlert>();
            nodeValuesMap.put(nodeId, mapForNode);
        }
        // reuse or create the report for this end date
        SummaryReportAlert nodeReport = mapForNode.get(endDate);
        if (nodeReport == null) {
            nodeReport = new SummaryReportAlert();
            nodeReport.report = createTemporarySummaryReport(nodeId, nodeName, startDate, endDate);
            nodeReport.conditions = Sets.newHashSet();
            mapForNode.put(endDate, nodeReport);
        }
        return nodeReport;
    }
	
	/**
	 * Runs the process query and files each breaching process under its node and period in
	 * nodeValuesMap; rows under both thresholds add nothing.
	 */
	private void getMachineProcessAlertStatistics(Date startTime, Date endTime, Map<Integer, Map<Date, SummaryReportAlert>> nodeValuesMap, int minAvgCpu, int minAvgMem) {
        /*
         * Now run a report for machine process alerts
         */
        Report processReport = createMachineProcessAlertReport(startTime, endTime, minAvgCpu, minAvgMem);
        ReportResult processReportResult = reportDao.runReport(processReport);
        List<List> records = (List<List>) processReportResult.getResult();
        Iterator<List> i = records.iterator();
        while (i.hasNext()) {
            List values = i.next();
            if (values.size() != 8) {
                throw new IncorrectResultSetColumnCountException("Invalid results returned for machine alert counts", 8, values.size());
            }
            String nodeName = (String)values.get(0);
            // The casts fix the expected column types: a node id that is not a Long or a PID that
            // is not an Integer throws ClassCastException.
            int nodeId = ((Long)values.get(1)).intValue();
            Date resStartTime = (Date)values.get(2);
            Date resEndTime = (Date)values.get(3);
            String processName = (String)values.get(4);
            int processId = (Integer)values.get(5);
            Double cpuAvg = (Double) values.get(6);
            Double memAvg = (Double) values.get(7);
            
            if (getLogger().isDebugEnabled()) {
                getLogger().debug("Machine process alert stats:  Node name = " + nodeName + ", node id = " + nodeId + ", process name = " + processName + ", start time = " + resStartTime + " ,end time = " + resEndTime + ", PID = " + processId + ", avg cpu = " + cpuAvg + ", mem avg = " + memAvg);
            }
            
            // A null average or a threshold of 0 rules that metric out. For example, a CPU
            // threshold of 50 and a memory threshold of 0, with averages 62.5 and 90.0, give CPU
            // true and memory false, since the memory check is off.
            boolean exceededMinAvgCpu = cpuAvg != null && minAvgCpu > 0 && cpuAvg > minAvgCpu,
           		 exceededMinAvgMem = memAvg != null && minAvgMem > 0 && memAvg > minAvgMem;
            if (exceededMinAvgCpu || exceededMinAvgMem) {
                SummaryReportAlert nodeReport = getMapForNodeAndDate(nodeId, nodeName, resStartTime, resEndTime, nodeValuesMap);
                // Passing 0 for the metric that did not breach keeps
                // addMachineAlertApplicationStatistics from setting that metric's condition.
                addMachineAlertApplicationStatistics(nodeReport, processName, processId, exceededMinAvgCpu ? cpuAvg : 0, exceededMinAvgMem ? memAvg : 0);
            }
        } // end while results
    }
	
	/**
	 * Every returned row already meets the delay threshold through the query, so each one is filed
	 * under its node and period with no further check.
	 */
	private void getMachineLoginAlertStatistics(Date startTime, Date endTime, Map<Integer, Map<Date, SummaryReportAlert>> nodeValuesMap, int loginDelayTimeThreshold) {
		Report loginResult = createMachineLoginAlertReport(startTime, endTime, loginDelayTimeThreshold);
		ReportResult partitionReportResult = reportDao.runReport(loginResult);
		for (List row : (List<List>) partitionReportResult.getResult()) {
			String nodeName = (String)row.get(0);
			Long nodeId = (Long)row.get(1);
			Date resStartTime = (Date)row.get(2);
			Date resEndTime = (Date)row.get(3);
			String userName = (String)row.get(4);
			String loginName = (String)row.get(5);
			Float loginDelayMs = ((Number)row.get(6)).floatValue();
			
			if (getLogger().isDebugEnabled()) {
                getLogger().debug("Machine login alert usage result.  Node name = " + nodeName + ", id = " + nodeId + ", start time = " + resStartTime + ", end time = " + resEndTime + ", user name = " + userName + ", login name = " + loginName + ", login delay (ms) = " + loginDelayMs );
            }
			SummaryReportAlert nodeReport = getMapForNodeAndDate(nodeId.intValue(), nodeName, resStartTime, resEndTime, nodeValuesMap);
			addMachineAlertLoginStatistics(nodeReport, loginName, userName, loginDelayMs);
		}
        
	}
	
	/**
	 * Runs the partition query and, for rows that breach any enabled threshold, records the
	 * conditions and a partition entry under the node and period. Rows with no breach create no
	 * entry.
	 */
	private void getMachinePartitionAlertStatistics(Date startTime, Date endTime, Map<Integer, Map<Date, SummaryReportAlert>> nodeValuesMap, int maxDiskUsagePercent, int diskIopsThreshold, int diskQueueThreshold) {
		Report partitionReport = createMachinePartitionAlertReport(startTime, endTime, maxDiskUsagePercent, diskIopsThreshold, diskQueueThreshold);
		ReportResult partitionReportResult = reportDao.runReport(partitionReport);
		for (List row : (List<List>) partitionReportResult.getResult()) {
			String nodeName = (String)row.get(0);
			Long nodeId = (Long)row.get(1);
			Date resStartTime = (Date)row.get(2);
			Date resEndTime = (Date)row.get(3);
			Long dsId = (Long)row.get(4);
			String dsName = (String)row.get(5);
			String name = (String)row.get(6);
			Double avgDiskUsed = (Double)row.get(7);
			Long avgDiskSize = (Long)row.get(8);
			// Peak values that are null or not numbers become 0 through getFloatValue, and 0 never
			// exceeds a positive threshold.
			Float peakDiskIops = getFloatValue(row.get(9));
			Float peakDiskQueue = getFloatValue(row.get(10));
			
			if (getLogger().isDebugEnabled()) {
                getLogger().debug("Machine partition alert usage result.  Node name = " + nodeName + ", id = " + nodeId + ", start time = " + resStartTime + ", end time = " + resEndTime + ", datastore name = " + dsName + ", datastore id = " + dsId + ", name = " + name + ", avg used = " + avgDiskUsed + ", avg size = " + avgDiskSize + ", peak disk iops = " + peakDiskIops + ", peak disk queue = " + peakDiskQueue);
            }

			Set<AlertCondition> conditions = Sets.newHashSet();
			if (maxDiskUsagePercent > 0) {
				// Usage is average used over size, times 100, in double arithmetic: 80.0 used of a
				// size of 100 gives 80, which exceeds 75 and adds DISK_SPACE_EXCEEDED. A null used
				// or size value throws NullPointerException on unboxing.
				if ((avgDiskUsed/avgDiskSize) * 100 > maxDiskUsagePercent) conditions.add(AlertCondition.DISK_SPACE_EXCEEDED);
			}
			if (diskIopsThreshold > 0) {
				if (peakDiskIops > diskIopsThreshold) conditions.add(AlertCondition.DISK_IOPS_EXCEEDED);
			}
			if (diskQueueThreshold > 0) {
				if (peakDiskQueue > diskQueueThreshold) conditions.add(AlertCondition.DISK_QUEUE_EXCEEDED);
			}		
			if (conditions.size() > 0) {
				SummaryReportAlert nodeReport = getMapForNodeAndDate(nodeId.intValue(), nodeName, resStartTime, resEndTime, nodeValuesMap);
				nodeReport.conditions.addAll(conditions);
				addMachineAlertPartitionStatistics(nodeReport.report, name, dsId, dsName, avgDiskUsed, avgDiskSize, peakDiskIops, peakDiskQueue);
			}
		}
	}

	/**
	 * Appends one login entry and always adds LOGIN_DELAY_EXCEEDED, because the only caller passes
	 * rows that already met the delay threshold.
	 */
	private void addMachineAlertLoginStatistics(SummaryReportAlert reportAlert, String loginName, String userName, Float loginDelayms) {
        /*
         * Query returns details about the user login
         */
        if (reportAlert.report.getLoginStatistics() == null) {
            reportAlert.report.setLoginStatistics(new ArrayList<LoginStatistics>());
        }
        LoginStatistics loginStats = new LoginStatistics();
        loginStats.setName(loginName);
        // A User is attached only when a user name is defined; generateLoginDelayAlertMessage
        // falls back to the login name when there is none.
        if (StringUtil.defined(userName)) {
        	User user = getDataObjectFactory().createUser();
        	user.setName(userName);
        	loginStats.setUser(user);
        }
        reportAlert.conditions.add(AlertCondition.LOGIN_DELAY_EXCEEDED);
        loginStats.setLoginDelayMs(loginDelayms);
        
        reportAlert.report.getLoginStatistics().add(loginStats);
    }
	
	/**
	 * Adds one partition entry to the node's report. All partitions of a report share the single
	 * DiskStatistics created on first use, which is why the entry is added to the first element.
	 */
	private void addMachineAlertPartitionStatistics(SummaryReport report, String partitionName, Long datastoreId, String datastoreName, Double partUsed, Long partSize, Float peakDiskIops, Float peakDiskQueue) {
		if (getLogger().isDebugEnabled()) {
			getLogger().debug("Adding storage alert, node {}, partition {}, datastore id {}, datastore name {}, size {}, used {}, peak iops {}, peak queue {}", report.getNode().getName(), partitionName, datastoreId, datastoreName, partSize, partUsed, peakDiskIops, peakDiskQueue);
		}
		if (report.getDiskStatistics() == null) {
			Collection<DiskStatistics> diskStatistics = new ArrayList<DiskStatistics>();
			DiskStatistics diskStat = new DiskStatistics();
			diskStat.setPartitionStatistics(new ArrayList<PartitionStatistics>());
			diskStatistics.add(diskStat);
			report.setDiskStatistics(diskStatistics);
		}
		PartitionStatistics partStat = new PartitionStatistics();
		partStat.setName(partitionName);
		partStat.setAverageSizeUsed(partUsed.doubleValue());
		partStat.setTotalSizeAllocated(partSize);
		partStat.setPeakSizeUsed(peakDiskIops.longValue());
		partStat.setQueueStatistics(new QueueStatistics());
		partStat.getQueueStatistics().setPeakUsed(peakDiskQueue.doubleValue());
		report.getDiskStatistics().iterator().next().getPartitionStatistics().add(partStat);
	}

	/**
	 * Inclusive at both ends: with a start of 11:30 and an end of 11:45, exactly 11:45 counts as
	 * between.
	 */
	private boolean isDateBetween(Date ref, Date start, Date end) {
		return ref.getTime() >= start.getTime() && ref.getTime() <= end.getTime();
	}
	
	/**
	 * Copies the report's login entries into a per-node set in nodeDelayedLoginStatsMap and counts
	 * them for the log. Nothing is recorded when the delay threshold is 0 or the report has no
	 * login list.
	 */
	private void updateDelayedLoginStatistics(Map<Node, Set<LoginStatistics>> nodeDelayedLoginStatsMap, Date startTime, Date endTime, SummaryReport summaryReport, int loginDelayTimeThreshold) {
		if (getLogger().isDebugEnabled()) {
			getLogger().debug("Finding delayed logins for summary report: " + summaryReport);
		}
		int numLoginsDelayed = 0;
		if (loginDelayTimeThreshold > 0) {
			Collection<LoginStatistics> reportLoginStats = summaryReport.getLoginStatistics();
			if (reportLoginStats != null) {
				for (LoginStatistics loginStat : reportLoginStats) {
					if (getLogger().isDebugEnabled()) {
						getLogger().debug("Login " + loginStat + " was delayed.  Recording");
					}
					// Each node's set is created on first use; an entry equal to one already in
					// the set is not added again, so it is counted once in the total that
					// fireMachineAlerts computes.
					Set<LoginStatistics> delayedLoginStatsForNode = nodeDelayedLoginStatsMap.get(summaryReport.getNode());
					if (delayedLoginStatsForNode == null) {
						delayedLoginStatsForNode = new HashSet<LoginStatistics>();
						nodeDelayedLoginStatsMap.put(summaryReport.getNode(), delayedLoginStatsForNode);
					}
					delayedLoginStatsForNode.add(loginStat);
					numLoginsDelayed++;
				}
			}
		}
		if (getLogger().isDebugEnabled()) {
			getLogger().debug(numLoginsDelayed + " logins were delayed in report");
		}
	}
	
	/**
	 * Builds the summary query: nine columns read by index in
	 * getMachineSummaryReportAlertStatistics, rows whose start or end lies in the window.
	 */
	private Report createMachineSummaryReportAlertReport(Date startTime, Date endTime) {
		Report report = new DefaultReport();
		report.setType(ReportType.SUMMARY_REPORTS);
		report.setColumns(new ReportField[] {
				ReportField.SUMMARY_REPORT_START_TIME,
				ReportField.SUMMARY_REPORT_END_TIME,
				ReportField.SUMMARY_REPORT_MACHINE_ID,
				ReportField.SUMMARY_REPORT_MACHINE_NAME,
				ReportField.SUMMARY_REPORT_AVERAGE_VDI_UX,
				ReportField.SUMMARY_REPORT_MAX_CPU,
				ReportField.SUMMARY_REPORT_MAX_CPU_QUEUE_LENGTH,
				ReportField.SUMMARY_REPORT_MAX_MEMORY_USED_PERCENT,
				ReportField.SUMMARY_REPORT_MAX_AVERAGE_PAGE_FAULT_COUNT            
		});
		ReportParameterGroup rpg = new ReportParameterGroup();
		report.setParameters(rpg);
		rpg.setGroupingOperator(ReportParameterGroupingOperator.AND);
		rpg.setParameters(new ArrayList<Groupable>());
		rpg.getParameters().add(ReportParameterGroupFactory.createSimpleOrReportParameterGroup(
                ReportParameterFactory.createBetweenReportParameter(ReportField.SUMMARY_REPORT_START_TIME, new Date[]{startTime, endTime}),
                ReportParameterFactory.createBetweenReportParameter(ReportField.SUMMARY_REPORT_END_TIME, new Date[]{startTime, endTime})));
		return report;
	}
	
	/**
	 * Null or non-Number values become 0; any Number gives its float value.
	 */
	private float getFloatValue(Object obj) {
		return (obj != null && obj instanceof Number) ? ((Number)obj).floatValue() : 0;
	}
	
	/**
	 * Reads the machine summary rows into a fresh node/period map. Breaches of CPU, CPU queue,
	 * memory and page faults are marked against peak values, and machines with a poor UX rating
	 * are counted. The UX condition survives only when more machines than the threshold are poor.
	 * The process, partition and login steps add to the map this returns.
	 */
	private Map<Integer, Map<Date, SummaryReportAlert>> getMachineSummaryReportAlertStatistics(Date startTime, Date endTime, double minVdiUxMachineCountThreshold, int cpuPercentThreshold, int cpuQueueThreshold, int memPercentThreshold, int pfThreshold) {
		if (getLogger().isDebugEnabled()) {
			getLogger().debug("Searching for min " + minVdiUxMachineCountThreshold + " machines that have poor vdi ux, cpu percent > " + cpuPercentThreshold + ", cpu queue > " + cpuQueueThreshold + " between " + startTime + " and " + endTime);
		}
		Map<Integer, Map<Date, SummaryReportAlert>> nodeValuesMap = new HashMap<Integer, Map<Date, SummaryReportAlert>>();
    	int totalPoorCount = 0;
		// With every summary threshold at 0 the query is skipped and an empty map is returned,
		// which the later steps then fill.
		if (minVdiUxMachineCountThreshold > 0 || cpuPercentThreshold > 0 || cpuQueueThreshold > 0 || memPercentThreshold > 0 || pfThreshold > 0) {
	    	Report summaryReportReport = createMachineSummaryReportAlertReport(startTime, endTime);
			ReportResult summaryReportResult = reportDao.runReport(summaryReportReport);
			for (List row : (List<List>) summaryReportResult.getResult()) {
				Date resStartTime = (Date) row.get(0);
	            Date resEndTime = (Date) row.get(1);
	            Integer nodeId = ((Number) row.get(2)).intValue();
	            String nodeName = (String) row.get(3);
	            Float avgVdiUx = getFloatValue(row.get(4));
	            Float peakCpuPercent = getFloatValue(row.get(5));
	            Float peakCpuQueue = getFloatValue(row.get(6));
	            Float peakMemPercent = getFloatValue(row.get(7));
	            Float peakPfCount = getFloatValue(row.get(8));
	            if (getLogger().isTraceEnabled()) {
					getLogger().trace("Found machine " + nodeName + " with avg vdi ux of " + avgVdiUx + ", peak cpu percent: " + peakCpuPercent + ", peak cpu queue: " + peakCpuQueue + ", peak mem percent: " + peakMemPercent + ", peak pf count: " + peakPfCount);
				}
	            // Every summary row gets an entry, breached or not. An entry left with no
	            // conditions yields a null message and is skipped in fireMachineAlert.
	            SummaryReportAlert nodeReport = getMapForNodeAndDate(nodeId, nodeName, resStartTime, resEndTime, nodeValuesMap);
	            
	            // A missing rating is stored as 0 by getFloatValue, which the check below counts
	            // as poor.
	            nodeReport.report.setVdiUxOverallRating(avgVdiUx.doubleValue());
	            
	            // Peaks are compared strictly: a peak CPU of exactly 80 against a threshold of 80
	            // adds nothing.
	            if (cpuPercentThreshold > 0 && peakCpuPercent > cpuPercentThreshold) {
	            	nodeReport.conditions.add(AlertCondition.CPU_PERCENT_EXCEEDED);
	            	nodeReport.report.setUserCpuStatistics(new CpuStatistics());
	            	nodeReport.report.getUserCpuStatistics().setPeakUsed(peakCpuPercent.doubleValue());
	            }
	            if (cpuQueueThreshold > 0 && peakCpuQueue > cpuQueueThreshold) {
	            	nodeReport.conditions.add(AlertCondition.CPU_QUEUE_EXCEEDED);
	            	nodeReport.report.setCpuQueueStatistics(new QueueStatistics());
	            	nodeReport.report.getCpuQueueStatistics().setPeakUsed(peakCpuQueue.doubleValue());
	            }
	            if (memPercentThreshold > 0 && peakMemPercent > memPercentThreshold) {
	            	nodeReport.conditions.add(AlertCondition.MEMORY_PERCENT_EXCEEDED);
	            	nodeReport.report.setMemoryStatistics(new MemoryStatistics());
	            	nodeReport.report.getMemoryStatistics().setPeakUsed(peakMemPercent.doubleValue());
	            }
	            if (pfThreshold > 0 && peakPfCount > pfThreshold) {
	            	nodeReport.conditions.add(AlertCondition.PAGE_FAULTS_EXCEEDED);
	            	nodeReport.report.setSwapStatistics(new SwapStatistics());
	            	nodeReport.report.getSwapStatistics().setPageFaultStatistics(new PageFaultStatistics());
	            	nodeReport.report.getSwapStatistics().getPageFaultStatistics().setPeakUsed(peakPfCount.doubleValue());
	            }
	            /**
	             * Check to see if there is a condition met
	             */
	            if (minVdiUxMachineCountThreshold > 0 && nodeReport.report.getVdiUxOverallRating() != null) {
	            	// Ratings below 1.75 count as poor; the threshold value sets how many poor
	            	// machines are needed, not the rating cut-off.
	            	if (nodeReport.report.getVdiUxOverallRating() < 1.75) {
	            		nodeReport.conditions.add(AlertCondition.UX_RATING_EXCEEDED);
	            		totalPoorCount++;
	            	}
	            }
			}
			
		}

		if (getLogger().isDebugEnabled()) {
			getLogger().debug("Total of " + totalPoorCount + " machines found with poor VDI ux");
		}
		// Strictly more poor machines than the threshold are needed. With a threshold of 3, three
		// poor machines clear the UX condition and rating from every entry, while four keep them;
		// with a threshold of 0 and no poor machine the ratings are cleared as well.
		if (totalPoorCount <= minVdiUxMachineCountThreshold) {
			if (getLogger().isTraceEnabled()) {
				getLogger().trace("Minimum VDI ux count not reached.  Clearing previous values");
			}
			for (Map<Date, SummaryReportAlert> reportMap : nodeValuesMap.values()) {
				for (SummaryReportAlert reportAlert : reportMap.values()) {
					reportAlert.conditions.remove(AlertCondition.UX_RATING_EXCEEDED);
					reportAlert.report.setVdiUxOverallRating(null);
				}
			}
		}
		return nodeValuesMap;
	}
	
	/**
	 * Builds the node/period map in a fixed order: summary values first, then processes, then
	 * partitions and logins when enabled. It fires one machine alert per entry, then totals
	 * delayed logins across nodes and fires a single login-delay alert when the count threshold is
	 * exceeded.
	 */
	private void fireMachineAlerts(Portal portal, Date startTime, Date endTime, int minAppAvgCpu, int minAppAvgMem, int minAvgPf, int maxDiskUsagePercent, int loginDelayCountThreshold, int loginDelayTimeThreshold, double minVdiUxMachineCountThreshold, int cpuPercentThreshold, int cpuQueueThreshold, int memPercentThreshold, int diskIopsThreshold, int diskQueueThreshold, boolean sendEmail, TimeZone timezone) throws MalformedURLException, ParseException, ServiceException {
		DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT);
		if (timezone != null) {
			formatter.setTimeZone(timezone);
		}
        Map<Integer, Map<Date, SummaryReportAlert>> nodeValuesMap = getMachineSummaryReportAlertStatistics(startTime, endTime, minVdiUxMachineCountThreshold, cpuPercentThreshold, cpuQueueThreshold, memPercentThreshold, minAvgPf);
        
        getMachineProcessAlertStatistics(startTime, endTime, nodeValuesMap, minAppAvgCpu, minAppAvgMem);
        
        /**
         * Find partition usage that has exceeded the 
         * max disk usage percent
         */
        if (maxDiskUsagePercent > 0 || diskIopsThreshold > 0 || diskQueueThreshold > 0) {
        	getMachinePartitionAlertStatistics(startTime, endTime, nodeValuesMap, maxDiskUsagePercent, diskIopsThreshold, diskQueueThreshold);
        }
        
        /**
         * Check for login delays
         */
        if (loginDelayCountThreshold > 0) {
        	// Login rows are fetched only when the count threshold is set. The per-node machine
        	// messages do not describe login delay, since generateMachineAlertMessage has no case
        	// for LOGIN_DELAY_EXCEEDED.
        	getMachineLoginAlertStatistics(startTime, endTime, nodeValuesMap, loginDelayTimeThreshold);
        }
        // Collects delayed logins per node across all entries for the aggregate login-delay alert.
        Map<Node, Set<LoginStatistics>> nodeDelayedLoginStatsMap = new HashMap<Node, Set<LoginStatistics>>();
        /*
         * Now see if we need to fire alerts
         */
        String mgrUrl = portal.getInviteUrl();
        if (nodeValuesMap.size() > 0) {
            for (Map<Date, SummaryReportAlert> reportMap : nodeValuesMap.values()) {
                for (SummaryReportAlert summaryReportAlert : reportMap.values()) {
                	fireMachineAlert(startTime, endTime, mgrUrl, formatter, summaryReportAlert, sendEmail, timezone);
                	// Called for every entry, including those for which fireMachineAlert saved
                	// nothing, so entries that hold only login delays still reach the aggregate
                	// count.
                	updateDelayedLoginStatistics(nodeDelayedLoginStatsMap, startTime, endTime, summaryReportAlert.report, loginDelayTimeThreshold);
                }
            }
        }
        int totalNumDelayedLogins = 0;
        for (Set<LoginStatistics> loginStatSet : nodeDelayedLoginStatsMap.values()) {
        	totalNumDelayedLogins += loginStatSet.size();
        }
        if (getLogger().isDebugEnabled()) {
			getLogger().debug(totalNumDelayedLogins + " delayed logins found.");
		}
        // The comparison is strict: with a count threshold of 5, six delayed logins fire the alert
        // and five do not. A delay time threshold of 0 leaves the map empty, so no alert fires
        // then.
        if (loginDelayCountThreshold > 0 && totalNumDelayedLogins > loginDelayCountThreshold) {
        	if (getLogger().isDebugEnabled()) {
    			getLogger().debug("Threshold of " + loginDelayCountThreshold + " exceeded");
    		}
        	fireLoginDelayAlert(startTime, endTime, mgrUrl, formatter, totalNumDelayedLogins, loginDelayCountThreshold, nodeDelayedLoginStatsMap, sendEmail, timezone);
        }
	}
	
	/**
	 * Builds the common prefix, then a header with the total and the threshold, then one fragment
	 * per delayed login separated by ", ". Each fragment names the user (or the login name), the
	 * node and the delay in ms, and node order follows the HashMap, so it is not fixed.
	 */
	private String generateLoginDelayAlertMessage(Date alertStartTime, Date alertEndTime, int total, int threshold, Map<Node, Set<LoginStatistics>> nodeDelayedLoginStatsMap, TimeZone tz) throws ParseException {
		if (tz != null) {
			alertStartTime = DateUtil.convertTimeZone(alertStartTime, tz, null);
			alertEndTime = DateUtil.convertTimeZone(alertEndTime, tz, null);
		}
		StringBuffer strbf = new StringBuffer(Strings.getString("QuartzAlertJob.ReportMsg.CommonPrefix"));
		strbf.append(Strings.getString("QuartzAlertJob.ReportMsg." + AlertType.MACHINE.toString() + ".LoginDelayPrefix", new Object[] {
				total, threshold
		}));
		int statCount = 0;
		for (Node node : nodeDelayedLoginStatsMap.keySet()) {
			for (LoginStatistics loginStat : nodeDelayedLoginStatsMap.get(node)) {
				if (statCount > 0) strbf.append(", ");
				strbf.append(Strings.getString("QuartzAlertJob.ReportMsg." + AlertType.MACHINE.toString() + ".LoginDelayUserMachine", new Object[] {
						(loginStat.getUser() != null) ? loginStat.getUser().getName() : loginStat.getName(), node.getName(), loginStat.getLoginDelayMs()
				}));
				statCount++;
			}
		}
		return strbf.toString();
	}
	
	/**
	 * Saves one MACHINE alert that carries only LOGIN_DELAY_EXCEEDED and no report link, so its
	 * email uses the no-report template.
	 */
	private void fireLoginDelayAlert(Date alertStartTime, Date alertEndTime, String mgrUrl, DateFormat formatter, int total, int threshold, Map<Node, Set<LoginStatistics>> nodeDelayedLoginStatsMap, boolean sendEmail, TimeZone timezone) throws ParseException, ServiceException {
		if (getLogger().isDebugEnabled()) {
			getLogger().debug("Firing login-delay alerts");
		}
		String alertMsg = generateLoginDelayAlertMessage(alertStartTime, alertEndTime, total, threshold, nodeDelayedLoginStatsMap, formatter.getTimeZone());
		Alert alert = getDataObjectFactory().createAlert();
        alert.setDate(new Date());
        alert.setCategory(AlertCategory.MACHINE);
        alert.setType(AlertType.MACHINE);
        alert.setMessage(alertMsg);
        alert.setConditions(Sets.newHashSet(AlertCondition.LOGIN_DELAY_EXCEEDED));
        alert = getAlertService().save(alert instanceof DefaultAlert ? (DefaultAlert)alert : new DefaultAlert(alert));
        alertGenerated(alertStartTime, alertEndTime, null, alert, -1);
        if (sendEmail) {
            sendEmailAlert("Excessive login delays", alert, timezone);
        }
	}
	
	/**
	 * Uses the same zone swap as the host link; the machine template also receives the node id as
	 * its fifth argument.
	 */
	private URL getMachineReportUrl(DateFormat formatter, Date startTime, Date endTime, long nodeId, String mgrAddress) throws MalformedURLException {
		TimeZone formatterTz = formatter.getTimeZone();
		try {
			formatter.setTimeZone(TimeZone.getDefault());
			return new URL(Strings.getString("QuartzAlertJob.ReportUrl." + AlertType.MACHINE.toString(), new Object[] {
					mgrAddress, getMachineReportPath(), startTime.getTime(), endTime.getTime(), nodeId
			}));
		} finally {
			formatter.setTimeZone(formatterTz);
		}
	}
	
	/**
	 * Builds the message from one fragment per recognised condition, then the common suffix with
	 * the window, the node name and the report's own period. Conditions outside the switch, such
	 * as LOGIN_DELAY_EXCEEDED or SWAP_PERCENT_EXCEEDED, add no fragment; when none is recognised
	 * it returns null and no alert is saved. Fragment order follows the condition set's iteration
	 * order, and tz is formatter.getTimeZone(), so it is the configured zone or the JVM default.
	 */
	private String generateMachineAlertMessage(Date alertStartTime, Date alertEndTime, SummaryReportAlert reportAlert, URL reportUrl, TimeZone tz) throws ParseException {
		Date reportStartTime = reportAlert.report.getStartDate();
		Date reportEndTime = reportAlert.report.getEndDate();
		if (tz != null) {
			alertStartTime = DateUtil.convertTimeZone(alertStartTime, tz, null);
			alertEndTime = DateUtil.convertTimeZone(alertEndTime, tz, null);
			reportStartTime = DateUtil.convertTimeZone(reportStartTime, tz, null);
			reportEndTime = DateUtil.convertTimeZone(reportEndTime, tz, null);
		}
		StringBuffer strbf = new StringBuffer(Strings.getString("QuartzAlertJob.ReportMsg.CommonPrefix"));
		String resourceKeySuffix = null;
		int numConditionsMet = 0;
		for (AlertCondition condition : reportAlert.conditions) {
			numConditionsMet++;
			switch (condition) {
			case APPLICATION_CPU_EXCEEDED:
				resourceKeySuffix = "AppCpu";
				break;
			case APPLICATION_MEMORY_EXCEEDED:
				resourceKeySuffix = "AppMemory";
				break;
			case PAGE_FAULTS_EXCEEDED:
				resourceKeySuffix = "PageFault";
				break;
			case DISK_SPACE_EXCEEDED:
			case DISK_IOPS_EXCEEDED:
			case DISK_QUEUE_EXCEEDED:
			case DISK_LATENCY_EXCEEDED:	
				resourceKeySuffix = "Disk";
				break;
			case UX_RATING_EXCEEDED:
				resourceKeySuffix = "VdiUx";
				break;
			case CPU_PERCENT_EXCEEDED:
			case CPU_QUEUE_EXCEEDED:
			case CPU_READY_TIME_EXCEEDED:
				resourceKeySuffix = "MachineCpu";
				break;
			case MEMORY_PERCENT_EXCEEDED:
				resourceKeySuffix = "MachineMemory";
				break;
			default:
				// The decrement undoes the increment at the top of the loop, so an unrecognised
				// condition leaves the counter where it was.
				numConditionsMet--;
				resourceKeySuffix = null;
				break;
			}
			if (resourceKeySuffix != null) {
				if (numConditionsMet > 0) {
					strbf.append(", ");
				}
				strbf.append(Strings.getString("QuartzAlertJob.ReportMsg.MACHINE." + resourceKeySuffix));
				numConditionsMet++;
			}
		}
		// Suffix arguments: window start and end, node name, then the report period's start and
		// end.
		if (numConditionsMet > 0) {
			strbf.append(Strings.getString("QuartzAlertJob.ReportMsg.MACHINE.CommonSuffix", new Object[] {
					alertStartTime, alertEndTime, reportAlert.report.getNode().getName(), reportStartTime, reportEndTime
			}));
		}
		return numConditionsMet > 0 ? strbf.toString() : null;
	}
	
	/**
	 * Fires one MACHINE alert for a node and period. The link uses the report's own period and
	 * node id, while the message also names the job window.
	 */
	private void fireMachineAlert(Date alertStartTime, Date alertEndTime, String mgrUrl, DateFormat formatter, SummaryReportAlert reportAlert, boolean sendEmail, TimeZone timezone) throws MalformedURLException, ParseException, ServiceException {
		if (getLogger().isDebugEnabled()) {
			getLogger().debug("Firing machine alert for report: " + reportAlert);
		}
		URL reportUrl = getMachineReportUrl(formatter, reportAlert.report.getStartDate(), reportAlert.report.getEndDate(), reportAlert.report.getNode().getId(), mgrUrl);
		String alertMsg = generateMachineAlertMessage(alertStartTime, alertEndTime, reportAlert, reportUrl, formatter.getTimeZone());
		if (StringUtil.defined(alertMsg)) {
			Alert alert = getDataObjectFactory().createAlert();
	        alert.setDate(new Date());
	        alert.setCategory(AlertCategory.MACHINE);
	        alert.setType(AlertType.MACHINE);
	        alert.setMessage(alertMsg);
	        alert.setReportUrl(reportUrl);
	        // The entry's condition set itself is handed to the alert, not a copy of it.
	        alert.setConditions(reportAlert.conditions);
	        alert = getAlertService().save(alert instanceof DefaultAlert ? (DefaultAlert)alert : new DefaultAlert(alert));
	        alertGenerated(alertStartTime, alertEndTime, null, alert, -1);
	        if (sendEmail) {
	            sendEmailAlert("Machine: " + reportAlert.report.getNode().getName(), alert, timezone);
	        }
		}
	}

	/**
	 * Runs the per-network count query and fires up to three separate alerts per network row, one
	 * for each breached count, each with its own AlertType and condition.
	 */
	private void fireNetworkAlerts(Portal portal, Date startTime, Date endTime, int authorizationViolations, int serviceLevelViolations, int incompleteConnections, int networkLatency, int[] trustedNetworkIds, boolean sendEmail, TimeZone timezone) throws MalformedURLException, ParseException, ServiceException {
		DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT);
		if (timezone != null) {
			formatter.setTimeZone(timezone);
		}
		Report report = createNetworkAlertReport(startTime, endTime, trustedNetworkIds);
		ReportResult result = reportDao.runReport(report);
		List<List> records = (List<List>) result.getResult();
		Iterator<List> i = records.iterator();
		while (i.hasNext()) {
			List values = i.next();
			// Guards the four index reads: any other width aborts the run with
			// IncorrectResultSetColumnCountException.
			if (values.size() != 4) {
				throw new IncorrectResultSetColumnCountException("Invalid results returned for policy violation counts", 4, values.size());
			} 
			long trustedNetworkId = ((Number)values.get(0)).longValue();
			long authorizationViolationCount = ((Number)values.get(1)).longValue();
			long serviceLevelViolationCount = ((Number)values.get(2)).longValue();
			long incompleteConnectionsCount = ((Number)values.get(3)).longValue();
			if (getLogger().isDebugEnabled()) {
				getLogger().debug("For trusted network: " + trustedNetworkId + " got authorization violation count: " + authorizationViolationCount + ", service level violation count: " + serviceLevelViolationCount + ", incomplete connections count: " + incompleteConnectionsCount);
			}
			
			// Network thresholds are inclusive: a threshold of 10 fires at a count of exactly 10.
			// A threshold of 0 disables that count.
			boolean failedAuthorizationThreshold = authorizationViolations > 0 && authorizationViolationCount >= authorizationViolations;
			boolean failedServiceLevelThreshold = serviceLevelViolations > 0 && serviceLevelViolationCount >= serviceLevelViolations;
			boolean failedIncompleteConnections = incompleteConnections > 0 && incompleteConnectionsCount >= incompleteConnections;
			
			
			
			if (failedAuthorizationThreshold || failedServiceLevelThreshold || failedIncompleteConnections) {
				// The network is looked up once per breaching row and shared by that row's alerts;
				// its name and id go into the link, the message and the email subject.
				TrustedNetwork tn = (TrustedNetwork) trustedNetworkDao.getById((int)trustedNetworkId);
				
				if (failedAuthorizationThreshold) {
					fireNetworkAlert(startTime, endTime, tn, portal.getInviteUrl(), formatter, 
							AlertType.AUTHORIZATION_FAILURES, authorizationViolationCount, sendEmail, timezone,
							Sets.newHashSet(AlertCondition.UNAUTHORIZED_ATTEMPTS_EXCEEDED));
				}
				if(failedServiceLevelThreshold) {
					fireNetworkAlert(startTime, endTime, tn, portal.getInviteUrl(), formatter, 
							AlertType.SERVICE_LEVEL_FAILURES, serviceLevelViolationCount, sendEmail, timezone,
							Sets.newHashSet(AlertCondition.SERVICE_LEVEL_EXCEEDED));
				}
				if(failedIncompleteConnections) {
					fireNetworkAlert(startTime, endTime, tn, portal.getInviteUrl(), formatter, 
							AlertType.INCOMPLETE_CONNECTIONS, incompleteConnectionsCount, sendEmail, timezone,
							Sets.newHashSet(AlertCondition.INCOMPLETE_ATTEMPTS_EXCEEDED));
				}
			}
		}
	}

	/**
	 * The template receives the network name, the window start and end, the breaching count and
	 * the report link, in that order.
	 */
	private String generateNetworkAlertMessage(Date startTime, Date endTime, TrustedNetwork tn, URL reportUrl, AlertType alertType, long alertValue, TimeZone tz) throws ParseException {
		if (tz != null) {
			startTime = DateUtil.convertTimeZone(startTime, tz, null);
			endTime = DateUtil.convertTimeZone(endTime, tz, null);
		}
		return Strings.getString("QuartzAlertJob.ReportMsg." + alertType.toString(), new Object[] {
			tn.getName(), startTime, endTime, alertValue, reportUrl.toExternalForm()
		});
	}

	/**
	 * The template is chosen by the alert type; it receives the manager address, the network path,
	 * the window bounds in epoch milliseconds and the network id.
	 */
	private URL getNetworkReportUrl(DateFormat formatter, Date startTime, Date endTime, String mgrAddress, TrustedNetwork tn, AlertType alertType) throws MalformedURLException {
		TimeZone formatterTz = formatter.getTimeZone();
		try {
			formatter.setTimeZone(TimeZone.getDefault());
			return new URL(Strings.getString("QuartzAlertJob.ReportUrl." + alertType.toString(), new Object[] {
					mgrAddress, getNetworkReportPath(), startTime.getTime(), endTime.getTime(), tn.getId()
			}));
		} finally {
			formatter.setTimeZone(formatterTz);
		}
	}
	
	/**
	 * Unlike host and machine alerts, there is no StringUtil.defined check: the message is saved
	 * as the template returns it. Listeners receive the breaching count as the alert value.
	 */
	private void fireNetworkAlert(Date startTime, Date endTime, TrustedNetwork tn, String mgrUrl, DateFormat formatter, AlertType alertType, long value, boolean sendEmail, TimeZone timezone, Set<AlertCondition> conditions) throws MalformedURLException, ParseException, ServiceException {
		URL reportUrl = getNetworkReportUrl(formatter, startTime, endTime, mgrUrl, tn, alertType);
		String alertMsg = generateNetworkAlertMessage(startTime, endTime, tn, reportUrl, alertType, value, formatter.getTimeZone());
		Alert alert = getDataObjectFactory().createAlert();
        alert.setDate(new Date());
        alert.setCategory(AlertCategory.NETWORK);
        alert.setType(alertType);
        alert.setMessage(alertMsg);
        alert.setReportUrl(reportUrl);
        alert.setConditions(conditions);
        alert = getAlertService().save(alert instanceof DefaultAlert ? (DefaultAlert)alert : new DefaultAlert(alert));
        alertGenerated(startTime, endTime, tn, alert, value);
        if (sendEmail) {
            sendEmailAlert("Station Group: " + tn.getName(), alert, timezone);
        }
	}

	/**
	 * Builds the network count query, whose four columns are read in fireNetworkAlerts. With no
	 * ids it covers all networks in the window; one id gives an equals test and several give an IN
	 * list of Longs, combined with the window by AND.
	 */
	private Report createNetworkAlertReport(Date startTime, Date endTime, int[] trustedNetworkIds) {
	        Report report = new DefaultReport();
	        
	        report.setColumns(new ReportField[] {
	                ReportField.TRUSTEDNETWORK_ID,
	                ReportField.REJECTED_CONNECTION_COUNT,
	                ReportField.SERVICE_LEVEL_STATUS_FAILED_CONNECTION_COUNT,
	                ReportField.INCOMPLETE_CONNECTION_COUNT
	        });
	        
	        ReportParameter time = ReportParameterFactory.createBetweenReportParameter(ReportField.TIME, new Date[]{startTime, endTime});
	        if (trustedNetworkIds != null && trustedNetworkIds.length > 0) {
	            ReportParameter trustedNetworks = null;
	            if (trustedNetworkIds.length > 1) {
	                Long[] ids = new Long[trustedNetworkIds.length];
	                for (int i = 0; i < trustedNetworkIds.length; i++) {
	                    ids[i] = new Long(trustedNetworkIds[i]);
	                }
	                trustedNetworks = ReportParameterFactory.createInReportParameter(ReportField.TRUSTEDNETWORK_ID, ids);
	            } else {
	                trustedNetworks = ReportParameterFactory.createEqualsReportParameter(ReportField.TRUSTEDNETWORK_ID, trustedNetworkIds[0]);
	            }
	            report.setParameters(ReportParameterGroupFactory.createReportParameterGroup(
	                    Arrays.asList(new Groupable[]{
	                            time,
	                            trustedNetworks
	                    }), ReportParameterGroupingOperator.AND));
	        } else {
	            report.setParameters(ReportParameterGroupFactory.createSingleReportParameterGroup(time));
	        }
	        return report;
	    }
		
	/**
	 * Sends one alert email. The from and to addresses are read from the job attributes on each
	 * call and the sender name from the portal. A missing from or to address throws
	 * IllegalArgumentException out through the fire method; a ParseException while formatting
	 * falls back to the bare message, and any send failure is only logged.
	 */
	private void sendEmailAlert(String subjectSuffix, Alert alert, TimeZone timezone) {
        if (getLogger().isDebugEnabled()) {
            getLogger().debug("Sending email alert : " + alert);
        }
        Map jobAttributes = getStorableJob().getAttributes();
        String fromName = portalDao.getPortal().getDefaultFromName();
        String fromAddress = (String) jobAttributes.get("fromAddress");
        if (!StringUtil.defined(fromAddress)) {
            getLogger().error("From address not specified with job set for email alerts");
            throw new IllegalArgumentException("From address not specified with job set for email alerts");
        }
        String toAddressesString = (String) jobAttributes.get("toAddresses");
        if (!StringUtil.defined(toAddressesString)) {
            getLogger().error("To address list not specified with job set for email alerts");
            throw new IllegalArgumentException("To address list not specified with job set for email alerts");
        }
        // Recipients are split on commas without trimming, so a list with spaces after the commas
        // keeps those spaces in each entry.
        String[] toAddresses = toAddressesString.split(",");
        if (getLogger().isDebugEnabled()) {
            getLogger().debug("To addresses to use: " + Arrays.toString(toAddresses));
        }
        
        String alertMessage = null;
        try {
            // Alerts with a link use the template that takes the link as its third argument;
            // login-delay alerts have no link and use the no-report template.
            if (alert.getReportUrl() != null) {
                alertMessage = MessageFormat.format(Strings.getString("QuartzAlertJob.AlertMessage"), 
                        DateUtil.convertTimeZone(alert.getDate(), timezone, null), alert.getMessage(), alert.getReportUrl().toExternalForm());
            } else {
                alertMessage = MessageFormat.format(Strings.getString("QuartzAlertJob.AlertMessage.NoReport"), 
                        DateUtil.convertTimeZone(alert.getDate(), timezone, null), alert.getMessage());
            }
        } catch (ParseException e) {
            // Falls back to the alert message alone, without the date or the link.
            getLogger().warn("Failed to format time for alert message", e);
            alertMessage = alert.getMessage();
        }
        
        try {
            emailDao.sendEmail(fromAddress, fromName, toAddresses, "Alert for " + subjectSuffix, alertMessage, true);
            if (getLogger().isDebugEnabled()) {
                getLogger().debug("Email sent for policy violation alert");
            }
        } catch (Exception e) {
            // Send failures are logged and swallowed, so the run goes on to the next alert.
            getLogger().error("Failed to send email alert", e);
        }
    }
	
	/**
	 * Returns null when no zone is configured or reading it fails, and callers then keep the JVM
	 * default zone in their formatters. TimeZone.getTimeZone returns GMT for an ID it does not
	 * recognise, so a misspelled zone yields GMT rather than null.
	 */
	private TimeZone getTimezone() {
		try {
			String timezone = getSystemConfigurationDao().getTimeZone();
			if (!StringUtil.defined(timezone)) return null;
			return TimeZone.getTimeZone(timezone);
		} catch (Exception e) {
			getLogger().error("Error grabbing timezone during policy violation alert", e);
			return null;
		}
	}


	/**
	 * @return the reportDao
	 */
	public ReportDao getReportDao() {
		return reportDao;
	}

	/**
	 * @param reportDao the reportDao to set
	 */
	public void setReportDao(ReportDao reportDao) {
		this.reportDao = reportDao;
	}

	/**
	 * @return the trustedNetworkDao
	 */
	public TrustedNetworkDao getTrustedNetworkDao() {
		return trustedNetworkDao;
	}

	/**
	 * @param trustedNetworkDao the trustedNetworkDao to set
	 */
	public void setTrustedNetworkDao(TrustedNetworkDao trustedNetworkDao) {
		this.trustedNetworkDao = trustedNetworkDao;
	}

	/**
	 * @return the portalDao
	 */
	public PortalDao getPortalDao() {
		return portalDao;
	}

	/**
	 * @param portalDao the portalDao to set
	 */
	public void setPortalDao(PortalDao portalDao) {
		this.portalDao = portalDao;
	}

	/**
	 * @return the emailDao
	 */
	public EmailDao getEmailDao() {
		return emailDao;
	}

	/**
	 * @param emailDao the emailDao to set
	 */
	public void setEmailDao(EmailDao emailDao) {
		this.emailDao = emailDao;
	}

	/**
	 * @return the alertService
	 */
	public AlertService getAlertService() {
		return alertService;
	}

	/**
	 * @param alertService the alertService to set
	 */
	public void setAlertService(AlertService alertService) {
		this.alertService = alertService;
	}
	
	/**
	 * Pairs a temporary SummaryReport with the conditions found for one node and period. The set
	 * becomes the alert's condition set, and the report supplies the node, the period and the
	 * statistics for the message and link.
	 */
	private class SummaryReportAlert {
		Set<AlertCondition> conditions;
		SummaryReport report;
	}

}
