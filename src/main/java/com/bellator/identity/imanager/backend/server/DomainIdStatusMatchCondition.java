/*
 * A Predicate that filters authentication event import statuses down to those of the domain id
 * fixed at construction.
 */
package com.bellator.identity.imanager.backend.server;

import com.bellator.identity.common.data.AuthenticationEventImportStatus;

import java.util.function.Predicate;

/**
 * Accepts the authentication event import statuses of one domain.
 */
public class DomainIdStatusMatchCondition implements Predicate<AuthenticationEventImportStatus> {

	private final int domainId;

	public DomainIdStatusMatchCondition(int domainId) {
		this.domainId = domainId;
	}

	public boolean test(AuthenticationEventImportStatus status) {
		// A null status yields false instead of a NullPointerException.
		return status != null && status.getDomainId() == domainId;
	}
}
