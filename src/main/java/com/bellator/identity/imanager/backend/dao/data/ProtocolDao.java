/*
 * Declares protocol listings beyond the generic DataObjectDao contract: a full listing plus paged,
 * ordered listings with or without a criteria filter.
 */
package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.Protocol;
import com.bellator.identity.common.data.SortDirection;

import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * Stores {@link Protocol} objects.
 */
public interface ProtocolDao extends DataObjectDao<Protocol> {

	public List<Protocol> getAll() throws DataAccessException;

	public List<Protocol> getAll(boolean excludeDeleted, String[] orderByColumnNames, SortDirection[] orderByDirections,
			int startAt, int maxRecordsPerPage) throws DataAccessException;

	/**
	 * Takes the same arguments as the paged listing above, plus criteria to narrow the result.
	 */
	public List<Protocol> getAll(boolean excludeDeleted, String criteria, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws DataAccessException;
}
