package com.bellator.identity.common.backend.dao;

import java.io.InputStream;

import org.springframework.dao.DataAccessException;

/**
 * Writes files.
 */
public interface FilesystemDao {

	/**
	 * Writes the stream's content to the file at the path (replacing it) and
	 * closes the stream.
	 */
	void write(String path, InputStream data) throws DataAccessException;
}
