/*
 * Adds charge plan queries to the inherited get, save and delete: a plain list, paged and sorted
 * lists that can leave out deleted plans and filter by criteria, and a count.
 */
package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.ChargePlan;
import com.bellator.identity.common.data.SortDirection;

import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * Stores {@link ChargePlan} objects; excludeDeleted leaves out deleted objects.
 */
public interface ChargePlanDao extends DataObjectDao<ChargePlan> {

	public List<ChargePlan> getAll() throws DataAccessException;

	public List<ChargePlan> getAll(boolean excludeDeleted, String[] orderByColumnNames, SortDirection[] orderByDirections,
			int startAt, int maxRecordsPerPage) throws DataAccessException;

	public List<ChargePlan> getAll(boolean excludeDeleted, String criteria, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws DataAccessException;

	/**
	 * Takes the filter arguments of the criteria form of getAll, without its sort and paging
	 * arguments.
	 */
	public int countAll(boolean excludeDeleted, String criteria) throws DataAccessException;
}
