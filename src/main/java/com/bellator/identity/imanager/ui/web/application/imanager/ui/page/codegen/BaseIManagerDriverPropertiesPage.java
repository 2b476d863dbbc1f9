/*
 * Abstract base for the driver properties page, open only to ROLE_ADMIN, pairing a properties edit
 * form with a software list form and a feedback panel as public annotated fields. The constructor
 * and initializePage both pass this base class literal up to the template page.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.DriverPropertiesEditForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.DriverSoftwareListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name="IManagerDriverPropertiesPage")
@RoleAuthorization(roles={
	"ROLE_ADMIN"
})
public abstract class BaseIManagerDriverPropertiesPage extends IManagerTemplatePage
{
	// Both forms give the same binding expression, and both stay null until code outside this
	// class assigns them.
	@BoundControl(ctrlId="driverPropertiesEditForm", bindingExpression="", containerBound=false)
	public DriverPropertiesEditForm driverPropertiesEditForm;

	@BoundControl(ctrlId="driverSoftwareListForm", bindingExpression="", containerBound=false)
	public DriverSoftwareListForm driverSoftwareListForm;

	@BoundControl(ctrlId="pageMsg", containerBound=false)
	public TNTFeedbackPanel pageMsg;

	public BaseIManagerDriverPropertiesPage 
		(final boolean initialize, final PageParameters pageParameters)
	{
		super(BaseIManagerDriverPropertiesPage.class, initialize, pageParameters);
	}

	public void initializePage(PageParameters pageParameters)
	{
		// The caller's parameters go through untouched; this class adds no work before or after
		// the call.
		super.initializeContainer(BaseIManagerDriverPropertiesPage.class, pageParameters);
	}
}
