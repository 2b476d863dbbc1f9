package com.bellator.identity.imanager.backend.util;

/**
 * Constants shared with the client identity driver (CID) and the gateways.
 */
public final class CidConstants {

	/** Algorithm of the signatures gateways put on their station id. */
	private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

	private CidConstants() {
	}

	/**
	 * @return the {@link java.security.Signature} algorithm of gateway signatures
	 */
	public static String getSignatureAlgorithm() {
		// The gateways sign with this algorithm. Changing it here alone makes their signatures
		// fail to verify.
		return SIGNATURE_ALGORITHM;
	}
}
