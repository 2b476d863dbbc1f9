package com.bellator.identity.imanager.backend.dao.reporting.impl;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.ArchivedReport;
import com.bellator.identity.common.data.CustomReport;
import com.bellator.identity.common.data.CustomReportParameter;
import com.bellator.identity.common.data.CustomReportStatus;
import com.bellator.identity.common.data.DefaultArchivedReport;
import com.bellator.identity.common.data.DefaultReportApproval;
import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.data.ReportApproval;
import com.bellator.identity.common.data.ReportApprover;
import com.bellator.identity.common.data.ServiceContext;
import com.bellator.identity.common.data.ServiceContextHolder;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.export.ExportFormat;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.reporting.ReportParameterGroup;
import com.bellator.identity.common.reporting.ReportParameterUtil;
import com.bellator.identity.common.reporting.persistence.ReportReadException;
import com.bellator.identity.common.reporting.persistence.stringfilter.StringFilterReportReader;
import com.bellator.identity.imanager.backend.dao.data.ArchivedReportDao;
import com.bellator.identity.imanager.backend.dao.data.UserDao;
import com.bellator.identity.imanager.backend.dao.reporting.CustomReportEmailDao;
import com.bellator.identity.imanager.backend.dao.reporting.CustomReportStorageDao;
import com.bellator.identity.imanager.backend.dao.reporting.CustomReportWorker;
import com.bellator.identity.imanager.backend.service.ReportingService;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.sql.DataSource;

import org.springframework.jdbc.datasource.DataSourceUtils;

/**
 * Runs one custom report in the background. The run is recorded as an archived report (running,
 * then complete, pending approval or failed). The results are the report's template (JRXML) filled
 * from the database with the report's filter, the filter's values given to the template as the
 * parameters it declares (START_TIME, END_TIME, STATION_GROUP, MACHINE_GROUP, USER_GROUP,
 * THRESHOLD_VALUE..., see {@link CustomReportParameter}; times as java.sql.Timestamp), written in the report's format (CSV when
 * it has none) and kept by the report storage. When the report has approvers of level 0 (groups
 * stand for their members), each is asked for approval by mail with the results attached;
 * otherwise the results are mailed to the report's addresses. A run a user starts (the report is
 * queued on a thread that serves the user) is archived with that user, a scheduled run with none.
 */
public class CustomReportWorkerImpl extends LoggingObject implements CustomReportWorker, Runnable {

	private static final long serialVersionUID = 1L;

	/** Archived report status. */
	static final int COMPLETE = 1;

	static final int FAILED = 2;

	static final int RUNNING = 3;

	static final int PENDING_APPROVAL = 4;

	private CustomReport customReport;

	private boolean scheduledRun;

	private String managerAddress;

	private CustomReportStatus customReportStatus;

	private Executor executor;

	private ReportingService reportingService;

	private ArchivedReportDao archivedReportDao;

	private UserDao userDao;

	private CustomReportStorageDao reportStorageDao;

	private CustomReportEmailDao reportEmailDao;

	private DataSource dataSource;

	private ServiceContextHolder serviceContextHolder;

	/** The user who queued the run, null for a scheduled run. */
	private User user;

	/** Set when the run starts or is cancelled: it does either once. */
	private final AtomicBoolean taken = new AtomicBoolean();

	/**
	 * The user is taken from the queuing thread's service context here, before the hand-off,
	 * because run() executes on an executor thread. With no context, as for a scheduled run, the
	 * archived report gets no user.
	 */
	public void enqueue() {
		ServiceContext context = serviceContextHolder.getServiceContext();
		user = context != null ? context.getUser() : null;
		executor.execute(this);
	}

	public boolean cancel() {
		// Succeeds only if run() has not set the flag first. Once either has set it, run() returns
		// at once and every later cancel returns false.
		return taken.compareAndSet(false, true);
	}

	public void run() {
		// A cancelled or already started worker does nothing, so each worker runs at most once.
		if (!taken.compareAndSet(false, true)) {
			return;
		}
		// Saved as running before any work, so the run is listed and the status can point at it
		// while the template fills. Every later outcome re-saves this same object.
		ArchivedReport archivedReport = new DefaultArchivedReport();
		archivedReport.setReportConfiguration(customReport);
		archivedReport.setUser(user);
		archivedReport.setStartTime(new Date());
		archivedReport.setReportStatus(RUNNING);
		archivedReportDao.save(archivedReport);
		if (customReportStatus != null) {
			customReportStatus.setArchivedReport(archivedReport);
		}
		if (isDebugEnabled()) {
			debug("Running custom report " + customReport.getName() + (scheduledRun ? " on its schedule" : ""));
		}
		try {
			// A report without a format is written as CSV. The format's name, e.g. PDF, becomes
			// the stored file's extension in lower case.
			ExportFormat format = customReport.getExportFormat() != null ? customReport.getExportFormat()
					: ExportFormat.CSV;
			// The saved filter's text wins over the additional filters. It is both kept on the
			// archived report and passed to the template.
			String filter = customReport.getReportFilter() != null ? customReport.getReportFilter().getFilter()
					: customReport.getAdditionalFilters();
			archivedReport.setFilterString(filter);
			// Spring's DataSourceUtils joins a transaction bound to this thread if there is one.
			// The finally releases the connection even when compiling or filling fails.
			Connection connection = DataSourceUtils.getConnection(dataSource);
			byte[] results;
			try (InputStream template = reportingService.getCustomReportTemplate(customReport).getInputStream()) {
				// The whole exported document is held in memory as one byte array before it is
				// stored.
				results = JasperReports.export(JasperReports.fill(template, parameters(filter), connection), format);
			} finally {
				DataSourceUtils.releaseConnection(connection, dataSource);
			}
			reportStorageDao.storeResults(archivedReport, new ByteArrayInputStream(results), format.name());
			// Only level-0 approvers are asked now. A group approver becomes one approval per
			// member, so a user in two approving groups gets two approvals but, addresses being a
			// set, one mail.
			for (ReportApprover approver : customReport.getReportApprovers()) {
				if (approver.getLevel() == 0) {
					for (User user : approver.getDomainMember() instanceof Group ? userDao.getByGroup(
							(Group) approver.getDomainMember(), null, null, -1, -1) : Collections
							.singletonList((User) approver.getDomainMember())) {
						ReportApproval approval = new DefaultReportApproval();
						approval.setUser(user);
						approval.setLevel(0);
						archivedReport.getReportApprovals().add(approval);
					}
				}
			}
			archivedReport.setCompletionTime(new Date());
			// With no level-0 approval (none configured, or only groups without members) the run
			// is complete and the results go straight to the report's addresses.
			archivedReport.setReportStatus(archivedReport.getReportApprovals().isEmpty() ? COMPLETE : PENDING_APPROVAL);
			// Saved before mailing, so the approvals exist when the mail links to the archived
			// report.
			archivedReportDao.save(archivedReport);
			// The stored file's extension and the completion time give the name the attachment is
			// offered under.
			String filename = reportStorageDao.getResultsFilename(archivedReport, null);
			if (archivedReport.getReportStatus() == PENDING_APPROVAL) {
				reportEmailDao.sendApprovals(archivedReport, 0, managerAddress,
						reportStorageDao.getResults(archivedReport), filename);
			} else {
				reportEmailDao.sendResults(archivedReport, reportStorageDao.getResults(archivedReport), filename);
			}
		} catch (Exception e) {
			// Any exception lands here, mail failures included. A run whose results and approvals
			// were already saved is then re-saved as failed, with the exception's message as its
			// detailed status.
			error("Custom report " + customReport.getName() + " failed", e);
			archivedReport.setReportStatus(FAILED);
			((DefaultArchivedReport) archivedReport).setDetailedStatus(e.getLocalizedMessage());
			archivedReport.setCompletionTime(new Date());
			archivedReportDao.save(archivedReport);
		}
	}

	/**
	 * @return the template parameters the filter gives values: START_TIME and END_TIME from its
	 *         time range, COMPARE_START_TIME and COMPARE_END_TIME from its comparison range, the
	 *         groups and thresholds from their entries; REPORT_FILTER is the filter itself
	 */
	static Map<String, Object> parameters(String filter) throws ReportReadException {
		Map<String, Object> parameters = new HashMap<String, Object>();
		// REPORT_FILTER is always put, even as null, so a template may declare it whatever the
		// filter.
		parameters.put("REPORT_FILTER", filter);
		// A blank or missing filter yields no other parameters, and the template's declared
		// defaults apply.
		if (filter == null || filter.trim().isEmpty()) {
			return parameters;
		}
		// A filter that does not parse throws ReportReadException, which fails the whole run.
		ReportParameterGroup group = new StringFilterReportReader().readReport(
				new ByteArrayInputStream(filter.getBytes(Charset.defaultCharset()))).getParameters();
		// Each range sets both its start and its end, or neither.
		range(parameters, ReportParameterUtil.getParameterValue(group, ReportField.TIME), CustomReportParameter.START_TIME,
				CustomReportParameter.END_TIME);
		range(parameters, ReportParameterUtil.getParameterValue(group, ReportField.COMPARE_TIME),
				CustomReportParameter.COMPARE_START_TIME, CustomReportParameter.COMPARE_END_TIME);
		// Pairs of template parameter and filter field. A field the filter lacks leaves its
		// parameter out of the map rather than putting null.
		Object[][] values = { { CustomReportParameter.STATION_GROUP, ReportField.TRUSTEDNETWORK_ID },
				{ CustomReportParameter.MACHINE_GROUP, ReportField.SUMMARY_REPORT_MACHINE_GROUP_ID },
				{ CustomReportParameter.USER_GROUP, ReportField.SUMMARY_REPORT_USER_GROUP_ID },
				{ CustomReportParameter.THRESHOLD_VALUE, ReportField.THRESHOLD_VALUE },
				{ CustomReportParameter.APPLICATION_STATUS_ON_BITS, ReportField.APPLICATION_STATUS_ON_BITS },
				{ CustomReportParameter.APPLICATION_STATUS_OFF_BITS, ReportField.APPLICATION_STATUS_OFF_BITS } };
		for (Object[] value : values) {
			Object found = ReportParameterUtil.getParameterValue(group, (ReportField) value[1]);
			if (found != null) {
				parameters.put(value[0].toString(), found);
			}
		}
		return parameters;
	}

	/**
	 * Only a two-element Date array counts as a range. Any other value leaves both parameters
	 * unset.
	 */
	private static void range(Map<String, Object> parameters, Object range, CustomReportParameter start,
			CustomReportParameter end) {
		if (range instanceof Date[] && ((Date[]) range).length == 2) {
			// timestamps: a template's query takes a java.util.Date as a day
			parameters.put(start.name(), new Timestamp(((Date[]) range)[0].getTime()));
			parameters.put(end.name(), new Timestamp(((Date[]) range)[1].getTime()));
		}
	}

	public void setCustomReport(CustomReport customReport) {
		this.customReport = customReport;
	}

	public void setScheduledRun(boolean scheduledRun) {
		this.scheduledRun = scheduledRun;
	}

	public void setManagerAddress(String managerAddress) {
		this.managerAddress = managerAddress;
	}

	public void setCustomReportStatus(CustomReportStatus customReportStatus) {
		this.customReportStatus = customReportStatus;
	}

	public void setExecutor(Executor executor) {
		this.executor = executor;
	}

	public void setReportingService(ReportingService reportingService) {
		this.reportingService = reportingService;
	}

	public void setArchivedReportDao(ArchivedReportDao archivedReportDao) {
		this.archivedReportDao = archivedReportDao;
	}

	public void setUserDao(UserDao userDao) {
		this.userDao = userDao;
	}

	public void setReportStorageDao(CustomReportStorageDao reportStorageDao) {
		this.reportStorageDao = reportStorageDao;
	}

	public void setReportEmailDao(CustomReportEmailDao reportEmailDao) {
		this.reportEmailDao = reportEmailDao;
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public void setServiceContextHolder(ServiceContextHolder serviceContextHolder) {
		this.serviceContextHolder = serviceContextHolder;
	}
}
