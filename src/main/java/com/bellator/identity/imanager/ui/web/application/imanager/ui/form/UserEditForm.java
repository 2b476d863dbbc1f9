/*
 * Edits an existing user: the constructor reads the bound User once to fill the name label, the
 * role dropdown, the API and active checkboxes, the password section and a list of the user's
 * groups, and the save handler writes these back. On save, UserSubmitHandler reloads the stored
 * user and copies the form values onto it. It then saves the user, sets a new password if one was
 * given, adds the user to the dashboard group when the role changes to id 101, and removes the
 * user from each unticked group. The groups list and its GroupWrapper flags are the only state the
 * constructor and the handler share.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.common.util.ExceptionUtil;
import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.data.Password;
import com.bellator.identity.common.data.Role;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.SelectionChangeHandler;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.UserGroupManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.UserManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.SimpleChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseUserEditForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.inventory.IManagerInventoryUsersBetaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.validation.UserEditValidator;

import java.util.ArrayList;
import java.util.List;

import org.springframework.dao.DataIntegrityViolationException;

import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.basic.Label;
import wicket.markup.html.form.CheckBox;
import wicket.markup.html.list.ListItem;
import wicket.markup.html.list.ListView;
import wicket.model.IModel;
import wicket.model.Model;
import wicket.model.PropertyModel;

public class UserEditForm extends BaseUserEditForm{

    /**
     * One wrapper per group the user belonged to when the form was built; the ListView checkboxes
     * write into these, and the save handler reads them back.
     */
    private ArrayList<GroupWrapper> userGroups = new ArrayList<GroupWrapper>();

    public UserEditForm(String componentName, IModel model) {
        super(componentName, model);

        // The model object must be a User that already has a domain and a role, since both are
        // dereferenced below with no null check.
        User theUser = (User) this.getModelObject();

        for (Group group : theUser.getGroups()) {
            this.userGroups.add(new GroupWrapper(group));
        }

        // Shows the login as name@domain, so user "admin" in domain "local" is shown as
        // "admin@local".
        Label userAtDomain = new Label("userAtDomain", new Model(theUser.getName()+"@"+theUser.getDomain().getName()));
        this.add(userAtDomain);

        List<Role> roles = null;
        Role adminRole = null;

        // If loading roles fails, the error goes to handleManagerException and roles stays null,
        // so the dropdown is built with no choices.
        try {
            roles = IManagerApplication.getIdentitySystemDomain(this).getRoleManager().getAll();
        } catch (ManagerException e) {
           this.handleManagerException(e);
        }
        ArrayList<String> roleNames = new ArrayList<String>();
        if (roles != null) {
        	for (Role temp : roles) {
        		// The role with id 600 is held aside so the API checkbox can be locked for it. If
        		// no role has that id, adminRole stays null and no selection locks the checkbox.
        		if (temp.getId() == 600){
        			adminRole = temp;
        		}
        		roleNames.add(temp.getName());
        	}
        }
        // Choices and selection are both plain role names, and the save handler maps the chosen
        // name back to a Role object.
        this.role.setChoices(new Model(roleNames));
        this.role.setModel(new Model(theUser.getRole().getName()));
        this.role.setChoiceRenderer(new SimpleChoiceRenderer());
        // Copied into a final local so the anonymous handler can use it; when it is null, equals
        // never matches and the checkbox is never locked by a selection change.
        final String adminRoleName = adminRole != null ? adminRole.getName() : null;
        this.role.setSelectChangeHandler(new SelectionChangeHandler() {
			public void onSelectionChanged(Object selection) {
		  		if (selection != null) {
		  			String roleName = (String)selection;
		  			// Picking the role with id 600 forces API access on and locks the checkbox.
		  			// Picking any other role only unlocks it and keeps whatever value it held.
		  			if (roleName.equals(adminRoleName)){
		  				UserEditForm.this.apiAllowed.setModel(new Model(true));
		  				UserEditForm.this.apiAllowed.setEnabled(false);
		  			}else {
		  				UserEditForm.this.apiAllowed.setEnabled(true);
		  			}
		  		}
		  	}
		});

        this.apiAllowed.setModel(new Model(theUser.isApiAllowed()));
        // The initial lock state follows the user's stored role id, which matches what the
        // selection handler would do for that role.
        this.apiAllowed.setEnabled(theUser.getRole().getId() != 600);
        this.activeGroup.setModel(new Model(theUser.isActive()));

        WebMarkupContainer directoryWarning = new WebMarkupContainer("directoryWarning");
        this.add(directoryWarning);
        WebMarkupContainer directoryWarningPassword = new WebMarkupContainer("directoryWarningPassword");
        this.add(directoryWarningPassword);
        WebMarkupContainer localPassword = new WebMarkupContainer("localPassword");
        this.add(localPassword);
        // Users in a domain that is not a system object get only the directory warnings, and the
        // local password block is hidden. System-domain users, and users with no domain, get the
        // password fields and the password-match validator.
        if (theUser.getDomain() != null && ! theUser.getDomain().isSystemObject()) {
            localPassword.setVisible(false);
        } else {
            directoryWarning.setVisible(false);
            directoryWarningPassword.setVisible(false);
            this.add(new UserEditValidator(password, password2));
        }
        // The password fields always live in localPassword, so hiding that container also hides
        // them for directory users.
        localPassword.add(password);
        localPassword.add(password2);

        WebMarkupContainer groups = new WebMarkupContainer("groupsGroup");
        // A user with no groups gets no group section at all.
        if (this.userGroups.isEmpty()) {
            groups.setVisible(false);
        }
        this.add(groups);
        groups.add(new ListView("groupList", this.userGroups) {
            protected void populateItem(ListItem item) {
                GroupWrapper group = (GroupWrapper) item.getModelObject();
                // Ticking or unticking writes straight to GroupWrapper.selected through the
                // property model, and the save handler reads that flag.
                CheckBox checkBox = new CheckBox("check", new PropertyModel(
                        group, "selected"));
                // Only groups in the manual domain can be unticked; groups from any other domain
                // keep a disabled checkbox, so the user cannot be removed from them here.
                try {
                    if (!IManagerApplication.getIdentitySystemDomain(UserEditForm.this)
                                .getDomainManager().getManualDomain()
                                .equals(group.getGroup().getDomain())) {
                        checkBox.setEnabled(false);
                    }
                } catch (ManagerException e) {
                    // Disallow disassociating a user from the directory group in error cases
                    checkBox.setEnabled(false);
                    UserEditForm.this.getLog().error("Error getting manual domain");
                }
                item.add(checkBox);
                item.add(new Label("name", group.getGroup().getName()
                        + "@" + group.getGroup().getDomain().getName()));
            }
        });

        this.saveButton.setSubmitHandler(new UserSubmitHandler());

        // Cancel skips validation and model updates, so it works even when the fields hold invalid
        // input.
        this.cancelButton.setDefaultFormProcessing(false);
        this.cancelButton.setSubmitHandler(new SubmitHandler() {
            public void onSubmit() {
                cancelButton.setResponsePage(IManagerInventoryUsersBetaPage.class);
            }
        });
    }

    /**
     * Starts selected, so a group is kept unless the admin unticks it; the save handler removes
     * the user only from groups whose flag is false.
     */
    private class GroupWrapper {
        private Group group;
        private boolean selected;

        public GroupWrapper(Group group) {
            this.group = group;
            this.selected = true;
        }

        public Group getGroup() {
            return this.group;
        }

        public boolean isSelected() {
            return this.selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public class UserSubmitHandler implements SubmitHandler {

        /**
         * Works on a freshly loaded copy of the user rather than the form's model object. Only the
         * update time, email, role, active flag, API flag and password are taken from the form.
         */
        public void onSubmit() {
        	User theUser = (User) UserEditForm.this.getModelObject();
            User currentUser = null;
            try {
                currentUser = (User) IManagerApplication.getIdentitySystemDomain(UserEditForm.this.saveButton)
                                .getUserManager().get(theUser.getId());
            } catch (ManagerException managerException) {
                UserEditForm.this.handleManagerException(managerException);
                return;
            }

            // Recorded before the role is overwritten, so the code can tell whether this save
            // moves the user into role 101.
            boolean wasDashRole = ((currentUser.getRole() != null) && currentUser.getRole().getId() == 101);
            // Copies the form's update time onto the stored copy before saving.
            currentUser.setUpdateTime(theUser.getUpdateTime());
            currentUser.setEmail((String) UserEditForm.this.email.getModelObject());
            String roleName = (String)UserEditForm.this.role.getModelObject();
            List<Role> roles = null;

            try {
                roles = IManagerApplication.getIdentitySystemDomain(UserEditForm.this)
                                .getRoleManager().getAll();
            } catch (ManagerException managerException) {
                UserEditForm.this.handleManagerException(managerException);
            }

            if (roles == null) {
                UserEditForm.this.error("Cannot save user due to missing roles");
                return;
            }
            boolean isDashRole = false;
            // Matches by name; if no role has the chosen name, the user keeps the stored role.
            for (Role temp : roles){
            	if(temp.getName().equals(roleName)){
            		currentUser.setRole(temp);
            		if(temp.getId() == 101)
            			isDashRole = true;
            		break;
            	}
            }

            currentUser.setActive((Boolean) UserEditForm.this.activeGroup.getModelObject());
            // Role 600 always gets API access, whatever the checkbox holds.
            currentUser.setApiAllowed(currentUser.getRole().getId() == 600 ? true : ((Boolean) UserEditForm.this.apiAllowed
                            .getModelObject()).booleanValue());
            try {
                UserManager userMgr = IManagerApplication.getIdentitySystemDomain(UserEditForm.this.saveButton)
                                .getUserManager();
                // The old password is read before the save so the new one can be compared with it
                // afterwards.
                Password lastPassword = userMgr.getPassword(currentUser);
                userMgr.save(currentUser);
                String newPass = (String) UserEditForm.this.password.getModelObject();
                // An empty field, or a value that matches the stored password, leaves the password
                // alone. For example, submitting the current password again only logs a warning.
                if (! StringUtil.defined(newPass) || (lastPassword != null &&
                        Password.checkPassword(newPass, lastPassword.getPassword()))) {
                    UserEditForm.this.getLog().warn("Ignoring empty or unchanged password");
                } else {
                    IManagerApplication.getIdentitySystemDomain(UserEditForm.this.saveButton).getUserManager()
                    .setPassword(currentUser, newPass);
                }
            } catch (ManagerException e) {
                // Only failures whose direct cause is a ServiceException get a specific message:
                // code 1009 for a duplicate, a root IllegalArgumentException for an invalid
                // password, and a root DataIntegrityViolationException for the last-admin message.
                // Any other ServiceException shows no message but is still logged, and the handler
                // still stops.
                Throwable rootCause = ExceptionUtil.getRootCause(e);
                if (e.getCause() instanceof ServiceException) {
                    ServiceException se = (ServiceException) e.getCause();
                    if (se.getErrorCode() == 1009) {
                        UserEditForm.this.error("Error saving user since a duplicate user already exists");
                    } else if( rootCause instanceof IllegalArgumentException) {
                        UserEditForm.this.error(UserEditForm.this.getLocalizedString("UserEditForm.passwordNotValid",null));
                    } else if( rootCause instanceof IllegalArgumentException) {
                        UserEditForm.this.error(UserEditForm.this.getLocalizedString("UserEditForm.passwordNotValid",null));
                    } else if(rootCause instanceof DataIntegrityViolationException) {
                        UserEditForm.this.error(UserEditForm.this.getLocalizer().getString("applicationDomain.siteDomainRoot.constants.userUI.editRoleLastAdminError",null));
                    }
                } else{
                    UserEditForm.this.error("Error saving user");
                }
                UserEditForm.this.getLog().error("Error saving user", e);
                return;
            }

            UserGroupManager groupMgr = IManagerApplication.getIdentitySystemDomain(UserEditForm.this.saveButton)
                            .getUserGroupManager();

            try {
                // The user is added to the dashboard group only on the change into role 101; it is
                // never removed when leaving that role.
                if (isDashRole && ! wasDashRole) {
                    Group dashUserGroup = groupMgr.getDashboardUserGroup();
                    dashUserGroup.getUsers().add(IManagerApplication.getIdentitySystemDomain(UserEditForm.this.saveButton)
                                    .getIManagerDataObjectFactory().unwrapUser(currentUser));
                    groupMgr.save(dashUserGroup);
                }
            } catch (ManagerException e) {
                UserEditForm.this.getLog().error("Error adding user to dashboard user group", e);
                UserEditForm.this.handleManagerException(e);
                return;
            }
            // These steps run after the user has been saved, so a failure here stops the loop with
            // the user's changes and any earlier group removals already stored.
            for (GroupWrapper groupWrapper : UserEditForm.this.userGroups) {
                if (! groupWrapper.isSelected()) {
                    Group currentGroup;
                    try {
                        // Reloads the group by id so the saved copy reflects its current member
                        // list, not the one captured when the form was built.
                        currentGroup = (Group) groupMgr.get(groupWrapper.getGroup().getId());
                    } catch (ManagerException managerException) {
                        UserEditForm.this.handleManagerException(managerException);
                        return;
                    }
                    currentGroup.getUsers().remove(currentUser);
                    try {
                        IManagerApplication.getIdentitySystemDomain(UserEditForm.this.saveButton)
                                .getUserGroupManager().save(currentGroup);
                    } catch (ManagerException e) {
                        if (e.getCause() instanceof ServiceException &&
                                        ((ServiceException) e.getCause()).getErrorCode() == 1009) {
                            UserEditForm.this.error("Error saving user group since a duplicate user group already exists");
                        } else {
                            UserEditForm.this.error("Error removing user from user group");
                        }
                        UserEditForm.this.getLog().error("Error saving user group", e.getCause());
                        return;
                    }
                }
            }
            // The list page is reached only when every step above succeeded; any failure returns
            // earlier and keeps the form with its error shown.
            UserEditForm.this.saveButton.setResponsePage(new IManagerInventoryUsersBetaPage());
        }
    }
}
