/*
 * Tests GatewaySignatureAuthenticationProvider, where the username is a gateway's numeric SID and
 * the credential is a Base64 RSA signature of that SID, left-padded to eight digits with '0'. The
 * signature is checked against the certificate stored on the gateway. One self-signed RSA key pair
 * and certificate are built for the class. Each test gets a fresh gateway with SID 42 and a
 * provider whose DAOs are dynamic proxies: the gateway DAO records every SID asked for and returns
 * the gateway only for a match, the log DAO collects records, and the portal DAO hands back one
 * portal whose flag can let bad signatures through.
 */
package com.bellator.identity.imanager.backend.dao.auth.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.security.auth.x500.X500Principal;
import javax.servlet.http.HttpServletRequest;

import org.acegisecurity.Authentication;
import org.acegisecurity.BadCredentialsException;
import org.acegisecurity.LockedException;
import org.acegisecurity.providers.UsernamePasswordAuthenticationToken;
import org.acegisecurity.ui.WebAuthenticationDetails;
import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.x509.X509V1CertificateGenerator;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;

import com.bellator.identity.common.data.DefaultDataObjectFactory;
import com.bellator.identity.common.data.DefaultGateway;
import com.bellator.identity.common.data.DefaultPortal;
import com.bellator.identity.common.data.LogRecord;
import com.bellator.identity.imanager.backend.dao.data.GatewayDao;
import com.bellator.identity.imanager.backend.dao.data.LogRecordDao;
import com.bellator.identity.imanager.backend.dao.data.PortalDao;

public class GatewaySignatureAuthenticationProviderTest {

	private static KeyPair keys;
	private static X509Certificate certificate;

	/**
	 * Instance fields, so JUnit's new instance per test starts each test with empty lookup and log
	 * lists and a portal with default flags.
	 */
	private final List<Integer> sidsLookedUp = new ArrayList<Integer>();
	private final List<LogRecord> logged = new ArrayList<LogRecord>();
	private final DefaultPortal portal = new DefaultPortal();
	private DefaultGateway gateway;
	private GatewaySignatureAuthenticationProvider provider;

	@BeforeClass
	public static void makeGatewayCertificate() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		keys = generator.generateKeyPair();
		X509V1CertificateGenerator certificates = new X509V1CertificateGenerator();
		certificates.setSerialNumber(BigInteger.ONE);
		certificates.setIssuerDN(new X500Principal("CN=gateway"));
		certificates.setSubjectDN(new X500Principal("CN=gateway"));
		// Valid from one minute before creation to one hour after, so the certificate stays in
		// date while the suite runs.
		certificates.setNotBefore(new Date(System.currentTimeMillis() - 60000L));
		certificates.setNotAfter(new Date(System.currentTimeMillis() + 3600000L));
		certificates.setPublicKey(keys.getPublic());
		// This algorithm only signs the certificate; credentials are signed separately with
		// SHA1withRSA in sign.
		certificates.setSignatureAlgorithm("SHA256withRSA");
		certificate = certificates.generate(keys.getPrivate());
	}

	private static String sign(String text) throws Exception {
		// Signs the text's bytes in the platform default charset and returns the signature as a
		// Base64 string, the form the provider receives as credentials.
		Signature signer = Signature.getInstance("SHA1withRSA");
		signer.initSign(keys.getPrivate());
		signer.update(text.getBytes());
		return new String(Base64.encodeBase64(signer.sign()));
	}

	@SuppressWarnings("unchecked")
	private static <T> T fake(Class<T> type, java.lang.reflect.InvocationHandler handler) {
		// The proxy implements only the given interface, and every call on it goes to the handler,
		// so a handler that ignores the method answers all methods alike.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler);
	}

	@Before
	public void setUp() {
		gateway = new DefaultGateway();
		gateway.setName("gw-east");
		gateway.setSid(42);
		gateway.setIHostCertificate(certificate);
		provider = new GatewaySignatureAuthenticationProvider();
		provider.setMaximumSidDigits(8);
		provider.setSidPadCharacter('0');
		provider.setDataObjectFactory(new DefaultDataObjectFactory());
		provider.setPortalDao(fake(PortalDao.class, (p, m, args) -> portal));
		// Each call to the log DAO takes its first argument as a LogRecord and appends it to the
		// logged list that the tests inspect.
		provider.setLogRecordDao(fake(LogRecordDao.class, (p, m, args) -> logged.add((LogRecord) args[0])));
		provider.setGatewayDao(fake(GatewayDao.class, (p, m, args) -> {
			sidsLookedUp.add((Integer) args[0]);
			// The SID arrives as the first argument; a null gateway or a different SID gives null,
			// as for an unknown station.
			return gateway != null && args[0].equals(gateway.getSid()) ? gateway : null;
		}));
	}

	private Authentication authenticate(String username, String signature, Object details) {
		// The SID is passed as the principal and the signature as the credentials; details carry
		// the web request, or null when there is none.
		UsernamePasswordAuthenticationToken token = new UsernamePasswordAuthenticationToken(username, signature);
		token.setDetails(details);
		return provider.authenticate(token);
	}

	private static WebAuthenticationDetails webRequestFrom(final String address) {
		// Only getRemoteAddr answers, with the given address; every other request method returns
		// null.
		return new WebAuthenticationDetails(fake(HttpServletRequest.class,
				(p, m, args) -> m.getName().equals("getRemoteAddr") ? address : null));
	}

	@Test
	public void aSignatureOfThePaddedSidAuthenticatesTheGatewayAsAdministrator() throws Exception {
		// SID 42 with eight digits and pad '0' becomes "00000042", which is the text that must be
		// signed.
		Authentication result = authenticate("42", sign("00000042"), null);

		assertTrue(result.isAuthenticated());
		assertEquals(1, result.getAuthorities().length);
		assertEquals("ROLE_ADMIN", result.getAuthorities()[0].getAuthority());
		// A successful login writes no log record.
		assertEquals(0, logged.size());
	}

	@Test(expected = BadCredentialsException.class)
	public void aSignatureOfTheUnpaddedSidIsRejected() throws Exception {
		// A signature of the bare "42" does not match the padded form, so the login is refused.
		authenticate("42", sign("42"), null);
	}

	@Test
	public void aBadSignatureIsLetThroughWhenThePortalIgnoresSignatureFailures() throws Exception {
		// With the portal flag set, a signature of "00000043" is still accepted for SID 42.
		portal.setIgnoreSignatureFailures(true);

		Authentication result = authenticate("42", sign("00000043"), null);

		assertTrue(result.isAuthenticated());
	}

	@Test
	public void anUnknownStationSendingFromTheWebIsLoggedWithItsAddress() throws Exception {
		try {
			authenticate("7", sign("00000007"), webRequestFrom("10.1.2.3"));
			fail("unknown SID accepted");
		} catch (BadCredentialsException expected) {
		}
		assertEquals(1, logged.size());
		assertEquals("Unknown station at IP address 10.1.2.3 attempted to send data", logged.get(0).getMessage());
		assertEquals(0, logged.get(0).getLevel());
	}

	@Test
	public void anUnknownStationWithoutRequestDetailsIsRejectedWithoutALogRecord() throws Exception {
		try {
			// With no request details, the same unknown SID is refused without writing a log
			// record.
			authenticate("7", sign("00000007"), null);
			fail("unknown SID accepted");
		} catch (BadCredentialsException expected) {
		}
		assertEquals(0, logged.size());
	}

	@Test
	public void aNonNumericUsernameIsRejectedWithoutALookup() throws Exception {
		try {
			// "gw-east" is not numeric, so it is refused before the gateway DAO is asked, and the
			// lookup list stays empty.
			authenticate("gw-east", sign("00000042"), null);
			fail("non-numeric username accepted");
		} catch (BadCredentialsException expected) {
		}
		assertTrue(sidsLookedUp.isEmpty());
	}

	@Test(expected = BadCredentialsException.class)
	public void aGatewayWithoutACertificateIsRejected() throws Exception {
		// Without a stored certificate, even a correct signature is refused.
		gateway.setIHostCertificate(null);
		authenticate("42", sign("00000042"), null);
	}

	@Test(expected = LockedException.class)
	public void aDeletedGatewayCannotAuthenticate() throws Exception {
		// A gateway with a delete time fails with LockedException rather than
		// BadCredentialsException.
		gateway.setDeleteTime(new Date());
		authenticate("42", sign("00000042"), null);
	}
}
