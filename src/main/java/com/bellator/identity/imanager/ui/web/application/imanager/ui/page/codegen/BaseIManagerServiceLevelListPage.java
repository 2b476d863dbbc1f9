/*
 * Abstract admin-only page base listing service levels, with a single form bound to the
 * serviceLevels collection of the identity system domain root.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ServiceLevelListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerServiceLevelListPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerServiceLevelListPage extends IManagerTemplatePage {
	@BoundControl(ctrlId = "serviceLevelListForm", bindingExpression = "identitySystemDomainRoot.serviceLevels", containerBound = false)
	public ServiceLevelListForm serviceLevelListForm;

	// Passes this abstract class's literal, not the runtime subclass, so the superclass is given
	// the type that declares the annotated form field; bind and params go through unchanged.
	public BaseIManagerServiceLevelListPage(boolean bind, final PageParameters params)
	{
		super(BaseIManagerServiceLevelListPage.class, bind, params);
	}

	@Override
	public void initializePage(final PageParameters params) {
		super.initializeContainer(BaseIManagerServiceLevelListPage.class, params);
	}
}
