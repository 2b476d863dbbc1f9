package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.UrlDetails;

import java.net.URI;

import org.springframework.dao.DataAccessException;

/**
 * Stores {@link UrlDetails}, the reconciled form of the URLs seen in audit data.
 */
public interface UrlDetailsDao extends DataObjectDao<UrlDetails> {

	/**
	 * @param reconcile whether the URL is reduced to its reconciled form before the lookup
	 * @param addIfMissing whether a record is created when none exists
	 * @return the details, or null when none exist and none were added
	 */
	public UrlDetails getByUrl(URI url, boolean reconcile, boolean addIfMissing) throws DataAccessException;
}
