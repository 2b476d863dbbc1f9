package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.Network;
import com.bellator.identity.common.data.SortDirection;

import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;

/**
 * Stores {@link Network} objects. excludeDeleted leaves out deleted objects, excludeSystemObjects
 * leaves out the built-in objects (see {@link #getSpecialObjects()}), and matchAnywhere matches the
 * criteria anywhere in a field rather than at its start.
 */
public interface NetworkDao extends DataObjectDao<Network> {

	/**
	 * Takes no criteria, ordering or paging arguments.
	 */
	public List<Network> getAll(boolean excludeDeleted, boolean excludeSystemObjects) throws DataAccessException;

	public List<Network> getAll(boolean excludeDeleted, boolean excludeSystemObjects, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws DataAccessException;

	/**
	 * whereProperties adds property filters. countAll takes no such map, so its count overstates
	 * the listing whenever the map restricts it.
	 */
	public List<Network> getAll(boolean excludeDeleted, boolean excludeSystemObjects, Map<String, Object> whereProperties,
			String criteria, String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt,
			int maxRecordsPerPage) throws DataAccessException;

	/**
	 * Has no ordering arguments. countAll has no matching flag, so its count can differ from a
	 * matchAnywhere listing.
	 */
	public List<Network> getAll(boolean excludeDeleted, boolean excludeSystemObjects, String criteria,
			boolean matchAnywhere, int startAt, int maxRecordsPerPage) throws DataAccessException;

	/**
	 * Fits only listings made with the same flags and criteria, with no whereProperties and
	 * without matchAnywhere.
	 */
	public int countAll(boolean excludeDeleted, boolean excludeSystemObjects, String criteria) throws DataAccessException;

	/**
	 * @return the built-in networks
	 */
	public List<Network> getSpecialObjects() throws DataAccessException;
}
