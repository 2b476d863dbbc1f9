package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * BaseIManagerPageNotFoundPage base class: Page Not Found class is used to report a page not found error.
 */
@PageName(name = "IManagerPageNotFoundPage")
@RoleAuthorization(roles = {"ROLE_ADMIN", "ROLE_REPORTS", "ROLE_USER", "ROLE_DASHBOARD"})
public abstract class BaseIManagerPageNotFoundPage extends IManagerTemplatePage {

    /**
     * Constructor
     *
     * @param initialize load page configuration
     * @param pageParameters incoming page parameters
     */
    public BaseIManagerPageNotFoundPage(boolean initialize, PageParameters pageParameters) {
        // Allows all four roles. The base class literal handed up is the class declaring that role
        // list and the page name.
        super(BaseIManagerPageNotFoundPage.class, initialize, pageParameters);
    }

    /**
     *
     * @param pageParameters incoming page parameters
    */
    public void initializePage(PageParameters pageParameters) {
        // Same class literal as the constructor. There is no feedback panel field on this page,
        // unlike the report pages.
        super.initializeContainer(BaseIManagerPageNotFoundPage.class, pageParameters);
    }
}
