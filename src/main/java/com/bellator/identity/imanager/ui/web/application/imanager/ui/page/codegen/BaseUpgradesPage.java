/*
 * Abstract base page holding only a feedback panel, listed for ROLE_ADMIN, that forwards
 * construction and initialization to IManagerTemplatePage.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * ROLE_ADMIN is the only role listed.
 */
@RoleAuthorization(roles = "ROLE_ADMIN")

@PageName(name = "UpgradesPage")
public abstract class BaseUpgradesPage extends IManagerTemplatePage {

   // Declare the core page components

	@BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;

   /**
	 * Class constructor.
	 * 
	 */
   public BaseUpgradesPage(boolean initialize, PageParameters pageParameters) {

	// Passes this class's literal, so the superclass sees BaseUpgradesPage even for subclass
	// instances.
	super(BaseUpgradesPage.class, initialize, pageParameters);
   }

   /**
    * Overrides must call super here, or initializeContainer does not run.
    */
   @Override
   public void initializePage(PageParameters pageParameters) {
	// Initializing the container (including member variables)
	super.initializeContainer(BaseUpgradesPage.class, pageParameters);
   }
}
