package com.bellator.identity.common.data;

import java.io.Serializable;

/**
 * The operating system of a machine.
 */
public class OsInformation implements Serializable {

	private static final long serialVersionUID = 1L;

	private String description = null;

	private String buildVersion = null;


	public OsInformation() {
		// Both fields start null and stay null until set, so callers must expect a null
		// description or build version.
		super();
	}

	/**
	 * the name of the operating system as reported by the machine
	 */
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getBuildVersion() {
		return buildVersion;
	}

	public void setBuildVersion(String buildVersion) {
		this.buildVersion = buildVersion;
	}
}
