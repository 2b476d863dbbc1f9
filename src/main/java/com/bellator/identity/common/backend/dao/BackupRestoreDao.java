package com.bellator.identity.common.backend.dao;

import org.springframework.dao.DataAccessException;

/**
 * Describes what operations an object can perform to backup or restore (either
 * to/from the local filesystem or the network) in addition to getting the last
 * backup time.
 */
public interface BackupRestoreDao {
	/**
	 * Backup the system to the local filesystem
	 * 
	 * @param filename
	 *            The filename to backup to
	 * @throws DataAccessException
	 */
	public void backupLocal(String filename) throws DataAccessException;

	/**
	 * Restore the system from the local filesystem
	 * 
	 * @param filename
	 *            The filename to restore from
	 * @throws DataAccessException
	 */
	public void restoreLocal(String filename) throws DataAccessException;

	/**
	 * Backup the system to the filename passed in, which is later copied to a
	 * remote location.
	 * 
	 * @param filename
	 *            The filename to backup to
	 * @throws DataAccessException
	 */
	public void backupRemote(String filename) throws DataAccessException;

	/**
	 * Restore the system from a file that was fetched from a remote location.
	 * 
	 * @param filename
	 *            The filename to restore from
	 * @throws DataAccessException
	 */
	public void restoreRemote(String filename) throws DataAccessException;

	/**
	 * Return the last backup time (zero if never backed up).
	 * 
	 * @return Time in milliseconds
	 * @throws DataAccessException
	 */
	public long getLastBackupTime() throws DataAccessException;
}
