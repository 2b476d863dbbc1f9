/*
 * Declares an edit form for the user group selected in the usergroup workflow. It holds a header
 * and an editable name field, both bound to the group's name, a read-only domain name, and OK and
 * cancel buttons. Construction and initializeForm pass this class literal to the base form.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.validation.Validation;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

@SuppressWarnings ("serial")
@BoundContainer(bindingExpression = "requestDomainRoot.workflows[usergroup].selectedUserGroup")
public abstract class BaseUserGroupEditForm extends BaseForm
{
	@BoundControl(ctrlId = "pageMsg", containerBound = false)
	public TNTFeedbackPanel pageMsg;
	
	// StringFormatter puts the bound name in place of %s, so a group named Sales shows as Edit
	// User Group: Sales.
	@BoundControl(ctrlId = "header", bindingExpression = "name", bindingResultsProcessor = "StringFormatter", bindingData = "Edit User Group: %s")
	public Label header;
	
	// Optional, with an empty label.
	@BoundControl(ctrlId = "name", bindingExpression = "name")
	@Validation(required = false, label = "")
	public TextField name;
	
	// Container-bound, so domain.name is read below the selected group.
	@BoundControl(ctrlId = "domainName", bindingExpression = "domain.name")
	public Label domainName;
	
	@BoundControl(ctrlId = "submitOk", containerBound = false)
	public SubmitButton submitOk;
	
	@BoundControl(ctrlId = "submitCancel", containerBound = false)
	public SubmitButton submitCancel;
	
	public BaseUserGroupEditForm (String componentName, IModel model)
	{
		// Defaults initialize to true.
		this(componentName, model, true);
	}
	
	public BaseUserGroupEditForm (String componentName, IModel model, boolean initialize)
	{
		super (componentName, model, BaseUserGroupEditForm.class, initialize);
	}
	
	@Override
	public void initializeForm ()
	{
		initializeContainer (BaseUserGroupEditForm.class);
	}
}
