package com.bellator.identity.common.data;

import java.util.Collection;
import java.util.List;

/**
 * One page of protocols returned by a service, with the total number of them.
 */
public class ProtocolContainer extends DataObjectContainer<Protocol> {

	private static final long serialVersionUID = 1L;

	public ProtocolContainer() {
		super();
	}

	public ProtocolContainer(Collection<? extends Protocol> protocols) {
		super(protocols);
	}

	public List<Protocol> getProtocols() {
		return getDataObjects();
	}
}
