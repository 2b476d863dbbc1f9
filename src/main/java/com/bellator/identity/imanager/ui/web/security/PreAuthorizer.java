package com.bellator.identity.imanager.ui.web.security;

import com.bellator.common.security.SecurityUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;

/**
 * Builds the query string that pre-authorizes a signed-in user with a companion application. The
 * token is the SHA-1 hash of user id, user name, time stamp and the shared key.
 */
public final class PreAuthorizer {

	/**
	 * Used both for URL encoding and for turning the token input into bytes.
	 */
	private static final String CHARSET = "UTF-8";

	private PreAuthorizer() {
	}

	/**
	 * Gives e.g. "preauth_uid=5&amp;preauth_user=admin&amp;preauth_time=1300000000000&amp;preauth_token=...".
	 * Without a key (null) no token is added.
	 * 
	 * @param userId the user's id
	 * @param userName the user's login name
	 * @param urlEncode whether the user values are URL-encoded
	 * @param timestamp the issue time in milliseconds
	 * @param key the key shared with the receiver
	 * @return the query string, without the leading "?"
	 */
	public static String getPreAuthQueryString(String userId, String userName, boolean urlEncode, long timestamp,
			String key) {
		StringBuilder queryString = new StringBuilder();
		queryString.append("preauth_uid=").append(encode(userId, urlEncode));
		queryString.append("&preauth_user=").append(encode(userName, urlEncode));
		queryString.append("&preauth_time=").append(timestamp);
		if (key != null) {
			// The token hashes the raw values, not the encoded ones, for example
			// "5:admin:1300000000000:" followed by the key. A receiver must therefore hash the
			// decoded values.
			queryString.append("&preauth_token=").append(getToken(userId, userName, timestamp, key));
		}
		return queryString.toString();
	}

	private static String getToken(String userId, String userName, long timestamp, String key) {
		try {
			return SecurityUtil.hashString((userId + ":" + userName + ":" + timestamp + ":" + key).getBytes(CHARSET),
					"SHA-1");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException("SHA-1 is not available", e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(CHARSET + " is not available", e);
		}
	}

	private static String encode(String value, boolean urlEncode) {
		// A null value is appended as the text "null", and the token input then contains "null" as
		// well.
		if (value == null || !urlEncode) {
			return value;
		}
		try {
			return URLEncoder.encode(value, CHARSET);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(CHARSET + " is not available", e);
		}
	}
}
