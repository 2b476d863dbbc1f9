/*
 * Holds the appliance's network, time, API access and login banner settings as a plain bean. Each
 * field has its own accessor pair with no checks or conversions, and nothing links one field to
 * another, so any combination of values, nulls included, can be stored.
 */
package com.bellator.identity.common.data;

import java.net.InetAddress;

/**
 * Bean implementation of {@link ApplianceConfiguration}.
 */
public class DefaultApplianceConfiguration implements ApplianceConfiguration {

	private static final long serialVersionUID = 1L;

	/**
	 * hostName and fqdn are separate fields; neither is derived from the other, so callers set
	 * both.
	 */
	private String hostName = null;

	private String fqdn = null;

	private String ipAddress = null;

	private String networkMask = null;

	private String defaultGateway = null;

	/**
	 * Like the NTP servers and the API client address fields, this keeps what may be several
	 * entries in one string; splitting it is left to the code that reads it.
	 */
	private String dnsServers = null;

	private String domainSearchOrder = null;

	private String timeZone = null;

	/**
	 * Starts false and is kept apart from ntpSupported; no accessor here ties the two, so enabled
	 * can be true while supported is false.
	 */
	private boolean ntpEnabled = false;

	private String ntpServers = null;

	private boolean ntpSupported = false;

	private String apiClientAddresses = null;

	/**
	 * The allowed and denied address lists for the authentication API are separate fields; their
	 * setters take a parameter named addresses and store it as given.
	 */
	private String authApiClientWhitelistAddresses = null;

	private String authApiClientBlacklistAddresses = null;

	/**
	 * The flag and the text are independent: turning the banner off leaves the text stored, and
	 * setting the text does not turn it on.
	 */
	private boolean loginBannerTextEnabled = false;

	private String loginBannerText = null;

	/**
	 * Unlike ipAddress, which is kept as text, this is an InetAddress; it is null until set.
	 */
	private InetAddress databaseIpAddress = null;

	private boolean cloud = false;

	private boolean metered = false;

	private String platform = null;

	private boolean fullStoryActive = false;

	private String mentokTabName = null;

	public DefaultApplianceConfiguration() {
		super();
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getFqdn() {
		return fqdn;
	}

	public void setFqdn(String fqdn) {
		this.fqdn = fqdn;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getNetworkMask() {
		return networkMask;
	}

	public void setNetworkMask(String networkMask) {
		this.networkMask = networkMask;
	}

	public String getDefaultGateway() {
		return defaultGateway;
	}

	public void setDefaultGateway(String defaultGateway) {
		this.defaultGateway = defaultGateway;
	}

	public String getDnsServers() {
		return dnsServers;
	}

	public void setDnsServers(String dnsServers) {
		this.dnsServers = dnsServers;
	}

	public String getDomainSearchOrder() {
		return domainSearchOrder;
	}

	public void setDomainSearchOrder(String domainSearchOrder) {
		this.domainSearchOrder = domainSearchOrder;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	public boolean isNtpEnabled() {
		return ntpEnabled;
	}

	public void setNtpEnabled(boolean ntpEnabled) {
		this.ntpEnabled = ntpEnabled;
	}

	public String getNtpServers() {
		return ntpServers;
	}

	public void setNtpServers(String ntpServers) {
		this.ntpServers = ntpServers;
	}

	public boolean isNtpSupported() {
		return ntpSupported;
	}

	public void setNtpSupported(boolean ntpSupported) {
		this.ntpSupported = ntpSupported;
	}

	public String getApiClientAddresses() {
		return apiClientAddresses;
	}

	public void setApiClientAddresses(String apiClientAddresses) {
		this.apiClientAddresses = apiClientAddresses;
	}

	public String getAuthApiClientWhitelistAddresses() {
		return authApiClientWhitelistAddresses;
	}

	public void setAuthApiClientWhitelistAddresses(String addresses) {
		this.authApiClientWhitelistAddresses = addresses;
	}

	public String getAuthApiClientBlacklistAddresses() {
		return authApiClientBlacklistAddresses;
	}

	public void setAuthApiClientBlacklistAddresses(String addresses) {
		this.authApiClientBlacklistAddresses = addresses;
	}

	public boolean isLoginBannerTextEnabled() {
		return loginBannerTextEnabled;
	}

	public void setLoginBannerTextEnabled(boolean loginBannerTextEnabled) {
		this.loginBannerTextEnabled = loginBannerTextEnabled;
	}

	public String getLoginBannerText() {
		return loginBannerText;
	}

	public void setLoginBannerText(String loginBannerText) {
		this.loginBannerText = loginBannerText;
	}

	public InetAddress getDatabaseIpAddress() {
		return databaseIpAddress;
	}

	public void setDatabaseIpAddress(InetAddress databaseIpAddress) {
		this.databaseIpAddress = databaseIpAddress;
	}

	public boolean isCloud() {
		return cloud;
	}

	public void setCloud(boolean cloud) {
		this.cloud = cloud;
	}

	public boolean isMetered() {
		return metered;
	}

	public void setMetered(boolean metered) {
		this.metered = metered;
	}

	public String getPlatform() {
		return platform;
	}

	/**
	 * Stored as free text; nothing here limits it to known values.
	 */
	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public boolean isFullStoryActive() {
		return fullStoryActive;
	}

	public void setFullStoryActive(boolean fullStoryActive) {
		this.fullStoryActive = fullStoryActive;
	}

	public String getMentokTabName() {
		return mentokTabName;
	}

	public void setMentokTabName(String mentokTabName) {
		this.mentokTabName = mentokTabName;
	}
}
