/*
 * Drives the running console through a headless browser and checks both the pages and the
 * tnt_config tables behind them. Before each test a licence is installed and the report storage
 * and template directories are pointed at a fresh temporary directory, so files written by report
 * runs land there; after each test the licence is removed again. The long test takes one report
 * through creation, scheduling, category editing, running, archiving, viewing, downloading and
 * deletion, checking the Quartz scheduler and the database at each step. The second test builds a
 * report and a run with two approvers through the DAOs and checks what a plain user, an approver
 * and the administrator see; the third turns custom reports off in the licence.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.activePage;
import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.click;
import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.db;
import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.form;
import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.messages;
import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.rows;
import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bellator.identity.common.data.DefaultArchivedReport;
import com.bellator.identity.common.data.DefaultCustomReport;
import com.bellator.identity.common.data.DefaultReportApproval;
import com.bellator.identity.common.data.DefaultReportApprover;
import com.bellator.identity.common.data.DefaultUser;
import com.bellator.identity.imanager.backend.dao.data.ArchivedReportDao;
import com.bellator.identity.imanager.backend.dao.data.CustomReportDao;
import com.bellator.identity.imanager.backend.dao.reporting.impl.FileCustomReportStorageDaoImpl;
import com.bellator.identity.imanager.backend.server.ReportingServiceImpl;
import com.bellator.identity.imanager.test.TestBrowser;
import com.bellator.identity.imanager.test.TestLicence;
import com.bellator.identity.imanager.test.TestServer;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.htmlunit.Page;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlFileInput;
import org.htmlunit.html.HtmlForm;
import org.htmlunit.html.HtmlPage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.quartz.JobKey;
import org.quartz.Scheduler;

/**
 * Custom reports as their users meet them in the running console: a category and a report made
 * on their pages, the report run from its list, its run archived, viewed and downloaded, and all
 * of it deleted again; what the other roles may see of them.
 */
public class CustomReportPagesTest {

	/**
	 * Exact CSV body expected from running the machines template in CSV format; the run's view,
	 * the archive's download link and the direct fetch by file name are all compared with it.
	 */
	private static final String RESULTS = "machine,cpu\npc1,50\n";

	@Before
	public void licence() throws Exception {
		TestLicence.install();
		// A new temporary directory for each test keeps result files and templates of earlier
		// tests out of this one; templates go in its templates subdirectory.
		File storage = Files.createTempDirectory("reports").toFile();
		((FileCustomReportStorageDaoImpl) TestServer.context().getBean("reportStorageDao")).setDirectory(storage);
		((ReportingServiceImpl) TestServer.context().getBean("reportingService"))
				.setTemplateDirectory(new File(storage, "templates"));
	}

	@After
	public void noLicence() {
		// Because the licence is removed after every test, each test starts from the licence the
		// @Before method installs, and any test that changes it works on that fresh copy.
		TestLicence.remove();
	}

	@Test
	public void aReportIsMadeRunArchivedViewedDownloadedAndDeleted() throws Exception {
		try (TestBrowser browser = new TestBrowser()) {
			browser.login("ssadmin", "ssadmin");
			// on a new database: the report starts in the first of its categories, and is scheduled
			// hourly, at a minute that does not come during the test
			HtmlPage report = click(browser.open("/vscenter/app/admin/im-reports-custom.html"), "reportsCustomListForm",
					"actionButtonNew");
			HtmlForm form = form(report, "customReportNewForm");
			form.getInputByName("name").setValue("Machines");
			((HtmlFileInput) form.getInputByName("sourceSelector:reportTemplateFile"))
					.setFiles(new File("src/test/resources/machines.jrxml"));
			((HtmlElement) report.getHtmlElementById("reportScheduledYes")).click();
			form.getSelectByName("scheduleFrequency").getOptionByText("Hourly").setSelected(true);
			// Adding 30 modulo 60 keeps the hourly minute half an hour from now: at 12:45 the
			// value is (45 + 30) % 60 = 15, so the job cannot fire while the test runs.
			form.getInputByName("scheduleMinutes").setValue(Integer.toString((LocalTime.now().getMinute() + 30) % 60));
			HtmlPage reports = click(report, "customReportNewForm", "saveButton");
			// queryForObject fails unless exactly one row matches, so no other report may be named
			// Machines when the test starts.
			int id = db().queryForObject("select id from tnt_config.customreport where name = 'Machines'", Integer.class);
			// The first three cells of the top row are id, category and name; FIT is the category
			// the new report was given without one being chosen.
			assertEquals(Arrays.asList(id + "", "FIT", "Machines"), rows(reports, "reportsCustomList").get(0).subList(0, 3));
			// The saved schedule must be an active stored job running the customReportJob bean,
			// linked to the report through schedule_job_id and carrying the report's id as its
			// CUSTOM_REPORT_ID attribute.
			int job = db().queryForObject("select j.id from tnt_config.storablejob j join tnt_config.customreport r"
					+ " on r.schedule_job_id = j.id where r.id = ? and j.active and j.command = 'bean:customReportJob'",
					Integer.class, id);
			assertEquals(id + "", db().queryForObject("select value from tnt_config.storablejob_attribute where job_id = ?"
					+ " and name = 'CUSTOM_REPORT_ID'", String.class, job));
			Scheduler scheduler = (Scheduler) TestServer.context().getBean("scheduler");
			// The stored job must also be registered in the live Quartz scheduler, under the key
			// jobKey rebuilds from its stored name.
			assertTrue(scheduler.checkExists(jobKey(job)));

			HtmlPage categories = browser.open("/vscenter/app/admin/im-reports-categories.html");
			HtmlPage category = click(categories, "reportCategoryListForm", "actionButtonNew");
			assertEquals("IManagerReportCategoryNewPage", activePage(category));
			// Saving the empty new category form first checks the required-name message, and the
			// refused page still holds the form for the second save.
			HtmlPage refused = click(category, "reportCategoryNewForm", "saveButton");
			assertEquals(Arrays.asList("field 'Name' is required."), messages(refused));
			form(refused, "reportCategoryNewForm").getInputByName("name").setValue("Weekly");
			categories = click(refused, "reportCategoryNewForm", "saveButton");
			int weekly = db().queryForObject("select id from tnt_config.reportcategory where name = 'Weekly'", Integer.class);
			// The category's id is looked up by name because the selected-row actions of the list
			// work on the row chosen through select.
			select(categories, weekly);
			category = click(categories, "reportCategoryListForm", "tableListSelectedActionEdit");
			form(category, "reportCategoryEditForm").getTextAreaByName("description").setText("The week's reports");
			categories = click(category, "reportCategoryEditForm", "saveButton");
			// contains is used rather than a row index because the list also holds the database's
			// other categories.
			assertTrue(rows(categories, "reportCategoryList").contains(Arrays.asList(weekly + "", "Weekly", "The week's reports")));

			reports = browser.open("/vscenter/app/admin/im-reports-custom.html");
			select(reports, id);
			report = click(reports, "reportsCustomListForm", "tableListSelectedActionEdit");
			form = form(report, "customReportEditForm");
			form.getTextAreaByName("description").setText("Each machine's CPU");
			form.getSelectByName("reportCategories").getOptionByText("Weekly").setSelected(true);
			reports = click(report, "customReportEditForm", "saveButton");
			// The category cell now reads Weekly instead of FIT, showing the edit moved the report
			// into the chosen category.
			assertEquals(Arrays.asList(id + "", "Weekly", "Machines"), rows(reports, "reportsCustomList").get(0).subList(0, 3));
			assertEquals("Each machine's CPU", db().queryForObject("select description from tnt_config.customreport where id = ?",
					String.class, id));

			select(reports, id);
			// Running opens an options dialog; CSV is chosen so the result can be compared as
			// plain text with RESULTS.
			reports = click(reports, "reportsCustomListForm", "tableListSelectedActionRun");
			((HtmlElement) reports.getHtmlElementById("exportFormatCSV")).click();
			click(reports, "reportsCustomListForm", "selectReportOptionsDialogOK");
			// The report runs in the background, so the loop polls up to 30 times, letting page
			// scripts run for up to a second each, until the viewReport element is no longer
			// hidden; after about 30 seconds the view is clicked anyway and the assertion decides.
			for (int i = 0; i < 30 && reports.getHtmlElementById("viewReport").getAttribute("style").contains("none"); i++) {
				browser.web.waitForBackgroundJavaScript(1000);
			}
			Page result = click(reports, "reportsCustomListForm", "selectReportOptionsDialogView");
			assertEquals(RESULTS, result.getWebResponse().getContentAsString());
			// Exactly one archived run must exist for the report, since queryForObject fails on
			// none or several.
			int run = db().queryForObject("select id from tnt_config.archivedreport where report_id = ?", Integer.class, id);

			HtmlPage archive = click(reports, "reportsCustomListForm", "actionButtonViewArchives");
			assertEquals("IManagerArchivedReportListPage", activePage(archive));
			List<String> archived = rows(archive, "reportArchiveList").get(0);
			// Cells 3 and 5 of the newest archive row hold the report's name and the account that
			// ran it.
			assertEquals(Arrays.asList("Machines", "ssadmin@system"), Arrays.asList(archived.get(3), archived.get(5)));
			HtmlPage view = browser.open("/vscenter/app/im-reports-view.html/workflows/archivedreport/archivedreport_id/" + run);
			assertTrue(view.getHtmlElementById("reportTitle").asNormalizedText().startsWith("Machines ("));
			assertEquals(RESULTS, view.getAnchorByText("Download the report").click().getWebResponse().getContentAsString());
			// The stored results file name gives a third path to the same CSV body, fetched
			// straight from the get page.
			String file = db().queryForObject("select results_filename from tnt_config.archivedreport where id = ?",
					String.class, run);
			assertEquals(RESULTS, browser.web.getPage(TestServer.url() + "/vscenter/app/admin/im-reports-get.html/fileName/"
					+ file).getWebResponse().getContentAsString());

			select(archive, run);
			archive = click(archive, "reportsArchiveListForm", "tableListSelectedActionDelete");
			assertEquals(Arrays.asList("Deleted 1 archived reports"), messages(archive));
			// The job key is taken before the report is deleted because jobKey reads the job's
			// name from storablejob, and the final check expects that row gone after the
			// deletions.
			JobKey scheduled = jobKey(job);
			reports = browser.open("/vscenter/app/admin/im-reports-custom.html");
			select(reports, id);
			reports = click(reports, "reportsCustomListForm", "tableListSelectedActionDelete");
			assertEquals(Arrays.asList("1 report deleted."), messages(reports));
			// Deleting the report must also unschedule its job from Quartz, checked with the key
			// saved beforehand.
			assertFalse(scheduler.checkExists(scheduled));
			categories = browser.open("/vscenter/app/admin/im-reports-categories.html");
			select(categories, weekly);
			click(categories, "reportCategoryListForm", "tableListSelectedActionDelete");
			// The four counts are summed so one query shows the run, report, category and stored
			// job are all gone; any leftover row makes the sum non-zero.
			assertEquals(Integer.valueOf(0), db().queryForObject("select (select count(*) from tnt_config.archivedreport where id = ?)"
					+ " + (select count(*) from tnt_config.customreport where id = ?)"
					+ " + (select count(*) from tnt_config.reportcategory where id = ?)"
					+ " + (select count(*) from tnt_config.storablejob where id = ?)", Integer.class, run, id, weekly, job));
		}
	}

	/** @return the key the scheduler runs the stored job under, its name */
	private static JobKey jobKey(int job) {
		// Stored jobs are registered in the storableJobs group under their stored name, so the key
		// is rebuilt from the storablejob row; queryForObject fails if the id has no row.
		return JobKey.jobKey(db().queryForObject("select name from tnt_config.storablejob where id = ?", String.class, job),
				"storableJobs");
	}

	@Test
	public void usersReadTheReportsAndApproversViewAndApproveARun() throws Exception {
		// Two users are made with their own passwords; only the reader becomes an approver below,
		// while the plain user can only read.
		DefaultUser user = Console.user("cr-user", 100, "user-pass-1", null);
		DefaultUser reader = Console.user("cr-reader", 160, "reader-pass-1", null);
		// User 1 is the ssadmin account, as its row on the approvals table and its later approval
		// show.
		DefaultUser admin = (DefaultUser) Console.service().getUser(1);
		DefaultCustomReport report = new DefaultCustomReport();
		report.setName("Readable");
		DefaultArchivedReport run = new DefaultArchivedReport();
		run.setReportConfiguration(report);
		run.setReportStatus(1);
		run.setStartTime(new Date());
		// Each approver gets a level on the report and a matching approval on the run: the reader
		// at level 0, the administrator at level 1, which fixes their order in the approvals query
		// and on the page.
		for (DefaultUser approver : new DefaultUser[] { reader, admin }) {
			DefaultReportApprover level = new DefaultReportApprover();
			level.setDomainMember(approver);
			level.setLevel(approver == admin ? 1 : 0);
			report.getReportApprovers().add(level);
			DefaultReportApproval approval = new DefaultReportApproval();
			approval.setUser(approver);
			approval.setLevel(level.getLevel());
			run.getReportApprovals().add(approval);
		}
		CustomReportDao reports = (CustomReportDao) TestServer.context().getBean("customReportDao");
		reports.save(report);
		ArchivedReportDao runs = (ArchivedReportDao) TestServer.context().getBean("archivedReportDao");
		runs.save(run);
		// The view address needs the id the run receives when it is saved just above.
		String view = "/vscenter/app/im-reports-view.html/workflows/archivedreport/archivedreport_id/" + run.getId();
		// Ordered by level, so the first status belongs to the reader and the second to the
		// administrator.
		String approvals = "select approval_status from tnt_config.reportapproval where archived_report_id = ? order by level";
		try {
			try (TestBrowser browser = new TestBrowser()) {
				browser.login("cr-user", "user-pass-1");
				HtmlPage list = browser.open("/vscenter/app/admin/im-reports-custom.html");
				assertEquals("Readable", rows(list, "reportsCustomList").get(0).get(2));
				// The plain user sees the report in both lists, but the New button is missing from
				// the report list form and the Delete action from the archive list form.
				assertTrue(form(list, "reportsCustomListForm").getInputsByName("actionButtonNew").isEmpty());
				HtmlPage archive = browser.open("/vscenter/app/admin/im-reports-archive.html");
				assertEquals("Readable", rows(archive, "reportArchiveList").get(0).get(3));
				assertTrue(form(archive, "reportsArchiveListForm").getInputsByName("tableListSelectedActionDelete").isEmpty());
			}
			try (TestBrowser browser = new TestBrowser()) {
				browser.login("cr-reader", "reader-pass-1");
				HtmlPage page = browser.open(view);
				assertTrue(page.getHtmlElementById("reportTitle").asNormalizedText().startsWith("Readable ("));
				// The first two cells of each approval row are approver and status; both approvals
				// start Pending.
				assertEquals(Arrays.asList("cr-reader", "Pending", "ssadmin", "Pending"),
						Console.texts(page, "//tr/td[position() < 3]"));
			}
			try (TestBrowser browser = new TestBrowser()) {
				browser.login("ssadmin", "ssadmin");
				click(browser.open(view), "archivedReportViewForm", "reportApprovalStatus:buttonContainer:approveButton");
				// After the administrator approves, the reader's status stays 0 and the
				// administrator's becomes 1, so approving one level leaves the other untouched.
				assertEquals(Arrays.asList(0, 1), db().queryForList(approvals, Integer.class, run.getId()));
			}
		} finally {
			// Cleanup runs even when an assertion fails; the run is reloaded by id and deleted
			// before its report, then both users are removed.
			runs.delete(runs.getById(run.getId()));
			reports.delete(report);
			Console.service().delete(user);
			Console.service().delete(reader);
		}
	}

	@Test
	public void aLicenceWithoutCustomReportsLeadsToTheNotAuthorizedPage() throws Exception {
		// install returns the licence in force, so custom reports can be switched off on it before
		// the page is opened; the @After method still removes it.
		TestLicence.install().setCustomReportsAllowed(false);
		try (TestBrowser browser = new TestBrowser()) {
			browser.login("ssadmin", "ssadmin");
			assertEquals("IManagerCustomReportsNotAuthorizedPage",
					activePage(browser.open("/vscenter/app/admin/im-reports-custom.html")));
		}
	}
}
