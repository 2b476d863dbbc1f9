package com.bellator.common.security;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;

/**
 * Conversion of X.509 certificates to and from PEM text.
 */
public final class CertUtil {

	private static final String BEGIN_CERTIFICATE = "-----BEGIN CERTIFICATE-----";
	private static final String END_CERTIFICATE = "-----END CERTIFICATE-----";

	private CertUtil() {
	}

	/**
	 * @param pem a certificate in PEM (or DER Base64) form
	 * @return the certificate
	 * @throws CertificateException if the text holds no valid certificate
	 */
	public static X509Certificate decodeCertificate(String pem) throws CertificateException {
		byte[] der;
		try {
			// Tags and white space are dropped first, so both PEM text and bare Base64 are
			// accepted.
			der = Base64.getDecoder().decode(SecurityUtil.pemUnformat(pem));
		} catch (IllegalArgumentException e) {
			// Bad Base64 is reported as a CertificateException, so callers handle one checked
			// type.
			throw new CertificateException("Certificate is not Base64 encoded", e);
		}
		// An X.509 factory yields X509Certificate, so the cast holds.
		return (X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(der));
	}

	/**
	 * @return the certificate in PEM form
	 * @throws CertificateEncodingException if the certificate cannot be encoded
	 */
	public static String encodeCertificate(X509Certificate certificate) throws CertificateEncodingException {
		// The DER bytes are Base64 encoded and wrapped in lines of 64 characters between the
		// certificate tags.
		return SecurityUtil.pemFormat(Base64.getEncoder().encodeToString(certificate.getEncoded()), BEGIN_CERTIFICATE,
				END_CERTIFICATE);
	}
}
