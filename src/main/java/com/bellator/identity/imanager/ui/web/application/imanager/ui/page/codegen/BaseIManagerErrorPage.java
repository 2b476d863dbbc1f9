/*
 * Abstract base for the error page, open to ROLE_ADMIN, ROLE_REPORTS, ROLE_USER and
 * ROLE_DASHBOARD, holding only an error form; the constructor and initializePage pass this base
 * class literal upward.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ErrorForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * Lists the same four roles as the home page, in the same order.
 */
@PageName(name="IManagerErrorPage")
@RoleAuthorization(roles={
	"ROLE_ADMIN", "ROLE_REPORTS", "ROLE_USER", "ROLE_DASHBOARD"
})
public abstract class BaseIManagerErrorPage extends IManagerTemplatePage
{
	// No feedback panel is declared, unlike the other template-based pages, so errorForm is the
	// only bound control.
	@BoundControl(ctrlId="errorForm", bindingExpression="", containerBound=false)
	public ErrorForm errorForm;

	public BaseIManagerErrorPage 
		(final boolean initialize, final PageParameters pageParameters)
	{
		super(BaseIManagerErrorPage.class, initialize, pageParameters);
	}

	public void initializePage(PageParameters pageParameters)
	{
		super.initializeContainer(BaseIManagerErrorPage.class, pageParameters);
	}
}
