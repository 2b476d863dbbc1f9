package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.data.User;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;

/**
 * Stores {@link User} objects. excludeDeleted leaves out deleted objects, excludeSystemObjects
 * leaves out the built-in objects (see {@link #getSpecialObjects()}), and matchAnywhere matches the
 * criteria anywhere in a field rather than at its start.
 */
public interface UserDao extends DataObjectDao<User> {

	/**
	 * Lists the users with no paging; the flags are described in the class comment.
	 */
	public List<User> getAll(boolean excludeDeleted, boolean excludeSystemObjects) throws DataAccessException;

	public List<User> getAll(boolean excludeDeleted, boolean excludeSystemObjects, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws DataAccessException;

	/**
	 * whereProperties holds the values the users must have, and criteria restricts the list by
	 * text.
	 */
	public List<User> getAll(boolean excludeDeleted, boolean excludeSystemObjects, Map<String, Object> whereProperties,
			String criteria, String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt,
			int maxRecordsPerPage) throws DataAccessException;

	/**
	 * This form takes no order, and matchAnywhere decides where the criteria may occur in the
	 * name.
	 */
	public List<User> getAll(boolean excludeDeleted, boolean excludeSystemObjects, String criteria,
			boolean matchAnywhere, int startAt, int maxRecordsPerPage) throws DataAccessException;

	/**
	 * Counts what the criteria list forms return for the same flags and criteria without paging.
	 */
	public int countAll(boolean excludeDeleted, boolean excludeSystemObjects, String criteria) throws DataAccessException;

	/**
	 * Counts the users of the group; this is the total for paging getByGroup.
	 */
	public int countByGroup(Group group) throws DataAccessException;

	public List<User> getByGroup(Group group, String[] orderByColumnNames, SortDirection[] orderByDirections,
			int startAt, int maxRecordsPerPage) throws DataAccessException;

	public List<User> getByGroup(Group group, String criteria, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws DataAccessException;

	/**
	 * @return the built-in users
	 */
	public List<User> getSpecialObjects() throws DataAccessException;

	/**
	 * @return the user with this distinguished name, or null
	 */
	public User getByDN(String dn) throws DataAccessException;

	/**
	 * @return the user with this principal name, or null
	 */
	public User getByPrincipalName(String principalName) throws DataAccessException;

	public List<User> getByDomain(Domain domain) throws DataAccessException;

	/**
	 * domainId is the id of the domain the name is looked up in.
	 */
	public List<User> getByNameInDomain(String name, int domainId) throws DataAccessException;

	/**
	 * Counts the users of the domain.
	 */
	public int getCountForDomain(Domain domain) throws DataAccessException;

	/**
	 * @return the number of users currently logged in
	 */
	public int getLoggedInCount() throws DataAccessException;

	/**
	 * @return the users last seen before this date
	 */
	public List<User> getNotSeenSince(Date date) throws DataAccessException;
}
