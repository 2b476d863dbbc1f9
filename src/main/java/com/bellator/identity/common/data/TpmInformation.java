/*
 * Serializable bean holding four values reported for a trusted platform module, read and written
 * through plain getters and setters with no checks or derived state. A fresh instance has all
 * three flags false and a null version until the setters fill them.
 */
package com.bellator.identity.common.data;

import java.io.Serializable;

/**
 * The trusted platform module of a machine, as its agent reported it.
 */
public class TpmInformation implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean active = false;

	private boolean enabled = false;

	private boolean owned = false;

	/**
	 * Free-form text: nothing here parses or validates it.
	 */
	private String version = null;

	/**
	 * Default constructor
	 */
	public TpmInformation() {
		super();
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isOwned() {
		return owned;
	}

	public void setOwned(boolean owned) {
		this.owned = owned;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
