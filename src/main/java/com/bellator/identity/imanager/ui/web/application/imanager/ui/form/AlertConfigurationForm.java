/*
 * Backs the alert settings screen: the constructor types the threshold fields, wires the save and
 * cancel buttons, shows a mail relay warning and adds a form-level validator. Each time the form
 * attaches, onAttach refills the AlertConfiguration model from the policy violation alert job and
 * the portal. On submit, the validator checks fields only when alerts are active. The save handler
 * then merges the model into the stored job named "Alerts", creating that job if it is absent, and
 * saves the portal only when its SNMP settings changed. All steps read and write the same
 * AlertConfiguration instance held by the form's model.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.google.common.net.InetAddresses;
import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.AlertJob;
import com.bellator.identity.common.data.DefaultPortal;
import com.bellator.identity.common.data.DefaultStorableJob;
import com.bellator.identity.common.data.Portal;
import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.AlertConfiguration;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter.StringArrayConverter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.SimpleChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseAlertConfigurationForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerAlertsListPage;

import java.net.InetAddress;
import java.util.Arrays;

import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.Form;
import wicket.markup.html.form.FormComponent;
import wicket.markup.html.form.TextArea;
import wicket.markup.html.form.TextField;
import wicket.markup.html.form.validation.EmailAddressPatternValidator;
import wicket.markup.html.form.validation.IFormValidator;
import wicket.model.BoundCompoundPropertyModel;
import wicket.model.IModel;
import wicket.model.PropertyModel;
import wicket.util.convert.IConverter;

public class AlertConfigurationForm extends BaseAlertConfigurationForm
{
    /**
     * Kept as a field so the validator can list it as a dependent component and read its String[]
     * input.
     */
    private TextArea emailAddresses;

    public AlertConfigurationForm(String componentName, IModel model)
    {
        // The form is backed by a fresh AlertConfiguration, and the model argument is not used;
        // BoundCompoundPropertyModel lets child components bind to its properties by their ids.
        super(componentName, new BoundCompoundPropertyModel(new AlertConfiguration()));
        // The declared types pick Wicket's converters, so "15" arrives as Integer 15; validate
        // casts getConvertedInput() to these types and would fail on plain Strings.
        interval.setType(java.lang.Integer.class);
        // The unit list is fixed to two literal strings, and SimpleChoiceRenderer renders them.
        intervalUnit.setChoices(Arrays.asList(new String[] {
                "minutes", "hours"
        }));
        intervalUnit.setChoiceRenderer(new SimpleChoiceRenderer());
        // This is the only Double threshold, so fractional ratings are accepted;
        // checkIsThresholdValid compares through Number.floatValue, which works for Integer and
        // Double alike.
        uXRatingThreshold.setType(java.lang.Double.class);
        loginDelayThreshold.setType(java.lang.Integer.class);
        loginSessionThreshold.setType(java.lang.Integer.class);
        cPUConsumptionThreshold.setType(java.lang.Integer.class);
        cPUQueueLengthThreshold.setType(java.lang.Integer.class);
        memoryConsumptionThreshold.setType(java.lang.Integer.class);
        applicationCPUThreshold.setType(java.lang.Integer.class);
        applicationMemoryThreshold.setType(java.lang.Integer.class);
        applicationPageFaultThreshold.setType(java.lang.Integer.class);
        diskUseThreshold.setType(java.lang.Integer.class);
        storageDiskIOPSThreshold.setType(java.lang.Integer.class);
        diskQueueLengthThreshold.setType(java.lang.Integer.class);
        latencyThresholdMs.setType(java.lang.Integer.class);
        threshold.setType(java.lang.Integer.class);
        serviceLevelThreshold.setType(java.lang.Integer.class);
        incompleteConnectionThreshold.setType(java.lang.Integer.class);
        hostCPUConsumptionThreshold.setType(java.lang.Integer.class);
        hostCPUReadyThreshold.setType(java.lang.Integer.class);
        hostMemoryConsumptionThreshold.setType(java.lang.Integer.class);
        hostMemorySwappedThreshold.setType(java.lang.Integer.class);
        hostDiskIOPSThreshold.setType(java.lang.Integer.class);
        hostDiskLatencyMsThreshold.setType(java.lang.Integer.class);
        // This field is bound with an explicit PropertyModel on the same AlertConfiguration
        // instance, so converted addresses land in the object the save handler reads.
        emailAddresses = new TextArea("emailAddresses",
                new PropertyModel((AlertConfiguration)getModelObject(), "emailAddresses"))
        {
            public IConverter getConverter()
            {
                // A new converter is returned on each call; it converts between the text area
                // content and the String[] property.
                return new StringArrayConverter(false);
            }
        };
        emailAddresses.setType(java.lang.String[].class);
        // The component must be added to the form to take part in conversion, validation and model
        // update.
        add(emailAddresses);
        saveButton.setSubmitHandler(new SubmitHandler()
        {

            // This runs only after the form validator passes, because the save button keeps
            // default form processing.
            public void onSubmit()
            {
                try
                {
                    DataObjectConfigurationService doconfigsvc = IManagerApplication.getIdentitySystemDomain(saveButton).getDataObjectConfigurationService();
                    // Active alerts need at least one check enabled. If every check box is
                    // cleared, an error is shown and nothing is saved.
                    if(((java.lang.Boolean)alertsActive.getConvertedInput()).booleanValue() && !verifyOneCheckIsOn())
                    {
                        error(getLocalizer().getString("applicationDomain.siteDomainRoot.constants.alertsConfigurationUI.threshold", null));
                        return;
                    }
                    AlertConfiguration alertCfg = (AlertConfiguration)getModelObject();
                    // The lookup may return null on first use; that case is handled where the job
                    // is created below.
                    StorableJob job = doconfigsvc.getStorableJob("Alerts");
                    AlertJob violationJob = IManagerApplication.getIdentitySystemDomain(saveButton).getDataObjectFactory().createAlertJob(job);
                    if(alertCfg.isAlertsActive())
                    {
                        // The model's settings are copied onto the job, and its trusted network
                        // ids are set to null.
                        alertCfg.updateAlertJob(violationJob);
                        int selectedIds[] = null;
                        violationJob.setTrustedNetworkIds(selectedIds);
                    } else
                    {
                        // Disabling only clears the active flag, so the job keeps its other
                        // settings as loaded.
                        violationJob.setActive(false);
                    }
                    // An existing job is updated in place, copying only active, attributes and
                    // schedule, so the same stored job is kept and not replaced.
                    if(job == null)
                    {
                        job = IManagerApplication.getIdentitySystemDomain(saveButton).getDataObjectFactory().createStorableJob(violationJob);
                    } else
                    {
                        job.setActive(violationJob.isActive());
                        job.setAttributes(violationJob.getAttributes());
                        job.setSchedule(violationJob.getSchedule());
                    }
                    // The command is set on every save, whether the job was created or updated.
                    job.setCommand("bean:alertJob");
                    // The cast assumes the default implementation; a ClassCastException would land
                    // in the catch below.
                    doconfigsvc.save((DefaultStorableJob)job);
                    Portal portal = IManagerApplication.getIdentitySystemDomain(saveButton).getDataObjectConfigurationService().getPortal();
                    // The portal is written only when its SNMP settings differ from the model, so
                    // an unchanged save leaves it alone.
                    if(alertCfg.isPortalSnmpConfigDirty(portal))
                    {
                        alertCfg.updatePortal(portal);
                        doconfigsvc.save((DefaultPortal)portal);
                    }
                    info(getLocalizedString("AlertConfigurationForm.SavedChanges", null));
                }
                catch(Exception e)
                {
                    // Any failure is logged and reported as one generic message. If the portal
                    // save fails, the job save before it has already happened.
                    getLog().error("Failed to save alert configuration", e);
                    error(getLocalizedString("AlertConfigurationForm.SaveFailed", null));
                }
            }

        });
        // Default processing is off, so cancel skips conversion, validation and model update, and
        // the user can leave with invalid input.
        cancelButton.setDefaultFormProcessing(false);
        cancelButton.setSubmitHandler(new SubmitHandler()
        {

            public void onSubmit()
            {
                cancelButton.setResponsePage(IManagerAlertsListPage.class);
            }

        });
        WebMarkupContainer mailRelayErrorPanel = new WebMarkupContainer("mailRelayError");
        add(mailRelayErrorPanel);
        try
        {
            Portal portal = IManagerApplication.getIdentitySystemDomain(saveButton).getDataObjectConfigurationService().getPortal();
            String mailRelay = portal.getSmtpServer();
            // The warning panel shows when no SMTP server is set or when it still holds the
            // placeholder "smtp.your.provider".
            mailRelayErrorPanel.setVisible(!StringUtil.defined(mailRelay) || mailRelay.equals("smtp.your.provider"));
        }
        catch(ServiceException e)
        {
            // The setVisible call is skipped here, so the panel keeps Wicket's default visibility
            // and stays shown.
            error(getLocalizedString("AlertConfigurationForm.FailedToReadMailSettings", null));
        }
        // This validator runs after each component converts its input.
        add(new AlertConfigurationFormValidator());
    }

    /**
     * Returns true if any alert check box is ticked. It reads converted input, so it is only
     * meaningful during submit processing, after conversion.
     */
    private boolean verifyOneCheckIsOn()
    {
        return ((java.lang.Boolean)checkUXRating.getConvertedInput()).booleanValue() || ((java.lang.Boolean)checkLoginDelay.getConvertedInput()).booleanValue() || ((java.lang.Boolean)checkCPUConsumption.getConvertedInput()).booleanValue() || ((java.lang.Boolean)checkCPUQueueLength.getConvertedInput()).booleanValue() || ((java.lang.Boolean)checkMemoryConsumption.getConvertedInput()).booleanValue() || ((java.lang.Boolean)checkApplicationCPU.getConvertedInput()).booleanValue() || ((java.lang.Boolean)checkApplicationMemory.getConvertedInput()).booleanValue() || ((java.lang.Boolean)checkApplicationPageFault.getConvertedInput()).booleanValue() || ((java.lang.Boolean)checkDiskUse.getConvertedInput()).booleanValue() || ((java.lang.Boolean)checkStorageDiskIOPS.getConvertedInput()).booleanValue() || ((java.lang.Boolean)checkDiskQueueLength.getConvertedInput()).booleanValue() || ((java.lang.Boolean)checkLatencyMs.getConvertedInput()).booleanValue() || ((java.lang.Boolean)checkServiceLevelFailures.getConvertedInput()).booleanValue() || ((java.lang.Boolean)checkIncompleteConnections.getConvertedInput()).booleanValue() || ((java.lang.Boolean)checkAuthFailures.getConvertedInput()).booleanValue() || ((java.lang.Boolean)checkHostCPUConsumption.getConvertedInput()).booleanValue() || ((java.lang.Boolean)checkHostCPUReady.getConvertedInput()).booleanValue() || ((java.lang.Boolean)checkHostMemoryConsumption.getConvertedInput()).booleanValue() || ((java.lang.Boolean)checkHostMemorySwapped.getConvertedInput()).booleanValue() || ((java.lang.Boolean)checkHostDiskIOPS.getConvertedInput()).booleanValue() || ((java.lang.Boolean)checkHostDiskLatencyMs.getConvertedInput()).booleanValue();
    }

    /**
     * The model is reloaded from the live alert job and the portal on every attach. A portal read
     * failure is only logged, and the portal-derived fields keep their previous values.
     */
    protected void onAttach()
    {
        super.onAttach();
        AlertConfiguration alertCfgModel = (AlertConfiguration)getModelObject();
        AlertJob job = IManagerApplication.getIdentitySystemDomain(this).getPolicyViolationAlertJob();
        alertCfgModel.initFromAlertJob(job);
        try
        {
            Portal portal = IManagerApplication.getIdentitySystemDomain(this).getDataObjectConfigurationService().getPortal();
            alertCfgModel.initFromPortal(portal);
        }
        catch(ServiceException se)
        {
            getLog().warn("Failed to load portal", se);
        }
    }

    private class AlertConfigurationFormValidator
        implements IFormValidator
    {

        /**
         * Wicket calls validate only when all of these components converted and validated without
         * error.
         */
        public FormComponent[] getDependentFormComponents()
        {
            return (new FormComponent[] {
                interval, threshold, sendEmail, emailFromAddress, emailAddresses
            });
        }

        /**
         * Fails when the box is ticked and the value is missing or at most 0. For example, ticked
         * with 0 gives an error naming the field label, and unticked with -5 passes. Callers
         * ignore the result, so every bad threshold adds its own message.
         */
        private boolean checkIsThresholdValid(CheckBox checkbox, TextField val)
        {
            if(((java.lang.Boolean)checkbox.getConvertedInput()).booleanValue() && (val.getConvertedInput() == null || ((java.lang.Number)val.getConvertedInput()).floatValue() <= 0.0F))
            {
                error(getLocalizedString("AlertConfigurationForm.InvalidThreshold", new Object[] {
                    val.getLabel()
                }));
                return false;
            } else
            {
                return true;
            }
        }

        private boolean isAllowedSnmpDestination(String dest)
        {
            if(StringUtil.defined(dest) && InetAddresses.isInetAddress(dest))
            {
                InetAddress addr = InetAddresses.forString(dest);
                return !addr.isLoopbackAddress() && !addr.isLinkLocalAddress() && !addr.isAnyLocalAddress() && !addr.isMulticastAddress();
            } else
            {
                return false;
            }
        }

        public void validate(Form form)
        {
            IManagerApplication.getRequestDomain(AlertConfigurationForm.this).importWorkflowStateFromRequestCycle(getWebPage());
            if(getLog().isDebugEnabled())
                getLog().debug("Validating AlertConfigurationForm");
            // With alerts turned off, nothing below is checked, so disabling alerts saves even
            // when thresholds are invalid.
            if(!((java.lang.Boolean)alertsActive.getConvertedInput()).booleanValue())
                return;
            try
            {
                // The interval must be a positive Integer. For a missing or non-positive value,
                // validation stops early, so no threshold errors are added on top.
                if(interval.getConvertedInput() == null || ((java.lang.Integer)interval.getConvertedInput()).intValue() <= 0)
                {
                    error(getLocalizedString("AlertConfigurationForm.InvalidCheckInterval", null));
                    return;
                }
            }
            catch(NumberFormatException e)
            {
                error(getLocalizedString("AlertConfigurationForm.InvalidCheckInterval", null));
                return;
            }
            // These checks do not return early; every enabled check with a bad value adds its own
            // error.
            checkIsThresholdValid(checkAuthFailures, threshold);
            checkIsThresholdValid(checkServiceLevelFailures, serviceLevelThreshold);
            checkIsThresholdValid(checkIncompleteConnections, incompleteConnectionThreshold);
            checkIsThresholdValid(checkUXRating, uXRatingThreshold);
            // Login delay needs both the delay and the session thresholds to be positive. The
            // message uses the delay field's label even when only the session value is bad.
            if(checkLoginDelay.getConvertedInput().equals(Boolean.valueOf(true)) && (loginDelayThreshold.getConvertedInput() == null || ((java.lang.Integer)loginDelayThreshold.getConvertedInput()).intValue() <= 0 || loginSessionThreshold.getConvertedInput() == null || ((java.lang.Integer)loginSessionThreshold.getConvertedInput()).intValue() <= 0))
                error(getLocalizedString("AlertConfigurationForm.InvalidThreshold", new Object[] {
                    loginDelayThreshold.getLabel()
                }));
            checkIsThresholdValid(checkCPUConsumption, cPUConsumptionThreshold);
            checkIsThresholdValid(checkCPUQueueLength, cPUQueueLengthThreshold);
            checkIsThresholdValid(checkMemoryConsumption, memoryConsumptionThreshold);
            checkIsThresholdValid(checkApplicationCPU, applicationCPUThreshold);
            checkIsThresholdValid(checkApplicationMemory, applicationMemoryThreshold);
            checkIsThresholdValid(checkApplicationPageFault, applicationPageFaultThreshold);
            checkIsThresholdValid(checkDiskUse, diskUseThreshold);
            checkIsThresholdValid(checkStorageDiskIOPS, storageDiskIOPSThreshold);
            checkIsThresholdValid(checkDiskQueueLength, diskQueueLengthThreshold);
            checkIsThresholdValid(checkHostCPUConsumption, hostCPUConsumptionThreshold);
            checkIsThresholdValid(checkHostCPUReady, hostCPUReadyThreshold);
            checkIsThresholdValid(checkHostMemoryConsumption, hostMemoryConsumptionThreshold);
            checkIsThresholdValid(checkHostMemorySwapped, hostMemorySwappedThreshold);
            checkIsThresholdValid(checkHostDiskIOPS, hostDiskIOPSThreshold);
            checkIsThresholdValid(checkHostDiskLatencyMs, hostDiskLatencyMsThreshold);
            if(((java.lang.Boolean)sendEmail.getConvertedInput()).booleanValue())
            {
                // Both email fields are read only when email sending is ticked.
                String tempFromAddress = (String)emailFromAddress.getConvertedInput();
                String tempEmailAddresses[] = (String[])emailAddresses.getConvertedInput();
                if(getLog().isDebugEnabled())
                {
                    getLog().debug("tempFromAddress = " + tempFromAddress);
                    getLog().debug("tempEmailAddresses = " + tempEmailAddresses);
                }
                // Missing sender or recipients stops validation with a single message, before any
                // pattern checks run.
                if(!StringUtil.defined(tempFromAddress) || tempEmailAddresses == null)
                {
                    error(getLocalizedString("AlertConfigurationForm.EmailFieldsRequired", null));
                    return;
                }
                EmailAddressPatternValidator emailValidator = EmailAddressPatternValidator.getInstance();
                // The sender is checked as a component, so its error attaches to that field. Each
                // recipient is then matched against the same pattern, and only the first bad
                // address is reported.
                emailValidator.validate(emailFromAddress);
                if(tempEmailAddresses != null)
                {
                    for(String address : tempEmailAddresses)
                    {
                        if(!emailValidator.getPattern().matcher(address).matches())
                        {
                            error(getLocalizedString("AlertConfigurationForm.InvalidEmailAddress", new Object[] {
                                address
                            }));
                            return;
                        }
                    }

                }
            }
            if(((java.lang.Boolean)sendTrap.getConvertedInput()).booleanValue())
            {
                // Trap settings are required only when trap sending is ticked.
                String tempDestination = (String)trapDestination.getConvertedInput();
                String tempCommunityString = (String)snmpCommunityString.getConvertedInput();
                if(getLog().isDebugEnabled())
                {
                    getLog().debug("tempDestination = " + tempDestination);
                    // The community string acts as a password, so only its presence is logged
                    getLog().debug("tempCommunityString defined = " + StringUtil.defined(tempCommunityString));
                }
                // One message covers both a disallowed destination and a missing community string.
                if(!isAllowedSnmpDestination(tempDestination) || !StringUtil.defined(tempCommunityString))
                {
                    error(getLocalizedString("AlertConfigurationForm.InvalidSNMPTrap", null));
                    return;
                }
            }
        }

    }

}
