/*
 * Declares the controls of a gateway edit form: required name, IP address and fully qualified name
 * fields, an optional description, two read-only labels for last contact and creation time, and OK
 * and cancel buttons. Fields with a bindingExpression map to the name, FQMN, lastContact,
 * creationTime and description properties of the form's model. The constructors and initializeForm
 * pass this class to the base form code.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.TNTTextArea;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.validation.Validation;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.Button;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

/**
 * The base class for the BaseGatewayEditForm form.
 */
@BoundContainer(bindingExpression="")
public abstract class BaseGatewayEditForm extends BaseForm {
    
        // children
        @BoundControl(ctrlId="gatewayEditName", bindingExpression="name")
        @Validation(required=true, label="*Name:")
        public TextField gatewayEditName;
        /**
         * Required like its neighbours, but with containerBound=false and no bindingExpression, so
         * this annotation does not tie the IP address to a model property.
         */
        @BoundControl(ctrlId="gatewayEditIpAddress", containerBound=false)
        @Validation(required=true, label="*Local IP Address:")
        public TextField gatewayEditIpAddress;
        /**
         * Binds to the FQMN property even though the label text reads Fully Qualified DN.
         */
        @BoundControl(ctrlId="gatewayEditFQMN", bindingExpression="FQMN")
        @Validation(required=true, label="*Fully Qualified DN:")
        public TextField gatewayEditFQMN;
        /**
         * A Wicket Label only renders text, so last contact and creation time are shown but not
         * posted back, and they carry no Validation.
         */
        @BoundControl(ctrlId="gatewayEditLastContact", bindingExpression="lastContact")
        public Label gatewayEditLastContact;
        @BoundControl(ctrlId="gatewayEditCreationTime", bindingExpression="creationTime")
        public Label gatewayEditCreationTime;
        /**
         * Description is the one optional input here, so a blank text area passes validation.
         */
        @BoundControl(ctrlId="gatewayEditDescription", bindingExpression="description")
        @Validation(required=false, label="Description:")
        public TNTTextArea gatewayEditDescription;
        /**
         * OK is a SubmitButton, while cancel below is a plain Wicket Button; both have
         * containerBound=false.
         */
        @BoundControl(ctrlId="gatewayEditSubmitOk", containerBound=false)
        public SubmitButton gatewayEditSubmitOk;
        @BoundControl(ctrlId="gatewayEditSubmitCancel", containerBound=false)
        public Button gatewayEditSubmitCancel;

        /**
         * Constructs form with the given ID.
         * @param id ID to assign to the form.
         */
        public BaseGatewayEditForm(final String id, IModel model) {
            // Defaults init to true.
            this(id, model, true);
        }

        /**
         * Constructs form with the given ID.
         * @param id ID to assign to the form.
         */
        public BaseGatewayEditForm(final String id, IModel model, boolean init) {
            // Passes the class literal so BaseForm is given the type that declares these annotated
            // fields, even for a subclass.
            super(id, model, BaseGatewayEditForm.class, init);
        }

        /**
         * Initializes the children of the form.
         */
        public void initializeForm() {
            // Uses the same class literal as the constructor.
            initializeContainer(BaseGatewayEditForm.class);        
        }        
}
