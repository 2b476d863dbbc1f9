/*
 * Abstract base for the user invite page, annotated for ROLE_ADMIN only. Its single public
 * UserInviteEditForm field is bound to selectedUsers in the user entry of
 * requestDomainRoot.workflows. The constructor and initializePage forward
 * BaseIManagerUserInvitePage.class to IManagerTemplatePage.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.UserInviteEditForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerUserInvitePage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerUserInvitePage extends IManagerTemplatePage {
    // selectedUsers is plural, unlike the selectedUser path on the edit page, so this form is
    // bound to a different property of the same workflow.
    @BoundControl(ctrlId = "userInviteEditForm", bindingExpression = "requestDomainRoot.workflows[user].selectedUsers", containerBound = false)
    public UserInviteEditForm userInviteEditForm;

    public BaseIManagerUserInvitePage(boolean initialize, PageParameters pageParameters) {
       super(BaseIManagerUserInvitePage.class, initialize, pageParameters);
    }

    @Override
    public void initializePage(PageParameters pageParameters) {
       super.initializeContainer(BaseIManagerUserInvitePage.class, pageParameters);
    }
}
