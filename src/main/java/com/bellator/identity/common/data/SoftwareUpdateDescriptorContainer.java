package com.bellator.identity.common.data;

import java.util.Collection;

/**
 * The software updates available on the system.
 */
public class SoftwareUpdateDescriptorContainer extends DataObjectContainer<SoftwareUpdateDescriptor> {

	private static final long serialVersionUID = 1L;

	/**
	 * Empty container
	 */
	public SoftwareUpdateDescriptorContainer() {
		super();
	}

	/**
	 * @param softwareUpdateDescriptors the descriptors, may be null for none
	 */
	public SoftwareUpdateDescriptorContainer(Collection<? extends SoftwareUpdateDescriptor> softwareUpdateDescriptors) {
		// A null collection gives an empty container instead of failing.
		super(softwareUpdateDescriptors);
	}
}
