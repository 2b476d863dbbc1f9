/*
 * Concrete service-level creation form built on its generated base. Its constructor attaches the
 * cancel and save handlers to the base's buttons through setupCancelButton and setupSaveButton.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseServiceLevelNewForm;

import wicket.model.IModel;

public class ServiceLevelNewForm extends
		BaseServiceLevelNewForm
{
	public ServiceLevelNewForm(
			final String componentName,
			final IModel model)
	{
		super(	componentName,
				model);

		
		this.setupCancelButton(cancelButton);
		this.setupSaveButton(saveButton);

	}
}
