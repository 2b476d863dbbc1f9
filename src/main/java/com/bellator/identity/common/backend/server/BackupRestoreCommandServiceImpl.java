package com.bellator.identity.common.backend.server;

import com.bellator.common.logging.LoggingObject;
import com.bellator.common.util.ExceptionUtil;
import com.bellator.common.util.FileUtil;
import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.dao.BackupRestoreDao;
import com.bellator.identity.common.backend.dao.ServiceErrorCodeDataAccessException;
import com.bellator.identity.common.backend.dao.SystemCommandDao;
import com.bellator.identity.common.backend.dao.SystemConfigurationDao;
import com.bellator.identity.common.backend.dao.impl.RemoteFilesystemDaoImpl;
import com.bellator.identity.common.backend.service.BackupRestoreCommandService;
import com.bellator.identity.common.data.BackupRestoreStatus;
import com.bellator.identity.common.data.DefaultBackupRestoreJob;
import com.bellator.identity.common.data.RemoteCopyableUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Pattern;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import org.springframework.dao.DataAccessException;

/**
 * Backup/Restore service implementation details. Allows for backing up locally
 * or remotely, restoring the same.
 */
@WebService(
		endpointInterface = "com.bellator.identity.common.backend.service.BackupRestoreCommandService", 
		serviceName = "BackupRestoreCommandService", 
		portName = "BackupRestoreCommandService")
@SOAPBinding(
		style = SOAPBinding.Style.DOCUMENT, 
		use = SOAPBinding.Use.LITERAL, 
		parameterStyle = SOAPBinding.ParameterStyle.BARE)
public class BackupRestoreCommandServiceImpl extends LoggingObject implements BackupRestoreCommandService {

	/**
	 * Date format for file naming
	 */
	private static final String SIMPLE_DATE_FORMAT = "yyyy_MM_dd_HH_mm_ss";

	/**
	 * The command is split at white space, so the appended path must not contain spaces.
	 */
	private static final String CHMOD_READWRITE_PREFIX = "chmod 666 ";

	private static final long SYSTEM_ID_OBFUSCATOR = 708823476L;

	private BackupRestoreDao backupRestoreDao;
	private RemoteFilesystemDaoImpl remoteFilesystemDao;
	private SystemConfigurationDao systemConfigurationDao;
	private SystemCommandDao systemCommandDao;

	/**
	 * @return the backupRestoreDao
	 */
	public BackupRestoreDao getBackupRestoreDao() {
		return backupRestoreDao;
	}

	/**
	 * Builds the backup filename prefix from the appliance role and IP address
	 * 
	 * @return
	 */
	private String getRemoteFilenamePrefix() throws ServiceException {
		// Get the IP address of the appliance
		String identifier = systemConfigurationDao.getApplianceConfiguration().getIpAddress();

		// Format and return
		return (systemConfigurationDao.isManager() ? "StratusphereHub" : "MonitoringStation")
				+ (StringUtil.defined(identifier) ? "_" + identifier : "");
	}

	/**
	 * Get the configured timezone, or null if none is set or it can't be read
	 * 
	 * @return
	 */
	private TimeZone getTimezone() {
		try {
			String timezone = systemConfigurationDao.getTimeZone();
			if (!StringUtil.defined(timezone)) {
				return null;
			}
			// An unrecognised zone ID gives GMT here rather than an exception.
			return TimeZone.getTimeZone(timezone);
		} catch (Exception e) {
			error("Error grabbing timezone during backup file creation", e);
			return null;
		}
	}

	/**
	 * Creates the remote filename with timestamp
	 * 
	 * @return
	 * @throws ServiceException
	 */
	private String getRemoteFilename() throws ServiceException {
		// Format object
		DateFormat formatter = new SimpleDateFormat(SIMPLE_DATE_FORMAT);

		// Setup the timezone if one was found
		TimeZone timezone = getTimezone();
		// Without a configured zone the formatter uses the JVM default zone.
		if (timezone != null) {
			formatter.setTimeZone(timezone);
		}

		// Create the filename
		return getRemoteFilenamePrefix() + "_backup_" + formatter.format(new Date()) + ".iso";
	}

	/**
	 * @return the remoteFilesystemDao
	 */
	public RemoteFilesystemDaoImpl getRemoteFilesystemDaoImpl() {
		return remoteFilesystemDao;
	}

	/**
	 * @return the systemConfigurationDao
	 */
	public SystemConfigurationDao getSystemConfigurationDao() {
		return systemConfigurationDao;
	}

	/**
	 * Maps any failure to a ServiceException. An existing ServiceException passes through
	 * unchanged. A carried error code is tested before the general DataAccessException case
	 * (1002). Anything else becomes 1004.
	 */
	private ServiceException handleException(Exception e) {
		// Leave early if already derived
		if (e instanceof ServiceException) {
			return (ServiceException) e;
		}

		// Log the root cause
		error("Error", ExceptionUtil.getRootCause(e));

		// Use the error code carried by the exception
		if (e instanceof ServiceErrorCodeDataAccessException) {
			return new ServiceException(((ServiceErrorCodeDataAccessException) e).getErrorCode());
		}

		// Unhandled, default
		if (e instanceof DataAccessException) {
			return new ServiceException(1002, e);
		}

		// Last resort
		return new ServiceException(1004, e);
	}

	/**
	 * Handles general error cases that will come up from other exceptions.
	 * 
	 * @param e
	 *            The parent exception that might already be derived
	 * @return A derived exception, or the same original exception
	 */
	protected Exception handleRemoteException(Exception e) {
		// Derive from the exception, if possible
		Throwable root = ExceptionUtil.getRootCause(e);
		if (isDebugEnabled()) {
			debug("Possible remote exception: " + root);
		}
		// An unknown host becomes 1005. A root message containing "Permission denied" or "Auth
		// failed" becomes 1006. Anything else is returned as it was, so handleException maps it.
		if (root instanceof UnknownHostException) {
			// Unknown host
			// Resetup everything but pass in the new exception instead
			e = new ServiceException(1005, root);
		} else if (root.getLocalizedMessage() != null) {
			// Check for errors
			if (root.getLocalizedMessage().indexOf("Permission denied") >= 0) {
				e = new ServiceException(1006, e);
			} else if (root.getLocalizedMessage().indexOf("Auth failed") >= 0) {
				e = new ServiceException(1006, e);
			}
		} else {
			if (isDebugEnabled()) {
				debug("Either not a remote exception or unhandled", e);
			}
		}

		return e;
	}

	@Override
	public BackupRestoreStatus performLocalBackup(DefaultBackupRestoreJob job) throws ServiceException {
		// Create the status object
		BackupRestoreStatus status = new BackupRestoreStatus();
		try {
			// Setup the filename to copy to
			String fileName = getRemoteFilename();
			// The backup keeps its timestamped name in the temp directory and is not deleted here.
			// The caller receives its path.
			File tmpFile = new File(System.getProperty("java.io.tmpdir"), fileName);

			// Backup local
			info("Performing local backup to file: " + tmpFile);
			backupRestoreDao.backupLocal(tmpFile.getAbsolutePath());
			info("Local backup completed at: " + new Date());

			// Change permissions
			systemCommandDao.executeCommand(CHMOD_READWRITE_PREFIX + tmpFile.getAbsolutePath(),
					(StringBuffer) null, (StringBuffer) null, true);

			// Setup status properties
			status.setStatus(2);
			status.setFilename(tmpFile.getAbsolutePath());

			// On success
			return status;
		} catch (Exception e) {
			error("Local backup failed", e);
			throw handleException(e);
		}
	}

	@Override
	public BackupRestoreStatus performLocalRestore(DefaultBackupRestoreJob job) throws ServiceException {
		// Create the status object
		BackupRestoreStatus status = new BackupRestoreStatus();
		info("Performing local restore.  Started at: " + new Date());

		// Perform the restore
		try {
			// Restore local
			backupRestoreDao.restoreLocal(job.getLocalPath());
			info("Local restore completed at: " + new Date());

			// On success
			status.setStatus(2);
		} catch (DataAccessException e) {
			error("Local restore failed", e);
			throw handleException(e);
		}

		return status;
	}

	@Override
	public BackupRestoreStatus performRemoteBackup(DefaultBackupRestoreJob job) throws ServiceException {
		// Setup the status
		BackupRestoreStatus status = new BackupRestoreStatus();
		File tmpFile = null;
		try {
			// Build the remote filename
			String fileName = getRemoteFilename();

			// Get a tmp file to backup to
			tmpFile = File.createTempFile("identity_backup", null);

			// Backup to the temporary file
			info("Performing remote backup.  Temporary file: " + tmpFile);
			backupRestoreDao.backupRemote(tmpFile.getAbsolutePath());
			if (isDebugEnabled()) {
				debug("Backup successful to: " + tmpFile);
			}

			// Write to the remote host
			if (StringUtil.defined(job.getRemoteHost())) {
				info("File will be saved as: " + fileName);
				// This changes the job itself; passing the same job again appends the file name a
				// second time.
				job.setRemotePath(job.getRemotePath() + "/" + fileName);
				remoteFilesystemDao.write(RemoteCopyableUtil.createUrl(
						job),
						new BufferedInputStream(new FileInputStream(
								tmpFile)));
				status.setStatus(2);
			}
		} catch (Exception e) {
			// Handle exception and derive from it if possible
			e = handleRemoteException(e);
			throw handleException(e);
		} finally {
			// Runs on success and on failure alike.
			if (tmpFile != null) {
				// Remove the temporary file
				tmpFile.delete();
			}
		}

		return status;
	}

	@Override
	public BackupRestoreStatus performRemoteRestore(DefaultBackupRestoreJob job) throws ServiceException {
		// Setup the status
		BackupRestoreStatus status = new BackupRestoreStatus();
		File tmpFile = null;
		try {
			// Build the pattern of the backup filenames
			String restoreFileTemplate = getRemoteFilenamePrefix() + "_backup_(\\w+).iso";

			// Get all files there and find the one that matches the lookup
			info("Performing remote restore.  Checking for applicable files on " + job.getRemoteHost()
					+ ".  Filename template:" + restoreFileTemplate);
			String[] children = remoteFilesystemDao.getChildren(
					RemoteCopyableUtil.createUrl(job),
					restoreFileTemplate);

			// Nothing to restore from
			if (children == null || children.length == 0) {
				// Error 1706 means no file on the remote side matched the template.
				throw new ServiceException(1706);
			}

			// Get the last backup based on filename
			Pattern filenamePattern = Pattern.compile(restoreFileTemplate);
            String latestBackupFile = null;
			for (int i = 0; i < children.length; i++) {
				if (isDebugEnabled()) {
					debug("Possible child: " + children[i]);
				}
				// The first child starts as the candidate, and a later child replaces it only if
				// strictly newer, so on a tie the earlier one is kept.
				if (latestBackupFile == null) {
					latestBackupFile = children[i];
				} else {
					// Both convert to a long to test and then we compare;
					// the timestamps contain underscores which are dropped
					long latestChildCreationTime = Long
							.parseLong(StringUtil.getMatchingGroups(
									filenamePattern,
									latestBackupFile)[0].replace("_", ""));
					// yyyy_MM_dd_HH_mm_ss loses its underscores to give 14 zero-padded digits,
					// most significant first, so numeric order is time order. Non-digits make
					// parseLong throw, and the catch below maps that.
					long currentChildCreationTime = Long
							.parseLong(StringUtil.getMatchingGroups(
									filenamePattern,
									children[i])[0].replace("_", ""));
					if (isDebugEnabled()) {
						debug("Current latest child created at " + latestChildCreationTime
								+ ", this child created at " + currentChildCreationTime);
					}
					if (currentChildCreationTime > latestChildCreationTime) {
						if (isDebugEnabled()) {
							debug("This child is newer");
						}
						latestBackupFile = children[i];
					}
				}
			}

			if (isDebugEnabled()) {
				debug("Will restore from file: " + latestBackupFile);
			}

			// Find a temporary location to copy to
			tmpFile = File.createTempFile("identity_restore", null);

			// Copy the remote file and restore from it
			FileUtil.writeFile(tmpFile, remoteFilesystemDao.read(RemoteCopyableUtil.createUrl(job) + File.separator
					+ latestBackupFile));
			backupRestoreDao.restoreRemote(tmpFile.getAbsolutePath());

			// On success
			status.setStatus(2);
		} catch (Exception e) {
			// Handle exception and derive from it if possible
			e = handleRemoteException(e);

			// Derive and throw
			throw handleException(e);
		} finally {
			// Clean up the tmp file always!
			if (tmpFile != null && tmpFile.exists()) {
				tmpFile.delete();
			}
		}

		return status;
	}

	@Override
	public long getLastBackupTime() throws ServiceException {
		// Get the last backup time and handle
		long lastBackupTime = 0;
		try {
			lastBackupTime = backupRestoreDao.getLastBackupTime();
		} catch (DataAccessException e) {
			error("Reading last backup time failed", e);
			throw handleException(e);
		}

		return lastBackupTime;
	}

	public void setBackupRestoreDao(BackupRestoreDao backupRestoreDao) {
		this.backupRestoreDao = backupRestoreDao;
	}

	/**
	 * @param remoteFilesystemDao
	 *            the remoteFilesystemDao to set
	 */
	public void setRemoteFilesystemDaoImpl(RemoteFilesystemDaoImpl remoteFilesystemDao) {
		this.remoteFilesystemDao = remoteFilesystemDao;
	}

	/**
	 * @param systemConfigurationDao
	 *            the systemConfigurationDao to set
	 */
	public void setSystemConfigurationDao(SystemConfigurationDao systemConfigurationDao) {
		this.systemConfigurationDao = systemConfigurationDao;
	}

    /**
     * @return the systemCommandDao
     */
    public SystemCommandDao getSystemCommandDao() {
        return systemCommandDao;
    }

    /**
     * @param systemCommandDao the systemCommandDao to set
     */
    public void setSystemCommandDao(SystemCommandDao systemCommandDao) {
        this.systemCommandDao = systemCommandDao;
    }
}
