/*
 * Abstract admin-only page base listing report categories, with one form bound to the whole
 * reportCategories collection of the identity system domain root, and construction and
 * initialization both forwarded to the template page under this class literal.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ReportCategoryListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerReportCategoryListPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerReportCategoryListPage extends IManagerTemplatePage {
	// The path ends at the collection itself; the new-category page binds the same path with a
	// trailing new segment.
	@BoundControl(ctrlId = "reportCategoryListForm", bindingExpression = "identitySystemDomainRoot.reportCategories", containerBound = false)
	public ReportCategoryListForm reportCategoryListForm;

	public BaseIManagerReportCategoryListPage(boolean bind, final PageParameters params)
	{
		super(BaseIManagerReportCategoryListPage.class, bind, params);
	}

	@Override
	public void initializePage(final PageParameters params) {
		super.initializeContainer(BaseIManagerReportCategoryListPage.class, params);
	}
}
