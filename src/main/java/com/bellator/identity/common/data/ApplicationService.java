/*
 * Holds one service name as a serializable value whose text form is the name itself.
 */
package com.bellator.identity.common.data;

import java.io.Serializable;

/**
 * An operating system service hosted by an application process.
 */
public class ApplicationService implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays null until the one-argument constructor or setName sets it.
	 */
	private String name = null;

	public ApplicationService() {
		super();
	}

	public ApplicationService(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the bare name, so null when none was set.
	 */
	public String toString() {
		return name;
	}
}
