/*
 * Abstract admin-only page base for the source discovery report: a form bound to the
 * source_discovery entry of the domain root's reports, a feedback panel, and a constructor and
 * initializePage that pass this base class literal to the template page.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.SourceDiscoveryForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerSourceDiscoveryReportPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerSourceDiscoveryReportPage extends IManagerTemplatePage {
	@BoundControl(ctrlId = "sourceDiscoveryForm", bindingExpression = "identitySystemDomainRoot.reports[source_discovery]", containerBound = false)
	public SourceDiscoveryForm sourceDiscoveryForm;


	@BoundControl(ctrlId = "pageMsg", containerBound = false)
	public TNTFeedbackPanel pageMsg;

	// The bind flag and parameters pass on unchanged; because the class is abstract, the class
	// literal stays fixed to this base even while a concrete subclass is being constructed.
	public BaseIManagerSourceDiscoveryReportPage(boolean bind, final PageParameters params)
	{
		super(BaseIManagerSourceDiscoveryReportPage.class, bind, params);
	}

	@Override
	public void initializePage(final PageParameters params) {
		super.initializeContainer(BaseIManagerSourceDiscoveryReportPage.class, params);
	}
}
