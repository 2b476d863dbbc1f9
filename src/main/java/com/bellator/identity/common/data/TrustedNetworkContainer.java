package com.bellator.identity.common.data;

import java.util.Collection;
import java.util.List;

/**
 * A page of trusted networks returned by a service.
 */
public class TrustedNetworkContainer extends DataObjectContainer<TrustedNetwork> {

	private static final long serialVersionUID = 1L;

	/**
	 * Empty container
	 */
	public TrustedNetworkContainer() {
		super();
	}

	/**
	 * @param trustedNetworks the objects, may be null for none
	 */
	public TrustedNetworkContainer(Collection<? extends TrustedNetwork> trustedNetworks) {
		// A null collection gives an empty container.
		super(trustedNetworks);
	}

	/**
	 * Gives the base list under a name for trusted networks.
	 */
	public List<TrustedNetwork> getTrustedNetworks() {
		return getDataObjects();
	}

	public void setTrustedNetworks(List<TrustedNetwork> trustedNetworks) {
		setDataObjects(trustedNetworks);
	}
}
