/*
 * Declares a small form with an optional text field for an Active Directory user group name and an
 * OK submit button, both bound with containerBound = false under an empty container expression.
 * The constructors and initializeForm pass this class's literal to BaseForm and to
 * initializeContainer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.validation.Validation;

import wicket.markup.html.form.TextField;
import wicket.model.IModel;

/**
 * Base form template.
 * Don't modify this file. Careful, it may be automatically generated.
 */
@BoundContainer (bindingExpression = "")
public abstract class BasePupPropertiesEditForm extends BaseForm  {

    // Optional: @Validation sets required = false, so the form may be submitted with this field
    // empty.
    @BoundControl (ctrlId = "userGroupName", containerBound = false)
    @Validation (required = false, label = "Active Directory User Group Name:")
    public TextField userGroupName;
    
    @BoundControl (ctrlId = "pupPropertiesOk", containerBound = false)
    public SubmitButton pupPropertiesOk;
    
    
    // Delegates to the three-argument constructor with initialize = true.
    public BasePupPropertiesEditForm(String componentName, IModel model) {
        this(componentName, model, true);
    }
    public BasePupPropertiesEditForm(String componentName, IModel model, boolean initialize) {
        super(componentName, model, BasePupPropertiesEditForm.class, initialize);
    }
    @Override
    public void initializeForm() {
        initializeContainer(BasePupPropertiesEditForm.class);
    }
}
