/*
 * Declares TimeWindow lookups beyond the inherited id, save and delete, in the same four forms as
 * ServiceLevelDao and TrustedNetworkDao.
 */
package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.data.TimeWindow;

import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * Stores {@link TimeWindow} objects; excludeDeleted leaves out deleted objects.
 */
public interface TimeWindowDao extends DataObjectDao<TimeWindow> {

	public List<TimeWindow> getAll() throws DataAccessException;

	public List<TimeWindow> getAll(boolean excludeDeleted, String[] orderByColumnNames, SortDirection[] orderByDirections,
			int startAt, int maxRecordsPerPage) throws DataAccessException;

	/**
	 * On the list base here, a null or blank criteria adds no name condition, so this form then
	 * lists what the form above lists.
	 */
	public List<TimeWindow> getAll(boolean excludeDeleted, String criteria, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws DataAccessException;

	public int countAll(boolean excludeDeleted, String criteria) throws DataAccessException;
}
