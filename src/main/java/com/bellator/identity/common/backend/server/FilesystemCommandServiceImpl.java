/*
 * Exposes a SOAP endpoint that does the actual file reads and writes on the host where it runs.
 * FilesystemServiceImpl calls it after its own directory checks. Reads return a streamable handle
 * on the named file. Writes take the content stream from the job and hand it to the injected
 * FilesystemDao. IO and data access failures are reported as ServiceException code 1002.
 */
package com.bellator.identity.common.backend.server;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.dao.FilesystemDao;
import com.bellator.identity.common.backend.service.FilesystemCommandService;
import com.bellator.identity.common.data.FileUpdateJob;

import java.io.IOException;
import java.io.InputStream;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import org.springframework.dao.DataAccessException;

@WebService(
    endpointInterface = "com.bellator.identity.common.backend.service.FilesystemCommandService",
    serviceName = "FilesystemCommandService",
    portName = "FilesystemCommandService")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT,
             use = SOAPBinding.Use.LITERAL,
             parameterStyle = SOAPBinding.ParameterStyle.BARE)
public class FilesystemCommandServiceImpl extends LoggingObject implements FilesystemCommandService
{
    //  Injected
    private FilesystemDao filesystemDao;

    /**
     * Builds a handle around the path without opening the file, so a missing or unreadable file
     * only fails when the caller streams the data. This method does no directory check of its own.
     */
    @Override
    public DataHandler processFileRead(String absolutePath) throws ServiceException
    {
        return new DataHandler(new FileDataSource(absolutePath));
    }

    @Override
    public void processFileWrite(FileUpdateJob job) throws ServiceException
    {
        try
        {
            // The stream comes from the job's data handler and is passed straight to the DAO,
            // which reads the content from it.
            InputStream is = job.getDataHandler().getInputStream();
            filesystemDao.write(job.getAbsolutePath(), is);
            return;
        }
        catch(IOException ioe)
        {
            // Failing to open the incoming stream and failing in the DAO both map to code 1002, so
            // callers cannot tell the two apart by code alone.
            throw new ServiceException(1002, ioe);
        }
        catch(DataAccessException dae)
        {
            throw new ServiceException(1002, dae);
        }
    }


    //  Getters and Setters
    public FilesystemDao getFilesystemDao() {
        return filesystemDao;
    }

    public void setFilesystemDao(FilesystemDao filesystemDao) {
        this.filesystemDao = filesystemDao;
    }

}
