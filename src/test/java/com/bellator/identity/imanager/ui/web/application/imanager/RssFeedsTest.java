/*
 * Checks three RSS feeds of the running console from end to end. The test stores an alert, an
 * archived run of a custom report and a change log record, all stamped with one shared time. It
 * then fetches each feed and reads the first item. latest() fetches a feed, checks the HTTP
 * status, the content type, the RSS version and the channel's title and link, and returns the
 * first item. text() reads the text of one named descendant.
 */
package com.bellator.identity.imanager.ui.web.application.imanager;

import static org.junit.Assert.assertEquals;

import com.bellator.identity.common.data.AlertCategory;
import com.bellator.identity.common.data.AlertType;
import com.bellator.identity.common.data.DefaultAlert;
import com.bellator.identity.common.data.DefaultArchivedReport;
import com.bellator.identity.common.data.DefaultCustomReport;
import com.bellator.identity.common.data.DefaultLogRecord;
import com.bellator.identity.imanager.backend.dao.data.ArchivedReportDao;
import com.bellator.identity.imanager.backend.dao.data.CustomReportDao;
import com.bellator.identity.imanager.backend.dao.data.LogRecordDao;
import com.bellator.identity.imanager.backend.dao.data.PortalDao;
import com.bellator.identity.imanager.backend.dao.data.UserDao;
import com.bellator.identity.imanager.backend.service.AlertService;
import com.bellator.identity.imanager.test.TestBrowser;
import com.bellator.identity.imanager.test.TestServer;

import java.io.StringReader;
import java.net.URL;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;

import org.htmlunit.WebResponse;
import org.junit.Test;
import org.springframework.web.context.WebApplicationContext;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * The RSS feeds of the running console (TestServer), read over HTTPS: each lists the latest objects
 * of the database, newest first.
 */
public class RssFeedsTest {

	/**
	 * Spring context of the running test server; bean() looks up its DAOs and services by bean
	 * name.
	 */
	private final WebApplicationContext context = TestServer.context();

	/**
	 * The cast is unchecked: an unknown name throws from getBean, and a bean of another type fails
	 * with a ClassCastException only where the result is assigned or cast.
	 */
	@SuppressWarnings("unchecked")
	private <T> T bean(String name) {
		return (T) context.getBean(name);
	}

	/**
	 * All three objects carry `now`, one second later than anything earlier tests could write, so
	 * each should come first in its feed.
	 */
	@Test
	public void theFeedsListTheLatestAlertsArchivedReportsAndChangeLogRecords() throws Exception {
		// the next whole second: later than what the tests before wrote
		Date now = new Date((System.currentTimeMillis() / 1000 + 1) * 1000);
		// the console's address, which the feeds link to
		String manager = ((PortalDao) bean("portalDao")).getPortal().getInviteUrl();

		// Category and type are both HOST, and the item's title is expected to read "HOST alert:
		// HOST".
		DefaultAlert alert = new DefaultAlert();
		alert.setCategory(AlertCategory.HOST);
		alert.setType(AlertType.HOST);
		alert.setDate(now);
		alert.setMessage("Alert: host rss-esx exceeded its thresholds");
		// The report URL is built on the portal's invite URL and is expected back unchanged as the
		// item's link.
		alert.setReportUrl(new URL(manager + "/vscenter/app/admin/im-inspector-host-activity.html?start=1"));
		AlertService alerts = bean("alertService");
		alerts.save(alert);

		DefaultCustomReport weekly = new DefaultCustomReport();
		// The & and < in the name must be escaped in the feed's XML, or the parse in latest()
		// fails; the title check below expects them back intact.
		weekly.setName("RSS weekly & <daily>");
		((CustomReportDao) bean("customReportDao")).save(weekly);
		DefaultArchivedReport run = new DefaultArchivedReport();
		run.setReportConfiguration(weekly);
		run.setReportStatus(1);
		run.setStartTime(now);
		run.setCompletionTime(now);
		((ArchivedReportDao) bean("archivedReportDao")).save(run);

		DefaultLogRecord change = new DefaultLogRecord();
		change.setTime(now);
		change.setLevel(3);
		change.setType(1);
		change.setMessage("Changed rss settings");
		// The change is put on the user with id 1, whose name "ssadmin" is expected as the item's
		// description.
		change.setUser(((UserDao) bean("userDao")).getById(1));
		((LogRecordDao) bean("logRecordDao")).save(change);

		// try-with-resources closes the browser, and the finally block removes the alert whether
		// the checks pass or fail.
		try (TestBrowser browser = new TestBrowser()) {
			Element item = latest(browser, "/vscenter/rss/alerts", "Alerts", manager + "/vscenter/app/admin/im-alerts.html");
			assertEquals("HOST alert: HOST", text(item, "title"));
			assertEquals(alert.getMessage(), text(item, "description"));
			assertEquals(alert.getReportUrl().toExternalForm(), text(item, "link"));
			// RFC 1123 dates carry whole seconds only. This round trip equals `now` only because
			// `now` was rounded up to a whole second: 12,345 ms becomes 13,000 ms.
			assertEquals(now, Date.from(ZonedDateTime.parse(text(item, "pubDate"), DateTimeFormatter.RFC_1123_DATE_TIME).toInstant()));

			item = latest(browser, "/vscenter/rss/reports", "Reports", manager + "/vscenter/app/admin/im-reports-archive.html");
			assertEquals("RSS weekly & <daily>", text(item, "title"));
			// The item links to the report view with the archived run's id, read from the run
			// after it was saved.
			assertEquals(manager + "/vscenter/app/im-reports-view.html/workflows/archivedreport/archivedreport_id/" + run.getId(),
					text(item, "link"));

			item = latest(browser, "/vscenter/rss/changelog", "Change log", manager + "/vscenter/app/admin/im-changes.html");
			assertEquals("Changed rss settings", text(item, "title"));
			assertEquals("ssadmin", text(item, "description"));
		} finally {
			// other tests count the stored alerts
			alerts.delete(alert);
		}
	}

	/** @return the first item of the RSS 2.0 feed at the path, its channel checked */
	private static Element latest(TestBrowser browser, String path, String title, String link) throws Exception {
		// The page is fetched against the test server's base URL, and getWebResponse gives the raw
		// reply whatever page the browser made of it.
		WebResponse response = browser.web.getPage(TestServer.url() + path).getWebResponse();
		assertEquals(200, response.getStatusCode());
		assertEquals("application/rss+xml", response.getContentType());
		// Parses the body as XML with a default DocumentBuilder; malformed XML fails the test with
		// a SAXException.
		Document feed = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
				new InputSource(new StringReader(response.getContentAsString())));
		assertEquals("2.0", feed.getDocumentElement().getAttribute("version"));
		// getElementsByTagName searches all descendants in document order. The channel's own title
		// and link are the ones text() finds only while they come before the first item.
		Element channel = (Element) feed.getElementsByTagName("channel").item(0);
		assertEquals(title, text(channel, "title"));
		assertEquals(link, text(channel, "link"));
		// With no item in the feed, item(0) returns null, and the caller's text() call then throws
		// a NullPointerException.
		return (Element) channel.getElementsByTagName("item").item(0);
	}

	/**
	 * Returns the text of the first descendant with that name, nested text included; a missing
	 * element throws a NullPointerException.
	 */
	private static String text(Element element, String name) {
		return element.getElementsByTagName(name).item(0).getTextContent();
	}
}
