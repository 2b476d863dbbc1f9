/*
 * Abstract admin-only page base behind the source discovery add page: one form with no binding
 * path and a feedback panel, both declared as public annotated fields, with this base class
 * literal passed to the template page on construction and initialization.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.SourceDiscoveryAddForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerSourceDiscoveryAddPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerSourceDiscoveryAddPage extends IManagerTemplatePage {
	// Unlike the source discovery report form, which indexes reports by source_discovery, this
	// form leaves its binding expression empty.
	@BoundControl(ctrlId = "sourceDiscoveryAddForm", bindingExpression = "", containerBound = false)
	public SourceDiscoveryAddForm sourceDiscoveryAddForm;


	@BoundControl(ctrlId = "pageMsg", containerBound = false)
	public TNTFeedbackPanel pageMsg;

	public BaseIManagerSourceDiscoveryAddPage(boolean bind, final PageParameters params)
	{
		super(BaseIManagerSourceDiscoveryAddPage.class, bind, params);
	}

	@Override
	public void initializePage(final PageParameters params) {
		super.initializeContainer(BaseIManagerSourceDiscoveryAddPage.class, params);
	}
}
