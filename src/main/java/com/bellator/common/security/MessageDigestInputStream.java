package com.bellator.common.security;

import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Input stream that computes a digest of all bytes read through it.
 */
public class MessageDigestInputStream extends DigestInputStream {

	/**
	 * @param algorithm digest algorithm name, e.g. SHA-1
	 * @param in the stream to read
	 */
	public MessageDigestInputStream(String algorithm, InputStream in) throws NoSuchAlgorithmException {
		// Only bytes read through this stream are digested; skipped bytes are not.
		super(in, MessageDigest.getInstance(algorithm));
	}

	/**
	 * Completes the digest of the bytes read so far and resets it.
	 */
	public byte[] getDigest() {
		// digest() resets, so a second call with no reads in between returns the digest of no
		// data.
		return getMessageDigest().digest();
	}
}
