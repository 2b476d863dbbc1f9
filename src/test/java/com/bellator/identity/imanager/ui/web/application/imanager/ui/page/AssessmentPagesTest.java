/*
 * Drives the assessment and profile pages through the running console and checks results with
 * direct SQL. Before each test the licence is installed, the highest event log id is noted, and
 * profile() stores the VDIFIT and VDIUX rating profiles from short text specs. After each test the
 * licence, those profiles, the recalculation status and every newer log record are removed. Tests
 * insert their own machines and summary reports and delete them in finally blocks. The static
 * helpers read a page's raw HTML, its reported class name, its feedback messages and text found by
 * XPath.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bellator.identity.common.data.DefaultCustomReport;
import com.bellator.identity.common.data.DefaultUser;
import com.bellator.identity.common.data.Password;
import com.bellator.identity.common.data.PasswordType;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfile;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileAxis;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileCalculationComponent;
import com.bellator.identity.common.export.ExportFormat;
import com.bellator.identity.imanager.backend.dao.data.DomainDao;
import com.bellator.identity.imanager.backend.dao.data.RoleDao;
import com.bellator.identity.imanager.backend.dao.data.VdiRatingProfileDao;
import com.bellator.identity.imanager.backend.dao.reporting.impl.FileCustomReportStorageDaoImpl;
import com.bellator.identity.imanager.backend.server.ReportingServiceImpl;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.test.TestBrowser;
import com.bellator.identity.imanager.test.TestDatabase;
import com.bellator.identity.imanager.test.TestLicence;
import com.bellator.identity.imanager.test.TestServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.stream.Collectors;

import javax.activation.DataHandler;
import javax.activation.URLDataSource;
import javax.sql.DataSource;

import org.htmlunit.html.DomNode;
import org.htmlunit.html.HtmlForm;
import org.htmlunit.html.HtmlPage;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The assessment and rating profile pages as their users meet them, through the running console:
 * each page opens for the roles it allows, the dashboard and the inspectors show the machines'
 * summary reports, the VDI fit and user experience profiles are saved and recalculated, the
 * overall assessment report is made.
 */
public class AssessmentPagesTest {

	/**
	 * Package prefix of the calculator classes; profile() appends the spec's calculator name and a
	 * fixed suffix to it.
	 */
	private static final String CALCULATORS = "com.bellator.identity.common.data.stats.vdirating.calculators.";

	/** The mounted page (after /admin/im-) and the class it shows. */
	private static final String[][] PAGES = { { "assess-dashboard", "AssessmentDashboardPage" },
			{ "assess-inspector-home", "AssessmentInspectorHomePage" },
			{ "assess-inspector-confclusters", "AssessmentConfigurationClustersPage" },
			{ "assess-inspector-machineconf", "AssessmentMachineConfigurationPage" },
			{ "assess-inspector-resutil", "AssessmentResourceUtilizationPage" },
			{ "assess-inspector-vdifit", "AssessmentVDIFitPage" }, { "assess-inspector-vdiux", "AssessmentVDIUXPage" },
			{ "assess-machine-activity", "AssessmentMachineActivityPage" },
			{ "assess-machine-appdetails", "AssessmentApplicationDetailsPage" },
			{ "assess-machine-userdetails", "AssessmentUserDetailsPage" },
			{ "assess-reports-activity", "AssessmentReportsActivityPage" },
			{ "assess-trend-analysis", "AssessmentTrendAnalysisPage" },
			{ "profile-vdifit", "AssessmentProfileVDIFitPage" }, { "profile-vdiux", "AssessmentProfileVDIUXPage" },
			{ "profiles-fit-profile", "ProfilesFitProfileBetaPage" }, { "profiles-ux-profile", "ProfilesUXProfileBetaPage" },
			{ "profiles-network-security-risk", "ProfilesNetworkSecurityRiskBetaPage" },
			{ "profiles-custom-profile", "ProfilesCustomProfilesBetaPage" },
			{ "profiles-workspace-impact", "ProfilesWorkspaceImpactBetaPage" } };

	/**
	 * Direct SQL on the console's own data source, used to set up rows and to check what the pages
	 * saved.
	 */
	private final JdbcTemplate db = new JdbcTemplate((DataSource) TestServer.context().getBean("dataSource"));

	private final VdiRatingProfileDao profiles = (VdiRatingProfileDao) TestServer.context().getBean("vdiRatingProfileDao");

	@Rule
	public final TestRule startingProfiles = TestDatabase.withoutStartingRatingProfiles();

	/** The last event log record before the test: the records after it are the test's. */
	private int lastLog;

	@Before
	public void storeProfiles() {
		TestLicence.install();
		// coalesce gives 0 on an empty log table, and then every record counts as written by the
		// test.
		lastLog = db.queryForObject("select coalesce(max(id), 0) from tnt_config.log", Integer.class);
		// the VDI fit profile with the calculations its form edits, and the user experience one
		profile("VDIFIT", "AverageSystemCpuPercent X 50 80 .2", "AverageUserCpuPercent X 50 80 .3",
				"AverageMemoryUsed X 2097152 4194304 .2", "AverageGraphicsIntensity X 20 50 .1", "TotalMonitorCount X 2 3 .1",
				"TotalAverageDiskIops Y 30 60 .4", "AverageNetworkIo Y 100 500 .3", "AverageHubLatency Y 50000 90000 .3",
				"BadDesktopApplications X 0 0 0", "BadDesktopApplications Y 0 0 0");
		profile("VDIUX", "AverageLoginDelay X 60000 120000 .1", "AverageApplicationLoadTime X 5000 9000 .1",
				"AverageCpuQueueDepth X 2 4 .1", "AveragePercentPhysicalMemoryUsed X 70 90 .1",
				"AveragePercentPageFileUsed X 50 80 .1", "AverageSystemPageFaults X 1000 5000 .1",
				"TotalNonRespondingApplication X 1 3 .1", "TotalAverageDiskIops Y 30 60 .1", "AverageDiskQueueLength Y 2 4 .1",
				"AverageNetworkLatency Y 50000 90000 .1", "IncompleteConnectionCount Y 5 10 .1");
	}

	@After
	public void removeProfiles() {
		TestLicence.remove();
		// Deletes by name, so a profile left behind by an aborted run goes as well.
		db.update("delete from tnt_config.vdiratingprofile where name in ('VDIFIT', 'VDIUX')");
		// the calculations of this test's profiles go too, as the clear link of the profile page takes them
		((DataObjectConfigurationService) TestServer.context().getBean("dataObjectConfigurationService"))
				.clearRecentVdiRatingProfileRecalculationStatus();
		// Removes only the log records written since lastLog, such as the recalculation message.
		db.update("delete from tnt_config.log where id > ?", lastLog);
	}

	/** Stores a profile of calculations "calculator axis fair poor weight" (another test's one of the name goes). */
	private void profile(String name, String... calculations) {
		// Any profile with the same name is deleted first, so the save below never meets an
		// existing one.
		db.update("delete from tnt_config.vdiratingprofile where name = ?", name);
		VdiRatingProfile profile = new VdiRatingProfile();
		profile.setName(name);
		for (String calculation : calculations) {
			// Splits on single spaces. "AverageSystemCpuPercent X 50 80 .2" gives the calculator
			// AverageSystemCpuPercent, axis X, fair 50, poor 80 and weight 0.2.
			String[] c = calculation.split(" ");
			VdiRatingProfileCalculationComponent component = new VdiRatingProfileCalculationComponent();
			try {
				// The class name is the prefix, the calculator name, a suffix and
				// "ProfileCalculator". Names starting with "Bad" take the VdiRadting suffix;
				// AverageNetworkIo resolves to the prefix plus
				// AverageNetworkIoVdiRatingProfileCalculator.
				component.setCalculatorClass((Class) Class.forName(CALCULATORS + c[0] + (c[0].startsWith("Bad") ? "VdiRadting" : "VdiRating") + "ProfileCalculator"));
			} catch (ClassNotFoundException e) {
				// An unknown calculator stops the set-up, with the class name in the cause.
				throw new IllegalArgumentException(e);
			}
			// valueOf throws for any axis that is not one of the enum's names, such as X and Y
			// here.
			component.setAxis(VdiRatingProfileAxis.valueOf(c[1]));
			component.setFairThreshold(Double.parseDouble(c[2]));
			component.setPoorThreshold(Double.parseDouble(c[3]));
			component.setWeight(Float.parseFloat(c[4]));
			profile.getCalculationComponents().add(component);
		}
		profiles.save(profile);
	}

	@Test
	public void eachPageOpensForTheAdministrator() throws Exception {
		try (TestBrowser browser = new TestBrowser()) {
			browser.login("ssadmin", "ssadmin");
			for (String[] page : PAGES) {
				// The page's name is also the assertion message; the class a page reports must
				// match its row in PAGES.
				assertEquals(page[0], page[1], activePage(browser.open("/vscenter/app/admin/im-" + page[0] + ".html")));
			}
		}
	}

	@Test
	public void theOtherRolesReachOnlyTheProfileShells() throws Exception {
		DataObjectConfigurationService docs = (DataObjectConfigurationService) TestServer.context().getBean(
				"dataObjectConfigurationService");
		// A fresh active user in domain 1 with role 100, used to see which pages that role may
		// open.
		DefaultUser user = new DefaultUser();
		user.setName("assessor");
		user.setActive(true);
		user.setDomain(((DomainDao) TestServer.context().getBean("domainDao")).getById(1));
		user.setRole(((RoleDao) TestServer.context().getBean("roleDao")).getById(100));
		docs.save(user);
		// The password is stored apart from the user and linked to it by the user's id.
		Password password = new Password();
		password.setType(PasswordType.USER);
		password.setAssociatedObjectId(user.getId());
		password.setPassword("assessor-1");
		docs.savePassword(password);
		// One browser logs in as that user and one never logs in; both open every page.
		try (TestBrowser browser = new TestBrowser(); TestBrowser anonymous = new TestBrowser()) {
			browser.login("assessor", "assessor-1");
			for (String[] page : PAGES) {
				// the shells allow anyone, the VDI user experience inspector a user too
				boolean shell = page[0].matches("profiles-(custom-profile|workspace-impact)");
				String path = "/vscenter/app/admin/im-" + page[0] + ".html";
				// A page counts as reached when it reports its own class. Only the custom profile
				// and workspace impact shells match the pattern. The user should reach those two
				// and the VDI user experience inspector, and no other page.
				assertEquals(page[0], shell || page[0].equals("assess-inspector-vdiux"),
						page[1].equals(activePage(browser.open(path))));
				// Without a login, only the two shells come up.
				assertEquals(page[0], shell, page[1].equals(activePage(anonymous.open(path))));
			}
		} finally {
			// The rows keyed on the user's id go first, and the user row last.
			db.update("delete from tnt_config.password where associated_object_id = ?", user.getId());
			db.update("delete from tnt_config.login_sessions where user_id = ?", user.getId());
			db.update("delete from tnt_config.policyidentity where id = ?", user.getId());
		}
	}

	@Test
	public void theDashboardAndTheInspectorsShowTheSummaryReports() throws Exception {
		db.update("insert into tnt_config.policynode (name, type) values ('assessed-pc', 'WORKSTATION')");
		// currval reads the id that the insert just took from the sequence.
		int pc = db.queryForObject("select currval('tnt_config.policynode_id_seq')", Integer.class);
		// A node row with the same id, giving the machine the OS Windows 10.
		db.update("insert into tnt_config.node (id, os_description) values (?, 'Windows 10')", pc);
		// two hours of reports of a 2.4 GHz machine with 4 GB rated fair, the administrator logged in
		db.update("insert into tnt_audit.summaryreport (node_id, start_time, end_time, user_cpu_average,"
				+ " system_cpu_average, memory_average, memory_total, cpu_speed_mhz, vdi_fit_rating, vdi_fit_io_rating,"
				+ " vdi_fit_cpu_memory_rating) select ?, localtimestamp - (h + 1) * interval '1 hour',"
				+ " localtimestamp - h * interval '1 hour', 30, 10, 2048, 4096, 2400, 2.5, 3, 2 from generate_series(0, 1) h", pc);
		// generate_series gives h = 0 and 1 above: one report for the last hour and one for the
		// hour before. This adds one ssadmin login per report of the machine, at the report's
		// start, with a 3000 ms delay.
		db.update("insert into tnt_audit.summaryreport_login (report_id, name, user_id, login_time, login_delay_ms)"
				+ " select r.id, u.name, u.id, r.start_time, 3000 from tnt_audit.summaryreport r, tnt_config.policyidentity u"
				+ " where r.node_id = ? and u.name = 'ssadmin'", pc);
		// Adds one winword.exe run per report.
		db.update("insert into tnt_audit.summaryreport_application (report_id, name, pid, start_time, end_time,"
				+ " launch_delay_ms, user_average_cpu) select id, 'winword.exe', 7, start_time, end_time, 800, 12"
				+ " from tnt_audit.summaryreport where node_id = ?", pc);
		try (TestBrowser browser = new TestBrowser()) {
			browser.login("ssadmin", "ssadmin");
			HtmlPage dashboard = browser.open("/vscenter/app/admin/im-assess-dashboard.html");
			// Only the first six cells of the summary table are compared; 2400 MHz shows as 2.4
			// and 4096 memory as 4.
			assertEquals(List.of("1", "1", "2.4", "0.9", "4", "2"), texts(dashboard, "//table[@id='summary']//td").subList(0, 6));
			// the widgets' charts: the machine rates fair, runs Windows 10
			String widgets = dashboard.getWebResponse().getContentAsString();
			// The chart data is inline XML in the page source, so it is matched as text.
			assertTrue(widgets, widgets.contains("<set color=\"ffff99\" label=\"Fair\" value=\"1\"/>"));
			assertTrue(widgets, widgets.contains("<set label=\"Windows 10\" value=\"1\"/>"));
			assertTrue(source(browser, "assess-machine-activity").contains("\"summary_report_machine_name\":\"assessed-pc\""));
			assertTrue(source(browser, "assess-machine-userdetails").contains("\"summary_report_user_name\":\"ssadmin@system\""));
			assertTrue(source(browser, "assess-machine-appdetails").contains("winword.exe"));
			HtmlPage configuration = browser.open("/vscenter/app/admin/im-assess-inspector-machineconf.html");
			// The anchor loads its chart by script; waiting up to 5 seconds lets the script finish
			// before the text is read.
			configuration.getAnchorByText("memory").click();
			browser.web.waitForBackgroundJavaScript(5000);
			// The 4 GB row shows one machine.
			assertTrue(configuration.asNormalizedText(), configuration.asNormalizedText().contains("4 GB\t1"));
			// The point's x and y are the reports' vdi_fit_io_rating 3 and
			// vdi_fit_cpu_memory_rating 2.
			String fit = source(browser, "assess-inspector-vdifit");
			// with a drill-down link first once the portal has the console's address (TestGateways)
			assertTrue(fit, fit.contains(" toolText=\"ssadmin@system\" x=\"3.0\" y=\"2.0\"/>"));
		} finally {
			// The summary reports are deleted before the policy node.
			db.update("delete from tnt_audit.summaryreport where node_id = ?", pc);
			db.update("delete from tnt_config.policynode where id = ?", pc);
		}
	}

	@Test
	public void theActivityTrendCountsAMachineWhoseBestFitOfTheHourIsGood() throws Exception {
		int pc = db.queryForObject("insert into tnt_config.policynode (name, type) values ('trend-pc', 'WORKSTATION')"
				+ " returning id", Integer.class);
		db.update("insert into tnt_config.node (id) values (?)", pc);
		// two reports in one hour rated 2 and 3: average and least fair, best good
		db.update("insert into tnt_audit.summaryreport (node_id, start_time, end_time, vdi_fit_rating) select ?,"
				+ " date_trunc('hour', localtimestamp) - interval '50 minutes' + m * interval '10 minutes',"
				+ " date_trunc('hour', localtimestamp) - interval '40 minutes' + m * interval '10 minutes', 2 + m"
				+ " from generate_series(0, 1) m", pc);
		// If the test runs at 14:37, date_trunc gives 14:00. The reports then run from 13:10 to
		// 13:20, rated 2, and from 13:20 to 13:30, rated 3, both in the 13:00 hour.
		try (TestBrowser browser = new TestBrowser()) {
			browser.login("ssadmin", "ssadmin");
			String activity = source(browser, "assess-machine-activity");
			// One machine falls in the Good series for that hour.
			assertTrue(activity, activity.contains("seriesName=\"Good\"><set value=\"1\"/>"));
		} finally {
			db.update("delete from tnt_audit.summaryreport where node_id = ?", pc);
			db.update("delete from tnt_config.policynode where id = ?", pc);
		}
	}

	@Test
	public void theFitProfileIsSavedAndTheRatingsOfAPeriodRecalculated() throws Exception {
		int pc = db.queryForObject("insert into tnt_config.policynode (name, type) values ('rated-pc', 'WORKSTATION')"
				+ " returning id", Integer.class);
		db.update("insert into tnt_config.node (id) values (?)", pc);
		// an hour of a machine using 5,000 MB, fair between the profile page's 4 and 8 GB (in KB)
		db.update("insert into tnt_audit.summaryreport (node_id, start_time, end_time, memory_average)"
				+ " values (?, localtimestamp - interval '1 hour', localtimestamp, 5000)", pc);
		try (TestBrowser browser = new TestBrowser()) {
			browser.login("ssadmin", "ssadmin");
			HtmlForm form = browser.open("/vscenter/app/admin/im-profile-vdifit.html").getHtmlElementById("profileVDIFitForm");
			// The stored weight 0.2 shows as 20; 25 entered here is saved as 0.25.
			assertEquals("20", form.getInputByName("systemCPUWeight").getValue());
			form.getInputByName("systemCPUWeight").setValue("25");
			form.getInputByName("minSystemCPUFair").setValue("40");
			form.getInputByName("minMemoryFair").setValue("4194304");
			form.getInputByName("minMemoryPoor").setValue("8388608");
			// Dates in MM/dd/yy from yesterday to tomorrow, a period that takes in the report of
			// the last hour.
			SimpleDateFormat day = new SimpleDateFormat("MM/dd/yy");
			form.getInputByName("recalculate:recalcDate").setValue(day.format(new Date(System.currentTimeMillis() - 86400000)));
			form.getInputByName("recalculate:recalcEndDate").setValue(day.format(new Date(System.currentTimeMillis() + 86400000)));
			// Picks the second option of the recalculate group, used together with the period
			// fields; the second saved message confirms the period run.
			form.getRadioButtonsByName("recalculate").get(1).setChecked(true);
			HtmlPage saved = form.getInputByName("saveButton").click();
			assertEquals(List.of("The VDI fit profile has been saved.", "The ratings of the period are being recalculated."),
					messages(saved));
			// unnest returns component 0's fair threshold and then its weight: 40 as entered, and
			// 25 / 100 = 0.25.
			assertEquals(List.of(40.0, 0.25), db.queryForList("select unnest(array[fair_threshold, weight]) from"
					+ " tnt_config.vdiratingprofile_component c join tnt_config.vdiratingprofile p on p.id = c.profile_id"
					+ " where p.name = 'VDIFIT' and c.component_index = 0", Double.class));
			// Matched exactly, including the two spaces after "complete.".
			String done = "VDI profile rating recalculation complete.  1 reports successfully updated";
			String logged = "select count(*) from tnt_config.log where logmsg = ? and id > ?";
			// Polls every 100 ms for up to 50 rounds, about 5 seconds, for the record written
			// after lastLog.
			for (int i = 0; i < 50 && db.queryForObject(logged, Integer.class, done, lastLog) == 0; i++) {
				Thread.sleep(100);
			}
			assertEquals(Integer.valueOf(1), db.queryForObject(logged, Integer.class, done, lastLog));
			// With the new thresholds the one report is rated 2, within 1e-6.
			assertEquals(2, db.queryForObject("select vdi_fit_rating from tnt_audit.summaryreport where node_id = ?",
					Double.class, pc), 1e-6);
		} finally {
			db.update("delete from tnt_audit.summaryreport where node_id = ?", pc);
			db.update("delete from tnt_config.policynode where id = ?", pc);
		}
	}

	@Test
	public void anEmptyOrOverweightFitProfileIsNotSaved() throws Exception {
		try (TestBrowser browser = new TestBrowser()) {
			browser.login("ssadmin", "ssadmin");
			// Each case is a system CPU weight to enter and the one message expected. An empty
			// value is refused as required. 30 with a user CPU weight of 40 gives 30 + 40 + 20 +
			// 10 + 10 = 110 with the stored memory, graphics and monitor weights, which is over
			// 100.
			for (String[] weight : new String[][] { { "", "field 'System CPU Weight' is required." },
					{ "30", "The CPU, memory, graphics and monitor weights must add up to 0 to 100." } }) {
				// The form is reopened for each case, so the second case does not start from the
				// first one's refused state.
				HtmlForm form = browser.open("/vscenter/app/admin/im-profile-vdifit.html").getHtmlElementById(
						"profileVDIFitForm");
				form.getInputByName("systemCPUWeight").setValue(weight[0]);
				form.getInputByName("userCPUWeight").setValue("40");
				assertEquals(List.of(weight[1]), messages(form.getInputByName("saveButton").click()));
			}
			// The stored weights of components 0 and 1 are still 0.2 and 0.3, so neither save
			// reached the database.
			assertEquals(List.of(0.2f, 0.3f), db.queryForList("select weight from tnt_config.vdiratingprofile_component c"
					+ " join tnt_config.vdiratingprofile p on p.id = c.profile_id where p.name = 'VDIFIT'"
					+ " and c.component_index < 2 order by c.component_index", Float.class));
		}
	}

	@Test
	public void theUserExperienceProfileIsSavedAndItsThresholdsCalculated() throws Exception {
		try (TestBrowser browser = new TestBrowser()) {
			browser.login("ssadmin", "ssadmin");
			HtmlPage page = browser.open("/vscenter/app/admin/im-profile-vdiux.html");
			HtmlForm form = page.getHtmlElementById("profileVDIUXForm");
			// The stored 60000 shows as 60, and 45 entered here is saved as 45000.
			assertEquals("60", form.getInputByName("minLoginDelayFair").getValue());
			form.getInputByName("minLoginDelayFair").setValue("45");
			assertEquals(List.of("The VDI user experience profile has been saved."),
					messages(form.getInputByName("saveButton").click()));
			assertEquals(Double.valueOf(45000), db.queryForObject("select fair_threshold from"
					+ " tnt_config.vdiratingprofile_component c join tnt_config.vdiratingprofile p on p.id = c.profile_id"
					+ " where p.name = 'VDIUX' and c.component_index = 0", Double.class));

			page = browser.open("/vscenter/app/admin/im-profile-vdiux.html");
			// The calculation runs in the background; the loop waits up to 30 rounds of one second
			// for its completion message.
			page.getHtmlElementById("profileVDIUXForm_calculateThresholds").click();
			String status = "";
			for (int i = 0; i < 30 && !status.startsWith("Calculation completed"); i++) {
				browser.web.waitForBackgroundJavaScript(1000);
				status = String.join(" ", messages(page));
			}
			// The status gives the completion time and the count of reports used.
			assertTrue(status, status.matches("Calculation completed at .*\\. \\d+ reports used in this calculation\\..*"));
		}
	}

	@Test
	public void theOverallReportIsMadeAsAPdf() throws Exception {
		// A fresh temporary directory for stored reports, with the templates under it, keeps this
		// run's files out of the console's usual storage.
		File storage = Files.createTempDirectory("overall").toFile();
		((FileCustomReportStorageDaoImpl) TestServer.context().getBean("reportStorageDao")).setDirectory(storage);
		ReportingServiceImpl reporting = (ReportingServiceImpl) TestServer.context().getBean("reportingService");
		reporting.setTemplateDirectory(new File(storage, "templates"));
		DefaultCustomReport report = new DefaultCustomReport();
		report.setName("Overall Assessment Report");
		// the category a new database holds
		report.setCategory(reporting.getReportCategories(null, "FIT", null, null, 0, 1).getReportCategorys().get(0));
		report.setExportFormat(ExportFormat.PDF);
		report.setSupportedFormats(EnumSet.of(ExportFormat.PDF));
		// The report's layout comes from machines.jrxml on the test class path.
		reporting.saveCustomReport(report, new DataHandler(new URLDataSource(getClass().getResource("/machines.jrxml"))));
		try (TestBrowser browser = new TestBrowser()) {
			browser.login("ssadmin", "ssadmin");
			HtmlPage dashboard = browser.open("/vscenter/app/admin/im-assess-dashboard.html");
			// Asks for the report; its state then shows in reportFeedback.
			dashboard.getHtmlElementById("AssessmentOverallReportForm_selectReportOptionsDialogOK").click();
			String status = "";
			// the form asks for the status of the run every 15 seconds
			for (int i = 0; i < 60 && !status.contains("ready"); i++) {
				// Up to 60 rounds of one second each, time for several of the form's 15-second
				// status requests.
				browser.web.waitForBackgroundJavaScript(1000);
				status = dashboard.getHtmlElementById("reportFeedback").asNormalizedText();
			}
			assertEquals("The report is ready: choose View.", status);
			HtmlForm form = dashboard.getHtmlElementById("AssessmentOverallReportForm");
			byte[] pdf = form.getInputByName("selectReportOptionsDialogView").click().getWebResponse().getContentAsStream()
					.readAllBytes();
			// A PDF file begins with the bytes %PDF.
			assertEquals("%PDF", new String(pdf, 0, 4, StandardCharsets.US_ASCII));
		} finally {
			// The archived runs are deleted first, then the report itself.
			db.update("delete from tnt_config.archivedreport where report_id = ?", report.getId());
			reporting.delete(report);
		}
	}

	/** @return the source of an assessment page as the browser receives it */
	private static String source(TestBrowser browser, String page) throws Exception {
		return browser.open("/vscenter/app/admin/im-" + page + ".html").getWebResponse().getContentAsString();
	}

	/** @return the simple name of the page class, as the template hands it to the page's scripts */
	private static String activePage(HtmlPage page) {
		// Evaluates the page's global activePage variable, and String.valueOf makes the result a
		// Java string to compare with class names.
		return String.valueOf(page.executeJavaScript("activePage").getJavaScriptResult());
	}

	/** @return the messages of the page's feedback panel */
	private static List<String> messages(HtmlPage page) {
		// Spans inside any div whose class starts with pageMsg, in page order.
		return texts(page, "//div[starts-with(@class, 'pageMsg')]//span");
	}

	private static List<String> texts(HtmlPage page, String xpath) {
		// The normalized text of each node, in the order getByXPath finds them.
		return page.getByXPath(xpath).stream().map(node -> ((DomNode) node).asNormalizedText()).collect(Collectors.toList());
	}
}
