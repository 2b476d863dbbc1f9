package com.bellator.identity.common.data;

/**
 * Bean implementation of {@link HealthProductDefinition}. Definitions are equal when vendor, name
 * and version are equal.
 */
public class DefaultHealthProductDefinition implements HealthProductDefinition {

	private static final long serialVersionUID = 1L;

	private String vendor = null;

	private String name = null;

	private String version = null;

	public DefaultHealthProductDefinition() {
		super();
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof HealthProductDefinition)) {
			return false;
		}
		HealthProductDefinition other = (HealthProductDefinition) obj;
		return same(vendor, other.getVendor()) && same(name, other.getName()) && same(version, other.getVersion());
	}

	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	public int hashCode() {
		int hash = vendor != null ? vendor.hashCode() : 0;
		hash = 31 * hash + (name != null ? name.hashCode() : 0);
		return 31 * hash + (version != null ? version.hashCode() : 0);
	}

	public String toString() {
		return "DefaultHealthProductDefinition[vendor=" + vendor + ", name=" + name + ", version=" + version + "]";
	}
}
