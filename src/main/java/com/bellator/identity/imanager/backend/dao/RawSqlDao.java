package com.bellator.identity.imanager.backend.dao;

import org.springframework.dao.DataAccessException;

/**
 * Runs SQL statements given as text. Only for statements built by the application itself.
 */
public interface RawSqlDao {

	/**
	 * Runs an update statement.
	 *
	 * @return the number of rows affected
	 */
	public int update(String sql) throws DataAccessException;
}
