/*
 * Tests MultipleDomainAuthenticationProvider against fake collaborators built as dynamic proxies.
 * These are a user-details service backed by the map known, domain and log DAOs backed by domains,
 * specials and logs, and a do-nothing transaction manager. JUnit creates a new instance for each
 * test method, so setUp always wires a fresh provider with a system domain "LOCAL" of id 1, which
 * is also the only special domain. Each test stages users or domains, calls authenticate with a
 * token from login, and checks the principal, the order of lookups in calls and the log records
 * written.
 */
package com.bellator.identity.imanager.ui.web.security.test;

import com.bellator.identity.common.data.DefaultDataObjectFactory;
import com.bellator.identity.common.data.DefaultDomain;
import com.bellator.identity.common.data.DefaultUser;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.DomainController;
import com.bellator.identity.common.data.LogRecord;
import com.bellator.identity.imanager.backend.dao.data.DomainDao;
import com.bellator.identity.imanager.backend.dao.data.LogRecordDao;
import com.bellator.identity.imanager.backend.dao.data.UserDao;
import com.bellator.identity.imanager.ui.web.security.CustomAuthenticationDetails;
import com.bellator.identity.imanager.ui.web.security.CustomUserDetails;
import com.bellator.identity.imanager.ui.web.security.CustomUserDetailsService;
import com.bellator.identity.imanager.ui.web.security.MultipleDomainAuthenticationProvider;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import org.acegisecurity.Authentication;
import org.acegisecurity.AuthenticationException;
import org.acegisecurity.AuthenticationServiceException;
import org.acegisecurity.BadCredentialsException;
import org.acegisecurity.GrantedAuthority;
import org.acegisecurity.providers.UsernamePasswordAuthenticationToken;
import org.acegisecurity.providers.dao.DaoAuthenticationProvider;
import org.acegisecurity.userdetails.UserDetails;
import org.acegisecurity.userdetails.UsernameNotFoundException;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.SimpleTransactionStatus;

/**
 * Tests of {@link MultipleDomainAuthenticationProvider}; a local socket stands in for the directory server.
 */
public class MultipleDomainAuthenticationProviderTest extends TestCase {

	/** Self-signed certificate, subject "CN=alice,DC=corp,DC=com", UPN alice@corp.com. */
	private static final String CERT = "-----BEGIN CERTIFICATE-----\n"
			+ "MIIBuTCCAV6gAwIBAgIUfXnuWp3OQ65v/Obumv7ljE5p2rkwCgYIKoZIzj0EAwIwOzETMBEGCgmS"
			+ "JomT8ixkARkWA2NvbTEUMBIGCgmSJomT8ixkARkWBGNvcnAxDjAMBgNVBAMMBWFsaWNlMCAXDTI2"
			+ "MTIxMjEzMDY0MVoYDzIxMjYxMTE4MTMwNjQxWjA7MRMwEQYKCZImiZPyLGQBGRYDY29tMRQwEgYK"
			+ "CZImiZPyLGQBGRYEY29ycDEOMAwGA1UEAwwFYWxpY2UwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNC"
			+ "AAQIEIIYvkF1JsbsQ6j4JVwHIFPnU3TNycP2uQsDMhsD0o8ThP0BP8qqWT1uF06FKS4KEpZDwgNd"
			+ "D2wZ5lua6d2ooz4wPDAPBgNVHRMBAf8EBTADAQH/MCkGA1UdEQQiMCCgHgYKKwYBBAGCNxQCA6AQ"
			+ "DA5hbGljZUBjb3JwLmNvbTAKBggqhkjOPQQDAgNJADBGAiEA3lFd8qgtDOiOaGbEGYHOimeeuEBU"
			+ "BDkqUgvpvlwueHQCIQC0GUdSOaKwNMA3qa1JYIg5eHz96OHzfPJjebALB0L7/w==\n-----END CERTIFICATE-----";

	/**
	 * The test at the client-certificate path expects exactly this spelling, with a space after
	 * each comma, as the argument of the DN lookup.
	 */
	private static final String CERT_DN = "CN=alice, DC=corp, DC=com";

	private final MultipleDomainAuthenticationProvider provider = new MultipleDomainAuthenticationProvider();
	private final Map<Integer, Domain> domains = new HashMap<Integer, Domain>();
	private final List<Domain> specials = new ArrayList<Domain>();
	/**
	 * Keys are the lookup method's name minus "loadUserBy", then ":", then the first argument,
	 * e.g. loadUserByUsername("alice") gives "Username:alice"; a missing key makes the fake
	 * service throw UsernameNotFoundException.
	 */
	private final Map<String, UserDetails> known = new HashMap<String, UserDetails>();
	/**
	 * Every user lookup key, in call order, and in the directory test also the user DAO's
	 * "name@domainId" query.
	 */
	private final List<String> calls = new ArrayList<String>();
	private final List<LogRecord> logs = new ArrayList<LogRecord>();
	private CustomUserDetails alice;

	public static Test suite() {
		return new TestSuite(MultipleDomainAuthenticationProviderTest.class);
	}

	@Override
	protected void setUp() {
		DefaultDomain local = domain(1, "LOCAL", true);
		domains.put(1, local);
		specials.add(local);
		DefaultUser user = new DefaultUser();
		user.setName("alice");
		user.setActive(true);
		user.setDomain(local);
		// The local provider accepts "secret" for this user and rejects "wrong", as the
		// local-domain tests show.
		alice = new CustomUserDetails(user, new GrantedAuthority[0], null, "secret");
		CustomUserDetailsService users = fake(CustomUserDetailsService.class, (p, m, a) -> {
			String key = m.getName().replace("loadUserBy", "") + ":" + a[0];
			calls.add(key);
			if (!known.containsKey(key)) throw new UsernameNotFoundException(key);
			return known.get(key);
		});
		DaoAuthenticationProvider localProvider = new DaoAuthenticationProvider();
		localProvider.setUserDetailsService(users);
		provider.setLocalAuthenticationProvider(localProvider);
		provider.setCustomUserDetailsService(users);
		provider.setDataObjectFactory(new DefaultDataObjectFactory());
		// getById answers from domains, so an unlisted id such as 42 gives null; getSpecialObjects
		// returns specials; any other method returns null.
		provider.setDomainDao(fake(DomainDao.class, (p, m, a) -> m.getName().equals("getById") ? domains.get(a[0])
				: m.getName().equals("getSpecialObjects") ? specials : null));
		// List.add returns true, so every record passed in is kept in logs and handed back as the
		// result.
		provider.setLogRecordDao(fake(LogRecordDao.class, (p, m, a) -> logs.add((LogRecord) a[0]) ? a[0] : null));
		// Commit and rollback do nothing, so log records are seen only through logs.
		provider.setTransactionManager(new PlatformTransactionManager() {
			public TransactionStatus getTransaction(TransactionDefinition d) { return new SimpleTransactionStatus(); }
			public void commit(TransactionStatus s) { }
			public void rollback(TransactionStatus s) { }
		});
	}

	/**
	 * Domain 0 is unknown, the name is a dummy and the password is null; the DN lookup alone must
	 * yield the user, with null credentials and the just-authenticated flag set.
	 */
	public void testClientCertLogsInByDnWithoutPassword() {
		known.put("Dn:" + CERT_DN, alice);
		Authentication result = provider.authenticate(login(0, CERT, "ignored", null));
		assertSame(alice, result.getPrincipal());
		assertNull(result.getCredentials());
		assertEquals(Arrays.asList("Dn:" + CERT_DN), calls);
		assertTrue(alice.isJustAuthenticated());
	}

	/**
	 * No DN entry exists, so the DN lookup fails first and the provider then asks by the
	 * certificate's principal name, as the order in calls shows.
	 */
	public void testClientCertFallsBackToPrincipalName() {
		known.put("PrincipalName:alice@corp.com", alice);
		assertSame(alice, provider.authenticate(login(0, CERT, "ignored", null)).getPrincipal());
		assertEquals(Arrays.asList("Dn:" + CERT_DN, "PrincipalName:alice@corp.com"), calls);
	}

	/**
	 * When both certificate lookups fail, authenticate returns null rather than throwing, and no
	 * log record is written.
	 */
	public void testClientCertOfUnknownUserGivesNoAuthentication() {
		assertNull(provider.authenticate(login(0, CERT, "ignored", null)));
		assertTrue(logs.isEmpty());
	}

	/**
	 * A successful local login writes one record at level 3 and sets the product string to
	 * "ADMINISTRATION".
	 */
	public void testLocalDomainChecksPasswordAndRecordsSuccess() {
		known.put("Username:alice", alice);
		Authentication result = provider.authenticate(login(1, null, "alice", "secret"));
		assertSame(alice, result.getPrincipal());
		assertEquals("ADMINISTRATION", alice.getProductString());
		assertEquals(1, logs.size());
		assertEquals(3, logs.get(0).getLevel());
	}

	/**
	 * A failed local login writes one record at level 1 naming user and domain as "alice@LOCAL",
	 * and the same exception reaches the caller.
	 */
	public void testWrongLocalPasswordIsRecordedAndRethrown() {
		known.put("Username:alice", alice);
		assertTrue(refused(login(1, null, "alice", "wrong")) instanceof BadCredentialsException);
		assertEquals(1, logs.size());
		assertEquals(1, logs.get(0).getLevel());
		assertTrue(logs.get(0).getMessage(), logs.get(0).getMessage().contains("alice@LOCAL"));
	}

	/**
	 * Id 42 is not in domains, so the provider uses the first special domain, LOCAL, and the local
	 * password check succeeds.
	 */
	public void testUnknownDomainIdFallsBackToFirstSpecialDomain() {
		known.put("Username:alice", alice);
		assertSame(alice, provider.authenticate(login(42, null, "alice", "secret")).getPrincipal());
	}

	/**
	 * With no special domain to fall back on, the login fails with AuthenticationServiceException
	 * and nothing is logged.
	 */
	public void testNoLocalDomainIsRefused() {
		specials.clear();
		assertTrue(refused(login(42, null, "alice", "secret")) instanceof AuthenticationServiceException);
		assertTrue(logs.isEmpty());
	}

	/**
	 * A controller of type 0 is refused with an UnsupportedOperationException as the exception's
	 * cause.
	 */
	public void testLegacyNtControllerIsRefused() {
		domains.put(2, directoryDomain(0, 0));
		assertTrue(refused(login(2, null, "bob", "pw")).getCause() instanceof UnsupportedOperationException);
	}

	/** The bind DN is the user's stored DN rebased on the controller's normalized base DN. */
	public void testDirectoryBindsWithRebasedDnOfUserNamedWithoutDomainPrefix() throws Exception {
		// Port 0 lets the system pick a free port; backlog 1 and the loopback address keep the
		// fake directory local to one connection.
		final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		domains.put(2, directoryDomain(2, server.getLocalPort()));
		// The fake user DAO records the name and domain id it is asked for; the expected "bob@2"
		// shows the "CORP\" prefix is stripped before the lookup.
		provider.setUserDao(fake(UserDao.class, (p, m, a) -> {
			calls.add(a[0] + "@" + a[1]);
			DefaultUser bob = new DefaultUser();
			bob.setDN("CN=Bob,OU=Staff,DC=CORP,DC=COM");
			return Arrays.asList(bob);
		}));
		// Holds the raw bind request so the bind DN can be checked after the thread ends.
		final byte[] request = new byte[512];
		Thread directory = new Thread(() -> {
			try (Socket s = server.accept()) { // answers the bind with invalidCredentials (49)
				int n = s.getInputStream().read(request);
				s.getOutputStream().write(new byte[] { 0x30, 12, 2, 1, request[4], 0x61, 7, 10, 1, 49, 4, 0, 4, 0 });
				while (n > 0) n = s.getInputStream().read(new byte[64]);
			} catch (IOException e) { }
		});
		// After the reply, the thread keeps reading until the client closes the connection, so the
		// socket stays open while the provider handles the answer.
		directory.start();
		try {
			assertTrue(refused(login(2, null, "CORP\\bob", "pw")) instanceof BadCredentialsException);
		} finally {
			// The join is bounded so a stuck thread cannot hang the test, and the server socket is
			// closed even when the assertion fails.
			directory.join(5000);
			server.close();
		}
		assertEquals(Arrays.asList("bob@2"), calls);
		// Stored DN "CN=Bob,OU=Staff,DC=CORP,DC=COM" keeps its CN and OU parts, and its DC parts
		// are replaced by the base DN "DC=Corp, DC=Com" written as "dc=Corp,dc=Com".
		assertTrue(new String(request, "UTF-8").contains("CN=Bob,OU=Staff,dc=Corp,dc=Com"));
		// The rejected bind is logged once.
		assertEquals(1, logs.size());
	}

	/**
	 * fail throws an error that is not an AuthenticationException, so an accepted login fails the
	 * test; the final return is never reached, because fail always throws.
	 */
	private AuthenticationException refused(Authentication login) {
		try {
			fail("login accepted: " + provider.authenticate(login));
		} catch (AuthenticationException e) {
			return e;
		}
		return null;
	}

	private DefaultDomain directoryDomain(int type, int port) {
		DomainController controller = new DomainController();
		controller.setType(type);
		controller.setHostName("127.0.0.1");
		controller.setPort(port);
		controller.setBaseDn("DC=Corp, DC=Com");
		DefaultDomain domain = domain(2, "CORP", false);
		domain.setControllers(Arrays.asList(controller));
		return domain;
	}

	private static DefaultDomain domain(int id, String name, boolean system) {
		DefaultDomain domain = new DefaultDomain();
		domain.setId(id);
		domain.setName(name);
		domain.setSystemObject(system);
		return domain;
	}

	private static Authentication login(int domainId, String cert, String name, String password) {
		Map<String, String> values = new HashMap<String, String>();
		values.put("j_domainid", String.valueOf(domainId));
		values.put("SSL_CLIENT_CERT", cert);
		UsernamePasswordAuthenticationToken token = new UsernamePasswordAuthenticationToken(name, password);
		token.setDetails(new CustomAuthenticationDetails(fake(HttpServletRequest.class, (p, m, a) ->
				m.getName().equals("getRemoteAddr") ? "10.0.0.9" : values.get(String.valueOf(a[0])))));
		return token;
	}

	@SuppressWarnings("unchecked")
	private static <T> T fake(Class<T> type, InvocationHandler handler) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler);
	}
}
