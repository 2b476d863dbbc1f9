/*
 * Unit tests of the custom report job's licence check, report lookup and hand-off to the worker,
 * with every collaborator built by one proxy factory. Each proxied call is recorded in calls as
 * SimpleName.method and answered from answers. Without an answer, save returns its first argument
 * and every other method returns null. Calls on the worker that have arguments also store their
 * first argument under the method name. setUp points the job at report id 4, which the report DAO
 * resolves, and names the worker bean. Each test then adjusts the licence or the id and runs
 * execute.
 */
package com.bellator.identity.imanager.backend.job;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;
import org.quartz.JobBuilder;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.context.ApplicationContext;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.SimpleTransactionStatus;

import com.bellator.identity.common.data.CustomReportStatus;
import com.bellator.identity.common.data.DefaultCustomReport;
import com.bellator.identity.common.data.DefaultPortal;
import com.bellator.identity.common.data.DefaultStorableJob;
import com.bellator.identity.common.data.License;
import com.bellator.identity.imanager.backend.dao.data.CustomReportDao;
import com.bellator.identity.imanager.backend.dao.data.LicenseDao;
import com.bellator.identity.imanager.backend.dao.data.PortalDao;
import com.bellator.identity.imanager.backend.dao.data.StorableJobDao;
import com.bellator.identity.imanager.backend.dao.reporting.CustomReportWorker;

public class QuartzCustomReportJobTest {

	/**
	 * Keys have the same SimpleName.method form that the proxy builds, for example
	 * "CustomReportDao.getById".
	 */
	private final Map<String, Function<Object[], Object>> answers = new HashMap<String, Function<Object[], Object>>();
	private final List<String> calls = new ArrayList<String>();
	private final Map<String, Object> workerSettings = new HashMap<String, Object>();
	private final DefaultStorableJob job = new DefaultStorableJob();
	private final DefaultCustomReport customReport = new DefaultCustomReport();
	private final License license = new License();
	private final QuartzCustomReportJob reportJob = new QuartzCustomReportJob();

	private <T> T fake(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			String key = type.getSimpleName() + "." + method.getName();
			calls.add(key);
			// A later call to the same worker method overwrites the earlier value, so the map
			// holds the last value set.
			if (type == CustomReportWorker.class && args != null) {
				workerSettings.put(method.getName(), args[0]);
			}
			Function<Object[], Object> answer = answers.get(key);
			return answer != null ? answer.apply(args) : method.getName().equals("save") ? args[0] : null;
		}));
	}

	@Before
	public void setUp() {
		job.setName("weekly");
		job.setAttributes(new HashMap<String, String>());
		job.getAttributes().put(QuartzCustomReportJob.CUSTOM_REPORT_ID_ATTRIBUTE_KEY, "4");
		customReport.setName("Top users");
		DefaultPortal portal = new DefaultPortal();
		portal.setInviteUrl("https://console");
		final CustomReportWorker worker = fake(CustomReportWorker.class);
		answers.put("StorableJobDao.getByName", args -> job);
		answers.put("LicenseDao.getLicense", args -> license);
		// Only id 4 resolves; any other id yields null, which is what the missing-report test
		// relies on.
		answers.put("CustomReportDao.getById", args -> (Integer) args[0] == 4 ? customReport : null);
		answers.put("PortalDao.getPortal", args -> portal);
		answers.put("PlatformTransactionManager.getTransaction", args -> new SimpleTransactionStatus());
		// Only the bean name set below returns the worker.
		answers.put("ApplicationContext.getBean", args -> "reportWorker".equals(args[0]) ? worker : null);
		// The detail's identity is the stored job's name, "weekly".
		answers.put("JobExecutionContext.getJobDetail", args -> JobBuilder.newJob(QuartzCustomReportJob.class).withIdentity("weekly").build());
		reportJob.setApplicationContext(fake(ApplicationContext.class));
		reportJob.setStorableJobDao(fake(StorableJobDao.class));
		reportJob.setTransactionManager(fake(PlatformTransactionManager.class));
		reportJob.setLicenseDao(fake(LicenseDao.class));
		reportJob.setCustomReportDao(fake(CustomReportDao.class));
		reportJob.setPortalDao(fake(PortalDao.class));
		// This must equal the name answered by getBean above, or the worker would come back null.
		reportJob.setCustomReportWorkerRunnableBeanName("reportWorker");
	}

	private void run() throws JobExecutionException {
		reportJob.execute(fake(JobExecutionContext.class));
	}

	@Test
	public void withoutACustomReportLicenceNothingIsRun() throws Exception {
		run();

		assertEquals("Not licensed for execution of custom report", job.getLastStatus());
		assertFalse(calls.contains("CustomReportDao.getById"));
		assertFalse(calls.contains("CustomReportWorker.enqueue"));
	}

	@Test
	public void aLicensedRunQueuesTheJobsReportAsAScheduledRun() throws Exception {
		license.setCustomReportsAllowed(true);

		run();

		// The worker receives the job's report, a scheduled-run flag, the portal's invite URL as
		// manager address, and a status wrapping the same report.
		assertSame(customReport, workerSettings.get("setCustomReport"));
		assertEquals(true, workerSettings.get("setScheduledRun"));
		assertEquals("https://console", workerSettings.get("setManagerAddress"));
		assertSame(customReport, ((CustomReportStatus) workerSettings.get("setCustomReportStatus")).getCustomReport());
		assertTrue(calls.contains("CustomReportWorker.enqueue"));
		assertEquals("Successfully queued execution of custom report Top users", job.getLastStatus());
	}

	@Test
	public void aJobWhoseReportIsGoneFails() throws Exception {
		license.setCustomReportsAllowed(true);
		// Id 5 is unknown to the report DAO, so getById returns null. The run then throws
		// JobExecutionException after recording a failed status, and the worker is never queued.
		job.getAttributes().put(QuartzCustomReportJob.CUSTOM_REPORT_ID_ATTRIBUTE_KEY, "5");
		try {
			run();
			fail();
		} catch (JobExecutionException e) {
			assertEquals("Failed: Custom report configuration is not valid", job.getLastStatus());
		}
		assertFalse(calls.contains("CustomReportWorker.enqueue"));
	}
}
