package com.bellator.common.security;

import java.io.IOException;
import java.security.Key;
import java.util.Base64;

/**
 * Encoding of keys as text.
 */
public final class KeyUtil {

	private KeyUtil() {
	}

	/**
	 * @param key a key, e.g. an activation key
	 * @return the key's encoded form (e.g. PKCS#8 for a private key), Base64 encoded
	 * @throws IOException if the key has no encoded form
	 */
	public static String encodeKey(Key key) throws IOException {
		byte[] keyBytes = key.getEncoded();
		// getEncoded returns null for a key with no encoding. This turns that case into an
		// IOException instead of a NullPointerException in the encoder.
		if (keyBytes == null) {
			throw new IOException("Key " + key.getAlgorithm() + " has no encoded form");
		}
		return Base64.getEncoder().encodeToString(keyBytes);
	}
}
