/*
 * Abstract admin-only page base for editing a report category. Its single form is tied to the
 * report category selected in the request's reportcategory workflow, and the constructor and
 * initializePage both pass this base class literal to the template page, so the superclass
 * receives the type that declares the annotated field.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ReportCategoryEditForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerReportCategoryEditPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerReportCategoryEditPage extends IManagerTemplatePage {
	@BoundControl(ctrlId = "reportCategoryEditForm", bindingExpression = "requestDomainRoot.workflows[reportcategory].selectedReportCategory", containerBound = false)
	public ReportCategoryEditForm reportCategoryEditForm;

	public BaseIManagerReportCategoryEditPage(boolean bind, final PageParameters params)
	{
		super(BaseIManagerReportCategoryEditPage.class, bind, params);
	}

	// Calls initializeContainer rather than initializePage on super, with the same class literal
	// and parameters the constructor uses.
	@Override
	public void initializePage(final PageParameters params) {
		super.initializeContainer(BaseIManagerReportCategoryEditPage.class, params);
	}
}
