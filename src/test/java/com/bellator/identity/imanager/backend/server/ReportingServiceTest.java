/*
 * Runs the reporting service from the program's wired context against audit data inserted once,
 * before every test. The data is three connections, two from a known workstation and user and one
 * from an unknown address, plus one interval and one URL for the first connection. It also holds
 * summary reports for two machines, only one of which has a login, one application row and one
 * host statistics row. report opens each time-range parameter to START through END, so every test
 * reads the same window. The tests cover the named reports, filters, sorting and paging, export,
 * interval and URL lookups, and a custom report's full cycle. The tests add rows but never change
 * the inserted ones.
 */
package com.bellator.identity.imanager.backend.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bellator.identity.common.data.ArchivedReport;
import com.bellator.identity.common.data.DefaultArchivedReport;
import com.bellator.identity.common.data.DefaultCustomReport;
import com.bellator.identity.common.data.DefaultReportCategory;
import com.bellator.identity.common.data.DefaultReportFilter;
import com.bellator.identity.common.data.ReportCategory;
import com.bellator.identity.common.data.ReportFilter;
import com.bellator.identity.common.export.ExportFormat;
import com.bellator.identity.common.reporting.ExportableReport;
import com.bellator.identity.common.reporting.Groupable;
import com.bellator.identity.common.reporting.Report;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.reporting.ReportFieldOperator;
import com.bellator.identity.common.reporting.ReportParameter;
import com.bellator.identity.common.reporting.ReportResult;
import com.bellator.identity.imanager.backend.dao.data.PortalDao;
import com.bellator.identity.imanager.backend.dao.reporting.impl.FileCustomReportStorageDaoImpl;
import com.bellator.identity.imanager.backend.service.ReportingService;
import com.bellator.identity.imanager.test.TestContext;
import com.bellator.identity.imanager.test.TestSmtpSink;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.URLDataSource;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The reporting engine as the program wires it, over audit records the test inserts: connection
 * records of a known desktop of alice's (in the group "sales") and of an unknown address, summary
 * reports of two machines (alice logged in on one), the host statistics and a machine's health
 * products.
 */
public class ReportingServiceTest {

	/**
	 * Start of the window every test queries; all three connections and both summary reports fall
	 * inside START to END.
	 */
	private static final Date START = Timestamp.valueOf("2026-01-15 08:00:00");

	private static final Date END = Timestamp.valueOf("2026-01-15 18:00:00");

	private static ReportingService reporting;

	/**
	 * Runs once for the class; the rows stay in the database for every test that follows.
	 */
	@BeforeClass
	public static void insertAuditRecords() {
		reporting = TestContext.bean("reportingService");
		JdbcTemplate db = TestContext.bean("jdbcTemplate");
		// pc1 gets no anti-virus name and health 0, pc2 an anti-virus name and health 2.
		int pc1 = machine(db, "pc1", 101, null);
		int pc2 = machine(db, "pc2", 102, "Defender");
		// Each identity and group first gets a policyidentity row, and the id it returns keys the
		// identity, usergroup and member rows.
		int alice = db.queryForObject("insert into tnt_config.policyidentity (name, domain_id) values ('alice', 1) returning id",
				Integer.class);
		db.update("insert into tnt_config.identity (id, uid) values (?, 501)", alice);
		int sales = db.queryForObject("insert into tnt_config.policyidentity (name, domain_id) values ('sales', 1) returning id",
				Integer.class);
		db.update("insert into tnt_config.usergroup (id) values (?)", sales);
		db.update("insert into tnt_config.usergroupmember (group_id, user_id) values (?, ?)", sales, alice);
		String connection = "insert into tnt_audit.connectattempt (src_uid, src_sid, src_ip, realm, src_port_icmp_type, dst_ip,"
				+ " dst_port_icmp_code, packet_time, status, protocol, healthlevel, tn, inbound, stationid, sentbytes, receivebytes,"
				+ " acktime, fintime, ackstatus, finstatus, connection_id) values (?, ?, cast(? as inet), 1, ?, '10.0.0.9', 80,"
				+ " ?, ?, 6, 0, 7, false, 900, ?, ?, 2000, 4000, true, true, ?)";
		// First connection: status 1, with 1000 bytes sent and 3000 received.
		db.update(connection, 501, 101, "10.0.0.1", 40000, Timestamp.valueOf("2026-01-15 09:00:00"), 1, 1000, 3000, "c1");
		db.update(connection, 501, 101, "10.0.0.1", 40001, Timestamp.valueOf("2026-01-15 10:00:00"), 0, 500, 500, "c2");
		// No uid or sid and status 100, so source_activity lists it in its own row as rejected.
		db.update(connection, null, null, "10.0.0.66", 40002, Timestamp.valueOf("2026-01-15 11:00:00"), 100, 10, 0, "c3");
		// One interval for the first connection; its fifth value, 400, is what getIntervalDetails
		// returns as bytes_sent.
		db.update("insert into tnt_audit.connectinterval values ('c1', '2026-01-15 09:00:30', 2, 3, 400, 1200)");
		db.update("insert into tnt_config.urldetails (url) values ('https://intranet/')");
		// Links the first connection to the URL through the id urldetails gave it.
		db.update("insert into tnt_audit.connecturl select 'c1', '2026-01-15 09:00:10', id, 250, '2026-01-15 09:00:11'"
				+ " from tnt_config.urldetails where url = 'https://intranet/'");
		String summary = "insert into tnt_audit.summaryreport (node_id, start_time, end_time, user_cpu_average,"
				+ " system_cpu_average, memory_average, memory_total, vdi_fit_rating, vdi_ux_rating, display_protocol,"
				+ " display_image_quality_percent, vdi_ux_io_rating, vdi_ux_machine_rating, vdi_fit_io_rating,"
				+ " vdi_fit_cpu_memory_rating, cpu_speed_mhz, network_kbps) values (?, '2026-01-15 09:00', '2026-01-15 10:00',"
				+ " ?, 10, 2048, 4096, 2.5, ?, 'PCoIP', 90, 3, 2, 2.5, 2.5, 2400, 12) returning id";
		// pc1's report has user cpu 30 and a UX rating of 3.0, pc2's has 50 and 1.0. Only pc1's id
		// is kept, for the login and application rows.
		int report1 = db.queryForObject(summary, Integer.class, pc1, 30.0, 3.0);
		db.queryForObject(summary, Integer.class, pc2, 50.0, 1.0);
		db.update("insert into tnt_audit.summaryreport_login (report_id, name, user_id, login_time, login_delay_ms)"
				+ " values (?, 'alice', ?, '2026-01-15 09:05', 1500)", report1, alice);
		db.update("insert into tnt_audit.summaryreport_application (report_id, name, pid, cpu_time_seconds, average_memory)"
				+ " values (?, 'excel.exe', 7, 120, 300)", report1);
		db.update("insert into tnt_audit.hoststats (host_id, host_name, start_time, end_time, cpu_percent)"
				+ " values (1, 'esx1', '2026-01-15 09:00', '2026-01-15 10:00', 40)");
	}

	/**
	 * Inserts the policynode row, then the node row under the id it returned; health 2 is stored
	 * only when an anti-virus name is given.
	 */
	private static int machine(JdbcTemplate db, String name, int sid, String antiVirus) {
		int id = db.queryForObject("insert into tnt_config.policynode (name, type) values (?, 'WORKSTATION') returning id",
				Integer.class, name);
		db.update("insert into tnt_config.node (id, sid, av_name, av_active, last_known_health) values (?, ?, ?, true, ?)", id,
				sid, antiVirus, antiVirus != null ? 2 : 0);
		return id;
	}

	/** A named report of the morning and afternoon of the records. */
	private static Report report(String name) throws Exception {
		// Fetches the named report and sets each BETWEEN parameter to START through END; other
		// parameters keep what the service gave them.
		Report report = reporting.getReport(name);
		for (Groupable parameter : report.getParameters().getParameters()) {
			if (((ReportParameter) parameter).getOperator() == ReportFieldOperator.BETWEEN) {
				((ReportParameter) parameter).setValue(new Date[] { START, END });
			}
		}
		return report;
	}

	@Test
	public void everyNamedReportReturnsRowsOfTheRecords() throws Exception {
		Properties names = new Properties();
		// Runs every name listed in the reports.properties resource beside ReportingServiceImpl.
		try (InputStream in = ReportingServiceImpl.class.getResourceAsStream("reports.properties")) {
			names.load(in);
		}
		for (String name : names.stringPropertyNames()) {
			ReportResult result = reporting.runReport(report(name));
			assertTrue(name + " has no rows", result.getResultSize() > 0);
			// Each row must hold one value per column the report declares.
			assertEquals(name, report(name).getColumns().length, result.getReportResults().get(0).size());
		}
		ReportResult sources = reporting.runReport(report("source_activity"));
		// One row for the known user and one for the unknown address.
		assertEquals(2, sources.getTotalCount());
		assertEquals("alice", sources.get(0, "user_name"));
		assertEquals(2L, sources.get(0, "connection_count"));
		// status codes below 100 are authorized (0 too), 100 and over rejected
		assertEquals(2L, sources.get(0, "accepted_connection_count"));
		assertEquals(0L, sources.get(0, "rejected_connection_count"));
		assertEquals(InetAddress.getByName("10.0.0.66"), sources.get(1, "source_ip_address_if_nonenabled"));
		assertEquals(1L, sources.get(1, "rejected_connection_count"));
		// Bytes sent plus received over the user's two connections: 1000 + 3000 + 500 + 500 =
		// 5000.
		assertEquals("5000", sources.get(0, "total_bytes_sent_and_received").toString());
		assertEquals("sales", reporting.runReport(report("user_group_activity")).get(0, "user_group_name"));
		ReportResult unused = reporting.runReport(report("mi_discovery_unused_desktops"));
		// Only pc2's summary report has no login, and it alone is listed.
		assertEquals(1, unused.getResultSize());
		assertEquals("pc2", unused.get(0, "summary_report_machine_name"));
		ReportResult machines = reporting.runReport(report("mi_activity"));
		assertEquals(40.0, (Double) machines.get(0, "summary_report_average_average_cpu"), 0.001);
		// One health product is counted; pc2 is the only machine given an anti-virus name.
		assertEquals(1L, reporting.runReport(report("health_inventory")).get(0, "health_product_count"));
		// 120 is the cpu_time_seconds of the single application row.
		assertEquals(120L, reporting.runReport(report("mi_top_consumers_by_app_cpu")).get(0,
				"summary_report_total_process_cpu_time"));
	}

	@Test
	public void rangesStationGroupsSortAndPagesAreApplied() throws Exception {
		// Sets the first parameter without checking its operator, relying on the time range coming
		// first in source_activity. The new range runs from END to the next midnight, where no
		// record falls.
		Report empty = report("source_activity");
		((ReportParameter) empty.getParameters().getParameters().iterator().next()).setValue(new Date[] { END,
				Timestamp.valueOf("2026-01-16 00:00:00") });
		ReportResult none = reporting.runReport(empty);
		assertEquals(0, none.getResultSize());
		assertEquals(0, none.getTotalCount());

		Report otherGroup = report("source_activity");
		for (Groupable parameter : otherGroup.getParameters().getParameters()) {
			// The connections were inserted with trusted network 7, so asking for 8 must return
			// nothing.
			if (((ReportParameter) parameter).getField() == ReportField.TRUSTEDNETWORK_ID) {
				((ReportParameter) parameter).setValue(8L);
			}
		}
		assertEquals(0, reporting.runReport(otherGroup).getResultSize());

		// the second page of one row, by time descending
		Report details = report("detail_activity");
		details.setPage(2);
		details.setPageSize(1);
		ReportResult page = reporting.runReport(details);
		// Three connections lie in the window, descending at eleven, ten and nine o'clock; page 2
		// of size 1 is the ten o'clock one.
		assertEquals(3, page.getTotalCount());
		assertEquals(1, page.getResultSize());
		assertEquals(Timestamp.valueOf("2026-01-15 10:00:00"), page.get(0, "time"));
	}

	@Test
	public void aReportExportsToCsvAndPdf() throws Exception {
		ExportableReport export = new ExportableReport();
		export.setReport(report("source_activity"));
		export.setReportTitle("Source activity");
		export.setExportFormat(ExportFormat.CSV);
		String csv = new String(reporting.exportReport(export).getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// The CSV must hold the title and values from both rows.
		assertTrue(csv, csv.contains("Source activity") && csv.contains("alice") && csv.contains("10.0.0.66"));
		export.setExportFormat(ExportFormat.PDF);
		DataHandler pdf = reporting.exportReport(export);
		assertEquals("application/pdf", pdf.getContentType());
		// Checks for the five-byte %PDF- signature that starts a PDF.
		assertTrue(new String(pdf.getInputStream().readNBytes(5), StandardCharsets.US_ASCII).equals("%PDF-"));
	}

	@Test
	public void aConnectionsIntervalsAndUrlsAreRead() throws Exception {
		InetAddress source = InetAddress.getByName("10.0.0.1");
		InetAddress destination = InetAddress.getByName("10.0.0.9");
		Date time = Timestamp.valueOf("2026-01-15 09:00:00");
		// Picks the first connection by its time, addresses and ports.
		ReportResult intervals = reporting.getIntervalDetails(null, time, source, 40000, destination, 80, 1, 1, -1, -1);
		assertEquals(1, intervals.getResultSize());
		assertEquals("400", intervals.get(0, "bytes_sent").toString());
		// Changing the last two arguments from -1, -1 to 2, 1 leaves no rows for this single
		// interval.
		assertEquals(0, reporting.getIntervalDetails(null, time, source, 40000, destination, 80, 1, 1, 2, 1).getResultSize());
		ReportResult urls = reporting.getUrlDetails(null, time, source, 40000, destination, 80, 1, 1, 1, 10);
		assertEquals("https://intranet/", urls.get(0, "url_details"));
		// Source port 40001 selects the second connection, which has no URL.
		assertEquals(0, reporting.getUrlDetails(null, time, source, 40001, destination, 80, 1, 0, 1, 10).getTotalCount());
	}

	@Test
	public void aCustomReportRunsItsTemplateIsArchivedDownloadedAndMailed() throws Exception {
		// A temporary directory holds stored reports and templates. Setting it on the context's
		// beans changes them for the rest of the run.
		File storage = Files.createTempDirectory("reports").toFile();
		((FileCustomReportStorageDaoImpl) TestContext.bean("reportStorageDao")).setDirectory(storage);
		((ReportingServiceImpl) TestContext.bean("reportingService")).setTemplateDirectory(new File(storage, "templates"));
		DefaultReportCategory category = new DefaultReportCategory();
		category.setName("Network");
		reporting.save(category);
		DefaultReportFilter morning = new DefaultReportFilter();
		morning.setName("Morning");
		// The range in this filter covers the first two connections and leaves out the third, at
		// eleven.
		morning.setFilter("TIME?::2026-01-15 08:00:00.000|2026-01-15 10:30:00.000");
		reporting.saveReportFilter(morning);

		DefaultCustomReport custom = new DefaultCustomReport();
		custom.setName("Connections");
		custom.setCategory(category);
		custom.setEmailAddresses("ops@corp.example");
		custom.setReplyToAddress("reports@corp.example");
		// The template is read from the test classpath and stored under its file name.
		reporting.saveCustomReport(custom, new DataHandler(new URLDataSource(getClass().getResource("/connections.jrxml"))));
		assertEquals("connections.jrxml", reporting.getCustomReport(custom.getId()).getTemplateFilename());

		PortalDao portals = TestContext.bean("portalDao");
		// TestSmtpSink is given the PortalDao and collects the mail the run sends; awaitMessages
		// waits for the one message expected.
		try (TestSmtpSink sink = new TestSmtpSink(portals)) {
			// The returned run id is what getCustomReportStatus and cancelCustomReport take.
			String run = reporting.runCustomReport(custom, morning, ExportFormat.CSV);
			List<MimeMessage> mails = sink.awaitMessages(1);
			ArchivedReport archived = reporting.getCustomReportStatus(run).getArchivedReport();
			// Status 1 is expected; the detailed status serves as the failure message otherwise.
			assertEquals(((DefaultArchivedReport) archived).getDetailedStatus(), 1, archived.getReportStatus());
			String csv = new String(reporting.getReportResults((DefaultArchivedReport) archived).getInputStream()
					.readAllBytes(), StandardCharsets.UTF_8);
			// One CSV row: the source address and its two connections in the filtered range.
			assertEquals("10.0.0.1,2\n", csv);
			assertEquals("ops@corp.example", mails.get(0).getAllRecipients()[0].toString());
			// The mail carries the same CSV as its second body part.
			assertEquals(csv, new String(((MimeMultipart) mails.get(0).getContent()).getBodyPart(1).getInputStream()
					.readAllBytes(), StandardCharsets.UTF_8));
			// cancelCustomReport returns false for this run once its results are archived.
			assertTrue(!reporting.cancelCustomReport(run));
		}
		// With START as the first date bound the one archive is found; as the second bound, none
		// is.
		assertEquals(1, reporting.getArchivedReports(START, null, category, null, null, 0, 0).getArchivedReports().size());
		assertEquals(0, reporting.getArchivedReports(null, START, category, null, null, 0, 0).getArchivedReports().size());
		assertEquals(1, reporting.getCount(null, null, ArchivedReport.class, category));
		List<ReportCategory> categories = reporting.getReportCategories(null).getReportCategorys();
		// The category and filter saved above come last in their lists.
		assertEquals("Network", categories.get(categories.size() - 1).getName());
		List<ReportFilter> filters = reporting.getReportFilters().getReportFilters();
		assertEquals("Morning", filters.get(filters.size() - 1).getName());
		assertNotNull(reporting.getReportFilter(morning.getId()));
	}
}
