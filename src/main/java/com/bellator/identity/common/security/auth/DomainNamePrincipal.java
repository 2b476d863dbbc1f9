package com.bellator.identity.common.security.auth;

/**
 * Principal carrying the domain name a subject logs in with.
 */
public class DomainNamePrincipal extends AbstractNamePrincipal {

	private static final long serialVersionUID = 1L;

	/**
	 * Equal only to another DomainNamePrincipal with exactly the same name.
	 */
	public DomainNamePrincipal(String name) {
		super(name);
	}
}
