package com.bellator.identity.common.data;

import java.io.Serializable;
import java.net.InetAddress;

/**
 * Configuration of the appliance: network settings, name and time services, API client address
 * lists, the login banner and facts about the platform it runs on. Lists of servers and
 * addresses are comma separated strings.
 */
public interface ApplianceConfiguration extends Serializable {

	public String getHostName();

	public void setHostName(String hostName);

	public String getFqdn();

	public void setFqdn(String fqdn);

	/**
	 * Held as text, like the other network settings.
	 */
	public String getIpAddress();

	public void setIpAddress(String ipAddress);

	public String getNetworkMask();

	public void setNetworkMask(String networkMask);

	public String getDefaultGateway();

	public void setDefaultGateway(String defaultGateway);

	/**
	 * A comma separated list, like the NTP servers and the API client addresses.
	 */
	public String getDnsServers();

	public void setDnsServers(String dnsServers);

	public String getDomainSearchOrder();

	public void setDomainSearchOrder(String domainSearchOrder);

	public String getTimeZone();

	public void setTimeZone(String timeZone);

	public boolean isNtpEnabled();

	public void setNtpEnabled(boolean ntpEnabled);

	public String getNtpServers();

	public void setNtpServers(String ntpServers);

	/**
	 * @return true when the platform lets the appliance run its own NTP client
	 */
	public boolean isNtpSupported();

	/**
	 * Comma separated client addresses.
	 */
	public String getApiClientAddresses();

	public void setApiClientAddresses(String apiClientAddresses);

	public String getAuthApiClientWhitelistAddresses();

	public void setAuthApiClientWhitelistAddresses(String addresses);

	public String getAuthApiClientBlacklistAddresses();

	public void setAuthApiClientBlacklistAddresses(String addresses);

	/**
	 * The banner and the platform facts below have no setters in this interface.
	 */
	public boolean isLoginBannerTextEnabled();

	public String getLoginBannerText();

	/**
	 * @return address of the database server
	 */
	public InetAddress getDatabaseIpAddress();

	/**
	 * @return true when the appliance runs in a cloud
	 */
	public boolean isCloud();

	/**
	 * @return true when usage of the appliance is metered by its platform
	 */
	public boolean isMetered();

	/**
	 * @return name of the platform the appliance runs on
	 */
	public String getPlatform();

	public boolean isFullStoryActive();

	/**
	 * @return name of the custom inspector tab, null when none
	 */
	public String getMentokTabName();
}
