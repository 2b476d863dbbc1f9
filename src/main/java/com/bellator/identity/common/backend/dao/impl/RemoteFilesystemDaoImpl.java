package com.bellator.identity.common.backend.dao.impl;

import java.io.BufferedReader;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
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
 * Reads, writes and lists files named by URL:
 * <ul>
 * <li><code>ftp://user:password@host[:port]/path</code> (binary transfers),</li>
 * <li><code>scp://</code> or <code>sftp://user:password@host[:port]/path</code>
 * (over SSH, with SFTP),</li>
 * <li><code>file:/path</code> or a plain local path.</li>
 * </ul>
 * User name and password in a URL are percent-encoded.
 */
public class RemoteFilesystemDaoImpl extends LoggingObject implements FilesystemDao {

	private static final long serialVersionUID = 1L;

	private static final int SSH_DEFAULT_PORT = 22;
	private static final int SSH_TIMEOUT_MS = 30000;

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
			String scheme = scheme(uri);
			if ("ftp".equals(scheme)) {
				URLConnection connection = uri.resolve(uri.getRawPath() + ";type=i").toURL().openConnection();
				connection.setDoOutput(true);
				try (OutputStream out = connection.getOutputStream()) {
					copy(in, out);
				}
			} else if (isSsh(scheme)) {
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
			} else {
				Files.copy(in, localPath(uri), StandardCopyOption.REPLACE_EXISTING);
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
			String scheme = scheme(uri);
			if ("ftp".equals(scheme)) {
				return uri.resolve(uri.getRawPath() + ";type=i").toURL().openStream();
			} else if (isSsh(scheme)) {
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
			} else {
				return Files.newInputStream(localPath(uri));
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
			String scheme = scheme(uri);
			if ("ftp".equals(scheme)) {
				String path = uri.getRawPath();
				while (path.length() > 1 && path.endsWith("/")) {
					path = path.substring(0, path.length() - 1);
				}
				URLConnection connection = uri.resolve(path + ";type=d").toURL().openConnection();
				try (BufferedReader reader = new BufferedReader(
						new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
					String line;
					while ((line = reader.readLine()) != null) {
						addIfMatching(names, baseName(line.trim()), pattern);
					}
				}
			} else if (isSsh(scheme)) {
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
			} else {
				try (DirectoryStream<Path> entries = Files.newDirectoryStream(localPath(uri))) {
					for (Path entry : entries) {
						addIfMatching(names, entry.getFileName().toString(), pattern);
					}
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

	private static String baseName(String path) {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	private static URI toUri(String url) throws IOException {
		try {
			return new URI(url);
		} catch (URISyntaxException e) {
			// a plain local path that is no valid URI
			return Paths.get(url).toUri();
		}
	}

	private static String scheme(URI uri) {
		return uri.getScheme() != null ? uri.getScheme().toLowerCase() : "file";
	}

	private static boolean isSsh(String scheme) {
		return "scp".equals(scheme) || "sftp".equals(scheme) || "ssh".equals(scheme);
	}

	private static Path localPath(URI uri) {
		return uri.getScheme() == null ? Paths.get(uri.getPath()) : Paths.get(uri);
	}

	private static Session openSession(URI uri) throws JSchException {
		String userInfo = uri.getUserInfo();
		String user = userInfo;
		String password = null;
		if (userInfo != null && userInfo.indexOf(':') >= 0) {
			user = userInfo.substring(0, userInfo.indexOf(':'));
			password = userInfo.substring(userInfo.indexOf(':') + 1);
		}
		Session session = new JSch().getSession(user, uri.getHost(), uri.getPort() > 0 ? uri.getPort() : SSH_DEFAULT_PORT);
		if (password != null) {
			session.setPassword(password);
		}
		Properties config = new Properties();
		// backup hosts are entered by the administrator; there is no known hosts file to check them against
		config.put("StrictHostKeyChecking", "no");
		session.setConfig(config);
		session.connect(SSH_TIMEOUT_MS);
		return session;
	}

	private static ChannelSftp openSftp(Session session) throws JSchException {
		ChannelSftp channel = (ChannelSftp) session.openChannel("sftp");
		channel.connect(SSH_TIMEOUT_MS);
		return channel;
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	/**
	 * @return the URL without the password, for messages
	 */
	private static String describe(String url) {
		return url == null ? null : url.replaceFirst("(//[^:/@]*):[^@/]*@", "$1:****@");
	}
}
