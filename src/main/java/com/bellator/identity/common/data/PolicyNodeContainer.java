package com.bellator.identity.common.data;

import java.util.Collection;
import java.util.List;

/**
 * One page of policy nodes returned by a service, with the total number of them.
 */
public class PolicyNodeContainer<T extends PolicyNode> extends DataObjectContainer<T> {

	/**
	 * T narrows a page to one kind of node, so getPolicyNodes() gives List<T> without casts.
	 */
	private static final long serialVersionUID = 1L;

	public PolicyNodeContainer() {
		super();
	}

	public PolicyNodeContainer(Collection<? extends T> policyNodes) {
		super(policyNodes);
	}

	public List<T> getPolicyNodes() {
		return getDataObjects();
	}

	public void setPolicyNodes(List<T> policyNodes) {
		setDataObjects(policyNodes);
	}
}
