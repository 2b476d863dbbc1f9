/*
 * Declares the abstract base for the logout page, which extends BasePage instead of
 * IManagerTemplatePage, declares no bound controls and lists the same five roles as the login
 * page. Its constructor and initializePage pass this base class literal to the superclass.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.page.BasePage;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;

import wicket.PageParameters;

@PageName(name = "IManagerLogoutPage")
@RoleAuthorization(roles = {"ROLE_ANONYMOUS", "ROLE_USER", "ROLE_REPORTS", "ROLE_ADMIN", "ROLE_DASHBOARD"})
public abstract class BaseIManagerLogoutPage extends BasePage {

    public BaseIManagerLogoutPage(boolean initialize, PageParameters pageParameters) {
        super(BaseIManagerLogoutPage.class, initialize, pageParameters);
    }
    
	public void initializePage(PageParameters pageParameters) {
		super.initializeContainer(BaseIManagerLogoutPage.class, pageParameters);
	}

}
