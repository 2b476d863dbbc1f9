package com.bellator.identity.common.data;

import java.util.Collection;
import java.util.List;

/**
 * One page of policies returned by a service, with the total number of them.
 */
public class PolicyContainer extends DataObjectContainer<Policy> {

	private static final long serialVersionUID = 1L;

	public PolicyContainer() {
		super();
	}

	/**
	 * This accepts a collection of any Policy subtype; the page itself is typed as Policy.
	 */
	public PolicyContainer(Collection<? extends Policy> policies) {
		super(policies);
	}

	public List<Policy> getPolicies() {
		return getDataObjects();
	}
}
