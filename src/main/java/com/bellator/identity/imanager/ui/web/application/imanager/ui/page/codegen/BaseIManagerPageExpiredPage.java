package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * BaseIManagerPageExpiredPage base class: Page Expired class is used to report a session timeout error.
 */
@PageName(name = "IManagerPageExpiredPage")
@RoleAuthorization(roles = {"ROLE_ADMIN", "ROLE_REPORTS", "ROLE_USER", "ROLE_DASHBOARD"})
public abstract class BaseIManagerPageExpiredPage extends IManagerTemplatePage {

    /**
     * Constructor;
     *
     * @param initialize load page configuration
     * @param pageParameters incoming page parameters
     */
    public BaseIManagerPageExpiredPage(boolean initialize, PageParameters pageParameters) {
        // The expired page allows all four roles, not only ROLE_ADMIN. The base class literal is
        // what carries that role list to the template page.
        super(BaseIManagerPageExpiredPage.class, initialize, pageParameters);
    }

    /**
     *
     * @param pageParameters incoming page parameters
    */
    public void initializePage(PageParameters pageParameters) {
        // Uses the same class literal as the constructor. This page declares no bound controls, so
        // the class given here carries only the name and role annotations.
        super.initializeContainer(BaseIManagerPageExpiredPage.class, pageParameters);
    }
}
