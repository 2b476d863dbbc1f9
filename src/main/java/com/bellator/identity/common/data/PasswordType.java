package com.bellator.identity.common.data;

/**
 * The kinds of object a stored password belongs to.
 */
public enum PasswordType {

	/**
	 * This is the only constant, so getType() of a Password is USER or null.
	 */
	USER;
}
