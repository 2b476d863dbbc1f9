package com.bellator.identity.common.data;

import java.util.Collection;
import java.util.List;

/**
 * One page of nodes (machines) returned by a service, with the total number of them.
 */
public class NodeContainer<T extends Node> extends DataObjectContainer<T> {

	private static final long serialVersionUID = 1L;

	public NodeContainer() {
		super();
	}

	public NodeContainer(Collection<? extends T> nodes) {
		super(nodes);
	}

	/**
	 * Generic in the node type, so a page can hold a Node subtype and hand it back without casts.
	 */
	public List<T> getNodes() {
		return getDataObjects();
	}

	/**
	 * Replaces the whole page through setDataObjects.
	 */
	public void setNodes(List<T> nodes) {
		setDataObjects(nodes);
	}
}
