package com.bellator.identity.imanager.backend.dao.data;

import org.springframework.dao.DataAccessException;

/**
 * Base of the DAOs that store one kind of data object.
 *
 * @param <T> type of the stored objects
 */
public interface DataObjectDao<T> {

	/**
	 * @param id id of the object
	 * @return the object with this id, or null if there is none
	 */
	public T getById(int id) throws DataAccessException;

	/**
	 * Creates or updates the object.
	 *
	 * @return the stored instance
	 */
	public T save(T object) throws DataAccessException;

	/**
	 * Removes the object.
	 */
	public void delete(T object) throws DataAccessException;
}
