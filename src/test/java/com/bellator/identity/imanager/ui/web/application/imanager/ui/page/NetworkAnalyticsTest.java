/*
 * Checks the analytics pages end to end. A class-wide setup writes configuration and audit rows
 * straight into the database through a JdbcTemplate. Each test then signs in with its own browser
 * and picks the test's group and a time range on a page. It submits the page and compares the
 * visible text of dashboards, report tables, exports, discovery forms and the map with what those
 * rows should yield. The helpers at the bottom reduce pages to short strings: one chooses options,
 * one clicks by element name, and the rest collapse the text of an element, of a report's table
 * cells or of XPath matches. Every row the tests create carries the m23- prefix, which the class
 * teardown and the tests' finally blocks use to delete them.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bellator.identity.imanager.test.TestBrowser;
import com.bellator.identity.imanager.test.TestLicence;
import com.bellator.identity.imanager.test.TestServer;

import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.htmlunit.Page;
import org.htmlunit.html.DomElement;
import org.htmlunit.html.DomNode;
import org.htmlunit.html.HtmlCheckBoxInput;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlRadioButtonInput;
import org.htmlunit.html.HtmlSelect;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The network analytics dashboards and reports as their users meet them, over connection records
 * the test inserts in a station group ("m23-net") of its own, two and three hours ago: alice's two
 * connections from her desktop to port 8123 (the first with its intervals), a rejected one of an
 * unknown address to port 8124, and one in another group ("m23-other").
 */
public class NetworkAnalyticsTest {

	/**
	 * Name of the group every report is refreshed for; the setup marks it a system object, unlike
	 * the second group.
	 */
	private static final String NET = "m23-net";

	/**
	 * Shared by setup, teardown and the tests that check or delete rows directly; built on the
	 * server's dataSource bean.
	 */
	private static JdbcTemplate db;

	/**
	 * Id of the test's group; the gateway row and three of the four connections point at it.
	 */
	private static int net;

	/**
	 * Policy node id of the desktop; the map test types it into the machine field to draw that
	 * machine's map.
	 */
	private static int machine;

	/**
	 * Runs once before all tests, and order matters where a row needs an id made earlier: groups
	 * first, then the desktop and gateway nodes, then the identity. The identity's uid 5231 equals
	 * the desktop's sid and the source uid of the first two connections, which the reports show as
	 * user and machine.
	 */
	@BeforeClass
	public static void insertConnections() {
		db = new JdbcTemplate((DataSource) TestServer.context().getBean("dataSource"));
		net = db.queryForObject("insert into tnt_config.trustednetwork (name, system_object) values (?, true) returning id",
				Integer.class, NET);
		int other = db.queryForObject("insert into tnt_config.trustednetwork (name) values ('m23-other') returning id",
				Integer.class);
		machine = node("m23-pc", "WORKSTATION", 5231);
		// The gateway node's sid 5239 is the station id every connection carries, and this row
		// ties that gateway to the test's group.
		db.update("insert into tnt_config.gateway (id, trusted_network_id) values (?, ?)", node("m23-gw", "GATEWAY", 5239), net);
		int alice = db.queryForObject("insert into tnt_config.policyidentity (name, domain_id) values ('m23-alice', 1) returning id",
				Integer.class);
		db.update("insert into tnt_config.identity (id, uid) values (?, 5231)", alice);
		// Drops the milliseconds by integer division and multiplication, e.g. 1234567 becomes
		// 1234000, so every stored timestamp is a whole second.
		long now = System.currentTimeMillis() / 1000 * 1000;
		// Each connection sends 1000 and receives 3000 bytes, 4000 bytes or 3.91 KB (4000/1024).
		// The two to port 8123 make 8000 bytes, the 7.81 KB the top consumers dashboard expects.
		// All are two or three hours old: inside Last 24 hours, outside Last hour.
		connection("m23-c1", 5231, "10.0.0.1", 40000, 8123, now - 2 * 3600000, 1, net);
		connection("m23-c2", 5231, "10.0.0.1", 40001, 8123, now - 3 * 3600000, 1, net);
		// No user, so reports show it as Unknown. Its status 100 is the only one not 1, and its
		// port 8124 is the one the problem applications dashboard lists.
		connection("m23-c3", null, "10.0.0.66", 40002, 8124, now - 3 * 3600000, 100, net);
		// Lies in the other group. The CSV must not contain its address, and the source report
		// shows it only after switching to that group.
		connection("m23-c4", null, "10.0.0.77", 40003, 8125, now - 2 * 3600000, 1, other);
		// The single interval, stamped 7170000 ms before now, which is 30 seconds after the first
		// connection's packet time of 7200000 ms (two hours) before now. Its values 2, 3, 400 and
		// 1200 fill the table's columns by position.
		db.update("insert into tnt_audit.connectinterval values ('m23-c1', ?, 2, 3, 400, 1200)", new Timestamp(now - 7170000));
		TestLicence.install();
	}

	/**
	 * Creates a policy node and its node row under the same id with the given sid, and returns
	 * that id.
	 */
	private static int node(String name, String type, int sid) {
		int id = db.queryForObject("insert into tnt_config.policynode (name, type) values (?, ?) returning id", Integer.class,
				name, type);
		db.update("insert into tnt_config.node (id, sid) values (?, ?)", id, sid);
		return id;
	}

	/**
	 * The user value fills both source uid and source sid, and is null for an unknown source.
	 * Destination, station, byte counts and flags are fixed, and only m23-c1 is marked as having
	 * intervals, matching the one interval row.
	 */
	private static void connection(String id, Integer user, String source, int sourcePort, int port, long time, int status,
			int network) {
		db.update("insert into tnt_audit.connectattempt (src_uid, src_sid, src_ip, realm, src_port_icmp_type, dst_ip,"
				+ " dst_port_icmp_code, packet_time, status, protocol, healthlevel, tn, inbound, stationid, sentbytes,"
				+ " receivebytes, acktime, fintime, ackstatus, finstatus, connection_id, has_intervals) values (?, ?,"
				+ " cast(? as inet), 1, ?, '10.0.0.9', ?, ?, ?, 6, 0, ?, false, 5239, 1000, 3000, 2000, 4000, true, true, ?, ?)",
				user, user, source, sourcePort, port, new Timestamp(time), status, network, id, id.equals("m23-c1"));
	}

	/**
	 * Removes everything by the m23- prefix: intervals before the attempts they carry the
	 * connection id of, and the viewer's copied password before its identity.
	 */
	@AfterClass
	public static void deleteThem() {
		TestLicence.remove();
		db.update("delete from tnt_audit.connectinterval where connection_id like 'm23-%'");
		db.update("delete from tnt_audit.connectattempt where connection_id like 'm23-%'");
		db.update("delete from tnt_config.password where associated_object_id in"
				+ " (select id from tnt_config.policyidentity where name like 'm23-%')");
		db.update("delete from tnt_config.policyidentity where name like 'm23-%'");
		db.update("delete from tnt_config.policynode where name like 'm23-%'");
		db.update("delete from tnt_config.trustednetwork where name like 'm23-%'");
	}

	/**
	 * The group and range chosen on the home page carry over to the dashboard its button opens.
	 * The destination dashboard, opened directly, still shows the test's data. Narrowing it to
	 * Last hour empties the problems table, since every connection is at least two hours old.
	 */
	@Test
	public void theAnalyticsHomeOpensTheChosenDashboardWithTheChosenGroupAndRange() throws Exception {
		try (TestBrowser browser = new TestBrowser()) {
			browser.login("ssadmin", "ssadmin");
			HtmlPage home = browser.open("/vscenter/app/admin/im-analytics-home.html");
			choose(home, "trustedNetworks", NET);
			choose(home, "dateSelectorDialogBody:reportDateSmart", "Last 24 hours");
			// The Unknown row is the connection without a user, its 4000 bytes giving 3.91.
			HtmlPage top = ((HtmlElement) home.getFirstByXPath("//button[@value='topConsumersLink']")).click();
			assertEquals("IManagerTopConsumersDashboardPage", activePage(top));
			assertEquals("Most Active Users User KB Transferred m23-alice@system 7.81 Unknown 3.91",
					text(top, "most_active_sourceContainer"));
			assertEquals("Most Active Applications Application KB Transferred TCP/8123 7.81 TCP/8124 3.91",
					text(top, "most_active_serverContainer"));

			HtmlPage destinations = browser.open("/vscenter/app/admin/im-analytics-dashboard-network-destination.html");
			assertEquals("Most Problem Applications Application Total Connections TCP/8124 1",
					text(destinations, "problems_serverContainer"));
			choose(destinations, "dateSelectorDialogBody:reportDateSmart", "Last hour");
			HtmlPage lastHour = click(destinations, "refreshReport");
			assertEquals("Problem Connections - No Data", text(lastHour, "problems_serverContainer"));
		}
	}

	/**
	 * Source rows give user, machine and count: the desktop's two connections, then the unknown
	 * address's one. The other group's connection stays out of the table and the CSV until that
	 * group is chosen.
	 */
	@Test
	public void anActivityReportListsTheChosenGroupsConnectionsAndDownloadsAsCsvAndPdf() throws Exception {
		try (TestBrowser browser = new TestBrowser()) {
			browser.login("ssadmin", "ssadmin");
			HtmlPage sources = report(browser, "activity-source");
			assertEquals(List.of("m23-alice@system m23-pc 2", "Unknown 10.0.0.66 (Unknown) 1"), rows(sources, 3, 4, 5));
			choose(sources, "exportFormat", "CSV");
			// A download is not an HtmlPage, so the generic click is typed as Page here; the
			// report page itself stays usable for the next export.
			Page csv = click(sources, "exportDialogOK");
			assertEquals("text/csv", csv.getWebResponse().getContentType());
			String content = csv.getWebResponse().getContentAsString(StandardCharsets.UTF_8);
			assertTrue(content, content.contains("m23-alice") && content.contains("10.0.0.66") && !content.contains("10.0.0.77"));
			choose(sources, "exportFormat", "PDF");
			Page pdf = click(sources, "exportDialogOK");
			assertEquals("application/pdf", pdf.getWebResponse().getContentType());
			// Reading as ISO-8859-1 maps each byte to one char, so the header check works on the
			// raw bytes.
			assertTrue(pdf.getWebResponse().getContentAsString(StandardCharsets.ISO_8859_1).startsWith("%PDF-"));

			choose(sources, "trustedNetworks", "m23-other");
			assertEquals(List.of("Unknown 10.0.0.77 (Unknown) 1"), rows(click(sources, "refreshReport"), 3, 4, 5));
		}
	}

	/**
	 * The three detail rows are one per connection of the test's group. On the interval page the
	 * regex wants three tokens of date followed by 3 and 2, the values of the single interval row.
	 */
	@Test
	public void aConnectionsDetailsLeadToItsIntervals() throws Exception {
		try (TestBrowser browser = new TestBrowser()) {
			browser.login("ssadmin", "ssadmin");
			HtmlPage details = report(browser, "activity-detail");
			assertEquals(3, rows(details, 2).size());
			HtmlPage intervals = ((HtmlElement) details.getFirstByXPath("//table[@id='reportDataList']//a[text()='Details']"))
					.click();
			assertEquals("IManagerIntervalActivityPage", activePage(intervals));
			assertTrue(text(intervals, "interval_activityContainer"),
					text(intervals, "interval_activityContainer").matches(
							"Connection Activity Date Packets Received Packets Sent Bytes Received Bytes Sent \\S+ \\S+ \\S+ 3 2 .*"));
		}
	}

	/**
	 * Only the 8124 port is ticked, so the add page lists just that one. After saving under a
	 * name, the database holds a protocol 6 (TCP) application whose low attribute is that port,
	 * and discovery no longer lists it. The finally block deletes the application even when an
	 * assertion fails.
	 */
	@Test
	public void aDiscoveredApplicationIsAddedUnderTheNameGiven() throws Exception {
		try (TestBrowser browser = new TestBrowser()) {
			browser.login("ssadmin", "ssadmin");
			HtmlPage discovery = report(browser, "application-discovery");
			assertEquals(List.of("TCP 8123 2", "TCP 8124 1"), rows(discovery, 3, 4, 5));
			// Every box is set, ticking the one whose value contains 8124 and clearing all others.
			for (DomElement box : discovery.getElementsByName("application_port_protocol")) {
				((HtmlCheckBoxInput) box).setChecked(box.getAttribute("value").contains("8124"));
			}
			HtmlPage add = click(discovery, "tableListSelectedActionAdd");
			assertEquals("IManagerApplicationDiscoveryAddPage", activePage(add));
			assertEquals(List.of("TCP 8124"), texts(add, "//form[@id='applicationDiscoveryAddForm']//tr[td]"));
			((HtmlInput) add.getFirstByXPath("//input[contains(@name, 'appName')]")).setValue("m23-billing");
			click(add, "discoverySubmitOk");
			assertEquals(Integer.valueOf(8124), db.queryForObject("select attribute_low from tnt_config.application"
					+ " where name = 'm23-billing' and protocol_id = 6", Integer.class));
			HtmlPage after = browser.open("/vscenter/app/admin/im-analytics-application-discovery.html");
			assertEquals(List.of("TCP 8123 2"), rows(after, 3, 4, 5));
		} finally {
			db.update("delete from tnt_config.application where name like 'm23-%'");
		}
	}

	@Test
	public void discoveredAddressesAddedAsMachinesLeaveTheDiscoveryAndAreNamedInTheReports() throws Exception {
		try (TestBrowser browser = new TestBrowser()) {
			browser.login("ssadmin", "ssadmin");
			// Each entry holds the discovery page, the address to tick and the machine name to
			// give it.
			for (String[] added : new String[][] { { "source", "10.0.0.66", "m23-kiosk" }, { "destination", "10.0.0.9", "m23-web" } }) {
				HtmlPage discovery = report(browser, added[0] + "-discovery");
				for (DomElement box : discovery.getElementsByName("node_ip")) {
					((HtmlCheckBoxInput) box).setChecked(box.getAttribute("value").equals(added[1]));
				}
				HtmlPage add = click(discovery, "tableListSelectedActionAdd");
				((HtmlInput) add.getFirstByXPath("//input[contains(@name, ':name')]")).setValue(added[2]);
				click(add, "discoverySubmitOk");
				// After adding, the discovery page has no address boxes left; the page name serves
				// as failure message.
				assertEquals(added[0], 0, report(browser, added[0] + "-discovery").getElementsByName("node_ip").size());
			}
			String web = " 10.0.0.9 (m23-web)";
			// Cells three and five hold source and destination, each address followed by the
			// machine name now known: the desktop's two connections, then the newly named kiosk,
			// all to the newly named web machine.
			assertEquals(List.of("10.0.0.1 (m23-pc)" + web, "10.0.0.1 (m23-pc)" + web, "10.0.0.66 (m23-kiosk)" + web),
					rows(report(browser, "activity-detail"), 3, 5));
		} finally {
			// Removes the two machines even on failure, so other tests still see those addresses
			// unnamed.
			db.update("delete from tnt_config.policynode where name in ('m23-kiosk', 'm23-web')");
		}
	}

	/**
	 * Choosing the second radio of the range group and clearing its start date makes the refresh
	 * fail validation; the same page comes back with one message.
	 */
	@Test
	public void aCustomRangeWithoutItsStartShowsTheFormsMessage() throws Exception {
		try (TestBrowser browser = new TestBrowser()) {
			browser.login("ssadmin", "ssadmin");
			HtmlPage trend = browser.open("/vscenter/app/admin/im-analytics-dashboard-trend.html");
			((HtmlRadioButtonInput) trend.getByXPath("//input[@name='dateSelectorDialogBody']").get(1)).setChecked(true);
			((HtmlInput) trend.getElementByName("dateSelectorDialogBody:reportStartDate")).setValue("");
			HtmlPage again = click(trend, "refreshReport");
			assertEquals("IManagerTrendAnalysisDashboardPage", activePage(again));
			assertEquals(List.of("field 'Start Date' is required."), texts(again, "//div[starts-with(@class, 'pageMsg')]//span"));
		}
	}

	/**
	 * A report for the test's group is refreshed first in the same session. Drawing with no
	 * machine gives a prompt, and drawing with the desktop's node id shows the desktop, the
	 * destination it reached and a text joining both with a dash.
	 */
	@Test
	public void theNetworkMapDrawsTheChosenMachinesConnectionsAndAsksForAMachine() throws Exception {
		try (TestBrowser browser = new TestBrowser()) {
			browser.login("ssadmin", "ssadmin");
			report(browser, "activity-source");
			HtmlPage map = browser.open("/vscenter/app/admin/im-analytics-network-map.html");
			map.getHtmlElementById("machineMapCriteriaForm_drawMap").click();
			// The map is drawn by script after the click; waiting up to five seconds lets it
			// finish before the text is read.
			browser.web.waitForBackgroundJavaScript(5000);
			assertEquals("Choose a machine to draw its map.", text(map, "//div[starts-with(@class, 'pageMsg')]"));
			((HtmlInput) map.getElementByName("selectedMachine")).setValue(String.valueOf(machine));
			map.getHtmlElementById("machineMapCriteriaForm_drawMap").click();
			browser.web.waitForBackgroundJavaScript(5000);
			assertEquals("m23-pc 10.0.0.9 m23-pc - 10.0.0.9", text(map, "mapContainer"));
		}
	}

	/**
	 * The viewer's allowed pages must not come back as a page whose name starts with IManagerPage,
	 * the prefix of the not-authorized page the source report gives it. With no application named
	 * for either port, the application report shows both as Unknown.
	 */
	@Test
	public void aUserOpensOnlyTheReportsOfItsRole() throws Exception {
		int viewer = db.queryForObject("insert into tnt_config.policyidentity (name, domain_id) values ('m23-viewer', 1)"
				+ " returning id", Integer.class);
		db.update("insert into tnt_config.identity (id, role_id, active, api_allowed) values (?, 100, true, false)", viewer);
		// Copies the administrator's stored password row under the viewer's id, whatever its
		// stored form, so the viewer signs in with the same password.
		db.update("insert into tnt_config.password (type, associated_object_id, password) select 'USER', ?, password"
				+ " from tnt_config.password where associated_object_id = (select id from tnt_config.policyidentity"
				+ " where name = 'ssadmin')", viewer);
		try (TestBrowser browser = new TestBrowser()) {
			browser.login("m23-viewer", "ssadmin");
			for (String page : new String[] { "activity-application", "activity-detail", "network-map" }) {
				HtmlPage open = browser.open("/vscenter/app/admin/im-analytics-" + page + ".html");
				assertFalse(page, activePage(open).startsWith("IManagerPage"));
			}
			assertEquals(List.of("Unknown (TCP/8123) 2", "Unknown (TCP/8124) 1"), rows(report(browser, "activity-application"), 2, 3));
			assertEquals("IManagerPageNotAuthorizedPage",
					activePage(browser.open("/vscenter/app/admin/im-analytics-activity-source.html")));
		}
	}

	/** @return the analytics page (im-analytics-page.html) refreshed for the test's station group */
	private static HtmlPage report(TestBrowser browser, String page) throws Exception {
		HtmlPage open = browser.open("/vscenter/app/admin/im-analytics-" + page + ".html");
		choose(open, "trustedNetworks", NET);
		return click(open, "refreshReport");
	}

	/** Chooses an option of a select by its text, or a radio of a group by the text after it. */
	private static void choose(HtmlPage page, String name, String text) {
		// Visits every element of that name. For a select, the option is looked up by its text.
		// For radios, only the one whose following sibling reads the text is checked, so a name
		// shared by a radio group works.
		for (DomElement element : page.getElementsByName(name)) {
			if (element instanceof HtmlSelect) {
				((HtmlSelect) element).setSelectedAttribute(((HtmlSelect) element).getOptionByText(text), true);
			} else if (element instanceof HtmlRadioButtonInput && element.getNextSibling().asNormalizedText().equals(text)) {
				((HtmlRadioButtonInput) element).setChecked(true);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static <P extends Page> P click(HtmlPage page, String name) throws Exception {
		return (P) ((HtmlElement) page.getElementByName(name)).click();
	}

	/**
	 * Reads the page script's global activePage; String.valueOf keeps a null result from throwing.
	 */
	private static String activePage(HtmlPage page) {
		return String.valueOf(page.executeJavaScript("activePage").getJavaScriptResult());
	}

	/** @return the text of the element of that id, or of the first one the XPath finds */
	private static String text(HtmlPage page, String idOrXPath) {
		// A leading slash marks an XPath, anything else an id; a missing element leaves node null
		// and the next line throws.
		DomNode node = idOrXPath.startsWith("/") ? page.getFirstByXPath(idOrXPath) : page.getElementById(idOrXPath);
		// Collapses whitespace runs to one space, so multi-line cells compare as single-line
		// strings.
		return node.asNormalizedText().replaceAll("\\s+", " ").trim();
	}

	/** @return the report table's rows, each the texts of the given cells (from 1) joined by spaces */
	private static List<String> rows(HtmlPage page, int... cells) {
		List<String> rows = new ArrayList<String>();
		// Only body rows of the report table, so header rows are skipped. Each row's td list is
		// indexed from zero, hence cell - 1, and a missing cell throws.
		for (Object row : page.getByXPath("//table[@id='reportDataList']/tbody[@class='tntData']/tr")) {
			StringBuilder text = new StringBuilder();
			for (int cell : cells) {
				// Spaces go only between cells, e.g. cells 3, 4, 5 of a discovery row give TCP
				// 8123 2.
				text.append(text.length() > 0 ? " " : "").append(((HtmlElement) row).getElementsByTagName("td").get(cell - 1)
						.asNormalizedText());
			}
			rows.add(text.toString());
		}
		return rows;
	}

	/**
	 * Every XPath match in document order, each collapsed like text(); empty when nothing matches.
	 */
	private static List<String> texts(HtmlPage page, String xpath) {
		List<String> texts = new ArrayList<String>();
		for (Object node : page.getByXPath(xpath)) {
			texts.add(((DomNode) node).asNormalizedText().replaceAll("\\s+", " ").trim());
		}
		return texts;
	}
}
