package com.bellator.identity.common.data;

import java.util.Collection;
import java.util.List;

/**
 * A page of service levels returned by a service.
 */
public class ServiceLevelContainer extends DataObjectContainer<ServiceLevel> {

	private static final long serialVersionUID = 1L;

	/**
	 * Empty container
	 */
	public ServiceLevelContainer() {
		super();
	}

	/**
	 * @param serviceLevels the objects, may be null for none
	 */
	public ServiceLevelContainer(Collection<? extends ServiceLevel> serviceLevels) {
		super(serviceLevels);
	}

	public List<ServiceLevel> getServiceLevels() {
		return getDataObjects();
	}

	public void setServiceLevels(List<ServiceLevel> serviceLevels) {
		setDataObjects(serviceLevels);
	}
}
