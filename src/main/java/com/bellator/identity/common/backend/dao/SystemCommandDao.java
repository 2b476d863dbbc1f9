package com.bellator.identity.common.backend.dao;

import java.io.File;
import java.io.Writer;

import org.springframework.dao.DataAccessException;

/**
 * Runs system commands. Output targets may be null to discard the output.
 */
public interface SystemCommandDao {

	/**
	 * @param command command line
	 * @param wait true to wait for the command to end
	 * @return the exit value of the command
	 */
	int executeCommand(String command, StringBuffer out, StringBuffer err, boolean wait) throws DataAccessException;

	/**
	 * @param command program and its arguments
	 * @param wait true to wait for the command to end
	 * @return the exit value of the command
	 */
	int executeCommand(String[] command, StringBuffer out, StringBuffer err, boolean wait) throws DataAccessException;

	/**
	 * @param command program and its arguments
	 * @param workingDirectory directory the command runs in
	 * @param wait true to wait for the command to end
	 * @return the exit value of the command
	 */
	int executeCommand(String[] command, File workingDirectory, Writer out, Writer err, boolean wait)
			throws DataAccessException;
}
