/*
 * Deletes user groups through the base delete form, which receives the user group list page class
 * and a fixed flag in its constructor and calls deleteObjects with the chosen groups.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseUserGroupDeleteForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerUserGroupListPage;

import wicket.model.IModel;

public class UserGroupDeleteForm extends BaseUserGroupDeleteForm {

    public UserGroupDeleteForm(String componentName, IModel model) {
        super(componentName, model, true, IManagerUserGroupListPage.class);
    }

    /**
     * Passes the whole array to the user group manager in one call, and any ManagerException goes
     * back to the base form.
     */
    protected void deleteObjects(Group[] userGroups) throws ManagerException {
        IManagerApplication.getIdentitySystemDomain(this).getUserGroupManager().delete(userGroups);
    }
}
