/*
 * Abstract confirmation form with one required text field bound to "Deleteconfirm"; the
 * two-argument constructor defaults init to true, both pass this class to BaseForm, and
 * initializeForm passes it to initializeContainer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.validation.Validation;

import wicket.markup.html.form.TextField;
import wicket.model.IModel;

@BoundContainer(bindingExpression = "")
public abstract class BaseVMDirectoryDeleteForm extends BaseForm
{

	/**
	 * The markup id starts with a capital D, unlike the field name; required validation rejects an
	 * empty entry.
	 */
	@BoundControl(ctrlId = "Deleteconfirm", bindingExpression = "Deleteconfirm")
	@Validation(required = true, label = "*Type 'yes' to confirm:")
	public TextField deleteconfirm;

	public BaseVMDirectoryDeleteForm(String id, IModel model)
	{
		this(id, model, true);
	}

	public BaseVMDirectoryDeleteForm(String id, IModel model, boolean init)
	{
		super(id, model, BaseVMDirectoryDeleteForm.class, init);
	}

	public void initializeForm()
	{
		this.initializeContainer(BaseVMDirectoryDeleteForm.class);
	}

}
