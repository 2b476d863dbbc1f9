package com.bellator.identity.common.data;

import java.util.Collection;
import java.util.List;

/**
 * One page of node (machine) groups returned by a service, with the total number of them.
 */
public class NodeGroupContainer extends DataObjectContainer<NodeGroup> {

	private static final long serialVersionUID = 1L;

	public NodeGroupContainer() {
		super();
	}

	public NodeGroupContainer(Collection<? extends NodeGroup> nodeGroups) {
		super(nodeGroups);
	}

	/**
	 * Only a typed name for getDataObjects(); it returns that same list.
	 */
	public List<NodeGroup> getNodeGroups() {
		return getDataObjects();
	}
}
