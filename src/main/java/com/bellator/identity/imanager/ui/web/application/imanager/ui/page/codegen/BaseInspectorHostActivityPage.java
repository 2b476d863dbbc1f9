/*
 * Abstract base page for a per-host activity summary, with a form bound to the mi_activity_host
 * report entry and a feedback panel, and no logic beyond delegating to IManagerTemplatePage.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.InspectorHostSummaryForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@RoleAuthorization(roles = "ROLE_ADMIN")

@PageName(name = "InspectorHostActivityPage")
public abstract class BaseInspectorHostActivityPage extends IManagerTemplatePage {

   // Declare the core page components

	@BoundControl(ctrlId = "inspectorHostSummaryForm", bindingExpression = "identitySystemDomainRoot.reports[mi_activity_host]", containerBound = false)
    public InspectorHostSummaryForm inspectorHostSummaryForm;

	/**
	 * Bound by control id only; the annotation carries no binding expression, in contrast to the
	 * form declared above it.
	 */
	@BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;

   /**
	 * Class constructor.
	 * 
	 */
   public BaseInspectorHostActivityPage(boolean initialize, PageParameters pageParameters) {

	// BaseInspectorHostActivityPage.class is passed literally, so every subclass reports this base
	// type to the superclass constructor.
	super(BaseInspectorHostActivityPage.class, initialize, pageParameters);
   }

   /**
    * Overriding subclasses must keep this call, or initializeContainer is not run for this class.
    */
   @Override
   public void initializePage(PageParameters pageParameters) {
	// Initializing the container (including member variables)
	super.initializeContainer(BaseInspectorHostActivityPage.class, pageParameters);
   }
}
