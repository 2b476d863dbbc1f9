/*
 * Drives the appliance administration pages in a logged-in test browser and checks where each save
 * lands: in the portal record, the configuration log and the appliance's own files. Before each
 * test, the time zone, host name, network, interface, resolver and clock files are written with
 * known contents, the portal is read and kept, and a test licence is installed. After each test
 * the licence is removed, and the session timeout and the three audit retention values are copied
 * from the kept portal back onto a freshly read one. The pages are reached and read through
 * Console's static helpers.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.activePage;
import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.click;
import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.db;
import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.form;
import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.messages;
import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.service;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bellator.identity.common.backend.ApplianceContext;
import com.bellator.identity.common.data.DefaultPortal;
import com.bellator.identity.common.data.DefaultStorableJob;
import com.bellator.identity.imanager.backend.server.DataExportServiceImpl;
import com.bellator.identity.imanager.test.TestBrowser;
import com.bellator.identity.imanager.test.TestLicence;
import com.bellator.identity.imanager.test.TestServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.htmlunit.WebResponse;
import org.htmlunit.html.HtmlForm;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlRadioButtonInput;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The appliance's administration as the administrator meets it in the running console: its
 * settings (network, time, mail, sessions) saved through the privileged agent and the portal, the
 * audit data's retention saved beside its statistics, a scheduled backup, the setup checklist.
 */
public class AppliancePagesTest {

	/**
	 * The portal as it stood before the test. restore() puts its values back, and the
	 * refused-timeout test compares against its timeout.
	 */
	private DefaultPortal portal;

	/**
	 * The config page shows the interface address written here in its ip field. The first test
	 * later looks for a second name server in the resolver file written here.
	 */
	@Before
	public void appliance() throws Exception {
		ApplianceContext.write("opt/tnt/etc/timezones", "Europe/Paris\nUTC\n");
		ApplianceContext.write("etc/hostname", "console\n");
		ApplianceContext.write("etc/sysconfig/network", "NETWORKING=\"yes\"\nHOSTNAME=\"console.corp.example\"\n"
				+ "GATEWAY=\"192.0.2.1\"\n");
		ApplianceContext.write("etc/sysconfig/network-scripts/ifcfg-eth0", "DEVICE=\"eth0\"\nBOOTPROTO=\"static\"\n"
				+ "IPADDR=\"192.0.2.10\"\nNETMASK=\"255.255.255.0\"\n");
		ApplianceContext.write("etc/resolv.conf", "nameserver 192.0.2.53\n");
		ApplianceContext.write("etc/sysconfig/clock", "ZONE=\"UTC\"\n");
		portal = service().getPortal();
		TestLicence.install();
	}

	/**
	 * Only the four fields the tests change are copied, and onto a freshly read portal, so every
	 * other field keeps its current value.
	 */
	@After
	public void restore() throws Exception {
		TestLicence.remove();
		DefaultPortal now = service().getPortal();
		now.setSessionTimeoutMinutes(portal.getSessionTimeoutMinutes());
		now.setAuditDataDayRetentionPeriod(portal.getAuditDataDayRetentionPeriod());
		now.setHourlyRollupDataRetentionPeriodDays(portal.getHourlyRollupDataRetentionPeriodDays());
		now.setAuditDataPurgeThreshold(portal.getAuditDataPurgeThreshold());
		service().save(now);
	}

	/**
	 * The first save has no time server, so it is refused and the stored timeout stays at 20. The
	 * second save, with a time server, stores 45, logs the change from 20 to 45 and rewrites the
	 * resolver file.
	 */
	@Test
	public void settingsAreSavedOnTheApplianceAndThePortal() throws Exception {
		try (TestBrowser browser = new TestBrowser()) {
			browser.login("ssadmin", "ssadmin");
			HtmlPage page = browser.open("/vscenter/app/admin/im-config.html");
			HtmlForm form = form(page, "applianceConfigForm");
			assertEquals("192.0.2.10", form.getInputByName("ip").getValue());
			form.getInputByName("sessionTimeout").setValue("45");
			form.getInputByName("nameServers").setValue("192.0.2.53, 192.0.2.54");
			click(page, "applianceConfigForm", "saveChanges");
			assertEquals(Arrays.asList("Enter at least one time server."), messages(page));
			assertEquals(20, service().getPortal().getSessionTimeoutMinutes());

			form.getInputByName("ntpServers").setValue("ntp.corp.example");
			click(page, "applianceConfigForm", "saveChanges");
			assertEquals(Arrays.asList("The settings are saved."), messages(page));
			assertEquals(45, service().getPortal().getSessionTimeoutMinutes());
			// Takes the newest "System configuration updated" log line by id, so earlier runs'
			// entries don't match.
			assertTrue(db().queryForObject("select logmsg from tnt_config.log where logmsg like"
					+ " 'System configuration updated%' order by id desc limit 1", String.class)
					.contains("Session timeout updated from 20 to 45"));
			// The resolver file can change after the page has answered, so it is polled up to 50
			// times, 100 ms apart (about five seconds), before the assertion.
			for (int i = 0; i < 50 && !ApplianceContext.read("etc/resolv.conf").contains("192.0.2.54"); i++) {
				Thread.sleep(100);
			}
			assertTrue(ApplianceContext.read("etc/resolv.conf").contains("nameserver 192.0.2.54"));
		}
	}

	/**
	 * "ten" is not a number, so the save must show the timeout message and leave the stored
	 * timeout equal to the kept one. The time server is filled as in a valid save, so the timeout
	 * is the only wrong field.
	 */
	@Test
	public void aSessionTimeoutInLettersIsRefusedWithAMessage() throws Exception {
		try (TestBrowser browser = new TestBrowser()) {
			browser.login("ssadmin", "ssadmin");
			HtmlPage page = browser.open("/vscenter/app/admin/im-config.html");
			HtmlForm form = form(page, "applianceConfigForm");
			form.getInputByName("sessionTimeout").setValue("ten");
			form.getInputByName("ntpServers").setValue("ntp.corp.example");
			click(page, "applianceConfigForm", "saveChanges");
			assertTrue(messages(page).toString(), messages(page).contains("Enter a session timeout greater than 0."));
			assertEquals(portal.getSessionTimeoutMinutes(), service().getPortal().getSessionTimeoutMinutes());
		}
	}

	@Test
	public void auditRetentionIsSavedBesideTheStatistics() throws Exception {
		try (TestBrowser browser = new TestBrowser()) {
			browser.login("ssadmin", "ssadmin");
			HtmlPage page = browser.open("/vscenter/app/admin/im-audit.html");
			// The cell must read as a size and a day count, e.g. "1.5 GB, 30 days".
			String size = Console.texts(page, "//tr[th='Audit data']/td").get(0);
			assertTrue(size, size.matches("[0-9.]+ GB, [0-9]+ days"));
			String free = Console.texts(page, "//tr[th='Free space']/td").get(0);
			// The disk checked is the one holding the db.dataDirectory property's path, or the
			// default path when the property is unset.
			File disk = new File(System.getProperty("db.dataDirectory", "/var/lib/postgresql"));
			// The number before " GB free" must be within 0.1 of the usable bytes divided by
			// 1073741824.0. For example, 10737418240 usable bytes gives 10.0, so the page may show
			// 9.9 to 10.1.
			assertEquals(free, disk.getUsableSpace() / 1073741824.0, Double.parseDouble(free.replaceAll(" GB free.*", "")), 0.1);
			// Used space is total minus free, not minus usable. The percentage is used over used
			// plus usable, checked within one point: for example, 40 used and 60 usable give 40.0,
			// so 39 to 41 passes.
			long used = disk.getTotalSpace() - disk.getFreeSpace();
			assertEquals(free, used * 100.0 / (used + disk.getUsableSpace()),
					Double.parseDouble(free.replaceAll(".*free, ([0-9.]+) %.*", "$1")), 1);
			// The purge job's name comes from the running server's data export service, and a
			// stored job of that name must already exist.
			String purgeJob = ((DataExportServiceImpl) TestServer.context().getBean("dataExportService")).getDataPurgeJobName();
			assertNotNull(purgeJob, service().getStorableJob(purgeJob));
			HtmlForm form = form(page, "AuditDataAutoDeleteForm");
			form.getInputByName("auditRetentionValue").setValue("30");
			form.getInputByName("rollupHourly").setChecked(true);
			form.getInputByName("rollupHourlyValue").setValue("7");
			form.getInputByName("autoDeleteValue").setValue("85");
			// The form sends retention 30, hourly rollups kept 7 and auto-delete 85. The portal
			// must hold them back in that order.
			HtmlPage saved = click(page, "AuditDataAutoDeleteForm", "autoDeleteSubmitOk");
			assertEquals(Arrays.asList("Audit data auto delete settings saved."), messages(saved));
			DefaultPortal stored = service().getPortal();
			assertEquals(Arrays.asList(30, 7, 85), Arrays.asList(stored.getAuditDataDayRetentionPeriod(),
					stored.getHourlyRollupDataRetentionPeriodDays(), stored.getAuditDataPurgeThreshold()));
		}
	}

	@Test
	public void aBackupIsScheduledAndTheChecklistLeadsToTheSetup() throws Exception {
		// With no lastbackup file, the page must report the last backup as "Never".
		Files.deleteIfExists(ApplianceContext.root().resolve("opt/tnt/etc/lastbackup"));
		try (TestBrowser browser = new TestBrowser()) {
			browser.login("ssadmin", "ssadmin");
			HtmlPage page = browser.open("/vscenter/app/?wicket:bookmarkablePage=:"
					+ IManagerBackupRestorePage.class.getName());
			assertEquals("IManagerBackupRestorePage", activePage(page));
			assertEquals("Never", lastBackup(page));
			// The backup comes back as a download. Its name is cut from Content-Disposition, and
			// deleting that file in the temp directory both proves it was written and removes it.
			WebResponse backup = click(page, "backupApplianceForm", "backupSubmit").getWebResponse();
			String file = backup.getResponseHeaderValue("Content-Disposition").replaceAll(".*filename=\"(.*)\"", "$1");
			assertTrue(new File(System.getProperty("java.io.tmpdir"), file).delete());
			assertTrue(backup.getContentLength() > 0);
			// Reopened, the page must show the backup just made instead of "Never".
			page = browser.open("/vscenter/app/?wicket:bookmarkablePage=:" + IManagerBackupRestorePage.class.getName());
			assertFalse(lastBackup(page), lastBackup(page).equals("Never"));
			HtmlForm form = form(page, "scheduleBackupForm");
			((HtmlRadioButtonInput) page.getHtmlElementById("scheduleActiveYes")).setChecked(true);
			// Console.fill takes name and value pairs: the time, a host with port, a directory, a
			// user and the password twice.
			Console.fill(form, "scheduleTime", "2:30 AM", "scheduleHostname", "127.0.0.1:2121", "scheduleDir", "/backups",
					"scheduleUser", "backup", "schedulePassword", "backup", "schedulePassword2", "backup");
			HtmlPage saved = click(page, "scheduleBackupForm", "scheduleSubmitOk");
			// The schedule is stored as a job of this name. It is deleted in the finally block so
			// that a failed assertion doesn't leave an active daily backup, which the next test
			// would see.
			DefaultStorableJob job = service().getStorableJob("imanager.backup.configuration");
			try {
				assertTrue(job.isActive());
				assertEquals("Daily at 2:30 AM", Console.texts(saved, "//p[starts-with(., 'Schedule:')]/span").get(0));
			} finally {
				service().delete(job);
			}
			// The checklist's "Appliance settings" link must lead to ApplianceConfigPage.
			HtmlPage checklist = browser.open("/vscenter/app/admin/im-checklist.html");
			assertEquals("ApplianceConfigPage", activePage(checklist.getAnchorByText("Appliance settings").click()));
		}
	}

	/**
	 * The backup page must still open with an extra from parameter in the link. It must show "Not
	 * scheduled", which holds only while no backup job is stored.
	 */
	@Test
	public void theBackupPageOpensFromALinkWithParameters() throws Exception {
		try (TestBrowser browser = new TestBrowser()) {
			browser.login("ssadmin", "ssadmin");
			HtmlPage page = browser.open("/vscenter/app/?wicket:bookmarkablePage=:"
					+ IManagerBackupRestorePage.class.getName() + "&from=checklist");
			assertEquals("IManagerBackupRestorePage", activePage(page));
			assertEquals("Not scheduled", Console.texts(page, "//p[starts-with(., 'Schedule:')]/span").get(0));
		}
	}

	/**
	 * The first span in a paragraph of the backup form: the last backup's time, or "Never".
	 */
	private static String lastBackup(HtmlPage page) {
		return Console.texts(page, "//form[@id='backupApplianceForm']/p/span").get(0);
	}
}
