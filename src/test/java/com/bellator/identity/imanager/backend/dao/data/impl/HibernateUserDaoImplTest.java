/*
 * Exercises the user, domain and password DAOs from the shared TestContext. The tests cover the
 * seeded system domain and its built-in administrator, saving and soft-deleting a user with a
 * role, domain and DN, refusing a save from an outdated copy, and choosing the current hashed
 * password.
 */
package com.bellator.identity.imanager.backend.dao.data.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bellator.identity.common.data.DefaultDomain;
import com.bellator.identity.common.data.DefaultUser;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.DomainController;
import com.bellator.identity.common.data.Password;
import com.bellator.identity.common.data.PasswordType;
import com.bellator.identity.common.data.User;
import com.bellator.identity.imanager.backend.dao.data.DomainDao;
import com.bellator.identity.imanager.backend.dao.data.PasswordDao;
import com.bellator.identity.imanager.backend.dao.data.RoleDao;
import com.bellator.identity.imanager.backend.dao.data.UserDao;
import com.bellator.identity.imanager.test.TestContext;

import java.util.List;

import org.junit.Test;
import org.springframework.dao.OptimisticLockingFailureException;

/**
 * Users, their domains and passwords on the test database, as the sign-in reads them.
 */
public class HibernateUserDaoImplTest {

	private final UserDao users = (UserDao) TestContext.dao().getBean("userDao");

	private final DomainDao domains = (DomainDao) TestContext.dao().getBean("domainDao");

	private final PasswordDao passwords = (PasswordDao) TestContext.dao().getBean("passwordDao");

	@Test
	public void theBuiltInAdministratorSignsInToTheSystemDomainWithTheInitialPassword() {
		// The system domain is the only special object and has id 1.
		Domain system = domains.getSpecialObjects().get(0);
		assertEquals(1, domains.getSpecialObjects().size());
		assertEquals(1, system.getId());
		assertTrue(system.isAvailableForLogins());
		List<User> found = users.getByNameInDomain("ssadmin", system.getId());
		assertEquals(1, found.size());
		User admin = found.get(0);
		assertEquals(600, admin.getRole().getId());
		assertTrue(admin.isActive() && admin.isSystemObject() && !admin.isLocked());
		Password password = passwords.getCurrentPassword(PasswordType.USER, admin.getId());
		// The stored value is a hash; Password.checkPassword compares the clear text "ssadmin"
		// against it, and this password has no expiration time.
		assertTrue(Password.checkPassword("ssadmin", password.getPassword()));
		assertEquals(null, password.getExpirationTime());
	}

	@Test
	public void aUserIsStoredWithRoleAndDomainAndDeletedUsersAreNotFound() {
		DefaultDomain domain = new DefaultDomain();
		domain.setName("corp");
		DomainController controller = new DomainController();
		controller.setHostName("dc1.corp.example");
		// The controller is saved with its domain, as reading the user's domain later returns its
		// host name.
		domain.addController(controller);
		domains.save(domain);
		DefaultUser user = new DefaultUser();
		user.setName("carol");
		user.setDomain(domain);
		// Role 101 is read back as "Dashboard User".
		user.setRole(((RoleDao) TestContext.dao().getBean("roleDao")).getById(101));
		user.setDN("CN=Carol,DC=corp");
		users.save(user);
		assertTrue(user.getId() > 0);

		User read = users.getById(user.getId());
		assertEquals("Dashboard User", read.getRole().getName());
		assertEquals("dc1.corp.example", read.getDomain().getControllers().get(0).getHostName());
		// The DN lookup ignores case: the lower-case form finds the user stored with mixed case.
		assertEquals(user.getId(), users.getByDN("cn=carol,dc=corp").getId());
		assertEquals(1, users.getCountForDomain(domain));

		// Deleting sets a delete time and keeps the row, so getById still finds it while the name,
		// DN and count lookups skip it.
		users.delete(read);
		assertNotNull(users.getById(user.getId()).getDeleteTime());
		assertTrue(users.getByNameInDomain("carol", domain.getId()).isEmpty());
		assertEquals(null, users.getByDN("CN=Carol,DC=corp"));
		assertEquals(0, users.getCountForDomain(domain));
	}

	@Test
	public void changesToAnOutdatedCopyAreRefused() {
		DefaultUser user = new DefaultUser();
		user.setName("dave");
		users.save(user);
		// Both copies start from the same stored state; saving the first makes the second
		// outdated, so saving the second throws OptimisticLockingFailureException and its lock
		// flag is never written.
		User first = users.getById(user.getId());
		User second = users.getById(user.getId());
		first.setFailedLoginCount(1);
		users.save(first);
		second.setLocked(true);
		try {
			users.save(second);
			fail("an outdated copy was saved");
		} catch (OptimisticLockingFailureException e) {
			assertFalse(users.getById(user.getId()).isLocked());
		}
	}

	@Test
	public void theCurrentPasswordIsTheNewestAndIsStoredHashed() {
		for (String clearText : new String[] { "first-secret", "second-secret" }) {
			Password password = new Password();
			password.setType(PasswordType.USER);
			// Passwords are keyed by type and associated object id; ids 4242 and 4243 belong to no
			// user stored here.
			password.setAssociatedObjectId(4242);
			password.setPassword(clearText);
			passwords.save(password);
		}
		// Of the two saved passwords, the later one is current and stored hashed; an id with no
		// password gives null.
		String stored = passwords.getCurrentPassword(PasswordType.USER, 4242).getPassword();
		assertTrue(Password.checkPassword("second-secret", stored));
		assertFalse(Password.checkPassword("first-secret", stored));
		assertEquals(null, passwords.getCurrentPassword(PasswordType.USER, 4243));
	}
}
