/*
 * Abstract base page holding only a feedback panel; unlike most sibling pages it lists two roles,
 * ROLE_ADMIN and ROLE_DASHBOARD, and it delegates all setup to IManagerTemplatePage.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * The roles value is an array here; the single-role pages use a plain string, which Java accepts
 * for an array-typed annotation element.
 */
@RoleAuthorization(roles = {"ROLE_ADMIN", "ROLE_DASHBOARD"})

@PageName(name = "InspectorDashboardPage")
public abstract class BaseInspectorDashboardPage extends IManagerTemplatePage {

   // Declare the core page components

	@BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;

   /**
	 * Class constructor.
	 * 
	 */
   public BaseInspectorDashboardPage(boolean initialize, PageParameters pageParameters) {

	// Hands the superclass the fixed literal BaseInspectorDashboardPage.class together with the
	// caller's initialize flag and parameters.
	super(BaseInspectorDashboardPage.class, initialize, pageParameters);
   }

   @Override
   public void initializePage(PageParameters pageParameters) {
	// Initializing the container (including member variables)
	super.initializeContainer(BaseInspectorDashboardPage.class, pageParameters);
   }
}
