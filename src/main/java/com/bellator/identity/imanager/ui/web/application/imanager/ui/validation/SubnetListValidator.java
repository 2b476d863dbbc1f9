/*
 * Field validator for a comma-separated list of CIDR subnets. It splits the raw input, checks each
 * entry in order, and stops at the first bad one, so at most one localized error is added to the
 * field. Empty or missing input has its own message. Each entry must start with a digit, contain a
 * slash after its first character, and be accepted by the CidrBlock constructor.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.validation;

import com.bellator.common.net.CidrBlock;
import com.bellator.common.util.StringUtil;

import java.io.Serializable;

import wicket.markup.html.form.FormComponent;
import wicket.markup.html.form.validation.IValidator;
import wicket.model.Model;

/**
 * Validates that an IP address list is properly formatted.
 *
 */
public class SubnetListValidator implements IValidator {

    /** This regex is used to split a string containing a list of IP addresses into the component strings. */
    private static final String IP_ADDRESS_SPLIT_REGEX = "\\s*,\\s*";

    public void validate(FormComponent component) {

        String value = component.getInput();

        if (value == null || value.length() == 0) {

            this.doError(component, value, "applicationDomain.siteDomainRoot.constants.subnetUI.error.validation.empty");
        } else {

            String[] ips = value.split(SubnetListValidator.IP_ADDRESS_SPLIT_REGEX);

            for (int i = 0; i < ips.length; i++) {

                String ipValue = StringUtil.trimHead(ips[i].trim());

                // Blank entries, such as the one between ",,", are skipped rather than rejected.
                if (ipValue.length() > 0) {

                    //
                    //  First character must be a digit.
                    //
                    if (!Character.isDigit(ipValue.charAt(0))) {

                        // The whole input is passed as the message value, not the failing entry.
                        this.doError(component, value, "applicationDomain.siteDomainRoot.constants.subnetUI.error.validation.invalidFormat");
                        break;
                    }

                    // Rejects entries with no slash (-1) and entries whose slash comes first (0).
                    if (ipValue.indexOf('/') <= 0) {

                        this.doError(component, value, "applicationDomain.siteDomainRoot.constants.subnetUI.error.validation.invalidFormat");
                        break;
                    }

                    // The constructed block is thrown away. Only whether the constructor throws
                    // matters.
                    try {

                        //  Create a new CidrBlock from the supplied value.
                        new CidrBlock(ipValue);
                    } catch (IllegalArgumentException e) {

                        this.doError(component, value, "applicationDomain.siteDomainRoot.constants.subnetUI.error.validation.invalidFormat");
                        break;
                    }
                }
            }
        }
    }

    private void doError(FormComponent component, String value, String validationProperty) {

        //
        //  Get the error message and add it to the form.
        //
        component.error(component.getLocalizer().getString(
                validationProperty,
                null,
                new Model(new ValidationData(
                value,
                component.getLabel() == null ? null : component.getLabel().getObject(null).toString()))));
    }

    private class ValidationData implements Serializable {

        private String input = null;

        private String label = null;

        public ValidationData(String input, String label) {
            this.input = input;
            this.label = label;
        }

        public String getInput() {

            return this.input;
        }

        public String getLabel() {

            return this.label;
        }
    }
}
