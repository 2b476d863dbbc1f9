package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;

import wicket.markup.html.form.Button;
import wicket.markup.html.form.upload.FileUploadField;
import wicket.model.IModel;

/**
 * The base class for the BaseDriverSoftwareInstallForm form.
 */
@BoundContainer(bindingExpression="")
public abstract class BaseDriverSoftwareInstallForm extends BaseForm {
    
        // children
        @BoundControl(ctrlId="driverSoftwareFile")
        public FileUploadField driverSoftwareFile;
        /**
         * This button and the cancel button below are not container-bound. Only the file field is
         * bound through the empty container expression.
         */
        @BoundControl(ctrlId="driverSoftwareInstallOk", containerBound=false)
        public SubmitButton driverSoftwareInstallOk;
        /**
         * This is a plain Button rather than a SubmitButton.
         */
        @BoundControl(ctrlId="driverSoftwareInstallCancel", containerBound=false)
        public Button driverSoftwareInstallCancel;

        /**
         * Constructs form with the given ID.
         * @param id ID to assign to the form.
         */
        public BaseDriverSoftwareInstallForm(final String id, IModel model) {
            // Passing true initializes the file and button children during construction.
            this(id, model, true);
        }

        /**
         * Constructs form with the given ID.
         * @param id ID to assign to the form.
         */
        public BaseDriverSoftwareInstallForm(final String id, IModel model, boolean init) {
            // The class literal selects which annotated fields get bound.
            super(id, model, BaseDriverSoftwareInstallForm.class, init);
        }

        /**
         * Initializes the children of the form.
         */
        public void initializeForm() {
            // The annotated upload field and both buttons are bound here.
            initializeContainer(BaseDriverSoftwareInstallForm.class);        
        }        
}
