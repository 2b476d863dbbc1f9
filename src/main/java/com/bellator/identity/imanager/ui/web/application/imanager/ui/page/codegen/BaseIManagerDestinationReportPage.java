/*
 * Abstract base for the destination activity report page, open only to ROLE_ADMIN, with the
 * activity form and a feedback panel as public annotated fields.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.DestinationActivityForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name="IManagerDestinationReportPage")
@RoleAuthorization(roles={
	"ROLE_ADMIN"
})
public abstract class BaseIManagerDestinationReportPage extends IManagerTemplatePage
{
	// Reads the destination_activity entry of identitySystemDomainRoot.reports, a sibling of the
	// destination_discovery key used by the discovery report page.
	@BoundControl(ctrlId="destinationActivityForm", bindingExpression="identitySystemDomainRoot.reports[destination_activity]", containerBound=false)
	public DestinationActivityForm destinationActivityForm;

	@BoundControl(ctrlId="pageMsg", containerBound=false)
	public TNTFeedbackPanel pageMsg;

	public BaseIManagerDestinationReportPage 
		(final boolean initialize, final PageParameters pageParameters)
	{
		// Hands up the base class literal rather than getClass(), so all subclasses present one
		// type.
		super(BaseIManagerDestinationReportPage.class, initialize, pageParameters);
	}

	public void initializePage(PageParameters pageParameters)
	{
		super.initializeContainer(BaseIManagerDestinationReportPage.class, pageParameters);
	}
}
