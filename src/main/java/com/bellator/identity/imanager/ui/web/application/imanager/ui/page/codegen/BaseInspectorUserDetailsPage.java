/*
 * Abstract base page for a per-user activity summary whose form binds to the mi_activity_by_user
 * entry of identitySystemDomainRoot.reports, alongside a feedback panel, with setup delegated
 * upward.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.InspectorUserSummaryForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@RoleAuthorization(roles = "ROLE_ADMIN")

@PageName(name = "InspectorUserDetailsPage")
public abstract class BaseInspectorUserDetailsPage extends IManagerTemplatePage {

   // Declare the core page components

	@BoundControl(ctrlId = "inspectorUserSummaryForm", bindingExpression = "identitySystemDomainRoot.reports[mi_activity_by_user]", containerBound = false)
    public InspectorUserSummaryForm inspectorUserSummaryForm;

	/**
	 * containerBound is false and there is no bindingExpression, so the panel is identified by its
	 * control id alone.
	 */
	@BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;

   /**
	 * Class constructor.
	 * 
	 */
   public BaseInspectorUserDetailsPage(boolean initialize, PageParameters pageParameters) {

	// The fixed literal BaseInspectorUserDetailsPage.class goes to the superclass even when a
	// subclass is being constructed.
	super(BaseInspectorUserDetailsPage.class, initialize, pageParameters);
   }

   /**
    * A subclass overriding this must call super to keep the initializeContainer step.
    */
   @Override
   public void initializePage(PageParameters pageParameters) {
	// Initializing the container (including member variables)
	super.initializeContainer(BaseInspectorUserDetailsPage.class, pageParameters);
   }
}
