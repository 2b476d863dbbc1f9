/*
 * Checks a form component's raw input against a regular expression compiled once at construction.
 * The input can optionally be treated as a list of values split on a separator. Each non-blank
 * piece is trimmed and must match the whole pattern, and every failing piece adds its own error to
 * the component. When the failure property is set, errors are localized messages keyed by it; when
 * it is null, they are a fixed text naming the trimmed value. Empty input adds no error.
 */
package com.bellator.identity.common.ui.web.application.base.ui.validation;

import java.io.Serializable;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

import wicket.markup.html.form.FormComponent;
import wicket.markup.html.form.validation.IValidator;
import wicket.model.Model;

public class RegexValidator implements IValidator {
    private String validationFailedProperty;

    private Pattern validationPattern;

    private String multipleValueSeparator;

    public RegexValidator(String validationPattern) {
        // Delegates with a null failure property, so failures use the fixed "Invalid value: "
        // message.
        this(validationPattern, null);
    }

    /**
     * Delegates on to the three-argument constructor; a null failure property gives the fixed
     * message.
     */
    public RegexValidator(String validationPatternString,
            String validationFailedProperty) {
        this(validationPatternString, validationFailedProperty, null);
    }

    /**
     * The pattern is compiled here, so an invalid expression fails at construction with Pattern's
     * exception, not during validation. A null pattern is rejected explicitly before compiling.
     */
    public RegexValidator(String validationPatternString,
            String validationFailedProperty, String multipleValueSeparator) {
        if (validationPatternString == null) {
            throw new IllegalArgumentException("Pattern cannot be null");
        }

        this.validationPattern = Pattern.compile(validationPatternString);
        this.validationFailedProperty = validationFailedProperty;
        this.multipleValueSeparator = multipleValueSeparator;
    }

    @Override
    public void validate(FormComponent form) {
        String input = form.getInput();

        if (StringUtils.isNotEmpty(input)) {
            String[] inputValues = null;

            // StringUtils.split treats the separator as a set of characters and drops empty
            // tokens, so with separator ", " the input "a,,b" yields "a" and "b".
            if (StringUtils.isNotEmpty(multipleValueSeparator)) {
                inputValues = StringUtils.split(input, multipleValueSeparator);
            } else {
                inputValues = new String[] { input };
            }

            if (inputValues.length > 0) {
                String trimValue = null;

                for (int i = 0; i < inputValues.length; i++) {
                    // Values that are empty after trimming are skipped. With separator ",", the
                    // input " a , " is checked only as "a", and the whitespace-only piece never
                    // fails.
                    trimValue = StringUtils.trimToNull(inputValues[i]);

                    if (trimValue != null) {
                        // matches() requires the whole trimmed value to match, not just part of
                        // it, so the pattern \d+ rejects "12a".
                        if (!validationPattern.matcher(trimValue).matches()) {
                            if (validationFailedProperty != null) {
                                form.error(form
                                        .getLocalizer()
                                        .getString(
                                                validationFailedProperty,
                                                null,
                                                new Model(new ValidationData(
                                                        trimValue,
                                                        form.getLabel()
                                                                .getObject(null)
                                                                .toString()))));

                            } else {
                                form.error("Invalid value: " + trimValue);
                            }
                        }
                    }
                }
            }
        }
    }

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
    public String getValidationFailedProperty() {
        return validationFailedProperty;
    }

    /**
     * Changing this after construction switches between localized and fixed failure messages, and
     * null selects the fixed one.
     */
    public void setValidationFailedProperty(String validationFailedProperty) {
        this.validationFailedProperty = validationFailedProperty;
    }
}
