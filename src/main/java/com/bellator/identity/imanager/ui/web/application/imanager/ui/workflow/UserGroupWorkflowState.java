/*
 * Holds the list-view state for groups, built on DataObjectListViewWorkflowState with Group
 * objects and UserGroupQueryParameters, plus a separate array of users chosen for removal. The
 * constructor creates one user serializer that reads and writes that array through
 * getSelectedUsersForRemoval and setSelectedUsersForRemoval, and loads each user by id from the
 * user manager. That serializer is registered on its own and again inside a
 * TableListObjectSerializer named userTableListCheckbox. The group getters and setters only cast
 * or forward to the base class's selected-object methods.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow;

import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.framework.domain.DataObjectLoaderProvider;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.AbstractDataObjectWorkflowParameterSerializer;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.ArrayWorkflowParameterSerializer;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.TableListObjectSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.UserManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.UserGroupQueryParameters;

/**
 * Workflow state for the user group list view, also tracking the users selected for removal.
 */
public class UserGroupWorkflowState extends DataObjectListViewWorkflowState<Group, UserGroupQueryParameters> {

	/**
	 * Passed to the superclass constructor as this state's name.
	 */
	public static String NAME = "usergroup";

	/**
	 * Stays null until a caller or the serializer stores an array. The getter returns this exact
	 * reference, so the serializer reads whatever was last set.
	 */
	private User[] selectedUsersForRemoval = null;
	/**
	 * Kept so loadDataObject can reach the user manager each time an id is resolved, not only at
	 * construction.
	 */
	private UserManagerProvider userManagerProvider = null;
	private ArrayWorkflowParameterSerializer<User> userObjectWorkflowParameterSerializer = null;

	public UserGroupWorkflowState(DataObjectLoaderProvider<Group, UserGroupQueryParameters> userGroupLoaderProvider, UserManagerProvider userManagerProvider, int maxRecordsPerPage) {
		super(NAME, Group.class, userGroupLoaderProvider, new UserGroupQueryParameters(), maxRecordsPerPage);
		this.userManagerProvider = userManagerProvider;

		// Ties the serializer to the removal array: getDataObjects reads it, setDataObjects
		// replaces it, and supportsArrays reports true for multi-valued parameters.
		userObjectWorkflowParameterSerializer = new AbstractDataObjectWorkflowParameterSerializer<User>(User.class) {
			public User[] getDataObjects() {
				return UserGroupWorkflowState.this.getSelectedUsersForRemoval();
			}

			protected User loadDataObject(int id) throws QueryException {
				// The manager's get result is cast to User; any other type coming back throws
				// ClassCastException here.
				return (User) UserGroupWorkflowState.this.userManagerProvider.getUserManager().get(id);
			}

			protected void setDataObjects(User[] dataObjects) {
				UserGroupWorkflowState.this.setSelectedUsersForRemoval(dataObjects);
			}

			public boolean supportsArrays() {
				return true;
			}
		};

		registerSerializer(userObjectWorkflowParameterSerializer);
		// The wrapper is given the same serializer instance registered above, so both end in the
		// same removal array.
		registerSerializer(new TableListObjectSerializer(userObjectWorkflowParameterSerializer, "userTableListCheckbox"));

	}

	/**
	 * A convenience method to easily get the selected user groups.
	 *
	 * @return Group[] - the currently selected user groups
	 */
	public Group[] getSelectedUserGroups() {
		// The cast succeeds only if the base class holds an actual Group[] array; a plain Object[]
		// would throw ClassCastException.
		return (Group[]) this.getSelectedObjects();
	}

	/**
	 * A convenience method to easily set the selected user groups.
	 *
	 * @param selectedUserGroups Group[] - the user groups to be set as selected
	 */
	public void setSelectedUserGroups(Group[] selectedUserGroups) {
		this.setSelectedObjects(selectedUserGroups);
	}

	public Group getSelectedUserGroup() {
		return (Group) this.getSelectedObject();
	}

	/**
	 * This overload takes a single group and stores it through setSelectedObject, not as an array.
	 */
	public void setSelectedUserGroups(Group selectedUserGroup) {
		this.setSelectedObject(selectedUserGroup);
	}
	
	public void setSelectedUsersForRemoval( User[] selectedUsersForRemoval )
	{
		this.selectedUsersForRemoval = selectedUsersForRemoval;
		
	}
	
	public User[] getSelectedUsersForRemoval()
	{
		return this.selectedUsersForRemoval;
	}
}
