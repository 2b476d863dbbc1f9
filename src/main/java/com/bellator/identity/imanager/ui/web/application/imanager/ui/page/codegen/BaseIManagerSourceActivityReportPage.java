/*
 * Abstract admin-only page base for the source activity report, pairing one form with a feedback
 * panel and forwarding construction and initialization to the template page under this base class
 * literal.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.SourceActivityForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerSourceActivityReportPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerSourceActivityReportPage extends IManagerTemplatePage {
	// Indexes the domain root's reports by the key source_activity; the source discovery report
	// page uses the same reports path with the key source_discovery.
	@BoundControl(ctrlId = "sourceActivityForm", bindingExpression = "identitySystemDomainRoot.reports[source_activity]", containerBound = false)
	public SourceActivityForm sourceActivityForm;


	@BoundControl(ctrlId = "pageMsg", containerBound = false)
	public TNTFeedbackPanel pageMsg;

	public BaseIManagerSourceActivityReportPage(boolean bind, final PageParameters params)
	{
		super(BaseIManagerSourceActivityReportPage.class, bind, params);
	}

	@Override
	public void initializePage(final PageParameters params) {
		super.initializeContainer(BaseIManagerSourceActivityReportPage.class, params);
	}
}
