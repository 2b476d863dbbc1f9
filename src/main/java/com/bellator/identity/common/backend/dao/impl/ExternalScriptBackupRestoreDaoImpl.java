package com.bellator.identity.common.backend.dao.impl;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.backend.dao.BackupRestoreDao;
import com.bellator.identity.common.backend.dao.ServiceErrorCodeDataAccessException;
import com.bellator.identity.common.backend.dao.SystemCommandDao;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataRetrievalFailureException;

/**
 * Backups and restores the system by running external scripts with certain
 * parameters. The exit value of the script is mapped to a service error code
 * which is thrown wrapped in a {@link ServiceErrorCodeDataAccessException}.
 * <p>
 * The time of the last successful backup is kept in a properties file.
 */
public final class ExternalScriptBackupRestoreDaoImpl extends LoggingObject implements BackupRestoreDao {
	/**
	 * Local and remote commands are the same scripts; they differ only in how exit values map to
	 * service error codes. The file name is appended after a space.
	 */
	private static final String LOCAL_BACKUP_CMD = "/opt/tnt/bin/tntbackupremote -f";
	private static final String REMOTE_BACKUP_CMD = "/opt/tnt/bin/tntbackupremote -f";
	private static final String LOCAL_RESTORE_CMD = "/opt/tnt/bin/tntrestoreremote";
	private static final String REMOTE_RESTORE_CMD = "/opt/tnt/bin/tntrestoreremote";
	private static final String LAST_BACKUP_PROPERTY_KEY = "LASTBACKUP";

	/**
	 * Exit values every script shares, mapped in handleExitValueCommon.
	 */
	private static final int SUCCESS_ERROR_CODE = 0;
	private static final int BUSY_ERROR_CODE = 1;
	private static final int COULD_NOT_MOUNT_FLASH_ERROR_CODE = 5;

	private SystemCommandDao systemCommandDao = null;
	/**
	 * Default location, replaceable through setLastBackupPropertyFile.
	 */
	private String lastBackupPropertyFile = "/opt/tnt/etc/lastbackup";

	@Override
	public void backupLocal(String filename) throws DataAccessException {
		if (isDebugEnabled()) {
			debug("Performing local backup");
		}

		// Trigger the backup
		int exitValue = executeCommand(LOCAL_BACKUP_CMD + " " + filename);
		// The time is recorded only on exit 0. A failure to record it does not fail the backup.
		if (exitValue == SUCCESS_ERROR_CODE) {
			try {
				setLastBackupTime(System.currentTimeMillis());
			} catch (Exception e) {
				// Do nothing
			}
			return;
		} else {
			// Handle which error codes it might be
			handleExitValueCommon(exitValue);

			// Exit 50 gives 1702 only for a local backup; the same value after a restore gives
			// 1703.
			if (exitValue == 50) {
				throw new ServiceErrorCodeDataAccessException(1702);
			} else {
				// No details
				throw new ServiceErrorCodeDataAccessException(1004);
			}
		}
	}

	@Override
	public void backupRemote(String filename) throws DataAccessException {
		// Trigger the backup
		int exitValue = executeCommand(REMOTE_BACKUP_CMD + " " + filename);
		if (exitValue == SUCCESS_ERROR_CODE) {
			try {
				setLastBackupTime(System.currentTimeMillis());
			} catch (Exception e) {
				// Do nothing
			}
			return;
		} else {
			// Handle which error codes it might be
			handleExitValueCommon(exitValue);

			// No details
			throw new ServiceErrorCodeDataAccessException(1004);
		}
	}

	/**
	 * Executes <code>command</code>
	 * 
	 * @param command
	 *            The command to execute
	 * @return the exit value of the command
	 * @throws DataAccessException
	 */
	private int executeCommand(String command) throws DataAccessException {
		// Final command to execute
		int exitValue = 0;

		// Setup the command
		if (isDebugEnabled()) {
			debug("Executing command: " + command);
		}

		// Execute it
		exitValue = getSystemCommandDao().executeCommand(command, null, null, true);
		if (isDebugEnabled()) {
			debug("Command returned: " + exitValue);
		}

		// Done
		return exitValue;
	}

    /**
     * @return the systemCommandDao
     */
    public SystemCommandDao getSystemCommandDao() {
            return systemCommandDao;
    }

	/**
	 * Handles the general case of errors that could come from any command. It
	 * is up to the specific handler to handle the rest
	 * 
	 * @param exitValue
	 *            The exit value
	 */
	private void handleExitValueCommon(int exitValue) {
		if (isDebugEnabled()) {
			debug("Handling exit value: " + exitValue);
		}

		// Handle all the errors
		switch (exitValue) {
		case SUCCESS_ERROR_CODE:
			// Do nothing, this is the success case
			break;
		case BUSY_ERROR_CODE:
			throw new ServiceErrorCodeDataAccessException(1003);
		case COULD_NOT_MOUNT_FLASH_ERROR_CODE:
			throw new ServiceErrorCodeDataAccessException(1701);
		default:
			// Do nothing, because this is a general exception for all other
			// cases and will be handled by the common default case
			break;
		}
	}

	/**
	 * Maps the exit value of a restore script to a service error code. Always
	 * throws.
	 * 
	 * @param exitValue
	 *            The exit value
	 */
	private void handleRestoreError(int exitValue) throws DataAccessException {
		// Exit values not listed give 1004.
		switch (exitValue) {
		case 6:
			throw new ServiceErrorCodeDataAccessException(1704);
		case 7:
			throw new ServiceErrorCodeDataAccessException(1705);
		case 10:
			throw new ServiceErrorCodeDataAccessException(1706);
		case 12:
			throw new ServiceErrorCodeDataAccessException(1707);
		case 15:
			throw new ServiceErrorCodeDataAccessException(1708);
		case 20:
			throw new ServiceErrorCodeDataAccessException(1709);
		case 25:
			throw new ServiceErrorCodeDataAccessException(1710);
		case 30:
			throw new ServiceErrorCodeDataAccessException(1711);
		case 35:
			throw new ServiceErrorCodeDataAccessException(1712);
		case 40:
			throw new ServiceErrorCodeDataAccessException(1713);
		case 50:
			throw new ServiceErrorCodeDataAccessException(1703);
		default: // Will be handled as a general error
			break;
		}

		// Didn't match, throw as generic
		throw new ServiceErrorCodeDataAccessException(1004);
	}

	@Override
	public void restoreLocal(String filename) throws DataAccessException {
		if (isDebugEnabled()) {
			debug("Performing local restore");
		}

		// Trigger the restore
		int exitValue = executeCommand(LOCAL_RESTORE_CMD + " " + filename);
		if (exitValue == SUCCESS_ERROR_CODE) {
			// Do nothing
			return;
		} else {
			// Handle which error codes it might be
			handleExitValueCommon(exitValue);

			// Try to handle error codes to identify exceptions.  Will
			// not return, an exception will be thrown
			handleRestoreError(exitValue);
		}
	}

	@Override
	public void restoreRemote(String filename) throws DataAccessException {
		if (isDebugEnabled()) {
			debug("Performing remote restore from: " + filename);
		}

		// Trigger the restore
		int exitValue = executeCommand(REMOTE_RESTORE_CMD + " " + filename);
		if (exitValue == SUCCESS_ERROR_CODE) {
			// Do nothing
			return;
		} else {
			// Handle which error codes it might be
			handleExitValueCommon(exitValue);

			// Try to handle error codes to identify exceptions.  Will
			// not return, an exception will be thrown
			handleRestoreError(exitValue);
		}
	}
	
	/**
	 * Set the last backup time in a file
	 * @param time Time in milliseconds
	 */
	private void setLastBackupTime(long time) throws IOException {
		File lastBackupFile = new File(lastBackupPropertyFile);
		// Created empty so the load below finds a file on first use.
		if (!lastBackupFile.exists()) {
			lastBackupFile.createNewFile();
		}
		Properties props = new Properties();
		// Other properties in the file are kept; only the backup time key is replaced.
		props.load(new FileInputStream(lastBackupFile));
		// Kept as decimal text of milliseconds since the epoch.
		props.put(LAST_BACKUP_PROPERTY_KEY, String.valueOf(time));
		props.store(new FileOutputStream(lastBackupFile), null);
	}

	@Override
	public long getLastBackupTime() throws DataAccessException {
		// 0 when no backup time was ever recorded.
		long lastBackupTime = 0;
		File lastBackupFile = new File(lastBackupPropertyFile);
		try {
			if (!lastBackupFile.exists()) {
				// Reading creates the file if it is absent.
				lastBackupFile.createNewFile();
			}
			Properties props = new Properties();
			props.load(new FileInputStream(lastBackupFile));
			Object temp = props.get(LAST_BACKUP_PROPERTY_KEY);
			if (temp != null) {
				// A value that is not a number throws NumberFormatException, reported below as
				// DataRetrievalFailureException.
				lastBackupTime = Long.parseLong(temp.toString()); 
			}
			return lastBackupTime;
		} catch (Exception e) {
			throw new DataRetrievalFailureException("Failed to read last backup time", e);
		}
	}

	/**
	 * @param systemCommandDao
	 *            the systemCommandDao to set
	 */
	public void setSystemCommandDao(SystemCommandDao systemCommandDao) {
		// Must be set before any backup or restore; executeCommand uses it without a null check.
		this.systemCommandDao = systemCommandDao;
	}

	/**
	 * @param lastBackupPropertyFile the file keeping the last backup time
	 */
	public void setLastBackupPropertyFile(String lastBackupPropertyFile) {
		this.lastBackupPropertyFile = lastBackupPropertyFile;
	}
}
