package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.identity.common.data.AlertType;

import java.io.Serializable;

/**
 * An alert type together with its localized display name.
 */
public class IManagerAlertType implements Serializable {

	private static final long serialVersionUID = 1L;

	private AlertType alertType = null;
	private String name = null;

	public IManagerAlertType(AlertType alertType, String name) {
		this.alertType = alertType;
		this.name = name;
	}

	public String getName() {
		return this.name;
	}
}
