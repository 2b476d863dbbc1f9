/*
 * Abstract base for the custom report creation page, limited to ROLE_ADMIN. Its one form binds to
 * identitySystemDomainRoot.customReports with a trailing new segment. Unlike the asset and charge
 * plan creation pages, it declares no pageMsg feedback panel. Constructor and initializePage pass
 * this class's literal to the template.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.CustomReportNewForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerCustomReportNewPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerCustomReportNewPage extends IManagerTemplatePage {


    // Extends the list page's customReports path with .new.
    @BoundControl(ctrlId = "customReportNewForm", bindingExpression = "identitySystemDomainRoot.customReports.new", containerBound = false)
    public CustomReportNewForm customReportNewForm;

    public BaseIManagerCustomReportNewPage(boolean initController,
            PageParameters pageParameters) {
        // Passes this base class's literal so the template receives the annotated type.
        super(BaseIManagerCustomReportNewPage.class, initController, pageParameters);
    }

    @Override
    public void initializePage(PageParameters pageParameters) {
        super.initializeContainer(BaseIManagerCustomReportNewPage.class, pageParameters);
    }
}
