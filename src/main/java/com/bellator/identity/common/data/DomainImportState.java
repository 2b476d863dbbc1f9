package com.bellator.identity.common.data;

/**
 * State of a domain import.
 */
public enum DomainImportState {

	/**
	 * The import is in progress
	 */
	RUNNING,

	/**
	 * The import ended successfully
	 */
	COMPLETE,

	/**
	 * The import ended with an error
	 */
	ERROR
}
