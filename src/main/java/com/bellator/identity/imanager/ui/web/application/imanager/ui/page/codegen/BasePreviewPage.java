/*
 * Abstract base page with just a feedback panel, declared for ROLE_ADMIN and ROLE_USER, whose only
 * logic is delegation to IManagerTemplatePage.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * Two roles in an array, so ROLE_USER is listed alongside ROLE_ADMIN.
 */
@RoleAuthorization(roles = {"ROLE_ADMIN", "ROLE_USER"})

@PageName(name = "PreviewPage")
public abstract class BasePreviewPage extends IManagerTemplatePage {

   // Declare the core page components

	@BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;

   /**
	 * Class constructor.
	 * 
	 */
   public BasePreviewPage(boolean initialize, PageParameters pageParameters) {

	// BasePreviewPage.class is passed rather than getClass(), fixing the type handed to the
	// superclass.
	super(BasePreviewPage.class, initialize, pageParameters);
   }

   // Delegates container setup for this class upward.
   @Override
   public void initializePage(PageParameters pageParameters) {
	// Initializing the container (including member variables)
	super.initializeContainer(BasePreviewPage.class, pageParameters);
   }
}
