/*
 * Exercises the administrator's policy pages through browser sessions and checks each effect in
 * the database or through the application's services. The licence is installed for the whole class
 * and removed after it. Each test signs in as ssadmin, creates its own rows by SQL or through
 * beans from the server context, and drives the forms with the press, fill, tick, choose and
 * select helpers. In a finally block it then deletes or puts back what it changed. The tests
 * identify each page from its activePage script variable and read outcomes from the feedback
 * panels' messages.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bellator.identity.common.data.DefaultGateway;
import com.bellator.identity.common.data.DefaultNetwork;
import com.bellator.identity.common.data.DefaultPolicy;
import com.bellator.identity.common.data.DefaultTrustedNetwork;
import com.bellator.identity.common.data.IdentityOption;
import com.bellator.identity.common.data.PolicyContainer;
import com.bellator.identity.common.data.SnapshotedPolicy;
import com.bellator.identity.imanager.backend.dao.data.SnapshotedPolicyDao;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.backend.service.PolicyConfigurationService;
import com.bellator.identity.imanager.test.TestBrowser;
import com.bellator.identity.imanager.test.TestGateways;
import com.bellator.identity.imanager.test.TestLicence;
import com.bellator.identity.imanager.test.TestServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.sql.DataSource;

import org.htmlunit.html.DomNode;
import org.htmlunit.html.HtmlCheckBoxInput;
import org.htmlunit.html.HtmlForm;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlRadioButtonInput;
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

	/**
	 * Admin page URLs are this prefix plus a page name and .html, optionally followed by path
	 * parameters such as /from/menu.
	 */
	private static final String ADMIN = "/vscenter/app/admin/";

	@BeforeClass
	public static void licence() {
		TestLicence.install();
	}

	@AfterClass
	public static void noLicence() {
		TestLicence.remove();
	}

	/**
	 * Builds a new template over the server's data source on each call; no template is kept
	 * between calls.
	 */
	private static JdbcTemplate db() {
		return new JdbcTemplate((DataSource) TestServer.context().getBean("dataSource"));
	}

	/**
	 * An unchecked cast: the type the caller assigns to decides T, and a wrong type fails with
	 * ClassCastException at that assignment.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T bean(String name) {
		return (T) TestServer.context().getBean(name);
	}

	private static DataObjectConfigurationService objects() {
		return bean("dataObjectConfigurationService");
	}

	/**
	 * The caller owns the returned browser and closes it, as each test does with
	 * try-with-resources.
	 */
	private static TestBrowser admin() throws Exception {
		TestBrowser browser = new TestBrowser();
		browser.login("ssadmin", "ssadmin");
		return browser;
	}

	/** The pages of the administrator only: they open for the administrator, not for a user. */
	@Test
	public void thePagesOpenForTheAdministratorOnly() throws Exception {
		// Each pair is a page name and the page class the administrator must see for it.
		String[][] pages = { { "im-policy-gateway", "IManagerPolicyListPage" },
				{ "im-policy-gateway-new", "IManagerPolicyNewPage" }, { "im-policy-changelog", "IManagerPolicySnapshotListPage" },
				{ "im-policy-driver", "IManagerPolicyDriverPage" }, { "im-policy-protocols", "PolicyProtocolsPage" },
				{ "im-policy-times", "IManagerTimeWindowListPage" }, { "im-policy-times-new", "IManagerTimeWindowNewPage" },
				{ "im-policy-service", "IManagerServiceLevelListPage" }, { "im-policy-service-new", "IManagerServiceLevelNewPage" },
				{ "im-pup-agents", "IManagerPupPropertiesPage" }, { "im-upgrades", "UpgradesPage" } };
		// Creates a user of role 100 who signs in with ssadmin's password, copied from ssadmin's
		// password row.
		db().update("insert into tnt_config.policyidentity (name, domain_id, system_object) values ('pp-user', 1, false)");
		// currval returns the id that the preceding insert drew from the policyidentity sequence,
		// so the identity and password rows share it.
		db().update("insert into tnt_config.identity (id, role_id, active, api_allowed)"
				+ " values (currval('tnt_config.policyidentity_id_seq'), 100, true, false)");
		db().update("insert into tnt_config.password (type, associated_object_id, password)"
				+ " select 'USER', currval('tnt_config.policyidentity_id_seq'), password from tnt_config.password"
				+ " where associated_object_id = (select id from tnt_config.policyidentity where name = 'ssadmin')");
		try (TestBrowser admin = admin(); TestBrowser user = new TestBrowser()) {
			user.login("pp-user", "ssadmin");
			for (String[] page : pages) {
				assertEquals(page[1], activePage(admin.open(ADMIN + page[0] + ".html")));
				// For pp-user, every listed page must land on the not-authorized page; the page
				// name serves as the failure message.
				assertEquals(page[0], "IManagerPageNotAuthorizedPage", activePage(user.open(ADMIN + page[0] + ".html")));
			}
		} finally {
			// Sessions and the password refer to the user, so they are deleted before the
			// policyidentity row.
			db().update("delete from tnt_config.login_sessions where user_id = (select id from tnt_config.policyidentity where name = 'pp-user')");
			db().update("delete from tnt_config.password where associated_object_id = (select id from tnt_config.policyidentity where name = 'pp-user')");
			db().update("delete from tnt_config.policyidentity where name = 'pp-user'");
		}
	}

	@Test
	public void aTimeWindowIsCreatedEditedAndDeleted() throws Exception {
		try (TestBrowser browser = admin()) {
			HtmlPage list = browser.open(ADMIN + "im-policy-times.html");
			HtmlPage form = press(list, "New");
			assertEquals("IManagerTimeWindowNewPage", activePage(form));
			// An empty name makes the first save fail; the new page stays, with the required-field
			// message.
			fill(form, "name", "");
			HtmlPage refused = press(form, "Save");
			assertEquals("IManagerTimeWindowNewPage", activePage(refused));
			assertTrue(messages(refused).toString(), messages(refused).contains("field 'Name' is required."));

			// The refused page still holds the form, so it is filled in and saved again.
			fill(refused, "name", "pp-office-hours");
			tick(refused, "daysMon");
			fill(refused, "startTimeOfDay", "9:00 AM");
			fill(refused, "endTimeOfDay", "5:00 PM");
			list = press(refused, "Save");
			assertEquals(messages(list).toString(), "IManagerTimeWindowListPage", activePage(list));
			int id = db().queryForObject("select id from tnt_config.timewindow where name = 'pp-office-hours'", Integer.class);
			// With Monday the only day ticked, days_of_week is stored as 2.
			assertEquals(2, (int) db().queryForObject("select days_of_week from tnt_config.timewindow where id = ?", Integer.class, id));
			assertTrue(list.asNormalizedText(), list.asNormalizedText().contains("pp-office-hours"));

			// select ticks the list row whose checkbox value is the row id; Edit and Delete act on
			// the ticked rows.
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
			// Deleting sets the row's delete_time instead of removing the row, so the finally
			// block deletes the test's rows by name.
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
			// Every field except the name is filled, so the save is refused only for the name.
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
			// The value 20 entered before the refusal is still in the form and is stored.
			assertEquals(20, (int) db().queryForObject("select roundtrip_transit_time from tnt_config.servicelevel where id = ?", Integer.class, id));
			assertTrue(list.asNormalizedText(), list.asNormalizedText().contains("pp-interactive"));

			select(list, id);
			form = press(list, "Edit");
			assertEquals("IManagerServiceLevelEditPage", activePage(form));
			fill(form, "roundtripTransitTime", "35");
			list = press(form, "Save");
			// The edit overwrites the stored value in the same row.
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
		// Rule ids of one trusted network, in rule order.
		String rules = "select id from tnt_config.policy where trusted_network_id = ? order by rule_order";
		// The system_object trusted network receives the rules; its dirty status is kept so the
		// finally block can restore it.
		int network = db().queryForObject("select id from tnt_config.trustednetwork where system_object", Integer.class);
		int dirty = db().queryForObject("select dirty_status_id from tnt_config.trustednetwork where id = ?", Integer.class,
				network);
		DefaultNetwork subnet = new DefaultNetwork();
		subnet.setName("pp-subnet");
		// Saving assigns the id that the rule form's sourceSubnets field then takes.
		objects().save(subnet);
		try (TestBrowser browser = admin()) {
			HtmlPage list = browser.open(ADMIN + "im-policy-gateway.html");
			for (String application : new String[] { "Any TCP", "Any UDP" }) {
				// Insert opens a new-rule form; one rule is made for Any TCP, then one for Any
				// UDP.
				HtmlPage form = press(list, "Insert");
				assertEquals("IManagerPolicyNewPage", activePage(form));
				choose(form, "Subnet");
				fill(form, "sourceSubnets", String.valueOf(subnet.getId()));
				choose(form, application);
				list = press(form, "Save");
				assertEquals(messages(list).toString(), "IManagerPolicyListPage", activePage(list));
			}
			// The UDP rule, inserted second, comes first in rule order, so ids holds udp and then
			// tcp.
			List<Integer> ids = db().queryForList(rules, Integer.class, network);
			assertEquals(2, ids.size());
			int tcp = ids.get(1);
			int udp = ids.get(0);
			// Protocol 17 is the IP protocol number of UDP.
			assertEquals("17", db().queryForObject("select protocol_id::text from tnt_config.application where id = (select application_id from tnt_config.policy where id = ?)", String.class, udp));

			select(list, tcp);
			// Moving the TCP rule up turns [udp, tcp] into [tcp, udp].
			press(list, "Move up");
			assertEquals(List.of(tcp, udp), db().queryForList(rules, Integer.class, network));

			// The list is opened again, in its new order, before the next selection.
			list = browser.open(ADMIN + "im-policy-gateway.html");
			select(list, tcp);
			HtmlPage form = press(list, "Edit");
			assertEquals("IManagerPolicyEditPage", activePage(form));
			// Choosing No on the edit form must store action 1, while the source stays the subnet
			// chosen at creation.
			choose(form, "No");
			list = press(form, "Save");
			assertEquals(messages(list).toString(), "IManagerPolicyListPage", activePage(list));
			assertEquals(1, (int) db().queryForObject("select action from tnt_config.policy where id = ?", Integer.class, tcp));
			assertEquals(subnet.getId(), (int) db().queryForObject("select source_id from tnt_config.policy where id = ?", Integer.class, tcp));

			select(list, udp);
			list = press(list, "Delete");
			// Delete on the list removes the ticked rule with no confirmation page and reports the
			// count.
			assertTrue(messages(list).toString(), messages(list).contains("1 policy rule deleted."));
			assertEquals(List.of(tcp), db().queryForList(rules, Integer.class, network));
		} finally {
			db().update("delete from tnt_config.policy where trusted_network_id = ?", network);
			// the pages mark the Default network's policy changed, which the next push would take
			db().update("update tnt_config.trustednetwork set dirty_status_id = ? where id = ?", dirty, network);
			db().update("delete from tnt_config.policynode where name = 'pp-subnet'");
		}
	}

	@Test
	public void aPolicySnapshotIsRestoredAndDeleted() throws Exception {
		// A rule is added through the service, copied into a snapshot stamped with the current
		// time, then deleted, so only the snapshot holds it.
		PolicyConfigurationService policies = bean("policyConfigurationService");
		DefaultTrustedNetwork network = objects().getTrustedNetwork(
				db().queryForObject("select id from tnt_config.trustednetwork where system_object", Integer.class));
		DefaultPolicy rule = new DefaultPolicy();
		rule.setTrustedNetwork(network);
		rule.setSource(objects().getSpecialNetworks().getNetworks().get(0));
		rule.setDestination(objects().getSpecialNetworks().getNetworks().get(0));
		rule.setApplication(objects().getSpecialApplications().getApplications().get(0));
		rule = policies.insertAtRuleOrder(rule, 1);
		long time = System.currentTimeMillis();
		SnapshotedPolicy copy = new SnapshotedPolicy();
		copy.setLocalValues(rule, false);
		// The copy's version is cleared and its snapshot time set before the DAO saves it.
		copy.setVersion(null);
		copy.setSnapshot(time);
		((SnapshotedPolicyDao) bean("snapshotedPolicyDao")).save(copy);
		policies.deleteAll(new PolicyContainer(Arrays.asList(policies.get(rule.getId()))));
		String count = "select count(*) from tnt_config.policy where trusted_network_id = ?";
		assertEquals(0, (int) db().queryForObject(count, Integer.class, network.getId()));
		try (TestBrowser browser = admin()) {
			HtmlPage list = browser.open(ADMIN + "im-policy-changelog.html");
			// Changelog rows are keyed by the snapshot time and the network id, joined by an
			// underscore.
			select(list, time + "_" + network.getId());
			list = press(list, "Restore");
			assertTrue(messages(list).toString(), messages(list).contains("The policy has been restored."));
			assertEquals(1, (int) db().queryForObject(count, Integer.class, network.getId()));

			select(list, time + "_" + network.getId());
			list = press(list, "Delete");
			assertTrue(messages(list).toString(), messages(list).contains("1 policy snapshot deleted."));
			// Once the snapshot is deleted, the network has none left.
			assertEquals(0, policies.getSnapshotCount(network));
		} finally {
			db().update("delete from tnt_config.policy where trusted_network_id = ?", network.getId());
			// Removes the snapshots of this time whether or not the page deleted them.
			policies.deleteSnapshots(time);
		}
	}

	@Test
	public void theEnforcedProtocolsAreSaved() throws Exception {
		// Protocol 47, the IP protocol number of GRE, is added so the protocols page shows a row
		// for it.
		db().update("insert into tnt_config.protocol (id, name) values (47, 'GRE')");
		String allowed = "select allowed from tnt_config.trustednetworkprotocol where protocol_id = 47"
				+ " and trusted_network_id = (select id from tnt_config.trustednetwork where system_object)";
		try (TestBrowser browser = admin()) {
			HtmlPage page = browser.open(ADMIN + "im-policy-protocols.html");
			assertEquals("PolicyProtocolsPage", activePage(page));
			// Unticks inbound traffic in the GRE row; the stored setting for the system_object
			// network must then read false.
			page.<HtmlCheckBoxInput> getFirstByXPath("//tr[td='GRE']//input[contains(@name, 'allowInbound')]").setChecked(false);
			page = press(page, "Save");
			assertTrue(messages(page).toString(), messages(page).contains("Saved protocol policy for Default"));
			assertEquals(Boolean.FALSE, db().queryForObject(allowed, Boolean.class));
		} finally {
			db().update("delete from tnt_config.protocol where id = 47");
		}
	}

	@Test
	public void thePeerToPeerPolicyAndTheProfileAgentGroupAreSaved() throws Exception {
		String portal = "select ihost_config from tnt_config.globaloptions";
		// The prior global value: after the save it must equal this value with PROTECTION_ENABLED
		// set, and the finally block writes it back.
		int before = db().queryForObject(portal, Integer.class);
		try (TestBrowser browser = admin()) {
			HtmlPage page = browser.open(ADMIN + "im-policy-driver.html");
			choose(page, "Allow peer-to-peer traffic only between agents");
			page = press(page, "Save");
			assertEquals(IdentityOption.PROTECTION_ENABLED.set(before), (int) db().queryForObject(portal, Integer.class));
			// The page returned by Save shows the chosen option ticked.
			assertTrue(page.<HtmlRadioButtonInput> getFirstByXPath("//label[normalize-space(.)='Allow peer-to-peer traffic only between agents']/input").isChecked());

			page = browser.open(ADMIN + "im-pup-agents.html");
			fill(page, "userGroupName", "pp-profile-users");
			page = press(page, "Save");
			assertTrue(messages(page).toString(), messages(page).contains("Saved changes to PUP agent properties"));
			// The group name typed into the profile agent page is stored in the global options.
			assertEquals("pp-profile-users", db().queryForObject(
					"select profile_unity_active_directory_group from tnt_config.globaloptions", String.class));
		} finally {
			db().update("update tnt_config.globaloptions set ihost_config = ?, profile_unity_active_directory_group = null", before);
		}
	}

	@Test
	public void theStoredSettingsShowOnPagesOpenedWithParameters() throws Exception {
		int before = db().queryForObject("select ihost_config from tnt_config.globaloptions", Integer.class);
		// Stores the settings directly, then checks that pages opened with /from/menu appended
		// still show them.
		db().update("update tnt_config.globaloptions set ihost_config = ?, profile_unity_active_directory_group = 'pp-group'",
				IdentityOption.PROTECTION_ENABLED.set(before));
		try (TestBrowser browser = admin()) {
			HtmlPage page = browser.open(ADMIN + "im-policy-driver.html/from/menu");
			assertTrue(page.<HtmlRadioButtonInput> getFirstByXPath("//label[normalize-space(.)='Allow peer-to-peer traffic only between agents']/input").isChecked());
			page = browser.open(ADMIN + "im-pup-agents.html/from/menu");
			assertEquals("pp-group", page.getElementByName("userGroupName").getAttribute("value"));
			page = browser.open(ADMIN + "im-drivers.html/from/menu");
			assertTrue(page.asNormalizedText(), page.asNormalizedText().contains("Red Hat and CentOS"));
		} finally {
			db().update("update tnt_config.globaloptions set ihost_config = ?, profile_unity_active_directory_group = null", before);
		}
	}

	/**
	 * The agent packages the page lists as recommended are components of the group "Probes" in the
	 * appliance's component map.
	 */
	@Test
	public void theAgentDefaultsAreSaved() throws Exception {
		try (TestBrowser browser = admin()) {
			HtmlPage page = browser.open(ADMIN + "im-drivers.html");
			assertEquals("IManagerDriverPropertiesPage", activePage(page));
			assertTrue(page.asNormalizedText(), page.asNormalizedText().contains("Red Hat and CentOS"));
			// With both boxes ticked and the apply option chosen, the portal's default event logs
			// must be exactly APPLICATION.
			tick(page, "collectEventLogs");
			tick(page, "eventLogApplication");
			choose(page, "Apply to every machine");
			page = press(page, "Save");
			assertTrue(messages(page).toString(), messages(page).contains("Saved changes to Connector ID properties"));
			assertEquals(Set.of("APPLICATION"), objects().getPortal().getDefaultEventLogLogs());
			page = browser.open(ADMIN + "im-drivers.html");
			// Reopening the page shows the stored choice ticked.
			assertTrue(page.<HtmlCheckBoxInput> getFirstByXPath("//input[@type='checkbox' and @name='eventLogApplication']").isChecked());
		} finally {
			// Resets the event logs and the statistics options after the test.
			db().update("update tnt_config.globaloptions set event_log_logs = null, driver_statistics_options = 0");
		}
	}

	/**
	 * The push reaches the stand-in gateway of the network, which applies the rule, and clears its
	 * pending change. With an activated network station, the administrator must have accepted the
	 * licence agreement.
	 */
	@Test
	public void thePolicyIsPushedToTheGateways() throws Exception {
		TestGateways.start();
		// Marks ssadmin as registered, which the push requires with an activated station, and
		// reverts it in finally.
		String registered = "update tnt_config.identity set registered = ? where id = (select id from tnt_config.policyidentity where name = 'ssadmin')";
		db().update(registered, true);
		DefaultTrustedNetwork network = new DefaultTrustedNetwork();
		network.setName("pp-push");
		// A dirty status of 1 marks the network's policy as changed, which lets the list offer the
		// push link; the push must reset it to 0.
		network.setDirtyStatusId(1);
		objects().save(network);
		String address = TestGateways.ADDRESSES[0];
		// The first configured address serves the station for this network; it is activated only
		// after the browser has signed in.
		DefaultGateway gateway = TestGateways.station(address, network);
		DefaultPolicy rule = new DefaultPolicy();
		rule.setTrustedNetwork(network);
		rule.setSource(objects().getSpecialNetworks().getNetworks().get(0));
		rule.setDestination(objects().getSpecialNetworks().getNetworks().get(0));
		rule.setApplication(objects().getSpecialApplications().getApplications().get(0));
		PolicyConfigurationService policies = bean("policyConfigurationService");
		rule = policies.insertAtRuleOrder(rule, 1);
		try (TestBrowser browser = admin()) {
			gateway = TestGateways.activate(gateway);
			// The network is picked in the list's trustedNetworks select and shown, which brings
			// up the push link.
			HtmlPage list = browser.open(ADMIN + "im-policy-gateway.html");
			((HtmlForm) list.getElementById("policyListForm")).getSelectByName("trustedNetworks").setSelectedAttribute(String.valueOf(network.getId()), true);
			list = press(list, "Show");
			HtmlPage pushed = list.getAnchorByText("The policy has changed: push it to the gateways").click();
			assertTrue(messages(pushed).toString(),
					messages(pushed).contains("Successfully updated policy on the following system(s): station-" + address));
			assertEquals(0, objects().getTrustedNetwork(network.getId()).getDirtyStatusId());
			String policy = TestGateways.read(TestGateways.file(address, "opt/tnt/etc/policy"));
			// The written policy file must hold the rule's id between 0\t1\t and \t0\t.
			assertTrue(policy, policy.contains("0\t1\t" + rule.getId() + "\t0\t"));
		} finally {
			db().update(registered, false);
			// The network's policies and snapshots, then the gateway, are removed before the
			// network row itself.
			db().update("delete from tnt_config.policy where trusted_network_id = ?", network.getId());
			policies.deleteSnapshots(network);
			TestGateways.remove(gateway);
			db().update("delete from tnt_config.trustednetwork where id = ?", network.getId());
		}
	}

	/** Presses the submit button with this label; returns the page it leads to. */
	private static HtmlPage press(HtmlPage page, String label) throws Exception {
		// Clicks the first submit input with this value; a label with no match gives null, and the
		// click throws NullPointerException. Waits up to 5000 ms for scripts the new page starts.
		HtmlPage next = page.<org.htmlunit.html.HtmlElement> getFirstByXPath("//input[@type='submit' and @value='" + label + "']").click();
		next.getWebClient().waitForBackgroundJavaScript(5000);
		return next;
	}

	private static void fill(HtmlPage page, String name, String value) {
		// Matches the name exactly or as the last part of a colon-separated name. For
		// reportStartDate, the substring takes the last 16 characters of
		// 'dateSelectorDialogBody:reportStartDate', which are ':reportStartDate'.
		page.<org.htmlunit.html.HtmlInput> getFirstByXPath("//input[@name='" + name + "' or substring(@name, string-length(@name) - string-length('" + name + "')) = ':" + name + "']").setValue(value);
	}

	private static void tick(HtmlPage page, String name) {
		// Unlike fill, the name may follow a colon anywhere in the field name, not only at its
		// end, and only checkboxes match.
		page.<HtmlCheckBoxInput> getFirstByXPath("//input[@type='checkbox' and (@name='" + name + "' or contains(@name, ':" + name + "'))]").setChecked(true);
	}

	/** Chooses the radio button of this label. */
	private static void choose(HtmlPage page, String label) {
		// The label's normalized text must equal the given label exactly; the radio input inside
		// that label is ticked.
		page.<HtmlRadioButtonInput> getFirstByXPath("//label[normalize-space(.)='" + label + "']/input[@type='radio']").setChecked(true);
	}

	/** Ticks the list row of this object. */
	private static void select(HtmlPage list, Object id) {
		// The id is compared as text, so it can be a row id or a snapshot key built from a time
		// and a network id.
		list.<HtmlCheckBoxInput> getFirstByXPath("//input[@name='tableListCheckbox' and @value='" + id + "']").setChecked(true);
	}

	/** @return the simple name of the page class, as the template hands it to the page's scripts */
	private static String activePage(HtmlPage page) {
		return String.valueOf(page.executeJavaScript("activePage").getJavaScriptResult());
	}

	/** @return the messages of the page's feedback panels */
	private static List<String> messages(HtmlPage page) {
		List<String> texts = new ArrayList<String>();
		// Collects the spans inside every feedback div in document order; a page without messages
		// gives an empty list.
		for (Object node : page.getByXPath("//div[starts-with(@class, 'pageMsg')]//span")) {
			texts.add(((DomNode) node).asNormalizedText());
		}
		return texts;
	}
}
