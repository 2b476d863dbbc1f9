/*
 * Declares the annotated controls of a station edit form bound to the gateway workflow's selected
 * gateway: name, DNS name, local IP address, description, callback address, a trusted network
 * dropdown, two hidden flags and a save button. Both constructors and initializeForm pass this
 * class literal to StationNewEditForm and initializeContainer.
 */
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
import wicket.markup.html.form.HiddenField;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

/**
 * name, FQMN, description and cidCallbackAddress give short expressions without setting
 * containerBound, while stationGroup sets it to true for trustedNetwork.
 */
@BoundContainer(bindingExpression = "requestDomainRoot.workflows[gateway].selectedGateway")
public abstract class BaseStationEditForm extends StationNewEditForm {

    // Hidden flags for showing the CID callback summary or edit view
    @BoundControl(ctrlId = "showCidCallbackSummary", containerBound = false)
    public HiddenField showCidCallbackSummary;

    @BoundControl(ctrlId = "showCidCallbackEdit", containerBound = false)
    public HiddenField showCidCallbackEdit;

    /**
     * The chosen network is stored under the gateway's trustedNetwork, while the choices are
     * initialised from all trusted networks.
     */
    @BoundControl(ctrlId = "stationGroup", containerBound = true, bindingExpression = "trustedNetwork")
    @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.trustedNetworks.all", containerBound = false)
    @DropDownChoiceAttribute(renderer = "DataObject")
    public TNTDropDownChoice stationGroup;

    @BoundControl(ctrlId = "Name", bindingExpression = "name")
    @Validation(required = true, label = "*Name:")
    public TextField name;

    @BoundControl(ctrlId = "FQMN", bindingExpression = "FQMN")
    @Validation(required = true, label = "DNS name:")
    public TextField fQMN;

    @BoundControl(ctrlId = "FQDNhint", containerBound = false)
    public Label fQDNhint;

    /**
     * The IP field is required yet has no binding expression and containerBound = false, unlike
     * the other input fields.
     */
    @BoundControl(ctrlId = "IpAddress", containerBound = false)
    @Validation(required = true, label = "*Local IP Address:")
    public IPAddressField ipAddress;

    @BoundControl(ctrlId = "description", bindingExpression = "description")
    @Validation(required = false, label = "Description:")
    public TNTTextArea description;

    @BoundControl(ctrlId = "cidCallbackAddress", bindingExpression = "cidCallbackAddress")
    @Validation(required = false, label = "CID callback address:")
    public TextField cidCallbackAddress;

    @BoundControl(ctrlId = "saveButton", containerBound = false)
    public SubmitButton saveButton;

    public BaseStationEditForm(String componentName, IModel model) {
        // The two-argument form delegates with initialize set to true.
        this(componentName, model, true);
    }

    public BaseStationEditForm(String componentName, IModel model, boolean initialize) {
        super(componentName, model, BaseStationEditForm.class, initialize);
    }

    @Override
    public void initializeForm() {
        // Passes the class literal, not getClass(), so subclasses hand over this declaring class.
        initializeContainer(BaseStationEditForm.class);
    }
}
