package com.bellator.identity.common.security.auth;

import java.io.Serializable;
import java.security.Principal;

/**
 * Principal carrying the domain name a subject logs in with.
 */
public class DomainNamePrincipal implements Principal, Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;

	public DomainNamePrincipal(String name) {
		if (name == null) {
			throw new NullPointerException("name");
		}
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof DomainNamePrincipal && name.equals(((DomainNamePrincipal) obj).name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + name + "]";
	}
}
