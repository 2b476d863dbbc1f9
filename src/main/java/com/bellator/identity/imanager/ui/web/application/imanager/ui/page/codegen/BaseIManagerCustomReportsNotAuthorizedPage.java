/*
 * Abstract base for the custom reports not-authorized page, which declares no bound controls at
 * all. It carries only its page name and a role list limited to ROLE_ADMIN. The constructor and
 * initializePage pass this class's literal to IManagerTemplatePage.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerCustomReportsNotAuthorizedPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerCustomReportsNotAuthorizedPage extends IManagerTemplatePage {




    public BaseIManagerCustomReportsNotAuthorizedPage(boolean initController,
            PageParameters pageParameters) {
        // With no fields, the class literal and its two annotations are all this call adds over
        // the template.
        super(BaseIManagerCustomReportsNotAuthorizedPage.class, initController, pageParameters);
    }

    @Override
    public void initializePage(PageParameters pageParameters) {
        super.initializeContainer(BaseIManagerCustomReportsNotAuthorizedPage.class, pageParameters);
    }
}
