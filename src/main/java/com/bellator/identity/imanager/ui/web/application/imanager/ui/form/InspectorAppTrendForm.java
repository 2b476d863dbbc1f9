/*
 * Adds nothing to its generated base form; the constructor passes the name and model straight
 * through.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseInspectorAppTrendForm;

import wicket.model.IModel;

public class InspectorAppTrendForm extends BaseInspectorAppTrendForm {

	public InspectorAppTrendForm(String componentName, IModel model) {

		super(componentName, model);

	}
}
