/*
 * Declares a confirmation form for deleting the user groups selected in the usergroup workflow,
 * built on the generic DeleteForm for Group. The header and the warning both read
 * selectedUserGroups and pass the result through a message formatter. The submit and cancel
 * buttons are not container-bound. The list page class given to either constructor is forwarded to
 * DeleteForm together with this class literal.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.DeleteForm;

import wicket.markup.html.basic.Label;
import wicket.model.IModel;

@SuppressWarnings ("serial")
@BoundContainer(bindingExpression = "requestDomainRoot.workflows[usergroup]")
public abstract class BaseUserGroupDeleteForm extends DeleteForm<Group>
{

	// bindingData is a comma-separated list: a case word, two message constants, then the singular
	// and plural type names. Here the case word is upper, and both message slots hold the same
	// delete message.
	@BoundControl(ctrlId = "deleteHeader", bindingExpression="selectedUserGroups",
	bindingResultsProcessor =  "DataObjectMessageFormatter", 
	bindingData = "upper,applicationDomain.siteDomainRoot.constants.genericUI.objectOperationMessage.delete,applicationDomain.siteDomainRoot.constants.genericUI.objectOperationMessage.delete,applicationDomain.siteDomainRoot.constants.userGroupUI.typeName,applicationDomain.siteDomainRoot.constants.userGroupUI.typeName.plural")
	public Label deleteHeader;
	
	@BoundControl(ctrlId = "pageMsg", containerBound = false)
	public TNTFeedbackPanel pageMsg;
	
	// Same layout as deleteHeader, but with the case word lower and separate single and multiple
	// delete messages.
	@BoundControl(ctrlId="deleteWarning", bindingExpression="selectedUserGroups",
	bindingResultsProcessor="DataObjectMessageFormatter",
	bindingData="lower,applicationDomain.siteDomainRoot.constants.genericUI.deleteMessage.single,applicationDomain.siteDomainRoot.constants.genericUI.deleteMessage.multiple,applicationDomain.siteDomainRoot.constants.userGroupUI.typeName,applicationDomain.siteDomainRoot.constants.userGroupUI.typeName.plural")
	public Label deleteWarning;
	
	@BoundControl(ctrlId = "deleteSubmit", containerBound = false)
	public SubmitButton deleteSubmit;
	
	@BoundControl(ctrlId = "deleteCancel", containerBound = false)
	public SubmitButton deleteCancel;
	
	// Defaults initialize to true and keeps listPageClass as the last argument.
	public BaseUserGroupDeleteForm (String componentName, IModel model, Class listPageClass)
	{
		this(componentName, model, true, listPageClass);
	}
	
	// initialize and listPageClass are forwarded to DeleteForm unchanged.
	public BaseUserGroupDeleteForm (String componentName, IModel model, boolean initialize,  Class listPageClass)
	{
		super (componentName, model, BaseUserGroupDeleteForm.class, initialize, listPageClass);
	}
	
	@Override
	public void initializeForm ()
	{
		initializeContainer(BaseUserGroupDeleteForm.class);
	}
}
