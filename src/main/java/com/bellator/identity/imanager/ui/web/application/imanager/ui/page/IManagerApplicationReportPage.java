/*
 * Application report page that adds only constructors to its generated base; its annotation
 * declares ROLE_ADMIN and ROLE_USER with the permission strings RUDX and RX. The three-argument
 * form optionally sets up the page and then the child container.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerApplicationReportPage;

import wicket.PageParameters;

/**
 * IManagerApplicationReportPage page
 * 
 */

@RoleAuthorization(roles = { "ROLE_ADMIN", "ROLE_USER" }, permissions = { "RUDX", "RX" })
public class IManagerApplicationReportPage
    extends
        BaseIManagerApplicationReportPage
{

    public IManagerApplicationReportPage() {
        this((PageParameters)null);
    }

    // Always asks the base to initialize; null parameters are accepted.
    public IManagerApplicationReportPage(
        final PageParameters pageParameters) {

        super(true, pageParameters);
    }

    // Container setup happens only when initialize is true.
    public IManagerApplicationReportPage(
        final Class childContainerClass,
        final boolean initialize,
        final PageParameters pageParameters) {

        super(initialize, pageParameters);

        if (initialize) {
            initializeContainer(childContainerClass, pageParameters);
        }
    }

    @Override
    public void initializeContainer(
        final Class childContainerClass,
        final PageParameters pageParameters) {

        // Initializes the base page first, then the container for the child class.
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass, pageParameters);
    }
}
