/*
 * Works on three layers at once: the browser fills and submits forms, while the data object
 * service and a JdbcTemplate create fixtures and check what was saved. PortalDao holds the
 * console's activation certificate and invite URL. Each test gets a fresh signed-in browser from
 * signIn and has its rows removed by name prefix in cleanUp. The gateway process and the portal
 * values it needs are class-wide: startTheGateway sets them up on first need, and stopTheGateway
 * undoes them. List pages carry their rows as JSON-like text in the response, so several checks
 * search the raw content.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import static com.bellator.identity.imanager.test.TestPages.messages;
import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.click;
import static com.bellator.identity.imanager.ui.web.application.imanager.ui.page.Console.select;
import static com.bellator.identity.imanager.test.TestPages.submit;
import static com.bellator.identity.imanager.test.TestPages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bellator.identity.common.data.DefaultGateway;
import com.bellator.identity.common.data.DefaultInterface;
import com.bellator.identity.common.data.DefaultTrustedNetwork;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.data.Portal;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.imanager.backend.dao.data.PortalDao;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.test.TestBrowser;
import com.bellator.identity.imanager.test.TestLicence;
import com.bellator.identity.imanager.test.TestServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import javax.sql.DataSource;

import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlForm;
import org.htmlunit.html.HtmlPage;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The collector (station) and collector group pages as the administrator uses them: a group is
 * added and edited, and the lists show the groups and stations the database holds; a station is
 * added in its group and activated, and edited on its edit page, where its health shows; a station
 * ticked in the list is activated, upgraded and deleted. The two that add and edit a station
 * talk to a gateway, the stand-in of stubs/gateway started on this machine's network address (the
 * station forms refuse loopback addresses, and no name of this machine leads to the 127.0.0.x
 * addresses the stand-in serves a station on), with the console activated as gateways need it (its
 * HTTPS certificate as activation certificate, reached at the test server's address). The system
 * administrator has accepted the EULA (a station collecting network data makes the console ask).
 */
public class StationPagesTest {

	/**
	 * Prefix of every admin page path used below.
	 */
	private static final String APP = "/vscenter/app/admin/";

	/** The station's IP address (none is reached at it). */
	private static final String IP = "192.0.2.44";

	/**
	 * A subquery, not a value: pasted into SQL so updates reach the administrator of domain 1
	 * without fetching its id.
	 */
	private static final String SSADMIN = "(select id from tnt_config.policyidentity where name = 'ssadmin' and domain_id = 1)";

	/** Where the gateway listens: the station's DNS name. */
	private static String address;

	/**
	 * Null until startTheGateway runs. It also makes that method run once and tells stopTheGateway
	 * whether there is anything to restore.
	 */
	private static Process gateway;

	/**
	 * The portal's certificate as it was before startTheGateway replaced it; stopTheGateway writes
	 * it back.
	 */
	private static X509Certificate activationCertificate;

	/**
	 * The portal's invite URL as it was before, restored the same way.
	 */
	private static String inviteUrl;

	/**
	 * Instance fields are built per test, since JUnit makes a new instance for each test method.
	 */
	private final ApplicationContext context = TestServer.context();

	private final DataObjectConfigurationService objects = (DataObjectConfigurationService) context
			.getBean("dataObjectConfigurationService");

	private final JdbcTemplate db = new JdbcTemplate((DataSource) context.getBean("dataSource"));

	/**
	 * True only when signIn inserted the default group itself, so cleanUp deletes that one and
	 * keeps a group of that name made earlier.
	 */
	private boolean defaultGroupAdded;

	private TestBrowser browser;

	/**
	 * Signs in with a licence; the new station form puts a station in the default group (the first
	 * built-in one), made here when the database has none.
	 */
	@Before
	public void signIn() throws Exception {
		// The insert-select with not exists returns 1 only when no system group existed, and 0
		// otherwise.
		defaultGroupAdded = db.update("insert into tnt_config.trustednetwork (name, system_object) select 'st-page-default',"
				+ " true where not exists (select 1 from tnt_config.trustednetwork where system_object)") == 1;
		// Set before the browser signs in; cleanUp clears it again.
		db.update("update tnt_config.identity set registered = true where id = " + SSADMIN);
		TestLicence.install();
		browser = new TestBrowser();
		browser.login("ssadmin", "ssadmin");
	}

	/** Removes the stations and groups the test made (named st-page-...). */
	@After
	public void cleanUp() {
		// The browser is closed before the licence goes. Stations are deleted as policy nodes
		// found through their node names.
		browser.close();
		TestLicence.remove();
		db.update("update tnt_config.identity set registered = false where id = " + SSADMIN);
		db.update("delete from tnt_config.policynode where id in (select id from tnt_config.node where name like 'st-page-%')");
		db.update("delete from tnt_config.trustednetwork where name like 'st-page-%'"
				+ (defaultGroupAdded ? "" : " and name <> 'st-page-default'"));
	}

	@AfterClass
	public static void stopTheGateway() throws Exception {
		// Nothing was changed if no test started the gateway.
		if (gateway == null) {
			return;
		}
		// Stops the process, then writes back the certificate and URL saved before the change.
		gateway.destroy();
		PortalDao portals = (PortalDao) TestServer.context().getBean("portalDao");
		Portal portal = portals.getPortal();
		portal.setActivationCertificate(activationCertificate);
		portal.setInviteUrl(inviteUrl);
		portals.save(portal);
	}

	@Test
	public void aGroupIsAddedOnTheNewGroupPageAndEditedOnItsEditPage() throws Exception {
		HtmlForm form = browser.open(APP + "im-stationgroup-new.html").getHtmlElementById("stationGroupNewForm");
		form.getInputByName("name").setValue("st-page-group");
		form.getTextAreaByName("description").setText("the first floor");
		HtmlPage list = submit(form);

		assertEquals("IManagerStationGroupListPage", activePage(list));
		// The list's rows arrive in the response as JSON-like name/value text, so the check
		// searches it instead of the DOM.
		String rows = list.getWebResponse().getContentAsString();
		assertTrue(rows, rows.contains("\"name\":\"st-page-group\"") && rows.contains("\"description\":\"the first floor\""));
		// Read back by name through the service to get the id the edit page path needs.
		DefaultTrustedNetwork group = group("st-page-group");
		HtmlPage edit = browser.open(APP + "im-stationgroup-edit.html/workflows/trustednetwork/trustednetwork_id/"
				+ group.getId());
		assertEquals("Collector group st-page-group", text(edit, "//h2"));
		form = edit.getHtmlElementById("stationGroupEditForm");
		form.getTextAreaByName("description").setText("the second floor");
		list = submit(form);

		assertEquals("IManagerStationGroupListPage", activePage(list));
		assertEquals("the second floor", group("st-page-group").getDescription());

		// A station saved directly through the service into the group, so the group list counts
		// one member and both station lists show it.
		DefaultGateway station = new DefaultGateway();
		station.setName("st-page-station");
		station.setFQMN("station41.example");
		station.setTrustedNetwork(group);
		objects.save(station);
		rows = browser.open(APP + "im-station-groups.html").getWebResponse().getContentAsString();
		assertTrue(rows, rows.contains("\"count\":\"1 members\""));
		rows = browser.open(APP + "im-stations.html").getWebResponse().getContentAsString();
		assertTrue(rows, rows.contains("\"name\":\"st-page-station\"") && rows.contains("\"stationGroup\":\"st-page-group\""));
		HtmlPage members = browser.open(APP + "im-stations-ingroup.html/workflows/trustednetwork/trustednetwork_id/"
				+ group.getId());
		assertEquals("Collectors in group st-page-group", text(members, "//h2"));
		rows = members.getWebResponse().getContentAsString();
		assertTrue(rows, rows.contains("\"name\":\"st-page-station\"") && rows.contains("\"stationGroup\":\"st-page-group\""));
	}

	/**
	 * Gateway count before and after; equal counts mean the form saved nothing.
	 */
	@Test
	public void anEmptyNameShowsTheRequiredMessageInsteadOfSaving() throws Exception {
		int stations = objects.getGateways().getGateways().size();
		HtmlForm form = browser.open(APP + "im-station-new.html").getHtmlElementById("stationNewForm");
		form.getInputByName("FQMN").setValue("station42.example");
		form.getInputByName("IpAddress").setValue("192.0.2.42");

		assertEquals(List.of("field 'Name' is required."), messages(submit(form)));
		assertEquals(stations, objects.getGateways().getGateways().size());
	}

	/**
	 * Needs the running gateway. The FQMN is this machine's address, where the gateway listens,
	 * while the IP field gets the fixed IP.
	 */
	@Test
	public void aStationIsAddedInItsGroupAndActivatedOnTheNewStationPage() throws Exception {
		startTheGateway();
		DefaultTrustedNetwork group = newGroup("st-page-group");
		HtmlForm form = browser.open(APP + "im-station-new.html").getHtmlElementById("stationNewForm");
		form.getInputByName("Name").setValue("st-page-gateway");
		form.getInputByName("FQMN").setValue(address);
		form.getInputByName("IpAddress").setValue(IP);
		// The group is chosen by its id as option value.
		form.getSelectByName("stationGroup").setSelectedAttribute(Integer.toString(group.getId()), true);
		HtmlPage list = submit(form);

		// The form's messages serve as failure text if the submit does not reach the list.
		assertEquals(messages(list).toString(), "IManagerStationListPage", activePage(list));
		String rows = list.getWebResponse().getContentAsString();
		assertTrue(rows, rows.contains("\"name\":\"st-page-gateway\"") && rows.contains("\"stationGroup\":\"st-page-group\""));
		Gateway added = objects.getGateway(address);
		assertEquals(group.getId(), added.getTrustedNetwork().getId());
		assertEquals(Integer.valueOf(added.getId()), added.getSid());
		assertEquals("1.0.0-1", added.getSoftwareVersion());
	}

	@Test
	public void aStationIsEditedOnItsEditPageWhereItsHealthShows() throws Exception {
		startTheGateway();
		DefaultGateway station = station("st-page-gateway", address, newGroup("st-page-group"));
		DefaultTrustedNetwork moved = newGroup("st-page-moved");
		HtmlPage edit = browser.open(APP + "im-station-edit.html/workflows/gateway/gateway_id/" + station.getId());
		((HtmlElement) edit.getHtmlElementById("gatewayStatusRefresh")).click();
		browser.web.waitForBackgroundJavaScript(10000);

		// The System Identity row of the status table and the rollup badge must both read OK.
		assertEquals("OK", text(edit, "//table[@id='gwStatusDetail_statusTable']//tr[td[1] = 'System Identity']/td[2]"));
		assertEquals("OK", text(edit, "//span[@id='stationStatusRollup']"));
		HtmlForm form = edit.getHtmlElementById("stationEditForm");
		form.getInputByName("Name").setValue("st-page-renamed");
		form.getTextAreaByName("description").setText("rack 4");
		form.getSelectByName("stationGroup").setSelectedAttribute(Integer.toString(moved.getId()), true);
		HtmlPage saved = submit(form);

		assertEquals(List.of("Collector st-page-renamed has been saved."), messages(saved));
		assertEquals("rack 4", objects.getGateway(station.getId()).getDescription());
		assertEquals(moved.getId(), objects.getGateway(station.getId()).getTrustedNetwork().getId());
	}

	/**
	 * The ticked station of the list is activated (refused with the form's message on a console
	 * not activated), upgraded (its gateway does not answer at 127.0.0.9) and deleted.
	 */
	@Test
	public void aTickedStationIsActivatedUpgradedAndDeletedFromTheList() throws Exception {
		// No gateway answers at this station's address.
		DefaultGateway station = station("st-page-listed", "127.0.0.9", newGroup("st-page-group"));
		station.setSoftwareVersion("1.0.0-1");
		objects.save(station);
		PortalDao portals = (PortalDao) context.getBean("portalDao");
		Portal portal = portals.getPortal();
		// The certificate is kept, cleared for the activation attempt only, and written back in
		// finally whatever the click does, so later steps and tests see the original.
		X509Certificate activated = portal.getActivationCertificate();
		portal.setActivationCertificate(null);
		portals.save(portal);
		HtmlPage list = browser.open(APP + "im-stations.html");
		try {
			select(list, station.getId());
			list = click(list, "stationListForm", "tableListSelectedActionRegisterStation");
		} finally {
			portal = portals.getPortal();
			portal.setActivationCertificate(activated);
			portals.save(portal);
		}
		assertEquals(List.of("The collector could not be activated."), messages(list));

		// Each action returns a fresh list page, so the station is ticked again before each one.
		select(list, station.getId());
		list = click(list, "stationListForm", "tableListSelectedActionUpgradeStation");
		// At least one message must name the station and report a failed status.
		assertTrue(messages(list).toString(), messages(list).stream()
				.anyMatch(message -> message.startsWith("Machine: st-page-listed , Message:") && message.contains("Status:Failed")));

		select(list, station.getId());
		list = click(list, "stationListForm", "tableListSelectedActionDelete");
		assertEquals(List.of("1 collector deleted."), messages(list));
		assertFalse(list.getWebResponse().getContentAsString().contains("st-page-listed"));
	}

	/** The list shows a station's status time as it was stored, a time of the noon hour too. */
	@Test
	public void aStationsStatusTimeShowsInTheList() throws Exception {
		// Milliseconds are zeroed so the stored and the shown time agree. The expected text uses
		// the test JVM's default-locale LONG time format.
		DefaultGateway station = station("st-page-noon", "127.0.0.9", newGroup("st-page-group"));
		Calendar noon = Calendar.getInstance();
		noon.set(2020, Calendar.JANUARY, 2, 12, 30, 5);
		noon.set(Calendar.MILLISECOND, 0);
		station.setLastStatusUpdateSummary("Online");
		station.setLastStatusUpdateTime(noon.getTime());
		objects.save(station);

		String rows = browser.open(APP + "im-stations.html").getWebResponse().getContentAsString();
		String shown = DateFormat.getTimeInstance(DateFormat.LONG).format(noon.getTime());
		assertTrue(shown + " in " + rows, rows.contains(shown));
	}

	/** Activates the console for gateways and starts the gateway stand-in, once. */
	private static void startTheGateway() throws Exception {
		if (gateway != null) {
			return;
		}
		// Keeps the last IPv4 address that is neither loopback nor link-local; which one wins
		// depends on the enumeration order.
		for (NetworkInterface card : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			for (InetAddress own : Collections.list(card.getInetAddresses())) {
				if (own instanceof Inet4Address && !own.isLoopbackAddress() && !own.isLinkLocalAddress()) {
					address = own.getHostAddress();
				}
			}
		}
		// With no such address the test is skipped, not failed.
		Assume.assumeNotNull(address);

		PortalDao portals = (PortalDao) TestServer.context().getBean("portalDao");
		Portal portal = portals.getPortal();
		// Saved before anything changes, for stopTheGateway to restore.
		activationCertificate = portal.getActivationCertificate();
		inviteUrl = portal.getInviteUrl();
		// Output and errors go to one log file under target, the one named in the start failure
		// message.
		ProcessBuilder start = new ProcessBuilder("stubs/gateway/start", address).redirectErrorStream(true)
				.redirectOutput(new File("target/station-gateway.log"));
		start.environment().put("VSCENTER_WORK", new File("target/station-gateway").getAbsolutePath());
		// The port comes from the gateway.port system property, the same one the readiness check
		// connects to.
		start.environment().put("GW_PORT", System.getProperty("gateway.port"));
		start.environment().put("GW_UPLOAD_SECONDS", "3600");
		start.environment().put("GW_TRUSTSTORE", new File("target/test-keystore.p12").getAbsolutePath());
		start.environment().put("GW_CLASSPATH", System.getProperty("java.class.path"));
		gateway = start.start();
		// Tries a TCP connection every 500 ms, for up to 90 s. The first success ends the loop,
		// and a dead process or a passed deadline ends it with an exception.
		for (long end = System.currentTimeMillis() + 90000;; Thread.sleep(500)) {
			try (Socket listening = new Socket(address, Integer.getInteger("gateway.port"))) {
				break;
			} catch (IOException notYet) {
				if (System.currentTimeMillis() > end || !gateway.isAlive()) {
					throw new IllegalStateException("The gateway stand-in did not start, see target/station-gateway.log");
				}
			}
		}
		// The keystore's certificate under the alias jetty becomes the activation certificate and
		// the test server's URL the invite URL, saved only once the gateway is listening.
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream("target/test-keystore.p12")) {
			keys.load(in, "changeit".toCharArray());
		}
		portal.setActivationCertificate((X509Certificate) keys.getCertificate("jetty"));
		portal.setInviteUrl(TestServer.url());
		portals.save(portal);
	}

	/** @return the simple name of the page class, as the template hands it to the page's scripts */
	private static String activePage(HtmlPage page) {
		return String.valueOf(page.executeJavaScript("activePage").getJavaScriptResult());
	}

	/**
	 * Saving through the service gives the group the id its callers then read.
	 */
	private DefaultTrustedNetwork newGroup(String name) throws Exception {
		DefaultTrustedNetwork group = new DefaultTrustedNetwork();
		group.setName(name);
		objects.save(group);
		return group;
	}

	/** A station of the group reached at the address (its DNS name), saved. */
	private DefaultGateway station(String name, String address, TrustedNetwork group) throws Exception {
		// One collecting interface with the fixed IP and the address as DNS name; the same address
		// is the FQMN.
		DefaultInterface iface = new DefaultInterface();
		iface.setName("COLLECT_IF");
		iface.setIpAddress(InetAddress.getByName(IP));
		iface.setDnsName(address);
		DefaultGateway station = new DefaultGateway();
		station.setName(name);
		station.setFQMN(address);
		station.getInterfaces().add(iface);
		station.setTrustedNetwork(group);
		objects.save(station);
		return station;
	}

	/**
	 * Searches every group for the exact name; a missing one fails the test with an
	 * AssertionError.
	 */
	private DefaultTrustedNetwork group(String name) throws Exception {
		for (TrustedNetwork group : objects.getTrustedNetworks().getTrustedNetworks()) {
			if (group.getName().equals(name)) {
				return (DefaultTrustedNetwork) group;
			}
		}
		throw new AssertionError("No group " + name);
	}
}
