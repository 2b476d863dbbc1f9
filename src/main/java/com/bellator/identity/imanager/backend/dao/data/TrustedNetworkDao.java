/*
 * Declares TrustedNetwork lookups: an unfiltered list, paged and ordered lists with and without a
 * name criteria, and a count that goes with the criteria form.
 */
package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.data.TrustedNetwork;

import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * Stores {@link TrustedNetwork} objects; excludeDeleted leaves out deleted objects.
 */
public interface TrustedNetworkDao extends DataObjectDao<TrustedNetwork> {

	public List<TrustedNetwork> getAll() throws DataAccessException;

	/**
	 * On the list base, each direction pairs with the column name at the same index; a missing or
	 * non-descending entry orders ascending, and id orders last.
	 */
	public List<TrustedNetwork> getAll(boolean excludeDeleted, String[] orderByColumnNames, SortDirection[] orderByDirections,
			int startAt, int maxRecordsPerPage) throws DataAccessException;

	public List<TrustedNetwork> getAll(boolean excludeDeleted, String criteria, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws DataAccessException;

	public int countAll(boolean excludeDeleted, String criteria) throws DataAccessException;
}
