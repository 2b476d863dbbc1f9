/*
 * Drives the machine inspector, its reports and the dashboards through browser sessions, over
 * statistics the class writes straight into the database. The class setup stores one summary
 * report for each of two machines, in a window from 40 to 10 minutes before the run. Only
 * insp-pc's report gets a login, an application and a partition. The setup also adds a host row
 * and two users with roles, and installs the licence; the teardown removes every row named with
 * the insp- prefix. Each test logs in, reaches a page by URL or by picking a machine and a report,
 * and reads the result through helpers that query the DOM by XPath or read the page's activePage
 * script variable.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bellator.identity.imanager.test.TestBrowser;
import com.bellator.identity.imanager.test.TestLicence;
import com.bellator.identity.imanager.test.TestServer;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.htmlunit.html.DomNode;
import org.htmlunit.html.HtmlAnchor;
import org.htmlunit.html.HtmlForm;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlRadioButtonInput;
import org.htmlunit.html.HtmlSelect;
import org.htmlunit.html.HtmlTextInput;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Machine inspection, diagnostics, overview and dashboards as their users meet them in the
 * running console: over the statistics of the last half hour that the test stores for a machine
 * insp-pc (its login of insp-carol, its application, its partition on a datastore, its host) and an
 * idle machine, a user chooses the machine and a report, searches, exports and opens the dashboards.
 */
public class MachineInspectionTest {

	/**
	 * Prefix of the console's admin page URLs; a page name and .html are appended to it.
	 */
	private static final String APP = "/vscenter/app/admin/im-";

	/**
	 * Prefix of the resources served through the application's resource path; the chart and
	 * inventory data sources are addressed under it.
	 */
	private static final String RESOURCE = "/vscenter/app/resources/wicket.Application/";

	/**
	 * Shared by the setup, the teardown and the tests; set once in storeStatistics before any test
	 * runs.
	 */
	private static JdbcTemplate db;

	@BeforeClass
	public static void storeStatistics() {
		db = new JdbcTemplate((DataSource) TestServer.context().getBean("dataSource"));
		long now = System.currentTimeMillis();
		// The window runs from 40 to 10 minutes ago, so it ends before now and lies wholly inside
		// the 60-minute window that value() asks for.
		Timestamp start = new Timestamp(now - 40 * 60000L), end = new Timestamp(now - 10 * 60000L);
		// The sid values only need to differ; insp-idle gets a report but no login, application or
		// partition, which the unused-desktops check depends on.
		int pc = machine("insp-pc", 2401), idle = machine("insp-idle", 2402);
		// With no role, carol gets no password row and appears only as the user of the stored
		// login.
		int carol = user("insp-carol", 2403, null);
		int excel = db.queryForObject("insert into tnt_config.desktopapplication (name, app_version) values"
				+ " ('insp-excel', '16.0') returning id", Integer.class);
		int datastore = db.queryForObject("insert into tnt_config.datastore (name) values ('insp-ds') returning id", Integer.class);
		// Both machines get the same averages; the two rows differ only in their node.
		String summary = "insert into tnt_audit.summaryreport (node_id, start_time, end_time, user_cpu_average, system_cpu_average,"
				+ " memory_average, memory_total, vdi_ux_rating, display_protocol, display_image_quality_percent)"
				+ " values (?, ?, ?, 30, 10, 2048, 4096, 2.9, 'PCoIP', 90) returning id";
		// Only insp-pc's report id is kept, because the login, application and partition rows
		// below all refer to it.
		int report = db.queryForObject(summary, Integer.class, pc, start, end);
		db.queryForObject(summary, Integer.class, idle, start, end);
		// login_delay_ms of 1500 is what the activity page must show as an average login delay of
		// 1.5 seconds.
		db.update("insert into tnt_audit.summaryreport_login (report_id, name, user_id, login_time, login_delay_ms)"
				+ " values (?, 'insp-carol', ?, ?, 1500)", report, carol, start);
		db.update("insert into tnt_audit.summaryreport_application (report_id, name, pid, desktop_application_id,"
				+ " cpu_time_seconds, average_memory) values (?, 'excel.exe', 7, ?, 120, 300)", report, excel);
		db.update("insert into tnt_audit.summaryreport_partition (report_id, name, disk_type, total_size_allocated,"
				+ " average_size_used, read_average, write_average, datastore_id, read_io_average, write_io_average)"
				+ " values (?, 'C:', 'Fixed', 102400, 51200, 12, 7, ?, 300, 200)", report, datastore);
		// host_name matches the vm_host_name that machine() gives both machines; cpu_percent 40 is
		// the 40.0 that the host CPU widget must answer.
		db.update("insert into tnt_audit.hoststats (host_id, host_name, start_time, end_time, cpu_percent)"
				+ " values (24, 'insp-esx', ?, ?, 40)", start, end);
		// Role 100 and role 101 decide which pages these two may open in
		// eachPageOpensForTheRolesItAllows.
		user("insp-user", 2404, 100);
		user("insp-dash", 2405, 101);
		TestLicence.install();
	}

	/**
	 * Creates a workstation policy node and a node row with the same id, on host insp-esx, and
	 * returns that id.
	 */
	private static int machine(String name, int sid) {
		int id = db.queryForObject("insert into tnt_config.policynode (name, type) values (?, 'WORKSTATION') returning id",
				Integer.class, name);
		db.update("insert into tnt_config.node (id, sid, vm_host_name) values (?, ?, 'insp-esx')", id, sid);
		return id;
	}

	/** A user; with a role, one who signs in with the administrator's password. */
	private static int user(String name, int uid, Integer role) {
		// The identity row reuses the policyidentity id; a null role leaves role_id empty.
		int id = db.queryForObject("insert into tnt_config.policyidentity (name, domain_id, system_object) values (?, 1, false)"
				+ " returning id", Integer.class, name);
		db.update("insert into tnt_config.identity (id, uid, role_id, active, api_allowed) values (?, ?, ?, true, false)", id,
				uid, role);
		if (role != null) {
			// Copies ssadmin's stored password, so the new user signs in with the password
			// ssadmin.
			db.update("insert into tnt_config.password (type, associated_object_id, password) select 'USER', ?, password"
					+ " from tnt_config.password where associated_object_id = (select id from tnt_config.policyidentity"
					+ " where name = 'ssadmin')", id);
		}
		return id;
	}

	@AfterClass
	public static void removeStatistics() {
		TestLicence.remove();
		// The subqueries select by the insp- prefix, so they must run before the policynode and
		// policyidentity rows they select are deleted.
		String machines = "(select id from tnt_config.policynode where name like 'insp-%')";
		String users = "(select id from tnt_config.policyidentity where name like 'insp-%')";
		// Summary reports and node rows refer to the machines, so they are deleted before the
		// policynode rows; passwords and login sessions likewise go before the policyidentity
		// rows.
		db.update("delete from tnt_audit.summaryreport where node_id in " + machines);
		db.update("delete from tnt_config.node where id in " + machines);
		db.update("delete from tnt_config.policynode where name like 'insp-%'");
		db.update("delete from tnt_config.password where associated_object_id in " + users);
		db.update("delete from tnt_config.login_sessions where user_id in " + users);
		db.update("delete from tnt_config.policyidentity where name like 'insp-%'");
		db.update("delete from tnt_config.desktopapplication where name = 'insp-excel'");
		db.update("delete from tnt_config.datastore where name = 'insp-ds'");
		db.update("delete from tnt_audit.hoststats where host_name = 'insp-esx'");
	}

	@Test
	public void theInspectorShowsTheChosenMachinesStatistics() throws Exception {
		try (TestBrowser browser = new TestBrowser()) {
			browser.login("ssadmin", "ssadmin");
			// Picks insp-pc in the landing page's suggestion box, then opens the diagnostics
			// report through the report select.
			HtmlPage activity = open(choose(browser, "inspector-machine-home", "filterSourceAssetSingle", "insp-pc"), "byMachineDiag");
			assertEquals("IManagerMachineInspectorActivityPage", activePage(activity));
			assertEquals(List.of("insp-pc"), column(activity, "reportDataList", "summary_report_machine_name"));
			// The single login's 1500 ms delay, averaged, is shown as 1.5 seconds.
			assertEquals(List.of("1.5"), column(activity, "reportDataList", "summary_report_average_login_delay_seconds"));

			HtmlPage machine = choose(browser, "inspector-machine", "machines", "insp-pc");
			// A search on the machine page shows the machine's name, the login with its domain
			// prefix, the application and the partition row.
			machine = machine.getHtmlElementById("machineInspectionCriteriaForm").getOneHtmlElementByAttribute("input", "name",
					"searchReport").click();
			String text = machine.asNormalizedText();
			// Tab characters separate the cells of a table row in normalized text. So
			// 'C:\tfixed\tinsp-ds' expects the partition, its disk type (shown lower-cased from
			// the stored Fixed) and its datastore in adjacent cells.
			for (String shown : new String[] { "Name\tinsp-pc", "system\\insp-carol", "excel.exe", "C:\tfixed\tinsp-ds" }) {
				assertTrue(shown, text.contains(shown));
			}
			// The desktop application's name is expected as a title attribute, so the XML is
			// searched instead of the text.
			assertTrue(machine.asXml().contains("title=\"insp-excel\""));
		}
	}

	@Test
	public void eachReportShowsTheChosenMachinesStatistics() throws Exception {
		// Reports are opened in insertion order; each value is a stored name that the report's
		// response must contain.
		Map<String, String> shown = new LinkedHashMap<String, String>();
		shown.put("byUserDiag", "insp-carol");
		shown.put("byDeskAppDiag", "insp-excel");
		shown.put("byHost", "insp-esx");
		shown.put("byMachineDetails", "insp-pc");
		shown.put("byDatastore", "insp-ds");
		shown.put("byDisplayProtocol", "PCoIP");
		shown.put("topConsumers", "insp-carol");
		shown.put("appTrends", "insp-excel");
		shown.put("desktop360", "insp-esx");
		try (TestBrowser browser = new TestBrowser()) {
			browser.login("ssadmin", "ssadmin");
			for (Map.Entry<String, String> report : shown.entrySet()) {
				// Each report starts from a newly opened landing page with insp-pc chosen.
				HtmlPage page = open(choose(browser, "inspector-machine-home", "filterSourceAssetSingle", "insp-pc"), report.getKey());
				String source = page.getWebResponse().getContentAsString();
				// The failure message names the page actually reached, read from its activePage
				// variable.
				assertTrue(report.getKey() + " shows " + activePage(page), source.contains(report.getValue()));
			}
			String unused = browser.open(APP + "inspector-machine-unused-desktops.html").getWebResponse().getContentAsString();
			// insp-idle, which has a report but no activity, must be listed, and insp-pc in quotes
			// must not appear.
			assertTrue(unused.contains("insp-idle") && !unused.contains("\"insp-pc\""));
		}
	}

	@Test
	public void aReportIsExportedAndRefreshedOverTheChosenPeriod() throws Exception {
		try (TestBrowser browser = new TestBrowser()) {
			browser.login("ssadmin", "ssadmin");
			HtmlPage activity = browser.open(APP + "inspector-machine-activity.html");
			HtmlForm form = activity.getHtmlElementById("machineSummaryForm");
			((HtmlRadioButtonInput) form.getFirstByXPath(".//label[normalize-space(.)='CSV']/input")).setChecked(true);
			// The CSV option is ticked through its label before the dialog's OK button submits;
			// the response body is the exported file, and it must hold both machines.
			String csv = form.getInputByName("exportDialogOK").click().getWebResponse().getContentAsString();
			assertTrue(csv, csv.contains("insp-pc") && csv.contains("insp-idle"));

			((HtmlRadioButtonInput) form.getInputByValue("radio1")).setChecked(true);
			form.getInputByName("dateSelectorDialogBody:reportStartDate").setValue("1/1/20");
			form.getInputByName("dateSelectorDialogBody:reportEndDate").setValue("1/2/20");
			activity = form.getInputByName("refreshReport").click();
			// The heading shows the chosen start date, and no machine row falls in that period.
			assertTrue(activity.asNormalizedText().contains("(Jan 1, 2020"));
			assertEquals(List.of(), column(activity, "reportDataList", "summary_report_machine_name"));
		}
	}

	@Test
	public void aCustomPeriodChosenOnTheReportsIsKeptByTheInspector() throws Exception {
		try (TestBrowser browser = new TestBrowser()) {
			browser.login("ssadmin", "ssadmin");
			// The custom period is set on the trend dashboard through its second
			// dateSelectorDialogBody radio; the inspector page opened afterwards must show it as
			// Custom.
			HtmlPage trend = browser.open(APP + "analytics-dashboard-trend.html");
			((HtmlRadioButtonInput) trend.getByXPath("//input[@name='dateSelectorDialogBody']").get(1)).setChecked(true);
			((HtmlInput) trend.getElementByName("dateSelectorDialogBody:reportStartDate")).setValue("1/1/20");
			((HtmlInput) trend.getElementByName("dateSelectorDialogBody:reportEndDate")).setValue("1/2/20");
			((HtmlInput) trend.getElementByName("refreshReport")).click();
			String activity = browser.open(APP + "inspector-machine-activity.html").asNormalizedText();
			assertTrue(activity, activity.contains("Custom (Jan 1, 2020"));
		}
	}

	@Test
	public void aCustomPeriodWithoutItsStartShowsTheFormsMessage() throws Exception {
		try (TestBrowser browser = new TestBrowser()) {
			browser.login("ssadmin", "ssadmin");
			HtmlPage home = browser.open(APP + "inspector-machine-home.html");
			HtmlForm form = home.getHtmlElementById("machineInspectorLandingForm");
			((HtmlRadioButtonInput) form.getInputByValue("radio1")).setChecked(true);
			// Emptying the custom period's start date makes the navigation submit fail validation,
			// so the home page stays active and shows the message.
			form.getInputByName("dateSelectorDialogBody:reportStartDate").setValue("");
			HtmlPage next = form.getInputByName("inspectorNav").click();
			assertEquals("IManagerMachineInspectorHomePage", activePage(next));
			assertEquals(List.of("field 'Start Date' is required."), texts(next, "//div[starts-with(@class, 'pageMsg')]//span"));
		}
	}

	@Test
	public void chartsTheUserHidHideOnTheNextReport() throws Exception {
		try (TestBrowser browser = new TestBrowser()) {
			browser.login("ssadmin", "ssadmin");
			// Clicking the graph toggle's closed label changes the setting by script; the wait of
			// up to 2000 ms lets that finish before the page is reopened.
			HtmlPage activity = browser.open(APP + "inspector-machine-activity.html");
			((HtmlAnchor) activity.getHtmlElementById("machineSummaryForm_reportToggleGraphSpan_closedLabel")).click();
			browser.web.waitForBackgroundJavaScript(2000);
			HtmlPage next = browser.open(APP + "inspector-machine-activity.html");
			// The reopened page exposes the kept setting as tnt.chartsHidden.
			assertEquals(Boolean.TRUE, next.executeJavaScript("tnt.chartsHidden").getJavaScriptResult());
		}
	}

	@Test
	public void theChartResourcesAnswerValuesOfTheDatabase() throws Exception {
		try (TestBrowser browser = new TestBrowser()) {
			// insp-dash has role 101 and the copied administrator password.
			browser.login("insp-dash", "ssadmin");
			// Each value is read from ChartDataSource over a 60-minute window that covers the
			// stored statistics.
			assertEquals("2|0|0", value(browser, "VDI_UX"));
			assertEquals("2|1", value(browser, "MACHINE_USER_COUNT"));
			// The single hoststats row stores cpu_percent 40.
			assertEquals("40.0", value(browser, "HOST_AVG_PERCENT_CPU"));
			String apps = browser.web.getPage(TestServer.url() + RESOURCE + "InventoryDataSource?criteria=insp").getWebResponse()
					.getContentAsString();
			// The inventory search for insp must return exactly one pair: the application's name
			// with its version in brackets, and a number.
			assertTrue(apps, apps.matches("\\[\\[\"insp-excel \\(16\\.0\\)\",\\d+\\]\\]"));

			// The dashboards embed the chart resource in frames; the frame's content must carry
			// the same value that value() read above.
			assertTrue(frame(browser.open(APP + "ux-overview.html"), 1).contains("&value=2|1&"));
			assertTrue(frame(browser.open(APP + "dashboards.html"), 0).contains("&value=40.0&"));
		}
	}

	@Test
	public void eachPageOpensForTheRolesItAllows() throws Exception {
		String[] pages = { "dashboards", "diagnostics-detail-views", "diagnostics-individual-views", "diagnostics-summary-view",
				"inspection-reports-activity", "inspector-datastore", "inspector-desktop-360", "inspector-host-activity",
				"inspector-machine-activity", "inspector-machine-appdetails", "inspector-machine-application-trend",
				"inspector-machine-dashboard", "inspector-machine-displayprotocol", "inspector-machine-home",
				"inspector-machine-top-consumers", "inspector-machine-trend", "inspector-machine-unused-desktops",
				"inspector-machine-userdetails", "inspector-machine", "inspector-new", "inspector-trend-analysis", "overview",
				"ux-overview" };
		// The only pages that insp-dash, of role 101, may open.
		List<String> dashboards = List.of("dashboards", "inspector-machine-dashboard", "ux-overview");
		for (String user : new String[] { "ssadmin", "insp-user", "insp-dash" }) {
			try (TestBrowser browser = new TestBrowser()) {
				browser.login(user, "ssadmin");
				for (String page : pages) {
					// ssadmin may open every page; insp-user may open every page except overview
					// and unused desktops; insp-dash may open only the three dashboards.
					boolean allowed = user.equals("ssadmin") || (user.equals("insp-user")
							? !page.equals("overview") && !page.equals("inspector-machine-unused-desktops") : dashboards.contains(page));
					String active = activePage(browser.open(APP + page + ".html"));
					// A refused page shows the not-authorized or error page instead, so allowed
					// must differ from that match: an allowed page must open, and a refused one
					// must not.
					assertTrue(user + " " + page + ": " + active, allowed != active.matches("IManager(PageNotAuthorized|Error)Page"));
				}
			}
		}
	}

	/** @return the page with the suggestion list's label box given the text of an entry, and that entry chosen */
	private static HtmlPage choose(TestBrowser browser, String page, String list, String label) throws Exception {
		HtmlPage opened = browser.open(APP + page + ".html");
		((HtmlTextInput) opened.getHtmlElementById(list + "-label")).type(label);
		// Typing into the label box fires the suggestion script; the wait of up to 5000 ms lets it
		// fill in the choice before the caller submits.
		browser.web.waitForBackgroundJavaScript(5000);
		return opened;
	}

	/** Opens a report of the inspector's report choice. */
	private static HtmlPage open(HtmlPage page, String report) throws Exception {
		// reportPage is the select of reports; inspectorNav submits the form that holds it.
		HtmlSelect reports = (HtmlSelect) page.getElementById("reportPage");
		reports.setSelectedAttribute(report, true);
		return reports.getEnclosingForm().getInputByName("inspectorNav").click();
	}

	/** @return the value of a chart resource's widget over the last hour */
	private static String value(TestBrowser browser, String widget) throws Exception {
		String answer = browser.web.getPage(TestServer.url() + RESOURCE + "ChartDataSource?widgetType=" + widget + "&window=60")
				.getWebResponse().getContentAsString();
		// Keeps only the text between '&value=' and the next '&', so an answer such as
		// 'a&value=40.0&b' yields '40.0'; with no match, the answer comes back unchanged.
		return answer.replaceAll(".*&value=([^&]*)&.*", "$1");
	}

	/** @return what a frame of the page shows */
	private static String frame(HtmlPage page, int index) {
		// The index counts the page's frames in the order getFrames lists them.
		return page.getFrames().get(index).getEnclosedPage().getWebResponse().getContentAsString();
	}

	/** @return the cells of a data list's column, as the page's script fills them from its rows */
	private static List<String> column(HtmlPage page, String table, String field) {
		// The column index is one more than the number of header cells before the header whose
		// field attribute matches. A header with two cells before it selects the third td of each
		// body row.
		return texts(page, "//table[@id='" + table + "']//tbody/tr/td[count(//table[@id='" + table + "']//th[@field='" + field
				+ "']/preceding-sibling::th) + 1]");
	}

	private static String activePage(HtmlPage page) {
		return String.valueOf(page.executeJavaScript("activePage").getJavaScriptResult());
	}

	private static List<String> texts(HtmlPage page, String xpath) {
		// Normalized text of each node the XPath selects, in document order; the list is empty
		// when nothing matches.
		List<String> texts = new ArrayList<String>();
		for (Object node : page.getByXPath(xpath)) {
			texts.add(((DomNode) node).asNormalizedText());
		}
		return texts;
	}
}
