package com.bellator.identity.common.backend.dao.impl;

import com.bellator.common.logging.LoggingObject;
import com.bellator.common.util.StringUtil;
import com.bellator.common.util.ZipUtil;
import com.bellator.identity.common.backend.dao.SoftwareUpdateCommandDao;
import com.bellator.identity.common.backend.dao.SystemCommandDao;
import com.bellator.identity.common.backend.dao.SystemConfigurationDao;
import com.bellator.identity.common.data.SoftwareUpdateDescriptor;
import com.bellator.identity.common.data.SoftwareUpdateJob;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.Comparator;

import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataAccessResourceFailureException;

/**
 * The ExternalScriptSoftwareUpdateCommandDaoImpl class implements the
 * SoftwareUpdateCommandDao interface using external script files packages as zip files
 * to execute the patches.
 */
public final class ExternalScriptSoftwareUpdateCommandDaoImpl extends LoggingObject
        implements SoftwareUpdateCommandDao
{
    /**
     * The SHELL_EXECUTABLE constant is the name of the binary executable to run a shell script.
     */
    private static final String SHELL_EXECUTABLE = "sh";

    /**
     * The SUCCESS_ERROR_CODE constant is success error code.
     */
    private static final int SUCCESS_ERROR_CODE = 0;

    /**
     * The commandFileSuffix variable is the file suffix used to denote a file can be executed as a
     * command when reading the files from the extracted archive.
     */
    private String commandFileSuffix;

    /**
     * The tempDirectory variable is the directory used as the working and extraction directory for
     * the update script and files.
     */
    private String tempDirectory;

    /**
     * The systemCommandDao variable is the data access object for executing commands on the host
     * system.
     */
    private SystemCommandDao systemCommandDao;

    /**
     * The systemConfigurationDao variable is the data access object for system configuration
     * properties used to check the version required by an update.
     */
    private SystemConfigurationDao systemConfigurationDao;

    /**
     * Check the current appliance version for any required version for the specified descriptor.
     * @param descriptor The software update descriptor to check for any required version.
     * @throws DataAccessException thrown if the current version does not match a defined required
     * version on the specified update descriptor.
     */
    private void checkCurrentVersion(final SoftwareUpdateDescriptor descriptor)
            throws DataAccessException
    {
        if (isTraceEnabled())
        {
            trace("Checking if current version matches descriptor required version: " +
                  descriptor.getRequiredVersion());
        }
        // A required version is enforced only when the descriptor defines one; an undefined or
        // empty required version lets any appliance version run the update.
        if (StringUtil.defined(descriptor.getRequiredVersion()))
        {
            final String currentVersion = this.systemConfigurationDao.getVersion();
            // An undefined current version is treated as a mismatch, so an update that names a
            // required version never runs when the appliance version cannot be read.
            if ((StringUtil.defined(currentVersion) == false) ||
                (descriptor.getRequiredVersion().equals(currentVersion) == false))
            {
                throw new DataAccessResourceFailureException("Current version " + currentVersion +
                    " does not match required version " + descriptor.getRequiredVersion());
            }
        }
    }

    /**
     * Cleanup all exploded files used for the software update.
     * @param updateFiles The list of all files from the exploded software update.
     */
    private void cleanup(final File[] updateFiles)
    {
        if (isTraceEnabled())
        {
            trace("Cleaning up all exploded update files");
        }
        // Null entries and files already removed are skipped, so cleanup can run on a partly
        // exploded or partly executed update without throwing.
        for (int i = 0; i < updateFiles.length; ++i)
        {
            if ((updateFiles[i] != null) && (updateFiles[i].exists()))
            {
                if (isTraceEnabled())
                {
                    trace("Removing exploded update file: " + updateFiles[i].getAbsolutePath());
                }
                // The delete result is ignored; a file that cannot be removed is left in place and
                // does not fail the update.
                updateFiles[i].delete();
            }
        }
    }

    /*
     * @see com.bellator.identity.common.backend.dao.SoftwareUpdateCommandDao#
     *   executeUpdate(com.bellator.identity.common.data.SoftwareUpdateJob)
     */
    @Override
    public String executeUpdate(final SoftwareUpdateJob softwareUpdateJob)
            throws DataAccessException
    {
        // The convenience overload buffers all console output in memory and returns it only after
        // the update succeeds; on failure the exception propagates and the buffered output is
        // lost.
        StringWriter output = new StringWriter();
        executeUpdate(softwareUpdateJob, output);
        return output.toString();
    }

    /*
     * @see com.bellator.identity.common.backend.dao.SoftwareUpdateCommandDao#
     *   executeUpdate(com.bellator.identity.common.data.SoftwareUpdateJob,
     *   java.io.Writer)
     */
    @Override
    public void executeUpdate(final SoftwareUpdateJob softwareUpdateJob,
            final Writer output) throws DataAccessException
    {
        if (isTraceEnabled())
        {
            trace("Called executeUpdate with software update job: " + softwareUpdateJob);
        }

        final SoftwareUpdateDescriptor descriptor = softwareUpdateJob.getDescriptor();
        final File updateFile = softwareUpdateJob.getUpdateFile();

        if (descriptor == null)
        {
            throw new DataAccessResourceFailureException("Descriptor not specified",
                new NullPointerException("descriptor"));
        }
        if (updateFile == null)
        {
            throw new DataAccessResourceFailureException("Update file to execute not specified",
                new NullPointerException("updateFile"));
        }
        if (output == null)
        {
            throw new DataAccessResourceFailureException("Output writer not specified",
                new NullPointerException("output"));
        }

        // The version check runs before anything is exploded or executed, so a mismatch leaves the
        // temp directory untouched.
        checkCurrentVersion(descriptor);

        File[] updateFiles = new File[0];

        if (updateFile.isDirectory())
        {
            if (isTraceEnabled())
            {
                trace("Using update files from directory " +
                      updateFile.getAbsolutePath());
            }
            // listFiles returns null on an I/O error, which would fail in the sort below; only the
            // top level of the directory is used.
            updateFiles = updateFile.listFiles();
        }
        else
        {
            try
            {
                if (isTraceEnabled())
                {
                    trace("Exploding update file zip contents into directory " + this.tempDirectory);
                }

                // Zip entries are exploded into the shared temp directory, which is also the
                // working directory for every script below.
                updateFiles = ZipUtil.explodeZip(updateFile, new File(tempDirectory));
            }
            catch (IOException ioe)
            {
                throw new DataAccessResourceFailureException("Failure in exploding update file",
                    ioe);
            }
        }

        // Sort the array of files in update file order, meaning ensure the files in the
        // archive are processed in the specific alphabetical order they appear in.
        Arrays.sort(updateFiles, new Comparator<File>()
        {
            // Nulls sort last, so the execution loop meets all real files first; names compare
            // case-sensitively by char value, so "B.sh" runs before "a.sh" and "10.sh" before
            // "2.sh".
            @Override
            public int compare(File file1, File file2)
            {
                if ((file1 == null) && (file2 == null))             // Two null
                {
                    return 0;
                }
                else if ((file1 != null) && (file2 == null))        // Second null
                {
                    return -1;
                }
                else if ((file1 == null) && (file2 != null))        // First null
                {
                    return 1;
                }
                else
                {
                    return file1.getName().compareTo(file2.getName());
                }
            }
        });

        final File workingDir = new File(this.tempDirectory);

        try
        {
            for (int i = 0; i < updateFiles.length; ++i)
            {
                // Only files ending with the command suffix are executed; other exploded files
                // stay available to the scripts from the working directory until cleanup.
                if ((updateFiles[i] != null) && (updateFiles[i].exists()) &&
                    (updateFiles[i].getName().endsWith(this.commandFileSuffix)))
                {
                    if (isDebugEnabled())
                    {
                        debug("Executing update file: " + updateFiles[i].getName());
                    }

                    try
                    {
                        // Failures writing status lines are only logged, so a broken output writer
                        // never stops a script from running.
                        output.write("Executing update file: " + updateFiles[i].getName() + "\n");
                    }
                    catch (IOException ioe)
                    {
                        error("Error", ioe);
                    }

                    // Each script runs through sh with its absolute path, and stdout and stderr
                    // both go to the same writer, so their lines may interleave.
                    int exitValue = this.systemCommandDao.executeCommand(
                        new String[] {SHELL_EXECUTABLE, updateFiles[i].getAbsolutePath()}, 
                        workingDir, output, output, true);

                    if (isDebugEnabled())
                    {
                        debug("Exit value of update command is " + exitValue);
                    }

                    // The first script with a non-zero exit stops the update; later scripts never
                    // run, and the finally block still removes all the files.
                    if (exitValue != SUCCESS_ERROR_CODE)
                    {
                        throw new DataAccessResourceFailureException(EXECUTION_FAILURE_MSG +
                            " for update file: " + updateFiles[i].getName() + 
                            " with exit value " + exitValue);
                    }

                    try
                    {
                        output.write("\n");
                    }
                    catch (IOException ioe)
                    {
                        error("Error", ioe);
                    }
                }
            }
        }
        finally
        {
            // Cleanup runs on success and failure alike, deleting exploded files and, when a
            // directory was given, the files in that caller-supplied directory too.
            cleanup(updateFiles);
        }

        try
        {
            // The success message is written only after every script exits with 0 and cleanup has
            // run; unlike the per-script writes, failing to write it fails the call.
            output.write(EXECUTION_SUCCESS_MSG);
        }
        catch (IOException ioe)
        {
            error("Error", ioe);
            throw new DataAccessResourceFailureException("Failure in writing success to status " +
                "file", ioe);
        }
    }

    /**
     * @return Returns the commandFileSuffix.
     */
    public String getCommandFileSuffix()
    {
        return this.commandFileSuffix;
    }

    /**
     * @return Returns the systemCommandDao.
     */
    public SystemCommandDao getSystemCommandDao()
    {
        return this.systemCommandDao;
    }

    /**
     * @return Returns the systemConfigurationDao.
     */
    public SystemConfigurationDao getSystemConfigurationDao()
    {
        return this.systemConfigurationDao;
    }

    /**
     * @return Returns the tempDirectory.
     */
    public String getTempDirectory()
    {
        return this.tempDirectory;
    }

    /**
     * @param commandFileSuffix The commandFileSuffix to set.
     */
    public void setCommandFileSuffix(final String commandFileSuffix)
    {
        this.commandFileSuffix = commandFileSuffix;
    }

    /**
     * @param systemCommandDao The systemCommandDao to set.
     */
    public void setSystemCommandDao(final SystemCommandDao systemCommandDao)
    {
        this.systemCommandDao = systemCommandDao;
    }

    /**
     * @param systemConfigurationDao The systemConfigurationDao to set.
     */
    public void setSystemConfigurationDao(final SystemConfigurationDao systemConfigurationDao)
    {
        this.systemConfigurationDao = systemConfigurationDao;
    }

    /**
     * @param tempDirectory The tempDirectory to set.
     */
    public void setTempDirectory(final String tempDirectory)
    {
        this.tempDirectory = tempDirectory;
    }

}
