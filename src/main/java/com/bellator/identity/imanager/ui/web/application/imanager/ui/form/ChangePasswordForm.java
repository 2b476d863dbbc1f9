/*
 * Lets a user replace their password once the current one has expired. The constructor builds the
 * username label and three password fields with empty models, and attaches a UserEditValidator to
 * the two new-password fields. The change handler runs guards for a local-directory user, an
 * expired stored password and a matching old password. Only then does it call
 * UserManager.setPassword and redirect to the login page with a message parameter, while cancel
 * returns there without processing the form.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.common.util.ExceptionUtil;
import com.bellator.identity.common.data.Password;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.UserManager;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseChangePasswordForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerLoginPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.validation.UserEditValidator;

import java.util.Date;

import wicket.PageParameters;
import wicket.markup.html.basic.Label;
import wicket.markup.html.form.PasswordTextField;
import wicket.model.IModel;
import wicket.model.Model;
import wicket.model.PropertyModel;

public class ChangePasswordForm extends BaseChangePasswordForm {

    public ChangePasswordForm(String id, IModel model) {
        super(id, model);

        User user = (User) getModelObject();

        username = new Label("username", new PropertyModel(user, "name"));
        oldPassword = new PasswordTextField("oldPassword", new Model(""));
        newPassword = new PasswordTextField("newPassword", new Model(""));
        newPassword2 = new PasswordTextField("newPassword2", new Model(""));

        this.add(username);
        this.add(oldPassword);
        this.add(newPassword);
        this.add(newPassword2);

        this.add(new UserEditValidator(newPassword, newPassword2));

        changePassword.setSubmitHandler(new SubmitHandler() {
            @Override
            public void onSubmit() {
                getLog().debug("changePassword submit");
                final User user = (User) getModelObject();

                // Only users whose domain is a system object are changed. Others are skipped with
                // a log warning and no error shown on the form.
                if (!user.getDomain().isSystemObject()) {
                    getLog().warn("Password change skipped. User not in local directory");
                    return;
                }

                try {

                    UserManager userMgr = IManagerApplication.getIdentitySystemDomain().getUserManager();
                    Password lastPassword = userMgr.getPassword(user);

                    // A change is allowed only after the stored password has expired. A missing
                    // password, one with no expiration time, or one expiring later than now all
                    // yield passwordNotExpired, so a password expiring tomorrow is refused.
                    if (lastPassword == null || lastPassword.getExpirationTime() == null
                            || lastPassword.getExpirationTime().after(new Date())) {
                        getLog().warn("Old password still active, cannot change it yet");
                        error(getLocalizer().getString("passwordNotExpired", ChangePasswordForm.this));
                        return;
                    } else if (!Password.checkPassword(oldPassword.getInput(), lastPassword.getPassword())) {
                        getLog().warn("Invalid old password");
                        error(getLocalizer().getString("InvalidOldPassword", ChangePasswordForm.this));
                        return;
                    }

                    userMgr.setPassword(user, newPassword.getInput());
                    getLog().debug("New password set for user: " + user.getName());

                    // Passes a msg parameter naming the passwordChanged key to the login page.
                    setResponsePage(IManagerLoginPage.class, new PageParameters("msg=IManagerLoginPage.passwordChanged"));

                } catch (Exception e) {
                    getLog().warn("Failed to change password", e);
                    // An IllegalArgumentException at the root of the cause chain is shown as the
                    // localized invalid-password message. Any other failure shows the exception's
                    // own message.
                    if (ExceptionUtil.getRootCause(e) instanceof IllegalArgumentException) {
                        error(getLocalizedString("UserEditForm.passwordNotValid", null));
                    } else {
                        error("Failed to set new password. " + (e != null ? e.getMessage() : ""));
                    }
                }
            }
        });

        // Skipping default form processing lets cancel leave without running the validators or
        // updating models, even when the fields hold invalid input.
        cancel.setDefaultFormProcessing(false);
        cancel.setSubmitHandler(new SubmitHandler() {
            @Override
            public void onSubmit() {
                setResponsePage(IManagerLoginPage.class);
            }
        });
    }
}
