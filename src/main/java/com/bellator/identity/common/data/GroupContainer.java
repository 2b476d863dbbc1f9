package com.bellator.identity.common.data;

import java.util.Collection;
import java.util.List;

/**
 * A page of user groups returned by a service.
 */
public class GroupContainer extends DataObjectContainer<Group> {

	private static final long serialVersionUID = 1L;

	/**
	 * Empty container
	 */
	public GroupContainer() {
		super();
	}

	/**
	 * @param groups the contained objects, null for none
	 */
	public GroupContainer(Collection<? extends Group> groups) {
		super(groups);
	}

	/**
	 * Returns the base container's list, the same one getDataObjects() gives.
	 */
	public List<Group> getGroups() {
		return getDataObjects();
	}

	/**
	 * Stores through setDataObjects, so the base container's rules for the list apply here.
	 */
	public void setGroups(List<Group> groups) {
		setDataObjects(groups);
	}
}
