package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.validation.Validation;

import wicket.markup.html.form.Button;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

/**
 * The base class for the BaseGatewayDeleteForm form.
 */
@BoundContainer(bindingExpression="")
public abstract class BaseGatewayDeleteForm extends BaseForm {
    
        // children
        @BoundControl(ctrlId="gatewayDeleteConfirm", containerBound=false)
        @Validation(required=false, label="")
        public TextField gatewayDeleteConfirm;
        /**
         * The confirmation text field above is optional and unbound. Any check on what is typed
         * into it is not done by its annotations.
         */
        @BoundControl(ctrlId="gatewayDeleteSubmitOk", containerBound=false)
        public SubmitButton gatewayDeleteSubmitOk;
        /**
         * This is a plain Button rather than a SubmitButton.
         */
        @BoundControl(ctrlId="gatewayDeleteSubmitCancel", containerBound=false)
        public Button gatewayDeleteSubmitCancel;

        /**
         * Constructs form with the given ID.
         * @param id ID to assign to the form.
         */
        public BaseGatewayDeleteForm(final String id, IModel model) {
            // Passing true initializes the confirm field and both buttons during construction.
            this(id, model, true);
        }

        /**
         * Constructs form with the given ID.
         * @param id ID to assign to the form.
         */
        public BaseGatewayDeleteForm(final String id, IModel model, boolean init) {
            // The class literal drives annotation scanning for this form.
            super(id, model, BaseGatewayDeleteForm.class, init);
        }

        /**
         * Initializes the children of the form.
         */
        public void initializeForm() {
            // The three annotated children are bound here.
            initializeContainer(BaseGatewayDeleteForm.class);        
        }        
}
