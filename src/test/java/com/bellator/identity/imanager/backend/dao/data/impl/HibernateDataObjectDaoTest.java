/*
 * Stores one domain and five users once for the class, then removes the domain by name when the
 * class ends. The tests read the users back through getAll and countAll. The expected results show
 * the filter rules: with both leading flags true, deleted and system-object users are left out;
 * the name filter ignores case; and the fourth argument of the short getAll form chooses between
 * matching at the start and matching anywhere. The long form adds a restriction map, sort
 * properties, directions and paging.
 */
package com.bellator.identity.imanager.backend.dao.data.impl;

import static org.junit.Assert.assertEquals;

import com.bellator.identity.common.data.DefaultDomain;
import com.bellator.identity.common.data.DefaultUser;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.data.User;
import com.bellator.identity.imanager.backend.dao.data.DomainDao;
import com.bellator.identity.imanager.backend.dao.data.RoleDao;
import com.bellator.identity.imanager.backend.dao.data.UserDao;
import com.bellator.identity.imanager.test.TestContext;
import com.bellator.identity.imanager.test.TestDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The list and count forms of {@link AbstractHibernateDataObjectDao}, through the user DAO on the
 * test database: users of one domain, one of them deleted and one built in.
 */
public class HibernateDataObjectDaoTest {

	private static UserDao users;

	/**
	 * Restricts the long getAll form to the test domain, so users from elsewhere in the database
	 * do not enter the ordering tests.
	 */
	private static Map<String, Object> inDomain;

	@BeforeClass
	public static void storeUsers() {
		users = (UserDao) TestContext.dao().getBean("userDao");
		DefaultDomain domain = new DefaultDomain();
		domain.setName("list-forms");
		Domain stored = ((DomainDao) TestContext.dao().getBean("domainDao")).save(domain);
		inDomain = Collections.<String, Object>singletonMap("domain", stored);
		// The roles by id are 100, 600, 160, 100 and 100; the role-name ordering test depends on
		// which names these ids carry.
		user(stored, "zq-anna", 100, false);
		user(stored, "zq-annabel", 600, false);
		user(stored, "zq-bob-anna", 160, false);
		user(stored, "zq-anna-sys", 100, true);
		// The user is saved and then deleted, but it stays visible when the flags are false, so
		// the deletion is recorded on the row rather than removing it.
		users.delete(user(stored, "zq-anna-old", 100, false));
	}

	@AfterClass
	public static void deleteUsers() {
		// Removes the "list-forms" domain through JDBC after all tests, which also takes away the
		// users stored in it.
		TestDatabase.deleteDomain((JdbcTemplate) TestContext.dao().getBean("jdbcTemplate"), "list-forms");
	}

	private static User user(Domain domain, String name, int role, boolean systemObject) {
		DefaultUser user = new DefaultUser();
		user.setName(name);
		user.setDomain(domain);
		user.setRole(((RoleDao) TestContext.dao().getBean("roleDao")).getById(role));
		user.setSystemObject(systemObject);
		return users.save(user);
	}

	private static List<String> names(List<User> list) {
		List<String> names = new ArrayList<String>();
		for (User user : list) {
			names.add(user.getName());
		}
		return names;
	}

	@Test
	public void leavesOutDeletedAndSystemObjectsAndMatchesAtTheStartOrAnywhere() {
		// Start match on "ZQ-Anna" finds "zq-anna" and "zq-annabel"; "zq-bob-anna" does not start
		// with it, and the system and deleted users are filtered out.
		assertEquals(Arrays.asList("zq-anna", "zq-annabel"), names(users.getAll(true, true, "ZQ-Anna", false, 0, 0)));
		assertEquals(2, users.countAll(true, true, "ZQ-Anna"));
		// Matching anywhere adds "zq-bob-anna".
		assertEquals(Arrays.asList("zq-anna", "zq-annabel", "zq-bob-anna"), names(users.getAll(true, true, "anna", true, 0, 0)));
		// With both flags false, the system and deleted users come back too, in the order they
		// were stored.
		assertEquals(Arrays.asList("zq-anna", "zq-annabel", "zq-anna-sys", "zq-anna-old"),
				names(users.getAll(false, false, "zq-anna", false, 0, 0)));
		assertEquals(4, users.countAll(false, false, "zq-anna"));
		// countAll has no anywhere switch, so "anna" is matched at the start and no name begins
		// with it.
		assertEquals(0, users.countAll(true, true, "anna"));
	}

	@Test
	public void ordersByPropertiesAndDirectionsAndPages() {
		String[] byName = { "name" };
		SortDirection[] descending = { SortDirection.DESCENDING };
		// Descending by name, all three users are bob-anna, annabel, anna; the paging arguments 1
		// and 2 leave the last two.
		assertEquals(Arrays.asList("zq-annabel", "zq-anna"),
				names(users.getAll(true, true, inDomain, null, byName, descending, 1, 2)));
		// -1 and 0 return all three users, so these values turn paging off.
		assertEquals(Arrays.asList("zq-bob-anna", "zq-annabel", "zq-anna"),
				names(users.getAll(true, true, inDomain, null, byName, descending, -1, 0)));
		// a path into the role; ascending when no direction is given
		assertEquals(Arrays.asList("zq-annabel", "zq-bob-anna", "zq-anna"),
				names(users.getAll(true, true, inDomain, null, new String[] { "role.name" }, null, 0, 0)));
	}
}
