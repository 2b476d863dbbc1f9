package com.bellator.identity.imanager.backend.dao.data;

import org.springframework.dao.DataAccessException;

/**
 * Searches data objects by field values.
 */
public interface DataObjectSearchDao {

	/**
	 * Counts the objects whose fields match the given values; names and values are paired by
	 * position.
	 *
	 * @throws IllegalArgumentException if the arrays differ in length or a field is unknown
	 */
	public int getCount(String[] fieldNames, String[] fieldValues) throws DataAccessException;
}
