package com.bellator.identity.imanager.ui.web.application.imanager.ui.validation;

import java.util.Collections;

import wicket.markup.html.form.Form;
import wicket.markup.html.form.FormComponent;
import wicket.markup.html.form.validation.AbstractFormValidator;

/**
 * Form-level check that the first numeric field is not greater than the second; equal values pass.
 */
public class LessThanValidator extends AbstractFormValidator {

    private static final long serialVersionUID = 1L;

    private FormComponent lowerComp;

    private FormComponent higherComp;

    /**
     * Create a new less-than validator.
     *
     * @param lower the field holding the lower value
     * @param higher the field holding the higher value
     * @throws IllegalArgumentException if lower or higher is null
     */
    public LessThanValidator(FormComponent lower, FormComponent higher) {

        if (lower == null) {

            throw new IllegalArgumentException("lower cannot be null");
        }
        if (higher == null) {

            throw new IllegalArgumentException("higher cannot be null");
        }

        this.lowerComp = lower;
        this.higherComp = higher;

        // Both fields are converted as Double so validate can compare the converted inputs
        // directly.
        this.lowerComp.setType(Double.class);
        this.higherComp.setType(Double.class);
    }

    public FormComponent[] getDependentFormComponents() {

        return new FormComponent[]{lowerComp, higherComp};
    }

    public void validate(Form form) {

        // Assumes both converted inputs are non-null; an unboxing of null would throw here.
        if ((Double) lowerComp.getConvertedInput() > (Double) higherComp.getConvertedInput()) {

            //
            //  Get the resource key to use.
            //
            String key = resourceKey(getDependentFormComponents());
            // The error is attached to the higher field.
            higherComp.error(Collections.singletonList(key), messageModel());
        }
    }
}
