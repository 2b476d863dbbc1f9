/*
 * Declares ServiceLevel lookups: an unfiltered list, paged and ordered lists with and without a
 * name criteria, and a count that goes with the criteria form.
 */
package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.data.ServiceLevel;

import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * Stores {@link ServiceLevel} objects; excludeDeleted leaves out deleted objects.
 */
public interface ServiceLevelDao extends DataObjectDao<ServiceLevel> {

	public List<ServiceLevel> getAll() throws DataAccessException;

	public List<ServiceLevel> getAll(boolean excludeDeleted, String[] orderByColumnNames, SortDirection[] orderByDirections,
			int startAt, int maxRecordsPerPage) throws DataAccessException;

	public List<ServiceLevel> getAll(boolean excludeDeleted, String criteria, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws DataAccessException;

	/**
	 * On the list base in this package, this count uses the same conditions as the criteria list
	 * form given the same excludeDeleted and criteria, so it gives that list's size without
	 * paging.
	 */
	public int countAll(boolean excludeDeleted, String criteria) throws DataAccessException;
}
