/*
 * Declares the controls of a license request form: contact details, the install site, a choice
 * between an evaluation and a full license, the license text, and accept and decline buttons. The
 * BoundContainer expression points the form at the license workflow's licenseRequestInfo, and
 * fields that give a bindingExpression name properties relative to it. Fields marked
 * containerBound=false don't use that path. Construction and initializeForm both hand this class
 * to the base form code.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.RadioGroupAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTRadioGroup;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.TNTTextArea;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.validation.Validation;

import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.form.Radio;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

/**
 * The base class for the BaseEulaForm form.
 */
@BoundContainer(bindingExpression="requestDomainRoot.workflows[license].licenseRequestInfo")
public abstract class BaseEulaForm extends BaseForm {
    
        // children
        @BoundControl(ctrlId="eulaContainer", containerBound=false)
        public WebMarkupContainer eulaContainer;
        /**
         * All four contact fields are required, and each binds to the same-named property under
         * requestDomainRoot.workflows[license].licenseRequestInfo. For example, this field binds
         * to that object's contactName.
         */
        @BoundControl(ctrlId="contactName", bindingExpression="contactName")
        @Validation(required=true, label="Your name")
        public TextField contactName;
        /**
         * Required like its neighbours; it binds to contactEmail under the same licenseRequestInfo
         * path.
         */
        @BoundControl(ctrlId="contactEmail", bindingExpression="contactEmail")
        @Validation(required=true, label="Your email")
        public TextField contactEmail;
        @BoundControl(ctrlId="contactPhoneNumber", bindingExpression="contactPhoneNumber")
        @Validation(required=true, label="Your phone number")
        public TextField contactPhoneNumber;
        @BoundControl(ctrlId="organization", bindingExpression="organization")
        @Validation(required=true, label="Your company")
        public TextField organization;
        /**
         * Required like the contact fields, but declared containerBound=false with no
         * bindingExpression, so this annotation does not tie it to any licenseRequestInfo
         * property.
         */
        @BoundControl(ctrlId="installSite", containerBound=false)
        @Validation(required=true, label="Company installed at:")
        public TextField installSite;
        /**
         * eval and real join this group through the shared name licenseType. Unlike radios that
         * declare ConstantModelInitialization, neither one gives a model value here.
         */
        @BoundControl(ctrlId="licenseType", containerBound=false)
        @RadioGroupAttribute(name="licenseType")
        public TNTRadioGroup licenseType;
        @BoundControl(ctrlId="eval", containerBound=false)
        @RadioGroupAttribute(name="licenseType")
        public Radio eval;
        @BoundControl(ctrlId="real", containerBound=false)
        @RadioGroupAttribute(name="licenseType")
        public Radio real;
        /**
         * required=false, so an empty license text area passes validation.
         */
        @BoundControl(ctrlId="license", containerBound=false)
        @Validation(required=false, label="Software License")
        public TNTTextArea license;
        /**
         * Each of the three buttons below is a SubmitButton with containerBound=false and no
         * bindingExpression.
         */
        @BoundControl(ctrlId="submitAccept", containerBound=false)
        public SubmitButton submitAccept;
        @BoundControl(ctrlId="acceptEula", containerBound=false)
        public SubmitButton acceptEula;
        @BoundControl(ctrlId="submitDecline", containerBound=false)
        public SubmitButton submitDecline;

        /**
         * Constructs form with the given ID.
         * @param id ID to assign to the form.
         */
        public BaseEulaForm(final String id, IModel model) {
            // Defaults init to true.
            this(id, model, true);
        }

        /**
         * Constructs form with the given ID.
         * @param id ID to assign to the form.
         */
        public BaseEulaForm(final String id, IModel model, boolean init) {
            // Passes the class literal so BaseForm works from the type that declares these
            // annotated fields.
            super(id, model, BaseEulaForm.class, init);
        }

        /**
         * Initializes the children of the form.
         */
        public void initializeForm() {
            // initializeContainer gets the same class literal as the constructor, so both see the
            // fields declared here.
            initializeContainer(BaseEulaForm.class);        
        }        
}
