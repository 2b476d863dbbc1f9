package com.bellator.identity.common.data;

import java.io.Serializable;

/**
 * Protocol specific part of an application's definition: a port range for TCP and UDP, an ICMP
 * type and code for ICMP.
 */
public abstract class ApplicationAttribute implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	public ApplicationAttribute() {
		super();
	}

	/**
	 * Public so callers outside the package can copy; the copy is shallow, as Object.clone makes
	 * it.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
