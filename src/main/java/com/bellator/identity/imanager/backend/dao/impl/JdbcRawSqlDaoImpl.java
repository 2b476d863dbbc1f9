package com.bellator.identity.imanager.backend.dao.impl;

import com.bellator.identity.imanager.backend.dao.RawSqlDao;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * Runs the statements the application builds itself (the raw SQL jobs) on the data source.
 */
public class JdbcRawSqlDaoImpl extends JdbcDaoSupport implements RawSqlDao {

	public int update(String sql) throws DataAccessException {
		// Runs the text exactly as given, with no parameters, and returns the update count.
		return getJdbcTemplate().update(sql);
	}
}
