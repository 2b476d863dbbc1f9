package com.bellator.identity.common.backend.dao.impl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataAccessResourceFailureException;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.backend.dao.FilesystemDao;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

/**
 * Reads, writes and lists files named by the URLs of remote copy settings,
 * <code>protocol://user:password@host[:port]/path</code> with user and password
 * percent-encoded and the path as it is:
 * <ul>
 * <li><code>ftp</code> and <code>pftp</code>: FTP, binary transfers,</li>
 * <li><code>scp</code>: over SSH (SFTP); the host key must be in the known
 * hosts file of the user running the server.</li>
 * </ul>
 * A name without <code>protocol://</code> is a local path.
 */
public class RemoteFilesystemDaoImpl extends LoggingObject implements FilesystemDao {

	private static final long serialVersionUID = 1L;

	private static final Pattern URL_PATTERN = Pattern.compile("([A-Za-z][A-Za-z0-9+.-]*)://([^/]*)(.*)");

	private static final int SSH_DEFAULT_PORT = 22;
	private static final int SSH_TIMEOUT_MS = 30000;
	private static final String KNOWN_HOSTS_FILE = System.getProperty("user.home") + File.separator + ".ssh"
			+ File.separator + "known_hosts";

	/**
	 * Writes the stream's content to the file at the URL (replacing it) and
	 * closes the stream.
	 */
	@Override
	public void write(String url, InputStream data) throws DataAccessException {
		if (isDebugEnabled()) {
			debug("Writing " + describe(url));
		}
		try (InputStream in = data) {
			URI uri = toUri(url);
			if (uri == null) {
				Files.copy(in, Paths.get(url), StandardCopyOption.REPLACE_EXISTING);
			} else if (isFtp(uri)) {
				URLConnection connection = ftpUrl(uri, uri.getRawPath(), 'i').openConnection();
				connection.setDoOutput(true);
				try (OutputStream out = connection.getOutputStream()) {
					in.transferTo(out);
				}
			} else {
				Session session = openSession(uri);
				try {
					ChannelSftp channel = openSftp(session);
					try {
						channel.put(in, uri.getPath(), ChannelSftp.OVERWRITE);
					} finally {
						channel.disconnect();
					}
				} finally {
					session.disconnect();
				}
			}
		} catch (IOException | JSchException | SftpException e) {
			throw new DataAccessResourceFailureException("Failed to write " + describe(url), e);
		}
	}

	/**
	 * @return the content of the file at the URL; the caller closes the stream,
	 *         which also closes the connection
	 */
	public InputStream read(String url) throws DataAccessException {
		if (isDebugEnabled()) {
			debug("Reading " + describe(url));
		}
		try {
			URI uri = toUri(url);
			if (uri == null) {
				return Files.newInputStream(Paths.get(url));
			} else if (isFtp(uri)) {
				return ftpUrl(uri, uri.getRawPath(), 'i').openStream();
			}
			final Session session = openSession(uri);
			try {
				final ChannelSftp channel = openSftp(session);
				return new FilterInputStream(channel.get(uri.getPath())) {
					@Override
					public void close() throws IOException {
						try {
							super.close();
						} finally {
							channel.disconnect();
							session.disconnect();
						}
					}
				};
			} catch (JSchException | SftpException | RuntimeException e) {
				session.disconnect();
				throw e;
			}
		} catch (IOException | JSchException | SftpException e) {
			throw new DataAccessResourceFailureException("Failed to read " + describe(url), e);
		}
	}

	/**
	 * @param url URL of a directory
	 * @param regex pattern the names must match as a whole
	 * @return the names (without path) of the directory's entries that match
	 */
	public String[] getChildren(String url, String regex) throws DataAccessException {
		if (isDebugEnabled()) {
			debug("Listing " + describe(url) + " for " + regex);
		}
		Pattern pattern = Pattern.compile(regex);
		List<String> names = new ArrayList<String>();
		try {
			URI uri = toUri(url);
			if (uri == null) {
				try (DirectoryStream<Path> entries = Files.newDirectoryStream(Paths.get(url))) {
					for (Path entry : entries) {
						addIfMatching(names, entry.getFileName().toString(), pattern);
					}
				}
			} else if (isFtp(uri)) {
				String path = uri.getRawPath();
				while (path.length() > 1 && path.endsWith("/")) {
					path = path.substring(0, path.length() - 1);
				}
				URLConnection connection = ftpUrl(uri, path, 'd').openConnection();
				try (BufferedReader reader = new BufferedReader(
						new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
					String line;
					while ((line = reader.readLine()) != null) {
						line = line.trim();
						addIfMatching(names, line.substring(line.lastIndexOf('/') + 1), pattern);
					}
				}
			} else {
				Session session = openSession(uri);
				try {
					ChannelSftp channel = openSftp(session);
					try {
						Vector<?> entries = channel.ls(uri.getPath());
						for (Object entry : entries) {
							addIfMatching(names, ((ChannelSftp.LsEntry) entry).getFilename(), pattern);
						}
					} finally {
						channel.disconnect();
					}
				} finally {
					session.disconnect();
				}
			}
		} catch (IOException | JSchException | SftpException e) {
			throw new DataAccessResourceFailureException("Failed to list " + describe(url), e);
		}
		return names.toArray(new String[names.size()]);
	}

	private static void addIfMatching(List<String> names, String name, Pattern pattern) {
		if (name.length() > 0 && !".".equals(name) && !"..".equals(name) && pattern.matcher(name).matches()) {
			names.add(name);
		}
	}

	/**
	 * @return the URL with its path percent-encoded, or null for a local path
	 * @throws IOException if the protocol is none of ftp, pftp, scp or the URL is invalid
	 */
	private static URI toUri(String url) throws IOException {
		Matcher matcher = URL_PATTERN.matcher(url);
		if (!matcher.matches()) {
			return null;
		}
		String scheme = matcher.group(1).toLowerCase();
		if (!"ftp".equals(scheme) && !"pftp".equals(scheme) && !"scp".equals(scheme)) {
			throw new IOException("Unsupported protocol: " + scheme);
		}
		try {
			return new URI(scheme + "://" + matcher.group(2) + new URI(null, null, matcher.group(3), null).getRawPath());
		} catch (URISyntaxException e) {
			throw new IOException("Invalid URL: " + describe(url), e);
		}
	}

	private static boolean isFtp(URI uri) {
		return !"scp".equals(uri.getScheme());
	}

	/**
	 * @param type FTP transfer type: 'i' binary, 'd' directory listing
	 */
	private static URL ftpUrl(URI uri, String rawPath, char type) throws IOException {
		return new URL("ftp://" + uri.getRawAuthority() + rawPath + ";type=" + type);
	}

	private static Session openSession(URI uri) throws JSchException {
		String userInfo = uri.getUserInfo();
		String user = userInfo;
		String password = null;
		if (userInfo != null && userInfo.indexOf(':') >= 0) {
			user = userInfo.substring(0, userInfo.indexOf(':'));
			password = userInfo.substring(userInfo.indexOf(':') + 1);
		}
		JSch jsch = new JSch();
		if (new File(KNOWN_HOSTS_FILE).exists()) {
			jsch.setKnownHosts(KNOWN_HOSTS_FILE);
		}
		Session session = jsch.getSession(user, uri.getHost(), uri.getPort() > 0 ? uri.getPort() : SSH_DEFAULT_PORT);
		if (password != null) {
			session.setPassword(password);
		}
		session.setConfig("StrictHostKeyChecking", "yes");
		session.connect(SSH_TIMEOUT_MS);
		return session;
	}

	private static ChannelSftp openSftp(Session session) throws JSchException {
		ChannelSftp channel = (ChannelSftp) session.openChannel("sftp");
		channel.connect(SSH_TIMEOUT_MS);
		return channel;
	}

	/**
	 * @return the URL without the password, for messages
	 */
	private static String describe(String url) {
		return url == null ? null : url.replaceFirst("(//[^:/@]*):[^@/]*@", "$1:****@");
	}
}
