/*
 * Declares, as annotated fields, the controls of an abstract new-asset form bound under
 * "identitySystemDomainRoot.assets.new". The form has required name, fully qualified name and IP
 * address fields, a description, and properties save/cancel buttons. A second group covers the
 * probe: callback frequency, update type, protocol and inspection checkboxes, sample interval, and
 * its own save/cancel buttons. The checkboxes start from constant boolean models. The constructors
 * hand BaseAssetNewForm.class to BaseForm, and initializeForm passes that class to
 * initializeContainer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.TNTTextArea;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.ConstantModelInitialization;
import com.bellator.identity.common.ui.web.framework.validation.Validation;

import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.HiddenField;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

@BoundContainer(bindingExpression = "identitySystemDomainRoot.assets.new")
public abstract class BaseAssetNewForm extends BaseForm {
    @BoundControl(ctrlId = "name", bindingExpression = "name")
    @Validation(required = true, label = "*Name:")
    public TextField name;

    /**
     * The Java field is fQMN, while its ctrlId and bindingExpression both stay "FQMN".
     */
    @BoundControl(ctrlId = "FQMN", bindingExpression = "FQMN")
    @Validation(required = true,
                label = "*Fully Qualified Name:")
    public TextField fQMN;

    /**
     * Required, like name and FQMN, but declared containerBound = false with no bindingExpression.
     */
    @BoundControl(ctrlId = "ipAddress", containerBound = false)
    @Validation(required = true, label = "*IP Address:")
    public TextField ipAddress;

    @BoundControl(ctrlId = "description", bindingExpression = "description")
    @Validation(required = false, label = "Description:")
    public TNTTextArea description;

    @BoundControl(ctrlId = "savePropertiesButton", containerBound = false)
    public SubmitButton savePropertiesButton;

    @BoundControl(ctrlId = "cancelPropertiesButton", containerBound = false)
    public SubmitButton cancelPropertiesButton;

    /**
     * A hidden field that is not container-bound and carries no validation.
     */
    @BoundControl(ctrlId = "locationDatabaseInitialized",
                  containerBound = false)
    public HiddenField locationDatabaseInitialized;

    @BoundControl(ctrlId = "driverUpdateFreq", containerBound = false)
    @Validation(required = false, label = "*Callback Frequency:")
    public TextField driverUpdateFreq;

    /**
     * Gives only a ctrlId and leaves every other binding attribute to the annotation's defaults,
     * as the checkboxes below do too.
     */
    @BoundControl(ctrlId = "driverUpdateType")
    public TNTDropDownChoice driverUpdateType;

    /**
     * The initial value comes from the string "true" read as a boolean, so TCP starts checked
     * while UDP, inspection and driverUpdates start unchecked.
     */
    @BoundControl(ctrlId = "driverTCP")
    @ConstantModelInitialization(modelValue = "true",
                                 modelValueType = "boolean")
    public CheckBox driverTCP;

    @BoundControl(ctrlId = "driverUDP")
    @ConstantModelInitialization(modelValue = "false",
                                 modelValueType = "boolean")
    public CheckBox driverUDP;

    @BoundControl(ctrlId = "inspection")
    @ConstantModelInitialization(modelValue = "false",
                                 modelValueType = "boolean")
    public CheckBox inspection;

    /**
     * Optional, with an empty validation label, the same as the list form's quick search field.
     */
    @BoundControl(ctrlId = "sampleInterval", containerBound = false)
    @Validation(required = false, label = "")
    public TextField sampleInterval;

    @BoundControl(ctrlId = "driverUpdates")
    @ConstantModelInitialization(modelValue = "false",
                                 modelValueType = "boolean")
    public CheckBox driverUpdates;

    @BoundControl(ctrlId = "saveProbeButton", containerBound = false)
    public SubmitButton saveProbeButton;

    @BoundControl(ctrlId = "cancelProbeButton", containerBound = false)
    public SubmitButton cancelProbeButton;

    /**
     * Defaults initialize to true.
     */
    public BaseAssetNewForm(String componentName, IModel model) {
        this(componentName, model, true);
    }

    /**
     * Passes this class to BaseForm, matching what initializeForm passes to initializeContainer.
     */
    public BaseAssetNewForm(String componentName,
                            IModel model,
                            boolean initialize) {
        super(componentName, model, BaseAssetNewForm.class, initialize);
    }

    public void initializeForm() {
        initializeContainer(BaseAssetNewForm.class);
    }
}
