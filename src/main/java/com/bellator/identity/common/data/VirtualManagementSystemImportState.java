package com.bellator.identity.common.data;

/**
 * State of an import from a virtual management system.
 */
public enum VirtualManagementSystemImportState {

	/**
	 * The import is running
	 */
	RUNNING,

	/**
	 * The import finished
	 */
	COMPLETE,

	/**
	 * The import failed
	 */
	ERROR
}
