/*
 * Adds nothing to its generated base form; the constructor only passes the component name and
 * model through.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseHealthInventoryDiscoveryForm;

import wicket.model.IModel;

public class HealthInventoryDiscoveryForm extends BaseHealthInventoryDiscoveryForm {

	public HealthInventoryDiscoveryForm(String componentName, IModel model) {

		super(componentName, model);

	}
}
