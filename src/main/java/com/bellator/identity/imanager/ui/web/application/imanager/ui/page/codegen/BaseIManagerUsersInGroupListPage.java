/*
 * Abstract base for the users-in-group list page, annotated for ROLE_ADMIN only. Its one public
 * UsersInGroupListForm field is bound to identitySystemDomainRoot.users. The constructor and
 * initializePage both pass BaseIManagerUsersInGroupListPage.class to IManagerTemplatePage.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.UsersInGroupListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerUsersInGroupListPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerUsersInGroupListPage extends IManagerTemplatePage {
    // The binding is the full users path, the same as on the user list page, and nothing in this
    // class picks a group.
    @BoundControl(ctrlId = "usersInGroupListForm", bindingExpression = "identitySystemDomainRoot.users", containerBound = false)
    public UsersInGroupListForm usersInGroupListForm;

    public BaseIManagerUsersInGroupListPage(boolean initialize, PageParameters pageParameters) {
       super(BaseIManagerUsersInGroupListPage.class, initialize, pageParameters);
    }

    @Override
    public void initializePage(PageParameters pageParameters) {
       super.initializeContainer(BaseIManagerUsersInGroupListPage.class, pageParameters);
    }
}
