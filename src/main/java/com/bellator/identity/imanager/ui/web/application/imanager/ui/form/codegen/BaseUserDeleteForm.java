/*
 * Declares the controls of a delete-confirmation form for User objects, whose container binds to
 * the request's user workflow. Two labels build their text from selectedUsers through
 * DataObjectMessageFormatter, and the rest are a feedback panel and submit and cancel buttons. A
 * list-page class is passed through to DeleteForm.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.DeleteForm;

import wicket.markup.html.basic.Label;
import wicket.model.IModel;

@BoundContainer(bindingExpression="requestDomainRoot.workflows[user]")
public abstract class BaseUserDeleteForm extends DeleteForm<User>
{
    /**
     * The bindingData starts with "upper" and gives the delete operation message for both the
     * single and plural slots, then the user type name and its plural.
     */
    @BoundControl(ctrlId= "deleteHeader",bindingExpression="selectedUsers",bindingData="upper,applicationDomain.siteDomainRoot.constants.genericUI.objectOperationMessage.delete,applicationDomain.siteDomainRoot.constants.genericUI.objectOperationMessage.delete,applicationDomain.siteDomainRoot.constants.userUI.typeName,applicationDomain.siteDomainRoot.constants.userUI.typeName.plural",bindingResultsProcessor="DataObjectMessageFormatter")
    public Label
        deleteHeader;

    @BoundControl(ctrlId= "pageMsg",containerBound=false)
    public TNTFeedbackPanel
        pageMsg;

    /**
     * Unlike the header, it starts with "lower" and uses separate single and multiple delete
     * messages.
     */
    @BoundControl(ctrlId= "deleteWarning",bindingExpression="selectedUsers",bindingData="lower,applicationDomain.siteDomainRoot.constants.genericUI.deleteMessage.single,applicationDomain.siteDomainRoot.constants.genericUI.deleteMessage.multiple,applicationDomain.siteDomainRoot.constants.userUI.typeName,applicationDomain.siteDomainRoot.constants.userUI.typeName.plural",bindingResultsProcessor="DataObjectMessageFormatter")
    public Label
        deleteWarning;

    @BoundControl(ctrlId= "deleteSubmit",containerBound=false)
    public SubmitButton
        deleteSubmit;

    @BoundControl(ctrlId= "deleteCancel",containerBound=false)
    public SubmitButton
        deleteCancel;


    /**
     * Delegates with initialize set to true.
     */
    public BaseUserDeleteForm(String componentName, IModel model, Class listPageClass)
    {
        this(componentName,model,true,listPageClass);
    }

    public BaseUserDeleteForm(String componentName, IModel model, boolean initialize, Class listPageClass)
    {
        super(componentName,model,BaseUserDeleteForm.class, initialize, listPageClass);
    }

    /**
     * Passes this class, not the runtime class, to initializeContainer.
     */
    @Override
    public void initializeForm()
    {
        this.initializeContainer(BaseUserDeleteForm.class);
    }
}
