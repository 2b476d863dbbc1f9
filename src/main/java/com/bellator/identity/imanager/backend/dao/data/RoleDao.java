/*
 * Adds two list lookups of Role objects to the inherited id, save and delete; no count form goes
 * with the paged list.
 */
package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.Role;
import com.bellator.identity.common.data.SortDirection;

import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * Stores {@link Role} objects.
 */
public interface RoleDao extends DataObjectDao<Role> {

	public List<Role> getAll() throws DataAccessException;

	/**
	 * The list base in this package has a method of this exact signature, so a DAO built on it
	 * gets this form without code of its own.
	 */
	public List<Role> getAll(boolean excludeDeleted, String[] orderByColumnNames, SortDirection[] orderByDirections,
			int startAt, int maxRecordsPerPage) throws DataAccessException;
}
