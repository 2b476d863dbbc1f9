/*
 * Declares a delete-confirmation form for Network objects on the container bound to
 * requestDomainRoot.workflows[subnet], with header and warning labels, a feedback panel and submit
 * and cancel buttons. Both labels bind to selectedSubnets through DataObjectMessageFormatter. Each
 * label's bindingData is a case word, "upper" for the header and "lower" for the warning, followed
 * by four siteDomainRoot constant paths. The header repeats the same delete-operation message
 * path, while the warning names two different delete-message paths.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.data.Network;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.DeleteForm;

import wicket.markup.html.basic.Label;
import wicket.model.IModel;

/**
 * BaseSubnetDeleteForm code generated form container.
 */
@BoundContainer(bindingExpression = "requestDomainRoot.workflows[subnet]")
public abstract class BaseSubnetDeleteForm extends  DeleteForm<Network> {
    /**
     * Delete Header Label */
    @BoundControl(ctrlId = "deleteHeader", bindingExpression = "selectedSubnets", bindingResultsProcessor = "DataObjectMessageFormatter", bindingData = "upper,applicationDomain.siteDomainRoot.constants.genericUI.objectOperationMessage.delete,applicationDomain.siteDomainRoot.constants.genericUI.objectOperationMessage.delete,applicationDomain.siteDomainRoot.constants.subnetUI.typeName,applicationDomain.siteDomainRoot.constants.subnetUI.typeName.plural")
    public Label deleteHeader;

    /**
     * Feedback panel. */
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;

    /**
     * Delete Warning Label */
    @BoundControl(ctrlId = "deleteWarning", bindingExpression = "selectedSubnets", bindingResultsProcessor = "DataObjectMessageFormatter", bindingData = "lower,applicationDomain.siteDomainRoot.constants.genericUI.deleteMessage.single,applicationDomain.siteDomainRoot.constants.genericUI.deleteMessage.multiple,applicationDomain.siteDomainRoot.constants.subnetUI.typeName,applicationDomain.siteDomainRoot.constants.subnetUI.typeName.plural")
    public Label deleteWarning;

    /**
     * Submit button. */
    @BoundControl(ctrlId = "deleteSubmit", containerBound = false)
    public SubmitButton deleteSubmit;

    /**
     * Cancel button. */
    @BoundControl(ctrlId = "deleteCancel", containerBound = false)
    public SubmitButton deleteCancel;

    /**
     * Constructs the BaseSubnetDeleteForm form.
     *
     * @param componentName the component name.
     * @param model the container-nested model.
     */
    public BaseSubnetDeleteForm(String componentName, IModel model, Class listPageClass) {
        // Defaults initialize to true and forwards listPageClass unchanged, so DeleteForm ends up
        // receiving BaseSubnetDeleteForm.class, true and the caller's listPageClass.
        this(componentName, model, true, listPageClass);
    }

    /**
     * Constructs the BaseSubnetDeleteForm form.
     *
     * @param componentName the component name.
     * @param model the container-nested model.
     */
    public BaseSubnetDeleteForm(String componentName, IModel model, boolean initialize, Class listPageClass) {
        // Places BaseSubnetDeleteForm.class ahead of the flag, so DeleteForm receives this
        // declaring class rather than a subclass, along with listPageClass.
        super(componentName, model, BaseSubnetDeleteForm.class, initialize, listPageClass);
    }

    /**
     * Initializes the form.
     */
    public void initializeForm() {
        // Passes the same class literal that the constructors give DeleteForm, so
        // initializeContainer gets the class declaring these annotated fields; nothing in this
        // class calls it.
        initializeContainer(BaseSubnetDeleteForm.class);
    }

}
