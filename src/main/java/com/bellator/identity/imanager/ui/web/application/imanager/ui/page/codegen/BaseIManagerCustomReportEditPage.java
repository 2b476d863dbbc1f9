/*
 * Abstract base for the custom report edit page, limited to ROLE_ADMIN. Its one form binds under
 * requestDomainRoot to the customreport workflow entry's selectedCustomReport, like the charge
 * plan edit page does for chargeplan. Constructor and initializePage pass this class's literal to
 * the template.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.CustomReportEditForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerCustomReportEditPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerCustomReportEditPage extends IManagerTemplatePage {


    // The bracketed key customreport picks the workflow entry; the charge plan pages use
    // chargeplan in the same position.
    @BoundControl(ctrlId = "customReportEditForm", bindingExpression = "requestDomainRoot.workflows[customreport].selectedCustomReport", containerBound = false)
    public CustomReportEditForm customReportEditForm;

    public BaseIManagerCustomReportEditPage(boolean initController,
            PageParameters pageParameters) {
        // Passes this abstract class's literal, not the subclass being built.
        super(BaseIManagerCustomReportEditPage.class, initController, pageParameters);
    }

    @Override
    public void initializePage(PageParameters pageParameters) {
        super.initializeContainer(BaseIManagerCustomReportEditPage.class, pageParameters);
    }
}
