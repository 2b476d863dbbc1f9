/*
 * Declares one lookup of VirtualManagementSystem objects, a paged and ordered list that may leave
 * out deleted ones, with no count or criteria form.
 */
package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.data.VirtualManagementSystem;

import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * Stores {@link VirtualManagementSystem} objects.
 */
public interface VirtualManagementSystemDao extends DataObjectDao<VirtualManagementSystem> {

	/**
	 * On the list base, a startAt of 0 or less starts at the first object, and a maxRecordsPerPage
	 * of 0 or less returns them all.
	 */
	public List<VirtualManagementSystem> getAll(boolean excludeDeleted, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws DataAccessException;
}
