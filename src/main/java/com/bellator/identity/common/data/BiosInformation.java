/*
 * Holds the vendor and version strings of a machine's BIOS as a serializable bean; both start as
 * null and change only through their setters.
 */
package com.bellator.identity.common.data;

import java.io.Serializable;

/**
 * BIOS of a machine's hardware inventory.
 */
public class BiosInformation implements Serializable {

	private static final long serialVersionUID = 1L;

	private String vendor = null;

	private String version = null;

	/**
	 * Default constructor
	 */
	public BiosInformation() {
		super();
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
