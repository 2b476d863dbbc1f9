/*
 * Checks the arguments shared by every event source, then hands the lookup to a subclass. The
 * domain must list at least one controller and the start date must be set; otherwise an
 * InvalidDataAccessResourceUsageException is thrown before any subclass code runs. Subclasses
 * provide the actual retrieval in getEventsImpl.
 */
package com.bellator.identity.imanager.backend.dao.auth.impl;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.AuthenticationEvent;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.imanager.backend.dao.auth.AuthenticationEventDao;

import java.util.Collection;
import java.util.Date;

import org.springframework.dao.DataAccessException;
import org.springframework.dao.InvalidDataAccessResourceUsageException;

/**
 * Common functionality for harvesting authentication events from identity domains.
 */
public abstract class AbstractAuthenticationEventDao extends LoggingObject implements AuthenticationEventDao {

	/**
	 * Only the start date is checked, so getEventsImpl must accept a null end date.
	 */
	public Collection<AuthenticationEvent> getEvents(Domain domain, Date from, Date to) throws DataAccessException {
		validateDomain(domain);
		if (from == null) {
			throw new InvalidDataAccessResourceUsageException("From date cannot be null");
		}
		if (isDebugEnabled()) {
			debug("Gathering auth events from domain: " + domain.getName());
		}
		return getEventsImpl(domain, from, to);
	}

	protected abstract Collection<AuthenticationEvent> getEventsImpl(Domain domain, Date from, Date toInclusive)
			throws DataAccessException;

	/**
	 * A null or empty controller collection is refused. Subclasses may override this to add
	 * further domain checks.
	 */
	protected void validateDomain(Domain d) throws DataAccessException {
		if (d.getControllers() == null || d.getControllers().size() == 0) {
			throw new InvalidDataAccessResourceUsageException("Domain must have at least on controller defined");
		}
	}

}
