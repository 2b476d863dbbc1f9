package com.bellator.identity.imanager.test;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.Random;

import com.bellator.identity.common.backend.ApplianceContext;

import org.eclipse.jetty.http.CookieCompliance;
import org.eclipse.jetty.http.HttpCompliance;
import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.SecureRequestCustomizer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.SslConnectionFactory;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.eclipse.jetty.webapp.WebAppContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * The program as its users reach it, once per test run: the appliance's privileged agent
 * (ApplianceContext), NATS and the sign-in stand-in (stubs/auth), then Jetty over HTTPS on a free port with the two contexts of src/main/webapp,
 * /vscenter (web.xml, with src/test/resources/test-web.xml adding test-context.xml) and /download
 * (download-web.xml), on the test database. The classes come from the test class path. The settings
 * vscenter.https.port and gateway.port (where the gateways listen) are set to free ports.
 */
public final class TestServer {

	private static Server server;

	private static WebAppContext console;

	private static int port;

	private TestServer() {
	}

	/** @return https://localhost:port, the server started */
	public static synchronized String url() {
		// The method is synchronized, so tests calling at the same time start only one server.
		if (server == null) {
			start();
		}
		return "https://localhost:" + port;
	}

	/** @return the Spring context of the running console */
	public static WebApplicationContext context() {
		// This starts the server if needed; console is set only by start().
		url();
		return WebApplicationContextUtils.getRequiredWebApplicationContext(console.getServletContext());
	}

	private static void start() {
		try {
			TestDatabase.create();
			ApplianceContext.get();
			int natsPort = freePort();
			// The web applications run in this JVM and read the system properties set here. The
			// child processes get their settings as arguments instead.
			System.setProperty("nats.url", "localhost:" + natsPort);
			System.setProperty("gateway.port", String.valueOf(freePort()));
			process("nats", "nats-server", "-a", "127.0.0.1", "-p", String.valueOf(natsPort));
			// A child JVM inherits no system properties, so the database settings are passed to it
			// as -D options.
			process("auth", "java", "-cp", System.getProperty("java.class.path"), "-Dnats.url=localhost:" + natsPort,
					"-Ddb.url=" + System.getProperty("db.url"), "-Ddb.user=" + System.getProperty("db.user"),
					"-Ddb.password=" + System.getProperty("db.password"), "stubs/auth/AuthService.java");

			File keystore = new File("target/test-keystore.p12");
			// The keystore is made once and reused by later runs.
			if (!keystore.exists()) {
				new ProcessBuilder("keytool", "-genkeypair", "-keystore", keystore.getPath(), "-storetype", "PKCS12",
						"-storepass", "changeit", "-alias", "jetty", "-keyalg", "RSA", "-dname", "CN=localhost",
						"-ext", "SAN=dns:localhost", "-validity", "30").inheritIO().start().waitFor();
			}
			server = new Server();
			SslContextFactory.Server ssl = new SslContextFactory.Server();
			ssl.setKeyStorePath(keystore.getAbsolutePath());
			ssl.setKeyStorePassword("changeit");
			HttpConfiguration https = new HttpConfiguration();
			https.addCustomizer(new SecureRequestCustomizer());
			https.setRequestCookieCompliance(CookieCompliance.RFC2965);
			https.setResponseCookieCompliance(CookieCompliance.RFC2965);
			// HTTP compliance as in jetty-https.xml: XFire clients fold long headers
			ServerConnector connector = new ServerConnector(server, new SslConnectionFactory(ssl, "http/1.1"),
					new HttpConnectionFactory(https, HttpCompliance.RFC2616));
			// test.https.port fixes the port when it is set; otherwise a free port is picked.
			int httpsPort = Integer.getInteger("test.https.port", freePort());
			// This is set before server.start(), so the web applications see the port when they
			// start.
			System.setProperty("vscenter.https.port", String.valueOf(httpsPort));
			connector.setPort(httpsPort);
			server.addConnector(connector);

			console = new WebAppContext("src/main/webapp", "/vscenter");
			console.setOverrideDescriptor(System.getProperty("test.webOverride", "src/test/resources/test-web.xml"));
			// Classes are loaded from the test class path first, as the class comment says.
			console.setParentLoaderPriority(true);
			WebAppContext download = new WebAppContext("src/main/webapp", "/download");
			download.setDescriptor("src/main/webapp/WEB-INF/download-web.xml");
			download.setParentLoaderPriority(true);
			server.setHandler(new ContextHandlerCollection(console, download));
			server.start();
			// server.start() does not fail when a web application fails to start. Jetty only
			// records the failure, so it is thrown here for the test to see.
			if (console.getUnavailableException() != null) {
				throw console.getUnavailableException();
			}
			port = connector.getLocalPort();
		} catch (Throwable e) {
			throw new IllegalStateException("The test server did not start", e);
		}
	}

	private static void process(String name, String... command) throws Exception {
		final Process p = new ProcessBuilder(command).redirectErrorStream(true)
				.redirectOutput(new File("target/" + name + ".log")).start();
		// Nothing else stops the child process; the hook ends it when the test JVM exits.
		Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
		// Only a process that dies within the first second, for example on a taken port or bad
		// arguments, is noticed here.
		Thread.sleep(1000);
		if (!p.isAlive()) {
			throw new IllegalStateException(String.join(" ", command) + " ended: " + p.exitValue());
		}
	}

	/**
	 * @return a port free on this machine, below the ephemeral ports (32768 on), which the
	 *         connections of other processes on this shared machine may take at any time
	 */
	public static int freePort() {
		while (true) {
			// This gives 20000 to 31999, just below the ephemeral ports that start at 32768.
			int port = 20000 + new Random().nextInt(12000);
			try (ServerSocket s = new ServerSocket(port)) {
				return port;
			} catch (IOException e) {
				// taken, try another
			}
		}
	}
}
