/*
 * Lists the users of the group selected in the user-group workflow and offers actions on the rows
 * the user has picked: edit, remove from group, and a drop-down of bulk account changes. The
 * constructor points the user manager's query at the selected group. It then decides which
 * controls are shown from the group's domain and the viewer's rights, and wires a handler to each
 * control. Every handler first imports the workflow state from the request and then reads the
 * picked users from the workflow state's removal selection. Changes are written back through the
 * identity system's user and group managers, and the drop-down returns to its placeholder entry
 * after each bulk action.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.data.Role;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.SelectionChangeHandler;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DojoSortablePropertyColumn;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.security.RoleUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerUserGroup;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.UserManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.ResourceStringChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.GroupableQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseUsersInGroupListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerUserEditPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.UserGroupWorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.UserWorkflowState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import wicket.model.IModel;
import wicket.model.Model;

public class UsersInGroupListForm extends BaseUsersInGroupListForm {

    /**
     * Message keys for the bulk-action drop-down, shown to the user through a localizing renderer.
     * The first entry is a placeholder label that the drop-down is reset to. The other entries are
     * compared case-insensitively against the selection in MoreActionsSelectionChangeHandler.
     */
    private static final String[] MORE_CHOICES = new String[] {
        "applicationDomain.siteDomainRoot.constants.genericUI.moreActions",
        "UserListForm.enableUser",
        "UserListForm.disableUser",
        "UserListForm.setRoleAdministrator",
        "UserListForm.setRoleUser",
        "UserListForm.enableApiAccess",
        "UserListForm.disableApiAccess",
        "UserListForm.lockAccount",
        "UserListForm.unlockAccount",
        "UserListForm.setDashboardUser",
        "UserListForm.setDashboardAdmin"
    };
    
    public UsersInGroupListForm(final String componentName, final IModel model) {
        super(componentName, model, true, UserWorkflowState.NAME, DataViewForm.DEFAULT_BUTTON_IDS,
                new Class[] { null, null, null },
                new String[] {
                    "applicationDomain.siteDomainRoot.constants.userUI.typeName",
                    "applicationDomain.siteDomainRoot.constants.userUI.typeName.plural"
                });
        UserGroupWorkflowState state = IManagerApplication.getRequestDomain(this).getUserGroupWorkflowState();
        // The form's model must hold a UserManager whose query parameters are
        // GroupableQueryParameters, or these casts throw ClassCastException.
        UserManager manager = (UserManager) model.getObject(null);
        GroupableQueryParameters queryParameters = (GroupableQueryParameters) manager.getQueryParametetersProvider().getQueryParameters();
        // Limits the listed users to the group selected in the workflow state; the remove handler
        // and the permission checks below read the group back from these same parameters.
        queryParameters.setGroupable(state.getSelectedUserGroup());
        
        // Groups whose domain is not a system object hide the first column, the remove button and
        // the manual-group message, while system-object groups hide the directory-group message
        // instead. The remove button's final visibility is set again by the permission check at
        // the end of the constructor.
        if (!state.getSelectedUserGroup().getDomain().isSystemObject()) {
            ((DojoSortablePropertyColumn) usersInGroupList.getColumns().get(0)).setVisible(false);
            tableListSelectedActionRemoveFromGroup.setVisible(false);
            manualGroupMessage.setVisible(false);
        } else {
            directoryGroupMessage.setVisible(false);
        }
        tableListSelectedActionEdit.setSubmitHandler(new EditButtonSubmitHandler(this, IManagerUserEditPage.class) {
            public void onSubmit() {
                // Importing the workflow state first carries this request's table selection into
                // the request domain before forwarding to the edit page.
                IManagerApplication.getRequestDomain(UsersInGroupListForm.this).importWorkflowStateFromRequest(UsersInGroupListForm.this.getWebPage());
                IManagerPageUtil.forwardRequest(UsersInGroupListForm.this.getPage(), IManagerUserEditPage.class);
            }
        });
        tableListSelectedActionRemoveFromGroup.setSubmitHandler(new SubmitHandler() {
            public void onSubmit() {
                IManagerApplication.getRequestDomain(UsersInGroupListForm.this).importWorkflowStateFromRequest(UsersInGroupListForm.this.getWebPage());
                IManagerUserGroup userGroup = (IManagerUserGroup)((GroupableQueryParameters) ((UserManager) UsersInGroupListForm.this.getModel().getObject(null)).getQueryParametetersProvider().getQueryParameters()).getGroupable();
                Group currentGroup = null;
                try {
                    // Reloads the group by id from the group manager, and the membership change is
                    // made on that loaded group; on failure the error goes to
                    // handleManagerException and nothing is saved.
                    currentGroup = (Group) IManagerApplication.getIdentitySystemDomain(UsersInGroupListForm.this.tableListSelectedActionRemoveFromGroup).getUserGroupManager().get(userGroup.getId());
                } catch (ManagerException managerException) {
                	UsersInGroupListForm.this.handleManagerException(managerException);
                	return;
                }
                // Works on a copy of the member collection, so the group's members are only
                // replaced through setUsers once all removals are done.
                Set<User> users = new HashSet<User>(currentGroup.getUsers());
                User[] selectedUsers = IManagerApplication.getRequestDomain(UsersInGroupListForm.this).getUserGroupWorkflowState().getSelectedUsersForRemoval();
                // With no selection the handler returns before saving, and the group is left
                // unchanged.
                if (selectedUsers == null) {
                    return;
                }
                for (User user : selectedUsers) {
                    User found = null;
                    for (User temp : users) {
                        if (temp.getId() == user.getId()) {
                            found = temp;
                            break;
                        }
                    }
                    // If no member has the selected id, found stays null and removing null from
                    // the HashSet leaves it unchanged, so that selected user is skipped.
                    users.remove(found);
                }
                currentGroup.setUsers(users);
                try {
					// A save failure is shown on the form and logged with its cause but not
					// rethrown, so the page still renders with the error message.
					IManagerApplication.getIdentitySystemDomain(UsersInGroupListForm.this).getUserGroupManager().save(currentGroup);
				} catch (ManagerException me) {
		            UsersInGroupListForm.this.error("Error occured saving the user group");
		            UsersInGroupListForm.this.getLog().error("Error occured saving the user group", me.getCause());
				}
            }
        });
        // The choices are a mutable list copied from MORE_CHOICES, and the drop-down starts on the
        // placeholder entry.
        tableListSelectedActionsMore.setChoices(new Model(new ArrayList(Arrays.asList(MORE_CHOICES))));
        tableListSelectedActionsMore.setPermission(RoleUtil.DEFAULT_PERMISSION);
        tableListSelectedActionsMore.setModel(new Model(MORE_CHOICES[0]));
        tableListSelectedActionsMore.setChoiceRenderer(new ResourceStringChoiceRenderer(getLocalizer(), this));
        tableListSelectedActionsMore.setSelectChangeHandler(new MoreActionsSelectionChangeHandler());
        
        IManagerUserGroup userGroup = (IManagerUserGroup)((GroupableQueryParameters) ((UserManager) getModel().getObject(null)).getQueryParametetersProvider().getQueryParameters()).getGroupable();
        User currentUser = getAuthenticatedUser();
        boolean isAdmin = isAdministrator();
        // Example: a non-administrator viewing a group that is not modify-protected, whose own
        // account can modify groups, gets the edit button; if the group is delete-protected, the
        // remove button stays hidden. Administrators get all three controls, and only they see the
        // bulk-action drop-down.
        boolean canEdit = isAdmin || (!userGroup.isUserRoleModifyProtected() && currentUser.canModifyGroups());
        boolean canDelete = isAdmin || (!userGroup.isUserRoleDeleteProtected() && currentUser.canDeleteGroups());
        tableListSelectedActionRemoveFromGroup.setVisible(canDelete);
        tableListSelectedActionsMore.setVisible(isAdmin);
        tableListSelectedActionEdit.setVisible(canEdit);
        
    }
    
    /**
     * Applies the chosen bulk action to every user in the workflow state's removal selection,
     * loading the administrator and user roles first so that role changes can be assigned.
     */
    private class MoreActionsSelectionChangeHandler extends SelectionChangeHandler {

        public void onSelectionChanged(Object selection) {
            IManagerApplication.getRequestDomain(UsersInGroupListForm.this.tableListSelectedActionsMore).importWorkflowStateFromRequest(UsersInGroupListForm.this.tableListSelectedActionsMore.getWebPage());
            User[] users = IManagerApplication.getRequestDomain(UsersInGroupListForm.this.tableListSelectedActionsMore).getUserGroupWorkflowState().getSelectedUsersForRemoval();
            // With a null selection nothing changes, and the drop-down keeps its current choice.
            if (users != null) {
                Role adminRole = null;
                Role userRole = null;
                try {
                    // All roles are scanned once, before the loop over users, so every user gets
                    // the same two role objects.
                    List<Role> roles = IManagerApplication.getIdentitySystemDomain().getRoleManager().getAll();
                    for (Role temp : roles) {
                        // Role ids 100 and 600 are taken as the user and administrator roles; if
                        // loading the roles fails, the error is reported and no action is applied.
                        switch (temp.getId()) {
                            case 100:
                                userRole = temp;
                                break;
                            case 600:
                                adminRole = temp;
                                break;
                        }
                    }
                } catch (ManagerException managerException) {
                    UsersInGroupListForm.this.getLog().warn("Failed to get roles", managerException);
                    UsersInGroupListForm.this.handleManagerException(managerException);
                    UsersInGroupListForm.this.tableListSelectedActionsMore.setModelObject(MORE_CHOICES[0]);
                    return;
                }
                try {
                	Group dashGroup = null;
                    for (int i = 0; i < users.length; i++) {
                        // Each user is reloaded by id from the user manager, and the update time
                        // held by the selection is copied onto it before any change is made.
                        User currentUser = (User) IManagerApplication.getIdentitySystemDomain(UsersInGroupListForm.this.tableListSelectedActionsMore).getUserManager().get(users[i].getId());
                        currentUser.setUpdateTime(users[i].getUpdateTime());
                        String action = (String) selection;
                        if ("UserListForm.enableUser".equalsIgnoreCase(action)) {
                            currentUser.setActive(true);
                        } else if ("UserListForm.disableUser".equalsIgnoreCase(action)) {
                            currentUser.setActive(false);
                        } else if ("UserListForm.setRoleAdministrator".equalsIgnoreCase(action)) {
                            currentUser.setRole(adminRole);
                            currentUser.setApiAllowed(true);
                        } else if ("UserListForm.setRoleUser".equalsIgnoreCase(action)) {
                            currentUser.setRole(userRole);
                        } else if ("UserListForm.enableApiAccess".equalsIgnoreCase(action)) {
                            currentUser.setApiAllowed(true);
                        } else if ("UserListForm.disableApiAccess".equalsIgnoreCase(action)
                                && !currentUser.getRole().equals(adminRole)) {
                            // This branch runs only for users whose role is not the administrator
                            // role. For an administrator the action matches no later branch and
                            // reaches the warning in the final else. That user is then saved with
                            // no change except the copied update time.
                            currentUser.setApiAllowed(false);
                        } else if ("UserListForm.lockAccount".equalsIgnoreCase(action)) {
                            currentUser.setLocked(true);
                        } else if ("UserListForm.unlockAccount".equalsIgnoreCase(action)) {
                            currentUser.setLocked(false);
                        } else if ("UserListForm.setDashboardUser".equalsIgnoreCase(action)) {
                        	// The dashboard group is loaded once, on the first user that needs it,
                        	// and reused for the rest of the loop.
                        	if (dashGroup == null)
                        		dashGroup = IManagerApplication.getIdentitySystemDomain(UsersInGroupListForm.this.tableListSelectedActionsMore).getUserGroupManager().getDashboardUserGroup();
                        	if (dashGroup == null) {
                            	UsersInGroupListForm.this.getLog().error("Dashboard user group not found");
                            	UsersInGroupListForm.this.error("Dashboard user group not found");
                        		// Without the group, break ends the whole loop over users, so no
                        		// user is processed for this action and nothing is saved.
                        		break;
                        	}
                            dashGroup.addUser(currentUser);
                        } else if ("UserListForm.setDashboardAdmin".equalsIgnoreCase(action)) {
                        	if (dashGroup == null)
                        		dashGroup = IManagerApplication.getIdentitySystemDomain(UsersInGroupListForm.this.tableListSelectedActionsMore).getUserGroupManager().getDashboardAdminGroup();
                                                       	
                        	if (dashGroup == null) {
                            	UsersInGroupListForm.this.getLog().error("Dashboard administrator group not found");
                            	UsersInGroupListForm.this.error("Dashboard administrator group not found");
                        		break;
                        	}
                            dashGroup.addUser(currentUser);
                        } else {
                            UsersInGroupListForm.this.getLog().warn("Unhandled action: " + action);
                        }
                        
                        // Dashboard actions are persisted once through the group after the loop
                        if (dashGroup == null) IManagerApplication.getIdentitySystemDomain(UsersInGroupListForm.this.tableListSelectedActionsMore).getUserManager().save(currentUser);
                    }                    
                    // Example: with three users and setDashboardUser, the group is loaded on the
                    // first user and all three are added to it. No user is saved on their own, and
                    // the group is saved once here.
                    if (dashGroup != null)
                    	IManagerApplication.getIdentitySystemDomain(UsersInGroupListForm.this.tableListSelectedActionsMore).getUserGroupManager().save(dashGroup);
                } catch (ManagerException managerException) {
                	// A manager failure stops processing of the remaining users. Because the catch
                	// does not return, the drop-down is still reset below.
                	UsersInGroupListForm.this.handleManagerException(managerException);
                }
                UsersInGroupListForm.this.tableListSelectedActionsMore.setModelObject(MORE_CHOICES[0]);
            }
        }
        
    }

}
