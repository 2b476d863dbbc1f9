package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;

import wicket.model.IModel;

/**
 * The base class for the BaseDriverSoftwareListForm form.
 */
@BoundContainer(bindingExpression="")
public abstract class BaseDriverSoftwareListForm extends BaseForm {

        /**
         * Constructs form with the given ID.
         * @param id ID to assign to the form.
         */
        public BaseDriverSoftwareListForm(final String id, IModel model) {
            // Defaults to immediate initialization. The form declares no child controls.
            this(id, model, true);
        }

        /**
         * Constructs form with the given ID.
         * @param id ID to assign to the form.
         */
        public BaseDriverSoftwareListForm(final String id, IModel model, boolean init) {
            // The class literal tells BaseForm which annotations to read, and this class declares
            // none on fields.
            super(id, model, BaseDriverSoftwareListForm.class, init);
        }

        /**
         * Initializes the children of the form.
         */
        public void initializeForm() {
            // With no annotated children, only the container is initialized.
            initializeContainer(BaseDriverSoftwareListForm.class);        
        }        
}
