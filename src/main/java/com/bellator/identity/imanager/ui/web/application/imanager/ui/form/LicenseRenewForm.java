package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.common.security.SecurityUtil;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.framework.error.PageMessage;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseLicenseRenewForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerLicenseRequestPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;

import java.net.URLEncoder;

import wicket.markup.ComponentTag;
import wicket.markup.html.basic.Label;
import wicket.markup.html.link.ExternalLink;
import wicket.model.IModel;
import wicket.model.Model;

/**
 * Form for renewing the license by submitting a license response
 * 
 */
public class LicenseRenewForm extends BaseLicenseRenewForm {

    // This is the prefix of the url used to access the license request portal
    static final String LICENSE_LINK_PREFIX = "https://license-portal.example/activate?";

    // The url used to activate the license
    private Model activationCodeUrl;

    // The link used to activate the license
    private ExternalLink activationCodeUrlLink;

    // The label in the link (displays the activation code directly)
    private Label activationCode;

    /**
     * Public constructor
     * 
     * @param id
     *            The base id
     */
    public LicenseRenewForm(String id, IModel model) {
        super(id, model);
        // Decline skips form processing, so the license response field is not validated before
        // logout.
        declineButton.setDefaultFormProcessing(false);
        declineButton.setSubmitHandler(new SubmitHandler() {
            @Override
            public void onSubmit() {
                IManagerPageUtil.logout(getPage());
            }
        });
        // Starts with an empty response so that getModelObject returns a string on submit.
        licenseResponse.setModel(new Model(""));

        // The link opens the activation URL in a new window
        activationCodeUrlLink = new ExternalLink("activationCodeUrl", activationCodeUrl = new Model("")) {

            @Override
            protected void onComponentTag(ComponentTag tag) {
                super.onComponentTag(tag);
                // Opens the activation portal in a new browser window.
                tag.put("target", "_blank");
            }
        };
        add(activationCodeUrlLink);
        activationCode = new Label("activationCode", new Model(""));
        activationCodeUrlLink.add(activationCode);
        renewLicenseButton.setSubmitHandler(new SubmitHandler() {
            @Override
            public void onSubmit() {
                try {
                    // The pasted PEM response is unformatted before it is sent as the license
                    // update.
                    IManagerApplication.getIdentitySystemDomain(renewLicenseButton)
                            .getDataObjectConfigurationService()
                            .updateLicense(SecurityUtil.pemUnformat((String) licenseResponse.getModelObject()));
                    // Notification is sent only after the update succeeds; on a ServiceException
                    // the form shows a localized error and stays on the page.
                    IManagerPageUtil.notifyLicenseActivation(getPage(), "");
                } catch (ServiceException se) {
                    getLog().error("Error", se);
                    error(getLocalizer().getString(
                            "applicationDomain.siteDomainRoot.constants.licenseUI.renew.error", null));
                    return;
                }
                // On success the user goes to the license request page with an info message.
                setResponsePage(new IManagerLicenseRequestPage(new PageMessage(getLocalizer().getString(
                        "applicationDomain.siteDomainRoot.constants.homeUI.license.renew.success", null),
                        PageMessage.PageMessageType.PAGE_MESSAGE_TYPE_INFO)));
            }
        });
    }

    @Override
    protected void onAttach() {
        // Runs on each attach, so the activation code and link are fetched again on every request
        // rather than only once at construction.
        super.onAttach();
        String activationCodeString;
        try {
            // Get the activation code
            activationCodeString = IManagerApplication.getIdentitySystemDomain(this).getDataObjectConfigurationService()
                    .getPortal().getActivationCode();
            // Set URL value to activation code URL prefix + actual activation code
            activationCodeUrl.setObject(LICENSE_LINK_PREFIX + URLEncoder.encode(activationCodeString));
            // Notifies the link that its model object was replaced.
            activationCodeUrlLink.modelChanged();
            // Setting the activation code showing for the link text
            activationCode.setModelObject(activationCodeString);
        } catch (ServiceException se) {
            getLog().error("Failed to retrieve hub activation code", se);
            // On failure the link keeps its previous value, empty on first render, and an error is
            // shown.
            error("Failed to retrieve hub activation code");
        }
        if (getLog().isTraceEnabled()) {
            getLog().trace("Hub activation code is {}", new Object[] { activationCodeUrlLink.getModelObject() });
        }
    }
}
