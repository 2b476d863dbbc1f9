/*
 * Serializable bean describing one attached external device by two free-text fields, type and
 * description, both null until set; it holds no logic beyond its accessors.
 */
package com.bellator.identity.common.data;

import java.io.Serializable;

/**
 * One external device (USB, Bluetooth...) attached to a machine.
 */
public class ExternalDeviceInformation implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type = null;

	private String description = null;

	/**
	 * Default constructor
	 */
	public ExternalDeviceInformation() {
		super();
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
