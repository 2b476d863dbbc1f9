/*
 * Abstract base page for a per-application report summary whose form is bound to the
 * mi_activity_by_application entry of identitySystemDomainRoot.reports, with construction and
 * container setup delegated upward.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.InspectorApplicationSummaryForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@RoleAuthorization(roles = "ROLE_ADMIN")

@PageName(name = "InspectorApplicationDetailsPage")
public abstract class BaseInspectorApplicationDetailsPage extends IManagerTemplatePage {

   // Declare the core page components

	@BoundControl(ctrlId = "inspectorApplicationSummaryForm", bindingExpression = "identitySystemDomainRoot.reports[mi_activity_by_application]", containerBound = false)
    public InspectorApplicationSummaryForm inspectorApplicationSummaryForm;

	/**
	 * Both fields set containerBound to false and are public with no initializer, so Java leaves
	 * them null until something outside this class assigns them.
	 */
	@BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;

   /**
	 * Class constructor.
	 * 
	 */
   public BaseInspectorApplicationDetailsPage(boolean initialize, PageParameters pageParameters) {

	// The class literal names this base type rather than the concrete subclass that getClass()
	// would report at runtime.
	super(BaseInspectorApplicationDetailsPage.class, initialize, pageParameters);
   }

   /**
    * Delegates to initializeContainer with the same class literal the constructor used, so both
    * calls name one type.
    */
   @Override
   public void initializePage(PageParameters pageParameters) {
	// Initializing the container (including member variables)
	super.initializeContainer(BaseInspectorApplicationDetailsPage.class, pageParameters);
   }
}
