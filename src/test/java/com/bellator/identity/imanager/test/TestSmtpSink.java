package com.bellator.identity.imanager.test;

import com.bellator.identity.common.data.Portal;
import com.bellator.identity.imanager.backend.dao.data.PortalDao;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.mail.Session;
import javax.mail.internet.MimeMessage;

/**
 * The mail server stand-in of stubs/smtp (Debian's python3-aiosmtpd keeping the mails in a
 * Maildir), started on a free port of this machine for one test and named as the portal's mail
 * relay until it is closed.
 */
public final class TestSmtpSink implements AutoCloseable {

	private final File maildir;

	private final Process process;

	private final int port;

	private final PortalDao portals;

	public TestSmtpSink(PortalDao portals) throws Exception {
		this.portals = portals;
		maildir = Files.createTempDirectory("maildir").toFile();
		// This is the Maildir layout the Mailbox handler writes to; delivered mails appear in new.
		for (String sub : new String[] { "cur", "new", "tmp" }) {
			new File(maildir, sub).mkdir();
		}
		// Port 0 lets the system choose a port. The socket is closed again so that aiosmtpd can
		// bind to it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		process = new ProcessBuilder("/usr/bin/python3", "-m", "aiosmtpd", "-n", "-l", "127.0.0.1:" + port, "-c",
				"aiosmtpd.handlers.Mailbox", maildir.getPath()).redirectErrorStream(true)
				.redirectOutput(new File(maildir, "log")).start();
		// This makes up to 100 tries, 100 ms apart, so the wait is about 10 s.
		for (int i = 0; i < 100; i++) {
			try (Socket socket = new Socket("127.0.0.1", port)) {
				// The portal is pointed at the sink only once the sink answers.
				relay("127.0.0.1", port);
				return;
			} catch (IOException e) {
				// A process that has already died ends the wait at once instead of after 10 s.
				if (!process.isAlive()) {
					throw new IllegalStateException("The SMTP sink did not start (python3-aiosmtpd installed?)");
				}
				Thread.sleep(100);
			}
		}
		throw new IllegalStateException("The SMTP sink does not answer on port " + port);
	}

	public int getPort() {
		return port;
	}

	private void relay(String server, int serverPort) {
		Portal portal = portals.getPortal();
		portal.setSmtpServer(server);
		portal.setSmtpPort(serverPort);
		portals.save(portal);
	}

	/**
	 * @return the mails received so far, waiting up to 10 s for at least the given number
	 */
	public List<MimeMessage> awaitMessages(int count) throws Exception {
		List<MimeMessage> messages = new ArrayList<MimeMessage>();
		// The first round does not sleep. After about 10 s the method returns fewer than count
		// mails without failing.
		for (int i = 0; i < 100 && messages.size() < count; i++) {
			Thread.sleep(i == 0 ? 0 : 100);
			// Each round rereads every file, so the list holds all mails received so far.
			messages.clear();
			for (File file : new File(maildir, "new").listFiles()) {
				try (InputStream in = new FileInputStream(file)) {
					MimeMessage message = new MimeMessage(Session.getInstance(new Properties()), in);
					message.getContent();
					messages.add(message);
				}
			}
		}
		return messages;
	}

	public void close() {
		process.destroy();
		// The portal is left with no relay server and port 25.
		relay(null, 25);
	}
}
