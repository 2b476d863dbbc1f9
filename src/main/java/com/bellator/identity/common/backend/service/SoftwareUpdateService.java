/*
 * Declares the SOAP operations for storing, listing and removing software update files and for
 * running updates from their descriptors. It is bound as document/literal with bare parameters,
 * like the command interface in the same package. The three file operations return the same
 * SoftwareUpdateDescriptorContainer type under the same softwareUpdates result name. Running an
 * update returns a SoftwareUpdateStatus whose identifier is then passed to getUpdateStatus and
 * confirmFinishedUpdate, the same sequence the command interface uses.
 */
package com.bellator.identity.common.backend.service;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DefaultSoftwareUpdateDescriptor;
import com.bellator.identity.common.data.SoftwareUpdateDescriptorContainer;
import com.bellator.identity.common.data.SoftwareUpdateStatus;

import java.util.Map;

import javax.activation.DataHandler;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * WebService interface for managing software update files and performing updates.
 */
@WebService(name = "SoftwareUpdateService", targetNamespace = "http://www.vendor.example/identity/common/backend")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL, parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface SoftwareUpdateService {

    /**
     * File contents arrive as DataHandler attachments alongside the descriptor that goes with
     * them.
     */
    @WebMethod(action = "addSoftwareUpdateFiles")
    @WebResult(name = "softwareUpdates")
    public SoftwareUpdateDescriptorContainer addSoftwareUpdateFiles(
            @WebParam(name = "descriptor") DefaultSoftwareUpdateDescriptor descriptor, @WebParam(name = "files") DataHandler[] files)
            throws ServiceException;

    @WebMethod(action = "getSoftwareUpdates")
    @WebResult(name = "softwareUpdates")
    public SoftwareUpdateDescriptorContainer getSoftwareUpdates()
            throws ServiceException;

    /**
     * Selects the file by a plain name string rather than by descriptor; the result uses the same
     * softwareUpdates element as the listing call.
     */
    @WebMethod(action = "removeSoftwareUpdateFile")
    @WebResult(name = "softwareUpdates")
    public SoftwareUpdateDescriptorContainer removeSoftwareUpdateFile(
            @WebParam(name = "name") String name)
            throws ServiceException;

    @WebMethod(action = "performUpdate")
    @WebResult(name = "status")
    public SoftwareUpdateStatus performUpdate(
            @WebParam(name = "descriptor") DefaultSoftwareUpdateDescriptor descriptor)
            throws ServiceException;

    /**
     * Takes the same descriptor and DataHandler array as addSoftwareUpdateFiles but returns a run
     * status like performUpdate rather than a container.
     */
    @WebMethod(action = "addAndPerformUpdate")
    @WebResult(name = "status")
    public SoftwareUpdateStatus addAndPerformUpdate(
            @WebParam(name = "descriptor") DefaultSoftwareUpdateDescriptor descriptor, @WebParam(name = "data") DataHandler[] data)
            throws ServiceException;

    @WebMethod(action = "isUpdateActive")
    @WebResult(name = "identifiers")
    public String[] isUpdateActive()
            throws ServiceException;

    @WebMethod(action = "getUpdateStatus")
    @WebResult(name = "status")
    public SoftwareUpdateStatus getUpdateStatus(@WebParam(name = "identifier") String uniqueUpdateIdentifier)
            throws ServiceException;

    /**
     * Declared void with no WebResult, so the SOAP response carries no result element.
     */
    @WebMethod(action = "confirmFinishedUpdate")
    public void confirmFinishedUpdate(@WebParam(name = "identifier") String uniqueUpdateIdentifier)
            throws ServiceException;

    @WebMethod(action = "updateToLatest")
    @WebResult(name = "upgradeStatus")
    public SoftwareUpdateStatus updateToLatest(@WebParam(name = "updateArguments") Map<String, String> updateArguments)
            throws ServiceException;
}
