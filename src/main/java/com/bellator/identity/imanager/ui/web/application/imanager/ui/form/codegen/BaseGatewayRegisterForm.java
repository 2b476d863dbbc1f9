package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;

import wicket.markup.html.form.Button;
import wicket.model.IModel;

/**
 * The base class for the BaseGatewayRegisterForm form.
 */
@BoundContainer(bindingExpression="")
public abstract class BaseGatewayRegisterForm extends BaseForm {
    
        // children
        @BoundControl(ctrlId="gatewayRegisterSubmitOk", containerBound=false)
        public SubmitButton gatewayRegisterSubmitOk;
        /**
         * This form has only two buttons and no input fields. Cancel is a plain Button rather than
         * a SubmitButton.
         */
        @BoundControl(ctrlId="gatewayRegisterSubmitCancel", containerBound=false)
        public Button gatewayRegisterSubmitCancel;

        /**
         * Constructs form with the given ID.
         * @param id ID to assign to the form.
         */
        public BaseGatewayRegisterForm(final String id, IModel model) {
            // Passing true initializes both buttons during construction.
            this(id, model, true);
        }

        /**
         * Constructs form with the given ID.
         * @param id ID to assign to the form.
         */
        public BaseGatewayRegisterForm(final String id, IModel model, boolean init) {
            // The class literal selects this form's annotated buttons.
            super(id, model, BaseGatewayRegisterForm.class, init);
        }

        /**
         * Initializes the children of the form.
         */
        public void initializeForm() {
            // Only the two buttons are bound, and neither is container-bound.
            initializeContainer(BaseGatewayRegisterForm.class);        
        }        
}
