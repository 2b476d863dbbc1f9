/*
 * Holds the list-view state for users, built on DataObjectListViewWorkflowState with User objects
 * and GroupableQueryParameters, plus an array of groups chosen for adding. The constructor creates
 * one group serializer that reads and writes that array through getSelectedUserGroupsForAdd and
 * setSelectedUserGroupsForAdd, and loads each group by id from the group manager. The user getters
 * and setters only cast or forward to the base class's selected-object methods.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow;

import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.framework.domain.DataObjectLoaderProvider;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.AbstractDataObjectWorkflowParameterSerializer;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.ArrayWorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.UserGroupManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.GroupableQueryParameters;

/**
 * Workflow state for the user list view, also tracking the user groups selected for adding.
 */
public class UserWorkflowState extends DataObjectListViewWorkflowState<User, GroupableQueryParameters> {

	/**
	 * Passed to the superclass constructor as this state's name.
	 */
	public static String NAME = "user";
	
	/**
	 * Kept so loadDataObject can reach the group manager each time an id is resolved.
	 */
	private UserGroupManagerProvider userGroupManagerProvider = null;
	private ArrayWorkflowParameterSerializer<Group> userGroupObjectWorkflowParameterSerializer = null;
	/**
	 * Groups chosen for adding. This is null until set, and the getter returns this exact
	 * reference.
	 */
	private Group[] selectedUserGroups = null;

	public UserWorkflowState(DataObjectLoaderProvider<User, GroupableQueryParameters> userLoaderProvider, UserGroupManagerProvider userGroupManagerProvider, int maxRecordsPerPage) {
		super(NAME, User.class, userLoaderProvider, new GroupableQueryParameters(), maxRecordsPerPage);
		this.userGroupManagerProvider = userGroupManagerProvider;

		// Ties the serializer to the groups-for-add array. It reads from and writes to that array,
		// and resolves each id through the group manager with a cast to Group.
		userGroupObjectWorkflowParameterSerializer = new AbstractDataObjectWorkflowParameterSerializer<Group>(Group.class) {
			public Group[] getDataObjects() {
				return UserWorkflowState.this.getSelectedUserGroupsForAdd();
			}

			protected Group loadDataObject(int id) throws QueryException {
				return (Group) UserWorkflowState.this.userGroupManagerProvider.getUserGroupManager().get(id);
			}

			protected void setDataObjects(Group[] dataObjects) {
				UserWorkflowState.this.setSelectedUserGroupsForAdd(dataObjects);
			}

			// Reports group_id as this serializer's parameter name.
			public String getParameterName() {
				return "group_id";
			}

			public boolean supportsArrays() {
				return true;
			}
		};
		// Registered directly only. Unlike the group state, it has no table-list wrapper.
		registerSerializer(userGroupObjectWorkflowParameterSerializer);
	}

	/**
	 * A convenience method to easily get the selected users.
	 *
	 * @return User[] - the currently selected users
	 */
	public User[] getSelectedUsers() {
		// The cast succeeds only if the base class holds an actual User[] array.
		return (User[]) this.getSelectedObjects();
	}

	/**
	 * A convenience method to easily set the selected users.
	 *
	 * @param selectedUsers User[] - the users to be set as selected
	 */
	public void setSelectedUsers(User[] selectedUsers) {
		this.setSelectedObjects(selectedUsers);
	}

	public User getSelectedUser() {
		return (User) this.getSelectedObject();
	}

	public void setSelectedUser(User selectedUser) {
		this.setSelectedObject(selectedUser);
	}

	public Group[] getSelectedUserGroupsForAdd() {
		return selectedUserGroups;
	}

	public void setSelectedUserGroupsForAdd(Group[] selectedUserGroups) {
		this.selectedUserGroups = selectedUserGroups;
	}
}
