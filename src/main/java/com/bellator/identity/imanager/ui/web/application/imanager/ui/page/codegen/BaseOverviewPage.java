/*
 * Abstract base page with just a feedback panel, limited in its annotation to ROLE_ADMIN, that
 * delegates all setup to IManagerTemplatePage.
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

@PageName(name = "OverviewPage")
public abstract class BaseOverviewPage extends IManagerTemplatePage {

   // Declare the core page components

	@BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;

   /**
	 * Class constructor.
	 * 
	 */
   public BaseOverviewPage(boolean initialize, PageParameters pageParameters) {

	// The class literal fixes the type handed upward, independent of the runtime subclass.
	super(BaseOverviewPage.class, initialize, pageParameters);
   }

   /**
    * Delegates to initializeContainer with the same literal the constructor passed.
    */
   @Override
   public void initializePage(PageParameters pageParameters) {
	// Initializing the container (including member variables)
	super.initializeContainer(BaseOverviewPage.class, pageParameters);
   }
}
