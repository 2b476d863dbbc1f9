/*
 * A key with no fields of its own; its audit message names it by the inherited id.
 */
package com.bellator.identity.common.data;

/**
 * Bean implementation of {@link Key}.
 */
public class DefaultKey extends AbstractDataObject implements Key {

	private static final long serialVersionUID = 1L;

	public DefaultKey() {
		super();
	}

	public String getAuditMessage() {
		return "Key " + getId();
	}
}
