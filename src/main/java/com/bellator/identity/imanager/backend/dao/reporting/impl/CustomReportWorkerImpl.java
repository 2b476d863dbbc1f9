package com.bellator.identity.imanager.backend.dao.reporting.impl;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.ArchivedReport;
import com.bellator.identity.common.data.CustomReport;
import com.bellator.identity.common.data.CustomReportStatus;
import com.bellator.identity.common.data.DefaultArchivedReport;
import com.bellator.identity.common.data.DefaultReportApproval;
import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.data.ReportApproval;
import com.bellator.identity.common.data.ReportApprover;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.export.ExportFormat;
import com.bellator.identity.common.reporting.ExportableReport;
import com.bellator.identity.imanager.backend.dao.data.ArchivedReportDao;
import com.bellator.identity.imanager.backend.dao.data.UserDao;
import com.bellator.identity.imanager.backend.dao.reporting.CustomReportEmailDao;
import com.bellator.identity.imanager.backend.dao.reporting.CustomReportStorageDao;
import com.bellator.identity.imanager.backend.dao.reporting.CustomReportWorker;
import com.bellator.identity.imanager.backend.service.ReportingService;

import java.util.Collections;
import java.util.Date;
import java.util.concurrent.Executor;

/**
 * Runs one custom report in the background. The run is recorded as an archived report (running,
 * then complete, pending approval or failed). The results are the report exported by the reporting
 * service in the report's format (CSV when it has none), kept by the report storage. When the
 * report has approvers of level 0 (groups stand for their members), each is asked for approval by
 * mail with the results attached; otherwise the results are mailed to the report's addresses.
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

	public void enqueue() {
		executor.execute(this);
	}

	public void run() {
		ArchivedReport archivedReport = new DefaultArchivedReport();
		archivedReport.setReportConfiguration(customReport);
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
			ExportFormat format = customReport.getExportFormat() != null ? customReport.getExportFormat()
					: ExportFormat.CSV;
			ExportableReport export = new ExportableReport();
			export.setReport(reportingService.getReport(customReport.getName()));
			export.setReportTitle(customReport.getName());
			export.setExportFormat(format);
			export.setFilterString(customReport.getAdditionalFilters());
			reportStorageDao.storeResults(archivedReport, reportingService.exportReport(export).getInputStream(),
					format.name());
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
			archivedReport.setReportStatus(archivedReport.getReportApprovals().isEmpty() ? COMPLETE : PENDING_APPROVAL);
			archivedReportDao.save(archivedReport);
			String filename = reportStorageDao.getResultsFilename(archivedReport, null);
			if (archivedReport.getReportStatus() == PENDING_APPROVAL) {
				reportEmailDao.sendApprovals(archivedReport, 0, managerAddress,
						reportStorageDao.getResults(archivedReport), filename);
			} else {
				reportEmailDao.sendResults(archivedReport, reportStorageDao.getResults(archivedReport), filename);
			}
		} catch (Exception e) {
			error("Custom report " + customReport.getName() + " failed", e);
			archivedReport.setReportStatus(FAILED);
			((DefaultArchivedReport) archivedReport).setDetailedStatus(e.getLocalizedMessage());
			archivedReport.setCompletionTime(new Date());
			archivedReportDao.save(archivedReport);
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
}
