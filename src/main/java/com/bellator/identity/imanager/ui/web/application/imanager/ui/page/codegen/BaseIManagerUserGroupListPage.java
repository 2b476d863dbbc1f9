/*
 * Abstract base for the user-group list page, annotated for ROLE_ADMIN and ROLE_USER. Its one
 * public UserGroupsListForm field is bound to the identitySystemDomainRoot.userGroups collection.
 * The constructor and initializePage both forward BaseIManagerUserGroupListPage.class to
 * IManagerTemplatePage.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.UserGroupsListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerUserGroupListPage")
@RoleAuthorization(roles = {"ROLE_ADMIN", "ROLE_USER"})
public abstract class BaseIManagerUserGroupListPage extends IManagerTemplatePage {
    // This form binds to the collection itself, while the new-group page binds to userGroups.new
    // and the users-in-group list binds to identitySystemDomainRoot.users instead.
    @BoundControl(ctrlId = "userGroupsListForm", bindingExpression = "identitySystemDomainRoot.userGroups", containerBound = false)
    public UserGroupsListForm userGroupsListForm;

    public BaseIManagerUserGroupListPage(boolean initialize, PageParameters pageParameters) {
       super(BaseIManagerUserGroupListPage.class, initialize, pageParameters);
    }

    @Override
    public void initializePage(PageParameters pageParameters) {
       super.initializeContainer(BaseIManagerUserGroupListPage.class, pageParameters);
    }
}
