/*
 * Abstract admin-only page base for editing a service level: an edit form tied to the servicelevel
 * workflow's selected service level, plus a feedback panel, with the constructor and
 * initializePage both passing this base class literal upward.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ServiceLevelEditForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerServiceLevelEditPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerServiceLevelEditPage extends IManagerTemplatePage {
	@BoundControl(ctrlId = "serviceLevelEditForm", bindingExpression = "requestDomainRoot.workflows[servicelevel].selectedServiceLevel", containerBound = false)
	public ServiceLevelEditForm serviceLevelEditForm;


	// Gives no bindingExpression attribute, so it takes whatever default the annotation declares;
	// the delete page for the same selected service level has no such panel.
	@BoundControl(ctrlId = "pageMsg", containerBound = false)
	public TNTFeedbackPanel pageMsg;

	public BaseIManagerServiceLevelEditPage(boolean bind, final PageParameters params)
	{
		super(BaseIManagerServiceLevelEditPage.class, bind, params);
	}

	@Override
	public void initializePage(final PageParameters params) {
		super.initializeContainer(BaseIManagerServiceLevelEditPage.class, params);
	}
}
