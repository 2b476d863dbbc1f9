package com.bellator.identity.common.data;

import java.net.InetAddress;
import java.util.Objects;

/**
 * Bean implementation of {@link Interface}.
 */
public class DefaultInterface extends AbstractDataObject implements Interface {

	private static final long serialVersionUID = 1L;

	private String name = null;

	private InetAddress ipAddress = null;

	private String dnsName = null;

	public DefaultInterface() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public InetAddress getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(InetAddress ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getDnsName() {
		return dnsName;
	}

	public void setDnsName(String dnsName) {
		this.dnsName = dnsName;
	}

	/**
	 * Copies the values of obj, except its id.
	 */
	@Override
	public void setLocalValues(DataObject obj, boolean clone) {
		super.setLocalValues(obj, clone);
		if (obj instanceof Interface && obj != this) {
			Interface other = (Interface) obj;
			this.name = other.getName();
			this.ipAddress = other.getIpAddress();
			this.dnsName = other.getDnsName();
		}
	}

	/**
	 * Equal when name, address and DNS name are: interfaces are values of their node (the
	 * elements of its interface set), which Hibernate compares with its snapshot at each flush.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof DefaultInterface)) {
			return false;
		}
		DefaultInterface other = (DefaultInterface) obj;
		return Objects.equals(name, other.name) && Objects.equals(ipAddress, other.ipAddress)
				&& Objects.equals(dnsName, other.dnsName);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(name);
	}

	public String toString() {
		return "DefaultInterface[id=" + getId() + ", name=" + name + ", ipAddress="
				+ (ipAddress != null ? ipAddress.getHostAddress() : null) + "]";
	}
}
