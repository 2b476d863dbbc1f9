package com.bellator.identity.common.data;

import java.io.Serializable;

/**
 * The operating system patch check of a health level: whether automatic updates must be on and
 * whether available patches must be applied.
 */
public class OsPatchHealthCheckComponent implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	/**
	 * All three flags start false, so a new component performs no check and requires nothing.
	 */
	private boolean active = false;

	private boolean autoUpdateRequired = false;

	private boolean patchesAppliedRequired = false;

	public OsPatchHealthCheckComponent() {
		super();
	}

	/**
	 * @return true when the check is done at all
	 */
	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isAutoUpdateRequired() {
		return autoUpdateRequired;
	}

	public void setAutoUpdateRequired(boolean autoUpdateRequired) {
		this.autoUpdateRequired = autoUpdateRequired;
	}

	public boolean isPatchesAppliedRequired() {
		return patchesAppliedRequired;
	}

	public void setPatchesAppliedRequired(boolean patchesAppliedRequired) {
		this.patchesAppliedRequired = patchesAppliedRequired;
	}

	/**
	 * super.clone() copies the fields; since every field is a boolean, the clone shares no state
	 * with the original.
	 */
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			// This cannot happen because the class implements Cloneable; it is wrapped so callers
			// need not handle a checked exception.
			throw new IllegalStateException(e);
		}
	}

	public String toString() {
		return "OsPatchHealthCheckComponent[active=" + active + ", autoUpdateRequired=" + autoUpdateRequired
				+ ", patchesAppliedRequired=" + patchesAppliedRequired + "]";
	}
}
