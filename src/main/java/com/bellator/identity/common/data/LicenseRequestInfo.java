package com.bellator.identity.common.data;

import java.io.Serializable;
import java.util.Vector;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.X509Name;

/**
 * The contact details sent with a license request. In a certificate request subject they are held
 * as the common name (CN), e-mail address (E), telephone number and organization (O).
 */
public class LicenseRequestInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String contactName = null;

	private String contactEmail = null;

	private String contactPhoneNumber = null;

	private String organization = null;

	public LicenseRequestInfo() {
		super();
	}

	/**
	 * Fills the contact details from the subject of a certificate request. Attributes the
	 * subject does not hold leave the matching value unchanged.
	 */
	public void initFromSubject(X509Name subject) {
		// A null subject changes nothing, just as an attribute the subject lacks changes nothing.
		if (subject == null) {
			return;
		}
		// Each value falls back to its current one, so calling again with a sparser subject keeps
		// what an earlier call or a setter set.
		contactName = valueOf(subject, X509Name.CN, contactName);
		contactEmail = valueOf(subject, X509Name.EmailAddress, contactEmail);
		contactPhoneNumber = valueOf(subject, X509Name.TELEPHONE_NUMBER, contactPhoneNumber);
		organization = valueOf(subject, X509Name.O, organization);
	}

	private static String valueOf(X509Name subject, ASN1ObjectIdentifier oid, String current) {
		Vector values = subject.getValues(oid);
		// No values, an empty list or a null first value all keep the current one; a value is
		// never cleared to null here.
		if (values == null || values.isEmpty() || values.get(0) == null) {
			return current;
		}
		// Only the first value counts, taken as its toString(): a subject with two CN entries
		// yields the first.
		return values.get(0).toString();
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactEmail() {
		return contactEmail;
	}

	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}

	public String getContactPhoneNumber() {
		return contactPhoneNumber;
	}

	public void setContactPhoneNumber(String contactPhoneNumber) {
		this.contactPhoneNumber = contactPhoneNumber;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}
}
