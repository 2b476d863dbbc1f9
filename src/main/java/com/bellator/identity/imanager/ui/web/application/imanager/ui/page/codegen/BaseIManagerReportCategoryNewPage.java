/*
 * Abstract admin-only page base for creating a report category, whose lone form binds to the new
 * member of the reportCategories collection, while the constructor and initializePage both hand
 * this base class literal to the inherited template.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ReportCategoryNewForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerReportCategoryNewPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerReportCategoryNewPage extends IManagerTemplatePage {
	// Shares the reportCategories path with the list page and adds the new segment, so this form
	// does not go through the reportcategory workflow selection that the edit page uses.
	@BoundControl(ctrlId = "reportCategoryNewForm", bindingExpression = "identitySystemDomainRoot.reportCategories.new", containerBound = false)
	public ReportCategoryNewForm reportCategoryNewForm;

	public BaseIManagerReportCategoryNewPage(boolean bind, final PageParameters params)
	{
		super(BaseIManagerReportCategoryNewPage.class, bind, params);
	}

	@Override
	public void initializePage(final PageParameters params) {
		super.initializeContainer(BaseIManagerReportCategoryNewPage.class, params);
	}
}
