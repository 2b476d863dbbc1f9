package com.bellator.identity.imanager.backend.util;

import com.bellator.common.security.CertUtil;
import com.bellator.identity.common.data.Portal;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

/**
 * Builds the parts of the activation certificate handed to gateways and drivers: the SOAP URL of
 * this manager, the station id, and the manager's activation certificate in PEM form.
 */
public class ActivationCertificateUtil {

	private static final String ADDRESS_TOKEN = "ADDRESS_TO_REPLACE";

	/** Address used when the manager's own gateway is activated. */
	private static final String LOCAL_ADDRESS = "127.0.0.1";

	/** SOAP URL of this manager with ADDRESS_TO_REPLACE standing for its host name. */
	private String soapUrlTemplate;

	/**
	 * @param portal the portal, whose invite URL gives the manager's host; null for the manager's
	 *        own gateway, which uses the local address
	 * @return the SOAP URL gateways use to reach this manager
	 */
	public String getSoapUrl(Portal portal) {
		if (soapUrlTemplate == null) {
			throw new IllegalStateException("No SOAP URL template set");
		}
		String address = LOCAL_ADDRESS;
		if (portal != null) {
			try {
				address = new URL(portal.getInviteUrl()).getHost();
			} catch (MalformedURLException e) {
				throw new IllegalStateException("Invalid invite URL: " + portal.getInviteUrl(), e);
			}
		}
		return soapUrlTemplate.replace(ADDRESS_TOKEN, address);
	}

	/**
	 * @return the station id line of the certificate
	 */
	public String getSidString(int sid) {
		return Integer.toString(sid);
	}

	/**
	 * @return the portal's activation certificate in PEM form
	 * @throws IllegalStateException if the portal is not activated
	 */
	public String getCertificate(Portal portal) {
		X509Certificate certificate = portal.getActivationCertificate();
		if (certificate == null) {
			throw new IllegalStateException("Manager not activated");
		}
		try {
			return CertUtil.encodeCertificate(certificate);
		} catch (CertificateEncodingException e) {
			throw new IllegalStateException("Cannot encode activation certificate", e);
		}
	}

	/**
	 * @return the certificate drivers use to trust this manager, in PEM form
	 */
	public String getCertificateForDriver(Portal portal) {
		return getCertificate(portal);
	}

	public void setSoapUrlTemplate(String soapUrlTemplate) {
		this.soapUrlTemplate = soapUrlTemplate;
	}
}
