/*
 * Declares the controls of a new gateway form: name, IP address, fully qualified domain name and
 * description inputs, plus OK and cancel buttons. It binds name, FQMN and description the same way
 * the edit form does, while the IP field is containerBound=false. The constructors and
 * initializeForm pass this class to the base form code.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.TNTTextArea;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.validation.Validation;

import wicket.markup.html.form.Button;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

/**
 * The base class for the BaseGatewayNewForm form.
 */
@BoundContainer(bindingExpression="")
public abstract class BaseGatewayNewForm extends BaseForm {
    
        // children
        @BoundControl(ctrlId="newGatewayName", bindingExpression="name")
        @Validation(required=false, label="*Name:")
        public TextField newGatewayName;
        /**
         * Every field in this form has required=false, including those whose label starts with an
         * asterisk, so these annotations let empty values through. The edit form's matching fields
         * use required=true.
         */
        @BoundControl(ctrlId="newGatewayIP", containerBound=false)
        @Validation(required=false, label="*Local IP Address:")
        public TextField newGatewayIP;
        /**
         * The ctrlId says FQDN, but the binding is FQMN, the same property the edit form's
         * gatewayEditFQMN uses.
         */
        @BoundControl(ctrlId="newGatewayFQDN", bindingExpression="FQMN")
        @Validation(required=false, label="*Fully Qualified Domain Name:")
        public TextField newGatewayFQDN;
        /**
         * Binds to description, matching the edit form's description field.
         */
        @BoundControl(ctrlId="newGatewayDescription", bindingExpression="description")
        @Validation(required=false, label="Description:")
        public TNTTextArea newGatewayDescription;
        /**
         * OK is a SubmitButton and cancel a plain Wicket Button, both with containerBound=false.
         */
        @BoundControl(ctrlId="newGatewaySubmitOk", containerBound=false)
        public SubmitButton newGatewaySubmitOk;
        @BoundControl(ctrlId="newGatewaySubmitCancel", containerBound=false)
        public Button newGatewaySubmitCancel;

        /**
         * Constructs form with the given ID.
         * @param id ID to assign to the form.
         */
        public BaseGatewayNewForm(final String id, IModel model) {
            // Defaults init to true.
            this(id, model, true);
        }

        /**
         * Constructs form with the given ID.
         * @param id ID to assign to the form.
         */
        public BaseGatewayNewForm(final String id, IModel model, boolean init) {
            // Passes the class literal so BaseForm works from the type that declares these fields.
            super(id, model, BaseGatewayNewForm.class, init);
        }

        /**
         * Initializes the children of the form.
         */
        public void initializeForm() {
            // Uses the same class literal as the constructor.
            initializeContainer(BaseGatewayNewForm.class);        
        }        
}
