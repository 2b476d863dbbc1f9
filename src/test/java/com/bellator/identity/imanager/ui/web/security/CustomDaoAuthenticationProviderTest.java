/*
 * Tests lockout and expiry in CustomDaoAuthenticationProvider for a user of the local domain, with
 * every collaborator faked. The fakes all return the same stored user and password objects. The
 * provider's changes to the failed-login count, lock flag and time therefore show up directly on
 * stored, and saves counts the writes through UserDao. The portal allows 3 failed logins and a
 * 10-minute retry period, and the tests place the last failure on either side of those limits.
 */
package com.bellator.identity.imanager.ui.web.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bellator.identity.common.data.DefaultDomain;
import com.bellator.identity.common.data.DefaultPortal;
import com.bellator.identity.common.data.DefaultUser;
import com.bellator.identity.common.data.Password;
import com.bellator.identity.imanager.backend.dao.data.DomainDao;
import com.bellator.identity.imanager.backend.dao.data.PasswordDao;
import com.bellator.identity.imanager.backend.dao.data.PortalDao;
import com.bellator.identity.imanager.backend.dao.data.UserDao;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.acegisecurity.AuthenticationException;
import org.acegisecurity.BadCredentialsException;
import org.acegisecurity.GrantedAuthority;
import org.acegisecurity.LockedException;
import org.acegisecurity.providers.UsernamePasswordAuthenticationToken;
import org.acegisecurity.userdetails.UserDetailsService;
import org.junit.Before;
import org.junit.Test;
import org.springframework.security.crypto.bcrypt.BCrypt;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.SimpleTransactionStatus;

/**
 * Account lockout and password expiry of {@link CustomDaoAuthenticationProvider} for users of the
 * local (system) domain.
 */
public class CustomDaoAuthenticationProviderTest {

	/**
	 * Milliseconds in a minute, used to place the last failure and the expiry time relative to
	 * now.
	 */
	private static final long MINUTE = 60000L;

	private final CustomDaoAuthenticationProvider provider = new CustomDaoAuthenticationProvider();
	private final DefaultUser stored = new DefaultUser();
	private final Password password = new Password();
	/**
	 * Counts UserDao.save calls only. Other UserDao methods just return stored.
	 */
	private int saves;

	@Before
	public void setUp() {
		DefaultDomain local = new DefaultDomain();
		local.setId(1);
		local.setName("LOCAL");
		// Marks the domain as the local system domain, whose users are checked against the stored
		// password hash here.
		local.setSystemObject(true);
		stored.setId(7);
		stored.setName("alice");
		stored.setActive(true);
		stored.setDomain(local);
		// Hashes "secret" with BCrypt at cost 4, the lowest cost, so each test hashes quickly.
		password.setPassword(BCrypt.hashpw("secret", BCrypt.gensalt(4)));
		DefaultPortal portal = new DefaultPortal();
		// Three failures lock the account, and a locked account may retry after 10 minutes.
		portal.setMaximumNumberFailedLogins(3);
		portal.setLockedAccountRetryPeriodMinutes(10);

		// Returns the same password object for any call, so changes to its expiry in a test are
		// seen by both the provider and the user details.
		final PasswordDao passwordDao = fake(PasswordDao.class, (p, m, a) -> password);
		provider.setPasswordDao(passwordDao);
		provider.setUserDetailsService(fake(UserDetailsService.class,
				(p, m, a) -> new CustomUserDetails(stored, new GrantedAuthority[0], passwordDao, null)));
		provider.setDomainDao(fake(DomainDao.class, (p, m, a) -> Arrays.asList(local)));
		provider.setPortalDao(fake(PortalDao.class, (p, m, a) -> portal));
		provider.setUserDao(fake(UserDao.class, (p, m, a) -> {
			if (m.getName().equals("save")) {
				saves++;
			}
			return stored;
		}));
		provider.setTransactionManager(new PlatformTransactionManager() {
			public TransactionStatus getTransaction(TransactionDefinition d) {
				return new SimpleTransactionStatus();
			}

			public void commit(TransactionStatus s) {
			}

			public void rollback(TransactionStatus s) {
			}
		});
	}

	/** A locked account is refused even with the right password while the retry period runs. */
	@Test
	public void lockedAccountIsRefusedWithinRetryPeriod() {
		// Locked with 3 failures, the last 1 minute ago, which is inside the 10-minute period.
		// Even "secret" is refused, the state stays as set, and nothing is saved.
		lock(3, 1);
		assertTrue(refused("secret") instanceof LockedException);
		assertTrue(stored.isLocked());
		assertEquals(3, stored.getFailedLoginCount());
		assertEquals(0, saves);
	}

	/** Once the retry period has passed, the right password logs in and unlocks the account. */
	@Test
	public void rightPasswordAfterRetryPeriodUnlocks() {
		// The last failure was 11 minutes ago, past the 10-minute period. The right password logs
		// in, clears the lock, count and time, and saves once.
		lock(3, 11);
		assertEquals(stored.getId(), ((CustomUserDetails) provider.authenticate(login("secret")).getPrincipal()).getId());
		assertFalse(stored.isLocked());
		assertEquals(0, stored.getFailedLoginCount());
		assertNull(stored.getLastFailedLoginTime());
		assertEquals(1, saves);
	}

	/** The failure that reaches the portal's maximum locks the account. */
	@Test
	public void failureReachingMaximumLocksAccount() {
		// Two earlier failures plus this wrong password make 3, the portal's maximum, so this
		// failure locks the account and records its time.
		stored.setFailedLoginCount(2);
		assertTrue(refused("wrong") instanceof BadCredentialsException);
		assertTrue(stored.isLocked());
		assertEquals(3, stored.getFailedLoginCount());
		assertNotNull(stored.getLastFailedLoginTime());
	}

	/** An expired password is reported with the user id and is not counted as a failed login. */
	@Test
	public void expiredPasswordIsReportedWithoutCountingFailure() {
		stored.setFailedLoginCount(2);
		// Expired one minute ago. The right password still clears the count of 2 to 0 instead of
		// counting a failure, and the exception carries user id 7.
		password.setExpirationTime(new Date(System.currentTimeMillis() - MINUTE));
		AuthenticationException e = refused("secret");
		assertTrue(e instanceof PasswordExpiredException);
		assertEquals(7, ((PasswordExpiredException) e).getUserId());
		assertEquals(0, stored.getFailedLoginCount());
		assertFalse(stored.isLocked());
	}

	/**
	 * Puts stored into the locked state with the last failure minutesAgo minutes before now.
	 */
	private void lock(int failures, int minutesAgo) {
		stored.setLocked(true);
		stored.setFailedLoginCount(failures);
		stored.setLastFailedLoginTime(new Date(System.currentTimeMillis() - minutesAgo * MINUTE));
	}

	/**
	 * Returns the exception authenticate throws. fail throws an AssertionError that is not caught
	 * here, so the final return only satisfies the compiler.
	 */
	private AuthenticationException refused(String pass) {
		try {
			fail("login accepted: " + provider.authenticate(login(pass)));
		} catch (AuthenticationException e) {
			return e;
		}
		return null;
	}

	/**
	 * The request answers only getParameter("j_domainid"), with "1", the local domain's id.
	 */
	private static UsernamePasswordAuthenticationToken login(String pass) {
		UsernamePasswordAuthenticationToken token = new UsernamePasswordAuthenticationToken("alice", pass);
		token.setDetails(new CustomAuthenticationDetails(fake(HttpServletRequest.class,
				(p, m, a) -> m.getName().equals("getParameter") && "j_domainid".equals(a[0]) ? "1" : null)));
		return token;
	}

	@SuppressWarnings("unchecked")
	private static <T> T fake(Class<T> type, InvocationHandler handler) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler);
	}
}
