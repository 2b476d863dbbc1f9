package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.Application;
import com.bellator.identity.common.data.Protocol;
import com.bellator.identity.common.data.SortDirection;

import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;

/**
 * Stores {@link Application} objects. In the listing methods excludeDeleted leaves out deleted
 * objects, excludeSystemObjects leaves out the built-in objects (see {@link #getSpecialObjects()}),
 * and matchAnywhere matches the criteria anywhere in a field rather than at its start.
 */
public interface ApplicationDao extends DataObjectDao<Application> {

	/**
	 * Takes no criteria, ordering, startAt or maxRecordsPerPage arguments; use the longer
	 * overloads to narrow or order the result.
	 */
	public List<Application> getAll(boolean excludeDeleted, boolean excludeSystemObjects) throws DataAccessException;

	public List<Application> getAll(boolean excludeDeleted, boolean excludeSystemObjects, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws DataAccessException;

	/**
	 * whereProperties adds property filters on top of the two flags and the criteria. countAll
	 * takes no such map, so it cannot count what this overload lists when the map restricts the
	 * result.
	 */
	public List<Application> getAll(boolean excludeDeleted, boolean excludeSystemObjects, Map<String, Object> whereProperties,
			String criteria, String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt,
			int maxRecordsPerPage) throws DataAccessException;

	/**
	 * Has no ordering arguments. matchAnywhere applies only here, because countAll has no matching
	 * flag.
	 */
	public List<Application> getAll(boolean excludeDeleted, boolean excludeSystemObjects, String criteria,
			boolean matchAnywhere, int startAt, int maxRecordsPerPage) throws DataAccessException;

	/**
	 * Takes no excludeDeleted or excludeSystemObjects flags, unlike getAll.
	 */
	public List<Application> getByProtocol(Protocol[] protocols, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws DataAccessException;

	public List<Application> getByProtocol(Protocol[] protocols, String criteria, boolean matchAnywhere, int startAt,
			int maxRecordsPerPage) throws DataAccessException;

	/**
	 * Count this way for paging a getAll listing only when the listing used the same flags and
	 * criteria and no whereProperties. A matchAnywhere listing can differ from this count.
	 */
	public int countAll(boolean excludeDeleted, boolean excludeSystemObjects, String criteria) throws DataAccessException;

	/**
	 * @return the built-in applications
	 */
	public List<Application> getSpecialObjects() throws DataAccessException;
}
