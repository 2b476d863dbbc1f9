package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.TNTAjaxSubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.TNTTextArea;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.validation.Validation;

import wicket.model.IModel;

/**
 * The base class for the BaseErrorForm form.
 */
@BoundContainer(bindingExpression="")
public abstract class BaseErrorForm extends BaseForm {
    
        // children
        @BoundControl(ctrlId="emailException", containerBound=false)
        public TNTAjaxSubmitButton emailException;
        /**
         * This is the only control bound through the model, using the "exceptionText" property. It
         * is optional and has an empty validation label.
         */
        @BoundControl(ctrlId="exceptionText", bindingExpression="exceptionText")
        @Validation(required=false, label="")
        public TNTTextArea exceptionText;

        /**
         * Constructs form with the given ID.
         * @param id ID to assign to the form.
         */
        public BaseErrorForm(final String id, IModel model) {
            // Passing true initializes the email button and the text area during construction.
            this(id, model, true);
        }

        /**
         * Constructs form with the given ID.
         * @param id ID to assign to the form.
         */
        public BaseErrorForm(final String id, IModel model, boolean init) {
            // The class literal drives annotation scanning of this form's fields.
            super(id, model, BaseErrorForm.class, init);
        }

        /**
         * Initializes the children of the form.
         */
        public void initializeForm() {
            // The button and the exception text area are bound here.
            initializeContainer(BaseErrorForm.class);        
        }        
}
