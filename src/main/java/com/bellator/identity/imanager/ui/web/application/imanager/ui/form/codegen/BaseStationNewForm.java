package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.DropDownChoiceAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.IPAddressField;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.TNTTextArea;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.BoundModelInitialization;
import com.bellator.identity.common.ui.web.framework.validation.Validation;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.StationNewEditForm;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

/**
 * BaseStationNewForm code generated form container.
 */
@BoundContainer(bindingExpression = "identitySystemDomainRoot.gateways.new")
public abstract class BaseStationNewForm extends  StationNewEditForm {
    /**
     * Station Group drop down box */
    @BoundControl(ctrlId = "stationGroup", bindingExpression="trustedNetwork", containerBound=true)
    @BoundModelInitialization(initializationExpression="identitySystemDomainRoot.trustedNetworks.all", containerBound=false)
    @DropDownChoiceAttribute(renderer="DataObject")
    public TNTDropDownChoice stationGroup;

    /**
     * Station Name text box */
    @BoundControl(ctrlId = "Name", bindingExpression = "name")
            @Validation(required = true, label = "*Name:")
    public TextField name;

    /**
     * Station DNS Name text box */
    @BoundControl(ctrlId = "FQMN", bindingExpression = "FQMN")
            @Validation(required = true, label = "*DNS name:")
    public TextField fQMN;

    /**
     * Station DNS Name Hint label */
    @BoundControl(ctrlId = "FQDNhint", containerBound = false)
    public Label fQDNhint;

    /**
     * Station IP Address field */
    @BoundControl(ctrlId = "IpAddress", containerBound = false)
    @Validation(required = true, label = "*Local IP Address:")
    public IPAddressField ipAddress;

    /**
     * Station Description text box */
    @BoundControl(ctrlId = "description", bindingExpression = "description")
    @Validation(required = false, label = "Description:")
    public TNTTextArea description;

    /**
     * Save Button */
    @BoundControl(ctrlId = "saveButton", containerBound = false)
    public SubmitButton saveButton;

    /**
     * Cancel Button */
    @BoundControl(ctrlId = "newCancelButton", containerBound = false)
    public SubmitButton newCancelButton;

    /**
     * Constructs the BaseStationNewForm form.
     *
     * @param componentName the component name.
     * @param model the container-nested model.
     */
    public BaseStationNewForm(String componentName, IModel model) {
        // Delegates with initialize set to true, so a form built through this two-argument
        // constructor always initializes itself.
        this(componentName, model, true);
    }

    /**
     * Constructs the BaseStationNewForm form.
     *
     * @param componentName the component name.
     * @param model the container-nested model.
     */
    public BaseStationNewForm(String componentName, IModel model, boolean initialize) {
        // BaseStationNewForm.class is passed rather than getClass(), so the annotated fields named
        // are the ones declared here. This holds even when the concrete object is a subclass.
        super(componentName, model, BaseStationNewForm.class, initialize);
    }

    /**
     * Initializes the form.
     */
    public void initializeForm() {
        // Initializes against this class's annotated fields. These include the IP address field,
        // which has containerBound=false and no binding expression, unlike name, FQMN and
        // description.
        initializeContainer(BaseStationNewForm.class);
    }

}
