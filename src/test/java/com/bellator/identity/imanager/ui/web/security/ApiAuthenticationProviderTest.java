/*
 * Tests login through ApiAuthenticationProvider with every collaborator faked in memory. The
 * authentication service records each request it gets and returns whatever answer the test set
 * beforehand. The user and domain lookups know only user 7 and domain 2, and the transaction
 * manager does nothing. Each test builds a login token whose details wrap a fake servlet request.
 * It then checks both the Authentication returned and the request the provider sent to the
 * service.
 */
package com.bellator.identity.imanager.ui.web.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bellator.identity.common.data.DefaultDomain;
import com.bellator.identity.common.data.DefaultUser;
import com.bellator.identity.imanager.backend.auth.AuthenticationRequest;
import com.bellator.identity.imanager.backend.auth.AuthenticationResult;
import com.bellator.identity.imanager.backend.auth.AuthenticationUtil;
import com.bellator.identity.imanager.backend.dao.data.DomainDao;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.acegisecurity.Authentication;
import org.acegisecurity.AuthenticationServiceException;
import org.acegisecurity.GrantedAuthority;
import org.acegisecurity.providers.UsernamePasswordAuthenticationToken;
import org.junit.Before;
import org.junit.Test;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.SimpleTransactionStatus;

/**
 * Logins of {@link ApiAuthenticationProvider} through the authentication service, which is faked.
 */
public class ApiAuthenticationProviderTest {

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
	 * A new provider, request list and fakes are built for every test, since JUnit creates a fresh
	 * instance per test.
	 */
	private final ApiAuthenticationProvider provider = new ApiAuthenticationProvider();
	private final List<AuthenticationRequest> requests = new ArrayList<AuthenticationRequest>();
	/**
	 * Set by each test before authenticate is called. The fake service hands this object back
	 * unchanged.
	 */
	private AuthenticationResult answer;
	private CustomUserDetails alice;

	@Before
	public void setUp() {
		final DefaultDomain corp = new DefaultDomain();
		corp.setId(2);
		corp.setName("CORP");
		DefaultUser user = new DefaultUser();
		user.setId(7);
		user.setName("alice");
		user.setDomain(corp);
		alice = new CustomUserDetails(user, new GrantedAuthority[0], null, null);
		// Records each request in order, so tests can inspect requests.get(0) after one login.
		provider.setAuthenticationUtil(new AuthenticationUtil() {
			@Override
			public AuthenticationResult authenticate(AuthenticationRequest request) {
				requests.add(request);
				return answer;
			}
		});
		// Only loadUserById(7) yields alice; any other method or id gives null. The user id in the
		// service answer must therefore be 7 for a login to resolve.
		provider.setCustomUserDetailsService(fake(CustomUserDetailsService.class,
				(p, m, a) -> m.getName().equals("loadUserById") && a[0].equals(7) ? alice : null));
		// Domain id 2 resolves to "CORP", which is how "alice" becomes "alice@CORP" in the
		// request.
		provider.setDomainDao(fake(DomainDao.class, (p, m, a) -> m.getName().equals("getById") && a[0].equals(2) ? corp : null));
		// A transaction manager that hands out a simple status and ignores commit and rollback.
		// Any transactional work in the provider runs without a database.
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

	/** The service gets name@domain and the password; the user it names is loaded with its JWT. */
	@Test
	public void passwordLoginLoadsUserNamedByService() {
		answer = AuthenticationResult.newBuilder().setSuccess(true).setUserId(7).setJwtToken("jwt-1").build();
		Authentication result = provider.authenticate(login(2, null, "alice", "pw"));

		assertSame(alice, result.getPrincipal());
		assertEquals("jwt-1", ((CustomAuthenticationDetails) result.getDetails()).getJwtToken());
		assertTrue(alice.isJustAuthenticated());
		AuthenticationRequest request = requests.get(0);
		assertEquals("alice@CORP", request.getName());
		assertEquals("pw", request.getPass());
		assertEquals("10.0.0.9", request.getRemoteIp());
		// With no client certificate the request carries an empty string, not null.
		assertEquals("", request.getClientCert());
	}

	/** A client certificate nobody owns gives no authentication, so the login form follows. */
	@Test
	public void unknownClientCertificateGivesNoAuthentication() {
		answer = AuthenticationResult.newBuilder().setSuccess(false).build();
		// Domain 0 and an empty name and password. The certificate is the only credential sent,
		// and a failed answer makes authenticate return null.
		assertNull(provider.authenticate(login(0, CERT, "", "")));

		AuthenticationRequest request = requests.get(0);
		assertTrue(request.getClientCert().startsWith("-----BEGIN CERTIFICATE-----"));
		// The principal name comes from the certificate itself, since the token's name is empty.
		assertEquals("alice@corp.com", request.getClientCertPrincipalName());
		assertEquals("", request.getName());
	}

	/** A success that names no user is a service failure, not a login. */
	@Test
	public void successWithoutUserIdIsServiceFailure() {
		// Success is set but no user id, so the provider must throw AuthenticationServiceException
		// wrapping an IllegalStateException instead of returning a login.
		answer = AuthenticationResult.newBuilder().setSuccess(true).build();
		try {
			fail("login accepted: " + provider.authenticate(login(2, null, "alice", "pw")));
		} catch (AuthenticationServiceException e) {
			assertTrue(e.getCause() instanceof IllegalStateException);
		}
	}

	/**
	 * Builds the token a login form would produce. The fake request answers getRemoteAddr and
	 * getSession specially. Any other call looks up its first argument in values, so both the
	 * "j_domainid" parameter and the "SSL_CLIENT_CERT" and "User-Agent" lookups are served from
	 * the map.
	 */
	private static Authentication login(int domainId, String cert, String name, String password) {
		final Map<String, String> values = new HashMap<String, String>();
		values.put("j_domainid", String.valueOf(domainId));
		values.put("SSL_CLIENT_CERT", cert);
		values.put("User-Agent", "test");
		// The session answers only getId, with "S1"; every other session call returns null.
		final HttpSession session = fake(HttpSession.class, (p, m, a) -> m.getName().equals("getId") ? "S1" : null);
		UsernamePasswordAuthenticationToken token = new UsernamePasswordAuthenticationToken(name, password);
		token.setDetails(new CustomAuthenticationDetails(fake(HttpServletRequest.class, (p, m, a) -> {
			if (m.getName().equals("getRemoteAddr")) {
				return "10.0.0.9";
			}
			if (m.getName().equals("getSession")) {
				return session;
			}
			return values.get(String.valueOf(a[0]));
		})));
		return token;
	}

	@SuppressWarnings("unchecked")
	private static <T> T fake(Class<T> type, InvocationHandler handler) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler);
	}
}
