package com.bellator.identity.common.data;

import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;

/**
 * What is done with a machine that fails a health level: quarantine it (it may reach only the
 * allowable addresses), show the user a message and/or redirect the user's browser to a web page.
 * The shown/quarantined flags tell which of these the configuration uses; the values of the
 * unused ones are dropped when the configuration is saved.
 */
public class RemediationHealthCheckComponent implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	private boolean quarantined = false;

	private Collection<String> allowableIpAddresses = null;

	private boolean userMessageShown = false;

	private String userMessage = null;

	private boolean userMessagePopupEnabled = false;

	private boolean webPageShown = false;

	private URL redirectionUrl = null;

	private boolean automaticUrlRedirectionEnabled = false;

	/**
	 * Default constructor
	 */
	public RemediationHealthCheckComponent() {
		super();
	}

	public boolean isQuarantined() {
		return quarantined;
	}

	public void setQuarantined(boolean quarantined) {
		this.quarantined = quarantined;
	}

	/**
	 * @return the addresses a quarantined machine may still reach
	 */
	public Collection<String> getAllowableIpAddresses() {
		return allowableIpAddresses;
	}

	public void setAllowableIpAddresses(Collection<String> allowableIpAddresses) {
		this.allowableIpAddresses = allowableIpAddresses;
	}

	public boolean isUserMessageShown() {
		return userMessageShown;
	}

	public void setUserMessageShown(boolean userMessageShown) {
		this.userMessageShown = userMessageShown;
	}

	public String getUserMessage() {
		return userMessage;
	}

	public void setUserMessage(String userMessage) {
		this.userMessage = userMessage;
	}

	/**
	 * @return true to show the user message in a popup
	 */
	public boolean isUserMessagePopupEnabled() {
		return userMessagePopupEnabled;
	}

	public void setUserMessagePopupEnabled(boolean userMessagePopupEnabled) {
		this.userMessagePopupEnabled = userMessagePopupEnabled;
	}

	public boolean isWebPageShown() {
		return webPageShown;
	}

	public void setWebPageShown(boolean webPageShown) {
		this.webPageShown = webPageShown;
	}

	public URL getRedirectionUrl() {
		return redirectionUrl;
	}

	public void setRedirectionUrl(URL redirectionUrl) {
		this.redirectionUrl = redirectionUrl;
	}

	/**
	 * @return true to redirect the user's browser to the redirection URL without asking
	 */
	public boolean isAutomaticUrlRedirectionEnabled() {
		return automaticUrlRedirectionEnabled;
	}

	public void setAutomaticUrlRedirectionEnabled(boolean automaticUrlRedirectionEnabled) {
		this.automaticUrlRedirectionEnabled = automaticUrlRedirectionEnabled;
	}

	/**
	 * @return a copy with its own list of allowable addresses
	 */
	public Object clone() {
		try {
			RemediationHealthCheckComponent copy = (RemediationHealthCheckComponent) super.clone();
			if (allowableIpAddresses != null) {
				copy.allowableIpAddresses = new ArrayList<String>(allowableIpAddresses);
			}
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	public String toString() {
		return "RemediationHealthCheckComponent[quarantined=" + quarantined + ", allowableIpAddresses="
				+ allowableIpAddresses + ", userMessageShown=" + userMessageShown + ", webPageShown=" + webPageShown
				+ ", redirectionUrl=" + redirectionUrl + "]";
	}
}
