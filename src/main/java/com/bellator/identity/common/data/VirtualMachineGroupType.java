package com.bellator.identity.common.data;

/**
 * What the node groups imported from a virtual management system are built from. Stored by
 * ordinal in the import job attributes, so the order of the values must not change.
 */
public enum VirtualMachineGroupType {

	/**
	 * The folders of the virtual machines
	 */
	FOLDER,

	/**
	 * The resource pools of the virtual machines
	 */
	RESOURCE
}
