/*
 * Saves two log records through the DAO, opens the change log, the event log and the pages around
 * them as the administrator, and deletes the records again in a finally block. The records differ
 * in type, level and time, so they can be told apart and one filtered out by type; details narrows
 * each list to these two messages, so records made elsewhere do not disturb the comparisons.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.activePage;
import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.click;
import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.form;
import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.rows;
import static org.junit.Assert.assertEquals;

import com.bellator.identity.common.data.DefaultLogRecord;
import com.bellator.identity.imanager.backend.dao.data.LogRecordDao;
import com.bellator.identity.imanager.test.TestBrowser;
import com.bellator.identity.imanager.test.TestLicence;
import com.bellator.identity.imanager.test.TestServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.htmlunit.html.HtmlPage;
import org.junit.Test;

/**
 * The change log and event log as the administrator meets them in the running console: the
 * records of the database listed, and filtered by their type; the support log and resource chart
 * pages around them.
 */
public class LogPagesTest {

	@Test
	public void theLogsListTheRecordsOfTheChosenTypes() throws Exception {
		LogRecordDao records = (LogRecordDao) TestServer.context().getBean("logRecordDao");
		// Type 0 at level 3 and type 3 at level 1; record also uses the type to set how many
		// minutes back each record's time lies.
		DefaultLogRecord backup = record(0, 3, "Backup finished");
		DefaultLogRecord login = record(3, 1, "Login failed for bob");
		records.save(backup);
		records.save(login);
		TestLicence.install();
		try (TestBrowser browser = new TestBrowser()) {
			browser.login("ssadmin", "ssadmin");
			HtmlPage changes = browser.open("/vscenter/app/admin/im-changes.html");
			// The backup record comes first because it is one minute old against four minutes for
			// the login record.
			assertEquals(Arrays.asList("Backup finished", "Login failed for bob"), details(changes));
			// Unticking loginType and refreshing drops the type 3 record, leaving only the backup.
			form(changes, "changeLogListForm").getInputByName("loginType").setChecked(false);
			click(changes, "changeLogListForm", "refreshView");
			assertEquals(Arrays.asList("Backup finished"), details(changes));
			// Cells 1 and 2 of the backup's row show its type and level in words.
			assertEquals(Arrays.asList("System", "Information"), row(changes, "Backup finished").subList(1, 3));

			HtmlPage events = browser.open("/vscenter/app/admin/im-event-log.html");
			assertEquals("EventLogBetaPage", activePage(events));
			assertEquals(Arrays.asList("Backup finished", "Login failed for bob"), details(events));
			HtmlPage support = browser.open("/vscenter/app/admin/im-event-log-support-logs.html");
			// The support log page shows a frame whose source is the fixed path asserted here.
			assertEquals("/munin/localhost/localhost/index.html", support.getHtmlElementById("externalFrame").getAttribute("src"));
			assertEquals("ExternalFramePage", activePage(browser.open("/vscenter/app/admin/im-diag.html")));
			assertEquals("EventLogResourceChartsBetaPage",
					activePage(browser.open("/vscenter/app/admin/im-event-log-resource-charts.html")));
		} finally {
			TestLicence.remove();
			records.delete(backup);
			records.delete(login);
		}
	}

	private static List<String> row(HtmlPage page, String details) {
		// Picks the first row whose fifth cell, the details, equals the text; get throws and fails
		// the test when no row matches.
		return rows(page, "changeLogList").stream().filter(row -> row.get(4).equals(details)).findFirst().get();
	}

	private static DefaultLogRecord record(int type, int level, String message) {
		DefaultLogRecord record = new DefaultLogRecord();
		record.setType(type);
		record.setLevel(level);
		// The time is (type + 1) minutes before now: type 0 gives one minute ago and type 3 four
		// minutes, which fixes their order in the newest-first lists.
		record.setTime(new Date(System.currentTimeMillis() - (type + 1) * 60000L));
		record.setMessage(message);
		return record;
	}

	/** @return the details of the log's rows this test made (other tests of a run make their own), newest first */
	private static List<String> details(HtmlPage page) {
		List<String> details = new ArrayList<String>();
		for (List<String> row : rows(page, "changeLogList")) {
			details.add(row.get(4));
		}
		// retainAll keeps the page's order, so the result is this test's two messages in the order
		// the page lists them.
		details.retainAll(Arrays.asList("Backup finished", "Login failed for bob"));
		return details;
	}
}
