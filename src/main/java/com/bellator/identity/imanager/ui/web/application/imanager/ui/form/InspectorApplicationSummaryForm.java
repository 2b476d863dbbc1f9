/*
 * Extends its generated base form without changes; the constructor just forwards the component
 * name and model to it.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseInspectorApplicationSummaryForm;

import wicket.model.IModel;

public class InspectorApplicationSummaryForm extends BaseInspectorApplicationSummaryForm {

	public InspectorApplicationSummaryForm(String componentName, IModel model) {

		super(componentName, model);

	}
}
