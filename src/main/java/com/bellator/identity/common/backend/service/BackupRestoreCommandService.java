package com.bellator.identity.common.backend.service;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.BackupRestoreStatus;
import com.bellator.identity.common.data.DefaultBackupRestoreJob;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * Define a service providing database backup/restore command functionality.
 */
@WebService(name = "BackupRestoreCommandService", targetNamespace = 
    "http://www.bellator.com/identity/common/backend")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL,
        parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface BackupRestoreCommandService
{

    /**
     * Perform local backup.
     * @param job Backup job information.
     * @return the status of the backup/restore job.
     * @throws ServiceException exception
     */
    @WebMethod(action = "performLocalBackup")
    @WebResult(name = "status")
    BackupRestoreStatus performLocalBackup(@WebParam(name = "job") DefaultBackupRestoreJob job)
        throws ServiceException;

    /**
     * Perform local restore.
     * @param job Restore job information.
     * @return the status of the backup/restore job.
     * @throws ServiceException exception
     */
    @WebMethod(action = "performLocalRestore")
    @WebResult(name = "status")
    BackupRestoreStatus performLocalRestore(@WebParam(name = "job") DefaultBackupRestoreJob job)
        throws ServiceException;

    /**
     * Perform remote backup.
     * @param job Backup job information.
     * @return the status of the backup/restore job.
     * @throws ServiceException exception
     */
    @WebMethod(action = "performRemoteBackup")
    @WebResult(name = "status")
    BackupRestoreStatus performRemoteBackup(@WebParam(name = "job") DefaultBackupRestoreJob job)
        throws ServiceException;

    /**
     * Perform remote restore.
     * @param job Restore job information.
     * @return the status of the backup/restore job.
     * @throws ServiceException exception
     */
    @WebMethod(action = "performRemoteRestore")
    @WebResult(name = "status")
    BackupRestoreStatus performRemoteRestore(@WebParam(name = "job") DefaultBackupRestoreJob job)
        throws ServiceException;

    /**
     * Return the time of the last backup.
     * @return the time of the last backup.
     * @throws ServiceException exception.
     */
    @WebMethod(action = "getLastBackupTime")
    @WebResult(name = "time")
    long getLastBackupTime() throws ServiceException;
}
