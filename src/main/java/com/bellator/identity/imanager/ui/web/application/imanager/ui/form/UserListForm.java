/*
 * Builds the user list form: it configures the inherited table, its action buttons and an
 * add-to-group dialog, and hides administrative controls from non-administrators. Each handler
 * first re-imports the user workflow state from the request, then reads the selected users from it
 * and calls the user, user group or role managers. The add-to-group dialog merges the selected
 * users into each chosen group and saves one group at a time, stopping at the first failure.
 * Deletion refuses to remove the signed-in user. The more-actions dropdown applies one bulk change
 * to every selected user and then resets to its placeholder entry.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.AuditableDataObject;
import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.data.Role;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.button.TNTAjaxSubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.SelectionChangeHandler;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.listview.ListItemPopulator;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.js.JSUtil;
import com.bellator.identity.common.ui.web.framework.security.RoleUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.UserManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.ResourceStringChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseUserListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerUserEditPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerUserNewPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.UserWorkflowState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.dao.DataIntegrityViolationException;

import wicket.AttributeModifier;
import wicket.Session;
import wicket.ajax.AjaxRequestTarget;
import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.basic.Label;
import wicket.markup.html.form.Form;
import wicket.markup.html.list.ListItem;
import wicket.model.BoundCompoundPropertyModel;
import wicket.model.IModel;
import wicket.model.Model;

public class UserListForm extends BaseUserListForm {

	/**
	 * Resource key of the placeholder shown first in the more-actions dropdown; in the selection
	 * handler it matches no action branch and only produces an unhandled-action warning.
	 */
	final static String MORE_ACTIONS = "applicationDomain.siteDomainRoot.constants.genericUI.moreActions";
	
	/**
	 * Resource keys for the bulk actions. The choice renderer turns each key into display text,
	 * and the selection handler compares the selected key against them case-insensitively.
	 */
	final static String DEACTIVATE = "UserListForm.disableUser";
	final static String ENABLE_API_ACCESS = "UserListForm.enableApiAccess";
	final static String DISABLE_API_ACCESS = "UserListForm.disableApiAccess";
	final static String ACTIVATE = "UserListForm.enableUser";
	final static String SET_ROLE_ADMIN = "UserListForm.setRoleAdministrator";
	final static String SET_ROLE_USER = "UserListForm.setRoleUser";
	final static String LOCK = "UserListForm.lockAccount";
	final static String UNLOCK = "UserListForm.unlockAccount";
	final static String SET_DASHBOARD_USER = "UserListForm.setDashboardUser";
	final static String SET_DASHBOARD_ADMIN = "UserListForm.setDashboardAdmin";	
	
	/**
	 * Dropdown entries in display order. Index 0 must stay the placeholder, because the
	 * constructor and the selection handler reset the model to MORE_CHOICES[0].
	 */
	final static String [] MORE_CHOICES = { 
		MORE_ACTIONS,
		ACTIVATE,
		DEACTIVATE,
		SET_ROLE_ADMIN,
		SET_ROLE_USER,
		ENABLE_API_ACCESS,
		DISABLE_API_ACCESS,
	    LOCK,
    	UNLOCK,
    	SET_DASHBOARD_USER,
		SET_DASHBOARD_ADMIN
	};
	
	private static final String ADDTOGROUP_JS_FUNCTION = "clearForm_addToGroups";
	
	/**
	 * Passes the workflow state name, the default button ids, the new and edit page classes and
	 * the singular and plural type-name keys to the generated base form. It then installs the
	 * handlers and sets control visibility from the authenticated user's role.
	 */
	public UserListForm(String name, IModel model) {
		super(name, 
				model, 
				true,
				UserWorkflowState.NAME, 
				DEFAULT_BUTTON_IDS, 
				// no view page
				new Class[] { IManagerUserNewPage.class, IManagerUserEditPage.class, null }, 
				new String[]{ "applicationDomain.siteDomainRoot.constants.userUI.typeName", "applicationDomain.siteDomainRoot.constants.userUI.typeName.plural" });
		// Runs through Ajax, so results are reported by appending JavaScript calls to the target
		// rather than by form feedback messages.
		addToGroupDialogOK.setSubmitHandler(new TNTAjaxSubmitHandler() {

			public void onSubmit(AjaxRequestTarget target, Form form) {
				// since we use seperate components we need to refresh the
				// userworkflow state here

				IManagerApplication.getRequestDomain(form)
						.importWorkflowStateFromRequest(form.getWebPage());

				// Nothing happens unless the workflow state holds both the groups to add to and
				// the users to add.
				if (IManagerApplication.getRequestDomain(form)
						.getUserWorkflowState().getSelectedUserGroupsForAdd() != null
						&& IManagerApplication.getRequestDomain(form)
								.getUserWorkflowState().getSelectedUsers() != null) {

					// Type names switch to plural when more than one user or group is selected,
					// and they are lowercased before being placed into the feedback messages.
					String userTypeName = getLocalizer()
							.getString(
									"applicationDomain.siteDomainRoot.constants.userUI.typeName",
									null);
					if (IManagerApplication.getRequestDomain(form)
							.getUserWorkflowState().getSelectedUsers().length > 1) {
						userTypeName = getLocalizer()
								.getString(
										"applicationDomain.siteDomainRoot.constants.userUI.typeName.plural",
										null);
					}
					String groupTypeName = getLocalizer()
							.getString(
									"applicationDomain.siteDomainRoot.constants.userGroupUI.typeName",
									null);
					if (IManagerApplication.getRequestDomain(form)
							.getUserWorkflowState()
							.getSelectedUserGroupsForAdd().length > 1) {
						groupTypeName = getLocalizer()
								.getString(
										"applicationDomain.siteDomainRoot.constants.userGroupUI.typeName.plural",
										null);
					}

					// update groups with new users
					for (Group userGroup : IManagerApplication.getRequestDomain(
							form).getUserWorkflowState()
							.getSelectedUserGroupsForAdd()) {

						// Copies the group's current members into a new set, adds each selected
						// user unwrapped by the data object factory, and then replaces the group's
						// members with that set.
						Set<User> users = new HashSet<User>(
								userGroup.getUsers());

						for (User user : IManagerApplication.getRequestDomain(
								form).getUserWorkflowState().getSelectedUsers()) {
							users.add(IManagerApplication
									.getIdentitySystemDomain(form)
									.getIManagerDataObjectFactory()
									.unwrapUser(user));
						}

						userGroup.setUsers(users);
						// Groups are saved one at a time. Groups saved before a failure stay
						// saved, and the groups after it are skipped.
						try {
							IManagerApplication.getIdentitySystemDomain(form)
									.getUserGroupManager().save(userGroup);
						} catch (ManagerException e) {
							// Error code 1009 selects the duplicate message. Any other cause,
							// including one that is not a ServiceException, gets the generic
							// add-to-group error.
							String errorString = "";
							// 1009: duplicate object
							if (e.getCause() instanceof ServiceException
									&& ((ServiceException) e.getCause())
											.getErrorCode() == 1009) {
								errorString = ((UserListForm) form)
										.getLocalizedString(
												"applicationDomain.siteDomainRoot.constants.genericUI.addToGroup.duplicateError",
												new Object[] {
														userTypeName
																.toLowerCase(),
														groupTypeName
																.toLowerCase() });
							} else {
								errorString = ((UserListForm) form)
										.getLocalizedString(
												"applicationDomain.siteDomainRoot.constants.genericUI.addToGroup.error",
												new Object[] {
														userTypeName
																.toLowerCase(),
														groupTypeName
																.toLowerCase() });
							}
							target
									.appendJavascript(TNTFeedbackPanel
											.getFeedbackPanelErrorJS(errorString));
							// fail on first error
							getLog().error("Error occured saving the user group", e.getCause());
							return;
						}
						// A success message and a checkbox-clearing call are appended for each
						// saved group, so two groups produce two messages.
						target
								.appendJavascript(TNTFeedbackPanel
										.getFeedbackPanelInfoJS(((UserListForm) form)
												.getLocalizedString(
														"applicationDomain.siteDomainRoot.constants.genericUI.addToGroup.success",
														new Object[] {
																userTypeName
																		.toLowerCase(),
																groupTypeName
																		.toLowerCase() })));

						target
								.appendJavascript(JSUtil
										.createFunctionCall(
												"unCheckboxes",
												null));

					}
				}
			}
		});
		
		// preload groups since we need the values instead of binding to
		// form metadata
		
		User currentUser = getAuthenticatedUser();
		// Computed once and reused for group filtering, for the visibility of the admin-only
		// controls and for the add-to-group rule below.
		boolean isAdmin = isAdministrator();
				
		// Administrators see every manual group; other users see only groups that are not
		// role-modify protected. If loading fails, the failure is only logged and the list is not
		// replaced.
		try {
			groupList.setList(
				IManagerApplication.getIdentitySystemDomain().getUserGroups().getManualGroups().
				stream().filter(g -> isAdmin || !g.isUserRoleModifyProtected()).
				collect(Collectors.toList()));
		} catch (Exception e) {
			getLog().warn("Failed to load manaul user groups", e);
		}

		groupList.setItemPopulator(new ListItemPopulator() {
			
			@SuppressWarnings("unchecked")
			public void populateItem(ListItem listItem) {
				// Each row gets a label bound to the group's name and a container whose id is
				// group_<index> and whose value is the group id. For index 2, the label's for
				// attribute and the container's id are both group_2.
				BoundCompoundPropertyModel listModel = (BoundCompoundPropertyModel) listItem.getModel();
				Label groupLabel = new Label("groupLabel");
				WebMarkupContainer groupId = new WebMarkupContainer("groupId");
				listItem.add(groupLabel);
				listItem.add(groupId);
				listModel.bind(groupLabel, "name");
			
				groupLabel.add(new AttributeModifier("for", true, new Model("group_" + listItem.getIndex())));			
				groupId.add(new AttributeModifier("id", true, new Model("group_" + listItem.getIndex())));
				groupId.add(new AttributeModifier("value", true, new Model(((Group) listModel.getObject(null)).getId())));
				
			}
		});
	
		// The dropdown starts on the placeholder. The resource-string renderer localizes each key,
		// and the change handler below runs the chosen action.
		tableListSelectedActionsMore.setChoices(new Model(new ArrayList(Arrays.asList(MORE_CHOICES))));
		tableListSelectedActionsMore.setPermission(RoleUtil.DEFAULT_PERMISSION);
		tableListSelectedActionsMore.setModel(new Model(MORE_CHOICES[0]));
		tableListSelectedActionsMore.setChoiceRenderer(new ResourceStringChoiceRenderer(getLocalizer(), this));
		tableListSelectedActionsMore.setSelectChangeHandler(new MoreActionsSelectionChangeHandler());
		
		tableListSelectedActionDelete.setSubmitHandler(new SubmitHandler() {

			// Refreshes the workflow state, then deletes all selected users in one manager call.
			// The type name in the messages is plural when more than one user is selected.
			public void onSubmit() {
				IManagerApplication.getRequestDomain(UserListForm.this)
						.importWorkflowStateFromRequest(getWebPage());
				UserWorkflowState currentWorkflowState = IManagerApplication.getRequestDomain(UserListForm.this).getUserWorkflowState();

				String entityName = getLocalizer()
						.getString(
								"applicationDomain.siteDomainRoot.constants.userUI.typeName",
								null);
				String entityNamePlural = getLocalizer()
						.getString(
								"applicationDomain.siteDomainRoot.constants.userUI.typeName.plural",
								null);
				
				String entityDisplayName = entityName;
				
				if ((((User[]) currentWorkflowState.getSelectedObjects()).length) > 1) {
					entityDisplayName = entityNamePlural;
				}
				
				try {
					User theUser = getAuthenticatedUser();
					
					// can't delete yourself
					User [] selectedUsers = ((User[]) currentWorkflowState.getSelectedObjects());
					
					// Aborts the whole deletion if any selected user has the signed-in user's id.
					// If the signed-in user is unknown, it adds a warning for each selected user
					// and continues.
					for (User selectedUser : selectedUsers) {
						if ((theUser != null && selectedUser != null) && 
								(theUser.getId() == selectedUser.getId())) {
							error("Cannot delete current user");
							return;
						} else if (theUser == null) {
							warn("Cannot determine authenticated user to prevent deletion");
						}
					}
					
					((UserManager) getModelObject()).delete((User[]) currentWorkflowState.getSelectedObjects());
					
				} catch (ManagerException e) {
					// A data integrity violation two causes down is reported as the
					// last-administrator error. A shallower exception chain falls through to the
					// handling below.
					if (e.getCause() != null && e.getCause().getCause() != null
							&& e.getCause().getCause().getClass().equals(DataIntegrityViolationException.class)) {
					    StringBuilder errorStr = 
						new StringBuilder(
							getLocalizer()
								.getString(
									"applicationDomain.siteDomainRoot.constants.userUI.deleteLastAdminError", null));									        
					    						    
					    error(errorStr.toString());
					    return;
					}
					
					// Reports every selected object as not deleted, e.g. "3 users could not be deleted."
					String failureMessage = ((User[]) currentWorkflowState
							.getSelectedObjects()).length
							+ " "
							+ entityDisplayName
							+ " "
							+ getLocalizer()
									.getString(
											"applicationDomain.siteDomainRoot.constants.genericUI.dataView.deleteSuffix.failure",
											null);
					
					// The selection is cleared after a failed delete as well, so the next request
					// starts with no users selected.
					currentWorkflowState.setSelectedObjects(null);
					
					error(failureMessage);
										
					getLog().error("Error", e.getCause());
					
					return;
				}
				
				// The count is read before the selection is cleared below. For example, 2 selected
				// users give "2", the plural type name and the success suffix.
				String successMessage = ((User[]) currentWorkflowState
						.getSelectedObjects()).length
						+ " "
						+ entityDisplayName
						+ " "
						+ getLocalizer()
								.getString(
										"applicationDomain.siteDomainRoot.constants.genericUI.dataView.deleteSuffix.success",
										null);
				
				// clear workflow object since it no longer exists
				currentWorkflowState.setSelectedObjects(null);
				
				// The success message is queued on the session, not on the form, and the page is
				// then reloaded by forwarding to its own class.
				if (showDeleteMessage) {
				Session.get().info(successMessage);
				}
				
				IManagerPageUtil.forwardRequest(getPage(), getPage().getClass());
			}

		});
		
		// Non-administrators may add users to groups only if they have the user role and their
		// account allows modifying groups.
		boolean addToGroup = isAdmin || (isUser() && currentUser.canModifyGroups());
		
		// depending on the user enable/disable add to group and other buttons
		tableListSelectedActionDelete.setVisible(isAdmin);
		tableListSelectedActionEdit.setVisible(isAdmin);
		tableListSelectedActionsMore.setVisible(isAdmin);
		tableListSelectedActionGroup.setVisible(addToGroup);

		actionButtonNew.setVisible(isAdmin);

	};
	
	// change handler for more actions
	private class MoreActionsSelectionChangeHandler extends SelectionChangeHandler {
		
		/**
		 * Refreshes the workflow state and applies the chosen action to each selected user. With
		 * no selection it does nothing, and the dropdown is not reset either.
		 */
		public void onSelectionChanged(Object selection) {
			
			IManagerApplication.getRequestDomain(
					UserListForm.this.tableListSelectedActionsMore).importWorkflowStateFromRequest(tableListSelectedActionsMore.getWebPage());
		
			User[] users = IManagerApplication.getRequestDomain(
					UserListForm.this.tableListSelectedActionsMore)
					.getUserWorkflowState().getSelectedUsers();
			
			if (users != null) {
				
				Role adminRole = null;
				Role userRole = null;
				
				// find the user (100) and administrator (600) roles by id
				try {
					List<Role> roles = IManagerApplication.getIdentitySystemDomain().getRoleManager().getAll();
					for (Role temp : roles) {
						// Roles are matched by id: 600 is administrator and 100 is user. If
						// loading fails the error is reported and no action is applied.
						switch (temp.getId()) {
						case 600:
							adminRole = temp;
							break;
						case 100:
							userRole = temp;
							break;
						}
					}
				} catch (ManagerException managerException) {
					// On a role load failure, the dropdown is reset to the placeholder before
					// returning, the same as on the normal path.
					getLog().warn("Failed to get roles", managerException);
					handleManagerException(managerException);
					UserListForm.this.tableListSelectedActionsMore.setModelObject(MORE_CHOICES[0]);
					return;
				}
				
				// Records that a lock was applied, so a data integrity violation can be reported
				// as the last-administrator error in the catch below.
				boolean isLock = false;
		
				try {
					Group dashGroup = null;
					
					// entity in users are detached so need to sync up with update time
					for (int i = 0; i < users.length; i++) {						
						// Reloads each selected user by id and copies in the update time held by
						// the page's copy before changing it.
						User theUser = (User) IManagerApplication.getIdentitySystemDomain(UserListForm.this.tableListSelectedActionsMore).getUserManager().get(users[i].getId());
						theUser.setUpdateTime(users[i].getUpdateTime());
				
						String action = (String) selection;
						
						if (ACTIVATE.equalsIgnoreCase(action)) {
							theUser.setActive(true);
						} else if (DEACTIVATE.equalsIgnoreCase(action)) {
							theUser.setActive(false);
						} else if (SET_ROLE_ADMIN.equalsIgnoreCase(action)) {
							// Making a user an administrator also enables API access.
							theUser.setRole(adminRole);
							theUser.setApiAllowed(true);
						} else if (SET_ROLE_USER.equalsIgnoreCase(action)) {
							theUser.setRole(userRole);
						} else if (ENABLE_API_ACCESS.equalsIgnoreCase(action)) {
							theUser.setApiAllowed(true);
						} else if (DISABLE_API_ACCESS.equalsIgnoreCase(action)
								&& !theUser.getRole().equals(adminRole)) {
							theUser.setApiAllowed(false);
						} else if (LOCK.equalsIgnoreCase(action)) {
							theUser.setLocked(true);
							isLock = true;
						} else if (UNLOCK.equalsIgnoreCase(action)) {
							theUser.setLocked(false);
						} else if (SET_DASHBOARD_USER.equalsIgnoreCase(action)) {
							// The dashboard group is fetched only for the first user and then
							// reused. Every user is added to it, and the group is saved once after
							// the loop.
							if (dashGroup == null) {
								dashGroup = IManagerApplication.getIdentitySystemDomain(
										UserListForm.this.tableListSelectedActionsMore).getUserGroupManager().getDashboardUserGroup();
							}
											
							if (dashGroup == null) {
								getLog().error("Dashboard user group not found");
								error("Dashboard user group not found");
								// This break leaves the whole user loop, so no further users are
								// processed. With the group still null, nothing is saved for this
								// action.
								break;
							}
										
							dashGroup.addUser(theUser);
		
						} else if (SET_DASHBOARD_ADMIN.equalsIgnoreCase(action)) {
							if (dashGroup == null) {
								dashGroup = IManagerApplication.getIdentitySystemDomain(
										UserListForm.this.tableListSelectedActionsMore).getUserGroupManager().getDashboardAdminGroup();
							}
											
							if (dashGroup == null) {
								getLog().error("Dashboard administrator group not found");
								error("Dashboard administrator group not found");
								break;
							}
										
							dashGroup.addUser(theUser);
						} else {
							getLog().warn("Unhandled action: " + action);
						}

						// if group has not been updated then update user manager
						if (dashGroup == null) {
							// Users are saved one by one, so users saved before a failure stay
							// changed. Once a dashboard group is set, users are not saved here;
							// only the group save after the loop persists the change.
							IManagerApplication.getIdentitySystemDomain(UserListForm.this.tableListSelectedActionsMore).getUserManager().save(theUser);
						}
					}
					
					if (dashGroup != null) {
						IManagerApplication.getIdentitySystemDomain(UserListForm.this.tableListSelectedActionsMore).getUserGroupManager().save(dashGroup);
					}
					
				} catch (ManagerException managerException) {
					
					// A data integrity violation two causes down after a lock gets the
					// last-administrator message and returns without resetting the dropdown. Any
					// other failure goes to the shared handler.
					if (isLock && managerException.getCause() != null
							&& managerException.getCause().getCause() != null &&
							managerException.getCause().getCause().getClass().equals(DataIntegrityViolationException.class)) {
					    StringBuilder errorStr = 
						new StringBuilder(
							getLocalizer()
								.getString(
									"applicationDomain.siteDomainRoot.constants.userUI.deleteLastAdminError", null));									        
					    
					    error(errorStr.toString());
					    return;	
					}
					handleManagerException(managerException);
				}
				
				// set model to the default value
				UserListForm.this.tableListSelectedActionsMore.setModelObject(MORE_CHOICES[0]);
			}
		}
	}
}
