package com.bellator.identity.common.data;

import java.util.Collection;
import java.util.List;

/**
 * A page of roles returned by a service.
 */
public class RoleContainer extends DataObjectContainer<Role> {

	private static final long serialVersionUID = 1L;

	/**
	 * Empty container
	 */
	public RoleContainer() {
		super();
	}

	/**
	 * @param roles the objects, may be null for none
	 */
	public RoleContainer(Collection<? extends Role> roles) {
		super(roles);
	}

	public List<Role> getRoles() {
		return getDataObjects();
	}

	public void setRoles(List<Role> roles) {
		setDataObjects(roles);
	}
}
