/*
 * Typed view over DataObjectContainer: both accessors pass straight through to getDataObjects and
 * setDataObjects under virtual-management-system names.
 */
package com.bellator.identity.common.data;

import java.util.List;

/**
 * The virtual management systems returned by a service.
 */
public class VirtualManagementSystemContainer extends DataObjectContainer<VirtualManagementSystem> {

	private static final long serialVersionUID = 1L;

	/**
	 * Empty container
	 */
	public VirtualManagementSystemContainer() {
		super();
	}

	/**
	 * Returns whatever list getDataObjects holds.
	 */
	public List<VirtualManagementSystem> getVirtualManagementSystems() {
		return getDataObjects();
	}

	public void setVirtualManagementSystems(List<VirtualManagementSystem> virtualManagementSystems) {
		setDataObjects(virtualManagementSystems);
	}
}
