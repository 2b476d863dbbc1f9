/*
 * Reports the appliance version and whether updates or a policy are available, as a plain bean
 * whose flags start false until set.
 */
package com.bellator.identity.common.data;

/**
 * Bean implementation of {@link ApplianceInformation}.
 */
public class DefaultApplianceInformation implements ApplianceInformation {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as text and not parsed or compared here; null until a caller sets it.
	 */
	private String version = null;

	private boolean updatesAvailable = false;

	private boolean policyAvailable = false;

	public DefaultApplianceInformation() {
		super();
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public boolean isUpdatesAvailable() {
		return updatesAvailable;
	}

	public void setUpdatesAvailable(boolean updatesAvailable) {
		this.updatesAvailable = updatesAvailable;
	}

	public boolean isPolicyAvailable() {
		return policyAvailable;
	}

	public void setPolicyAvailable(boolean policyAvailable) {
		this.policyAvailable = policyAvailable;
	}
}
