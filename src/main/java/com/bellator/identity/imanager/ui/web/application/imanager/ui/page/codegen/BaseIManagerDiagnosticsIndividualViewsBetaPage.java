/*
 * Abstract base for the beta individual diagnostics views page, open to ROLE_ADMIN and ROLE_USER,
 * which declares only a feedback panel and passes its base class literal up from both the
 * constructor and initializePage.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

/**
 * Unlike most of these pages, ROLE_USER is admitted alongside ROLE_ADMIN.
 */
@PageName(name="IManagerDiagnosticsIndividualViewsBetaPage")
@RoleAuthorization(roles={
	"ROLE_ADMIN", "ROLE_USER"
})
public abstract class BaseIManagerDiagnosticsIndividualViewsBetaPage extends IManagerTemplatePage
{
	// The only bound field on this page; it stays null until assigned outside this class.
	@BoundControl(ctrlId="pageMsg", containerBound=false)
	public TNTFeedbackPanel pageMsg;

	public BaseIManagerDiagnosticsIndividualViewsBetaPage 
		(final boolean initialize, final PageParameters pageParameters)
	{
		super(BaseIManagerDiagnosticsIndividualViewsBetaPage.class, initialize, pageParameters);
	}

	public void initializePage(PageParameters pageParameters)
	{
		super.initializeContainer(BaseIManagerDiagnosticsIndividualViewsBetaPage.class, pageParameters);
	}
}
