/*
 * Abstract base for the user edit page, limited by annotation to ROLE_ADMIN. One public
 * UserEditForm field is bound to selectedUser inside the user entry of
 * requestDomainRoot.workflows. Both the constructor and initializePage pass
 * BaseIManagerUserEditPage.class up to IManagerTemplatePage.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.UserEditForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "IManagerUserEditPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
public abstract class BaseIManagerUserEditPage extends IManagerTemplatePage {
    // The path walks from the workflow to its selectedUser, so this form is bound to that one
    // property rather than to the users collection.
    @BoundControl(ctrlId = "userEditForm", bindingExpression = "requestDomainRoot.workflows[user].selectedUser", containerBound = false)
    public UserEditForm userEditForm;

    public BaseIManagerUserEditPage(boolean initialize, PageParameters pageParameters) {
       super(BaseIManagerUserEditPage.class, initialize, pageParameters);
    }

    @Override
    public void initializePage(PageParameters pageParameters) {
       super.initializeContainer(BaseIManagerUserEditPage.class, pageParameters);
    }
}
