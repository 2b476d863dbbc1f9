package com.bellator.identity.imanager.backend.util;

import com.bellator.common.security.CertUtil;
import com.bellator.identity.common.ServiceException;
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
	 * @throws ServiceException (1004) if the portal's invite URL is not a URL
	 */
	public String getSoapUrl(Portal portal) throws ServiceException {
		// A missing template is a configuration error. It is raised even for a null portal, before
		// the invite URL is read.
		if (soapUrlTemplate == null) {
			throw new IllegalStateException("No SOAP URL template set");
		}
		String address = LOCAL_ADDRESS;
		if (portal != null) {
			try {
				// Only the host of the invite URL is used. Its scheme, port and path are dropped.
				address = new URL(portal.getInviteUrl()).getHost();
			} catch (MalformedURLException e) {
				throw new ServiceException(1004, "Invalid invite URL: " + portal.getInviteUrl());
			}
		}
		// Every occurrence of the token is replaced. A template without the token comes back
		// unchanged.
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
	 * @throws ServiceException (1004) if the portal is not activated
	 */
	public String getCertificate(Portal portal) throws ServiceException {
		// Unlike getSoapUrl, this method needs a non-null portal.
		X509Certificate certificate = portal.getActivationCertificate();
		if (certificate == null) {
			throw new ServiceException(1004, "Manager not activated");
		}
		try {
			return CertUtil.encodeCertificate(certificate);
		} catch (CertificateEncodingException e) {
			// A certificate that cannot be encoded raises an unchecked error, not a
			// ServiceException.
			throw new IllegalStateException("Cannot encode activation certificate", e);
		}
	}

	/**
	 * @return the certificate drivers use to trust this manager, in PEM form
	 */
	public String getCertificateForDriver(Portal portal) throws ServiceException {
		// Same certificate as the one handed to gateways. It throws the same ServiceException when
		// the portal is not activated.
		return getCertificate(portal);
	}

	public void setSoapUrlTemplate(String soapUrlTemplate) {
		this.soapUrlTemplate = soapUrlTemplate;
	}
}
