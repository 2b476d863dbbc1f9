/*
 * Abstract base for the health inventory discovery report page, open only to ROLE_ADMIN, holding
 * the discovery form and a feedback panel as public annotated fields.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.HealthInventoryDiscoveryForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name="IManagerHealthInventoryDiscoveryReportPage")
@RoleAuthorization(roles={
	"ROLE_ADMIN"
})
public abstract class BaseIManagerHealthInventoryDiscoveryReportPage extends IManagerTemplatePage
{
	// Bound to the health_inventory entry of identitySystemDomainRoot.reports; the key omits the
	// word discovery that the form and page names carry, so a search by page name will not find
	// it.
	@BoundControl(ctrlId="healthInventoryDiscoveryForm", bindingExpression="identitySystemDomainRoot.reports[health_inventory]", containerBound=false)
	public HealthInventoryDiscoveryForm healthInventoryDiscoveryForm;

	@BoundControl(ctrlId="pageMsg", containerBound=false)
	public TNTFeedbackPanel pageMsg;

	public BaseIManagerHealthInventoryDiscoveryReportPage 
		(final boolean initialize, final PageParameters pageParameters)
	{
		// Both here and in initializePage the base class literal goes up, not the concrete
		// subclass.
		super(BaseIManagerHealthInventoryDiscoveryReportPage.class, initialize, pageParameters);
	}

	public void initializePage(PageParameters pageParameters)
	{
		super.initializeContainer(BaseIManagerHealthInventoryDiscoveryReportPage.class, pageParameters);
	}
}
