package com.bellator.identity.common.data;

import java.util.Collection;

/**
 * One page of keys returned by a service, with the total number of them.
 */
public class KeyContainer extends DataObjectContainer<Key> {

	private static final long serialVersionUID = 1L;

	public KeyContainer() {
		super();
	}

	/**
	 * No named accessor is added, so callers use the base container's list.
	 */
	public KeyContainer(Collection<? extends Key> keys) {
		super(keys);
	}
}
