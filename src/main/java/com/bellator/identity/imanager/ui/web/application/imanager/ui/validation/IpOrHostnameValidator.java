/*
 * Wicket field validator that checks trimmed input as a hostname, an IP literal or either one,
 * depending on two flags. A failure adds a localized error to the field. Three shared instances
 * cover the either, IP-only and hostname-only cases. Each error message model holds a
 * ValidationData with the input and the field label, so message templates can refer to both.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.validation;

import com.google.common.net.InetAddresses;
import com.google.common.net.InternetDomainName;

import java.io.Serializable;
import java.net.InetAddress;

import org.apache.commons.lang3.StringUtils;

import wicket.markup.html.form.FormComponent;
import wicket.markup.html.form.validation.IValidator;
import wicket.model.Model;

public class IpOrHostnameValidator implements IValidator {

    public final static IpOrHostnameValidator INSTANCE = new IpOrHostnameValidator();

    public final static IpOrHostnameValidator IP_INSTANCE = new IpOrHostnameValidator(true, false);

    public final static IpOrHostnameValidator HOSTNAME_INSTANCE = new IpOrHostnameValidator(false, true);

    private final boolean ipOnly;

    private final boolean hostnameOnly;

    public IpOrHostnameValidator() {
        this(false, false);
    }

    /**
     * If both flags are true, neither test can pass, so every non-empty input gets the format
     * error.
     */
    public IpOrHostnameValidator(boolean ipOnly, boolean hostnameOnly) {
        this.ipOnly = ipOnly;
        this.hostnameOnly = hostnameOnly;
    }

    @Override
    public void validate(FormComponent component) {

        String value = component.getInput();

        if (value != null) {

            // Trimming first means whitespace-only input is reported as empty, not as a bad
            // format.
            value = StringUtils.trim(value);
        }

        if (value == null || value.isEmpty()) {

            this.doError(component, value, "applicationDomain.siteDomainRoot.constants.ipOrHostname.error.validation.empty");
        } else {

            // Both checks are syntax tests only, and neither does a DNS lookup.
            boolean validHostname = !this.ipOnly && InternetDomainName.isValid(value);
            boolean validIp = !this.hostnameOnly && InetAddresses.isInetAddress(value);

            if (!validHostname && !validIp) {

                // The IP-specific message is chosen only when ipOnly is set. Hostname-only and
                // either-mode get the general format message.
                this.doError(component, value,
                        this.ipOnly
                        ? "applicationDomain.siteDomainRoot.constants.ipOrHostname.error.validation.invalidIpFormat"
                        : "applicationDomain.siteDomainRoot.constants.ipOrHostname.error.validation.invalidFormat");
            } else {
                try {

                    if (validIp) {

                        // For an IP literal, getByName only parses the address and does no name
                        // resolution.
                        InetAddress ip = InetAddress.getByName(value);

                        if (ip.isAnyLocalAddress() || ip.isLoopbackAddress()
                                || ip.isLinkLocalAddress() || ip.isMulticastAddress()) {

                            this.doError(component, value,
                                    "applicationDomain.siteDomainRoot.constants.ipOrHostname.error.validation.invalidAddress");

                            return;
                        }
                    }
                } catch (Exception e) {

                    // A parse failure is thrown as an unchecked exception rather than reported as
                    // a field error.
                    throw new RuntimeException("Failed to parse IP address", e);
                }
            }
        }
    }

    /**
     * The label is null when the field has no label model.
     */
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
