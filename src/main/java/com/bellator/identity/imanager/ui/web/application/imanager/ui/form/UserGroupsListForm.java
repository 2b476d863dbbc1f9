/*
 * Builds the list form for user groups and wires its actions. The constructor passes group page
 * classes and type-name resource keys to the generated base form, attaches handlers that import
 * the page's workflow state and forward to the members or properties page, and fills a localized
 * "more actions" dropdown. Which controls are visible depends on the authenticated user's role.
 * Choosing a dropdown entry runs a handler that reads the selected groups, finds the user and
 * administrator roles, applies the chosen change to each member of each group and saves each
 * member, then resets the dropdown to its prompt.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.data.Role;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.SelectionChangeHandler;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.security.RoleUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.ResourceStringChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseUserGroupsListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerUserGroupEditPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerUserGroupNewPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerUsersInGroupListPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.UserGroupWorkflowState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import wicket.markup.html.WebPage;
import wicket.model.IModel;
import wicket.model.Model;

public class UserGroupsListForm extends BaseUserGroupsListForm
{
  private static final String DISABLE_EXPORT = "UserGroupsListForm.DISABLE_EXPORT";
  private static final String ENABLE_EXPORT = "UserGroupsListForm.ENABLE_EXPORT";
  /**
   * Entry 0 is the prompt label. The handler matches the selection against entries 1 to 9 by their
   * key text, so renaming a key here needs the matching branch renamed too.
   */
  private static final String[] MORE_CHOICES = {
    "applicationDomain.siteDomainRoot.constants.genericUI.moreActions",
    "UserListForm.enableUser",
    "UserListForm.disableUser",
    "UserListForm.setRoleAdministrator",
    "UserListForm.setRoleUser",
    "UserListForm.enableApiAccess",
    "UserListForm.disableApiAccess",
    "UserListForm.lockAccount",
    "UserListForm.unlockAccount",
    "UserListForm.setDashboardUser"
  };

  public UserGroupsListForm(String componentName, IModel model)
  {
    // The page classes are for creating and editing a group, and the two keys give the singular
    // and plural type name.
    super(componentName, model, true, UserGroupWorkflowState.NAME, DataViewForm.DEFAULT_BUTTON_IDS, new Class[]
    {
      IManagerUserGroupNewPage.class,
      IManagerUserGroupEditPage.class,
      null
    }, new String[]{
      "applicationDomain.siteDomainRoot.constants.userGroupUI.typeName",
      "applicationDomain.siteDomainRoot.constants.userGroupUI.typeName.plural"
    });

    tableListSelectedActionEditMembers.setSubmitHandler(new SubmitHandler()
    {
      public void onSubmit()
      {
        // Importing the workflow state first copies the groups selected on this page into the
        // request domain before the target page is shown.
        IManagerApplication.getRequestDomain(UserGroupsListForm.this).importWorkflowStateFromRequest((WebPage)getPage());
        IManagerPageUtil.forwardRequest(getPage(), IManagerUsersInGroupListPage.class);
      }
    });

    tableListSelectedActionEditProperties.setSubmitHandler(new SubmitHandler()
    {
      public void onSubmit()
      {
        IManagerApplication.getRequestDomain(UserGroupsListForm.this).importWorkflowStateFromRequest((WebPage)getPage());
        IManagerPageUtil.forwardRequest(getPage(), IManagerUserGroupEditPage.class);
      }
    });

    // Copying into a new ArrayList gives the model a growable list rather than the fixed-size view
    // from Arrays.asList.
    tableListSelectedActionsMore.setChoices(new Model(new ArrayList(Arrays.asList(MORE_CHOICES))));
    tableListSelectedActionsMore.setPermission(RoleUtil.DEFAULT_PERMISSION);
    // Starting on entry 0 shows the prompt rather than an action.
    tableListSelectedActionsMore.setModel(new Model(MORE_CHOICES[0]));
    // Each key is shown through the localizer, so users see translated labels while the model
    // keeps the raw key.
    tableListSelectedActionsMore.setChoiceRenderer(new ResourceStringChoiceRenderer(getLocalizer(), this));
    tableListSelectedActionsMore.setSelectChangeHandler(new MoreActionsSelectionChangeHandler());

    User currentUser = getAuthenticatedUser();
    boolean isAdmin = isAdministrator();
    boolean canEdit = isAdmin;
    // Creating groups is the only right open to non-administrators: an ordinary user gets it when
    // their own record allows group changes.
    boolean canCreate = isAdmin || (isUser() && currentUser.canModifyGroups());
    boolean canDelete = isAdmin;

    tableListSelectedActionDelete.setVisible(canDelete);
    tableListSelectedActionsMore.setVisible(canEdit);
    actionButtonNew.setVisible(canCreate);
    importUserGroupsMembers.setVisible(isAdmin);
    tableListSelectedActionEditProperties.setVisible(canEdit);
  }

  /**
   * Runs when the dropdown selection changes and applies the chosen action to every member of the
   * ticked groups.
   */
  private class MoreActionsSelectionChangeHandler extends SelectionChangeHandler
  {
    public void onSelectionChanged(Object selection)
    {
      // The import must come first so that getSelectedUserGroups reflects the boxes ticked in this
      // request.
      IManagerApplication.getRequestDomain(UserGroupsListForm.this).importWorkflowStateFromRequest((WebPage)getPage());
      Group[] groups = IManagerApplication.getRequestDomain(UserGroupsListForm.this).getUserGroupWorkflowState().getSelectedUserGroups();
      // With no group ticked the selection is null and nothing happens.
      for (int iGroup = 0; groups != null && iGroup < groups.length; iGroup++)
      {
        // A group with a null member set is skipped, but the dropdown is still reset for it.
        Set<User> users = groups[iGroup].getUsers();
        if (users != null)
        {
          Role adminRole = null;
          Role userRole = null;
          try
          {
            // Roles are matched by numeric id (100 gives userRole, 600 gives adminRole). If the
            // lookup fails, the error is reported and no action is applied.
            List<Role> roles = IManagerApplication.getIdentitySystemDomain().getRoleManager().getAll();
            // A role with neither id is ignored, and an id that is absent leaves its variable
            // null.
            for (Role temp : roles)
              switch (temp.getId())
              {
                case 100:
                  userRole = temp;
                  break;
                case 600:
                  adminRole = temp;
                  break;
              }
          }
          catch (ManagerException managerException)
          {
            getLog().warn("Failed to get roles", managerException);
            handleManagerException(managerException);
            // The return also stops processing of every later group, so the dropdown is reset here
            // first.
            tableListSelectedActionsMore.setModelObject(MORE_CHOICES[0]);
            return;
          }
          // A user who belongs to two selected groups is changed and saved once for each group.
          Iterator<User> userIterator = users.iterator();
          try
          {
            Group dashGroup = null;
            while (userIterator.hasNext())
            {
              User currentUser = userIterator.next();
              currentUser.setUpdateTime(currentUser.getUpdateTime());
              // The selection is a key from MORE_CHOICES, compared ignoring case. The prompt key,
              // or any unknown key, reaches the final branch and is only logged.
              String action = (String)selection;
              if ("UserListForm.enableUser".equalsIgnoreCase(action))
                currentUser.setActive(true);
              else if ("UserListForm.disableUser".equalsIgnoreCase(action))
                currentUser.setActive(false);
              else if ("UserListForm.setRoleAdministrator".equalsIgnoreCase(action))
              {
                // Promoting to administrator also enables API access. A later disableApiAccess is
                // not applied to an administrator; that case falls through to the warning branch.
                currentUser.setRole(adminRole);
                currentUser.setApiAllowed(true);
              }
              else if ("UserListForm.setRoleUser".equalsIgnoreCase(action))
                currentUser.setRole(userRole);
              else if ("UserListForm.enableApiAccess".equalsIgnoreCase(action))
                currentUser.setApiAllowed(true);
              else if ("UserListForm.disableApiAccess".equalsIgnoreCase(action) && !currentUser.getRole().equals(adminRole))
                currentUser.setApiAllowed(false);
              else if ("UserListForm.lockAccount".equalsIgnoreCase(action))
                currentUser.setLocked(true);
              else if ("UserListForm.unlockAccount".equalsIgnoreCase(action))
                currentUser.setLocked(false);
              else
                getLog().warn("Unhandled action: " + action);

              if (dashGroup == null)
                IManagerApplication.getIdentitySystemDomain(tableListSelectedActionsMore).getUserManager().save(currentUser);
            }
            if (dashGroup != null)
              IManagerApplication.getIdentitySystemDomain(tableListSelectedActionsMore).getUserGroupManager().save(dashGroup);
          }
          catch (ManagerException managerException)
          {
            // A save failure ends this group's remaining members, but users already saved keep
            // their change and later groups are still processed.
            handleManagerException(managerException);
          }
        }
        // Resetting after each group leaves the dropdown on its prompt once the handler finishes.
        tableListSelectedActionsMore.setModelObject(MORE_CHOICES[0]);
      }
    }
  }
}
