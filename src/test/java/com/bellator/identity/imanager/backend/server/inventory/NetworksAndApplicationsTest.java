/*
 * Exercises the data object configuration service from InventoryContext against its database for
 * subnets, trusted networks, applications and desktop applications. Each test saves objects
 * through small helpers, then checks counts, filtered and sorted lists, edits read back by id, and
 * deletes. Counts are taken before anything is added and checked as differences, so the checks
 * hold whatever rows are already present. Test rows carry name prefixes ("nw-", "tn-", "ap-",
 * "da-"), and the @After method removes the "ap-" and "da-" rows through JDBC after every test.
 */
package com.bellator.identity.imanager.backend.server.inventory;

import static com.bellator.identity.imanager.backend.server.inventory.InventoryContext.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bellator.common.net.CidrBlock;
import com.bellator.identity.common.data.Application;
import com.bellator.identity.common.data.DefaultApplication;
import com.bellator.identity.common.data.DefaultNetwork;
import com.bellator.identity.common.data.DefaultNode;
import com.bellator.identity.common.data.DefaultProtocol;
import com.bellator.identity.common.data.DefaultTrustedNetwork;
import com.bellator.identity.common.data.DesktopApplication;
import com.bellator.identity.common.data.IcmpTypeCode;
import com.bellator.identity.common.data.Network;
import com.bellator.identity.common.data.PortRange;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.imanager.backend.dao.data.DesktopApplicationDao;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Subnets, trusted networks, applications and desktop applications through the data object
 * service as the program wires it.
 */
public class NetworksAndApplicationsTest {

	/**
	 * Sort columns for lists ordered by name alone; with null directions the lists come back
	 * ascending, as the check on "ap-dns", "ap-web" shows.
	 */
	private static final String[] BY_NAME = { "name" };

	/**
	 * JUnit builds a new instance for each test, so the service is fetched once per test.
	 */
	private final DataObjectConfigurationService service = InventoryContext.objects();

	/**
	 * Adds one CIDR block per argument and saves before returning, so callers get an object with
	 * its id set; no arguments gives a network with no address blocks.
	 */
	private DefaultNetwork subnet(String name, String... cidrs) throws Exception {
		DefaultNetwork network = new DefaultNetwork();
		network.setName(name);
		for (String cidr : cidrs) {
			// Adds to the list the network already holds, so that list must exist as soon as the
			// network is constructed.
			network.getAddressSpaces().add(new CidrBlock(cidr));
		}
		service.save(network);
		return network;
	}

	@Test
	public void subnetsAndTrustedNetworksAreListedCountedEditedAndDeleted() throws Exception {
		int before = service.getCount(Network.class);
		subnet("nw-office", "10.20.0.0/16");
		DefaultNetwork lab = subnet("nw-lab", "10.3.0.0/24", "192.168.5.0/24");
		// Exactly two more networks than before, which shows that saving a new object inserts one
		// row.
		assertEquals(before + 2, service.getCount(Network.class));
		// the built-in "Any" network is left out of the lists, and is the special one
		assertEquals(Arrays.asList("Any"), names(service.getSpecialNetworks().getNetworks()));
		// The built-in network must not show up among the ordinary networks, while the special
		// list holds only it.
		assertTrue(!names(service.getNetworks().getNetworks()).contains("Any"));
		// by the address blocks' text
		assertEquals(Arrays.asList("nw-office", "nw-lab"), names(service.getNetworks("nw-", new String[] {
				"addressSpaces" }, null, 0, 0).getNetworks()));
		// "offi" matches the middle of "nw-office", so the filter text is matched anywhere in the
		// name, not only as a prefix.
		assertEquals(Arrays.asList("nw-office"), names(service.getNetworks("offi", 0, 5).getNetworks()));

		// Reads a fresh copy by id so the checks see what was stored, not the object held in
		// memory.
		DefaultNetwork edited = service.getNetwork(lab.getId());
		// The blocks come back in the order they were added.
		assertEquals(Arrays.asList(new CidrBlock("10.3.0.0/24"), new CidrBlock("192.168.5.0/24")), edited.getAddressSpaces());
		edited.setAddressSpaces(Arrays.asList(new CidrBlock("10.4.0.0/24")));
		service.save(edited);
		assertEquals(Arrays.asList(new CidrBlock("10.4.0.0/24")), service.getNetwork(lab.getId()).getAddressSpaces());
		service.delete(edited);
		// A deleted network's id gives null instead of an exception.
		assertNull(service.getNetwork(lab.getId()));
		// One subnet added and one removed leave the count one above the start.
		assertEquals(before + 1, service.getCount(Network.class));

		int trusted = service.getCount(TrustedNetwork.class);
		DefaultTrustedNetwork east = new DefaultTrustedNetwork();
		east.setName("tn-east");
		service.save(east);
		DefaultTrustedNetwork west = new DefaultTrustedNetwork();
		west.setName("tn-west");
		service.save(west);
		// Sorted by name with DESCENDING, "tn-west" comes before "tn-east".
		assertEquals(Arrays.asList("tn-west", "tn-east"), names(service.getTrustedNetworks("tn-", BY_NAME,
				new SortDirection[] { SortDirection.DESCENDING }, 0, 0).getTrustedNetworks()));
		west.setDescription("second site");
		// Saving the object again after an edit updates the same row, since its id is read back
		// just below.
		service.save(west);
		assertEquals("second site", service.getTrustedNetwork(west.getId()).getDescription());
		service.delete(east);
		assertEquals(Arrays.asList("tn-west"), names(service.getTrustedNetworks("tn-", BY_NAME, null, 0, 0)
				.getTrustedNetworks()));
		// Two trusted networks added and one deleted: one more than at the start.
		assertEquals(trusted + 1, service.getCount(TrustedNetwork.class));
	}

	/**
	 * The protocol is looked up by its IP protocol number (6 TCP, 17 UDP, 1 ICMP), and the port
	 * range from low to high becomes the application's attribute.
	 */
	private DefaultApplication application(String name, int protocol, int low, int high) throws Exception {
		DefaultApplication application = new DefaultApplication();
		application.setName(name);
		application.setProtocol(service.getProtocol(protocol));
		PortRange ports = new PortRange();
		ports.setMin(low);
		ports.setMax(high);
		application.setAttribute(ports);
		service.save(application);
		return application;
	}

	@Test
	public void applicationsAreListedByProtocolAndPortsCountedEditedAndDeleted() throws Exception {
		int before = service.getCount(Application.class);
		application("ap-web", 6, 80, 80);
		application("ap-dns", 17, 53, 53);
		DefaultApplication mail = application("ap-mail", 6, 25, 25);
		assertEquals(before + 3, service.getCount(Application.class));
		// the built-in "Any" applications are left out of the lists
		assertEquals(Arrays.asList("Any TCP", "Any UDP", "Any ICMP"), names(service.getSpecialApplications().getApplications()));
		// Sorting on "attribute" with no direction puts ap-mail (port 25) before ap-dns (53) and
		// ap-web (80), i.e. ascending by port.
		assertEquals(Arrays.asList("ap-mail", "ap-dns", "ap-web"), names(service.getApplications("ap-",
				new String[] { "attribute" }, null, 0, 0).getApplications()));
		// Filtering on the TCP protocol leaves out ap-dns, which uses UDP.
		assertEquals(Arrays.asList("ap-web", "ap-mail"), names(service.getApplications(new DefaultProtocol[] {
				service.getProtocol(6) }, "ap-", 0, 0).getApplications()));
		// A single DESCENDING covers only the first column: ap-dns (protocol 17) comes before the
		// TCP pair, and within TCP ap-mail comes before ap-web in ascending name order.
		assertEquals(Arrays.asList("ap-dns", "ap-mail", "ap-web"), names(service.getApplications("ap-", new String[] {
				"protocol", "name" }, new SortDirection[] { SortDirection.DESCENDING }, 0, 0).getApplications()));

		DefaultApplication edited = service.getApplication(mail.getId());
		IcmpTypeCode echo = new IcmpTypeCode();
		// ICMP type 8 is the echo request; its code is left unset.
		echo.setType((short) 8);
		// The protocol and the attribute change together: an ICMP application carries a type and
		// code, not a port range.
		edited.setProtocol(service.getProtocol(1));
		edited.setAttribute(echo);
		service.save(edited);
		// The read-back attribute must equal the saved type and code object.
		assertEquals(echo, service.getApplication(mail.getId()).getAttribute());
		service.delete(edited);
		assertEquals(Arrays.asList("ap-dns", "ap-web"), names(service.getApplications("ap-", BY_NAME, null, 0, 0)
				.getApplications()));
	}

	/**
	 * The applications go: ap-web names the connections to TCP port 80 of other tests, and the
	 * desktop applications have no type, which the desktop applications page shows.
	 */
	@After
	public void deleteTheApplications() {
		// Deletes through JDBC by name prefix, so rows from any test are removed even when an
		// assertion failed partway through.
		JdbcTemplate jdbc = InventoryContext.bean("jdbcTemplate");
		jdbc.update("delete from tnt_config.application where name like 'ap-%'");
		// Desktop applications are not removed through the service; the test itself deletes one
		// through the DAO.
		jdbc.update("delete from tnt_config.desktopapplication where name like 'da-%'");
	}

	/**
	 * The object is not saved here; its single process name is the name plus ".exe", which a later
	 * check reads back.
	 */
	private DesktopApplication desktopApplication(String name, boolean system) {
		DesktopApplication application = new DesktopApplication();
		application.setName(name);
		application.setSystemApplication(system);
		application.getProcessNames().add(name + ".exe");
		return application;
	}

	@Test
	public void desktopApplicationsAreListedWithTheirInstallsCountedEditedAndDeleted() throws Exception {
		DefaultNode pc = InventoryContext.workstation("da-pc");
		// The saved objects are returned as a collection and cast to a List; the ids they carry
		// are used for the rows inserted below.
		List<DesktopApplication> saved = (List<DesktopApplication>) service.saveDesktopApplication(Arrays.asList(
				desktopApplication("da-editor", false), desktopApplication("da-viewer", false),
				desktopApplication("da-driver", true)));
		JdbcTemplate jdbc = InventoryContext.bean("jdbcTemplate");
		// Links each application to the workstation with a size of 1000 * (i + 1): editor 1000,
		// viewer 2000, driver 3000.
		for (int i = 0; i < saved.size(); i++) {
			jdbc.update("insert into tnt_config.nodedesktopapplication (node_id, desktop_application_id, size_bytes)"
					+ " values (?, ?, ?)", pc.getId(), saved.get(i).getId(), 1000 * (i + 1));
		}
		DesktopApplication viewer = saved.get(1);
		int before = service.getDesktopApplicationCount(null, "da-");
		// Three were saved but only two are counted: da-driver, the one marked as a system
		// application, is left out.
		assertEquals(2, before);

		// Sorted descending on averageSize, da-viewer (2000) comes before da-editor (1000); the
		// system application is again missing.
		List<DesktopApplication> installed = service.getDesktopApplications(pc.getId(), "da-", new String[] {
				"averageSize", "nodeCount" }, new SortDirection[] { SortDirection.DESCENDING }, 0, 0);
		assertEquals(Arrays.asList("da-viewer", "da-editor"), names(installed));
		// Only one machine has da-viewer installed, and the average of its single size of 2000 is
		// 2000.
		assertEquals(1L, ((Number) installed.get(0).getInstanceValues().get("numMachines")).longValue());
		assertEquals(2000, ((Number) installed.get(0).getInstanceValues().get("averageSize")).intValue());
		// The process names come back as a set holding only "da-viewer.exe".
		assertEquals(Collections.singleton("da-viewer.exe"), service.getDesktopApplication(viewer.getId())
				.getProcessNames());
		// The DAO's own listing includes the system application, sorted by the process names'
		// text: driver, editor, viewer.
		assertEquals(Arrays.asList("da-driver", "da-editor", "da-viewer"), names(((DesktopApplicationDao) InventoryContext
				.bean("desktopApplicationDao")).getAll(0, 0, "da-", new String[] { "processNamesString" }, null)));

		viewer.setIncludeForVirtualization(true);
		service.saveDesktopApplication(Collections.singletonList(viewer));
		// The flag set on the in-memory object survives saving and reading back.
		assertTrue(service.getDesktopApplication(viewer.getId()).isIncludeForVirtualization());
		((DesktopApplicationDao) InventoryContext.bean("desktopApplicationDao")).delete(viewer);
		// The count drops from 2 to 1 after the DAO deletes da-viewer.
		assertEquals(before - 1, service.getDesktopApplicationCount(null, "da-"));
		// With no filter or sort, the workstation's list still shows only the non-system
		// application that remains.
		assertEquals(Arrays.asList("da-editor"), names(service.getDesktopApplications(pc.getId(), null, null, null, 0, 0)));
	}
}
