/*
 * Declares the beta agreement form, made of a WebMarkupContainer (betaEulaContainer) and two
 * submit buttons, one to accept and one to decline. None of the three is container bound.
 * Construction and initializeForm both pass this class literal to BaseForm.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;

import wicket.markup.html.WebMarkupContainer;
import wicket.model.IModel;

@BoundContainer(bindingExpression = "")
public abstract class BaseBetaEulaForm extends
        BaseForm {

    @BoundControl(ctrlId = "betaEulaContainer", containerBound = false)
    public WebMarkupContainer betaEulaContainer;

    @BoundControl(ctrlId = "acceptEula", containerBound = false)
    public SubmitButton acceptEula;

    @BoundControl(ctrlId = "submitDecline", containerBound = false)
    public SubmitButton submitDecline;

    /**
     * Delegates with initialize = true, so callers needing any other value must use the
     * three-argument constructor.
     */
    public BaseBetaEulaForm(String componentId,
        IModel model) {
        this(componentId, model, true);
    }

    public BaseBetaEulaForm(String componentId,
        IModel model,
        boolean initialize) {
        super(componentId,
                model,
                BaseBetaEulaForm.class,
                initialize);
    }

    public void initializeForm() {
        initializeContainer(BaseBetaEulaForm.class);
    }
}
