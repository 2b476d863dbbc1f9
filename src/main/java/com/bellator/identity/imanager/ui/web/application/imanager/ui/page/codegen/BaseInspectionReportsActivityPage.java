/*
 * Abstract base page that pairs an activity-detail report form with a feedback panel and leaves
 * all setup to IManagerTemplatePage, identifying itself by class literal in both the constructor
 * and initializePage.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.InspectionReportsActivityForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@RoleAuthorization(roles = "ROLE_ADMIN")

@PageName(name = "InspectionReportsActivityPage")
public abstract class BaseInspectionReportsActivityPage extends IManagerTemplatePage {

   // Declare the core page components

	@BoundControl(ctrlId = "inspectionReportsActivityForm", bindingExpression = "identitySystemDomainRoot.reports[mi_activity_detail]", containerBound = false)
    public InspectionReportsActivityForm inspectionReportsActivityForm;

	/**
	 * The panel's annotation gives only a control id with no bindingExpression, unlike the form
	 * above, which names the mi_activity_detail entry under identitySystemDomainRoot.reports.
	 */
	@BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;

   /**
	 * Class constructor.
	 * 
	 */
   public BaseInspectionReportsActivityPage(boolean initialize, PageParameters pageParameters) {

	// Passing BaseInspectionReportsActivityPage.class, not getClass(), keeps the type handed
	// upward fixed to this base class whatever subclass is built.
	super(BaseInspectionReportsActivityPage.class, initialize, pageParameters);
   }

   /**
    * A subclass that overrides this method again without calling super will skip the
    * initializeContainer call below.
    */
   @Override
   public void initializePage(PageParameters pageParameters) {
	// Initializing the container (including member variables)
	super.initializeContainer(BaseInspectionReportsActivityPage.class, pageParameters);
   }
}
