package com.bellator.identity.common.data;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Helpers for remote copy settings.
 */
public final class RemoteCopyableUtil {

	private RemoteCopyableUtil() {
	}

	/**
	 * Builds the URL of the remote location of a copyable:
	 * <code>protocol://user:password@host/path</code>. User and password are URL encoded; the
	 * password part is left out when none is set, the user part when no user is set. Without a
	 * copy method, active FTP is used.
	 *
	 * @throws IllegalArgumentException when no remote host is set
	 */
	public static String createUrl(AbstractRemoteCopyable copyable) {
		if (copyable.isLocal()) {
			throw new IllegalArgumentException("No remote host set");
		}
		RemoteCopyMethod method = copyable.getRemoteCopyMethod() != null ? copyable.getRemoteCopyMethod()
				: AbstractRemoteCopyable.ACTIVE_FTP;
		StringBuilder url = new StringBuilder(method.getProtocol()).append("://");
		if (copyable.getRemoteUser() != null && copyable.getRemoteUser().length() > 0) {
			url.append(encode(copyable.getRemoteUser()));
			if (copyable.getRemotePassword() != null && copyable.getRemotePassword().length() > 0) {
				url.append(':').append(encode(copyable.getRemotePassword()));
			}
			url.append('@');
		}
		url.append(copyable.getRemoteHost().trim());
		String path = copyable.getRemotePath();
		if (path != null && path.length() > 0) {
			if (!path.startsWith("/")) {
				url.append('/');
			}
			url.append(path);
		}
		return url.toString();
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
