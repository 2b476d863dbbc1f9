package com.bellator.identity.imanager.test;

import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.concurrent.Callable;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.FileSystemUtils;

import com.bellator.identity.common.data.DefaultGateway;
import com.bellator.identity.common.data.DefaultInterface;
import com.bellator.identity.common.data.DefaultTrustedNetwork;
import com.bellator.identity.common.data.Portal;
import com.bellator.identity.imanager.backend.dao.data.PortalDao;
import com.bellator.identity.imanager.backend.service.ActivationService;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;

/**
 * Gateway stand-ins for the running console (TestServer), once per test run: the console
 * activated (with its HTTPS certificate as its activation certificate, reached at the test
 * server's address) and stubs/gateway/start running a gateway on each of {@link #ADDRESSES};
 * stations are registered at those addresses and activated.
 */
public final class TestGateways {

	public static final String[] ADDRESSES = { "127.0.0.2", "127.0.0.3" };

	/**
	 * Password "changeit"; the certificate is under the alias "jetty".
	 */
	public static final File KEYSTORE = new File("target/test-keystore.p12");

	/**
	 * Emptied at each start, so files from an earlier run cannot satisfy a check.
	 */
	private static final File WORK = new File("target/gateways");

	/**
	 * Read and set only inside the synchronized start().
	 */
	private static boolean started;

	private TestGateways() {
	}

	@SuppressWarnings("unchecked")
	private static <T> T bean(String name) {
		return (T) TestServer.context().getBean(name);
	}

	private static DataObjectConfigurationService objects() {
		return bean("dataObjectConfigurationService");
	}

	/** Activates the console and starts the stand-ins, unless done already; waits until they listen. */
	public static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		String url = TestServer.url();
		PortalDao portals = bean("portalDao");
		Portal portal = portals.getPortal();
		portal.setActivationCertificate((X509Certificate) keys(KEYSTORE).getCertificate("jetty"));
		// The invite URL is the test server's, so the gateways reach the running console.
		portal.setInviteUrl(url);
		portals.save(portal);

		FileSystemUtils.deleteRecursively(WORK);
		ProcessBuilder start = new ProcessBuilder("stubs/gateway/start", ADDRESSES[0], ADDRESSES[1])
				.redirectErrorStream(true).redirectOutput(new File("target/gateways.log"));
		start.environment().put("VSCENTER_WORK", WORK.getAbsolutePath());
		// gateway.port must be set: a null value cannot go into the environment, and the unboxing
		// below would fail too.
		start.environment().put("GW_PORT", System.getProperty("gateway.port"));
		start.environment().put("GW_UPLOAD_SECONDS", "1");
		start.environment().put("GW_TRUSTSTORE", KEYSTORE.getAbsolutePath());
		start.environment().put("GW_CLASSPATH", System.getProperty("java.class.path"));
		Process standIns = start.start();
		Runtime.getRuntime().addShutdownHook(new Thread(standIns::destroy));
		int port = Integer.getInteger("gateway.port");
		for (String address : ADDRESSES) {
			eventually(address + " listening", () -> {
				try (Socket socket = new Socket(address, port)) {
					return true;
				} catch (IOException e) {
					return false;
				}
			});
		}
		// Set only once all of them listen. A failed wait leaves it false, so the next call starts
		// them again.
		started = true;
	}

	/** A station at this address (its DNS name), saved in the network. */
	public static DefaultGateway station(String address, DefaultTrustedNetwork network) throws Exception {
		DefaultInterface iface = new DefaultInterface();
		iface.setName("eth0");
		iface.setIpAddress(InetAddress.getByName(address));
		iface.setDnsName(address);
		DefaultGateway gateway = new DefaultGateway();
		gateway.setName("station-" + address);
		gateway.setFQMN(address);
		gateway.getInterfaces().add(iface);
		gateway.setTrustedNetwork(network);
		objects().save(gateway);
		return gateway;
	}

	/**
	 * The station activated at its stand-in, then given the gateway's certificate.
	 *
	 * @return the station as saved
	 */
	public static DefaultGateway activate(DefaultGateway gateway) throws Exception {
		((ActivationService) bean("activationService")).activate(gateway, true);
		// Read again so the save below keeps what the activation stored.
		gateway = objects().getGateway(gateway.getId());
		try (InputStream pem = new FileInputStream(file(gateway.getFQMN(), "gateway.pem"))) {
			gateway.setIHostCertificate((X509Certificate) CertificateFactory.getInstance("X.509")
					.generateCertificate(pem));
		}
		objects().save(gateway);
		return gateway;
	}

	/**
	 * Deletes the station with its interfaces and the audit records it uploaded: while an activated
	 * station is in the network, the administrator must accept the licence agreement.
	 */
	public static void remove(DefaultGateway gateway) {
		JdbcTemplate db = bean("jdbcTemplate");
		db.update("delete from tnt_config.policynode where id = ?", gateway.getId());
		db.update("delete from tnt_audit.connectattempt where stationid = ?", gateway.getId());
	}

	/** A file of the stand-in gateway at this address. */
	public static File file(String address, String path) {
		return new File(WORK, "gateways/" + address + "/" + path);
	}

	public static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	public static KeyStore keys(File file) throws Exception {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(file)) {
			keys.load(in, "changeit".toCharArray());
		}
		return keys;
	}

	/** Waits up to 90 seconds for the condition; fails after. */
	public static void eventually(String what, Callable<Boolean> condition) throws Exception {
		// Polls every 500 ms for up to 90 seconds. An exception from the condition ends the wait
		// at once.
		long end = System.currentTimeMillis() + 90000L;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				// The AssertionError from fail ends the loop.
				fail("not in time: " + what);
			}
			Thread.sleep(500L);
		}
	}
}
