/*
 * Abstract base page pairing a VcOpsOptionsForm with a feedback panel for ROLE_ADMIN and leaving
 * construction and container setup to IManagerTemplatePage.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.VcOpsOptionsForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * Only ROLE_ADMIN is listed for this page.
 */
@RoleAuthorization(roles = "ROLE_ADMIN")

@PageName(name = "VCenterOpsPage")
public abstract class BaseVCenterOpsPage extends IManagerTemplatePage {

   // Declare the core page components

	@BoundControl(ctrlId = "vcOpsOptionsForm", bindingExpression = "", containerBound = false)
    public VcOpsOptionsForm vcOpsOptionsForm;

	/**
	 * Both fields are public and unassigned in this class, so they stay null until set from
	 * outside it.
	 */
	@BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;

   /**
	 * Class constructor.
	 * 
	 */
   public BaseVCenterOpsPage(boolean initialize, PageParameters pageParameters) {

	// BaseVCenterOpsPage.class is passed instead of getClass(), so the type handed upward stays
	// fixed.
	super(BaseVCenterOpsPage.class, initialize, pageParameters);
   }

   /**
    * Uses the same class literal as the constructor when delegating to initializeContainer.
    */
   @Override
   public void initializePage(PageParameters pageParameters) {
	// Initializing the container (including member variables)
	super.initializeContainer(BaseVCenterOpsPage.class, pageParameters);
   }
}
