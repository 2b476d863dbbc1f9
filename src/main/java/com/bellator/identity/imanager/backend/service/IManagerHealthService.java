/*
 * Declares a document/literal SOAP contract with bare parameters, through which a caller reads one
 * gateway's health status, the collection of active tasks, or a gateway's diagnostics zip as a
 * binary data handler.
 */
package com.bellator.identity.imanager.backend.service;

import com.bellator.common.util.Task;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.ApplianceStatusV2;

import java.util.Collection;

import javax.activation.DataHandler;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

@WebService(name = "IManagerHealthService", targetNamespace = "http://www.vendor.example/identity/imanager/backend")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL, parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface IManagerHealthService {

    /**
     * With bare parameter style, the request body is the gatewayId element itself, not a wrapper
     * element.
     */
    @WebMethod(action = "getGatewayHealthStatus")
    @WebResult(name = "healthStatus")
    public ApplianceStatusV2 getGatewayHealthStatus(@WebParam(name = "gatewayId") int gatewayId)
            throws ServiceException;

    @WebMethod(action = "getActiveTasks")
    @WebResult(name = "activeTasks")
    public Collection<Task> getActiveTasks() throws ServiceException;

    /**
     * The published action string differs from the Java method name, so renaming the method leaves
     * the action unchanged.
     */
    @WebMethod(action = "getDiagnosticZipFile")
    @WebResult(name = "diagZipFile")
    public DataHandler getDiagnosticsZipFile(@WebParam(name = "gatewayId") int gatewayId)
            throws ServiceException;
}
