package com.bellator.identity.imanager.backend.dao.data;

import com.bellator.identity.common.data.SystemProperty;

import java.util.Collection;

import org.springframework.dao.DataAccessException;

/**
 * Stores {@link SystemProperty} objects, named values kept in groups.
 */
public interface SystemPropertyDao extends DataObjectDao<SystemProperty> {

	/**
	 * @return the property, or null
	 */
	public SystemProperty getProperty(String group, String name) throws DataAccessException;

	/**
	 * Lists every property of the group; getProperty reads a single one.
	 */
	public Collection<SystemProperty> getProperties(String group) throws DataAccessException;
}
