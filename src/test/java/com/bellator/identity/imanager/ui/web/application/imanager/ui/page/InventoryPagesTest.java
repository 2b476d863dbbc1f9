/*
 * Drives the inventory pages in test browsers logged in as the administrator or as a user made
 * through the services, and checks each step in the database with JDBC. Each create test first
 * saves with a required field empty or wrong and expects the form's message on the same page. It
 * then fills the form in, finds the item by quick search, reads its list row and edits it, and for
 * machines and users adds it to a group, before deleting it and checking the row is gone or marked
 * deleted. Small private helpers type into fields, click and wait for scripts, tick rows and read
 * cells, feedback messages and the active page's name. A licence is installed once for the class,
 * and every m20-* row is deleted once after it.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bellator.identity.common.data.DefaultRole;
import com.bellator.identity.common.data.DefaultUser;
import com.bellator.identity.common.data.Password;
import com.bellator.identity.common.data.PasswordType;
import com.bellator.identity.imanager.backend.dao.data.PortalDao;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.test.TestBrowser;
import com.bellator.identity.imanager.test.TestLicence;
import com.bellator.identity.imanager.test.TestServer;
import com.bellator.identity.imanager.test.TestSmtpSink;

import java.util.ArrayList;
import java.util.List;

import javax.mail.internet.MimeMessage;
import javax.sql.DataSource;

import org.htmlunit.html.DomNode;
import org.htmlunit.html.HtmlCheckBoxInput;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.htmlunit.html.HtmlTextArea;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The machine, user, application and subnet pages as their users meet them, through the running
 * console: each opens for the roles it allows; a machine, a user, an application and a subnet are
 * created (an empty required field shows the form's message instead), found by quick search,
 * edited, put into a group and deleted; a user is invited by mail. Everything made is named m20-*.
 */
public class InventoryPagesTest {

	/**
	 * Prefix of the admin page URLs; the tests append a page name and ".html".
	 */
	private static final String ADMIN = "/vscenter/app/admin/im-";

	@BeforeClass
	public static void licence() {
		TestLicence.install();
	}

	/**
	 * Login sessions and passwords are found through the users' names in policyidentity, so they
	 * are deleted before those user rows.
	 */
	@AfterClass
	public static void cleanUp() {
		TestLicence.remove();
		db().update("delete from tnt_config.login_sessions where user_id in"
				+ " (select id from tnt_config.policyidentity where name like 'm20-%')");
		db().update("delete from tnt_config.password where associated_object_id in"
				+ " (select id from tnt_config.policyidentity where name like 'm20-%')");
		db().update("delete from tnt_config.policyidentity where name like 'm20-%'");
		db().update("delete from tnt_config.policynode where name like 'm20-%'");
		db().update("delete from tnt_config.application where name like 'm20-%'");
		db().update("delete from tnt_config.desktopapplication where name like 'm20-%'");
	}

	@Test
	public void pagesOpenForTheRolesTheyAllow() throws Exception {
		// Inserted straight into the table, because the desktop applications list only shows what
		// is stored.
		db().update("insert into tnt_config.desktopapplication (name, app_version, type) values ('m20-editor', '1.2', 'INSTALLED')");
		// A user of role 100 who logs in with m20-secret; the id is kept to grant group rights
		// later.
		int id = user("m20-user", 100, null);
		// A page counts as opened when the active page name does not start with IManagerPageNot,
		// the prefix of the refusal pages.
		String[] both = { "inventory-machines", "inventory-users", "inventory-subnets", "inventory-desktop-applications",
				"ident-apps", "ident-assets-groups", "ident-users-groups", "ident-user-group-new" };
		// Pages the administrator opens but the user, without group rights, is sent to
		// IManagerPageNotAuthorizedPage for.
		String[] adminOnly = { "ident-assetnew", "ident-usernew", "ident-subnetnew", "ident-appnew" };
		String[] groupRights = { "ident-asset-group-new" };
		try (TestBrowser admin = admin(); TestBrowser user = new TestBrowser()) {
			user.login("m20-user", "m20-secret");
			for (String page : both) {
				assertTrue(page, !activePage(admin.open(ADMIN + page + ".html")).startsWith("IManagerPageNot"));
				assertTrue(page, !activePage(user.open(ADMIN + page + ".html")).startsWith("IManagerPageNot"));
			}
			for (String page : concat(adminOnly, groupRights)) {
				assertTrue(page, !activePage(admin.open(ADMIN + page + ".html")).startsWith("IManagerPageNot"));
				assertEquals(page, "IManagerPageNotAuthorizedPage", activePage(user.open(ADMIN + page + ".html")));
			}
			HtmlPage applications = user.open(ADMIN + "inventory-desktop-applications.html");
			// Cells 1 and 2, after the row's first cell, must hold the name and version inserted
			// above.
			assertEquals(List.of("m20-editor", "1.2"), row(applications, "desktopApplicationList", "m20-editor").subList(1, 3));
		}
		// with group rights, which the user's edit page keeps, the user opens the group pages
		db().update("update tnt_config.identity set modify_groups = true, delete_groups = true where id = ?", id);
		// The administrator opens the user's edit page and saves it unchanged, and the rights set
		// in SQL must survive that save. Only then does the user log in afresh and open the group
		// pages.
		try (TestBrowser admin = admin(); TestBrowser user = new TestBrowser()) {
			press(press(tick(search(admin.open(ADMIN + "inventory-users.html"), "m20-user"), "userList", "m20-user"), "Edit"),
					"Save");
			user.login("m20-user", "m20-secret");
			for (String page : groupRights) {
				assertTrue(page, !activePage(user.open(ADMIN + page + ".html")).startsWith("IManagerPageNot"));
			}
		}
	}

	@Test
	public void aMachineIsCreatedFoundEditedGroupedAndDeleted() throws Exception {
		try (TestBrowser browser = admin()) {
			// Saving the empty group form must show the required-name message. The same page is
			// then filled and saved.
			HtmlPage group = press(browser.open(ADMIN + "ident-asset-group-new.html"), "Save");
			assertTrue(messages(group).toString(), messages(group).contains("field 'Name' is required."));
			fill(group, "name", "m20-lab");
			press(group, "Save");

			HtmlPage form = press(browser.open(ADMIN + "inventory-machines.html"), "New");
			// Saving the empty machine form keeps the browser on IManagerAssetNewPage with the IP
			// address message; the same page is then completed.
			HtmlPage refused = press(form, "savePropertiesButton");
			assertEquals("IManagerAssetNewPage", activePage(refused));
			assertTrue(messages(refused).toString(), messages(refused).contains("field 'IP Address' is required."));
			fill(refused, "name", "m20-pc1");
			fill(refused, "FQMN", "m20-pc1.corp.example");
			fill(refused, "ipAddress", "10.20.0.1");
			HtmlPage list = press(refused, "savePropertiesButton");
			// The id is read from the database, since the pages don't show it, and later checks go
			// by it.
			int id = db().queryForObject("select id from tnt_config.policynode where name = 'm20-pc1'", Integer.class);

			list = search(list, "m20-pc");
			// Cells 1 and 2 of the found row must be the name and the IP address entered.
			assertEquals(List.of("m20-pc1", "10.20.0.1"), row(list, "assetList", "m20-pc1").subList(1, 3));
			// the machine has an agent: its edit page shows and saves the agent's settings
			db().update("update tnt_config.node set ihost_version = '7.1.0' where id = ?", id);
			form = press(tick(list, "assetList", "m20-pc1"), "Edit");
			assertEquals("IManagerAssetEditPage", activePage(form));
			fill(form, "description", "m20 desk");
			list = press(form, "savePropertiesButton");
			// The description is stored on the node row with the machine's id.
			assertEquals("m20 desk", db().queryForObject("select description from tnt_config.node where id = ?", String.class, id));

			// Searched again so the list holds just this machine before it is ticked and added to
			// the group.
			list = search(list, "m20-pc1");
			tick(list, "assetList", "m20-pc1");
			tickGroup(list, "m20-lab");
			press(list, "Add");
			// Exactly one membership row must join m20-lab to the machine.
			assertEquals(1, members("select count(*) from tnt_config.nodegroupmember m join tnt_config.policynode g"
					+ " on g.id = m.group_id where g.name = 'm20-lab' and m.node_id = ?", id));

			// Delete with no row ticked must leave the browser on the machines list page.
			assertEquals("IManagerInventoryMachinesBetaPage", activePage(press(search(list, "m20-pc1"), "Delete")));
			list = press(tick(search(list, "m20-pc1"), "assetList", "m20-pc1"), "Delete");
			assertTrue(messages(list).toString(), messages(list).contains("1 machine deleted."));
			// A deleted machine stays in the node table with its delete time set, so that is what
			// is counted.
			assertEquals(1, members("select count(*) from tnt_config.node where id = ? and delete_time is not null", id));
		}
	}

	@Test
	public void aUserIsCreatedFoundEditedGroupedAndDeleted() throws Exception {
		try (TestBrowser browser = admin()) {
			fill(browser.open(ADMIN + "ident-user-group-new.html"), "name", "m20-staff");
			press((HtmlPage) browser.web.getCurrentWindow().getEnclosedPage(), "Save");

			HtmlPage form = press(browser.open(ADMIN + "inventory-users.html"), "New");
			// Saving the empty user form must show the required-username message; the same page is
			// then completed.
			HtmlPage refused = press(form, "Save");
			assertTrue(messages(refused).toString(), messages(refused).contains("field 'Username' is required."));
			fill(refused, "username", "m20-ann");
			fill(refused, "email", "ann@corp.example");
			fill(refused, "password", "m20-secret");
			fill(refused, "password2", "m20-secret");
			HtmlPage list = press(refused, "Save");
			int id = db().queryForObject("select id from tnt_config.policyidentity where name = 'm20-ann'", Integer.class);

			list = search(list, "m20-an");
			// Cells 1 to 3 hold the name with its domain prefix, the domain and the role label.
			assertEquals(List.of("system\\m20-ann", "system", "User"), row(list, "userList", "m20-ann").subList(1, 4));
			form = press(tick(list, "userList", "m20-ann"), "Edit");
			assertEquals("IManagerUserEditPage", activePage(form));
			fill(form, "email", "ann@example.org");
			list = press(form, "Save");
			assertEquals("ann@example.org", db().queryForObject("select email from tnt_config.identity where id = ?", String.class, id));

			list = search(list, "m20-ann");
			tick(list, "userList", "m20-ann");
			tickGroup(list, "m20-staff");
			press(list, "Add");
			// Counts the rows joining the user to m20-staff; the same query is run before and
			// after the removal.
			String member = "select count(*) from tnt_config.usergroupmember m join tnt_config.policyidentity g"
					+ " on g.id = m.group_id where g.name = 'm20-staff' and m.user_id = ?";
			assertEquals(1, members(member, id));
			// Removing the user from the group's members page must drop that row, bringing the
			// count to 0.
			HtmlPage group = press(tick(browser.open(ADMIN + "ident-users-groups.html"), "userGroupList", "m20-staff"), "Members");
			group = press(tick(group, "usersInGroupList", "m20-ann"), "Remove from group");
			assertEquals(0, members(member, id));

			list = press(tick(search(browser.open(ADMIN + "inventory-users.html"), "m20-ann"), "userList", "m20-ann"), "Delete");
			assertTrue(messages(list).toString(), messages(list).contains("1 user deleted."));
			// No identity with this id may keep a null delete time, whether deletion removes the
			// row or only marks it.
			assertEquals(0, members("select count(*) from tnt_config.identity i join tnt_config.policyidentity p"
					+ " on p.id = i.id where i.id = ? and p.delete_time is null", id));
		}
	}

	/**
	 * Remove from group with no user ticked must leave the browser on the same page.
	 */
	@Test
	public void removingFromAGroupWithNoUserTickedChangesNothing() throws Exception {
		try (TestBrowser browser = admin()) {
			fill(browser.open(ADMIN + "ident-user-group-new.html"), "name", "m20-crew");
			press((HtmlPage) browser.web.getCurrentWindow().getEnclosedPage(), "Save");

			HtmlPage group = press(tick(browser.open(ADMIN + "ident-users-groups.html"), "userGroupList", "m20-crew"), "Members");
			String members = activePage(group);
			assertEquals(members, activePage(press(group, "Remove from group")));
		}
	}

	@Test
	public void aGroupActionWithNoGroupTickedChangesNothing() throws Exception {
		try (TestBrowser browser = admin()) {
			// Choosing Deactivate from the actions choice with no group ticked; the resulting page
			// is read from the browser's window and must still be the group list.
			fill(browser.open(ADMIN + "ident-users-groups.html"), "tableListSelectedActionsMore", "Deactivate");
			HtmlPage groups = (HtmlPage) browser.web.getCurrentWindow().getEnclosedPage();
			assertEquals("IManagerUserGroupListPage", activePage(groups));
		}
	}

	@Test
	public void anApplicationIsCreatedFoundEditedAndDeleted() throws Exception {
		try (TestBrowser browser = admin()) {
			// A machine group is made first, so that its id can be set on the application in SQL
			// below.
			press(fill(browser.open(ADMIN + "ident-asset-group-new.html"), "name", "m20-servers"), "Save");
			int group = db().queryForObject("select id from tnt_config.policynode where name = 'm20-servers'", Integer.class);
			HtmlPage form = press(browser.open(ADMIN + "ident-apps.html"), "New");
			// The ports are filled and the name is left empty. The row checked later shows 8080 -
			// 8081, so the ports must survive the refusal.
			fill(form, "ports1", "8080");
			fill(form, "ports2", "8081");
			HtmlPage refused = press(form, "Save");
			assertEquals("ApplicationNewPage", activePage(refused));
			assertTrue(messages(refused).toString(), messages(refused).contains("field 'Application Name' is required."));
			fill(refused, "name", "m20-web");
			HtmlPage list = press(refused, "Save");
			int id = db().queryForObject("select id from tnt_config.application where name = 'm20-web'", Integer.class);

			list = search(list, "m20-w");
			// Cells 1 to 3 hold the name, the protocol label and the port range.
			assertEquals(List.of("m20-web", "TCP", "8080 - 8081"), row(list, "applicationList", "m20-web").subList(1, 4));
			// its machine group, on the edit page too
			db().update("update tnt_config.application set default_node_group_id = ?, default_node_group_direction = 'INCOMING'"
					+ " where id = ?", group, id);
			form = press(tick(list, "applicationList", "m20-web"), "Edit");
			assertEquals("ApplicationEditPage", activePage(form));
			// A first port of 9000 above the last port of 8081 is refused with the range message.
			// Raising the last port to 9001 then saves.
			fill(form, "ports1", "9000");
			HtmlPage wrong = press(form, "Save");
			assertTrue(messages(wrong).toString(), messages(wrong).contains(
					"The first port must be between 1 and 65535 and not above the last port."));
			fill(wrong, "ports2", "9001");
			list = press(wrong, "Save");
			// One string checks both ports and that the group set in SQL survived the edit: e.g.
			// "9000-9001-42" for group id 42.
			assertEquals("9000-9001-" + group, db().queryForObject("select attribute_low || '-' || attribute_high || '-' ||"
					+ " default_node_group_id from tnt_config.application where id = ?", String.class, id));

			list = press(tick(search(list, "m20-web"), "applicationList", "m20-web"), "Delete");
			assertTrue(messages(list).toString(), messages(list).contains("1 application deleted."));
			// A deleted application leaves no row at all.
			assertEquals(0, members("select count(*) from tnt_config.application where id = ?", id));
		}
	}

	@Test
	public void aSubnetIsCreatedFoundEditedAndDeleted() throws Exception {
		try (TestBrowser browser = admin()) {
			HtmlPage form = press(browser.open(ADMIN + "inventory-subnets.html"), "New");
			fill(form, "name", "m20-lab");
			// An address without a prefix length is refused with the format message.
			fill(form, "addressSpace", "10.20.0.0");
			HtmlPage refused = press(form, "Save");
			assertTrue(messages(refused).toString(), messages(refused).contains("Write each address space as an address"
					+ " and a prefix length, e.g. 10.1.0.0/16, separated by commas."));
			fill(refused, "addressSpace", "10.20.0.0/16, 10.21.0.0/24");
			HtmlPage list = press(refused, "Save");
			// m20-lab is also the machine group's name, so the NETWORK type picks the subnet.
			int id = db().queryForObject("select id from tnt_config.policynode where name = 'm20-lab' and type = 'NETWORK'",
					Integer.class);

			list = search(list, "m20-l");
			// The row shows both address spaces as they were entered.
			assertEquals(List.of("m20-lab", "10.20.0.0/16, 10.21.0.0/24"), row(list, "subnetList", "m20-lab").subList(1, 3));
			form = press(tick(list, "subnetList", "m20-lab"), "Edit");
			fill(form, "description", "m20 lab");
			list = press(form, "Save");
			// The description is stored in the network table under the subnet's id.
			assertEquals("m20 lab", db().queryForObject("select description from tnt_config.network where id = ?", String.class, id));

			list = press(tick(search(list, "m20-lab"), "subnetList", "m20-lab"), "Delete");
			assertTrue(messages(list).toString(), messages(list).contains("1 subnet deleted."));
			// A deleted subnet leaves no network row.
			assertEquals(0, members("select count(*) from tnt_config.network where id = ?", id));
		}
	}

	@Test
	public void anInvitationReachesTheMailServer() throws Exception {
		// The invitation goes to this user's stored address.
		user("m20-guest", 100, "guest@corp.example");
		// The SMTP sink is built from the server's portal DAO and closed together with the browser
		// at the end of the block.
		try (TestSmtpSink sink = new TestSmtpSink((PortalDao) TestServer.context().getBean("portalDao"));
				TestBrowser browser = admin()) {
			HtmlPage edit = press(tick(search(browser.open(ADMIN + "inventory-users.html"), "m20-guest"), "userList",
					"m20-guest"), "Edit");
			HtmlPage form = edit.getAnchorByText("Invite to install the driver").click();
			assertEquals("IManagerUserInvitePage", activePage(form));
			// The recipient field is prefilled with the user's email.
			assertEquals("guest@corp.example", form.getElementsByName("emailTo").get(0).getTextContent());
			// Sending without a From address must be refused with its message.
			HtmlPage refused = press(form, "Send");
			assertTrue(messages(refused).toString(), messages(refused).contains("field 'From' is required."));
			fill(refused, "emailFrom", "admin@corp.example");
			HtmlPage sent = press(refused, "Send");
			assertTrue(messages(sent).toString(), messages(sent).contains("Successfully sent email invites"));
			// Waits for one message, then checks its recipient, its subject and the download
			// page's path in its body.
			List<MimeMessage> mails = sink.awaitMessages(1);
			assertEquals(1, mails.size());
			assertEquals("guest@corp.example", mails.get(0).getAllRecipients()[0].toString());
			assertEquals("Instructions to get Identity Driver software", mails.get(0).getSubject());
			assertTrue(String.valueOf(mails.get(0).getContent()).contains("/vscenter/app/im-drivers-download.html"));
		}
	}

	/** A user of the role with the password m20-secret, through the services; returns its id. */
	private static int user(String name, int role, String email) throws Exception {
		// Objects are saved through the running server's service, not through the pages.
		DataObjectConfigurationService objects = (DataObjectConfigurationService) TestServer.context()
				.getBean("dataObjectConfigurationService");
		DefaultUser user = new DefaultUser();
		user.setName(name);
		user.setEmail(email);
		user.setActive(true);
		user.setDomain(objects.getDomain(1));
		user.setRole(objects.getRole(role));
		objects.save(user);
		// The password is a separate record pointing at the user's id, so it is saved after the
		// user, once save has given the user its id.
		Password password = new Password();
		password.setType(PasswordType.USER);
		password.setAssociatedObjectId(user.getId());
		password.setPassword("m20-secret");
		objects.savePassword(password);
		return user.getId();
	}

	private static JdbcTemplate db() {
		// A new template on the server's data source on each call.
		return new JdbcTemplate((DataSource) TestServer.context().getBean("dataSource"));
	}

	private static int members(String sql, int id) {
		// Runs a count query with the id as its only parameter.
		return db().queryForObject(sql, Integer.class, id);
	}

	private static TestBrowser admin() throws Exception {
		// The caller closes it with try-with-resources.
		TestBrowser browser = new TestBrowser();
		browser.login("ssadmin", "ssadmin");
		return browser;
	}

	private static String[] concat(String[] a, String[] b) {
		List<String> all = new ArrayList<String>(List.of(a));
		all.addAll(List.of(b));
		return all.toArray(new String[0]);
	}

	/** Types into the field of that name (input, text area or select by option text). */
	private static HtmlPage fill(HtmlPage page, String name, String value) {
		// The first element of that name is used. A field that is not a text area or a select must
		// be an input, or the cast fails.
		HtmlElement field = (HtmlElement) page.getElementsByName(name).get(0);
		if (field instanceof HtmlTextArea) {
			((HtmlTextArea) field).setText(value);
		} else if (field instanceof HtmlSelect) {
			((HtmlSelect) field).setSelectedAttribute(((HtmlSelect) field).getOptionByText(value), true);
		} else {
			((HtmlInput) field).setValue(value);
		}
		return page;
	}

	/** Clicks the button of that label or name; returns the page it leads to. */
	private static HtmlPage press(HtmlPage page, String button) throws Exception {
		// Matches an input by its value, which is a submit button's label, or by its name; the
		// first match is clicked.
		List<Object> found = page.getByXPath("//input[@value='" + button + "' or @name='" + button + "']");
		HtmlElement input = (HtmlElement) found.get(0);
		input.click();
		// Waits up to 5000 ms for background scripts so that Ajax updates finish. Then returns the
		// window's current page: a new page after a full submit, or the same page after an Ajax
		// one.
		page.getWebClient().waitForBackgroundJavaScript(5000);
		return (HtmlPage) page.getWebClient().getCurrentWindow().getEnclosedPage();
	}

	/** The list's quick search for the text (Ajax: the rows are filled in again). */
	private static HtmlPage search(HtmlPage page, String text) throws Exception {
		return press(fill(page, "tableListQuickSearch", text), "Search");
	}

	/** Ticks the check box of the list's row that holds the text. */
	private static HtmlPage tick(HtmlPage page, String list, String text) {
		// Matches any row with a cell containing the text as a substring, so "m20-pc1" would also
		// match "m20-pc10"; the first input found in the first such row is ticked.
		List<Object> boxes = page.getByXPath("//table[@id='" + list + "']//tr[td[contains(., '" + text + "')]]//input");
		((HtmlCheckBoxInput) boxes.get(0)).setChecked(true);
		return page;
	}

	/** Ticks the group of that name in the list's add-to-group choice. */
	private static void tickGroup(HtmlPage page, String name) {
		((HtmlCheckBoxInput) page.getByXPath("//input[@name='group_id'][following-sibling::label[1][. = '" + name + "']]")
				.get(0)).setChecked(true);
	}

	/** The texts of the cells of the list's row that holds the text. */
	private static List<String> row(HtmlPage page, String list, String text) {
		// Every cell of each matching row, in page order; callers take sublists after the first
		// cell.
		return texts(page, "//table[@id='" + list + "']//tr[td[contains(., '" + text + "')]]/td");
	}

	/** @return the simple name of the page class, as the template hands it to the page's scripts */
	private static String activePage(HtmlPage page) {
		// Reads the page's activePage script variable; String.valueOf turns an undefined value
		// into text rather than failing.
		return String.valueOf(page.executeJavaScript("activePage").getJavaScriptResult());
	}

	/** @return the messages of the page's feedback panels */
	private static List<String> messages(HtmlPage page) {
		// Spans inside any div whose class starts with pageMsg or feedback.
		return texts(page, "//div[starts-with(@class, 'pageMsg') or starts-with(@class, 'feedback')]//span");
	}

	private static List<String> texts(HtmlPage page, String xpath) {
		List<String> texts = new ArrayList<String>();
		for (Object node : page.getByXPath(xpath)) {
			// Normalized text, so nested markup and spacing don't change the compared strings.
			texts.add(((DomNode) node).asNormalizedText());
		}
		return texts;
	}
}
