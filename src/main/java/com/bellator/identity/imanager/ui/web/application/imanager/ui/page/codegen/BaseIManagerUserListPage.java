/*
 * Abstract base for the user list page, annotated for ROLE_ADMIN only. One public UserListForm
 * field is bound to identitySystemDomainRoot.users. Both the constructor and initializePage hand
 * BaseIManagerUserListPage.class to IManagerTemplatePage.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.UserListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerUserListPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerUserListPage extends IManagerTemplatePage {
    // The users-in-group list page binds its own form to this same identitySystemDomainRoot.users
    // path.
    @BoundControl(ctrlId = "userListForm", bindingExpression = "identitySystemDomainRoot.users", containerBound = false)
    public UserListForm userListForm;

    // The flag and the parameters pass through unchanged, along with this base class literal.
    public BaseIManagerUserListPage(boolean initialize, PageParameters pageParameters) {
       super(BaseIManagerUserListPage.class, initialize, pageParameters);
    }

    @Override
    public void initializePage(PageParameters pageParameters) {
       super.initializeContainer(BaseIManagerUserListPage.class, pageParameters);
    }
}
