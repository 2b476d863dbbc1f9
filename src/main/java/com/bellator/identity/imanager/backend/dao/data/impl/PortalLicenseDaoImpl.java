package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.common.security.SecurityUtil;
import com.bellator.identity.common.data.License;
import com.bellator.identity.common.data.LicenseConcurrencyStatus;
import com.bellator.identity.common.data.LicenseRequestInfo;
import com.bellator.identity.common.data.Portal;
import com.bellator.identity.imanager.backend.dao.data.LicenseDao;
import com.bellator.identity.imanager.backend.dao.data.PortalDao;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Vector;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.X509Name;
import org.bouncycastle.jce.PKCS10CertificationRequest;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.dao.InvalidDataAccessApiUsageException;
import org.springframework.util.StringUtils;

/**
 * The license, kept on the portal: its license string and activation fields.
 * <p>
 * The product's license format and signing key are not part of this program, so no license string
 * can be verified and none is ever in force. With no license string stored there is no license;
 * a stored one is refused as invalid, and so is every license given to install: the error has an
 * IllegalArgumentException as root cause, which the console takes for an invalid license.
 * <p>
 * License requests are made for real: a new RSA key pair, whose private key the portal keeps as
 * its activation key, and the PKCS#10 request it signs, with the contact details as subject, kept
 * as the portal's activation request.
 */
public class PortalLicenseDaoImpl implements LicenseDao {

	private PortalDao portalDao;

	/**
	 * @return the DER encoding of the request, Base64 encoded
	 */
	public String generateLicenseRequest(LicenseRequestInfo licenseRequestInfo) throws DataAccessException {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			// SecurityUtil.SECURE_RANDOM seeds the 2048-bit key.
			generator.initialize(2048, SecurityUtil.SECURE_RANDOM);
			KeyPair keys = generator.generateKeyPair();
			Portal portal = portalDao.getPortal();
			// Every request makes a new key pair, replacing the stored activation key and request.
			// A request made earlier no longer matches the stored key.
			portal.setActivationKey(keys.getPrivate());
			// null provider: the Java runtime's signature
			portal.setActivationRequest(new PKCS10CertificationRequest("SHA256withRSA", subject(licenseRequestInfo),
					keys.getPublic(), null, keys.getPrivate(), null));
			// The key and request are stored before the request is returned.
			portalDao.save(portal);
			return encode(portal.getActivationRequest());
		} catch (GeneralSecurityException e) {
			throw new DataAccessResourceFailureException("Cannot make the license request", e);
		}
	}

	/**
	 * The contact details as they are read back (LicenseRequestInfo.initFromSubject).
	 */
	private static X509Name subject(LicenseRequestInfo info) {
		Vector<ASN1ObjectIdentifier> oids = new Vector<ASN1ObjectIdentifier>();
		Vector<String> values = new Vector<String>();
		// fields and texts run in parallel and must keep the same order. Blank texts are left out,
		// so all blank gives an empty subject.
		ASN1ObjectIdentifier[] fields = { X509Name.CN, X509Name.EmailAddress, X509Name.TELEPHONE_NUMBER, X509Name.O };
		String[] texts = { info.getContactName(), info.getContactEmail(), info.getContactPhoneNumber(),
				info.getOrganization() };
		for (int i = 0; i < fields.length; i++) {
			if (StringUtils.hasText(texts[i])) {
				oids.add(fields[i]);
				values.add(texts[i]);
			}
		}
		return new X509Name(oids, values);
	}

	private static String encode(PKCS10CertificationRequest request) {
		// null when no request has been made.
		return request == null ? null : Base64.getEncoder().encodeToString(request.getEncoded());
	}

	public String getLicenseRequest() throws DataAccessException {
		return encode(portalDao.getPortal().getActivationRequest());
	}

	public boolean hasLicenseBeenRequested() throws DataAccessException {
		return portalDao.getPortal().getActivationRequest() != null;
	}

	/**
	 * @return null when no license string is stored; a stored one cannot be verified and is
	 *         refused as invalid
	 */
	public License getLicense() throws DataAccessException {
		// A null, empty or whitespace-only license string counts as none.
		if (!StringUtils.hasText(portalDao.getPortal().getLicenseString())) {
			return null;
		}
		throw unverifiable();
	}

	/**
	 * @return true: no license is in force
	 */
	public boolean hasLicenseExpired() throws DataAccessException {
		return true;
	}

	/**
	 * Refuses the license, with or without validation asked for (no caller asks for none): it
	 * cannot be verified, and nothing is stored.
	 */
	public void updateLicense(String license, boolean validate, boolean auditChange) throws DataAccessException {
		throw unverifiable();
	}

	private static DataAccessException unverifiable() {
		// The IllegalArgumentException cause is what the console reads as an invalid license.
		return new InvalidDataAccessApiUsageException("License not accepted", new IllegalArgumentException(
				"No license can be verified: the license format and signing key are not available"));
	}

	/**
	 * @return no usage and no violations: with no license in force there is no concurrent user
	 *         limit
	 */
	public LicenseConcurrencyStatus getLicenseConcurrencyStatus() throws DataAccessException {
		// A new status holds no usage and no violations.
		return new LicenseConcurrencyStatus();
	}

	public void setPortalDao(PortalDao portalDao) {
		this.portalDao = portalDao;
	}
}
