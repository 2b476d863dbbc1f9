package com.bellator.identity.common.data;

import java.io.Serializable;

/**
 * How a trusted network enforces one IP protocol: whether inbound traffic of the protocol is
 * allowed and whether it is logged. The id is the IP protocol number.
 */
public class EnforcedProtocol implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id = 0;

	private String name = null;

	private boolean allowed = false;

	private boolean loggingOn = false;

	/**
	 * Default constructor
	 */
	public EnforcedProtocol() {
		super();
	}

	/**
	 * @return the IP protocol number (for example 6 for TCP)
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isAllowed() {
		return allowed;
	}

	public void setAllowed(boolean allowed) {
		this.allowed = allowed;
	}

	public boolean isLoggingOn() {
		return loggingOn;
	}

	public void setLoggingOn(boolean loggingOn) {
		this.loggingOn = loggingOn;
	}

	/**
	 * Equal when both stand for the same protocol number.
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// instanceof is false for null and true for subclasses.
		if (!(obj instanceof EnforcedProtocol)) {
			return false;
		}
		// Only the id counts. Name, allowed and loggingOn are ignored, so two entries for the same
		// protocol number collide in a set or map.
		return id == ((EnforcedProtocol) obj).getId();
	}

	public int hashCode() {
		// Matches equals, which compares only the id. For example TCP hashes to 6.
		return id;
	}

	public String toString() {
		return "EnforcedProtocol[id=" + id + ", name=" + name + ", allowed=" + allowed + ", loggingOn=" + loggingOn + "]";
	}
}
