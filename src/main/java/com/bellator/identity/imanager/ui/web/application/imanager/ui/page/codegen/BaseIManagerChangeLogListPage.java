/*
 * Abstract base for the change log list page, limited to ROLE_ADMIN. Its one list form binds to
 * identitySystemDomainRoot.logRecords. The constructor and initializePage each hand this class's
 * literal to IManagerTemplatePage.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ChangeLogListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerChangeLogListPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerChangeLogListPage extends IManagerTemplatePage {


    // Public and unassigned here; the annotation is the only link to the changeLogListForm
    // control.
    @BoundControl(ctrlId = "changeLogListForm", bindingExpression = "identitySystemDomainRoot.logRecords", containerBound = false)
    public ChangeLogListForm changeLogListForm;

    public BaseIManagerChangeLogListPage(boolean initController,
            PageParameters pageParameters) {
        // Passes this abstract class's literal, not the subclass that getClass() would return.
        super(BaseIManagerChangeLogListPage.class, initController, pageParameters);
    }

    @Override
    public void initializePage(PageParameters pageParameters) {
        super.initializeContainer(BaseIManagerChangeLogListPage.class, pageParameters);
    }
}
