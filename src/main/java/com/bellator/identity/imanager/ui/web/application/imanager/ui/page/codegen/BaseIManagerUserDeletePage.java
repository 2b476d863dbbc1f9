/*
 * Abstract base for the user delete page, annotated for ROLE_ADMIN only. Its single public
 * UserDeleteForm field is bound to the user entry of requestDomainRoot.workflows. The constructor
 * and initializePage forward BaseIManagerUserDeletePage.class to IManagerTemplatePage.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.UserDeleteForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerUserDeletePage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerUserDeletePage extends IManagerTemplatePage {
    // This form binds to the whole user workflow, whereas the edit page binds to that workflow's
    // selectedUser and the invite page to its selectedUsers.
    @BoundControl(ctrlId = "userDeleteForm", bindingExpression = "requestDomainRoot.workflows[user]", containerBound = false)
    public UserDeleteForm userDeleteForm;

    public BaseIManagerUserDeletePage(boolean initialize, PageParameters pageParameters) {
       super(BaseIManagerUserDeletePage.class, initialize, pageParameters);
    }

    @Override
    public void initializePage(PageParameters pageParameters) {
       super.initializeContainer(BaseIManagerUserDeletePage.class, pageParameters);
    }
}
