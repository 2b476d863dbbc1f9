/*
 * Abstract base for the user-group delete page, annotated for ROLE_ADMIN only, unlike the
 * user-group edit, list and new pages, which also name ROLE_USER. Its one public
 * UserGroupDeleteForm field is bound to the usergroup entry of requestDomainRoot.workflows.
 * Construction and initializePage defer to IManagerTemplatePage with this base class.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.UserGroupDeleteForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerUserGroupDeletePage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerUserGroupDeletePage extends IManagerTemplatePage {
    // The edit page binds one level deeper, to selectedUserGroup of this same workflow.
    @BoundControl(ctrlId = "userGroupDeleteForm", bindingExpression = "requestDomainRoot.workflows[usergroup]", containerBound = false)
    public UserGroupDeleteForm userGroupDeleteForm;

    public BaseIManagerUserGroupDeletePage(boolean initialize, PageParameters pageParameters) {
       super(BaseIManagerUserGroupDeletePage.class, initialize, pageParameters);
    }

    @Override
    public void initializePage(PageParameters pageParameters) {
       super.initializeContainer(BaseIManagerUserGroupDeletePage.class, pageParameters);
    }
}
