/*
 * Abstract base for the detail audit page, open only to ROLE_ADMIN, with the audit form and a
 * feedback panel as public annotated fields.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.DetailAuditForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name="IManagerDetailAuditPage")
@RoleAuthorization(roles={
	"ROLE_ADMIN"
})
public abstract class BaseIManagerDetailAuditPage extends IManagerTemplatePage
{
	// The key in the expression is detail_activity, not a form of the class name, so renaming the
	// form class leaves this binding string untouched.
	@BoundControl(ctrlId="detailAuditForm", bindingExpression="identitySystemDomainRoot.reports[detail_activity]", containerBound=false)
	public DetailAuditForm detailAuditForm;

	@BoundControl(ctrlId="pageMsg", containerBound=false)
	public TNTFeedbackPanel pageMsg;

	public BaseIManagerDetailAuditPage 
		(final boolean initialize, final PageParameters pageParameters)
	{
		super(BaseIManagerDetailAuditPage.class, initialize, pageParameters);
	}

	public void initializePage(PageParameters pageParameters)
	{
		// initializeContainer receives the same base class literal the constructor passed, plus
		// the caller's parameters unchanged.
		super.initializeContainer(BaseIManagerDetailAuditPage.class, pageParameters);
	}
}
