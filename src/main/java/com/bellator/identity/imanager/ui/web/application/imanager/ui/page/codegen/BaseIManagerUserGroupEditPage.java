/*
 * Abstract base for the user-group edit page, whose role annotation names both ROLE_ADMIN and
 * ROLE_USER. Its single public UserGroupEditForm field is bound to selectedUserGroup in the
 * usergroup entry of requestDomainRoot.workflows. Both the constructor and initializePage pass
 * BaseIManagerUserGroupEditPage.class to IManagerTemplatePage.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.UserGroupEditForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerUserGroupEditPage")
@RoleAuthorization(roles = {"ROLE_ADMIN", "ROLE_USER"})
public abstract class BaseIManagerUserGroupEditPage extends IManagerTemplatePage {
    @BoundControl(ctrlId = "userGroupEditForm", bindingExpression = "requestDomainRoot.workflows[usergroup].selectedUserGroup", containerBound = false)
    public UserGroupEditForm userGroupEditForm;

    public BaseIManagerUserGroupEditPage(boolean initialize, PageParameters pageParameters) {
       super(BaseIManagerUserGroupEditPage.class, initialize, pageParameters);
    }

    @Override
    public void initializePage(PageParameters pageParameters) {
       super.initializeContainer(BaseIManagerUserGroupEditPage.class, pageParameters);
    }
}
