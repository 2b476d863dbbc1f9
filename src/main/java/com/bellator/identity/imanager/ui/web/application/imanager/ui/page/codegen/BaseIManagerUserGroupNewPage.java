/*
 * Abstract base for the new-user-group page, annotated for ROLE_ADMIN and ROLE_USER. A single
 * public UserGroupNewForm field is bound to identitySystemDomainRoot.userGroups.new. Both the
 * constructor and initializePage pass BaseIManagerUserGroupNewPage.class up to
 * IManagerTemplatePage.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.UserGroupNewForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerUserGroupNewPage")
@RoleAuthorization(roles = {"ROLE_ADMIN", "ROLE_USER"})
public abstract class BaseIManagerUserGroupNewPage extends IManagerTemplatePage {
    // The trailing new step matches users.new on the user creation page, while the list page binds
    // the bare userGroups path.
    @BoundControl(ctrlId = "userGroupNewForm", bindingExpression = "identitySystemDomainRoot.userGroups.new", containerBound = false)
    public UserGroupNewForm userGroupNewForm;

    public BaseIManagerUserGroupNewPage(boolean initialize, PageParameters pageParameters) {
       super(BaseIManagerUserGroupNewPage.class, initialize, pageParameters);
    }

    @Override
    public void initializePage(PageParameters pageParameters) {
       super.initializeContainer(BaseIManagerUserGroupNewPage.class, pageParameters);
    }
}
