package com.bellator.identity.common.backend.service;

import com.bellator.identity.common.ServiceException;

/**
 * Define error codes for the <code>BackupRestoreService</code> and pass to <code>ServiceException</code>.
 */
public class BackupRestoreServiceException extends ServiceException
{
    /**
     * Cannot mount the flash card.
     */
    public static final int ERROR_CODE_CANNOT_MOUNT_FLASH_CARD = 1701;

    /**
     * Backup of the data failed.
     * See the root cause for details.
     */
    public static final int ERROR_CODE_BACKUP_DATA_FAILED = 1702;

    /**
     * Restore of the data failed.
     * See the root cause for details.
     */
    public static final int ERROR_CODE_RESTORE_DATA_FAILED = 1703;

    /**
     * Restore version not found.
     */
    public static final int ERROR_CODE_RESTORE_VERSION_NOT_FOUND = 1704;

    /**
     * Restore version mismatch.
     */
    public static final int ERROR_CODE_RESTORE_VERSION_MISMATCH = 1705;

    /**
     * Restore data not found.
     */
    public static final int ERROR_CODE_RESTORE_NO_DATA_FOUND = 1706;

    /**
     * Restore failed because the network configuration was not found.
     */
    public static final int ERROR_CODE_RESTORE_NETWORK_CONFIG_NOT_FOUND = 1707;

    /**
     * Could not stop the database.
     */
    public static final int ERROR_CODE_RESTORE_COULD_NOT_STOP_DATABASE = 1708;

    /**
     * Could not start the database in backup mode.
     */
    public static final int ERROR_CODE_RESTORE_COULD_NOT_START_DATABASE_IN_BACKUP_MODE = 1709;

    /**
     * Could not restart the database.
     */
    public static final int ERROR_CODE_RESTORE_COULD_NOT_RESTART_DATABASE = 1710;

    /**
     * Could not restart the network.
     */
    public static final int ERROR_CODE_RESTORE_COULD_NOT_RESTART_NETWORK = 1711;

    /**
     * Could not restart the web server.
     */
    public static final int ERROR_CODE_RESTORE_COULD_NOT_RESTART_WEBSERVER = 1712;

    /**
     * Could not restart the bridge.
     */
    public static final int ERROR_CODE_RESTORE_COULD_NOT_RESTART_BRIDGE = 1713;

    /**
     * Constructor.
     * @param errorCode
     */
    public BackupRestoreServiceException(final int errorCode)
    {
        // The error code is passed through unchanged. The 1701 to 1713 constants above are the
        // codes defined for backup and restore failures, and nothing here checks that a given code
        // is one of them.
        super(errorCode);
    }

    /**
     * Constructor.
     * @param errorCode
     * @param cause
     */
    public BackupRestoreServiceException(final int errorCode, final Throwable cause)
    {
        // Use this form when an underlying failure exists. The constants for failed backup and
        // failed restore say to see the root cause, so the cause should be supplied with them.
        super(errorCode, cause);
    }

}
