/*
 * Declares an edit form for the selected report category of the reportcategory workflow, the
 * object named by the container's binding expression. It holds a feedback panel, a required name
 * field, an optional description area, and save and cancel buttons. Construction and
 * initializeForm follow the other generated forms, passing this class's literal to BaseForm and
 * initializeContainer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.TNTTextArea;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.validation.Validation;

import wicket.markup.html.form.TextField;
import wicket.model.IModel;

/**
 * Base form template.
 * Don't modify this file. Careful, it may be automatically generated.
 */
@BoundContainer (bindingExpression = "requestDomainRoot.workflows[reportcategory].selectedReportCategory")
public abstract class BaseReportCategoryEditForm extends BaseForm  {

    @BoundControl (ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;
    
    // Only name and description give a bindingExpression, naming the category properties they
    // edit, while the other controls set containerBound = false; name is required and description
    // is not.
    @BoundControl (ctrlId = "name", bindingExpression = "name")
    @Validation (required = true, label = "")
    public TextField name;
    
    @BoundControl (ctrlId = "description", bindingExpression = "description")
    @Validation (required = false, label = "")
    public TNTTextArea description;
    
    @BoundControl (ctrlId = "saveButton", containerBound = false)
    public SubmitButton saveButton;
    
    @BoundControl (ctrlId = "cancelButton", containerBound = false)
    public SubmitButton cancelButton;
    
    
    // Delegates with initialize = true.
    public BaseReportCategoryEditForm(String componentName, IModel model) {
        this(componentName, model, true);
    }
    // Hands BaseForm this class's literal, so a subclass keeps these annotated fields as the
    // binding source.
    public BaseReportCategoryEditForm(String componentName, IModel model, boolean initialize) {
        super(componentName, model, BaseReportCategoryEditForm.class, initialize);
    }
    @Override
    public void initializeForm() {
        initializeContainer(BaseReportCategoryEditForm.class);
    }
}
