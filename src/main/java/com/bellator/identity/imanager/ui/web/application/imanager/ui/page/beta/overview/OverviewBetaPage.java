/*
 * Beta overview page on the overview base class, annotated for the admin, user and dashboard roles
 * with three permission strings. Its constructors chain as in the other beta pages. The override
 * runs page setup before building the child container.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.overview;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseOverviewPage;

import wicket.PageParameters;

@PageName(name = "OverviewBetaPage")
@RoleAuthorization(roles = {"ROLE_ADMIN","ROLE_USER", "ROLE_DASHBOARD"}, permissions = {"RUDX", "RX", "RX"})
public class OverviewBetaPage extends BaseOverviewPage {

    public OverviewBetaPage() {
        this(null);
    }

    public OverviewBetaPage(PageParameters pageParameters) {
        super(true, pageParameters);
    }
    
    public OverviewBetaPage(
            Class childContainerClass,
            boolean initialize,
            PageParameters pageParameters) {
        super(initialize, pageParameters);
        // When initialize is false, only the base constructor runs and no child container is set
        // up here.
        if (initialize) {
            this.initializeContainer(childContainerClass, pageParameters);
        }
    }

    @Override
    public void initializeContainer(Class childContainerClass, PageParameters pageParameters) {
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass, pageParameters);
    }

}
