/*
 * Renders the license panel for the license held by the identity system domain's manager and
 * reports its validity, license counts and expiry through the page feedback. The constructors
 * reach customInit either directly or through initializeContainer. customInit adds the panel and
 * then evaluates the status. onAttach repeats the status evaluation on each request, so the
 * warnings follow the manager's current figures.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.administration.licensing;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.ui.web.framework.error.PageMessage;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManager;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.component.LicensePanel;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.control.EmptyTab;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerLicenseRequestPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;

import java.util.Date;

import wicket.Component;
import wicket.PageParameters;

public class LicensingUpdateLicenseBetaPage extends BaseIManagerLicenseRequestPage {
    /**
     * The message is applied after full construction through the parameters constructor; passing
     * null skips it.
     */
    public LicensingUpdateLicenseBetaPage(final PageMessage pageMessage) {
        this((PageParameters) null);
        if (pageMessage != null) {
            IManagerPageUtil.showMessage(this, pageMessage);
        }
    }

    public LicensingUpdateLicenseBetaPage() {
        this((PageParameters) null);
    }

    public LicensingUpdateLicenseBetaPage(final PageParameters pageParameters) {
        super(true, pageParameters);
        customInit();
    }

    private void customInit() {

        // Wicket writes a markup id for this component only when asked, and Ajax refreshes of the
        // feedback depend on that id.
        pageMsg.setOutputMarkupId(true);

        try {
            licensePanel = new LicensePanel("licensePanel",
                    IManagerApplication.getIdentitySystemDomain(this).getIManager().getLicense());
        } catch (final ServiceException se) {
            // A ServiceException while reading the license leaves an EmptyTab under the same id,
            // so the markup still resolves.
            licensePanel = new EmptyTab("licensePanel");
        }

        add(licensePanel);

        final String toAddress = getLocalizer()
                .getString("applicationDomain.identitySystemDomainRoot.license.mailto.address", null);
        final String subject = getLocalizer()
                .getString("applicationDomain.identitySystemDomainRoot.license.mailto.subject", null);
        // toAddress and subject come from localized resources; a key missing from the bundle gives
        // null, which would appear as "null" text in this string.
        String mailToLink = toAddress + "?subject="
                + subject;

        updateStatus();
    }

    /**
     * Passing initialize as false defers all container setup; the caller then owns the call to
     * initializeContainer.
     */
    public LicensingUpdateLicenseBetaPage(final Class childContainerClass, final boolean initialize, final PageParameters pageParameters) {
        super(initialize, pageParameters);

        if (initialize) {
            initializeContainer(childContainerClass, pageParameters);
        }
    }

    @Override
    public void initializeContainer(final Class childContainerClass, final PageParameters pageParameters) {
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass, pageParameters);

        // Runs last so that both the parameters constructor and the container path finish with the
        // panel added and the status evaluated.
        customInit();
    }

    public Component getFeedbackPanel() {
        return pageMsg;
    }

    @Override
    protected void onAttach() {
        // Runs before the base attach so the fresh error or warnings are queued for this render.
        updateStatus();
        super.onAttach();
    }

    private void updateStatus() {
        try {
            // The manager is fetched once per call; every check below reads its current values.
            final IManager mgr = IManagerApplication.getIdentitySystemDomain(this).getIManager();
            // error, license is invalid
            if(mgr.getLicense().getMaximumNumberOfDrivers() < 0) {
                error(IManagerApplication.getIdentitySystemDomain(this).getLocalizedString("IManagerLoginPage.invalidLicense", null));
            } else {
                final Date now = new Date();
                // Uses less-than-or-equal, so 0 remaining machine licenses warns; the user check
                // below uses strict less-than, so 0 remaining users is silent and -1 warns.
                if (mgr.getRemainingMachineLicenses() <= 0) {
                    // warning, company has used up all machine licenses
                    warn(getLocalizer().getString("IManagerLicenseRequestPage.MACHINE_LICENSE_LIMIT_REACHED", null));
                }
                if (mgr.getRemainingUserLicenses() < 0) {
                    // warning, company has exceeded all user licenses
                    warn(getLocalizer().getString("IManagerLicenseRequestPage.USER_LICENSE_EXCEEDED", null));
                }
                // Any expiry instant earlier than now, even by a second, counts as expired.
                if (mgr.getExpiryDate().before(now)) {
                    // warning, license has expired
                    warn(getLocalizer().getString("IManagerLicenseRequestPage.LICENSE_EXPIRED_MESSAGE", null));
                }
                if (mgr.getSupportExpiryDate() != null && mgr.getSupportExpiryDate().before(now)) {
                    // warning, support has expired
                    warn(getLocalizer().getString("IManagerLicenseRequestPage.SUPPORT_EXPIRED_MESSAGE", null));
                }
            }
        } catch (final ServiceException e) {
            // Only the log records the failure, so the user sees no indication.
            getLog().error("Failed to get license object");
        }
    }

}
