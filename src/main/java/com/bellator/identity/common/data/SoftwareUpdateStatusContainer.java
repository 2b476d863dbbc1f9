package com.bellator.identity.common.data;

import java.util.List;

/**
 * The statuses of software updates started on several machines.
 */
public class SoftwareUpdateStatusContainer extends DataObjectContainer<SoftwareUpdateStatus> {

	private static final long serialVersionUID = 1L;

	/**
	 * Empty container
	 */
	public SoftwareUpdateStatusContainer() {
		super();
	}

	/**
	 * Gives the base container's list under a name for this element type.
	 */
	public List<SoftwareUpdateStatus> getSoftwareUpdateStatuses() {
		return getDataObjects();
	}

	/**
	 * Replaces the base list, with the container base handling the list.
	 */
	public void setSoftwareUpdateStatuses(List<SoftwareUpdateStatus> softwareUpdateStatuses) {
		setDataObjects(softwareUpdateStatuses);
	}
}
