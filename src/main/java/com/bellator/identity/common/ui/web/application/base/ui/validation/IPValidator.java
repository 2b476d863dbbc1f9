/*
 * Checks a form component's raw input with IPValidation.isValidIp. When the check fails, it
 * records a localized error on the component. The message key defaults to a shared property name,
 * and the setter can swap it. The key is resolved with a model that wraps the rejected input and
 * the component's label text, so the message can refer to either.
 */
package com.bellator.identity.common.ui.web.application.base.ui.validation;

import com.bellator.common.net.IPValidation;

import java.io.Serializable;

import wicket.markup.html.form.FormComponent;
import wicket.markup.html.form.validation.IValidator;
import wicket.model.Model;

public class IPValidator implements IValidator {
    private static String VALIDATION_PROPERTY = "ipFieldValidator.invalid";

    private String validationProperty = VALIDATION_PROPERTY;

    private boolean enabled = true;

    @Override
    public void validate(FormComponent form) {
        String ipAddress = form.getInput();

        if (!IPValidation.isValidIp(ipAddress)) {
            // If the component has no label, a null label string is passed on instead of
            // dereferencing it, so unlabeled components still get the message.
            form.error(form
                    .getLocalizer()
                    .getString(
                            validationProperty,
                            null,
                            new Model(new ValidationData(ipAddress, form
                                    .getLabel() == null ? null : form
                                    .getLabel().getObject(null).toString()))));
        }
    }

    /**
     * Serializable holder for the rejected input and label, placed in the model that is passed to
     * the localizer.
     */
    private class ValidationData implements Serializable {
        private String input = null;
        private String label = null;

        public ValidationData(String input, String label) {
            this.input = input;
            this.label = label;
        }

        public String getInput() {
            return input;
        }

        public String getLabel() {
            return label;
        }
    }

    /*
     * ------------------------------ // Getter & Setter Methods
     * ------------------------------
     */
    public String getValidationProperty() {
        return validationProperty;
    }

    public void setValidationProperty(String validationProperty) {
        this.validationProperty = validationProperty;
    }
}
