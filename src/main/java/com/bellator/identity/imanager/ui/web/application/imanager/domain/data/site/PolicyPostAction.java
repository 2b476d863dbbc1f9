/*
 * Immutable pair of a post-save action code and its display name. Equality and hash use only the
 * code, so two instances with the same value but different localized names are equal.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site;

import java.io.Serializable;

/**
 * What the policy form does after a save: its value and localized name.
 */
public class PolicyPostAction implements Serializable {

	private static final long serialVersionUID = 1L;

	private int value = 0;
	private String name = null;

	public PolicyPostAction(int value, String name) {
		this.value = value;
		this.name = name;
	}

	public int getValue() {
		return this.value;
	}

	public String getName() {
		return this.name;
	}

	@Override
	public boolean equals(Object object) {
		return (object instanceof PolicyPostAction) && ((PolicyPostAction) object).value == this.value;
	}

	@Override
	public int hashCode() {
		// The code itself is the hash, which keeps it consistent with equals.
		return this.value;
	}

	@Override
	public String toString() {
		return this.name;
	}
}
