package com.bellator.identity.common.backend.dao;

import java.util.Properties;

import org.springframework.dao.DataAccessException;

/**
 * Flag files on the appliance: named marker files that carry properties.
 */
public interface SystemFlagDao {

	/**
	 * flagFilename names the same flag in all four methods.
	 */
	void createFlag(String flagFilename, Properties properties) throws DataAccessException;

	/**
	 * True exactly when readFlag returns non-null.
	 */
	boolean flagExists(String flagFilename) throws DataAccessException;

	/**
	 * @return the flag's properties, or null if the flag does not exist
	 */
	Properties readFlag(String flagFilename) throws DataAccessException;

	void removeFlag(String flagFilename) throws DataAccessException;
}
