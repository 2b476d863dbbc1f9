/*
 * Declares key listings beyond the generic DataObjectDao contract: a full listing, a paged and
 * ordered one, and a count.
 */
package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.Key;
import com.bellator.identity.common.data.SortDirection;

import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * Stores {@link Key} objects.
 */
public interface KeyDao extends DataObjectDao<Key> {

	public List<Key> getAll() throws DataAccessException;

	public List<Key> getAll(boolean excludeDeleted, String[] orderByColumnNames, SortDirection[] orderByDirections,
			int startAt, int maxRecordsPerPage) throws DataAccessException;

	/**
	 * Takes criteria although neither listing here does, so a filtered count has no matching
	 * filtered listing in this interface.
	 */
	public int countAll(boolean excludeDeleted, String criteria) throws DataAccessException;
}
