/*
 * Builds ActivationServiceImpl with a real ActivationCertificateUtil and XFireUtil, a no-op
 * transaction manager, and proxied DAOs that always return one shared portal and one system
 * gateway. newService(true) overrides writeFile so each write is kept in written as a path
 * followed by the file's text. Expected failures are checked by their ServiceException error
 * codes. Tests change the shared portal and gateway before calling the service.
 */
package com.bellator.identity.imanager.backend.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.SimpleTransactionStatus;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.util.XFireUtil;
import com.bellator.identity.common.data.DefaultGateway;
import com.bellator.identity.common.data.DefaultPortal;
import com.bellator.identity.common.data.FileUpdateJob;
import com.bellator.identity.imanager.backend.dao.data.GatewayDao;
import com.bellator.identity.imanager.backend.dao.data.PortalDao;
import com.bellator.identity.imanager.backend.util.ActivationCertificateUtil;

/**
 * Activating the manager's own gateway writes the activation certificate file: the SOAP URL of the
 * manager, the station id when there is one, and the manager certificate. Remote activation needs
 * a gateway endpoint template holding the address token.
 */
public class ActivationServiceImplTest {

	/**
	 * PEM text parsed in setUp as the portal's activation certificate; written files and driver
	 * output are compared against its trimmed form.
	 */
	private static final String CERTIFICATE = ""
			+ "-----BEGIN CERTIFICATE-----\n"
			+ "MIIBezCCASCgAwIBAgITISyvenUfiLtMurM+d4IwbxQ8JjAKBggqhkjOPQQDAjAS\n"
			+ "MRAwDgYDVQQDDAdtYW5hZ2VyMCAXDTI2MTIxMjEzMjMxM1oYDzIxMjYxMTE4MTMy\n"
			+ "MzEzWjASMRAwDgYDVQQDDAdtYW5hZ2VyMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcD\n"
			+ "QgAE/PgkCrcrwmfxrdUoI90p1Y9Q9FojPIKrdoGyX7qJBVGQd+iLeLVYiIqM+vNb\n"
			+ "VjjDdsYzyLYYe6EVufKr70aY0KNTMFEwHQYDVR0OBBYEFInUBryP9cV38D2VdKvW\n"
			+ "nrv+jVwzMB8GA1UdIwQYMBaAFInUBryP9cV38D2VdKvWnrv+jVwzMA8GA1UdEwEB\n"
			+ "/wQFMAMBAf8wCgYIKoZIzj0EAwIDSQAwRgIhAPT6DcE58W0jq7YI2PPP5aQou9iy\n"
			+ "T54iyQYi+EUi8mkvAiEA+Io5psLEG0kIrLVZH5X0Gi/SFiAJPkehQm0VvW+Cq/Q=\n"
			+ "-----END CERTIFICATE-----\n";

	/**
	 * Path where the manager certificate file is expected to be written.
	 */
	private static final String CERT_FILE = "/opt/vdesktools/grd/key_material/public/mgrcert.pem";

	/**
	 * Entries come in pairs for each writeFile call: the absolute path, then the contents decoded
	 * as US-ASCII.
	 */
	private final List<String> written = new ArrayList<String>();

	private final DefaultPortal portal = new DefaultPortal();

	private final DefaultGateway systemGateway = new DefaultGateway();

	private ActivationServiceImpl service;

	@Before
	public void setUp() throws Exception {
		portal.setInviteUrl("https://manager.example.com/invite");
		portal.setActivationCertificate((X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(CERTIFICATE.getBytes(StandardCharsets.US_ASCII))));
		// The system-object flag makes this the manager's own gateway; its station id 42 is
		// expected as a line of the file.
		systemGateway.setSystemObject(true);
		systemGateway.setSid(Integer.valueOf(42));
		service = newService(true);
	}

	/** @param captureWrites true to keep the written files here instead of the file service */
	private ActivationServiceImpl newService(boolean captureWrites) {
		// The overriding writeFile reads the whole data handler; an IOException is wrapped as
		// ServiceException 1004.
		ActivationServiceImpl impl = captureWrites ? new ActivationServiceImpl() {
			private static final long serialVersionUID = 1L;

			public void writeFile(FileUpdateJob job) throws ServiceException {
				try {
					written.add(job.getAbsolutePath());
					written.add(new String(job.getDataHandler().getInputStream().readAllBytes(), StandardCharsets.US_ASCII));
				} catch (java.io.IOException e) {
					throw new ServiceException(1004, e);
				}
			}
		} : new ActivationServiceImpl();
		ActivationCertificateUtil certUtil = new ActivationCertificateUtil();
		// For the system gateway the expected file shows the token replaced by the loopback
		// address 127.0.0.1.
		certUtil.setSoapUrlTemplate("https://ADDRESS_TO_REPLACE/services/");
		impl.setCertUtil(certUtil);
		impl.setXfireUtil(new XFireUtil());
		impl.setPrivEndpointTemplate("http://ADDRESS_TO_REPLACE:1/services/FilesystemCommandService");
		impl.setWritableDirectories(Collections.<String> emptyList());
		// Both DAO proxies answer every method with the same fixed object, whatever the arguments.
		impl.setPortalDao((PortalDao) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { PortalDao.class }, (proxy, method, args) -> portal));
		impl.setGatewayDao((GatewayDao<?>) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { GatewayDao.class }, (proxy, method, args) -> systemGateway));
		impl.setTransactionManager(new PlatformTransactionManager() {
			public TransactionStatus getTransaction(TransactionDefinition definition) {
				return new SimpleTransactionStatus();
			}

			public void commit(TransactionStatus status) {
			}

			public void rollback(TransactionStatus status) {
			}
		});
		return impl;
	}

	/**
	 * Any other exception type propagates unchanged and fails the test with its own error.
	 */
	private static void assertServiceError(int code, ServiceCall call) {
		try {
			call.run();
			fail("expected ServiceException " + code);
		} catch (ServiceException e) {
			assertEquals(code, e.getErrorCode());
		}
	}

	/**
	 * A custom interface because Runnable cannot throw the checked ServiceException.
	 */
	private interface ServiceCall {
		void run() throws ServiceException;
	}

	/**
	 * Joined with the platform line separator; callers trim the file text, so a trailing newline
	 * does not matter.
	 */
	private static String lines(String... lines) {
		return String.join(System.getProperty("line.separator"), lines);
	}

	@Test
	public void aMissingGatewayIsError1001() {
		assertServiceError(1001, () -> service.activate(null));
	}

	@Test
	public void theSystemGatewayGetsTheLocalUrlItsIdAndTheManagerCertificate() throws Exception {
		// Expected contents are three lines: the local service URL, the station id 42, and the
		// certificate.
		service.activate(systemGateway);
		assertEquals(CERT_FILE, written.get(0));
		String expected = lines("https://127.0.0.1/services/", "42", CERTIFICATE.trim());
		assertEquals(expected, written.get(1).trim());
	}

	@Test
	public void aNegativeStationIdIsLeftOut() throws Exception {
		// With station id -1 the id line is omitted and only two lines remain.
		systemGateway.setSid(Integer.valueOf(-1));
		service.activate(systemGateway, false);
		assertEquals(lines("https://127.0.0.1/services/", CERTIFICATE.trim()), written.get(1).trim());
	}

	@Test
	public void aRefusedCertificateWriteKeepsItsError() {
		// This service keeps the real writeFile; the test expects its failure to surface with code
		// 1006 and not another code.
		ActivationServiceImpl direct = newService(false);
		assertServiceError(1006, () -> direct.activate(systemGateway));
	}

	@Test
	public void remoteActivationNeedsAGatewayEndpointTemplate() {
		// Without the system-object flag the gateway counts as remote, and with no endpoint
		// template set the call fails with 1001.
		DefaultGateway remote = new DefaultGateway();
		remote.setSid(Integer.valueOf(7));
		assertServiceError(1001, () -> service.activate(remote));
	}

	@Test
	public void theGatewayEndpointTemplateMustHoldTheAddressToken() {
		DefaultGateway remote = new DefaultGateway();
		remote.setSid(Integer.valueOf(7));
		// A template without the address token is rejected with the same code 1001.
		service.setGatewayEndpointTemplate("https://gateway/services/ActivationService");
		assertServiceError(1001, () -> service.activate(remote));
	}

	@Test
	public void anInvalidInviteUrlOrAConsoleNotActivatedIsError1004() {
		DefaultGateway remote = new DefaultGateway();
		remote.setSid(Integer.valueOf(7));
		portal.setInviteUrl(null);
		// The portal is shared, so the second call below still runs with a null invite URL as well
		// as no certificate.
		assertServiceError(1004, () -> service.activate(remote));
		portal.setActivationCertificate(null);
		assertServiceError(1004, () -> service.activate(systemGateway));
	}

	@Test
	public void driversGetTheManagerCertificate() throws Exception {
		assertEquals(CERTIFICATE.trim(), service.getCertificateForDriver().trim());
	}

	@Test
	public void startupInstallsAMissingManagerCertificate() throws Exception {
		// With a certificate on the portal, startup writes the certificate file as its first
		// entry.
		service.afterPropertiesSet();
		assertEquals(CERT_FILE, written.get(0));
	}

	@Test
	public void startupWithoutActivationWritesNothing() throws Exception {
		portal.setActivationCertificate(null);
		service.afterPropertiesSet();
		assertTrue(written.isEmpty());
	}
}
