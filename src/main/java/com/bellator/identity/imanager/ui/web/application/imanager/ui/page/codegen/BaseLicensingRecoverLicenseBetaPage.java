/*
 * Abstract base page pairing an AutoReleaseForm with a feedback panel for ROLE_ADMIN, with
 * construction and container setup handed to IManagerTemplatePage under its own class literal.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.AutoReleaseForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@RoleAuthorization(roles = "ROLE_ADMIN")

@PageName(name = "LicensingRecoverLicenseBetaPage")
public abstract class BaseLicensingRecoverLicenseBetaPage extends IManagerTemplatePage {

   // Declare the core page components

	@BoundControl(ctrlId = "autoReleaseForm", bindingExpression = "", containerBound = false)
    public AutoReleaseForm autoReleaseForm;

	/**
	 * Both fields are public and unassigned in this class, so they are null until set from outside
	 * it.
	 */
	@BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;

   /**
	 * Class constructor.
	 * 
	 */
   public BaseLicensingRecoverLicenseBetaPage(boolean initialize, PageParameters pageParameters) {

	// Passes BaseLicensingRecoverLicenseBetaPage.class rather than getClass(), so the superclass
	// gets this base type for any subclass.
	super(BaseLicensingRecoverLicenseBetaPage.class, initialize, pageParameters);
   }

   /**
    * Skipping this super call in an override would leave initializeContainer unrun for this class.
    */
   @Override
   public void initializePage(PageParameters pageParameters) {
	// Initializing the container (including member variables)
	super.initializeContainer(BaseLicensingRecoverLicenseBetaPage.class, pageParameters);
   }
}
