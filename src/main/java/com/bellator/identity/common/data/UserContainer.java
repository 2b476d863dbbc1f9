package com.bellator.identity.common.data;

import java.util.Collection;
import java.util.List;

/**
 * A page of users returned by a service.
 */
public class UserContainer extends DataObjectContainer<User> {

	private static final long serialVersionUID = 1L;

	/**
	 * Empty container
	 */
	public UserContainer() {
		super();
	}

	/**
	 * @param users the objects, may be null for none
	 */
	public UserContainer(Collection<? extends User> users) {
		// A null collection gives an empty container.
		super(users);
	}

	/**
	 * Gives the base list under a name for users.
	 */
	public List<User> getUsers() {
		return getDataObjects();
	}

	public void setUsers(List<User> users) {
		setDataObjects(users);
	}
}
