/*
 * Abstract base for the destination discovery report page, open only to ROLE_ADMIN, holding the
 * report form and a feedback panel as public annotated fields; the constructor and initializePage
 * both pass this base class literal upward.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.DestinationDiscoveryForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name="IManagerDestinationDiscoveryReportPage")
@RoleAuthorization(roles={
	"ROLE_ADMIN"
})
public abstract class BaseIManagerDestinationDiscoveryReportPage extends IManagerTemplatePage
{
	// Bound under identitySystemDomainRoot.reports with the key destination_discovery; the other
	// report pages use the same path with their own keys, so the key alone tells this page's form
	// apart from theirs.
	@BoundControl(ctrlId="destinationDiscoveryForm", bindingExpression="identitySystemDomainRoot.reports[destination_discovery]", containerBound=false)
	public DestinationDiscoveryForm destinationDiscoveryForm;

	@BoundControl(ctrlId="pageMsg", containerBound=false)
	public TNTFeedbackPanel pageMsg;

	public BaseIManagerDestinationDiscoveryReportPage 
		(final boolean initialize, final PageParameters pageParameters)
	{
		super(BaseIManagerDestinationDiscoveryReportPage.class, initialize, pageParameters);
	}

	public void initializePage(PageParameters pageParameters)
	{
		super.initializeContainer(BaseIManagerDestinationDiscoveryReportPage.class, pageParameters);
	}
}
