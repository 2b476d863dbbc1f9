package com.bellator.identity.imanager.ui.web.security.test;

import com.bellator.identity.imanager.ui.web.security.PreAuthorizer;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * Tests of {@link PreAuthorizer}: the query string layout, the SHA-1 token and the URL encoding.
 */
public class PreAuthorizerTest extends TestCase {

	/**
	 * A fixed time keeps the expected query and token the same on every run.
	 */
	private static final long TIME = 1300000000000L;

	public static Test suite() {
		return new TestSuite(PreAuthorizerTest.class);
	}

	/** The token is the SHA-1 hex of "id:name:time:key", appended after the plain values. */
	public void testTokenIsSha1OfValuesAndKey() throws Exception {
		String query = PreAuthorizer.getPreAuthQueryString("5", "admin", true, TIME, "secret");

		assertEquals("preauth_uid=5&preauth_user=admin&preauth_time=" + TIME + "&preauth_token="
				+ sha1("5:admin:" + TIME + ":secret"), query);
	}

	/** Each signed value takes part in the token, so changing one changes it. */
	public void testTokenChangesWithEachSignedValue() {
		String token = token(PreAuthorizer.getPreAuthQueryString("5", "admin", false, TIME, "secret"));

		assertFalse(token.equals(token(PreAuthorizer.getPreAuthQueryString("6", "admin", false, TIME, "secret"))));
		assertFalse(token.equals(token(PreAuthorizer.getPreAuthQueryString("5", "root", false, TIME, "secret"))));
		// One millisecond of difference is enough to change the token.
		assertFalse(token.equals(token(PreAuthorizer.getPreAuthQueryString("5", "admin", false, TIME + 1, "secret"))));
		assertFalse(token.equals(token(PreAuthorizer.getPreAuthQueryString("5", "admin", false, TIME, "other"))));
	}

	/** Without a key no token is given, so the receiver cannot accept the request. */
	public void testNoKeyGivesNoToken() {
		assertEquals("preauth_uid=5&preauth_user=admin&preauth_time=" + TIME,
				PreAuthorizer.getPreAuthQueryString("5", "admin", true, TIME, null));
	}

	/** With urlEncode the values are URL-encoded, but the token is made over the raw values. */
	public void testUrlEncodeEncodesValuesButSignsRawOnes() throws Exception {
		String query = PreAuthorizer.getPreAuthQueryString("a/1", "j doe&x=1", true, TIME, "k");

		assertTrue(query, query.startsWith("preauth_uid=a%2F1&preauth_user=j+doe%26x%3D1&"));
		assertEquals(sha1("a/1:j doe&x=1:" + TIME + ":k"), token(query));
	}

	/** Without urlEncode the values go in unchanged. */
	public void testNoUrlEncodeKeepsValues() {
		String query = PreAuthorizer.getPreAuthQueryString("a/1", "j doe", false, TIME, null);

		assertEquals("preauth_uid=a/1&preauth_user=j doe&preauth_time=" + TIME, query);
	}

	private static String token(String query) {
		// A missing token gives -1 and fails here; 0 would mean no values before it.
		int at = query.indexOf("&preauth_token=");
		assertTrue(query, at > 0);
		return query.substring(at + "&preauth_token=".length());
	}

	private static String sha1(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
		// %040x pads with leading zeros to the 40 hex digits of a 20-byte digest; signum 1 keeps a
		// high first byte from reading as negative.
		return String.format("%040x", new BigInteger(1, digest));
	}
}
