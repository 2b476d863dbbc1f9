/*
 * Carries a collector's reply to its activation: the collector's version string and two flags
 * telling which kinds of data it collects.
 */
package com.bellator.identity.common.data;

import java.io.Serializable;

/**
 * Answer of a collector to its activation: its software version and which data it collects.
 */
public class CollectorRegistrationResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String version = null;

	/**
	 * Both collection flags start as false, so a response built with the default constructor
	 * reports that nothing is collected until a setter runs.
	 */
	private boolean collectCidData = false;

	private boolean collectNetData = false;

	/**
	 * Default constructor
	 */
	public CollectorRegistrationResponse() {
		super();
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public boolean isCollectCidData() {
		return collectCidData;
	}

	public void setCollectCidData(boolean collectCidData) {
		this.collectCidData = collectCidData;
	}

	public boolean isCollectNetData() {
		return collectNetData;
	}

	public void setCollectNetData(boolean collectNetData) {
		this.collectNetData = collectNetData;
	}
}
