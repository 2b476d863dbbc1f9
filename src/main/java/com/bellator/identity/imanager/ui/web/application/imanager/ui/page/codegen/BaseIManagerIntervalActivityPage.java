/*
 * Abstract base for the interval activity page, open only to ROLE_ADMIN, with an activity form and
 * a feedback panel as public annotated fields.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.IntervalActivityForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name="IManagerIntervalActivityPage")
@RoleAuthorization(roles={
	"ROLE_ADMIN"
})
public abstract class BaseIManagerIntervalActivityPage extends IManagerTemplatePage
{
	// Stays null until code outside this class assigns it.
	@BoundControl(ctrlId="intervalActivityForm", bindingExpression="", containerBound=false)
	public IntervalActivityForm intervalActivityForm;

	@BoundControl(ctrlId="pageMsg", containerBound=false)
	public TNTFeedbackPanel pageMsg;

	public BaseIManagerIntervalActivityPage 
		(final boolean initialize, final PageParameters pageParameters)
	{
		// The base class literal goes up instead of getClass(), so all subclasses present this
		// type.
		super(BaseIManagerIntervalActivityPage.class, initialize, pageParameters);
	}

	public void initializePage(PageParameters pageParameters)
	{
		// initializeContainer gets the same literal, with the caller's parameters passed through
		// unchanged.
		super.initializeContainer(BaseIManagerIntervalActivityPage.class, pageParameters);
	}
}
