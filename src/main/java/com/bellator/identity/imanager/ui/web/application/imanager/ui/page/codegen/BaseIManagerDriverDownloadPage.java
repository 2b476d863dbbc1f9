/*
 * Abstract base for the driver download page, which extends BasePage directly instead of the
 * template page and lists ROLE_ANONYMOUS among its roles, exposing a download form, a feedback
 * panel and a version label as public annotated fields.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.page.BasePage;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.DriverDownloadForm;

import wicket.PageParameters;
import wicket.markup.html.basic.Label;

@PageName(name="IManagerDriverDownloadPage")
@RoleAuthorization(roles={
	"ROLE_ANONYMOUS", "ROLE_USER", "ROLE_REPORTS", "ROLE_ADMIN"
})
public abstract class BaseIManagerDriverDownloadPage extends BasePage
{
	@BoundControl(ctrlId="driverDownloadForm", bindingExpression="", containerBound=false)
	public DriverDownloadForm driverDownloadForm;

	@BoundControl(ctrlId="pageMsg", containerBound=false)
	public TNTFeedbackPanel pageMsg;

	// The label's value comes from sessionDomainRoot.session.version run through the
	// StringFormatter processor with the pattern Version: %s, whose single %s slot takes the
	// version.
	@BoundControl(ctrlId="version", bindingExpression="sessionDomainRoot.session.version", bindingResultsProcessor="StringFormatter", bindingData="Version: %s", containerBound=false)
	public Label version;

	public BaseIManagerDriverDownloadPage 
		(final boolean initialize, final PageParameters pageParameters)
	{
		// Passes the base class literal to BasePage, so all subclasses present this one type.
		super(BaseIManagerDriverDownloadPage.class, initialize, pageParameters);
	}

	public void initializePage(PageParameters pageParameters)
	{
		super.initializeContainer(BaseIManagerDriverDownloadPage.class, pageParameters);
	}
}
