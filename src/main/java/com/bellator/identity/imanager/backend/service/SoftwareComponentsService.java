/*
 * Declares a document-literal SOAP endpoint with bare parameters that extends the common software
 * components contract with the operations this backend exposes. Callers can list descriptors,
 * either all or by group name, fetch one descriptor by component name, list branded drivers,
 * either all or for one component, and request an uninstall that returns a status. The service
 * declares no state of its own beyond two group-name constants.
 */
package com.bellator.identity.imanager.backend.service;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.BrandedDriverContainer;
import com.bellator.identity.common.data.DefaultSoftwareComponentDescriptor;
import com.bellator.identity.common.data.SoftwareComponentDescriptorContainer;
import com.bellator.identity.common.data.SoftwareUpdateStatus;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

@WebService(targetNamespace = "http://www.bellator.com/identity/imanager/backend", name = "SoftwareComponentsService")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL, parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface SoftwareComponentsService extends com.bellator.identity.common.backend.service.SoftwareComponentsService {

    /**
     * Fields in an interface are implicitly public static final, so these names are compile-time
     * constants shared by every implementer and caller.
     */
    public final String IDENTITY_SYSTEM_GROUP_NAME = "Identity Software";
    public final String DRIVER_PACK_GROUP_NAME = "Driver Packs";
    
    @WebMethod(action = "getSoftwareComponents")
    @WebResult(name = "softwareComponents")
    SoftwareComponentDescriptorContainer getSoftwareComponents() throws ServiceException;

    /**
     * This overload declares the same SOAPAction as the no-argument version above, so the two
     * requests differ only in whether a groupName element is sent.
     */
    @WebMethod(action = "getSoftwareComponents")
    @WebResult(name = "softwareComponents")
    SoftwareComponentDescriptorContainer getSoftwareComponents(@WebParam(name = "groupName") String groupName) throws ServiceException;
    
    @WebMethod(action = "getSoftwareComponent")
    @WebResult(name = "softwareComponent")
    DefaultSoftwareComponentDescriptor getSoftwareComponent(@WebParam(name = "componentName") String componentName) throws ServiceException;

    @WebMethod(action = "getBrandedDrivers")
    @WebResult(name = "brandedDrivers")
    BrandedDriverContainer getBrandedDrivers() throws ServiceException;
    

    /**
     * Unlike the component listing pair, this overload has its own action name, separate from the
     * no-argument getBrandedDrivers.
     */
    @WebMethod(action = "getBrandedDriversByComponent")
    @WebResult(name = "brandedDrivers")
    BrandedDriverContainer getBrandedDrivers(@WebParam(name = "componentName") String componentName) throws ServiceException;
    
    
    @WebMethod(action = "uninstallSoftwareComponent")
    @WebResult(name = "status")
    SoftwareUpdateStatus uninstallSoftwareComponent(@WebParam(name = "componentName") String componentName) throws ServiceException;
}
