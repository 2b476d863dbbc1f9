/*
 * Checks the console's start by driving the running web application through a headless browser.
 * Each test opens its own TestBrowser in try-with-resources, then reads the page state through the
 * helpers at the end: the script variable activePage, the feedback messages, and the texts found
 * by an XPath. Tests that need a licence install it before the browser opens and remove it in
 * finally, because the tests that expect no licence depend on none being left behind. Database
 * state is checked or seeded through a JdbcTemplate on the server's dataSource bean.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bellator.identity.common.data.Portal;
import com.bellator.identity.imanager.backend.dao.data.impl.HibernatePortalDaoImpl;
import com.bellator.identity.imanager.test.TestBrowser;
import com.bellator.identity.imanager.test.TestLicence;
import com.bellator.identity.imanager.test.TestServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.htmlunit.WebResponse;
import org.htmlunit.html.DomNode;
import org.htmlunit.html.HtmlAnchor;
import org.htmlunit.html.HtmlForm;
import org.htmlunit.html.HtmlPage;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The start of the console as its users meet it, through the running web application: the login
 * page, signing in behind the licence check and with a licence, signing out, the menus of the
 * roles, the error and not-found pages, the driver download application, the heartbeat and the
 * console's address.
 */
public class ConsoleStartTest {

	/**
	 * The subquery must find a single id, so the user's name is expected to match one
	 * policyidentity row.
	 */
	private static final String SESSIONS = "select count(*) from tnt_config.login_sessions where user_id ="
			+ " (select id from tnt_config.policyidentity where name = ?)";

	@Test
	public void loginPageWarnsThatNoLicenceIsInstalled() throws Exception {
		try (TestBrowser browser = new TestBrowser()) {
			HtmlPage login = browser.open("/vscenter/app/login");
			HtmlForm form = login.getHtmlElementById("loginForm");
			assertEquals("/vscenter/j_acegi_security_check", form.getActionAttribute());
			assertEquals("system", form.getSelectByName("j_domainid").getSelectedOptions().get(0).getText());
			// The licence warning already shows on the login page, before anyone signs in.
			assertEquals(List.of("The license is missing or invalid."), messages(login));
		}
	}

	@Test
	public void signingInWithoutLicenceOpensASessionThatLeadsBackToLogin() throws Exception {
		// Takes the count first, so the check holds whatever sessions earlier tests left: a
		// sign-in adds exactly one row.
		int before = sessions("ssadmin");
		try (TestBrowser browser = new TestBrowser()) {
			HtmlPage next = browser.login("ssadmin", "ssadmin");
			assertEquals(before + 1, sessions("ssadmin"));
			// The cookie shows the credentials were accepted, unlike the case checked at 183, even
			// though the licence check then fails.
			assertNotNull(browser.web.getCookieManager().getCookie("lwlUserInfo"));
			assertEquals("IManagerLoginPage", activePage(next));
			assertEquals(List.of("Failed to read license"), messages(next));
		}
	}

	@Test
	public void wrongOrEmptyPasswordShowsTheLoginError() throws Exception {
		// Both a wrong and an empty password must give the same error, and the password is the
		// assertion message so a failure names its case.
		for (String password : new String[] { "wrong", "" }) {
			try (TestBrowser browser = new TestBrowser()) {
				HtmlPage next = browser.login("ssadmin", password);
				assertNull(browser.web.getCookieManager().getCookie("lwlUserInfo"));
				// Uses contains because the page may also show other messages, such as the licence
				// warning.
				assertTrue(password, messages(next).contains("The user name or password is not correct."));
			}
		}
	}

	@Test
	public void withLicenceTheAdministratorReachesTheOverviewAndSignsOut() throws Exception {
		TestLicence.install();
		try (TestBrowser browser = new TestBrowser()) {
			HtmlPage login = browser.open("/vscenter/app/login");
			// With a licence, the login form's table also lists the Diagnostics entry.
			assertTrue(cells(login).contains("Diagnostics"));
			HtmlPage home = browser.login("ssadmin", "ssadmin");
			assertEquals("OverviewPage", activePage(home));
			HtmlPage out = home.getAnchorByText("Log Out").click();
			assertEquals("IManagerLoginPage", activePage(out));
			// After signing out, the home address leads back to login, so the session really
			// ended.
			assertEquals("IManagerLoginPage", activePage(browser.open("/vscenter/app/home")));
		} finally {
			TestLicence.remove();
		}
	}

	@Test
	public void dashboardUserGetsTheMenuOfItsRole() throws Exception {
		// Seeds the user dash with plain SQL, and currval reuses the id that the first insert drew
		// so the identity and password rows share it.
		JdbcTemplate db = new JdbcTemplate((DataSource) TestServer.context().getBean("dataSource"));
		db.update("insert into tnt_config.policyidentity (name, domain_id, system_object) values (?, 1, false)", "dash");
		db.update("insert into tnt_config.identity (id, role_id, active, api_allowed)"
				+ " values (currval('tnt_config.policyidentity_id_seq'), 101, true, false)");
		// Copies the stored password of ssadmin, which is why dash signs in with "ssadmin".
		db.update("insert into tnt_config.password (type, associated_object_id, password)"
				+ " select 'USER', currval('tnt_config.policyidentity_id_seq'), password from tnt_config.password"
				+ " where associated_object_id = (select id from tnt_config.policyidentity where name = ?)", "ssadmin");
		TestLicence.install();
		try (TestBrowser browser = new TestBrowser()) {
			HtmlPage home = browser.login("dash", "ssadmin");
			assertEquals("OverviewBetaPage", activePage(home));
			// Role 101 sees just these two menu entries, in this order.
			assertEquals(List.of("Overview", "Dashboards"), texts(home, "//div[ul]/ul/li/a"));
		} finally {
			TestLicence.remove();
		}
	}

	@Test
	public void anExpiredPageShowsThePageExpiredPage() throws Exception {
		TestLicence.install();
		try (TestBrowser browser = new TestBrowser()) {
			browser.login("ssadmin", "ssadmin");
			// Page id 999 is not in this fresh session, so Wicket answers with its expired page.
			HtmlPage expired = browser.open("/vscenter/app/?wicket:interface=:999::");
			assertEquals("IManagerPageExpiredPage", activePage(expired));
			assertEquals(List.of("Page expired"), texts(expired, "//h2"));
		} finally {
			TestLicence.remove();
		}
	}

	@Test
	public void anUnknownAddressShowsTheNotFoundPage() throws Exception {
		TestLicence.install();
		try (TestBrowser browser = new TestBrowser()) {
			browser.login("ssadmin", "ssadmin");
			HtmlPage missing = browser.open("/vscenter/app/admin/im-no-such-page.html");
			// Both the 404 status and the not-found page are required.
			assertEquals(404, missing.getWebResponse().getStatusCode());
			assertEquals("IManagerPageNotFoundPage", activePage(missing));
			assertEquals(List.of("Page not found"), texts(missing, "//h2"));
		} finally {
			TestLicence.remove();
		}
	}

	/** The agents of the appliance's component map, the one with a driver in its catalog downloaded. */
	@Test
	public void downloadApplicationListsTheAgentsAndServesTheDriver() throws Exception {
		try (TestBrowser browser = new TestBrowser()) {
			// The download application opens without signing in.
			HtmlPage page = browser.open("/download/app/");
			assertEquals(200, page.getWebResponse().getStatusCode());
			assertEquals(List.of("macOS", "Red Hat and CentOS", "Ubuntu", "Windows"),
					texts(page, "//form[@id='driverDownloadForm']//li").stream().map(name -> name.replaceAll(" - .*", "")).toList());
			WebResponse driver = page.<HtmlAnchor> getFirstByXPath("//a[starts-with(., 'Windows - ')]").click().getWebResponse();
			// The served driver must match the stub file byte for byte as text, read relative to
			// the working directory.
			assertEquals(Files.readString(Paths.get("stubs/appliance/root/opt/tnt/var/drivers/tnt-nps32-drivers.exe")),
					driver.getContentAsString());
		}
	}

	@Test
	public void aPortalWithoutAnAddressGetsTheConsolesAtStart() throws Exception {
		// Cast to the implementation to reach init.
		HibernatePortalDaoImpl portals = (HibernatePortalDaoImpl) TestServer.context().getBean("portalDao");
		Portal portal = portals.getPortal();
		// Kept so the finally block can restore the portal's original address.
		String before = portal.getInviteUrl();
		try {
			// With null, init fills in the server's own URL; with a set address, init must leave
			// it as it is.
			for (String address : new String[] { null, "https://manager.corp.example" }) {
				// Reloads the portal on each pass so the changes apply to its current state.
				portal = portals.getPortal();
				portal.setInviteUrl(address);
				portals.save(portal);
				portals.init();
				assertEquals(address == null ? TestServer.url() : address, portals.getPortal().getInviteUrl());
			}
		} finally {
			portal = portals.getPortal();
			portal.setInviteUrl(before);
			portals.save(portal);
		}
	}

	@Test
	public void heartbeatAnswersWithANumber() throws Exception {
		try (TestBrowser browser = new TestBrowser()) {
			String answer = browser.web.getPage(TestServer.url() + "/vscenter/app?heartbeat=1").getWebResponse()
					.getContentAsString();
			// A trimmed answer must be digits only, and the raw answer is shown on failure.
			assertTrue(answer, answer.trim().matches("\\d+"));
		}
	}

	private static int sessions(String user) {
		JdbcTemplate db = new JdbcTemplate((DataSource) TestServer.context().getBean("dataSource"));
		return db.queryForObject(SESSIONS, Integer.class, user);
	}

	/** @return the simple name of the page class, as the template hands it to the page's scripts */
	private static String activePage(HtmlPage page) {
		// String.valueOf turns a null result into the text "null" instead of throwing.
		return String.valueOf(page.executeJavaScript("activePage").getJavaScriptResult());
	}

	/** @return the messages of the page's feedback panel */
	private static List<String> messages(HtmlPage page) {
		// Matches only div panels whose class starts with pageMsg, and returns the text of their
		// spans.
		return texts(page, "//div[starts-with(@class, 'pageMsg')]//span");
	}

	private static List<String> cells(HtmlPage page) {
		return texts(page, "//form[@id='loginForm']//td");
	}

	/**
	 * Returns the normalized text of each matched node in document order, or an empty list if none
	 * match.
	 */
	private static List<String> texts(HtmlPage page, String xpath) {
		List<String> texts = new ArrayList<String>();
		for (Object node : page.getByXPath(xpath)) {
			texts.add(((DomNode) node).asNormalizedText());
		}
		return texts;
	}
}
