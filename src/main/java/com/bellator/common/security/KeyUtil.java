package com.bellator.common.security;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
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
	 * @throws IOException if the key has no encoded form or the encoding stream fails
	 */
	public static String encodeKey(Key key) throws IOException {
		byte[] keyBytes = key.getEncoded();
		if (keyBytes == null) {
			throw new IOException("Key " + key.getAlgorithm() + " has no encoded form");
		}
		ByteArrayOutputStream encoded = new ByteArrayOutputStream();
		try (OutputStream out = Base64.getEncoder().wrap(encoded)) {
			out.write(keyBytes);
		}
		return new String(encoded.toByteArray(), StandardCharsets.US_ASCII);
	}
}
