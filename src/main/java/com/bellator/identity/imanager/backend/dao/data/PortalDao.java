package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.Portal;

import org.springframework.dao.DataAccessException;

/**
 * Stores the single {@link Portal} object. Saving may fail with a
 * {@link com.bellator.identity.imanager.backend.dao.NonFatalDataAccessException} when the portal
 * was stored but a follow-up step failed.
 */
public interface PortalDao extends DataObjectDao<Portal> {

	/**
	 * @return the portal
	 */
	public Portal getPortal() throws DataAccessException;
}
