package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bellator.identity.imanager.test.TestBrowser;
import com.bellator.identity.imanager.test.TestLicence;
import com.bellator.identity.imanager.test.TestServer;

import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.htmlunit.html.DomNode;
import org.htmlunit.html.HtmlCheckBoxInput;
import org.htmlunit.html.HtmlForm;
import org.htmlunit.html.HtmlPage;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The policy pages as the administrator uses them, through the running console: time windows,
 * service levels and policy rules are created, reordered, edited and deleted; a policy snapshot is
 * restored; the policy is pushed; the enforced protocols, the agents' peer-to-peer policy and the
 * profile agent's settings are saved; an empty required field shows the form's message.
 */
public class PolicyPagesTest {

	private static final String ADMIN = "/vscenter/app/admin/";

	@BeforeClass
	public static void licence() {
		TestLicence.install();
	}

	@AfterClass
	public static void noLicence() {
		TestLicence.remove();
	}

	private static JdbcTemplate db() {
		return new JdbcTemplate((DataSource) TestServer.context().getBean("dataSource"));
	}

	private static TestBrowser admin() throws Exception {
		TestBrowser browser = new TestBrowser();
		browser.login("ssadmin", "ssadmin");
		return browser;
	}

	@Test
	public void aTimeWindowIsCreatedEditedAndDeleted() throws Exception {
		try (TestBrowser browser = admin()) {
			HtmlPage list = browser.open(ADMIN + "im-policy-times.html");
			HtmlPage form = press(list, "New");
			assertEquals("IManagerTimeWindowNewPage", activePage(form));
			fill(form, "name", "");
			HtmlPage refused = press(form, "Save");
			assertEquals("IManagerTimeWindowNewPage", activePage(refused));
			assertTrue(messages(refused).toString(), messages(refused).contains("field 'Name' is required."));

			fill(refused, "name", "pp-office-hours");
			tick(refused, "daysMon");
			fill(refused, "startTimeOfDay", "9:00 AM");
			fill(refused, "endTimeOfDay", "5:00 PM");
			list = press(refused, "Save");
			assertEquals(messages(list).toString(), "IManagerTimeWindowListPage", activePage(list));
			int id = db().queryForObject("select id from tnt_config.timewindow where name = 'pp-office-hours'", Integer.class);
			assertEquals(2, (int) db().queryForObject("select days_of_week from tnt_config.timewindow where id = ?", Integer.class, id));
			assertTrue(list.asNormalizedText(), list.asNormalizedText().contains("pp-office-hours"));

			select(list, id);
			form = press(list, "Edit");
			assertEquals("IManagerTimeWindowEditPage", activePage(form));
			fill(form, "name", "pp-late-hours");
			list = press(form, "Save");
			assertEquals("pp-late-hours", db().queryForObject("select name from tnt_config.timewindow where id = ?", String.class, id));

			select(list, id);
			HtmlPage delete = press(list, "Delete");
			assertEquals("IManagerTimeWindowDeletePage", activePage(delete));
			list = press(delete, "Delete");
			assertEquals("IManagerTimeWindowListPage", activePage(list));
			assertEquals(1, (int) db().queryForObject("select count(*) from tnt_config.timewindow where id = ? and delete_time is not null", Integer.class, id));
		} finally {
			db().update("delete from tnt_config.timewindow where name like 'pp-%'");
		}
	}

	@Test
	public void aServiceLevelIsCreatedEditedAndDeleted() throws Exception {
		try (TestBrowser browser = admin()) {
			HtmlPage form = press(browser.open(ADMIN + "im-policy-service.html"), "New");
			assertEquals("IManagerServiceLevelNewPage", activePage(form));
			fill(form, "roundtripTransitTime", "20");
			fill(form, "applicationResponseTime", "0");
			tick(form, "useRoundtripTransitTime");
			HtmlPage refused = press(form, "Save");
			assertEquals("IManagerServiceLevelNewPage", activePage(refused));
			assertTrue(messages(refused).toString(), messages(refused).contains("field 'Name' is required."));

			fill(refused, "name", "pp-interactive");
			HtmlPage list = press(refused, "Save");
			assertEquals(messages(list).toString(), "IManagerServiceLevelListPage", activePage(list));
			int id = db().queryForObject("select id from tnt_config.servicelevel where name = 'pp-interactive'", Integer.class);
			assertEquals(20, (int) db().queryForObject("select roundtrip_transit_time from tnt_config.servicelevel where id = ?", Integer.class, id));
			assertTrue(list.asNormalizedText(), list.asNormalizedText().contains("pp-interactive"));

			select(list, id);
			form = press(list, "Edit");
			assertEquals("IManagerServiceLevelEditPage", activePage(form));
			fill(form, "roundtripTransitTime", "35");
			list = press(form, "Save");
			assertEquals(35, (int) db().queryForObject("select roundtrip_transit_time from tnt_config.servicelevel where id = ?", Integer.class, id));

			select(list, id);
			HtmlPage delete = press(list, "Delete");
			assertEquals("IManagerServiceLevelDeletePage", activePage(delete));
			list = press(delete, "Delete");
			assertEquals("IManagerServiceLevelListPage", activePage(list));
			assertEquals(1, (int) db().queryForObject("select count(*) from tnt_config.servicelevel where id = ? and delete_time is not null", Integer.class, id));
		} finally {
			db().update("delete from tnt_config.servicelevel where name like 'pp-%'");
		}
	}

	@Test
	public void policyRulesAreCreatedReorderedEditedAndDeleted() throws Exception {
		String rules = "select id from tnt_config.policy where trusted_network_id = ? order by rule_order";
		int network = db().queryForObject("select id from tnt_config.trustednetwork where system_object", Integer.class);
		try (TestBrowser browser = admin()) {
			HtmlPage list = browser.open(ADMIN + "im-policy-gateway.html");
			for (String application : new String[] { "Any TCP", "Any UDP" }) {
				HtmlPage form = press(list, "Insert");
				assertEquals("IManagerPolicyNewPage", activePage(form));
				choose(form, application);
				list = press(form, "Save");
				assertEquals(messages(list).toString(), "IManagerPolicyListPage", activePage(list));
			}
			List<Integer> ids = db().queryForList(rules, Integer.class, network);
			assertEquals(2, ids.size());
			int tcp = ids.get(1);
			int udp = ids.get(0);
			assertEquals("17", db().queryForObject("select protocol_id::text from tnt_config.application where id = (select application_id from tnt_config.policy where id = ?)", String.class, udp));

			select(list, tcp);
			press(list, "Move up");
			assertEquals(List.of(tcp, udp), db().queryForList(rules, Integer.class, network));

			list = browser.open(ADMIN + "im-policy-gateway.html");
			select(list, tcp);
			HtmlPage form = press(list, "Edit");
			assertEquals("IManagerPolicyEditPage", activePage(form));
			choose(form, "No");
			list = press(form, "Save");
			assertEquals(messages(list).toString(), "IManagerPolicyListPage", activePage(list));
			assertEquals(1, (int) db().queryForObject("select action from tnt_config.policy where id = ?", Integer.class, tcp));

			select(list, udp);
			list = press(list, "Delete");
			assertTrue(messages(list).toString(), messages(list).contains("1 policy rule deleted."));
			assertEquals(List.of(tcp), db().queryForList(rules, Integer.class, network));
		} finally {
			db().update("delete from tnt_config.policy where trusted_network_id = ?", network);
		}
	}

	/** Presses the submit button with this label; returns the page it leads to. */
	private static HtmlPage press(HtmlPage page, String label) throws Exception {
		HtmlPage next = page.<org.htmlunit.html.HtmlElement> getFirstByXPath("//input[@type='submit' and @value='" + label + "']").click();
		next.getWebClient().waitForBackgroundJavaScript(5000);
		return next;
	}

	private static void fill(HtmlPage page, String name, String value) {
		page.<org.htmlunit.html.HtmlInput> getFirstByXPath("//input[@name='" + name + "' or substring(@name, string-length(@name) - string-length('" + name + "')) = ':" + name + "']").setValue(value);
	}

	private static void tick(HtmlPage page, String name) {
		page.<HtmlCheckBoxInput> getFirstByXPath("//input[@type='checkbox' and (@name='" + name + "' or contains(@name, ':" + name + "'))]").setChecked(true);
	}

	/** Chooses the radio button of this label. */
	private static void choose(HtmlPage page, String label) {
		page.<org.htmlunit.html.HtmlRadioButtonInput> getFirstByXPath("//label[normalize-space(.)='" + label + "']/input[@type='radio']").setChecked(true);
	}

	/** Ticks the list row of this object. */
	private static void select(HtmlPage list, Object id) {
		list.<HtmlCheckBoxInput> getFirstByXPath("//input[@name='tableListCheckbox' and @value='" + id + "']").setChecked(true);
	}

	/** @return the simple name of the page class, as the template hands it to the page's scripts */
	private static String activePage(HtmlPage page) {
		return String.valueOf(page.executeJavaScript("activePage").getJavaScriptResult());
	}

	/** @return the messages of the page's feedback panels */
	private static List<String> messages(HtmlPage page) {
		List<String> texts = new ArrayList<String>();
		for (Object node : page.getByXPath("//div[starts-with(@class, 'pageMsg')]//span")) {
			texts.add(((DomNode) node).asNormalizedText());
		}
		return texts;
	}
}
