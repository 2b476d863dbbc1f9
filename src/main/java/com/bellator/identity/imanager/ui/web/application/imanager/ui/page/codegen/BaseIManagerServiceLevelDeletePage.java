/*
 * Abstract admin-only page base for deleting a service level, holding one form and forwarding
 * construction and initialization to the template page under this base class literal.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ServiceLevelDeleteForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerServiceLevelDeletePage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerServiceLevelDeletePage extends IManagerTemplatePage {
	// Same binding expression as the service level edit form, so both pages act on whichever
	// service level the servicelevel workflow has selected in the request domain root.
	@BoundControl(ctrlId = "serviceLevelDeleteForm", bindingExpression = "requestDomainRoot.workflows[servicelevel].selectedServiceLevel", containerBound = false)
	public ServiceLevelDeleteForm serviceLevelDeleteForm;

	public BaseIManagerServiceLevelDeletePage(boolean bind, final PageParameters params)
	{
		super(BaseIManagerServiceLevelDeletePage.class, bind, params);
	}

	@Override
	public void initializePage(final PageParameters params) {
		super.initializeContainer(BaseIManagerServiceLevelDeletePage.class, params);
	}
}
