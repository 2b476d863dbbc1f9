/*
 * Exercises the data object service and the policy service from InventoryContext: time windows,
 * service levels and charge plans, then the policy rules of a trusted network. Rules are built by
 * a helper that saves a new destination subnet and application for each rule but leaves the rule
 * unsaved, so the policy service places it through saveAll or insertAtRuleOrder. Rule order
 * numbers are kept separately for each direction of a network, and moving, inserting or deleting a
 * rule renumbers the others so each direction runs 1, 2, 3 without gaps. A snapshot is a set of
 * SnapshotedPolicy copies that share one time value, and it is restored and deleted by that time.
 */
package com.bellator.identity.imanager.backend.server.inventory;

import static com.bellator.identity.imanager.backend.server.inventory.InventoryContext.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bellator.identity.common.data.DefaultApplication;
import com.bellator.identity.common.data.DefaultChargePlan;
import com.bellator.identity.common.data.DefaultGroup;
import com.bellator.identity.common.data.DefaultNetwork;
import com.bellator.identity.common.data.DefaultPolicy;
import com.bellator.identity.common.data.DefaultServiceLevel;
import com.bellator.identity.common.data.DefaultTimeWindow;
import com.bellator.identity.common.data.DefaultTrustedNetwork;
import com.bellator.identity.common.data.EnforcedProtocol;
import com.bellator.identity.common.data.EnforcedProtocolContainer;
import com.bellator.identity.common.data.Policy;
import com.bellator.identity.common.data.PolicyContainer;
import com.bellator.identity.common.data.PolicySnapshot;
import com.bellator.identity.common.data.ServiceLevel;
import com.bellator.identity.common.data.SnapshotedPolicy;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.data.TimeUnit;
import com.bellator.identity.common.data.TimeWindow;
import com.bellator.identity.imanager.backend.dao.data.SnapshotedPolicyDao;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.backend.service.PolicyConfigurationService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * Time windows, service levels, charge plans and the policy rules of a trusted network, their
 * order and snapshots, through the data object and policy services as the program wires them.
 */
public class PoliciesTest {

	/**
	 * Sort columns for name order; with null directions these lists come back ascending.
	 */
	private static final String[] BY_NAME = { "name" };

	private final DataObjectConfigurationService objects = InventoryContext.objects();

	private final PolicyConfigurationService policies = InventoryContext.policies();

	@Test
	public void timeWindowsServiceLevelsAndChargePlansAreListedCountedEditedAndDeleted() throws Exception {
		// The count is taken first so the checks below are differences, whatever windows already
		// exist.
		int windows = objects.getCount(TimeWindow.class);
		DefaultTimeWindow nights = new DefaultTimeWindow();
		nights.setName("tw-nights");
		// Start and end times are strings in hours and minutes.
		nights.setStartTime("22:00");
		objects.save(nights);
		DefaultTimeWindow days = new DefaultTimeWindow();
		days.setName("tw-days");
		days.setStartTime("08:00");
		objects.save(days);
		assertEquals(windows + 2, objects.getCount(TimeWindow.class));
		// Sorting on startTime puts "08:00" before "22:00", so tw-days comes first.
		assertEquals(Arrays.asList("tw-days", "tw-nights"), names(objects.getTimeWindows("tw-", new String[] {
				"startTime" }, null, 0, 0).getTimeWindows()));
		days.setEndTime("18:00");
		objects.save(days);
		// Saving an edited window updates it in place; the new end time is read back by the same
		// id.
		assertEquals("18:00", objects.getTimeWindow(days.getId()).getEndTime());

		DefaultServiceLevel fast = new DefaultServiceLevel();
		fast.setName("sl-fast");
		// No unit is set for sl-fast, while sl-slow sets SECONDS explicitly, which is read back
		// below.
		fast.setApplicationResponseTime(200);
		objects.save(fast);
		DefaultServiceLevel slow = new DefaultServiceLevel();
		slow.setName("sl-slow");
		slow.setApplicationResponseTime(900);
		slow.setApplicationResponseUnit(TimeUnit.SECONDS);
		objects.save(slow);
		// Sorted by applicationResponse descending, sl-slow (900) comes before sl-fast (200).
		assertEquals(Arrays.asList("sl-slow", "sl-fast"), names(objects.getServiceLevels("sl-", new String[] {
				"applicationResponse" }, new SortDirection[] { SortDirection.DESCENDING }, 0, 0).getServiceLevels()));
		assertEquals(TimeUnit.SECONDS, objects.getServiceLevel(slow.getId()).getApplicationResponseUnit());

		DefaultChargePlan plan = new DefaultChargePlan();
		plan.setName("cp-basic");
		plan.setUnitCost(0.5f);
		objects.save(plan);
		// A sort on several charge plan columns is accepted, and the single plan is listed.
		assertEquals(Arrays.asList("cp-basic"), names(objects.getChargePlans("cp-", new String[] { "costUnit", "meter",
				"numDiscounts" }, null, 0, 0).getChargePlans()));

		// deleting one that policies use: without cascade, the policies no longer use it
		DefaultTrustedNetwork network = network("tw-network");
		// The rule's application gets the name of the first special application; the helper saves
		// a new ordinary application under that name.
		DefaultPolicy rule = rule(network, 0, objects.getSpecialApplications().getApplications().get(0).getName());
		rule.setTimeWindow(nights);
		rule.setServiceLevel(slow);
		// saveAll takes a container of rules; the rule has no order number of its own here.
		policies.saveAll(new PolicyContainer(Collections.singletonList(rule)));
		// The rule is found through the time window it uses.
		assertEquals(1, policies.getAllByTimeWindow(nights).getPolicies().size());
		// With the transient "cascadeDelete" set to false, deleting the window keeps the rules
		// that use it, and only their reference to it is cleared.
		nights.getTransientValues().put("cascadeDelete", false);
		objects.delete(nights);
		slow.getTransientValues().put("cascadeDelete", false);
		objects.delete(slow);
		// The rule still exists, with no time window and no service level.
		assertNull(policies.get(rule.getId()).getTimeWindow());
		assertNull(policies.get(rule.getId()).getServiceLevel());
		assertEquals(Arrays.asList("tw-days"), names(objects.getTimeWindows("tw-", BY_NAME, null, 0, 0).getTimeWindows()));
		assertEquals(windows + 1, objects.getCount(TimeWindow.class));
		assertEquals(Arrays.asList("sl-fast"), names(objects.getServiceLevels("sl-", BY_NAME, null, 0, 0)
				.getServiceLevels()));
		// Counting with a name filter gives 0 once sl-slow is deleted.
		assertEquals(0, objects.getCount("sl-slow", ServiceLevel.class));
	}

	/**
	 * Saves before returning, so the network has the id that rules and lookups need.
	 */
	private DefaultTrustedNetwork network(String name) throws Exception {
		DefaultTrustedNetwork network = new DefaultTrustedNetwork();
		network.setName(name);
		objects.save(network);
		return network;
	}

	/** A rule from the "Any" network to a new subnet, for the application of that name. */
	private DefaultPolicy rule(DefaultTrustedNetwork network, int direction, String applicationName) throws Exception {
		// The destination is named "po-to-" plus the application name; a later search matches
		// rules by this text.
		DefaultNetwork destination = new DefaultNetwork();
		destination.setName("po-to-" + applicationName);
		objects.save(destination);
		// A new TCP application is saved on every call, even when one with that name already
		// exists.
		DefaultApplication application = new DefaultApplication();
		application.setName(applicationName);
		application.setProtocol(objects.getProtocol(6));
		objects.save(application);
		DefaultPolicy rule = new DefaultPolicy();
		rule.setTrustedNetwork(network);
		// Direction 0 is what the inbound helper lists; the outbound rule in the tests uses 1.
		rule.setDirection(direction);
		// The first special network is the built-in "Any" network.
		rule.setSource(objects.getSpecialNetworks().getNetworks().get(0));
		rule.setDestination(destination);
		rule.setApplication(application);
		// The rule is not saved; the caller decides where it goes in the order.
		return rule;
	}

	/**
	 * Renders each rule as its order number, a space and its application name, e.g. "2 po-ssh", so
	 * one check covers both order and identity.
	 */
	private List<String> applications(List<Policy> rules) {
		List<String> names = new ArrayList<String>();
		for (Policy rule : rules) {
			names.add(rule.getRuleOrder() + " " + rule.getApplication().getName());
		}
		return names;
	}

	/**
	 * Lists the network's direction-0 rules sorted by ruleOrder, so the result reads as the
	 * enforced order.
	 */
	private List<String> inbound(DefaultTrustedNetwork network) throws Exception {
		return applications(policies.getAllByTrustedNetwork(network, 0, new String[] { "ruleOrder" }, null, 0, 0)
				.getPolicies());
	}

	@Test
	public void rulesAreInsertedMovedDeletedAndRestoredFromASnapshot() throws Exception {
		DefaultTrustedNetwork network = network("po-network");
		// Insert trace: po-web at 1 gives [web]; po-mail at 1 pushes web to 2; po-ssh at 2 pushes
		// web to 3, giving mail 1, ssh 2, web 3.
		policies.insertAtRuleOrder(rule(network, 0, "po-web"), 1);
		policies.insertAtRuleOrder(rule(network, 0, "po-mail"), 1);
		DefaultPolicy ssh = policies.insertAtRuleOrder(rule(network, 0, "po-ssh"), 2);
		DefaultPolicy outbound = rule(network, 1, "po-out");
		DefaultGroup staff = new DefaultGroup();
		staff.setName("po-staff");
		objects.save(staff);
		outbound.setUser(staff);
		// The outbound rule is numbered within direction 1, so inserting it at 1 leaves the
		// inbound order unchanged; the returned rule is kept because it carries the saved id.
		outbound = policies.insertAtRuleOrder(outbound, 1);
		assertEquals(Arrays.asList("1 po-mail", "2 po-ssh", "3 po-web"), inbound(network));
		// Only the three direction-0 rules are counted; the outbound rule is excluded.
		assertEquals(3, policies.getCount(network, 0));
		assertEquals("po-staff", policies.get(outbound.getId()).getUser().getName());
		// the list forms' columns, and the criteria text (source, destination or application name)
		assertEquals(Arrays.asList("3 po-web", "2 po-ssh", "1 po-mail"), applications(policies.getAllByTrustedNetwork(
				network, 0, new String[] { "application.name", "application.protocol.name", "timeWindow.name" },
				new SortDirection[] { SortDirection.DESCENDING }, 0, 0).getPolicies()));
		// The criteria text "po-to-po-s" matches only the destination "po-to-po-ssh".
		assertEquals(Arrays.asList("2 po-ssh"), applications(policies.getAllByTrustedNetwork(network, 0, "po-to-po-s",
				null, null, 0, 0).getPolicies()));
		assertEquals(1, policies.getCount(network, 0, "po-ss"));

		// The rule is reread before each move because a move changes the stored order numbers;
		// increasing moves po-ssh from 2 to 3 and po-web from 3 to 2.
		policies.increasePolicyRuleOrder(policies.get(ssh.getId()));
		assertEquals(Arrays.asList("1 po-mail", "2 po-web", "3 po-ssh"), inbound(network));
		policies.decreasePolicyRuleOrder(policies.get(ssh.getId()));
		policies.decreasePolicyRuleOrder(policies.get(ssh.getId()));
		// Trace: 3 to 2, then 2 to 1; the third decrease leaves po-ssh at 1, since the order does
		// not go below 1.
		policies.decreasePolicyRuleOrder(policies.get(ssh.getId()));
		assertEquals(Arrays.asList("1 po-ssh", "2 po-mail", "3 po-web"), inbound(network));

		// the snapshot: a copy of every rule of the network, at one time
		long time = System.currentTimeMillis();
		SnapshotedPolicyDao snapshots = InventoryContext.bean("snapshotedPolicyDao");
		// Copies the rules of both directions, four in all, as the check on getAllBySnapshot
		// shows.
		for (Policy live : policies.getAllByTrustedNetwork(network).getPolicies()) {
			SnapshotedPolicy copy = new SnapshotedPolicy();
			copy.setLocalValues(live, false);
			copy.setVersion(null);
			// Every copy gets the same time, which makes them one snapshot.
			copy.setSnapshot(time);
			snapshots.save(copy);
		}
		// One snapshot time is listed, the one just written.
		assertEquals(Arrays.asList(time), snapshotTimes(policies.getSnapshots(network, new String[] { "snapshotTime" },
				null, 0, 0).getPolicySnapshots()));
		assertEquals(1, policies.getSnapshotCount(network));
		assertEquals(4, policies.getAllBySnapshot(time).getPolicies().size());

		// Deleting po-ssh renumbers the rest: po-mail 1, po-web 2, with no gap.
		policies.deleteAll(new PolicyContainer(Arrays.asList(policies.get(ssh.getId()))));
		assertEquals(Arrays.asList("1 po-mail", "2 po-web"), inbound(network));
		policies.deleteAll(new PolicyContainer(Arrays.asList(policies.get(outbound.getId()))));
		// Only the two inbound rules are left after the outbound rule is deleted.
		assertEquals(2, policies.getCount(network, 0) + policies.getCount(network, 1));

		// Restoring by the network and the time brings back both directions with their order and
		// the outbound rule's user group.
		policies.restoreSnapshot(network, time);
		assertEquals(Arrays.asList("1 po-ssh", "2 po-mail", "3 po-web"), inbound(network));
		assertEquals(Arrays.asList("1 po-out"), applications(policies.getAllByTrustedNetwork(network, 1).getPolicies()));
		assertEquals("po-staff", policies.getAllByTrustedNetwork(network, 1).getPolicies().get(0).getUser().getName());
		// getAll spans every network, so only a lower bound is checked.
		assertTrue(policies.getAll().getPolicies().size() >= 4);
		policies.deleteSnapshots(time);
		// Deleting by time removes the network's only snapshot.
		assertEquals(0, policies.getSnapshotCount(network));
	}

	/**
	 * Turns each snapshot's Date into milliseconds so it can be compared with the long time that
	 * was saved.
	 */
	private static List<Long> snapshotTimes(List<PolicySnapshot> snapshots) {
		List<Long> times = new ArrayList<Long>();
		for (PolicySnapshot snapshot : snapshots) {
			times.add(snapshot.getSnapshotTime().getTime());
		}
		return times;
	}

	@Test
	public void aTrustedNetworkAllowsAndLogsItsProtocols() throws Exception {
		DefaultTrustedNetwork network = network("pr-network");
		// A new trusted network already has one entry for each of ICMP, TCP and UDP.
		List<EnforcedProtocol> protocols = policies.getEnforcedProtocols(network).getProtocols();
		assertEquals(Arrays.asList("ICMP", "TCP", "UDP"), names(protocols));
		// By default TCP is allowed and not logged.
		assertTrue(protocols.get(1).isAllowed() && !protocols.get(1).isLoggingOn());
		protocols.get(1).setAllowed(false);
		protocols.get(2).setLoggingOn(true);
		// Changes go back to the service wrapped in a container of all three entries.
		EnforcedProtocolContainer changed = new EnforcedProtocolContainer();
		changed.setProtocols(protocols);
		policies.saveEnforcedProtocols(network, changed);
		protocols = policies.getEnforcedProtocols(network).getProtocols();
		// Index 1 is still protocol 6, and the denied TCP entry and the logged UDP entry are
		// stored.
		assertEquals(Arrays.asList(6, false, true), Arrays.asList(protocols.get(1).getId(), protocols.get(1).isAllowed(),
				protocols.get(2).isLoggingOn()));
		// Another new network keeps the defaults, so the settings belong to each network.
		assertTrue(policies.getEnforcedProtocols(network("pr-other")).getProtocols().get(1).isAllowed());
	}
}
