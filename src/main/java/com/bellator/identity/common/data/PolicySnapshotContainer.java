package com.bellator.identity.common.data;

import java.util.Collection;
import java.util.List;

/**
 * One page of policy snapshots returned by a service, with the total number of them.
 */
public class PolicySnapshotContainer extends DataObjectContainer<PolicySnapshot> {

	private static final long serialVersionUID = 1L;

	public PolicySnapshotContainer() {
		super();
	}

	public PolicySnapshotContainer(Collection<? extends PolicySnapshot> policySnapshots) {
		super(policySnapshots);
	}

	/**
	 * Elements are equal when time and trusted network id match, which decides contains and remove
	 * on this list.
	 */
	public List<PolicySnapshot> getPolicySnapshots() {
		return getDataObjects();
	}
}
