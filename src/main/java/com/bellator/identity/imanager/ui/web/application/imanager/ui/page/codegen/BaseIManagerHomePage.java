/*
 * Abstract base for the home page, open to ROLE_ADMIN, ROLE_REPORTS, ROLE_USER and ROLE_DASHBOARD,
 * which extends BasePage directly and declares no fields.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.page.BasePage;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;

import wicket.PageParameters;

@PageName(name="IManagerHomePage")
@RoleAuthorization(roles={
	"ROLE_ADMIN", "ROLE_REPORTS", "ROLE_USER", "ROLE_DASHBOARD"
})
public abstract class BaseIManagerHomePage extends BasePage
{
	public BaseIManagerHomePage 
		(final boolean initialize, final PageParameters pageParameters)
	{
		// Passes this base class literal, not getClass(), so the superclass sees one type for any
		// subclass.
		super(BaseIManagerHomePage.class, initialize, pageParameters);
	}

	public void initializePage(PageParameters pageParameters)
	{
		super.initializeContainer(BaseIManagerHomePage.class, pageParameters);
	}
}
