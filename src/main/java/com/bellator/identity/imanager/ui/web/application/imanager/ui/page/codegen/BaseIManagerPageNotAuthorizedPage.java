package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * BaseIManagerPageNotAuthorizedPage base class: Page Non Authorized class is used to report a non authorized page error.
 */
@PageName(name = "IManagerPageNotAuthorizedPage")
@RoleAuthorization(roles = {"ROLE_ADMIN", "ROLE_REPORTS", "ROLE_USER", "ROLE_DASHBOARD"})
public abstract class BaseIManagerPageNotAuthorizedPage extends IManagerTemplatePage {

    /**
     * Constructor
     *
     * @param initialize load page configuration
     * @param pageParameters incoming page parameters
     */
    public BaseIManagerPageNotAuthorizedPage(boolean initialize, PageParameters pageParameters) {
        // Lists every role, like the other error pages, so the role list on this class is not
        // limited to administrators. The base class literal is forwarded as is.
        super(BaseIManagerPageNotAuthorizedPage.class, initialize, pageParameters);
    }

    /**
     *
     * @param pageParameters incoming page parameters
    */
    public void initializePage(PageParameters pageParameters) {
        // No bound controls are declared on this class. Container setup receives the same literal
        // as the constructor, and the two must stay matched.
        super.initializeContainer(BaseIManagerPageNotAuthorizedPage.class, pageParameters);
    }
}
