package com.bellator.common.security;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;

import org.apache.commons.codec.binary.Hex;

/**
 * Hashing, signature and PEM text helpers.
 */
public final class SecurityUtil {

	/** Shared source of secure random numbers. */
	public static final SecureRandom SECURE_RANDOM = new SecureRandom();

	/** Characters per line in PEM bodies. */
	private static final int PEM_LINE_LENGTH = 64;

	private SecurityUtil() {
	}

	/**
	 * @return the digest of the data with the named algorithm
	 */
	public static byte[] hash(byte[] data, String algorithm) throws NoSuchAlgorithmException {
		// A new MessageDigest is made per call, since an instance holds state between calls.
		return MessageDigest.getInstance(algorithm).digest(data);
	}

	/**
	 * @return the digest of the data with the named algorithm, as lower case
	 *         hex digits
	 */
	public static String hashString(byte[] data, String algorithm) throws NoSuchAlgorithmException {
		return Hex.encodeHexString(hash(data, algorithm));
	}

	/**
	 * @return true if the signature is the named algorithm's signature of the
	 *         data made with the private key belonging to the public key
	 */
	public static boolean verifySignature(byte[] data, byte[] signature, PublicKey publicKey, String algorithm)
			throws NoSuchAlgorithmException, InvalidKeyException, SignatureException {
		Signature verifier = Signature.getInstance(algorithm);
		verifier.initVerify(publicKey);
		verifier.update(data);
		// False means a well-formed signature that does not match. A malformed signature throws
		// SignatureException instead.
		return verifier.verify(signature);
	}

	/**
	 * Wraps Base64 text in PEM form: the start tag, the text in lines of 64
	 * characters, the end tag.
	 */
	public static String pemFormat(String base64, String startTag, String endTag) {
		// White space is removed first, so already wrapped input is rewrapped. For example, a 100
		// character body gives lines of 64 and 36.
		String body = base64.replaceAll("\\s", "");
		StringBuilder pem = new StringBuilder(startTag).append('\n');
		for (int i = 0; i < body.length(); i += PEM_LINE_LENGTH) {
			pem.append(body, i, Math.min(body.length(), i + PEM_LINE_LENGTH)).append('\n');
		}
		// An empty body gives only the two tags. The result always ends with a line break.
		return pem.append(endTag).append('\n').toString();
	}

	/**
	 * Reverses {@link #pemFormat}: drops the <code>-----BEGIN ...-----</code>
	 * and <code>-----END ...-----</code> tags and all white space, leaving the
	 * Base64 body.
	 */
	public static String pemUnformat(String pem) {
		if (pem == null) {
			return null;
		}
		// A tag label may not contain '-'. Text outside the tags stays in the result.
		return pem.replaceAll("-----(BEGIN|END)[^-]*-----", "").replaceAll("\\s", "");
	}
}
