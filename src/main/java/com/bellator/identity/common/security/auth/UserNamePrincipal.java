package com.bellator.identity.common.security.auth;

/**
 * Principal carrying the user name a subject logs in with.
 */
public class UserNamePrincipal extends AbstractNamePrincipal {

	private static final long serialVersionUID = 1L;

	/**
	 * Equal only to another UserNamePrincipal with exactly the same name.
	 */
	public UserNamePrincipal(String name) {
		super(name);
	}
}
