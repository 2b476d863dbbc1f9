/*
 * Declares an abstract form for entering a new report category, wired through annotations instead
 * of explicit component code. The container binds to the new-entry expression under the domain
 * root's report categories, and the name and description controls bind to paths relative to that
 * container. The feedback panel and both submit buttons are flagged as not container bound. The
 * constructors and initializeForm all hand BaseForm this class literal, not the runtime subclass.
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

@BoundContainer(bindingExpression = "identitySystemDomainRoot.reportCategories.new")
public abstract class BaseReportCategoryNewForm extends BaseForm {
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;
    @BoundControl(ctrlId = "name", bindingExpression = "name")
    @Validation(required = true, label="")
    public TextField name;
    @BoundControl(ctrlId = "description", bindingExpression = "description")
    @Validation(required = false, label="")
    public TNTTextArea description;
    @BoundControl(ctrlId = "saveButton", containerBound = false)
    public SubmitButton saveButton;
    @BoundControl(ctrlId = "cancelButton", containerBound = false)
    public SubmitButton cancelButton;

            public BaseReportCategoryNewForm(String id, IModel model) {
                // Forwards initialize as true, so this constructor always takes the initializing
                // path.
                this(id, model, true);
            }

            public BaseReportCategoryNewForm(String id, IModel model, boolean initialize) {
                super(id, model, BaseReportCategoryNewForm.class, initialize);
            }

            public void initializeForm() {
                // The argument stays this abstract class even when a concrete subclass runs it, so
                // the controls declared here are the ones processed.
                initializeContainer(BaseReportCategoryNewForm.class);
            }
}
