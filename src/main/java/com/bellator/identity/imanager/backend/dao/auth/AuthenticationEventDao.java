/*
 * Declares the lookup of authentication events recorded for one domain between a start date and an
 * inclusive end date.
 */
package com.bellator.identity.imanager.backend.dao.auth;

import com.bellator.identity.common.data.AuthenticationEvent;
import com.bellator.identity.common.data.Domain;

import java.util.Collection;
import java.util.Date;

import org.springframework.dao.DataAccessException;

public interface AuthenticationEventDao {
	public Collection<AuthenticationEvent> getEvents(Domain domain, Date from, Date toInclusive) throws DataAccessException;
}
