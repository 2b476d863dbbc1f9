/*
 * Declares the license auto-release options form. For both user and machine licenses there is a
 * checkbox whose model starts as the constant false, plus a text field for the release-after
 * value. Save and commit buttons follow. The text fields and both buttons set containerBound =
 * false, and the class passes its own class literal to BaseForm and initializeContainer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.ConstantModelInitialization;
import com.bellator.identity.common.ui.web.framework.validation.Validation;

import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

@BoundContainer(bindingExpression = "")
public abstract class BaseAutoReleaseForm extends
        BaseForm {

    @BoundControl(ctrlId = "autoReleaseUserLicense")
    @ConstantModelInitialization(
        modelValue = "false",
        modelValueType = "boolean")
    public CheckBox autoReleaseUserLicense;

    /**
     * Has no bindingExpression and sets containerBound = false, so the entered value has no
     * declared model path. With required = false it may be left empty.
     */
    @BoundControl(ctrlId = "userReleaseAfter", containerBound = false)
    @Validation(label = "", required = false)
    public TextField userReleaseAfter;

    @BoundControl(ctrlId = "autoReleaseMachineLicense")
    @ConstantModelInitialization(
        modelValue = "false",
        modelValueType = "boolean")
    public CheckBox autoReleaseMachineLicense;

    @BoundControl(ctrlId = "machineReleaseAfter", containerBound = false)
    @Validation(label = "", required = false)
    public TextField machineReleaseAfter;

    @BoundControl(ctrlId = "autoReleaseOptionsSave", containerBound = false)
    public SubmitButton autoReleaseOptionsSave;

    @BoundControl(ctrlId = "autoReleaseCommit", containerBound = false)
    public SubmitButton autoReleaseCommit;

    /**
     * Delegates with initialize = true. Only the three-argument constructor lets a caller pass
     * false.
     */
    public BaseAutoReleaseForm(String componentId,
        IModel model) {
        this(componentId, model, true);
    }

    public BaseAutoReleaseForm(String componentId,
        IModel model,
        boolean initialize) {
        super(componentId, model, BaseAutoReleaseForm.class, initialize);
    }

    public void initializeForm() {
        initializeContainer(BaseAutoReleaseForm.class);
    }
}
