/*
 * Creates a user group. The constructor places the new group in the manual domain before any input
 * arrives, so the admin sets only its name. Cancel returns to the group list without validation.
 * OK imports workflow state from the request, saves the group, and on success opens the list page;
 * on failure it stays with an error message.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseUserGroupNewForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerUserGroupListPage;

import wicket.markup.html.form.validation.StringValidator;
import wicket.model.IModel;

public class UserGroupNewForm extends BaseUserGroupNewForm {

    public UserGroupNewForm(String componentName, IModel model) {
        super(componentName, model);

        // Requires a name of at most 255 characters, checked before the save handler runs.
        this.name.setRequired(true);
        this.name.add(StringValidator.maximumLength(255));

        ((Group) this.getModelObject()).setDomain(IManagerApplication.getIdentitySystemDomain(this)
                        .getConstants().getManualDomain());

        // Cancel skips validation and model updates.
        this.submitCancel.setDefaultFormProcessing(false);
        this.submitCancel.setSubmitHandler(new SubmitHandler() {
            public void onSubmit() {
                UserGroupNewForm.this.setResponsePage(IManagerUserGroupListPage.class);
            }
        });

        this.submitOk.setSubmitHandler(new SubmitHandler() {
            public void onSubmit() {
                // Workflow state is imported from the request before the save.
                IManagerApplication.getRequestDomain(UserGroupNewForm.this)
                                .importWorkflowStateFromRequest(UserGroupNewForm.this.getWebPage());
                try {
                    IManagerApplication.getIdentitySystemDomain(UserGroupNewForm.this)
                    .getUserGroupManager().save((Group) UserGroupNewForm.this.getModelObject());
                } catch (ManagerException e) {
                    // Code 1009 shows the duplicate message and any other failure a generic one;
                    // both are logged, and the form stays open.
                    if (e.getCause() instanceof ServiceException &&
                            ((ServiceException) e.getCause()).getErrorCode() == 1009) {
                        UserGroupNewForm.this.error("Error saving user group since a duplicate user group already exists");
                    } else {
                        UserGroupNewForm.this.error("Error saving user group");
                    }
                    UserGroupNewForm.this.getLog().error("Error saving user group",e.getCause());
                    return;
                }
                UserGroupNewForm.this.setResponsePage(IManagerUserGroupListPage.class);
            }
        });
    }
}
