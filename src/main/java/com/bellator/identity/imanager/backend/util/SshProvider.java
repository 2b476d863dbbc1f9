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

	private String host;

	private int port = 22;

	private String user;

	private String password;

	/** Private key file for public key authentication, or null. */
	private String privateKeyFile;

	private String knownHostsFile = System.getProperty("user.home") + File.separator + ".ssh" + File.separator
			+ "known_hosts";

	private int connectTimeoutMs = 30000;

	private transient Session session;

	/**
	 * @return whether a host and user are configured, so channels can be asked for
	 */
	public boolean isAvailable() {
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
			ChannelSftp channel = (ChannelSftp) getSession().openChannel("sftp");
			channel.connect(connectTimeoutMs);
			return channel;
		} catch (JSchException e) {
			// A broken session is dropped so the next call connects again.
			reset();
			throw new SshException("Failed to open SFTP channel to " + user + "@" + host + ":" + port, e);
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
		if (session == null || !session.isConnected()) {
			JSch jsch = new JSch();
			if (knownHostsFile != null && new File(knownHostsFile).exists()) {
				jsch.setKnownHosts(knownHostsFile);
			}
			if (privateKeyFile != null) {
				jsch.addIdentity(privateKeyFile);
			}
			Session newSession = jsch.getSession(user, host, port);
			if (password != null) {
				newSession.setPassword(password);
			}
			newSession.setConfig("StrictHostKeyChecking", "yes");
			if (isDebugEnabled()) {
				debug("Opening SSH session to " + user + "@" + host + ":" + port);
			}
			newSession.connect(connectTimeoutMs);
			session = newSession;
		}
		return session;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPrivateKeyFile(String privateKeyFile) {
		this.privateKeyFile = privateKeyFile;
	}

	public void setKnownHostsFile(String knownHostsFile) {
		this.knownHostsFile = knownHostsFile;
	}

	public void setConnectTimeoutMs(int connectTimeoutMs) {
		this.connectTimeoutMs = connectTimeoutMs;
	}
}
