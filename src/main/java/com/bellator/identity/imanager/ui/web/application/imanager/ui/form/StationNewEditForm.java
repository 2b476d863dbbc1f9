package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;

import wicket.model.IModel;

/**
 * Abstract base for station forms. It adds nothing to BaseForm, and saveButton is never assigned
 * here.
 */
public abstract class StationNewEditForm extends BaseForm {
	private SubmitButton saveButton = null;
	
	/**
	 * 
	 * @param initialize true to check privledge and view definition, false not to if the triggering page has it such as a dialog
	 */
	public StationNewEditForm(final String name, final IModel model, final Class formClass, final boolean initialize)
	{
		super(name, model, formClass, initialize);
	}
}
