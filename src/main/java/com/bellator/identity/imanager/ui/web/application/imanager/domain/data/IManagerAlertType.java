package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.identity.common.data.AlertType;

import java.io.Serializable;

/**
 * The localized display name of an alert type.
 */
public class IManagerAlertType implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name = null;

	/**
	 * @param alertType the type named (not kept)
	 * @param name the localized name
	 */
	public IManagerAlertType(AlertType alertType, String name) {
		// Only the name is stored, so two instances built from different alert types can compare
		// alike.
		this.name = name;
	}

	public String getName() {
		return this.name;
	}
}
