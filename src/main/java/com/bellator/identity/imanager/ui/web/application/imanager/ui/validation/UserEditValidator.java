/*
 * Form validator that adds a localized mismatch error to the form when two password fields differ.
 * It compares their raw inputs as exact, case-sensitive strings with no trimming.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.validation;

import wicket.markup.html.form.Form;
import wicket.markup.html.form.FormComponent;
import wicket.markup.html.form.validation.AbstractFormValidator;

public class UserEditValidator extends AbstractFormValidator {

    private static final long serialVersionUID = 1L;

    private final FormComponent[] components;

    @Override
    public FormComponent[] getDependentFormComponents() {

        // The same array is returned on every call.
        return components;
    }

    @Override
    public void validate(Form form) {
        //
        //  Get the passwords out of the dependent components.
        //
        FormComponent p1 = components[0];
        FormComponent p2 = components[1];

        // Raw inputs are compared, not converted values, so this works before conversion has run.
        if (!p1.getInput().equals(p2.getInput())) {

            form.error(form.getLocalizer().getString("UserEditForm.passwordMismatch", form));
        }
    }

    public UserEditValidator(FormComponent password, FormComponent password2) {

        if (password == null || password2 == null) {

            throw new IllegalArgumentException("Form components cannot be null");
        }

        // Order matters, because validate reads the first password at index 0 and the confirmation
        // at index 1.
        components = new FormComponent[]{password, password2};
    }
}
