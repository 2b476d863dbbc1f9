/*
 * Declares the controls of a form for editing the user selected in the user workflow. Each public
 * field carries a control id, and controls without containerBound = false give their
 * bindingExpression as a path below the container expression. The constructors and initializeForm
 * both pass this class literal to the base form, so the setup is tied to the fields declared here.
 * Concrete subclasses supply the rest of the behaviour.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.RadioGroupAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTRadioGroup;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.ConstantModelInitialization;
import com.bellator.identity.common.ui.web.framework.validation.Validation;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.PasswordTextField;
import wicket.markup.html.form.Radio;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

@SuppressWarnings ("serial")
@BoundContainer(bindingExpression = "requestDomainRoot.workflows[user].selectedUser")
public abstract class BaseUserEditForm extends BaseForm
{
	@BoundControl(ctrlId = "pageMsg", containerBound = false)
	public TNTFeedbackPanel pageMsg;
	
	@BoundControl(ctrlId = "name", bindingExpression = "name")
	public Label name;
	
	@BoundControl(ctrlId = "email", bindingExpression = "email")
	@Validation(required = false, label = "Email:")
	public TextField email;
	
	// role and check are container-bound but have no bindingExpression, unlike name, email and the
	// read-only labels.
	@BoundControl(ctrlId = "role")
	public TNTDropDownChoice role;
	
	// activeGroup, activeYes and activeNo share the radio group name active. None of the three is
	// container-bound, and each gets its model from a boolean constant instead of from the
	// selected user; the two radios carry true and false.
	@BoundControl(ctrlId = "activeGroup", containerBound = false)
	@ConstantModelInitialization(modelValue = "", modelValueType = "boolean")
	@RadioGroupAttribute(name = "active")
	public TNTRadioGroup activeGroup;
	
	@BoundControl(ctrlId = "activeYes", containerBound = false)
	@ConstantModelInitialization(modelValue = "true", modelValueType = "boolean")
	@RadioGroupAttribute(name = "active")
	public Radio activeYes;
	
	@BoundControl(ctrlId = "activeNo", containerBound = false)
	@ConstantModelInitialization(modelValue = "false", modelValueType = "boolean")
	@RadioGroupAttribute(name = "active")
	public Radio activeNo;
	
	// Like activeGroup, this starts from a boolean constant model and has no binding to the
	// selected user.
	@BoundControl(ctrlId = "apiAllowed", containerBound = false)
	@ConstantModelInitialization(modelValue = "", modelValueType = "boolean")
	public CheckBox apiAllowed;
	
	// Not container-bound, so its expression spells out the whole path: the container expression
	// followed by domain.name.
	@BoundControl(ctrlId = "domainName", bindingExpression = "requestDomainRoot.workflows[user].selectedUser.domain.name", containerBound = false)
	public Label domainName;
	
	@BoundControl(ctrlId = "DN", bindingExpression = "DN")
	public Label dN;
	
	@BoundControl(ctrlId = "principalName", bindingExpression = "principalName")
	public Label principalName;
	
	@BoundControl(ctrlId = "creationTime", bindingExpression = "creationTime")
	public Label creationTime;
	
	// Both password fields are optional and not container-bound, so neither is bound to a property
	// of the selected user; password2 is labelled as the confirmation of password.
	@BoundControl(ctrlId = "password", containerBound = false)
	@Validation(required = false, label = "Password:")
	public PasswordTextField password;
	
	@BoundControl(ctrlId = "password2", containerBound = false)
	@Validation(required = false, label = "Confirm password:")
	public PasswordTextField password2;
	
	@BoundControl(ctrlId = "check")
	public CheckBox check;
	
	@BoundControl(ctrlId = "saveButton", containerBound = false)
	public SubmitButton saveButton;
	
	@BoundControl(ctrlId = "cancelButton", containerBound = false)
	public SubmitButton cancelButton;
	
	// Defaults initialize to true.
	public BaseUserEditForm (String componentName, IModel model)
	{
		this(componentName, model, true);
	}
	
	// Passes the literal BaseUserEditForm, not the runtime subclass, so the base form receives the
	// same class whichever subclass is built.
	public BaseUserEditForm (String componentName, IModel model, boolean initialize)
	{
		super (componentName, model, BaseUserEditForm.class, initialize);
	}
	
	@Override
	public void initializeForm ()
	{
		// Uses the same class literal as the constructor.
		initializeContainer (BaseUserEditForm.class);
	}
}
