/*
 * An abstract Wicket form that offers a file upload field and a submit button, both opting out of
 * the empty container binding. The two-argument constructor delegates with initialize set to true,
 * and initializeForm passes this class literal to initializeContainer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;

import wicket.markup.html.form.upload.FileUploadField;
import wicket.model.IModel;

@BoundContainer(bindingExpression="")
public abstract class BaseRestoreApplianceForm extends BaseForm  {

	@BoundControl(ctrlId = "restoreFile", containerBound = false)
	public FileUploadField  restoreFile ;

	@BoundControl(ctrlId = "restoreSubmit", containerBound = false)
	public SubmitButton  restoreSubmit ;

	public BaseRestoreApplianceForm(String componentName, IModel model) 
	{
       this(componentName, model, true);
	}

	public BaseRestoreApplianceForm(String componentName, IModel model, boolean initialize) 
	{
        // Forwards this class literal and the caller's initialize flag to BaseForm.
        super(componentName, model, BaseRestoreApplianceForm.class, initialize);
	}
	
	@Override
	public void initializeForm() 
	{
		initializeContainer(BaseRestoreApplianceForm.class);
	}
}
