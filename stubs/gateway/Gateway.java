// Stand-in for a gateway (monitoring station) the console manages: an appliance reached over SOAP
// on an address of its own. Start one or more with stubs/gateway/start.
//
// At http://ADDRESS:PORT/services/NAME it answers what the console's clients call:
// - ActivationService (XFire): keeps the activation certificate the console sends (its SOAP URL,
//   the station id, its certificate) under its root and answers its version;
// - FilesystemService (XFire): keeps the policy file the console pushes (writes only into
//   /opt/tnt/etc of its root);
// - SoftwareUpdateService (XFire): the appliance's own software update service, whose update to
//   the latest version runs the update command (stubs/gateway/update-latest);
// - HealthWatchServiceV2 (CXF): the appliance's own health service: health_diag on its root, and
//   the diagnostics zip of the files its list names.
// The appliance's privileged services those two use run on 127.0.0.1, on a port the system chooses.
// Every gateway.uploadSeconds, once activated, it uploads to the console's NetauditService the
// audit records of the requests it served since (source the caller, destination itself, the bytes
// of request and response, the duration), signed as the console checks: HTTP basic authentication
// with its station id as user and, as password, its SHA1withRSA signature (base 64) of the id
// padded to 10 digits with zeros, made with its key (gateway.root/gateway.p12, alias gateway).
//
// Settings (system properties): gateway.address, gateway.port, gateway.root, gateway.bin (the
// appliance's programs, stubs/appliance/bin), gateway.group (group of the diagnostics zip),
// gateway.update (the update command), gateway.uploadSeconds; javax.net.ssl.trustStore holding the
// console's HTTPS certificate.

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.dao.impl.SystemCommandDaoImpl;
import com.bellator.identity.common.backend.server.HealthWatchCommandServiceImplV2;
import com.bellator.identity.common.backend.server.HealthWatchServiceImplV2;
import com.bellator.identity.common.backend.server.PrivilegedAgent;
import com.bellator.identity.common.backend.server.SoftwareManagementCommandServiceImpl;
import com.bellator.identity.common.backend.server.SoftwareUpdateServiceImpl;
import com.bellator.identity.common.backend.service.ActivationService;
import com.bellator.identity.common.backend.service.FilesystemService;
import com.bellator.identity.common.backend.util.CxfUtil;
import com.bellator.identity.common.backend.util.XFireUtil;
import com.bellator.identity.common.data.CollectorRegistrationResponse;
import com.bellator.identity.common.data.DefaultDataObjectFactory;
import com.bellator.identity.common.data.FileUpdateJob;
import com.bellator.identity.common.data.NetauditDescriptor;
import com.bellator.identity.common.data.NetauditStatus;
import com.bellator.identity.imanager.backend.service.NetauditService;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.activation.DataHandler;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.mail.util.ByteArrayDataSource;

import org.apache.cxf.transport.http_jetty.JettyHTTPServerEngineFactory;
import org.codehaus.xfire.client.Client;
import org.codehaus.xfire.client.XFireProxy;
import org.codehaus.xfire.client.XFireProxyFactory;
import org.eclipse.jetty.server.HttpChannel;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.ServerConnector;

public class Gateway {

	/** The activation certificate file (under the root). */
	private static final String CERTIFICATE = "/opt/vdesktools/grd/key_material/public/mgrcert.pem";

	/** The directory the console may write files into (under the root): the policy's. */
	private static final String WRITABLE = "/opt/tnt/etc";

	private static Path root;

	/** Audit records of the requests served since the last upload. */
	private static final List<byte[]> records = new ArrayList<byte[]>();

	public static void main(String[] args) throws Exception {
		root = Paths.get(System.getProperty("gateway.root"));
		int port = Integer.getInteger("gateway.port");
		SystemCommandDaoImpl commands = new SystemCommandDaoImpl();
		commands.setProgramDirectories(Collections.singletonMap("/opt/tnt/bin/", System.getProperty("gateway.bin") + "/"));
		HealthWatchCommandServiceImplV2 healthCommands = new HealthWatchCommandServiceImplV2();
		healthCommands.setSystemCommandDao(commands);
		healthCommands.setDataObjectFactory(new DefaultDataObjectFactory());
		healthCommands.setDiagnosticsCommand(System.getProperty("gateway.bin") + "/health_diag --xml > " + root
				+ "/opt/tnt/var/log/health.xml");
		healthCommands.setDiagnosticsFileList(root + "/opt/tnt/etc/diagnostics");
		healthCommands.setServiceGroupName(System.getProperty("gateway.group"));
		SoftwareManagementCommandServiceImpl softwareCommands = new SoftwareManagementCommandServiceImpl();
		softwareCommands.setSystemCommandDao(commands);
		softwareCommands.setExecutorService(Executors.newSingleThreadExecutor());
		softwareCommands.setUpdateLatestCommands(new String[] { System.getProperty("gateway.update") });
		publish("127.0.0.1", 0, "/services/SoftwareManagementCommandService", softwareCommands,
				"/services/HealthWatchCommandServiceV2", healthCommands);
		String privileged = "http://ADDRESS_TO_REPLACE:" + connector(0).getLocalPort() + "/services/";

		HealthWatchServiceImplV2 health = new HealthWatchServiceImplV2();
		health.setCxfUtil(new CxfUtil());
		health.setPrivEndpointTemplate(privileged + "HealthWatchCommandServiceV2");
		SoftwareUpdateServiceImpl software = new SoftwareUpdateServiceImpl();
		software.setXfireUtil(new XFireUtil());
		software.setPrivEndpointTemplate(privileged + "SoftwareManagementCommandService");
		software.afterPropertiesSet();
		publish(System.getProperty("gateway.address"), port, "/services/SoftwareUpdateService", software,
				"/services/HealthWatchServiceV2", health);
		connector(port).addBean(new HttpChannel.Listener() {
			@Override
			public void onComplete(Request request) {
				record(request);
			}
		});
		long seconds = Long.getLong("gateway.uploadSeconds", 60);
		Executors.newSingleThreadScheduledExecutor().scheduleWithFixedDelay(Gateway::upload, seconds, seconds,
				TimeUnit.SECONDS);
	}

	/** The HTTP connector of the services published on the port (0: on a port the system chose). */
	private static ServerConnector connector(int port) {
		return (ServerConnector) new JettyHTTPServerEngineFactory().retrieveJettyHTTPServerEngine(port).getConnector();
	}

	/** Publishes an XFire service (with the gateway's own two) and a CXF one. */
	private static void publish(String host, int port, String xfirePath, Object xfireService,
			String cxfPath, Object cxfService) throws Exception {
		Map<String, Object> xfire = new HashMap<String, Object>();
		xfire.put(xfirePath, xfireService);
		if (!host.equals("127.0.0.1")) {
			xfire.put("/services/ActivationService", new Activation());
			xfire.put("/services/FilesystemService", new Filesystem());
		}
		PrivilegedAgent agent = new PrivilegedAgent();
		agent.setHost(host);
		agent.setPort(port);
		agent.setXfireServices(xfire);
		agent.setCxfServices(Collections.singletonMap(cxfPath, cxfService));
		agent.start();
	}

	@WebService(endpointInterface = "com.bellator.identity.common.backend.service.ActivationService", serviceName = "ActivationService", portName = "ActivationService")
	@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL, parameterStyle = SOAPBinding.ParameterStyle.BARE)
	public static class Activation implements ActivationService {

		public CollectorRegistrationResponse activateV5(FileUpdateJob job, String inviteUrl, String databaseAddress)
				throws ServiceException {
			write(job, CERTIFICATE.substring(0, CERTIFICATE.lastIndexOf('/')));
			CollectorRegistrationResponse response = new CollectorRegistrationResponse();
			try {
				response.setVersion(new String(Files.readAllBytes(root.resolve("opt/tnt/etc/version"))).trim());
			} catch (IOException e) {
				throw new ServiceException(1004, e);
			}
			response.setCollectNetData(true);
			System.out.println("Activated by " + inviteUrl + ", version " + response.getVersion());
			return response;
		}

		public String activateV4(FileUpdateJob job, String inviteUrl, String databaseAddress) throws ServiceException {
			return activateV5(job, inviteUrl, databaseAddress).getVersion();
		}

		public String activateV3(FileUpdateJob job, String inviteUrl) throws ServiceException {
			return activateV4(job, inviteUrl, null);
		}

		public String activateV2(FileUpdateJob job) throws ServiceException {
			return activateV3(job, null);
		}

		public void activate(FileUpdateJob job) throws ServiceException {
			activateV2(job);
		}
	}

	@WebService(endpointInterface = "com.bellator.identity.common.backend.service.FilesystemService", serviceName = "FilesystemService", portName = "FilesystemService")
	@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL, parameterStyle = SOAPBinding.ParameterStyle.BARE)
	public static class Filesystem implements FilesystemService {

		public void writeFile(FileUpdateJob job) throws ServiceException {
			write(job, WRITABLE);
			System.out.println("Wrote " + job.getAbsolutePath());
		}

		public DataHandler readFile(String absolutePath) throws ServiceException {
			throw new ServiceException(1006, "Directory for file does not allow read");
		}
	}

	/** Writes the job's file under the root, if it is in the directory given. */
	private static void write(FileUpdateJob job, String directory) throws ServiceException {
		Path file = root.resolve(job.getAbsolutePath().substring(1)).normalize();
		if (!file.getParent().equals(root.resolve(directory.substring(1)))) {
			throw new ServiceException(1006, "Directory for file does not allow write");
		}
		try (InputStream data = job.getDataHandler().getInputStream()) {
			Files.createDirectories(file.getParent());
			Files.copy(data, file, StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new ServiceException(1004, e);
		}
	}

	/**
	 * Keeps the audit record of a request served: a connection record (type 1) of the caller to
	 * this gateway over TCP, let through (result 1), with no identity and no rule.
	 */
	private static void record(Request request) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			long start = request.getTimeStamp();
			out.write(new byte[] { 1, 0, 0, 0, 0, 0, 6, 0 });
			for (long value : new long[] { start / 1000, start % 1000 * 1000, 0, 0, 0, 0, 1, 0 }) {
				out.writeInt((int) value);
			}
			out.write(address(request.getRemoteAddr()));
			out.write(address(request.getLocalAddr()));
			out.writeShort(request.getRemotePort());
			out.writeShort(request.getLocalPort());
			out.writeInt(0);
			for (long value : new long[] { 1, 1, request.getContentRead(), request.getHttpChannel().getBytesWritten(), 0,
					(System.currentTimeMillis() - start) * 1000 }) {
				out.writeLong(value);
			}
			out.write(new byte[256]);
			synchronized (records) {
				records.add(bytes.toByteArray());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** @return the address in 16 bytes, an IPv4 one mapped */
	private static byte[] address(String ip) throws IOException {
		byte[] address = InetAddress.getByName(ip).getAddress();
		byte[] mapped = new byte[16];
		if (address.length == 16) {
			return address;
		}
		mapped[10] = mapped[11] = (byte) 0xFF;
		System.arraycopy(address, 0, mapped, 12, 4);
		return mapped;
	}

	/**
	 * Uploads the records kept, once activated (the activation certificate gives the console's SOAP
	 * URL and the station id); they are kept for the next upload if the console refuses them: a
	 * fault (its error code), or a status other than done (2).
	 */
	private static void upload() {
		List<byte[]> sending;
		synchronized (records) {
			if (records.isEmpty() || !Files.exists(root.resolve(CERTIFICATE.substring(1)))) {
				return;
			}
			sending = new ArrayList<byte[]>(records);
			records.clear();
		}
		try {
			List<String> activation = Files.readAllLines(root.resolve(CERTIFICATE.substring(1)));
			int sid = Integer.parseInt(activation.get(1).trim());
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(data);
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			for (byte[] record : sending) {
				digest.update(record);
			}
			out.write("NETAUDIT".getBytes(StandardCharsets.US_ASCII));
			out.writeInt(1);
			out.writeInt(1);
			out.writeInt(20);
			out.write(digest.digest());
			for (byte[] record : sending) {
				out.write(record);
			}
			XFireUtil xfire = new XFireUtil();
			xfire.setUsername(Integer.toString(sid));
			xfire.setPassword(sign(String.format("%010d", sid)));
			NetauditService service = (NetauditService) new XFireProxyFactory().create(
					xfire.createJaxbService(NetauditService.class), activation.get(0).trim() + "NetauditService");
			Client client = ((XFireProxy) Proxy.getInvocationHandler(service)).getClient();
			xfire.addDefaultClientProperties(client);
			NetauditDescriptor descriptor = new NetauditDescriptor();
			descriptor.setId(sid);
			descriptor.setFilename("conn_" + System.currentTimeMillis());
			try {
				NetauditStatus status = service.processSingleNetaudit(descriptor,
						new DataHandler(new ByteArrayDataSource(data.toByteArray(), "application/octet-stream")));
				if (status == null || status.getStatus() != 2) {
					throw new IllegalStateException("the console answered " + status);
				}
				System.out.println("Uploaded " + sending.size() + " audit records: " + status);
			} finally {
				xfire.closeClient(client);
			}
		} catch (Exception e) {
			System.out.println("Upload of " + sending.size() + " audit records refused: "
					+ (e instanceof ServiceException ? "error " + ((ServiceException) e).getErrorCode() + ", " : "") + e);
			synchronized (records) {
				records.addAll(0, sending);
			}
		}
	}

	private static String sign(String text) throws Exception {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(root.resolve("gateway.p12").toFile())) {
			keys.load(in, "changeit".toCharArray());
		}
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign((PrivateKey) keys.getKey("gateway", "changeit".toCharArray()));
		signature.update(text.getBytes(StandardCharsets.US_ASCII));
		return Base64.getEncoder().encodeToString(signature.sign());
	}
}
