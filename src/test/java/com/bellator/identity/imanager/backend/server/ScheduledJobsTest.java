/*
 * Integration tests run against the wired application from TestContext. They use its database
 * through JdbcTemplate and its Quartz scheduler. Each test writes fixture rows directly, saves a
 * stored job, and polls the job DAO through ran until the job records an execution time. It then
 * checks the job's status text and what the run left behind: mail caught by a test SMTP sink,
 * alerts, archived report rows, or audit rows kept in place. The last test reads the scheduler
 * itself to see which jobs are registered.
 */
package com.bellator.identity.imanager.backend.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bellator.identity.common.data.Alert;
import com.bellator.identity.common.data.AlertCategory;
import com.bellator.identity.common.data.AlertJob;
import com.bellator.identity.common.data.AlertType;
import com.bellator.identity.common.data.DataExportJobUtil;
import com.bellator.identity.common.data.DataObjectFactory;
import com.bellator.identity.common.data.DefaultAlert;
import com.bellator.identity.common.data.DefaultAlertJob;
import com.bellator.identity.common.data.DefaultCustomReport;
import com.bellator.identity.common.data.DefaultDataExportJob;
import com.bellator.identity.common.data.DefaultStorableJob;
import com.bellator.identity.common.data.DefaultTrustedNetwork;
import com.bellator.identity.common.data.ScheduleableUtils;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.common.export.ExportFormat;
import com.bellator.identity.imanager.backend.dao.DataExportDaoUtil;
import com.bellator.identity.imanager.backend.dao.data.PortalDao;
import com.bellator.identity.imanager.backend.dao.data.StorableJobDao;
import com.bellator.identity.imanager.backend.dao.reporting.impl.FileCustomReportStorageDaoImpl;
import com.bellator.identity.imanager.backend.i18n.Strings;
import com.bellator.identity.imanager.backend.job.QuartzAnalyzeJob;
import com.bellator.identity.imanager.backend.job.QuartzCustomReportJob;
import com.bellator.identity.imanager.backend.job.QuartzDataExportJob;
import com.bellator.identity.imanager.backend.job.QuartzLicenseReclaimJob;
import com.bellator.identity.imanager.backend.service.AlertService;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.backend.service.ReportingService;
import com.bellator.identity.imanager.backend.service.SchedulerService;
import com.bellator.identity.imanager.test.TestContext;
import com.bellator.identity.imanager.test.TestLicence;
import com.bellator.identity.imanager.test.TestSmtpSink;

import java.io.File;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.mail.internet.MimeMessage;

import javax.activation.DataHandler;
import javax.activation.URLDataSource;

import org.junit.After;
import org.junit.Test;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stored jobs run by the program's scheduler, as the program wires it (TestContext.get()): saved
 * through the data object service, which has the scheduler reload them, each runs at its time.
 * Every job a test stores is deleted after it, so none runs in other tests.
 */
public class ScheduledJobsTest {

	/**
	 * Milliseconds in one day.
	 */
	private static final long DAY = 86400000L;

	private final DataObjectConfigurationService objects = TestContext.bean("dataObjectConfigurationService");

	private final StorableJobDao jobs = TestContext.bean("storableJobDao");

	private final DataObjectFactory factory = TestContext.bean("dataObjectFactory");

	private final JdbcTemplate jdbc = TestContext.bean("jdbcTemplate");

	/**
	 * Taken once per test; schedules and fixture timestamps are offsets from it.
	 */
	private final long now = System.currentTimeMillis();

	private final List<String> stored = new ArrayList<String>();

	@After
	public void deleteTheJobs() throws Exception {
		for (String name : stored) {
			// Looked up by name again, so a job whose save failed or that is already gone is
			// skipped.
			DefaultStorableJob job = objects.getStorableJob(name);
			if (job != null) {
				objects.delete(job);
			}
		}
	}

	private StorableJob save(StorableJob job) throws Exception {
		// The name is recorded before saving, so cleanup is tried even if the save throws.
		stored.add(job.getName());
		return (StorableJob) objects.save((DefaultStorableJob) job);
	}

	/** @return the job once it has run, waiting up to 20 s */
	private StorableJob ran(String name) throws Exception {
		for (int i = 0; i < 200; i++) {
			StorableJob job = jobs.getByName(name);
			// A null last execution time means the job has not run; the first non-null read ends
			// the wait.
			if (job.getLastExecutionTime() != null) {
				return job;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("job " + name + " did not run");
	}

	@Test
	public void anAlertJobSavedAsTheAlertFormSavesItRunsOnScheduleAndMailsTheAlertsOfTheAuditRecords() throws Exception {
		DefaultTrustedNetwork lab = new DefaultTrustedNetwork();
		lab.setName("sched-lab");
		// Saved first so the group has an id for the audit rows and the job's trusted network
		// list.
		objects.save(lab);
		// three refused connections of the lab, in the window of the job's first run (one to two
		// minutes before it)
		for (int i = 0; i < 3; i++) {
			// Rows are stamped 85 s before now. The first run fires about 2 s after now, so they
			// lie about 87 s before it.
			jdbc.update("insert into tnt_audit.connectattempt (src_ip, dst_ip, packet_time, status, tn)"
					+ " values ('10.3.0.1', '10.4.0.1', ?, 100, ?)", new Timestamp(now - 85000), lab.getId());
		}
		PortalDao portals = TestContext.bean("portalDao");
		AlertService alerts = TestContext.bean("alertService");
		try (TestSmtpSink sink = new TestSmtpSink(portals)) {
			// as AlertConfigurationForm saves it
			StorableJob job = objects.getStorableJob(DefaultAlertJob.JOB_NAME);
			// The alert job is built from the stored job when one exists; the branch below handles
			// the case where none does.
			AlertJob alertJob = factory.createAlertJob(job);
			alertJob.setActive(true);
			alertJob.setAccumulationIntervalInMinutes(1);
			alertJob.setMinimumAuthorizationViolations(3);
			alertJob.setTrustedNetworkIds(new int[] { lab.getId() });
			alertJob.setSendEmail(true);
			alertJob.setFromAddress("alerts@corp.example");
			alertJob.setToAddresses(new String[] { "ops@corp.example" });
			// First fire 2 s from now, then every 60000 ms, matching the one-minute accumulation
			// interval.
			alertJob.setSchedule(ScheduleableUtils.createTrigger(new Date(now + 2000), "60000"));
			if (job == null) {
				job = factory.createStorableJob(alertJob);
			} else {
				// An existing job keeps its identity and takes over only the active flag,
				// attributes and schedule.
				job.setActive(alertJob.isActive());
				job.setAttributes(alertJob.getAttributes());
				job.setSchedule(alertJob.getSchedule());
			}
			// Set after both branches, so new and existing jobs alike point at the alertJob bean.
			job.setCommand("bean:alertJob");
			save(job);

			List<MimeMessage> mails = sink.awaitMessages(1);
			assertEquals(1, mails.size());
			assertEquals("Alert for Station Group: sched-lab", mails.get(0).getSubject());
			assertEquals("ops@corp.example", mails.get(0).getAllRecipients()[0].toString());
			// Checked after the mail arrives, so the run has already finished its work.
			assertEquals("Successfully completed alerts", ran(DefaultAlertJob.JOB_NAME).getLastStatus());
		}

		AlertCategory[] network = { AlertCategory.NETWORK };
		AlertType[] refused = { AlertType.AUTHORIZATION_FAILURES };
		// The group is given in upper case here and in lower case in the counts below; both must
		// find it.
		List<Alert> listed = alerts.getAlerts(new Date(now), null, network, refused, "SCHED-LAB",
				new String[] { "date" }, new SortDirection[] { SortDirection.DESCENDING }, 0, 10).getAlerts();
		assertEquals(1, listed.size());
		assertEquals(1, alerts.getCount(new Date(now), null, network, refused, "sched-lab"));
		// No HOST alert exists, so category filtering excludes the network alert.
		assertEquals(0, alerts.getCount(new Date(now), null, new AlertCategory[] { AlertCategory.HOST }, null, "sched-lab"));
		Alert alert = alerts.getAlert(listed.get(0).getId());
		assertTrue(alert.getMessage(), alert.getMessage().startsWith("3 unauthorized connection attempts in station group sched-lab"));
		// a link to the console, at its address
		assertTrue(alert.getReportUrl().toExternalForm().startsWith(
				portals.getPortal().getInviteUrl() + "/vscenter/app/admin/im-analytics-activity-detail.html/workflows/report/trustednetwork_id/"
				+ lab.getId() + "/datename/custom/startdate/"));

		// Deleting the alert brings the count back to 0.
		alerts.delete((DefaultAlert) alert);
		assertEquals(0, alerts.getCount(new Date(now), null, network, refused, "sched-lab"));
	}

	@Test
	public void aCustomReportSavedWithItsScheduleRunsAtItsTime() throws Exception {
		// Both report storage and templates are pointed under a fresh temporary directory.
		File reports = Files.createTempDirectory("reports").toFile();
		((FileCustomReportStorageDaoImpl) TestContext.bean("reportStorageDao")).setDirectory(reports);
		((ReportingServiceImpl) TestContext.bean("reportingService")).setTemplateDirectory(new File(reports, "templates"));
		DefaultCustomReport report = new DefaultCustomReport();
		report.setName("Connections by group");
		report.setExportFormat(ExportFormat.CSV);
		// as the report's page makes its schedule (ReportSchedule), without the report's id
		StorableJob job = factory.createStorableJob();
		job.setName("Custom Report - Connections by group");
		job.setCommand("bean:" + QuartzCustomReportJob.BEAN_NAME);
		job.setActive(true);
		// First fire 1.5 s from now, then daily.
		job.setSchedule(ScheduleableUtils.createTrigger(new Date(now + 1500), Long.toString(DAY)));
		report.setSchedule(job);
		// Added by hand because saveCustomReport saves the job, not the local save helper.
		stored.add(job.getName());
		// The licence is present only for the save and run; finally removes it even if an
		// assertion fails.
		TestLicence.install();
		try {
			((ReportingService) TestContext.bean("reportingService")).saveCustomReport(report,
					new DataHandler(new URLDataSource(getClass().getResource("/connections.jrxml"))));
			StorableJob run = ran(job.getName());
			assertEquals("Successfully queued execution of custom report Connections by group", run.getLastStatus());
			// The run must not happen before its scheduled time.
			assertTrue(run.getLastExecutionTime().getTime() >= now + 1500);
		} finally {
			TestLicence.remove();
		}
		// the run it queued is archived complete (the report has no approver), with no user
		for (int i = 0; i < 100 && !Integer.valueOf(1).equals(status(report.getId())); i++) {
			Thread.sleep(100);
		}
		assertEquals(Integer.valueOf(1), status(report.getId()));
		assertNull(jdbc.queryForObject("select user_id from tnt_config.archivedreport where report_id = ?", Integer.class,
				report.getId()));
	}

	/**
	 * The report_status of the report's first archived row, or null when it has none.
	 */
	private Integer status(int reportId) {
		List<Integer> status = jdbc.queryForList("select report_status from tnt_config.archivedreport where report_id = ?",
				Integer.class, reportId);
		return status.isEmpty() ? null : status.get(0);
	}

	@Test
	public void aStoredDataExportJobRunsAtItsTime() throws Exception {
		// A connection 40 days old with no group, older than the 30-day retention, so the count
		// below is at least 1.
		jdbc.update("insert into tnt_audit.connectattempt (src_ip, dst_ip, packet_time, status) values ('10.5.0.1', '10.6.0.1', ?, 1)",
				new Timestamp(now - 40 * DAY));
		DefaultDataExportJob export = new DefaultDataExportJob();
		export.setName("monthly export");
		export.setCommand(QuartzDataExportJob.class.getName());
		export.setExportActive(true);
		export.setExportAuditData(true);
		export.setExportRetentionLength(30);
		export.setExportCumulative(true);
		export.setSchedule(ScheduleableUtils.createTrigger(new Date(now + 1500), Long.toString(DAY)));
		// End is computed as the job computes it, and the three counts are taken before the job
		// runs.
		Timestamp end = new Timestamp(DataExportDaoUtil.getExportEndTime(export).getTime());
		int connections = count("tnt_audit.connectattempt where packet_time < ?", end);
		int changes = count("tnt_config.log where logtime < ?", end);
		int authentications = count("tnt_audit.authsessions where start_time < ?", end);
		assertTrue(connections > 0);

		save(DataExportJobUtil.createStorableJob(export, null));

		StorableJob run = ran("monthly export");
		// The expected status text is formatted from the three counts taken before the run.
		assertEquals(Strings.getString("QuartzDataExportJob.ExportResult.NoDelete.Format", connections, changes,
				authentications), run.getLastStatus());
		assertTrue(run.getLastExecutionTime().getTime() >= now + 1500);
		// Audit rows before end are still there after the run.
		assertEquals(connections, count("tnt_audit.connectattempt where packet_time < ?", end));
	}

	/**
	 * The table and condition are concatenated into the SQL; only the argument is bound as a
	 * parameter.
	 */
	private int count(String from, Object argument) {
		return jdbc.queryForObject("select count(*) from " + from, Integer.class, argument);
	}

	/**
	 * The licence reclaim job deletes users and machines: it is on the scheduler only while its
	 * stored job is active. A job runs once for each fire time, though it saves itself after each
	 * run and jobs are reloaded after that; a schedule that fires no more is not scheduled.
	 */
	@Test
	public void aJobIsScheduledOnlyWhileActiveAndRunsOncePerFireTime() throws Exception {
		Scheduler scheduler = TestContext.bean("scheduler");
		SchedulerService schedulerService = TestContext.bean("schedulerService");
		// Stored jobs appear on the scheduler under their own name in the storableJobs group.
		JobKey reclaimKey = JobKey.jobKey("licence reclaim", "storableJobs");
		StorableJob reclaim = factory.createStorableJob();
		reclaim.setName("licence reclaim");
		reclaim.setCommand(QuartzLicenseReclaimJob.class.getName());
		// First fire is a year away, so the job cannot run during the test.
		reclaim.setSchedule(ScheduleableUtils.createTrigger(new Date(now + 365 * DAY), 2));
		reclaim = save(reclaim);
		// Saved inactive, the job is not on the scheduler; the next two saves add it and then
		// remove it.
		assertFalse(scheduler.checkExists(reclaimKey));
		reclaim.setActive(true);
		reclaim = save(reclaim);
		assertTrue(scheduler.checkExists(reclaimKey));
		reclaim.setActive(false);
		save(reclaim);
		assertFalse(scheduler.checkExists(reclaimKey));

		StorableJob analyze = factory.createStorableJob();
		analyze.setName("analyze hourly");
		analyze.setCommand(QuartzAnalyzeJob.class.getName());
		analyze.setActive(true);
		analyze.setSchedule(ScheduleableUtils.createTrigger(new Date(now + 1000), Long.toString(3600000L)));
		save(analyze);
		// Time of the first run, which a later run would overwrite.
		Date first = ran("analyze hourly").getLastExecutionTime();
		// Reloading after the run must not fire the job again for the fire time already handled.
		schedulerService.reloadJobs();
		Thread.sleep(2000);
		// After 2 s the execution time is unchanged, because the next hourly fire is an hour away.
		assertEquals(first, jobs.getByName("analyze hourly").getLastExecutionTime());

		StorableJob past = factory.createStorableJob();
		past.setName("past");
		past.setCommand(QuartzAnalyzeJob.class.getName());
		past.setActive(true);
		// A single-fire trigger that started a day ago has no fire time left.
		past.setSchedule(TriggerBuilder.newTrigger().startAt(new Date(now - DAY)).build());
		save(past);
		assertFalse(scheduler.checkExists(JobKey.jobKey("past", "storableJobs")));
		// The hourly job's trigger still exists after the reload and the later saves.
		assertNotNull(scheduler.getTrigger(TriggerKey.triggerKey("analyze hourly", "storableJobs")));
	}
}
