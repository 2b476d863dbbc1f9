/*
 * Serializable principal holding a non-null name fixed at construction; equality and string form
 * depend on its runtime class and its name.
 */
package com.bellator.identity.common.security.auth;

import java.io.Serializable;
import java.security.Principal;

/**
 * Principal carrying a name; principals of the same class and name are equal.
 */
abstract class AbstractNamePrincipal implements Principal, Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;

	AbstractNamePrincipal(String name) {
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
		// Exact class comparison, not instanceof, keeps subclasses apart: principals of two
		// classes both named "a" are unequal, yet share a hash code.
		return obj != null && obj.getClass() == getClass() && name.equals(((AbstractNamePrincipal) obj).name);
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
