package com.bellator.identity.common.data;

import java.util.List;

/**
 * One page of policy update statuses returned by a service, with the total number of them.
 */
public class PolicyUpdateStatusContainer extends DataObjectContainer<PolicyUpdateStatus> {

	private static final long serialVersionUID = 1L;

	/**
	 * Only the empty constructor exists; a page is filled through the inherited setters.
	 */
	public PolicyUpdateStatusContainer() {
		super();
	}

	public List<PolicyUpdateStatus> getPolicyUpdateStatuses() {
		return getDataObjects();
	}
}
