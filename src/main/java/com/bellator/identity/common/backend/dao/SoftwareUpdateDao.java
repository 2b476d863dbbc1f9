package com.bellator.identity.common.backend.dao;

import com.bellator.identity.common.data.SoftwareUpdateDescriptor;

import java.io.File;
import java.io.InputStream;

import org.springframework.dao.DataAccessException;

/**
 * The SoftwareUpdateDao interface is the data access object responsible for functions on software
 * package updates.
 */
public interface SoftwareUpdateDao
{
    /**
     * Get the list of all software package updates on the host file system.
     * @return The list of all software package updates on the host file system.
     * @throws DataAccessException in the event of a data access or persistence error.
     */
    public SoftwareUpdateDescriptor[] getSoftwareUpdates() throws DataAccessException;

    /**
     * Get the descriptor for the software update with the specified name, if any.
     * @param name The name of the software update to retrieve the descriptor for.
     * @return Returns the software update descriptor or null if it does not exist.
     * @throws DataAccessException in the event of a data access or persistence error.
     */
    public SoftwareUpdateDescriptor getSoftwareUpdate(final String name) throws DataAccessException;

    /**
     * Get the file for the software update with the specified name. The caller is responsible for
     * validation of the existence of the update file.
     * @param name The name of the software update to retrieve the file for.
     * @return Returns the software update file.
     * @throws DataAccessException in the event of a data access or persistence error.
     */
    public File getSoftwareUpdateFile(final String name) throws DataAccessException;

    /**
     * Persist a new software update into the host file system.
     * @param inputStream The input stream to persist to the host file system.
     * @return The persisted software update descriptor.
     * @throws DataAccessException in the event of a data access or persistence error.
     */
    public SoftwareUpdateDescriptor persistSoftwareUpdate(final InputStream inputStream)
            throws DataAccessException;

    /**
     * Removes the exploded update files in the directory where they were persisted.
     * @param name The name of the update with exploded files.
     * @throws DataAccessException in the event of a data access or persistence error.
     */
    public void removeSoftwareUpdateFiles(final String name) throws DataAccessException;

    /**
     * Create the update in progress flag for the specified software update.
     * @param descriptor The software update to create the flag for.
     * @throws DataAccessException in the event of a data access or error.
     */
    public void createFlag(final SoftwareUpdateDescriptor descriptor) throws DataAccessException;

    /**
     * @return Returns true if an update in progress flag exists, false otherwise.
     */
    public boolean flagExists();

    /**
     * Get the name of the update in progress at the time of server start.
     * @return Returns the name of the update that was in progress when the server starts or null
     * if no update is in progress.
     * @throws DataAccessException in the event of a data access or error.
     */
    public String getFlagUpdateName() throws DataAccessException;

    /**
     * Remove the update in progress flag.
     */
    public void removeFlag();

    /**
     * Read the descriptor for the update specified in the update file. This does not verify
     * verify the update file matches the queried name used to retrieve it, and it
     * is up to the caller to validate the name matches if necessary.
     * @param softwareUpdate The software update to read the descriptor from
     * @return The descriptor for the specified update file.
     * @throws DataAccessException in the event of a data access or read error.
     */
    public SoftwareUpdateDescriptor readDescriptor(final File softwareUpdate)
            throws DataAccessException;
}
