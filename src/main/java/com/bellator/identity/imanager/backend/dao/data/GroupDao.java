/*
 * Declares the storage operations for user groups on top of the generic DataObjectDao contract: an
 * unfiltered listing, paged listings with and without a criteria filter, a count to go with them,
 * a lookup by name and a per-domain count.
 */
package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.data.SortDirection;

import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * Stores user {@link Group} objects; excludeDeleted leaves out deleted objects and matchAnywhere
 * matches the criteria anywhere in a field rather than at its start.
 */
public interface GroupDao extends DataObjectDao<Group> {

	public List<Group> getAll() throws DataAccessException;

	/**
	 * Paged listing without a text filter; startAt and maxRecordsPerPage pick the page out of the
	 * ordered result.
	 */
	public List<Group> getAll(boolean excludeDeleted, String[] orderByColumnNames, SortDirection[] orderByDirections,
			int startAt, int maxRecordsPerPage) throws DataAccessException;

	public List<Group> getAll(boolean excludeDeleted, String criteria, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws DataAccessException;

	/**
	 * Unlike the filtered listing above, this one takes no ordering columns and lets matchAnywhere
	 * decide how the criteria is matched.
	 */
	public List<Group> getAll(boolean excludeDeleted, String criteria, boolean matchAnywhere, int startAt,
			int maxRecordsPerPage) throws DataAccessException;

	public int countAll(boolean excludeDeleted, String criteria) throws DataAccessException;

	/**
	 * Returns a list rather than one group, so a caller must handle no match or several groups
	 * with this name.
	 */
	public List<Group> getByName(String name) throws DataAccessException;

	public int getCountForDomain(Domain domain) throws DataAccessException;
}
