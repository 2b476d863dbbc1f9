package com.bellator.identity.imanager.backend.util;

import com.bellator.common.logging.LoggingObject;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import java.io.File;

/**
 * Keeps one SSH session to a host and opens channels on it. The session is opened on first use
 * and kept until {@link #reset()}. The host key must be listed in the known hosts file.
 */
public class SshProvider extends LoggingObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Fixed at 22; no setter changes it.
	 */
	private static final int PORT = 22;

	/**
	 * Built once when the class loads, from the home directory of the user running the JVM.
	 */
	private static final String KNOWN_HOSTS_FILE = System.getProperty("user.home") + File.separator + ".ssh"
			+ File.separator + "known_hosts";

	/**
	 * Thirty seconds, used for the session connect and for each channel connect.
	 */
	private static final int CONNECT_TIMEOUT_MS = 30000;

	private String host;

	private String user;

	private String password;

	/**
	 * Transient, so a deserialized copy starts without a session and connects on the next channel
	 * request.
	 */
	private transient Session session;

	/**
	 * @return whether a host and user are configured, so channels can be asked for
	 */
	public boolean isAvailable() {
		// The password is optional; only host and user must be non-blank.
		return host != null && host.trim().length() > 0 && user != null && user.trim().length() > 0;
	}

	/**
	 * Opens a connected SFTP channel; the caller disconnects it.
	 */
	public synchronized ChannelSftp getSftpChannel() throws SshException {
		if (!isAvailable()) {
			throw new SshException("No SSH host or user configured");
		}
		try {
			// Every channel is opened on the one shared session, so reset affects channels already
			// handed out.
			ChannelSftp channel = (ChannelSftp) getSession().openChannel("sftp");
			channel.connect(CONNECT_TIMEOUT_MS);
			return channel;
		} catch (JSchException e) {
			// A broken session is dropped so the next call connects again.
			reset();
			throw new SshException("Failed to open SFTP channel to " + user + "@" + host + ":" + PORT, e);
		}
	}

	/**
	 * Closes the session; the next channel opens a new one.
	 */
	public synchronized void reset() {
		if (session != null) {
			if (isDebugEnabled()) {
				debug("Closing SSH session to " + host);
			}
			session.disconnect();
			session = null;
		}
	}

	private Session getSession() throws JSchException {
		// A session that is no longer connected is replaced by a new one, not reconnected.
		if (session == null || !session.isConnected()) {
			JSch jsch = new JSch();
			// If the file is missing no host keys are loaded, and with the strict check below
			// every connect then fails.
			if (new File(KNOWN_HOSTS_FILE).exists()) {
				jsch.setKnownHosts(KNOWN_HOSTS_FILE);
			}
			Session newSession = jsch.getSession(user, host, PORT);
			if (password != null) {
				newSession.setPassword(password);
			}
			newSession.setConfig("StrictHostKeyChecking", "yes");
			if (isDebugEnabled()) {
				debug("Opening SSH session to " + user + "@" + host + ":" + PORT);
			}
			newSession.connect(CONNECT_TIMEOUT_MS);
			// Stored only after connect succeeds, so a failed attempt leaves the field as it was.
			session = newSession;
		}
		return session;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
