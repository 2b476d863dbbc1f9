/*
 * Describes a product by vendor, name and version, with equality and hash built from those three
 * fields alone. Any HealthProductDefinition with the same values counts as equal.
 */
package com.bellator.identity.common.data;

import java.util.Objects;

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
		// Compares against any implementation through its getters; a null field matches only null.
		return Objects.equals(vendor, other.getVendor()) && Objects.equals(name, other.getName())
				&& Objects.equals(version, other.getVersion());
	}

	public int hashCode() {
		// Uses the same three fields as equals, so equal objects hash alike; changing a field
		// while the object sits in a hash set misplaces it.
		return Objects.hash(vendor, name, version);
	}

	public String toString() {
		return "DefaultHealthProductDefinition[vendor=" + vendor + ", name=" + name + ", version=" + version + "]";
	}
}
