/*
 * Creation form for a trusted network that adds nothing to its generated base and only passes the
 * component id and model through.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseStationGroupNewForm;

import wicket.model.IModel;

/**
 * Represents the form for creating a TrustedNetwork
 */
public class StationGroupNewForm extends BaseStationGroupNewForm {

	public StationGroupNewForm(String componentName, IModel model) {
		super(componentName, model);
	}
}
