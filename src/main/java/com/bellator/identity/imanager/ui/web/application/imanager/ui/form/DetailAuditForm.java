/*
 * Detail audit form that adds no behavior; the component name and model go straight to its
 * generated base class.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseDetailAuditForm;

import wicket.model.IModel;

public class DetailAuditForm extends BaseDetailAuditForm {

	public DetailAuditForm(String componentName, IModel barDataObjectModel) {
		super(componentName, barDataObjectModel);
	}

}
