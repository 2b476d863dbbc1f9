package com.bellator.identity.common.data;

import java.util.Collection;
import java.util.List;

/**
 * One page of networks returned by a service, with the total number of them.
 */
public class NetworkContainer extends DataObjectContainer<Network> {

	private static final long serialVersionUID = 1L;

	public NetworkContainer() {
		super();
	}

	public NetworkContainer(Collection<? extends Network> networks) {
		super(networks);
	}

	/**
	 * Only a typed name for getDataObjects(); it returns that same list.
	 */
	public List<Network> getNetworks() {
		return getDataObjects();
	}
}
