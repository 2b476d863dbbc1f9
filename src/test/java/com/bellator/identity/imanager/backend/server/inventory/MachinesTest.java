/*
 * Exercises machines, machine groups, gateways, driver options and health product counts through
 * the data object service from the shared InventoryContext. That context and its database are made
 * once per run, so data from one test is visible to the others. Each test therefore gives its
 * objects a name prefix (mt-, mg-, gw-, do-) and filters its queries by it. Counts are taken
 * relative to a starting value. The machine() helper names a node, derives its fully qualified
 * name, sets its type and one COLLECT_IF interface, and saves it before the checks run.
 */
package com.bellator.identity.imanager.backend.server.inventory;

import static com.bellator.identity.imanager.backend.server.inventory.InventoryContext.names;
import static com.bellator.identity.imanager.backend.server.inventory.InventoryContext.sortedNames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bellator.identity.common.data.DefaultGateway;
import com.bellator.identity.common.data.DefaultInterface;
import com.bellator.identity.common.data.DefaultNode;
import com.bellator.identity.common.data.DefaultNodeGroup;
import com.bellator.identity.common.data.DefaultTrustedNetwork;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.data.HardwareInformation;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.data.OsInformation;
import com.bellator.identity.common.data.PolicyNodeType;
import com.bellator.identity.common.data.SmartGroupOptions;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.data.VirtualManagementSystem;
import com.bellator.identity.common.data.VmType;
import com.bellator.identity.imanager.backend.dao.data.GatewayDao;
import com.bellator.identity.imanager.backend.dao.data.NodeDao;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Machines, machine groups and gateways through the data object service as the program wires it.
 */
public class MachinesTest {

	/**
	 * A single sort column, name, for the list calls that take sort columns.
	 */
	private static final String[] BY_NAME = { "name" };

	private final DataObjectConfigurationService service = InventoryContext.objects();

	/**
	 * The generic type lets gateways pass through the same helper. The save casts to DefaultNode,
	 * so any T that is not a DefaultNode throws ClassCastException. Collections.singleton is
	 * immutable, so the interface set is copied into a modifiable HashSet.
	 */
	private <T extends Node> T machine(T node, String name, PolicyNodeType type, String ip) throws Exception {
		node.setName(name);
		node.setFQMN(name + ".lab.example");
		node.setType(type);
		DefaultInterface nic = new DefaultInterface();
		nic.setName("COLLECT_IF");
		nic.setIpAddress(InetAddress.getByName(ip));
		node.setInterfaces(new HashSet<>(Collections.singleton(nic)));
		service.save((DefaultNode) node);
		return node;
	}

	@Test
	public void machinesAreListedSortedPagedSearchedCountedEditedAndDeleted() throws Exception {
		// Other tests' machines may already exist, so later counts are checked against this
		// starting value.
		int before = service.getCount(Node.class);
		DefaultNode beta = machine(new DefaultNode(), "mt-beta", PolicyNodeType.WORKSTATION, "10.7.0.2");
		machine(new DefaultNode(), "mt-alpha", PolicyNodeType.SERVER, "10.7.0.11");
		DefaultNode gamma = machine(new DefaultNode(), "mt-gamma", PolicyNodeType.WORKSTATION, "10.7.0.3");
		DefaultNode builtIn = new DefaultNode();
		builtIn.setSystemObject(true);
		machine(builtIn, "mt-builtin", PolicyNodeType.SERVER, "10.7.0.4");
		// Four machines were saved, but the count rises by three: the system-object machine is
		// left out. The prefix count also matches "MT-" against the lowercase names.
		assertEquals(before + 3, service.getCount(Node.class));
		assertEquals(3, service.getCount("MT-", Node.class));

		PolicyNodeType[] all = { PolicyNodeType.SERVER, PolicyNodeType.WORKSTATION };
		// Sorted by name descending, the order is gamma, beta, alpha. With arguments 1 and 2, the
		// first entry is skipped and the next two are returned: beta, alpha.
		assertEquals(Arrays.asList("mt-beta", "mt-alpha"), names(service.getNodes(all, "mt-", BY_NAME,
				new SortDirection[] { SortDirection.DESCENDING }, 1, 2).getNodes()));
		// A null sort direction gives ascending names here, and 0, 0 returns the whole list.
		assertEquals(Arrays.asList("mt-beta", "mt-gamma"), names(service.getNodes(new PolicyNodeType[] {
				PolicyNodeType.WORKSTATION }, "mt-", BY_NAME, null, 0, 0).getNodes()));
		// the list forms' columns: the management address (text order), the uptime
		assertEquals(Arrays.asList("mt-alpha", "mt-beta", "mt-gamma"), names(service.getNodes(all, "mt-",
				new String[] { "managementIp" }, null, 0, 0).getNodes()));
		// These sort columns, including nested properties, are accepted and still return all three
		// machines.
		assertEquals(3, service.getNodes(all, "mt-", new String[] { "uptime", "hardwareInformation.make",
				"osInformation.description", "domain", "IHostVersion" }, null, 0, 0).getNodes().size());
		// searched by name, fully qualified name or address, anywhere
		assertEquals(Arrays.asList("mt-beta"), names(service.getNodes("0.7.0.2", 0, 10).getNodes()));
		// "gamma.lab" matches the middle of the fully qualified name mt-gamma.lab.example.
		assertEquals(Arrays.asList("mt-gamma"), names(service.quickSearchNodes("gamma.lab", 5).getNodes()));
		// (the system gateway, made at start, is a built-in node too)
		assertTrue(names(service.getSpecialNodes().getNodes()).contains("mt-builtin"));
		PolicyNodeType[] workstations = { PolicyNodeType.WORKSTATION };
		assertEquals(Arrays.asList("mt-beta", "mt-gamma"), names(service.getPolicyNodes(workstations, "mt-", BY_NAME, null,
				0, 0).getPolicyNodes()));

		// Edits a freshly loaded copy. The reads that follow come back through the service.
		DefaultNode edited = service.getNode(beta.getId());
		edited.setDescription("second floor");
		edited.setOsInformation(new OsInformation());
		edited.getOsInformation().setDescription("Windows 10 Pro");
		service.save(edited);
		assertEquals("second floor", service.getNode(beta.getId()).getDescription());
		assertEquals("Windows 10 Pro", service.getNode(beta.getId()).getOsInformation().getDescription());
		// The management address read back equals the address of the interface that machine() set.
		assertEquals("10.7.0.2", service.getNode(beta.getId()).getManagementIp().getHostAddress());
		// Operating systems are listed per machine type, so a workstation's OS does not appear
		// under servers.
		assertTrue(descriptions(service.getOperatingSystems(PolicyNodeType.WORKSTATION)).contains("Windows 10 Pro"));
		assertTrue(!descriptions(service.getOperatingSystems(PolicyNodeType.SERVER)).contains("Windows 10 Pro"));

		service.delete(gamma);
		assertEquals(Arrays.asList("mt-alpha", "mt-beta"), names(service.getNodes(all, "mt-", BY_NAME, null, 0, 0)
				.getNodes()));
		// After deleting gamma, the count is one above the starting value.
		assertEquals(before + 2, service.getCount(Node.class));
		assertEquals(Arrays.asList("mt-beta"), names(service.getPolicyNodes(workstations, "mt-", BY_NAME, null, 0, 0)
				.getPolicyNodes()));
		assertTrue(service.quickSearchPolicyNodes("mt-gamma", 5).getPolicyNodes().isEmpty());
		NodeDao<?> nodes = InventoryContext.bean("nodeDao");
		// With false, the deleted machine's row is still found by its name given in upper case;
		// with true, it is not.
		assertEquals(1, nodes.getByFqmn("MT-GAMMA.lab.example", false).size());
		assertTrue(nodes.getByFqmn("mt-gamma.lab.example", true).isEmpty());
	}

	@Test
	public void groupMembershipGoesBothWaysAndSmartGroupsOfferTheMachinesValues() throws Exception {
		VirtualManagementSystem vms = new VirtualManagementSystem();
		vms.setName("mg-vcenter");
		// The system is saved first so that the machine below can reference it.
		service.save(vms);
		DefaultNode one = new DefaultNode();
		// These values reappear below among the smart group options.
		one.setVmType(VmType.HYPERV);
		one.setIHostVersion("7.1.0");
		one.setHardwareInformation(new HardwareInformation());
		one.getHardwareInformation().setMake("Acme");
		one.setVirtualManagementSystem(vms);
		machine(one, "mg-one", PolicyNodeType.WORKSTATION, "10.9.0.1");
		DefaultNode two = machine(new DefaultNode(), "mg-two", PolicyNodeType.WORKSTATION, "10.9.0.2");
		DefaultNode three = machine(new DefaultNode(), "mg-three", PolicyNodeType.SERVER, "10.9.0.3");

		DefaultNodeGroup lab = new DefaultNodeGroup();
		lab.setName("mg-lab");
		lab.setMembers(new HashSet<Node>(Arrays.asList(one, two, three)));
		service.save(lab);
		DefaultNodeGroup smart = new DefaultNodeGroup();
		smart.setName("mg-smart");
		smart.setAutoMemberCriteria("criteria");
		smart.setMembers(new HashSet<Node>(Arrays.asList(one)));
		service.save(smart);

		// Lists the lab group's members in name order.
		assertEquals(Arrays.asList("mg-one", "mg-three", "mg-two"), names(service.getNodes(lab, BY_NAME, null, 0, 0)
				.getNodes()));
		// Membership also shows from the machine's side; the group names are sorted before
		// comparing.
		assertEquals(Arrays.asList("mg-lab", "mg-smart"), sortedNames(service.getNode(one.getId()).getGroups()));
		// Deleting a member removes it from the group, so both counts drop from three to two.
		service.delete(three);
		assertEquals(2, service.getNodeCount(lab));
		assertEquals(2, service.getNodeGroup(lab.getId()).getCount());
		// Within the group, the "mg-t" prefix now matches only mg-two, because mg-three is gone.
		assertEquals(Arrays.asList("mg-two"), names(service.getNodes(lab, "mg-t", BY_NAME, null, 0, 0).getNodes()));
		// sorted by the members counted, the groups of the VM directory, quick search, count
		assertEquals(Arrays.asList("mg-lab", "mg-smart"), names(service.getNodeGroups(false, null, "MG-",
				new String[] { "count" }, new SortDirection[] { SortDirection.DESCENDING }, 0, 0).getNodeGroups()));
		assertEquals("criteria", service.getNodeGroup(smart.getId()).getAutoMemberCriteria());
		// The two counts for this system are asserted as 1 and 0.
		assertEquals(Arrays.asList(1, 0), Arrays.asList(service.getNodeNodeGroupCountsForVirtualManagementSystem(vms)[0],
				service.getNodeNodeGroupCountsForVirtualManagementSystem(vms)[1]));
		assertEquals(Arrays.asList("mg-smart"), names(service.quickSearchNodeGroups("sma", 5).getNodeGroups()));
		assertEquals(2, service.getCount("mg-", NodeGroup.class));

		SmartGroupOptions options = service.getSmartGroupOptions();
		// Machine types appear as "Hyperv", and VM directories appear as "id|name".
		assertTrue(options.getMachineTypes().contains("Hyperv"));
		assertTrue(options.getMakeTypes().contains("Acme"));
		assertTrue(options.getCidVersions().contains("7.1.0"));
		assertTrue(options.getVmDirectories().contains(vms.getId() + "|mg-vcenter"));

		// Deleting the smart group removes it from its member's groups.
		service.delete(smart);
		assertEquals(Arrays.asList("mg-lab"), sortedNames(service.getNode(one.getId()).getGroups()));
		assertEquals(1, service.getCount("mg-", NodeGroup.class));
	}

	@Test
	public void gatewaysAreMachinesOfTheirTrustedNetwork() throws Exception {
		DefaultTrustedNetwork network = new DefaultTrustedNetwork();
		network.setName("gw-network");
		service.save(network);
		DefaultGateway gateway = new DefaultGateway();
		gateway.setSid(9001);
		gateway.setTrustedNetwork(network);
		// The type passed is null, yet the gateway reads back as GATEWAY.
		machine(gateway, "gw-one", null, "10.8.0.1");

		assertEquals(PolicyNodeType.GATEWAY, service.getGateway(gateway.getId()).getType());
		assertEquals(Arrays.asList("gw-one"), names(service.getGateways(network).getGateways()));
		assertEquals(1, service.getGatewayCount(network));
		// Looks the gateway up by fully qualified name given in upper case.
		assertEquals(gateway.getId(), service.getGateway("GW-ONE.lab.example").getId());
		assertEquals(Arrays.asList("gw-one"), names(service.getGateways("gw-", new String[] { "trustedNetwork",
				"managementIp", "dataCollected" }, null, 0, 10).getGateways()));
		assertEquals(Arrays.asList("gw-one"), names(service.getNodes(new PolicyNodeType[] { PolicyNodeType.GATEWAY },
				"gw-", BY_NAME, null, 0, 0).getNodes()));

		DefaultGateway edited = service.getGateway(gateway.getId());
		edited.setSoftwareVersion("5.2");
		service.save(edited);
		GatewayDao<Gateway> gateways = InventoryContext.bean("gatewayDao");
		// Reads the saved change back through the gateway DAO, looked up by sid.
		assertEquals("5.2", gateways.getBySid(9001).getSoftwareVersion());

		service.delete(edited);
		// After the delete, no gateway has this sid and the network counts none.
		assertNull(gateways.getBySid(9001));
		assertEquals(0, service.getGatewayCount(network));
	}

	private static List<String> descriptions(Collection<OsInformation> systems) {
		List<String> descriptions = new ArrayList<String>();
		for (OsInformation system : systems) {
			descriptions.add(system.getDescription());
		}
		return descriptions;
	}

	/** Applies the options given and defaults for the rest to the current machines and groups. */
	private void applyDriverOptions(int options, Integer groupId, boolean override, Set<String> domainFilter)
			throws Exception {
		// Only options, group id, override flag and domain filter change between calls. Every
		// other argument is a fixed literal or null in this positional list.
		service.applyDriverOptions(options, 60, 300, 30, true, groupId, false, override, null, null, null, null, null,
				domainFilter, null, null, 5, null, 7, 100, 0L, null, null, null, null, null, false, false, null, null, null,
				null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
	}

	@Test
	public void driverOptionsGoToAGroupsMachinesButThoseKeepingTheirOwnAndHealthProductsAreCounted() throws Exception {
		DefaultNode custom = new DefaultNode();
		// This machine ignores global driver changes and keeps its own config of 1.
		custom.setIgnoreGlobalDriverChanges(true);
		custom.setIHostConfig(1);
		machine(custom, "do-custom", PolicyNodeType.WORKSTATION, "10.6.0.1");
		DefaultNode plain = machine(new DefaultNode(), "do-plain", PolicyNodeType.WORKSTATION, "10.6.0.2");
		DefaultNode outside = machine(new DefaultNode(), "do-outside", PolicyNodeType.WORKSTATION, "10.6.0.3");
		DefaultNodeGroup group = new DefaultNodeGroup();
		group.setName("do-group");
		group.setMembers(new HashSet<Node>(Arrays.asList(custom, plain)));
		service.save(group);

		// Applied to the group without override: custom keeps 1, plain gets 5, outside is not a
		// member and keeps 0, and the group itself stores 5.
		applyDriverOptions(5, group.getId(), false, Collections.singleton("corp.example"));
		assertEquals(Arrays.asList(1, 5, 0, 5), Arrays.asList(service.getNode(custom.getId()).getIHostConfig(),
				service.getNode(plain.getId()).getIHostConfig(), service.getNode(outside.getId()).getIHostConfig(),
				service.getNodeGroup(group.getId()).getIHostConfig()));
		assertEquals(Collections.singleton("corp.example"), service.getNode(plain.getId()).getDomainFilter());
		// With no group and with override set, the options reach machines outside any group and
		// also the machine that ignores global changes.
		applyDriverOptions(9, null, true, null);
		assertEquals(Arrays.asList(9, 9), Arrays.asList(service.getNode(custom.getId()).getIHostConfig(),
				service.getNode(outside.getId()).getIHostConfig()));

		JdbcTemplate jdbc = InventoryContext.bean("jdbcTemplate");
		// Sets the health product columns directly in SQL on two machines.
		jdbc.update("update tnt_config.node set av_name = 'Guard', av_vendor = 'Acme' where id in (?, ?)", plain.getId(),
				outside.getId());
		// Both machines match product Guard from vendor Acme.
		assertEquals(2, service.getHealthProductCount(0, "Guard", "Acme", null));
		service.delete(outside);
		// After one machine is deleted, one match remains; here the vendor is passed as null.
		assertEquals(1, service.getHealthProductCount(0, "Guard", null, null));
		// With 2 as the first argument, the same product counts zero.
		assertEquals(0, service.getHealthProductCount(2, "Guard", null, null));
	}
}
