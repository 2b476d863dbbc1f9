/*
 * Drives the alert pages through a logged-in browser on the running console. Each test installs
 * the test licence first and removes it in a finally block, together with any stored job named
 * "Alerts". Static helpers from Console fill in and submit forms, read feedback messages and table
 * rows, and reach the database and the configuration service directly. The tests use that direct
 * access to check what a page saved and to set up data that a page only reads.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.click;
import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.db;
import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.form;
import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.messages;
import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.rows;
import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.select;
import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.service;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bellator.identity.common.data.Alert;
import com.bellator.identity.common.data.AlertJob;
import com.bellator.identity.common.data.AlertType;
import com.bellator.identity.common.data.DataObjectFactory;
import com.bellator.identity.common.data.DefaultAlert;
import com.bellator.identity.common.data.DefaultStorableJob;
import com.bellator.identity.common.data.ScheduleableUtils;
import com.bellator.identity.imanager.backend.dao.data.AlertDao;
import com.bellator.identity.imanager.test.TestBrowser;
import com.bellator.identity.imanager.test.TestLicence;
import com.bellator.identity.imanager.test.TestServer;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.htmlunit.html.HtmlCheckBoxInput;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlForm;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlRadioButtonInput;
import org.junit.Test;

/**
 * Alerts as the administrator meets them in the running console: the alert settings saved as the
 * stored alert job (and refused while the mail they ask for has no addresses), the alerts raised
 * listed and deleted, an alert's report link opened.
 */
public class AlertPagesTest {

	@Test
	public void alertSettingsAreSavedAndAlertsListedAndDeleted() throws Exception {
		// Stored before the pages open, so the alert list shows it in its first row.
		DefaultAlert alert = new DefaultAlert();
		alert.setType(AlertType.MACHINE);
		alert.setDate(new Date());
		alert.setMessage("PC1: CPU above 90 %");
		AlertDao alerts = (AlertDao) TestServer.context().getBean("alertDao");
		alerts.save(alert);
		// Installed before the browser opens, and removed in the finally block even when a check
		// fails.
		TestLicence.install();
		try (TestBrowser browser = new TestBrowser()) {
			browser.login("ssadmin", "ssadmin");
			HtmlPage settings = browser.open("/vscenter/app/admin/im-alerts-config.html");
			HtmlForm form = form(settings, "alertConfigurationForm");
			((HtmlRadioButtonInput) settings.getHtmlElementById("alertsActiveYes")).setChecked(true);
			form.getInputByName("interval").setValue("5");
			form.getInputByName("checkCPUConsumption").setChecked(true);
			form.getInputByName("CPUConsumptionThreshold").setValue("90");
			form.getInputByName("sendEmail").setChecked(true);
			// Mail sending is on but neither address is filled in, so saving is refused and no job
			// is stored.
			HtmlPage refused = click(settings, "alertConfigurationForm", "saveButton");
			assertEquals(Arrays.asList("Enter the reply-to address and the recipients of the alert mail."), messages(refused));
			assertNull(service().getStorableJob("Alerts"));

			// The refused reply is a new page, so the form is taken from that page before the
			// addresses are added.
			form = form(refused, "alertConfigurationForm");
			form.getInputByName("emailFromAddress").setValue("alerts@corp.example");
			form.getTextAreaByName("emailAddresses").setText("ops@corp.example");
			HtmlPage saved = click(refused, "alertConfigurationForm", "saveButton");
			assertEquals(Arrays.asList("The alert settings are saved."), messages(saved));
			// The job is stored under the name "Alerts" and runs the alertJob bean.
			DefaultStorableJob job = service().getStorableJob("Alerts");
			assertTrue(job.isActive());
			assertEquals("bean:alertJob", job.getCommand());
			// The factory rebuilds the alert settings from the stored job, which shows what the
			// form's fields became: the interval 5 and one recipient.
			AlertJob read = ((DataObjectFactory) TestServer.context().getBean("dataObjectFactory")).createAlertJob(job);
			assertEquals(5, read.getAccumulationIntervalInMinutes());
			assertEquals(Arrays.asList("ops@corp.example"), Arrays.asList(read.getToAddresses()));

			HtmlPage list = browser.open("/vscenter/app/admin/im-alerts.html");
			// Only columns 0, 2 and 3 are compared: the id, the type shown as Machine, and the
			// message.
			List<String> row = rows(list, "alertList").get(0);
			assertEquals(Arrays.asList(alert.getId() + "", "Machine", "PC1: CPU above 90 %"), Arrays.asList(row.get(0),
					row.get(2), row.get(3)));
			// The span inside the paragraph that holds the alertsConfigure input states whether
			// alerts are on.
			assertEquals(Arrays.asList("Alerts are on."), Console.texts(list, "//p[input[@name='alertsConfigure']]/span"));
			select(list, alert.getId());
			// Deleting the selected row through the list's action removes the alert from the
			// database.
			click(list, "alertListForm", "tableListSelectedActionDelete");
			assertNull(alerts.getById(alert.getId()));
		} finally {
			TestLicence.remove();
			// The job is looked up again before the delete, so a run that never stored one does
			// not fail in the cleanup.
			if (service().getStorableJob("Alerts") != null) {
				service().delete(service().getStorableJob("Alerts"));
			}
		}
	}

	@Test
	public void alertsAreTurnedOffWithNoThresholdCheckOn() throws Exception {
		TestLicence.install();
		try (TestBrowser browser = new TestBrowser()) {
			browser.login("ssadmin", "ssadmin");
			HtmlPage settings = browser.open("/vscenter/app/admin/im-alerts-config.html");
			HtmlForm form = form(settings, "alertConfigurationForm");
			((HtmlRadioButtonInput) settings.getHtmlElementById("alertsActiveNo")).setChecked(true);
			// Every checkbox whose name starts with "check" is cleared, which leaves no threshold
			// check on.
			for (HtmlElement input : form.getElementsByTagName("input")) {
				if (input instanceof HtmlCheckBoxInput && input.getAttribute("name").startsWith("check")) {
					((HtmlCheckBoxInput) input).setChecked(false);
				}
			}
			HtmlPage saved = click(settings, "alertConfigurationForm", "saveButton");
			assertEquals(Arrays.asList("The alert settings are saved."), messages(saved));
			// Saving with alerts off still stores the job, marked inactive.
			assertFalse(service().getStorableJob("Alerts").isActive());
		} finally {
			TestLicence.remove();
			if (service().getStorableJob("Alerts") != null) {
				service().delete(service().getStorableJob("Alerts"));
			}
		}
	}

	@Test
	public void aMachineAlertsLinkOpensTheInspectorOnTheMachineOverTheAlertsPeriod() throws Exception {
		DataObjectFactory factory = (DataObjectFactory) TestServer.context().getBean("dataObjectFactory");
		long now = System.currentTimeMillis();
		// The returning clause gives the new row's id in the same statement.
		int pc = db().queryForObject("insert into tnt_config.policynode (name, type) values ('alert-pc', 'WORKSTATION')"
				+ " returning id", Integer.class);
		// The node row shares the policy node's id.
		db().update("insert into tnt_config.node (id, sid) values (?, 2501)", pc);
		// its CPU at 90 % in the window of the job's first run (15 to 30 minutes before it)
		Timestamp start = new Timestamp(now - 25 * 60000L), end = new Timestamp(now - 20 * 60000L);
		// One summary report for the window five to twenty-five minutes back, with peaks of 80
		// user and 10 system CPU.
		db().update("insert into tnt_audit.summaryreport (node_id, start_time, end_time, user_cpu_peak, system_cpu_peak)"
				+ " values (?, ?, ?, 80, 10)", pc, start, end);
		AlertJob settings = factory.createAlertJob();
		settings.setActive(true);
		settings.setAccumulationIntervalInMinutes(15);
		// The job alerts when a machine's average CPU reaches 80 percent, checked over a 15-minute
		// interval.
		settings.setMinimumAverageMachineCpuPercent(80);
		// The first fire time is one second from now, so the job runs soon after it is saved
		// below.
		settings.setSchedule(ScheduleableUtils.createTrigger(new Date(now + 1000), "900000"));
		TestLicence.install();
		try (TestBrowser browser = new TestBrowser()) {
			// Saved inside the try, so the finally block removes it even when the wait fails.
			service().save((DefaultStorableJob) factory.createStorableJob(settings));
			String find = "select id from tnt_config.alert where message like '%alert-pc%'";
			// Polls every 100 ms for up to 200 rounds, about 20 seconds, until an alert that names
			// the machine is stored.
			for (int i = 0; i < 200 && db().queryForList(find, Integer.class).isEmpty(); i++) {
				Thread.sleep(100);
			}
			// If the alert never came, queryForObject throws here and fails the test.
			Alert alert = ((AlertDao) TestServer.context().getBean("alertDao")).getById(db().queryForObject(find, Integer.class));
			browser.login("ssadmin", "ssadmin");
			// getFile keeps the path and query of the report URL, so the browser opens the page on
			// the test server.
			HtmlPage inspector = browser.open(alert.getReportUrl().getFile());
			// The normalized text shows the machine's name in the cell after "Name", separated by
			// a tab.
			assertTrue(inspector.asNormalizedText().contains("Name\talert-pc"));
			HtmlForm form = form(inspector, "machineInspectionCriteriaForm");
			// The start and end fields hold the report window's times in the default locale's
			// short time style.
			DateFormat time = DateFormat.getTimeInstance(DateFormat.SHORT);
			assertEquals(Arrays.asList(time.format(start), time.format(end)),
					Arrays.asList(form.getInputByName("dateSelectorDialogBody:reportStartTime").getValue(),
							form.getInputByName("dateSelectorDialogBody:reportEndTime").getValue()));
		} finally {
			// Rows are deleted child first: alerts, summary reports, the node, then its policy
			// node.
			TestLicence.remove();
			service().delete(service().getStorableJob("Alerts"));
			db().update("delete from tnt_config.alert where message like '%alert-pc%'");
			db().update("delete from tnt_audit.summaryreport where node_id = ?", pc);
			db().update("delete from tnt_config.node where id = ?", pc);
			db().update("delete from tnt_config.policynode where id = ?", pc);
		}
	}
}
