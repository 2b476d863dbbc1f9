/*
 * Abstract base for the custom report list page, limited to ROLE_ADMIN. Its list form binds to
 * identitySystemDomainRoot.customReports. Its type and control id are ReportsCustomListForm and
 * reportsCustomListForm, ordered unlike the other pages' names. Constructor and initializePage
 * pass this class's literal to the template.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ReportsCustomListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerCustomReportListPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerCustomReportListPage extends IManagerTemplatePage {


    // The ctrlId follows the form type's word order, reportsCustomListForm, not
    // customReportListForm.
    @BoundControl(ctrlId = "reportsCustomListForm", bindingExpression = "identitySystemDomainRoot.customReports", containerBound = false)
    public ReportsCustomListForm reportsCustomListForm;

    public BaseIManagerCustomReportListPage(boolean initController,
            PageParameters pageParameters) {
        super(BaseIManagerCustomReportListPage.class, initController, pageParameters);
    }

    @Override
    public void initializePage(PageParameters pageParameters) {
        // Same literal as the constructor.
        super.initializeContainer(BaseIManagerCustomReportListPage.class, pageParameters);
    }
}
