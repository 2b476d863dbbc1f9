/*
 * Declares the SOAP operations for running a software update job, following its progress by
 * identifier, confirming it, uninstalling a component and updating to the latest level. It is
 * bound as document/literal with bare parameters, so each argument and result travels as an XML
 * element named by its WebParam or WebResult annotation. A caller starts with executeUpdate or
 * updateToLatest, takes the identifier from the returned status, and passes it to the status and
 * confirmation operations. SoftwareManagementUtil.install uses it this way, polling
 * getUpdateStatus until the status is 2 or 3.
 */
package com.bellator.identity.common.backend.service;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DefaultSoftwareComponentDescriptor;
import com.bellator.identity.common.data.DefaultSoftwareUpdateJob;
import com.bellator.identity.common.data.SoftwareUpdateStatus;

import java.io.File;
import java.util.Map;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * WebService command interface for executing, monitoring and uninstalling software updates.
 */
@WebService(
         name = "SoftwareManagementCommandService",
         targetNamespace = "http://www.vendor.example/identity/common/backend"
        )
@SOAPBinding(
        style = SOAPBinding.Style.DOCUMENT,
        use = SOAPBinding.Use.LITERAL,
        parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface SoftwareManagementCommandService {

    /**
     * Starts the job; the returned status carries the identifier that the later calls in this
     * interface take.
     */
    @WebMethod(action = "executeUpdate")
    @WebResult(name = "status")
    public SoftwareUpdateStatus executeUpdate(
            @WebParam(name="job") DefaultSoftwareUpdateJob job) 
            throws ServiceException;

    /**
     * Returns identifiers as plain strings, usable as the identifier argument of the status
     * operations.
     */
    @WebMethod(action = "isUpdateActive")
    @WebResult(name = "identifiers")
    public String[] isUpdateActive() 
        throws ServiceException;

    @WebMethod(action = "getUpdateStatusFile")
    @WebResult(name = "statusFile")
    public File getUpdateStatusFile(
            @WebParam(name="identifier") String uniqueUpdateIdentifier) 
            throws ServiceException;

    @WebMethod(action = "getUpdateStatus")
    @WebResult(name = "status")
    public SoftwareUpdateStatus getUpdateStatus(
            @WebParam(name="identifier") String uniqueUpdateIdentifier) 
            throws ServiceException;

    @WebMethod(action = "confirmFinishedUpdate")
    @WebResult(name = "status")
    public void confirmFinishedUpdate(
            @WebParam(name="identifier") String uniqueUpdateIdentifier) 
            throws ServiceException;

    @WebMethod(action = "uninstallSoftwareComponent")
    @WebResult(name = "status")
    public SoftwareUpdateStatus uninstallSoftwareComponent(
            @WebParam(name="descriptor") DefaultSoftwareComponentDescriptor descriptor)
            throws ServiceException;

    @WebMethod(action = "updateToLatest")
    @WebResult(name = "upgradeStatus")
    public SoftwareUpdateStatus updateToLatest(
            @WebParam(name="updateArguments") Map<String, String> updateArguments) 
            throws ServiceException;
}
