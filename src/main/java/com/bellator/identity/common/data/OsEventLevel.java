package com.bellator.identity.common.data;

/**
 * Levels of operating system event log entries a driver can collect.
 */
public enum OsEventLevel {

	/**
	 * Listed from most to least severe; ordinal() follows that order.
	 */
	CRITICAL,

	ERROR,

	WARNING,

	INFORMATION;
}
