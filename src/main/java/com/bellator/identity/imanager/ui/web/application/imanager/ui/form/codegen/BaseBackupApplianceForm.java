/*
 * Declares a form whose only control is the unbound backupSubmit button. The constructors forward
 * to BaseForm with this class literal, and initializeForm passes the same literal to
 * initializeContainer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;

import wicket.model.IModel;

@BoundContainer(bindingExpression = "")
public abstract class BaseBackupApplianceForm extends
        BaseForm {

    @BoundControl(ctrlId = "backupSubmit", containerBound = false)
    public SubmitButton backupSubmit;

    /**
     * Delegates with initialize = true. Only the three-argument constructor can pass false through
     * to BaseForm.
     */
    public BaseBackupApplianceForm(String componentId,
        IModel model) {
        this(componentId, model, true);
    }

    public BaseBackupApplianceForm(String componentId,
        IModel model,
        boolean initialize) {
        super(componentId,
                model,
                BaseBackupApplianceForm.class,
                initialize);
    }

    public void initializeForm() {
        initializeContainer(BaseBackupApplianceForm.class);
    }
}
