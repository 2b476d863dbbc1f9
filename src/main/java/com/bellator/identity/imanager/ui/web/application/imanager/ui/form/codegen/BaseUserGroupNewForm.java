/*
 * Declares a form for creating a user group, bound to the new entry of the identity system's
 * userGroups. It has an editable name, a read-only domain name, and OK and cancel buttons. The
 * layout matches the group edit form, except that there is no header label and the form binds to a
 * new object instead of the workflow's selected group.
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
@BoundContainer(bindingExpression = "identitySystemDomainRoot.userGroups.new")
public abstract class BaseUserGroupNewForm extends BaseForm
{
	@BoundControl(ctrlId = "pageMsg", containerBound = false)
	public TNTFeedbackPanel pageMsg;
	
	// Optional, so the field itself does not require a name to be entered.
	@BoundControl(ctrlId = "name", bindingExpression = "name")
	@Validation(required = false, label = "")
	public TextField name;
	
	// Read as domain.name below the new group object.
	@BoundControl(ctrlId = "domainName", bindingExpression = "domain.name")
	public Label domainName;
	
	@BoundControl(ctrlId = "submitOk", containerBound = false)
	public SubmitButton submitOk;
	
	@BoundControl(ctrlId = "submitCancel", containerBound = false)
	public SubmitButton submitCancel;
	
	public BaseUserGroupNewForm (String componentName, IModel model)
	{
		// Defaults initialize to true. The three-argument form passes this class literal to the
		// base form.
		this(componentName, model, true);
	}
	
	public BaseUserGroupNewForm (String componentName, IModel model, boolean initialize)
	{
		super (componentName, model, BaseUserGroupNewForm.class, initialize);
	}
	
	@Override
	public void initializeForm ()
	{
		initializeContainer (BaseUserGroupNewForm.class);
	}
}
