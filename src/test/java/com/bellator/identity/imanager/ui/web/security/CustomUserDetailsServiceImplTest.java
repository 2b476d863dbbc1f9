/*
 * Tests how CustomUserDetailsServiceImpl looks a user up by name. The UserDao fake records each
 * lookup as name@domain and always returns the same two users named alice: id 8 with a DN and id 9
 * without. Role 600 is mapped to ROLE_ADMIN, and the system configuration supplies the timezone.
 * The tests check which domain is searched and which of the two users, if any, is chosen.
 */
package com.bellator.identity.imanager.ui.web.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.bellator.identity.common.backend.dao.SystemConfigurationDao;
import com.bellator.identity.common.data.DefaultRole;
import com.bellator.identity.common.data.DefaultUser;
import com.bellator.identity.common.data.User;
import com.bellator.identity.imanager.backend.dao.data.UserDao;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.acegisecurity.userdetails.UsernameNotFoundException;
import org.junit.Before;
import org.junit.Test;

/**
 * Name lookup of {@link CustomUserDetailsServiceImpl}: domain prefixes, duplicate names and the
 * role granted.
 */
public class CustomUserDetailsServiceImplTest {

	private final CustomUserDetailsServiceImpl service = new CustomUserDetailsServiceImpl();
	/**
	 * Each entry is the first two lookup arguments joined with "@", such as "alice@1".
	 */
	private final List<String> lookups = new ArrayList<String>();
	private List<User> found;

	@Before
	public void setUp() {
		found = Arrays.<User>asList(user(8, "CN=alice,DC=corp"), user(9, null));
		// Any UserDao call is recorded and answered with found, so both tests see the same two
		// users.
		service.setUserDao(fake(UserDao.class, (p, m, a) -> {
			lookups.add(a[0] + "@" + a[1]);
			return found;
		}));
		service.setAcegiRolenameMap(Collections.singletonMap("600", "ROLE_ADMIN"));
		service.setSystemConfigurationDao(fake(SystemConfigurationDao.class, (p, m, a) -> "Europe/Paris"));
	}

	/** A manual login drops the domain prefix and, of two users of that name, takes the one without a DN. */
	@Test
	public void manualLoginPicksUserWithoutDn() {
		// "CORP\\alice" is looked up as "alice" in domain 1. Of the two matches, user 9 without a
		// DN is chosen, with the single authority ROLE_ADMIN and the configured timezone.
		CustomUserDetails details = (CustomUserDetails) service.loadUserByUsername("CORP\\alice");

		assertEquals(Arrays.asList("alice@1"), lookups);
		assertEquals(9, details.getId());
		assertEquals("ROLE_ADMIN", details.getAuthorities()[0].getAuthority());
		assertEquals(1, details.getAuthorities().length);
		assertEquals("Europe/Paris", details.getTimezone());
	}

	/** In a directory domain a name that matches two users is refused. */
	@Test
	public void duplicateNameInDirectoryDomainIsRefused() {
		try {
			// The same two matches in domain 2 are refused with UsernameNotFoundException instead
			// of one being picked.
			fail("user loaded: " + service.loadUserByUsername("alice", 2));
		} catch (UsernameNotFoundException e) {
			assertEquals(Arrays.asList("alice@2"), lookups);
		}
	}

	/**
	 * Every user gets name "alice" and role id 600, so the role map yields ROLE_ADMIN for either.
	 */
	private static DefaultUser user(int id, String dn) {
		DefaultRole admin = new DefaultRole();
		admin.setId(600);
		DefaultUser user = new DefaultUser();
		user.setId(id);
		user.setName("alice");
		user.setDN(dn);
		user.setRole(admin);
		return user;
	}

	@SuppressWarnings("unchecked")
	private static <T> T fake(Class<T> type, InvocationHandler handler) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler);
	}
}
