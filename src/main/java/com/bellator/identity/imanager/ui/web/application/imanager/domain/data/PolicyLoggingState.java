package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import java.io.Serializable;

/**
 * A localized policy logging level; the id is the logging value stored on the policy.
 */
public class PolicyLoggingState implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id = 0;
	private String name = null;

	public PolicyLoggingState(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	@Override
	public boolean equals(Object object) {
		// Equality and hash use only the id, so states with the same logging value but different
		// localized names are equal.
		return (object instanceof PolicyLoggingState) && ((PolicyLoggingState) object).id == this.id;
	}

	@Override
	public int hashCode() {
		return this.id;
	}

	@Override
	public String toString() {
		return this.name;
	}
}
