package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;

import wicket.model.IModel;

/**
 * The base class for the BaseDriverDownloadForm form.
 */
@BoundContainer(bindingExpression="")
public abstract class BaseDriverDownloadForm extends BaseForm {

        /**
         * Constructs form with the given ID.
         * @param id ID to assign to the form.
         */
        public BaseDriverDownloadForm(final String id, IModel model) {
            // Defaults to initializing the form at once. The form declares no bound controls of
            // its own.
            this(id, model, true);
        }

        /**
         * Constructs form with the given ID.
         * @param id ID to assign to the form.
         */
        public BaseDriverDownloadForm(final String id, IModel model, boolean init) {
            // The class literal tells BaseForm which annotations to process. Here there are none
            // beyond the container.
            super(id, model, BaseDriverDownloadForm.class, init);
        }

        /**
         * Initializes the children of the form.
         */
        public void initializeForm() {
            // The form has no annotated children, so this initializes only the container itself.
            initializeContainer(BaseDriverDownloadForm.class);        
        }        
}
