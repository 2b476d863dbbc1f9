package com.bellator.identity.common.data;

/**
 * A local user account of a machine, known by its id.
 */
public class UserAccount extends AbstractDataObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Default constructor
	 */
	public UserAccount() {
		// Has no fields of its own, only those of the base.
		super();
	}
}
