package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.SortDirection;

import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * Stores {@link Domain} objects; excludeDeleted leaves out deleted objects.
 */
public interface DomainDao extends DataObjectDao<Domain> {

	/**
	 * Takes no excludeDeleted flag, unlike the other overloads.
	 */
	public List<Domain> getAll() throws DataAccessException;

	public List<Domain> getAll(boolean excludeDeleted, String[] orderByColumnNames, SortDirection[] orderByDirections,
			int startAt, int maxRecordsPerPage) throws DataAccessException;

	public List<Domain> getAll(boolean excludeDeleted, String criteria, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws DataAccessException;

	/**
	 * Matches the criteria overload of getAll only when excludeDeleted and criteria are the same
	 * in both calls.
	 */
	public int countAll(boolean excludeDeleted, String criteria) throws DataAccessException;

	/**
	 * @return the domain with this name, or null
	 */
	public Domain getByName(String name) throws DataAccessException;

	/**
	 * @return the built-in domains (the manual domain first)
	 */
	public List<Domain> getSpecialObjects() throws DataAccessException;
}
