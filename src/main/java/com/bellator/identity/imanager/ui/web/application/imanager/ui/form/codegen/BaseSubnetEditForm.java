package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.TNTTextArea;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.validation.Validation;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

/**
 * BaseSubnetEditForm code generated form container.
 */
@BoundContainer(bindingExpression = "requestDomainRoot.workflows[subnet].selectedSubnet")
public abstract class BaseSubnetEditForm extends  BaseForm {
    /**
     * Feedback panel. */
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;

    /**
     * Subnet Name Label */
    @BoundControl(ctrlId = "subnetName", bindingExpression = "name")
    public Label subnetName;

    /**
     * Subnet Name text box */
    @BoundControl(ctrlId = "name", bindingExpression = "name")
            @Validation(required = true, label = "*Subnet Name:")
    public TextField name;

    /**
     * Subnet Creation Date Label */
    @BoundControl(ctrlId = "subnetCreationDate", bindingExpression = "creationTime")
    public Label subnetCreationDate;

    /**
     * Address Spaces text area */
    @BoundControl(ctrlId = "addressSpace", bindingExpression = "addressSpaces", containerBound=true)
            @Validation(required = true, label = "Address Space(s)")
    public TNTTextArea addressSpace;

    /**
     * Subnet Description text box */
    @BoundControl(ctrlId = "description", bindingExpression = "description")
    @Validation(required = false, label = "Description:")
    public TNTTextArea description;

    /**
     * Save Button */
    @BoundControl(ctrlId = "saveButton", containerBound = false)
    public SubmitButton saveButton;

    /**
     * Cancel Button */
    @BoundControl(ctrlId = "cancelButton", containerBound = false)
    public SubmitButton cancelButton;

    /**
     * Constructs the BaseSubnetEditForm form.
     *
     * @param componentName the component name.
     * @param model the container-nested model.
     */
    public BaseSubnetEditForm(String componentName, IModel model) {
        // Delegates with initialize set to true, so a form built through this two-argument
        // constructor always initializes itself.
        this(componentName, model, true);
    }

    /**
     * Constructs the BaseSubnetEditForm form.
     *
     * @param componentName the component name.
     * @param model the container-nested model.
     */
    public BaseSubnetEditForm(String componentName, IModel model, boolean initialize) {
        // BaseSubnetEditForm.class is passed rather than getClass(), so the annotated fields named
        // are the ones declared here. Note that the subnetName label and the name text field both
        // bind to "name" on the selected subnet.
        super(componentName, model, BaseSubnetEditForm.class, initialize);
    }

    /**
     * Initializes the form.
     */
    public void initializeForm() {
        // Initializes from this class's annotated fields. The container binding points at
        // requestDomainRoot.workflows[subnet].selectedSubnet, so the field bindings below, such as
        // "name" and "addressSpaces", are resolved relative to that selected subnet.
        initializeContainer(BaseSubnetEditForm.class);
    }

}
