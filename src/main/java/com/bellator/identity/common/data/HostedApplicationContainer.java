package com.bellator.identity.common.data;

import java.util.Collection;

/**
 * One page of hosted applications returned by a service, with the total number of them.
 */
public class HostedApplicationContainer extends DataObjectContainer<HostedApplication> {

	private static final long serialVersionUID = 1L;

	public HostedApplicationContainer() {
		super();
	}

	/**
	 * No named accessor is added, so callers use the base container's list.
	 */
	public HostedApplicationContainer(Collection<? extends HostedApplication> hostedApplications) {
		super(hostedApplications);
	}
}
