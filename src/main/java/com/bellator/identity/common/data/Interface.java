package com.bellator.identity.common.data;

import java.net.InetAddress;

/**
 * A network interface of a machine or appliance: its name, address and DNS name.
 */
public interface Interface extends DataObject {

	public String getName();

	public void setName(String name);

	public InetAddress getIpAddress();

	public void setIpAddress(InetAddress ipAddress);

	/**
	 * Held apart from the address; nothing here resolves one from the other.
	 */
	public String getDnsName();

	public void setDnsName(String dnsName);
}
