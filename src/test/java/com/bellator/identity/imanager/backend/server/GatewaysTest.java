/*
 * Integration tests of the gateway features of the running TestServer against the gateways
 * TestGateways starts. Before any test, a trusted network is saved, and a station is registered
 * and activated for each address in TestGateways.ADDRESSES; the resulting gateways are kept in a
 * static list that the tests share and that is removed after the class. Tests read what the
 * console wrote on each gateway through TestGateways.file, and poll with eventually where a
 * gateway applies a change later.
 */
package com.bellator.identity.imanager.backend.server;

import static com.bellator.identity.imanager.test.TestGateways.KEYSTORE;
import static com.bellator.identity.imanager.test.TestGateways.eventually;
import static com.bellator.identity.imanager.test.TestGateways.file;
import static com.bellator.identity.imanager.test.TestGateways.keys;
import static com.bellator.identity.imanager.test.TestGateways.read;
import static com.bellator.identity.imanager.test.TestGateways.station;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.activation.DataHandler;
import javax.mail.util.ByteArrayDataSource;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.ApplianceContext;
import com.bellator.identity.common.data.ApplianceComponentStatusV2;
import com.bellator.identity.common.data.DefaultApplication;
import com.bellator.identity.common.data.DefaultGateway;
import com.bellator.identity.common.data.DefaultNetwork;
import com.bellator.identity.common.data.DefaultPolicy;
import com.bellator.identity.common.data.DefaultStorableJob;
import com.bellator.identity.common.data.DefaultTrustedNetwork;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.data.NetauditDescriptor;
import com.bellator.identity.common.data.Portal;
import com.bellator.identity.common.data.PolicyUpdateDescriptor;
import com.bellator.identity.common.data.PolicyUpdateStatus;
import com.bellator.identity.common.data.SoftwareUpdateStatus;
import com.bellator.identity.imanager.backend.dao.data.PortalDao;
import com.bellator.identity.imanager.backend.dao.data.StorableJobDao;
import com.bellator.identity.imanager.backend.job.AbstractQuartzRawSqlUpdateJobTest;
import com.bellator.identity.imanager.backend.job.QuartzUpdateGatewayStatusJob;
import com.bellator.identity.imanager.backend.service.ActivationService;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.backend.service.IManagerHealthService;
import com.bellator.identity.imanager.backend.service.NetauditService;
import com.bellator.identity.imanager.backend.service.PolicyConfigurationService;
import com.bellator.identity.imanager.backend.service.PolicyUpdateService;
import com.bellator.identity.imanager.backend.service.SoftwareUpdateService;
import com.bellator.identity.imanager.test.TestGateways;
import com.bellator.identity.imanager.test.TestServer;

/**
 * The gateway jobs in the running console (TestServer) with two gateway stand-ins that
 * stubs/gateway/start runs on 127.0.0.2 and 127.0.0.3: both are registered and activated, take a
 * pushed policy, give their health and diagnostics, update to the latest version and upload the
 * audit records of their traffic; and the rules those rest on: the station id, refused uploads, an
 * unreachable gateway, the system gateway.
 */
public class GatewaysTest {

	/**
	 * The gateway addresses, one station per entry.
	 */
	private static final String[] ADDRESSES = TestGateways.ADDRESSES;

	/**
	 * Filled by registerAndActivateTwoGateways and emptied from the server by removeTheStations;
	 * each test reads it and none adds to it.
	 */
	private static final List<DefaultGateway> gateways = new ArrayList<DefaultGateway>();

	/**
	 * The trusted network every station is registered in; the policy and audit tests check against
	 * its id.
	 */
	private static DefaultTrustedNetwork network;

	/**
	 * Unchecked cast to whatever type the caller assigns the bean to; a wrong type fails with a
	 * ClassCastException at that assignment.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T bean(String name) {
		return (T) TestServer.context().getBean(name);
	}

	private static DataObjectConfigurationService objects() {
		return bean("dataObjectConfigurationService");
	}

	/** The stand-ins started and a station registered and activated for each in a trusted network of their own. */
	@BeforeClass
	public static void registerAndActivateTwoGateways() throws Exception {
		// The gateways are started before any station is registered.
		TestGateways.start();
		network = new DefaultTrustedNetwork();
		network.setName("st-stations");
		objects().save(network);
		// One station per address, each activated right after it is built.
		for (String address : ADDRESSES) {
			gateways.add(TestGateways.activate(station(address, network)));
		}
	}

	@AfterClass
	public static void removeTheStations() {
		// Removes every station activated above, whether the tests passed or not.
		gateways.forEach(TestGateways::remove);
	}

	/**
	 * Each gateway's station id equals its id, and it reports version 1.0.0-1. The certificate
	 * file the console placed on the gateway starts with the console's services URL, then the
	 * station id, then the PEM header.
	 */
	@Test
	public void bothAreActivatedWithTheConsolesServicesAndTheirStationId() throws Exception {
		for (DefaultGateway gateway : gateways) {
			assertEquals(gateway.getId(), gateway.getSid().intValue());
			assertEquals("1.0.0-1", objects().getGateway(gateway.getId()).getSoftwareVersion());
			List<String> certificate = Files.readAllLines(
					file(gateway.getFQMN(), "opt/vdesktools/grd/key_material/public/mgrcert.pem").toPath());
			assertEquals(TestServer.url() + "/vscenter/services/", certificate.get(0));
			assertEquals(gateway.getSid().toString(), certificate.get(1));
			assertEquals("-----BEGIN CERTIFICATE-----", certificate.get(2));
		}
	}

	@Test
	public void aPushedPolicyIsAppliedByEachGatewayAndKeptAsASnapshot() throws Exception {
		PolicyConfigurationService policies = bean("policyConfigurationService");
		DefaultNetwork servers = new DefaultNetwork();
		servers.setName("st-servers");
		objects().save(servers);
		DefaultApplication web = new DefaultApplication();
		web.setName("st-web");
		web.setProtocol(objects().getProtocol(6));
		objects().save(web);
		DefaultPolicy rule = new DefaultPolicy();
		rule.setTrustedNetwork(network);
		rule.setSource(objects().getSpecialNetworks().getNetworks().get(0));
		rule.setDestination(servers);
		rule.setApplication(web);
		// The saved rule comes back with its id, which the pushed policy file must contain.
		rule = policies.insertAtRuleOrder(rule, 1);
		// The snapshot count before the push, so exactly one new snapshot can be checked for, even
		// though two gateways take the policy.
		int snapshots = policies.getSnapshotCount(network);

		PolicyUpdateDescriptor descriptor = new PolicyUpdateDescriptor();
		descriptor.setTrustedNetwork(network);
		List<PolicyUpdateStatus> statuses = ((PolicyUpdateService) bean("policyUpdateService")).pushPolicy(descriptor)
				.getPolicyUpdateStatuses();

		// One status per gateway in the network; status 2 is expected for each, and its trace
		// becomes the failure message.
		assertEquals(2, statuses.size());
		for (PolicyUpdateStatus status : statuses) {
			assertEquals(status.getTrace(), 2, status.getStatus());
			String policy = read(file(status.getGateway().getFQMN(), "opt/tnt/etc/policy"));
			// Each line of the policy file holds tab-separated fields, among them the rule id and,
			// at the end, the destination and application names.
			assertTrue(policy, policy.contains("0\t1\t" + rule.getId() + "\t0\t"));
			assertTrue(policy, policy.contains("\tst-servers\tst-web\n"));
		}
		assertEquals(snapshots + 1, policies.getSnapshotCount(network));
	}

	/**
	 * Each gateway's health must include "System Identity" with status OK, and its diagnostics zip
	 * must hold its health.xml. The zip entry names are absolute paths without the leading '/'.
	 */
	@Test
	public void theirHealthIsReadAndKeptAndTheirDiagnosticsZipDownloads() throws Exception {
		IManagerHealthService health = bean("iManagerHealthService");
		for (DefaultGateway gateway : gateways) {
			List<String> checks = new ArrayList<String>();
			for (ApplianceComponentStatusV2 check : health.getGatewayHealthStatus(gateway.getId()).getComponentStatuses()
					.getApplianceComponentStatusV2Collection()) {
				checks.add(check.getName() + " " + check.getStatus());
			}
			assertTrue(checks.toString(), checks.contains("System Identity OK"));
			List<String> files = entries(health.getDiagnosticsZipFile(gateway.getId()));
			assertTrue(files.toString(), files.contains(
					file(gateway.getFQMN(), "opt/tnt/var/log/health.xml").getAbsolutePath().substring(1)));
		}

		StorableJobDao jobs = bean("storableJobDao");
		DefaultStorableJob stored = new DefaultStorableJob();
		stored.setName("gw-status");
		// A stored job named gw-status is saved before the status job runs with a context of that
		// name.
		jobs.save(stored);
		QuartzUpdateGatewayStatusJob job = bean("updateGatewayStatusJob");
		job.execute(AbstractQuartzRawSqlUpdateJobTest.contextOf("gw-status"));
		for (DefaultGateway gateway : gateways) {
			// After the run, each gateway has a last status update summary.
			assertNotNull(objects().getGateway(gateway.getId()).getLastStatusUpdateSummary());
		}
	}

	/**
	 * Lists the entry names of a zip in stream order; the stream is closed when done.
	 */
	private static List<String> entries(DataHandler zip) throws IOException {
		List<String> names = new ArrayList<String>();
		try (ZipInputStream in = new ZipInputStream(zip.getInputStream())) {
			for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
				names.add(entry.getName());
			}
		}
		return names;
	}

	/**
	 * Both stations get status 101, with headers of "station-" followed by their address. The new
	 * version is applied later, so each version file is polled until it reads 1.0.0-2.
	 */
	@Test
	public void stationsAreUpdatedToTheLatestVersion() throws Exception {
		SoftwareUpdateService updates = bean("imanagerSoftwareUpdateService");
		List<String> statuses = new ArrayList<String>();
		for (SoftwareUpdateStatus status : updates.updateStationsToLatest(new ArrayList<Gateway>(gateways),
				new HashMap<String, String>()).getSoftwareUpdateStatuses()) {
			statuses.add(status.getHeader() + " " + status.getStatus());
		}
		assertEquals("[station-127.0.0.2 101, station-127.0.0.3 101]", statuses.toString());
		for (String address : ADDRESSES) {
			eventually(address + " updated", () -> read(file(address, "opt/tnt/etc/version")).equals("1.0.0-2\n"));
		}
	}

	@Test
	public void theAuditRecordsTheyUploadAreStored() throws Exception {
		JdbcTemplate jdbc = bean("jdbcTemplate");
		for (DefaultGateway gateway : gateways) {
			// Polls until the audit table has a connect attempt from this station in this network
			// with protocol 6, whose destination address, as text, equals the gateway's FQMN.
			eventually(gateway.getName() + " records", () -> jdbc.queryForObject("select count(*) from "
					+ "tnt_audit.connectattempt where stationid = ? and tn = ? and host(dst_ip) = ? and protocol = 6",
					Integer.class, gateway.getId(), network.getId(), gateway.getFQMN()) > 0);
		}
	}

	/**
	 * Only the pairing of a known station id with a signature by that station's own key gets past
	 * authentication. A key from elsewhere, an unknown id with the right key, or no credentials at
	 * all each give 401.
	 */
	@Test
	public void uploadsWithABadSignatureOrOfAnUnknownStationAreRefused() throws Exception {
		DefaultGateway gateway = gateways.get(0);
		// The private key the gateway holds, read from its PKCS #12 file under the alias
		// "gateway".
		PrivateKey key = (PrivateKey) keys(file(gateway.getFQMN(), "gateway.p12")).getKey("gateway",
				"changeit".toCharArray());
		// A freshly generated key the server has never seen.
		PrivateKey otherKey = KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate();

		assertNotEquals(401, uploadStatus(gateway.getSid(), sign(key, gateway.getSid())));
		assertEquals(401, uploadStatus(gateway.getSid(), sign(otherKey, gateway.getSid())));
		assertEquals(401, uploadStatus(999999, sign(key, 999999)));
		assertEquals(401, uploadStatus(gateway.getSid(), null));
	}

	/**
	 * Signs the station id written as ten zero-padded ASCII digits with SHA1withRSA and returns
	 * the signature in Base64; id 42 is signed as "0000000042".
	 */
	private static String sign(PrivateKey key, int sid) throws Exception {
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(key);
		signature.update(String.format("%010d", sid).getBytes(StandardCharsets.US_ASCII));
		return Base64.getEncoder().encodeToString(signature.sign());
	}

	/** @return the HTTP status of a call of the audit upload service with these credentials */
	private static int uploadStatus(int sid, String signature) throws Exception {
		// Trusts only the certificates in the test keystore, which the console's HTTPS certificate
		// must chain to.
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(keys(KEYSTORE));
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(null, trust.getTrustManagers(), null);
		HttpsURLConnection call = (HttpsURLConnection) new URL(TestServer.url() + "/vscenter/services/NetauditService")
				.openConnection();
		call.setSSLSocketFactory(ssl.getSocketFactory());
		if (signature != null) {
			// Basic credentials are "sid:signature" in Base64; with no signature, the header is
			// left out.
			call.setRequestProperty("Authorization", "Basic " + Base64.getEncoder()
					.encodeToString((sid + ":" + signature).getBytes(StandardCharsets.US_ASCII)));
		}
		call.setRequestProperty("Content-Type", "text/xml");
		call.setDoOutput(true);
		// A minimal SOAP body; only the response code matters, not the service's reply.
		call.getOutputStream().write("<Envelope/>".getBytes(StandardCharsets.US_ASCII));
		try {
			// getResponseCode returns 401 and other error codes instead of throwing, so each case
			// comes back as a number.
			return call.getResponseCode();
		} finally {
			call.disconnect();
		}
	}

	/**
	 * With the purge threshold at 0, any upload lies past it, so processing one must fail with
	 * code 2202. The finally block sets the threshold back to 80 for the other tests.
	 */
	@Test
	public void uploadsPastTheAuditDataPurgeThresholdAreRefused() throws Exception {
		PortalDao portals = bean("portalDao");
		Portal portal = portals.getPortal();
		portal.setAuditDataPurgeThreshold(0);
		portals.save(portal);
		NetauditDescriptor descriptor = new NetauditDescriptor();
		descriptor.setId(gateways.get(0).getSid());
		try {
			((NetauditService) bean("netauditService")).processSingleNetaudit(descriptor,
					new DataHandler(new ByteArrayDataSource(new byte[0], "application/octet-stream")));
			fail("uploaded past the purge threshold");
		} catch (ServiceException e) {
			assertEquals(2202, e.getErrorCode());
		} finally {
			// The portal is loaded again before the threshold is reset, rather than saving the
			// earlier copy.
			portal = portals.getPortal();
			portal.setAuditDataPurgeThreshold(80);
			portals.save(portal);
		}
	}

	/**
	 * A station at an address where no gateway listens is placed in a network of its own, so the
	 * push below reaches no other gateway. Activation fails with 1007, and a push to its network
	 * returns one status 3 whose trace contains ConnectException.
	 */
	@Test
	public void aGatewayThatCannotBeReachedIsNotActivatedAndReportsItsFailedPush() throws Exception {
		DefaultTrustedNetwork elsewhere = new DefaultTrustedNetwork();
		elsewhere.setName("st-elsewhere");
		objects().save(elsewhere);
		DefaultGateway gateway = station("127.0.0.9", elsewhere);
		try {
			((ActivationService) bean("activationService")).activate(gateway, true);
			fail("activated an unreachable gateway");
		} catch (ServiceException e) {
			assertEquals(1007, e.getErrorCode());
		}

		PolicyUpdateDescriptor descriptor = new PolicyUpdateDescriptor();
		descriptor.setTrustedNetwork(elsewhere);
		PolicyUpdateStatus status = ((PolicyUpdateService) bean("policyUpdateService")).pushPolicy(descriptor)
				.getPolicyUpdateStatuses().get(0);
		assertEquals(3, status.getStatus());
		assertTrue(status.getTrace(), status.getTrace().contains("ConnectException"));
		// The station is deleted only when every assertion above has passed.
		objects().delete(gateway);
	}

	/**
	 * The system gateway stands for the console's own appliance. The diagnostics file names a glob
	 * of the log directory under ApplianceContext.root(), so the console.log written there must
	 * appear in the zip, its entry name being the absolute path without the leading '/'.
	 */
	@Test
	public void theConsolesOwnDiagnosticsComeThroughTheSystemGateway() throws Exception {
		DefaultGateway system = objects().getSystemGateway();
		assertTrue(system.isSystemObject());
		ApplianceContext.write("opt/tnt/var/log/console.log", "started\n");
		ApplianceContext.write("opt/tnt/etc/diagnostics", ApplianceContext.root() + "/opt/tnt/var/log/*\n");

		List<String> files = entries(((IManagerHealthService) bean("iManagerHealthService")).getDiagnosticsZipFile(
				system.getId()));

		assertTrue(files.toString(), files.contains(ApplianceContext.root().resolve("opt/tnt/var/log/console.log")
				.toString().substring(1)));
	}
}
