package com.bellator.identity.common.backend.dao;

import com.bellator.identity.common.data.SoftwareUpdateJob;

import java.io.Writer;

import org.springframework.dao.DataAccessException;

/**
 * The SoftwareUpdateCommandDao interface is the data access object responsible for command
 * functions on software package updates.
 * <p>
 * <b>NOTE: these commands persist changes to the backend configuration without affecting the
 * session state of the running instance to which are dependent on the backend configuration.</b>
 */
public interface SoftwareUpdateCommandDao
{
    /**
     * Success message when executing an update.
     */
    public static final String EXECUTION_SUCCESS_MSG = "Software update execution succeeded";

    /**
     * Failure message when executing an update.
     */
    public static final String EXECUTION_FAILURE_MSG = "Software update execution failed";

    /**
     * Execute the specified software update.
     * @param softwareUpdateJob The software update job to execute as a collection of the
     * descriptor and file.
     * @return The console output of the execution.
     * @throws DataAccessException in the event of a data access or execution error.
     */
    public String executeUpdate(SoftwareUpdateJob softwareUpdateJob) throws DataAccessException;

    /**
     * Execute the specified software update.
     * @param softwareUpdateJob The software update job to execute as a collection of the
     * descriptor and file.
     * @param output The output stream and to write execution status and any error output.
     * @throws DataAccessException in the event of a data access or execution error.
     */
    public void executeUpdate(SoftwareUpdateJob softwareUpdateJob, final Writer output)
            throws DataAccessException;
}
