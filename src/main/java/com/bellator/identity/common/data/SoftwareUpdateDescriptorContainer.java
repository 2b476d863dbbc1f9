package com.bellator.identity.common.data;

import java.util.Collection;
import java.util.List;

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
		super(softwareUpdateDescriptors);
	}

	public List<SoftwareUpdateDescriptor> getSoftwareUpdateDescriptors() {
		return getDataObjects();
	}

	public void setSoftwareUpdateDescriptors(List<SoftwareUpdateDescriptor> softwareUpdateDescriptors) {
		setDataObjects(softwareUpdateDescriptors);
	}
}
