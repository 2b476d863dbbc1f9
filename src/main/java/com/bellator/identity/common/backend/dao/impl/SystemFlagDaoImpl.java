/*
 * Keeps each flag as a Java properties file. A relative name resolves against the configured
 * directory, and an absolute name is used as given. createFlag writes the file and creates any
 * missing parent directories. readFlag loads it, flagExists checks for it, and removeFlag deletes
 * it.
 */
package com.bellator.identity.common.backend.dao.impl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Properties;

import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataAccessResourceFailureException;

import com.bellator.identity.common.backend.dao.SystemFlagDao;

/**
 * Flags are properties files in a directory of flags; a flag name is a file
 * name there (or an absolute path).
 */
public class SystemFlagDaoImpl implements SystemFlagDao {

	private String flagDirectory;

	@Override
	public void createFlag(String flagFilename, Properties properties) throws DataAccessException {
		File flag = file(flagFilename);
		try {
			// Taking the absolute file first means a bare relative name still has a parent
			// directory to create.
			Files.createDirectories(flag.getAbsoluteFile().getParentFile().toPath());
			try (OutputStream out = Files.newOutputStream(flag.toPath())) {
				properties.store(out, null);
			}
		} catch (IOException e) {
			throw new DataAccessResourceFailureException("Failed to write flag " + flag, e);
		}
	}

	@Override
	public boolean flagExists(String flagFilename) throws DataAccessException {
		return file(flagFilename).isFile();
	}

	@Override
	public Properties readFlag(String flagFilename) throws DataAccessException {
		File flag = file(flagFilename);
		if (!flag.isFile()) {
			// A missing flag, or a directory with its name, gives null rather than empty
			// properties.
			return null;
		}
		Properties properties = new Properties();
		try (InputStream in = Files.newInputStream(flag.toPath())) {
			properties.load(in);
		} catch (IOException e) {
			throw new DataAccessResourceFailureException("Failed to read flag " + flag, e);
		}
		return properties;
	}

	@Override
	public void removeFlag(String flagFilename) throws DataAccessException {
		// The delete result is ignored, so removing an absent flag does nothing.
		file(flagFilename).delete();
	}

	private File file(String flagFilename) {
		File flag = new File(flagFilename);
		// For example, with directory /var/flags, "ready" becomes /var/flags/ready, while "/tmp/x"
		// stays /tmp/x.
		return flag.isAbsolute() ? flag : new File(flagDirectory, flagFilename);
	}

	public void setFlagDirectory(String flagDirectory) {
		this.flagDirectory = flagDirectory;
	}
}
