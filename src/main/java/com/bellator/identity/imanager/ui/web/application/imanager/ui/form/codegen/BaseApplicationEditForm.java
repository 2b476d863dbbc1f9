/*
 * Declares the fields of an abstract edit form for an application record, bound as a container to
 * identitySystemDomainRoot.applications.new. Each field names its control id through
 * @BoundControl; only name and defaultMachineGroup declare a binding expression. The one-argument
 * constructor chains to the three-argument one with initialize set to true, and initializeForm
 * passes this class to initializeContainer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo.DojoSuggestionList;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.validation.Validation;

import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

/**
 * Only name and defaultMachineGroup declare binding expressions; the remaining fields give just a
 * control id.
 */
@BoundContainer(bindingExpression="identitySystemDomainRoot.applications.new")
public abstract class BaseApplicationEditForm extends BaseForm
{

            /**
             * required=false while the label begins with an asterisk; the ports, ICMP type and
             * ICMP code fields follow the same pattern.
             */
            @BoundControl(ctrlId="name", bindingExpression="name")
            @Validation(required=false, label="*Application Name:")
            public TextField name;

            /**
             * Declares no binding expression and no source for its choices.
             */
            @BoundControl(ctrlId="protocol", containerBound=false)
            public TNTDropDownChoice protocol;

            @BoundControl(ctrlId="ports1")
            @Validation(required=false, label="*Ports:")
            public TextField ports1;

            @BoundControl(ctrlId="ports2")
            @Validation(required=false, label="")
            public TextField ports2;

            @BoundControl(ctrlId="icmpType")
            @Validation(required=false, label="*ICMP Type:")
            public TextField icmpType;

            @BoundControl(ctrlId="icmpCode")
            @Validation(required=false, label="*ICMP Code:")
            public TextField icmpCode;

            /**
             * Bound to defaultMachineGroup with containerBound=false, unlike name, which keeps the
             * annotation's default.
             */
            @BoundControl(ctrlId="defaultMachineGroup", bindingExpression="defaultMachineGroup", containerBound=false)
            public DojoSuggestionList defaultMachineGroup;

            @BoundControl(ctrlId="destination", containerBound=false)
            public CheckBox destination;

            @BoundControl(ctrlId="source", containerBound=false)
            public CheckBox source;

            @BoundControl(ctrlId="submitCancel", containerBound=false)
            public SubmitButton submitCancel;

    /**
    constructor
    */
    //--------------------------------------------------------------------------------------------------
    public BaseApplicationEditForm(String componentName, IModel model)
    {
        // Chains to the three-argument constructor with initialize set to true.
        this(componentName, model, true);
    }

    //--------------------------------------------------------------------------------------------------
    public BaseApplicationEditForm(String componentName, IModel model, boolean initialize)
    {
        super(componentName, model, BaseApplicationEditForm.class, initialize);
    }

    //--------------------------------------------------------------------------------------------------
    public void initializeForm()
    {
        // Hands this class to initializeContainer, the same class the constructor passes to
        // BaseForm.
        initializeContainer(BaseApplicationEditForm.class);
    }
}
