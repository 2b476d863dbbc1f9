/*
 * Abstract base page holding a single PolicyProtocolsForm and no feedback panel, with construction
 * and initialization delegated to IManagerTemplatePage.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.PolicyProtocolsForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * ROLE_ADMIN is the only role listed.
 */
@RoleAuthorization(roles = "ROLE_ADMIN")

@PageName(name = "PolicyProtocolsPage")
public abstract class BasePolicyProtocolsPage extends IManagerTemplatePage {

   // Declare the core page components

	@BoundControl(ctrlId = "policyProtocolsForm", bindingExpression = "", containerBound = false)
    public PolicyProtocolsForm policyProtocolsForm;

   /**
	 * Class constructor.
	 * 
	 */
   public BasePolicyProtocolsPage(boolean initialize, PageParameters pageParameters) {

	// The fixed class literal is passed upward, whatever subclass is actually being built.
	super(BasePolicyProtocolsPage.class, initialize, pageParameters);
   }

   /**
    * Subclasses overriding this need to call super to keep the initializeContainer step.
    */
   @Override
   public void initializePage(PageParameters pageParameters) {
	// Initializing the container (including member variables)
	super.initializeContainer(BasePolicyProtocolsPage.class, pageParameters);
   }
}
