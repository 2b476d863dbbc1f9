package com.bellator.identity.imanager.backend.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bellator.identity.common.data.Alert;
import com.bellator.identity.common.data.AlertCategory;
import com.bellator.identity.common.data.AlertCondition;
import com.bellator.identity.common.data.AlertType;
import com.bellator.identity.common.data.DefaultAlert;
import com.bellator.identity.common.data.DefaultDataObjectFactory;
import com.bellator.identity.common.data.DefaultStorableJob;
import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.imanager.backend.dao.data.AlertDao;
import com.bellator.identity.imanager.backend.dao.data.PortalDao;
import com.bellator.identity.imanager.backend.dao.data.StorableJobDao;
import com.bellator.identity.imanager.backend.service.AlertService;
import com.bellator.identity.imanager.test.TestContext;
import com.bellator.identity.imanager.test.TestScheduler;
import com.bellator.identity.imanager.test.TestSmtpSink;

import java.lang.reflect.Proxy;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.mail.internet.MimeMessage;

import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The alert job as the scheduler runs it: the host statistics of its last interval are read
 * through the reportDao, and a host over its threshold raises an alert that is stored and mailed
 * through the mail server the portal names.
 */
public class HostAlertJobTest {

	// the DAO context: the full one still lacks beans of other areas (systemConfigurationDao)
	private final ApplicationContext context = TestContext.dao();

	/**
	 * One host of three breaches: esx-7 is inside the window and at 95 over the threshold of 80,
	 * esx-8 is inside but at 40 under it, and esx-9 is over it but two hours back, so only esx-7
	 * may raise an alert.
	 */
	@Test
	public void aHostOverItsThresholdRaisesAStoredAndMailedAlert() throws Exception {
		// Rows are timed from the current clock because the job takes its window from the time it
		// runs.
		long now = System.currentTimeMillis();
		JdbcTemplate jdbc = (JdbcTemplate) context.getBean("jdbcTemplate");
		String insert = "insert into tnt_audit.hoststats (host_id, host_name, start_time, end_time, cpu_percent)"
				+ " values (?, ?, ?, ?, ?)";
		// in the job's window, 30 to 15 minutes ago; the second host stays under the threshold
		jdbc.update(insert, 7, "esx-7", new Timestamp(now - 25 * 60000), new Timestamp(now - 20 * 60000), 95.0);
		jdbc.update(insert, 8, "esx-8", new Timestamp(now - 25 * 60000), new Timestamp(now - 20 * 60000), 40.0);
		// outside of it
		jdbc.update(insert, 9, "esx-9", new Timestamp(now - 3 * 3600000), new Timestamp(now - 2 * 3600000), 99.0);

		StorableJob job = new DefaultStorableJob();
		job.setName("Alerts");
		// The command names the job by its bean name.
		job.setCommand("bean:" + QuartzAlertJob.BEAN_NAME);
		// Attributes are strings: a 15 minute interval and an 80 percent CPU threshold.
		job.getAttributes().put("accumulationIntervalInMinutes", "15");
		job.getAttributes().put("minimumAverageHostCPUPercent", "80");
		// A mail needs sendEmail and both addresses; QuartzAlertJobTest shows a run failing when
		// fromAddress is missing.
		job.getAttributes().put("sendEmail", "true");
		job.getAttributes().put("fromAddress", "alerts@corp.example");
		job.getAttributes().put("toAddresses", "ops@corp.example");
		StorableJobDao jobs = (StorableJobDao) context.getBean("storableJobDao");
		// Saved before the run because the scheduler looks the job up by the name "Alerts".
		jobs.save(job);

		final AlertDao alerts = (AlertDao) context.getBean("alertDao");
		Map<String, Object> settings = new HashMap<String, Object>();
		settings.put("hostReportPath", "/report/host");
		// not in the DAO context: the data object factory, and the alert service (its
		// implementation is not there yet; this one stores through the alertDao)
		settings.put("dataObjectFactory", new DefaultDataObjectFactory());
		// Every call on this proxy saves its first argument as an alert, whatever the method.
		settings.put("alertService", Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { AlertService.class }, (proxy, method, args) -> alerts.save((DefaultAlert) args[0])));
		PortalDao portals = (PortalDao) context.getBean("portalDao");
		// The sink takes its mail server from the portal, so the job's mail lands in it.
		try (TestSmtpSink sink = new TestSmtpSink(portals)) {
			assertNull(TestScheduler.run(context, QuartzAlertJob.class, "Alerts", settings));
			// The job's own outcome is read back from the status stored with the job.
			assertEquals("Successfully completed alerts", jobs.getByName("Alerts").getLastStatus());

			// Only alerts without a source are counted; exactly one means esx-8 and esx-9 raised
			// none.
			List<Integer> ids = jdbc.queryForList("select id from tnt_config.alert where source is null", Integer.class);
			assertEquals(1, ids.size());
			Alert alert = alerts.getById(ids.get(0));
			assertEquals(AlertCategory.HOST, alert.getCategory());
			assertEquals(AlertType.HOST, alert.getType());
			assertEquals(Collections.singleton(AlertCondition.CPU_PERCENT_EXCEEDED), alert.getConditions());
			// the console's address followed by the report's path
			assertTrue(alert.getReportUrl().toExternalForm().startsWith(portals.getPortal().getInviteUrl()
					+ "/report/host/workflows/machineinspector/datename/custom/startdate/"));
			assertTrue(alert.getMessage(), alert.getMessage().contains("esx-7"));

			// Waits for the expected count rather than reading the sink only once.
			List<MimeMessage> mails = sink.awaitMessages(1);
			assertEquals(1, mails.size());
			assertEquals("Alert for Host: esx-7", mails.get(0).getSubject());
			assertEquals("ops@corp.example", mails.get(0).getAllRecipients()[0].toString());
			// The sender may carry a display name, so only the address is matched.
			assertTrue(mails.get(0).getFrom()[0].toString().contains("alerts@corp.example"));
			assertTrue(((String) mails.get(0).getContent()).contains("esx-7"));
		} finally {
			// ScheduledJobsTest would take its settings into the alert job it stores
			jobs.delete(jobs.getByName("Alerts"));
		}
	}
}
