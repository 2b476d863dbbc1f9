package com.bellator.identity.common.data;

import java.util.Collection;
import java.util.List;

/**
 * The protocols enforced by a trusted network, as returned by a service.
 */
public class EnforcedProtocolContainer extends DataObjectContainer<EnforcedProtocol> {

	private static final long serialVersionUID = 1L;

	/**
	 * Empty container
	 */
	public EnforcedProtocolContainer() {
		super();
	}

	/**
	 * @param protocols the contained objects, null for none
	 */
	public EnforcedProtocolContainer(Collection<? extends EnforcedProtocol> protocols) {
		super(protocols);
	}

	/**
	 * Returns what getDataObjects holds. Entries are equal whenever their protocol numbers match.
	 */
	public List<EnforcedProtocol> getProtocols() {
		return getDataObjects();
	}

	public void setProtocols(List<EnforcedProtocol> protocols) {
		setDataObjects(protocols);
	}
}
