/*
 * Abstract base for the dashboard home page, open only to ROLE_ADMIN, exposing a reports landing
 * form and a feedback panel as public annotated fields for a subclass to build on.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ReportsLandingForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name="IManagerDashboardHomePage")
@RoleAuthorization(roles={
	"ROLE_ADMIN"
})
public abstract class BaseIManagerDashboardHomePage extends IManagerTemplatePage
{
	// Not assigned here, so it stays null until code outside this class sets it.
	@BoundControl(ctrlId="reportsLandingForm", bindingExpression="", containerBound=false)
	public ReportsLandingForm reportsLandingForm;

	@BoundControl(ctrlId="pageMsg", containerBound=false)
	public TNTFeedbackPanel pageMsg;

	public BaseIManagerDashboardHomePage 
		(final boolean initialize, final PageParameters pageParameters)
	{
		// Passes the literal base class, not getClass(), so every concrete subclass hands the
		// superclass this same type.
		super(BaseIManagerDashboardHomePage.class, initialize, pageParameters);
	}

	public void initializePage(PageParameters pageParameters)
	{
		// Same class literal as the constructor, with the caller's parameters passed through
		// unchanged.
		super.initializeContainer(BaseIManagerDashboardHomePage.class, pageParameters);
	}
}
