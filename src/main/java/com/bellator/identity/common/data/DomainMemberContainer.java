package com.bellator.identity.common.data;

import java.util.Collection;
import java.util.List;

/**
 * A page of domain members (users, groups...) returned by a service.
 *
 * @param <T> type of the contained members
 */
public class DomainMemberContainer<T extends DomainMember> extends DataObjectContainer<T> {

	private static final long serialVersionUID = 1L;

	/**
	 * Empty container
	 */
	public DomainMemberContainer() {
		super();
	}

	/**
	 * @param domainMembers the contained members, null for none
	 */
	public DomainMemberContainer(Collection<? extends T> domainMembers) {
		// Accepts a collection of any subtype of T, so a list of a more specific member class fits
		// without copying into a List<T> first.
		super(domainMembers);
	}

	/**
	 * Typed as T, so callers need no cast.
	 */
	public List<T> getDomainMembers() {
		return getDataObjects();
	}

	public void setDomainMembers(List<T> domainMembers) {
		setDataObjects(domainMembers);
	}
}
