package com.bellator.identity.common.data;

import java.util.Collection;

/**
 * A page of stored jobs returned by a service.
 */
public class StorableJobContainer extends DataObjectContainer<StorableJob> {

	private static final long serialVersionUID = 1L;

	/**
	 * Empty container
	 */
	public StorableJobContainer() {
		super();
	}

	/**
	 * @param storableJobs the objects, may be null for none
	 */
	public StorableJobContainer(Collection<? extends StorableJob> storableJobs) {
		// A null collection gives an empty container.
		super(storableJobs);
	}
}
