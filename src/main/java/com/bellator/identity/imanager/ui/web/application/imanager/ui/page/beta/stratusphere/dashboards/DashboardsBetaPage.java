/*
 * Beta dashboards page on the inspector dashboard base class, annotated for the admin, user and
 * dashboard roles with three permission strings. Its page name is "Dashboards" rather than the
 * class name that the other beta pages use. The constructors chain as elsewhere: null parameters,
 * forced initialization, or caller-chosen initialization of a child container.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.dashboards;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseInspectorDashboardPage;

import wicket.PageParameters;

@PageName(name = "Dashboards")
@RoleAuthorization(roles = {"ROLE_ADMIN", "ROLE_USER", "ROLE_DASHBOARD"}, permissions = {"RUDX", "RX", "RX"})
public class DashboardsBetaPage extends BaseInspectorDashboardPage {

    public DashboardsBetaPage() {
        this(null);
    }

    public DashboardsBetaPage(PageParameters pageParameters) {
        super(true, pageParameters);
    }

    public DashboardsBetaPage(
            Class childContainerClass,
            boolean initialize,
            PageParameters pageParameters) {
        super(initialize, pageParameters);
        if (initialize) {
            this.initializeContainer(childContainerClass, pageParameters);
        }
    }

    @Override
    public void initializeContainer(Class childContainerClass, PageParameters pageParameters) {
        // Page setup first, then the inherited container setup.
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass, pageParameters);
    }

}
