/*
 * Abstract admin-only page base for adding a service level: a creation form and a feedback panel,
 * with the constructor and initializePage forwarding this base class literal to the template page.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ServiceLevelNewForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerServiceLevelNewPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerServiceLevelNewPage extends IManagerTemplatePage {
	// Binds to serviceLevels.new on the domain root rather than to the workflow selection that the
	// edit and delete pages use.
	@BoundControl(ctrlId = "serviceLevelNewForm", bindingExpression = "identitySystemDomainRoot.serviceLevels.new", containerBound = false)
	public ServiceLevelNewForm serviceLevelNewForm;


	@BoundControl(ctrlId = "pageMsg", containerBound = false)
	public TNTFeedbackPanel pageMsg;

	public BaseIManagerServiceLevelNewPage(boolean bind, final PageParameters params)
	{
		super(BaseIManagerServiceLevelNewPage.class, bind, params);
	}

	// Delegates to the inherited initializeContainer, not initializePage, reusing the class
	// literal from the constructor.
	@Override
	public void initializePage(final PageParameters params) {
		super.initializeContainer(BaseIManagerServiceLevelNewPage.class, params);
	}
}
