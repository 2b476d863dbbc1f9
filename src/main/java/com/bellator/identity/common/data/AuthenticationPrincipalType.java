package com.bellator.identity.common.data;

/**
 * Kind of principal an authentication event or session belongs to. The ordinal is the value
 * stored in the database (USER = 0, MACHINE = 1).
 */
public enum AuthenticationPrincipalType {
	USER,
	/**
	 * Add new constants only at the end; reordering changes the stored values.
	 */
	MACHINE
}
