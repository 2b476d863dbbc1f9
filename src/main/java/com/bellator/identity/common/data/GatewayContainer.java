package com.bellator.identity.common.data;

import java.util.Collection;
import java.util.List;

/**
 * A page of gateways returned by a service.
 */
public class GatewayContainer extends DataObjectContainer<Gateway> {

	/**
	 * The gateways are held by the base container, and the named accessors below only pass through
	 * to it.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Empty container
	 */
	public GatewayContainer() {
		super();
	}

	/**
	 * @param gateways the contained objects, null for none
	 */
	public GatewayContainer(Collection<? extends Gateway> gateways) {
		super(gateways);
	}

	/**
	 * Returns the base container's list, the same one getDataObjects() gives.
	 */
	public List<Gateway> getGateways() {
		return getDataObjects();
	}

	public void setGateways(List<Gateway> gateways) {
		setDataObjects(gateways);
	}
}
