/*
 * Abstract base page with a single feedback panel, declared for ROLE_ADMIN and ROLE_USER, that
 * forwards construction and initialization to IManagerTemplatePage.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * Two roles are listed, so this page is declared for ROLE_USER as well as ROLE_ADMIN, unlike the
 * admin-only pages.
 */
@RoleAuthorization(roles = {"ROLE_ADMIN", "ROLE_USER"})

@PageName(name = "InspectorNewPage")
public abstract class BaseInspectorNewPage extends IManagerTemplatePage {

   // Declare the core page components

	@BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;

   /**
	 * Class constructor.
	 * 
	 */
   public BaseInspectorNewPage(boolean initialize, PageParameters pageParameters) {

	// Uses the class literal rather than getClass(), so the type passed upward does not change
	// with the subclass.
	super(BaseInspectorNewPage.class, initialize, pageParameters);
   }

   // Runs the superclass's container setup for BaseInspectorNewPage with the parameters given.
   @Override
   public void initializePage(PageParameters pageParameters) {
	// Initializing the container (including member variables)
	super.initializeContainer(BaseInspectorNewPage.class, pageParameters);
   }
}
