/*
 * Lists custom reports and checks the license before they can be used. After the base page is
 * built, the license is read from the identity system domain, and a license without custom-report
 * rights forwards the request to the not-authorized page. A failed license query logs the error
 * and sends the user home with an informational message.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.framework.error.PageMessage;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerCustomReportListPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;

import wicket.PageParameters;

/**
 * Custom Report List Page.
 * 
 */
@RoleAuthorization(roles = {"ROLE_ADMIN", "ROLE_USER"}, permissions = {"RUDX", "RX"})
public class IManagerCustomReportListPage extends BaseIManagerCustomReportListPage {

    public IManagerCustomReportListPage() {
        this((PageParameters) null);
    }

    public IManagerCustomReportListPage( PageParameters pageParameters ) {
        super(true,pageParameters);
        // Read before the try so the error path has the user to pass to the home redirect.
        User authUser = getAuthenticatedUser();
        try {
            // The license check runs only after super has built the page.
            if ( ! IManagerApplication.getIdentitySystemDomain(this).getIManager().getLicense().isCustomReportsAllowed() ) {
                IManagerPageUtil.forwardRequest(this, IManagerCustomReportsNotAuthorizedPage.class);
            }
        } catch ( ServiceException se ) {
            getLog().error("Error",se);
            IManagerPageUtil.redirectHome(this, authUser, new PageMessage(
                    getLocalizer().getString("applicationDomain.identitySystemDomainRoot.license.query.error",null), PageMessage.PageMessageType.PAGE_MESSAGE_TYPE_INFO));
        }
    }

    // This path skips the license check done by the PageParameters constructor.
    public IManagerCustomReportListPage( Class childContainerClass, boolean initialize, PageParameters pageParameters ) {
        super(initialize,pageParameters);

        if ( initialize ) {
            initializeContainer(childContainerClass,pageParameters);
        }
    }

    public void initializeContainer( Class childContainerClass, PageParameters pageParameters ) {
        // Base page setup runs before base container setup.
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass,pageParameters);
    }

}
