/*
 * Exercises users, groups and domain membership through the data object service from
 * InventoryContext. Helpers save users with role 100 and groups with a given member set into a
 * domain named "ug-corp", which the @After method deletes through TestDatabase. Membership is read
 * both ways: a group's users and count, and a user's groups. The checks also cover paging, sorting
 * on several columns, membership after edits and deletes, and a combined list of a domain's users
 * and groups.
 */
package com.bellator.identity.imanager.backend.server.inventory;

import static com.bellator.identity.imanager.backend.server.inventory.InventoryContext.names;
import static com.bellator.identity.imanager.backend.server.inventory.InventoryContext.sortedNames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bellator.identity.common.data.DefaultDomain;
import com.bellator.identity.common.data.DefaultGroup;
import com.bellator.identity.common.data.DefaultNode;
import com.bellator.identity.common.data.DefaultUser;
import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.data.User;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.test.TestDatabase;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Test;

/**
 * Users' groups, their members both ways and the list of a domain's users and groups, through
 * the data object service as the program wires it.
 */
public class UserGroupsTest {

	private final DataObjectConfigurationService service = InventoryContext.objects();

	/**
	 * Saves before returning so the user has an id; role 100 is fetched from the service, and
	 * every user here gets it.
	 */
	private DefaultUser user(DefaultDomain domain, String name) throws Exception {
		DefaultUser user = new DefaultUser();
		user.setName(name);
		user.setDomain(domain);
		user.setRole(service.getRole(100));
		service.save(user);
		return user;
	}

	/**
	 * The members become the group's set of users, so the same user passed twice counts once.
	 */
	private DefaultGroup group(DefaultDomain domain, String name, User... users) throws Exception {
		DefaultGroup group = new DefaultGroup();
		group.setName(name);
		group.setDomain(domain);
		group.setUsers(new HashSet<User>(Arrays.asList(users)));
		service.save(group);
		return group;
	}

	@After
	public void deleteTheDomain() {
		// Removes the test domain by name after each test, whether or not its assertions passed.
		TestDatabase.deleteDomain(InventoryContext.bean("jdbcTemplate"), "ug-corp");
	}

	@Test
	public void groupsAreListedWithTheirUsersAndUsersWithTheirGroups() throws Exception {
		DefaultDomain domain = new DefaultDomain();
		domain.setName("ug-corp");
		service.save(domain);
		DefaultUser ann = user(domain, "ug-ann");
		DefaultUser bob = user(domain, "ug-bob");
		DefaultUser cy = user(domain, "ug-cy");
		DefaultGroup staff = group(domain, "ug-staff", ann, bob, cy);
		DefaultGroup admins = group(domain, "ug-admins", ann);
		// Counted after staff and admins exist, so only ug-gone makes the difference below.
		int before = service.getCount(Group.class);
		DefaultGroup gone = group(domain, "ug-gone", bob);
		assertEquals(before + 1, service.getCount(Group.class));

		assertEquals(Arrays.asList("ug-admins", "ug-staff"), sortedNames(service.getUser(ann.getId()).getGroups()));
		// Descending by name with the last two arguments 0 and 2 gives two of the three members:
		// ug-cy and ug-bob, leaving out ug-ann.
		assertEquals(Arrays.asList("ug-cy", "ug-bob"), names(service.getUsers(staff, new String[] { "name" },
				new SortDirection[] { SortDirection.DESCENDING }, 0, 2).getUsers()));
		assertEquals(3, service.getUserCount(staff));
		assertEquals(3, service.getUserGroup(staff.getId()).getCount());
		// Sorted by member count then name, both descending: ug-staff (3) first, then the tie at 1
		// is broken by name, ug-gone before ug-admins.
		assertEquals(Arrays.asList("ug-staff", "ug-gone", "ug-admins"), names(service.getUserGroups("ug-",
				new String[] { "count", "name" }, new SortDirection[] { SortDirection.DESCENDING, SortDirection.DESCENDING },
				0, 0).getGroups()));
		// "g-go" matches inside "ug-gone", so the filter is not a prefix match.
		assertEquals(Arrays.asList("ug-gone"), names(service.getUserGroups("g-go", 0, 5).getGroups()));

		// a member leaves; a user is deleted; a group is deleted
		DefaultGroup edited = service.getUserGroup(staff.getId());
		// Removing bob from the reread group's set and saving drops his membership.
		edited.getUsers().remove(bob);
		service.save(edited);
		// Deleting ug-cy also takes him out of ug-staff, leaving ug-ann as its only member.
		service.delete(cy);
		service.delete(gone);
		assertEquals(Arrays.asList("ug-ann"), names(service.getUsers(staff, null, null, 0, 0).getUsers()));
		assertEquals(1, service.getUserGroup(staff.getId()).getCount());
		// ug-bob belongs to no group: he left ug-staff and ug-gone was deleted.
		assertEquals(Arrays.asList(), names(service.getUser(bob.getId()).getGroups()));
		assertEquals(before, service.getCount(Group.class));
		// Both counts are 2: users ug-ann and ug-bob, groups ug-staff and ug-admins.
		assertEquals(Arrays.asList(2, 2), Arrays.asList(service.getUserGroupCountsForDomain(domain)[0],
				service.getUserGroupCountsForDomain(domain)[1]));

		// the domain's users (1) and groups (2) in one list
		assertEquals(Arrays.asList("ug-admins", "ug-ann", "ug-bob", "ug-staff"), names(service.getDomainMembers(
				new Integer[] { 1, 2 }, domain, "UG-", new String[] { "name" }, null, 0, 0).getDomainMembers()));
		// Type 2 alone, limited to one row, gives the first group by name.
		assertEquals(Arrays.asList("ug-admins"), names(service.getDomainMembers(new Integer[] { 2 }, domain, null,
				new String[] { "name" }, null, 0, 1).getDomainMembers()));
		// Looking up a group by a user's id gives null.
		assertNull(service.getUserGroup(ann.getId()));
	}

	@Test
	public void aUserKeepsTheMachinesItWasLastSeenOn() throws Exception {
		DefaultNode desk = InventoryContext.workstation("ug-desk");
		// Domain 1 is used here, so this user is not removed with the test domain.
		DefaultUser user = user(service.getDomain(1), "ug-roamer");
		user.setLastLoginNode(desk);
		user.setLastSeenNode(desk);
		// The first special network is the built-in "Any" network, as the read-back name shows.
		user.setLastLoginNetwork(service.getSpecialNetworks().getNetworks().get(0));
		service.save(user);
		User read = service.getUser(user.getId());
		// The last-seen and last-login references are read back as full objects with their names.
		assertEquals("ug-desk", read.getLastLoginNode().getName());
		assertEquals("ug-desk", read.getLastSeenNode().getName());
		assertEquals("Any", read.getLastLoginNetwork().getName());
	}
}
