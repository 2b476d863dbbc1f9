package com.bellator.identity.common.data;

import java.util.Collection;
import java.util.List;

/**
 * A page of domains returned by a service.
 */
public class DomainContainer extends DataObjectContainer<Domain> {

	private static final long serialVersionUID = 1L;

	/**
	 * Empty container
	 */
	public DomainContainer() {
		super();
	}

	/**
	 * @param domains the contained objects, null for none
	 */
	public DomainContainer(Collection<? extends Domain> domains) {
		super(domains);
	}

	/**
	 * Returns exactly what getDataObjects returns, typed as domains.
	 */
	public List<Domain> getDomains() {
		return getDataObjects();
	}

	/**
	 * Passes straight to setDataObjects, so that method's handling of null applies here too.
	 */
	public void setDomains(List<Domain> domains) {
		setDataObjects(domains);
	}
}
