/*
 * Abstract base page that binds a form to identitySystemDomainRoot.systemHealthLevelConfiguration
 * and adds a feedback panel, delegating setup to IManagerTemplatePage.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.PolicyHealthForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * Only ROLE_ADMIN is listed for this page.
 */
@RoleAuthorization(roles = "ROLE_ADMIN")

@PageName(name = "PolicyHealthPage")
public abstract class BasePolicyHealthPage extends IManagerTemplatePage {

   // Declare the core page components

	@BoundControl(ctrlId = "PolicyHealthForm", bindingExpression = "identitySystemDomainRoot.systemHealthLevelConfiguration", containerBound = false)
    public PolicyHealthForm PolicyHealthForm;

	/**
	 * The panel gives a control id but no binding expression, unlike the form above.
	 */
	@BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;

   /**
	 * Class constructor.
	 * 
	 */
   public BasePolicyHealthPage(boolean initialize, PageParameters pageParameters) {

	// The literal BasePolicyHealthPage.class is passed instead of getClass(), so subclasses all
	// report this base type.
	super(BasePolicyHealthPage.class, initialize, pageParameters);
   }

   /**
    * Runs the superclass container setup for this class with the given parameters.
    */
   @Override
   public void initializePage(PageParameters pageParameters) {
	// Initializing the container (including member variables)
	super.initializeContainer(BasePolicyHealthPage.class, pageParameters);
   }
}
