package com.bellator.common.util;

/**
 * Interpretation of the result code a gateway reports for an audited
 * connection.
 * <p>
 * The code is a bit set: {@link #RESULT_CONNECTION_ENABLED} is set when the
 * gateway let the connection through (so realm and health of the record are
 * meaningful) and {@link #RESULT_IDENTITY_VALID} when the connection was tied
 * to an authenticated identity (so user and session ids are meaningful).
 */
public final class IdentityUtil {

	/** Bit set in the result of a connection the gateway let through. */
	private static final int RESULT_CONNECTION_ENABLED = 0x01;

	/** Bit set in the result of a connection tied to an authenticated identity. */
	private static final int RESULT_IDENTITY_VALID = 0x02;

	private IdentityUtil() {
	}

	/**
	 * @return true if the gateway let the connection through
	 */
	public static boolean isConnectionEnabled(int result) {
		// Bits are tested independently, e.g. result 3 has both set and result 0 neither.
		return (result & RESULT_CONNECTION_ENABLED) != 0;
	}

	/**
	 * @return true if the connection was tied to an authenticated identity
	 */
	public static boolean isValidIdentity(int result) {
		// Does not look at the connection bit: 0x02 alone gives true here while
		// isConnectionEnabled gives false.
		return (result & RESULT_IDENTITY_VALID) != 0;
	}
}
