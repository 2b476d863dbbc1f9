/*
 * Exercises the directories page through a headless browser signed in as the administrator,
 * checking the page and the stored domain afterwards. Before each test a licence is installed, a
 * TestDirectory is opened and the browser signs in; after each test these are closed and every
 * domain named CORP-page-% is removed with its import schedule job and its policy rows. Each test
 * uses its own CORP-page- name, so the cleanup finds all of them and no test depends on another's
 * data. Directories come either from the new directory form or straight from TestDirectory.add,
 * and are then imported, scheduled or deleted through forms in their own row.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import static com.bellator.identity.imanager.test.TestPages.form;
import static com.bellator.identity.imanager.test.TestPages.messages;
import static com.bellator.identity.imanager.test.TestPages.row;
import static com.bellator.identity.imanager.test.TestPages.submit;
import static com.bellator.identity.imanager.test.TestPages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bellator.identity.common.data.AbstractDataObject;
import com.bellator.identity.common.data.DefaultDomain;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.DomainController;
import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.imanager.backend.dao.data.DomainDao;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.backend.service.DomainImportService;
import com.bellator.identity.imanager.test.TestBrowser;
import com.bellator.identity.imanager.test.TestDirectory;
import com.bellator.identity.imanager.test.TestLicence;
import com.bellator.identity.imanager.test.TestServer;

import java.util.List;

import javax.sql.DataSource;

import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlForm;
import org.htmlunit.html.HtmlPage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.quartz.CronTrigger;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The directories page (/admin/im-dir.html) as the administrator uses it: a directory is added on
 * the new directory form, imported on its import tab from the domain controller stand-in
 * (stubs/dc, started here), scheduled on its schedule tab and deleted on its delete tab.
 */
public class DirectoryPageTest {

	private static final String PAGE = "/vscenter/app/admin/im-dir.html";

	/**
	 * Taken from the running test server, so the service, DAOs and data source below see the same
	 * database as the pages.
	 */
	private final ApplicationContext context = TestServer.context();

	private final DataObjectConfigurationService objects = (DataObjectConfigurationService) context
			.getBean("dataObjectConfigurationService");

	/**
	 * Plain JDBC on the console's data source, used to find domains by name pattern and to delete
	 * their rows in cleanup.
	 */
	private final JdbcTemplate db = new JdbcTemplate((DataSource) context.getBean("dataSource"));

	private TestDirectory directory;

	private TestBrowser browser;

	@Before
	public void signIn() throws Exception {
		TestLicence.install();
		directory = new TestDirectory();
		browser = new TestBrowser();
		browser.login("ssadmin", "ssadmin");
	}

	@After
	public void cleanUp() throws Exception {
		browser.close();
		directory.close();
		TestLicence.remove();
		// The name pattern matches the directory of every test here, including one that failed
		// before it finished.
		for (Integer id : db.queryForList("select id from tnt_config.domain where name like 'CORP-page-%'", Integer.class)) {
			// A missing domain or one without an import schedule skips the job deletion; the job
			// is removed through the service before the domain's rows.
			StorableJob job = objects.getDomain(id) == null ? null : objects.getDomain(id).getImportScheduleJob();
			if (job != null) {
				objects.delete((AbstractDataObject) job);
			}
			// Policy rows for the domain's nodes and node groups and its policy identities are
			// deleted first, the domain row last.
			db.update("delete from tnt_config.policynode where id in (select id from tnt_config.node where domain_id = ?"
					+ " union select id from tnt_config.nodegroup where domain_id = ?)", id, id);
			db.update("delete from tnt_config.policyidentity where domain_id = ?", id);
			db.update("delete from tnt_config.domain where id = ?", id);
		}
	}

	@Test
	public void aDirectoryIsAddedOnTheNewDirectoryForm() throws Exception {
		HtmlForm form = browser.open(PAGE).getHtmlElementById("newDirEditPanel_directoryEditForm");
		// The controller supplies the host, port and base DN the form is filled with, so the saved
		// domain points at the directory this test opened.
		DomainController server = directory.controller();
		form.getInputByName("directoryName").setValue("CORP-page-add");
		form.getInputByName("primaryHostName").setValue(server.getHostName());
		form.getInputByName("primaryPort").setValue(Integer.toString(server.getPort()));
		form.getInputByName("primaryBaseDn").setValue(server.getBaseDn());
		form.getInputByName("userImportEnabled").setChecked(true);
		HtmlPage saved = submit(form);

		assertEquals(List.of("Saved directory CORP-page-add"), messages(saved));
		// The first cell of the new row joins AD and the controller's host address.
		assertEquals("AD:127.0.0.1", text(row(saved, "CORP-page-add"), ".//td[1]"));
		Domain added = ((DomainDao) context.getBean("domainDao")).getByName("CORP-page-add");
		assertTrue(added.isUserImportEnabled());
		assertEquals(1, added.getControllers().size());
		DomainController stored = (DomainController) added.getControllers().get(0);
		assertEquals(server.getPort(), stored.getPort());
		// The base DN is compared with a fixed value, the one the test directory's controller
		// reports.
		assertEquals("DC=corp,DC=example", stored.getBaseDn());
	}

	@Test
	public void anEmptyNameShowsTheRequiredMessageInsteadOfSaving() throws Exception {
		// The count taken before submitting lets the equal count afterwards show the refused form
		// stored nothing.
		int directories = objects.getDomains().getDomains().size();
		HtmlForm form = browser.open(PAGE).getHtmlElementById("newDirEditPanel_directoryEditForm");
		form.getInputByName("directoryName").setValue("");
		// A host is given so that only the empty name can fail validation.
		form.getInputByName("primaryHostName").setValue("127.0.0.1");

		assertEquals(List.of("field 'Name' is required."), messages(submit(form)));
		assertEquals(directories, objects.getDomains().getDomains().size());
	}

	@Test
	public void aLicenceWithoutFurtherDirectoriesShowsItsMessageInsteadOfTheNewDirectoryForm() throws Exception {
		// install returns the licence, so further directories can be forbidden on it before the
		// page is opened.
		TestLicence.install().setAdditionalDirectoriesAllowed(false);
		HtmlPage page = browser.open(PAGE);

		// In place of the form, the first div after the New directory heading holds the licence
		// message, and the form's element must be absent.
		assertEquals("The license does not allow further directories.", text(page, "//h3[. = 'New directory']/following::div"));
		assertTrue(page.getElementById("newDirEditPanel_directoryEditForm") == null);
	}

	@Test
	public void aDirectoryIsImportedOnItsImportTab() throws Exception {
		DefaultDomain corp = directory.add(context, "CORP-page-import");
		HtmlElement row = row(browser.open(PAGE), "CORP-page-import");
		// Each directory's row holds its own forms; the one whose id contains directoryImportForm
		// starts the import.
		HtmlForm form = form(row, ".//form[contains(@id, 'directoryImportForm')]");
		submit(form);
		// The import starts in the background; after up to 5 seconds of page scripts the form must
		// report that it is importing.
		browser.web.waitForBackgroundJavaScript(5000);
		assertTrue(form.asNormalizedText(), form.asNormalizedText().contains("Importing from CORP-page-import."));

		// await waits for the import service to finish this domain's import, so the reopened page
		// shows the final counts.
		TestDirectory.await((DomainImportService) context.getBean("domainImportService"), corp.getId());
		row = row(browser.open(PAGE), "CORP-page-import");
		// The second cell holds the user count, 3, matching the summary line below.
		assertEquals("3", text(row, "(.//td)[2]"));
		assertTrue(row.asNormalizedText(), row.asNormalizedText().contains(
				"Imported 3 users, 2 groups, 2 machines and 1 machine groups."));
	}

	@Test
	public void aDirectoryIsScheduledOnItsScheduleTab() throws Exception {
		DefaultDomain corp = directory.add(context, "CORP-page-schedule");
		HtmlForm form = form(row(browser.open(PAGE), "CORP-page-schedule"), ".//form[contains(@id, 'ImportScheduleForm')]");
		// The first ScheduleActive radio button turns the schedule on.
		form.getRadioButtonsByName("ScheduleActive").get(0).setChecked(true);
		form.getSelectByName("ScheduleFrequency").setSelectedAttribute("daily", true);
		form.getInputByName("ScheduleStartTime").setValue("3:17 AM");
		HtmlPage saved = submit(form);

		assertEquals(List.of("Schedule saved for CORP-page-schedule"), messages(saved));
		StorableJob job = objects.getDomain(corp.getId()).getImportScheduleJob();
		assertNotNull(job);
		assertTrue(job.isActive());
		assertEquals("bean:domainImportJob", job.getCommand());
		// Daily at 3:17 AM becomes the Quartz cron 0 17 3 * * ?: second 0, minute 17, hour 3,
		// every day of every month.
		assertEquals("0 17 3 * * ?", ((CronTrigger) job.getSchedule()).getCronExpression());
		// The fourth cell of the row shows the schedule back in words.
		assertEquals("Daily at 3:17 AM", text(row(saved, "CORP-page-schedule"), "(.//td)[4]"));
	}

	@Test
	public void aSavedScheduleKeepsItsChangedImportOptions() throws Exception {
		DefaultDomain corp = directory.add(context, "CORP-page-options");
		HtmlForm form = form(row(browser.open(PAGE), "CORP-page-options"), ".//form[contains(@id, 'ImportScheduleForm')]");
		form.getRadioButtonsByName("ScheduleActive").get(0).setChecked(true);
		form.getSelectByName("ScheduleFrequency").setSelectedAttribute("daily", true);
		form.getInputByName("ScheduleStartTime").setValue("3:17 AM");
		submit(form);
		// The row's form is fetched again from a reopened page, so the second save changes the job
		// the first save made.
		form = form(row(browser.open(PAGE), "CORP-page-options"), ".//form[contains(@id, 'ImportScheduleForm')]");
		form.getInputByName("MoveUsers").setChecked(false);
		form.getInputByName("PushPolicy").setChecked(true);

		assertEquals(List.of("Schedule saved for CORP-page-options"), messages(submit(form)));
		StorableJob job = objects.getDomain(corp.getId()).getImportScheduleJob();
		// The MoveUsers and PushPolicy boxes are stored on the job as the string attributes
		// MOVE_MANUAL_USERS and PUSH_DIRTY_POLICY.
		assertEquals("false", job.getAttributes().get("MOVE_MANUAL_USERS"));
		assertEquals("true", job.getAttributes().get("PUSH_DIRTY_POLICY"));
	}

	@Test
	public void aDirectoryIsDeletedOnItsDeleteTab() throws Exception {
		directory.add(context, "CORP-page-delete");
		HtmlForm form = form(row(browser.open(PAGE), "CORP-page-delete"), ".//form[contains(@id, 'DeleteDirectoryForm')]");
		form.getInputByName("DeleteConfirm").setValue("yes");
		HtmlPage deleted = submit(form);

		// Deletion is checked three ways: the message, the DAO finding no domain by that name, and
		// the row's heading gone from a reopened page.
		assertEquals(List.of("Deleted directory CORP-page-delete"), messages(deleted));
		assertEquals(null, ((DomainDao) context.getBean("domainDao")).getByName("CORP-page-delete"));
		assertTrue(browser.open(PAGE).getFirstByXPath("//h3[. = 'CORP-page-delete']") == null);
	}
}
