/*
 * Source activity form that adds nothing to its generated base. The constructor only forwards the
 * name and model, and passes on CloneNotSupportedException.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseSourceActivityForm;

import wicket.model.IModel;

public class SourceActivityForm extends
		BaseSourceActivityForm
{
	public SourceActivityForm(
			final String componentName,
			final IModel model)
		throws
			CloneNotSupportedException
	{
		super(	componentName,
				model);
		
	}

}
