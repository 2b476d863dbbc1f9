/*
 * Declares a form with no bound controls and an empty container binding expression; it only passes
 * its class literal to BaseForm on construction and to initializeContainer in initializeForm.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;

import wicket.model.IModel;

/**
 * Base form template.
 * Don't modify this file. Careful, it may be automatically generated.
 */
@BoundContainer (bindingExpression = "")
public abstract class BasePupSoftwareListForm extends BaseForm  {
    
    
    // Two-argument form that delegates with initialize set to true.
    public BasePupSoftwareListForm(String componentName, IModel model) {
        this(componentName, model, true);
    }
    public BasePupSoftwareListForm(String componentName, IModel model, boolean initialize) {
        super(componentName, model, BasePupSoftwareListForm.class, initialize);
    }
    @Override
    public void initializeForm() {
        initializeContainer(BasePupSoftwareListForm.class);
    }
}
