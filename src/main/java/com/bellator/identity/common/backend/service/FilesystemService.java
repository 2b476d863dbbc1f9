/*
 * Defines the public SOAP contract for reading and writing files. It uses the same part names as
 * FilesystemCommandService, so a job or path can be forwarded to the command service unchanged.
 */
package com.bellator.identity.common.backend.service;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.FileUpdateJob;

import javax.activation.DataHandler;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

@WebService(
        name = "FilesystemService",
        targetNamespace = "http://www.bellator.com/identity/common/backend")
@SOAPBinding(
         style = SOAPBinding.Style.DOCUMENT,
         use = SOAPBinding.Use.LITERAL,
        parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface FilesystemService
{

  @WebMethod(action = "writeFile")
  void writeFile(@WebParam(name = "updateJob") FileUpdateJob job) throws ServiceException;

  /**
   * Takes an absolute path and returns the file's content as a DataHandler named fileData. The
   * implementation may reject paths outside its configured directories.
   */
  @WebMethod(action = "readFile")
  @WebResult(name = "fileData")
  DataHandler readFile(@WebParam(name = "absoluteFilePath") String absolutePath) throws ServiceException;

}
