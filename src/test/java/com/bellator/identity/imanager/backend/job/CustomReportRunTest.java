/*
 * Drives one scheduled run of a custom report end to end against the shared test context. The test
 * first points the report storage and template directories at a fresh temporary directory, saves
 * an approver user, and saves a report with its template through the reporting service. It then
 * stores a job whose command names the custom report job bean and whose attribute carries the
 * report id. The scheduler runs that job with the licence installed and with an SMTP sink bound to
 * the portal's mail settings. Afterwards it checks the job status, the mail, the archived row and
 * the stored file, and all of them must agree with each other.
 */
package com.bellator.identity.imanager.backend.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bellator.identity.common.data.ArchivedReport;
import com.bellator.identity.common.data.CustomReport;
import com.bellator.identity.common.data.CustomReportParameter;
import com.bellator.identity.common.data.DefaultCustomReport;
import com.bellator.identity.common.data.DefaultReportApprover;
import com.bellator.identity.common.data.DefaultStorableJob;
import com.bellator.identity.common.data.DefaultUser;
import com.bellator.identity.common.data.ReportApproval;
import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.export.ExportFormat;
import com.bellator.identity.imanager.backend.dao.data.ArchivedReportDao;
import com.bellator.identity.imanager.backend.dao.data.CustomReportDao;
import com.bellator.identity.imanager.backend.dao.data.DomainDao;
import com.bellator.identity.imanager.backend.dao.data.PortalDao;
import com.bellator.identity.imanager.backend.dao.data.StorableJobDao;
import com.bellator.identity.imanager.backend.dao.data.UserDao;
import com.bellator.identity.imanager.backend.dao.reporting.impl.FileCustomReportStorageDaoImpl;
import com.bellator.identity.imanager.backend.server.ReportingServiceImpl;
import com.bellator.identity.imanager.test.TestContext;
import com.bellator.identity.imanager.test.TestLicence;
import com.bellator.identity.imanager.test.TestScheduler;
import com.bellator.identity.imanager.test.TestSmtpSink;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import javax.activation.DataHandler;
import javax.activation.URLDataSource;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.Test;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * A scheduled custom report, as the scheduler runs it: its job queues the customReportWorker,
 * which archives the run, keeps the results of its template in the report storage and mails the approval request,
 * results attached, to the report's approver through the mail server the portal names.
 */
public class CustomReportRunTest {

	/**
	 * The exact text expected from the template. It is compared both with the mail attachment and
	 * with the file kept in storage, so both must carry the same CSV bytes.
	 */
	private static final String RESULTS = "machine,cpu\npc1,50\n";

	/**
	 * Every bean looked up by name in the test comes from this one context.
	 */
	private final ConfigurableApplicationContext context = TestContext.get();

	@Test
	public void aScheduledReportIsArchivedStoredAndSentForApproval() throws Exception {
		PortalDao portals = (PortalDao) context.getBean("portalDao");
		// A new temporary directory on each run keeps results from earlier runs out of the way.
		// The archived results filename is later resolved against this same directory.
		File storage = Files.createTempDirectory("reports").toFile();
		((FileCustomReportStorageDaoImpl) context.getBean("reportStorageDao")).setDirectory(storage);
		ReportingServiceImpl reporting = (ReportingServiceImpl) context.getBean("reportingService");
		// Templates live in a subdirectory of the same temporary storage, so saving a report
		// writes nothing outside it.
		reporting.setTemplateDirectory(new File(storage, "templates"));
		DefaultUser dora = new DefaultUser();
		dora.setName("dora");
		dora.setEmail("dora@corp.example");
		// The approver is given domain 1 as read through the domainDao before it is saved.
		dora.setDomain(((DomainDao) context.getBean("domainDao")).getById(1));
		((UserDao) context.getBean("userDao")).save(dora);

		DefaultCustomReport report = new DefaultCustomReport();
		report.setName("Machines");
		report.setReplyToAddress("reports@corp.example");
		report.setExportFormat(ExportFormat.CSV);
		// The two-format set is read back below, which checks that a set rather than a single
		// value is persisted.
		report.setSupportedFormats(EnumSet.of(ExportFormat.CSV, ExportFormat.PDF));
		report.setRequiredParameters(EnumSet.of(CustomReportParameter.START_TIME));
		DefaultReportApprover approver = new DefaultReportApprover();
		approver.setDomainMember(dora);
		// Dora becomes both the mail recipient and the user of the archived approval that are
		// checked after the run.
		report.getReportApprovers().add(approver);
		CustomReportDao reports = (CustomReportDao) context.getBean("customReportDao");
		// The save goes through the reporting service, which is handed the template resource from
		// the test classpath. Reading the report back through the customReportDao then checks that
		// the format set and the approver were persisted.
		reporting.saveCustomReport(report, new DataHandler(new URLDataSource(getClass().getResource("/machines.jrxml"))));
		CustomReport read = reports.getById(report.getId());
		assertEquals(EnumSet.of(ExportFormat.CSV, ExportFormat.PDF), read.getSupportedFormats());
		assertEquals("dora", ((User) read.getReportApprovers().iterator().next().getDomainMember()).getName());

		StorableJob job = new DefaultStorableJob();
		// The job name is derived from the report id, so a report with id 12 gives a job named
		// "customReport12".
		job.setName("customReport" + report.getId());
		job.setCommand("bean:" + QuartzCustomReportJob.BEAN_NAME);
		// The report id is stored as a string attribute, because job attributes hold strings.
		job.getAttributes().put(QuartzCustomReportJob.CUSTOM_REPORT_ID_ATTRIBUTE_KEY, Integer.toString(report.getId()));
		StorableJobDao jobs = (StorableJobDao) context.getBean("storableJobDao");
		jobs.save(job);

		// The sink is closed by try-with-resources even when an assertion fails.
		try (TestSmtpSink sink = new TestSmtpSink(portals)) {
			// The licence is present only around the scheduler run. The finally block removes it
			// even if the run throws, so later tests never run licensed by accident.
			TestLicence.install();
			try {
				// The run's result must be null. The single setting tells the job which bean to
				// queue as the custom report worker.
				assertNull(TestScheduler.run(context, QuartzCustomReportJob.class, job.getName(),
						Collections.singletonMap("customReportWorkerRunnableBeanName", "customReportWorker")));
			} finally {
				TestLicence.remove();
			}
			// The job status only reports that the run was queued. The archiving and the mail
			// happen in the worker afterwards, which is why the mail has to be awaited.
			assertEquals("Successfully queued execution of custom report Machines", jobs.getByName(job.getName())
					.getLastStatus());

			// The test blocks until the queued worker has sent one message.
			List<MimeMessage> mails = sink.awaitMessages(1);
			assertEquals(1, mails.size());
			MimeMessage mail = mails.get(0);
			assertEquals("Approval requested: Machines", mail.getSubject());
			assertEquals("dora@corp.example", mail.getAllRecipients()[0].toString());
			assertEquals("reports@corp.example", mail.getFrom()[0].toString());
			// Part 0 is the text body and part 1 is the attachment holding the results.
			MimeMultipart parts = (MimeMultipart) mail.getContent();
			assertEquals(RESULTS, new String(parts.getBodyPart(1).getInputStream().readAllBytes(), StandardCharsets.UTF_8));
			// Only the prefix is fixed: the attachment name is the report name followed by an
			// underscore and a varying suffix.
			assertTrue(parts.getBodyPart(1).getFileName().startsWith("Machines_"));

			// The run returns no archive id, so the row is found by its report_id with plain SQL
			// and then loaded through the DAO.
			Integer archivedId = ((JdbcTemplate) context.getBean("jdbcTemplate")).queryForObject(
					"select id from tnt_config.archivedreport where report_id = ?", Integer.class, report.getId());
			ArchivedReport archived = ((ArchivedReportDao) context.getBean("archivedReportDao")).getById(archivedId);
			// The archive must carry status 4 and a copy of the report configuration under the
			// same name.
			assertEquals(4, archived.getReportStatus());
			assertEquals("Machines", archived.getReportConfiguration().getName());
			ReportApproval approval = archived.getReportApprovals().iterator().next();
			assertEquals("dora", approval.getUser().getName());
			// Dora's approval is expected to be stored with status 0.
			assertEquals(0, approval.getApprovalStatus());
			// The stored filename is relative to the storage directory set at the start of the
			// test.
			assertEquals(RESULTS, new String(Files.readAllBytes(new File(storage, archived.getResultsFilename()).toPath()),
					StandardCharsets.UTF_8));
			// The body must link to this archived report by its id, under the portal's invite URL.
			assertTrue(((String) parts.getBodyPart(0).getContent()).contains(
					portals.getPortal().getInviteUrl() + "/vscenter/app/im-reports-view.html/workflows/archivedreport/archivedreport_id/"
							+ archivedId));
		}
	}
}
