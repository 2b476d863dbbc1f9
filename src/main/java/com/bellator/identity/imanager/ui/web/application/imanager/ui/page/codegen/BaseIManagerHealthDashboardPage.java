/*
 * Abstract base for the health dashboard page, open only to ROLE_ADMIN, with a dashboard form and
 * a feedback panel as public annotated fields.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.HealthDashboardForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name="IManagerHealthDashboardPage")
@RoleAuthorization(roles={
	"ROLE_ADMIN"
})
public abstract class BaseIManagerHealthDashboardPage extends IManagerTemplatePage
{
	// Stays null until code outside this class assigns it; its binding names no report key, unlike
	// the report pages.
	@BoundControl(ctrlId="healthDashboardForm", bindingExpression="", containerBound=false)
	public HealthDashboardForm healthDashboardForm;

	@BoundControl(ctrlId="pageMsg", containerBound=false)
	public TNTFeedbackPanel pageMsg;

	public BaseIManagerHealthDashboardPage 
		(final boolean initialize, final PageParameters pageParameters)
	{
		// Base class literal rather than getClass(), so every subclass presents the same type
		// upward.
		super(BaseIManagerHealthDashboardPage.class, initialize, pageParameters);
	}

	public void initializePage(PageParameters pageParameters)
	{
		super.initializeContainer(BaseIManagerHealthDashboardPage.class, pageParameters);
	}
}
