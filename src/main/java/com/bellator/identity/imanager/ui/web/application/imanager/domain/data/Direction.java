package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import java.io.Serializable;

/**
 * A localized policy direction: value 0 inbound, 1 outbound, 2 both.
 */
public class Direction implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	private String name = null;
	private int value = 0;

	public Direction(String name, int value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return this.name;
	}

	public int getValue() {
		return this.value;
	}

	/**
	 * super.clone makes a shallow copy, which is enough here because the name is an immutable
	 * String and the value an int.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * The display name, as shown next to a trusted network.
	 */
	@Override
	public String toString() {
		return this.name;
	}
}
