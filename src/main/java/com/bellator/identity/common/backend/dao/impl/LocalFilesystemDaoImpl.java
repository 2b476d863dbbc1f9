package com.bellator.identity.common.backend.dao.impl;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataAccessResourceFailureException;

import com.bellator.identity.common.backend.dao.FilesystemDao;

/**
 * Writes files of this machine's file system (the privileged file service's
 * DAO; {@link RemoteFilesystemDaoImpl} also reaches remote hosts).
 */
public class LocalFilesystemDaoImpl implements FilesystemDao {

	@Override
	public void write(String path, InputStream data) throws DataAccessException {
		try (InputStream in = data) {
			Files.copy(in, Paths.get(path), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new DataAccessResourceFailureException("Failed to write " + path, e);
		}
	}
}
