/*
 * Declares the SOAP endpoint contract for software updates, extending the common update service
 * with one operation that brings a list of gateways up to the latest software. The binding matches
 * the components service: document style, literal use, bare parameters.
 */
package com.bellator.identity.imanager.backend.service;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.data.SoftwareUpdateStatusContainer;

import java.util.List;
import java.util.Map;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

@WebService(targetNamespace = "http://www.bellator.com/identity/imanager/backend", name = "SoftwareUpdateService")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL, parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface SoftwareUpdateService extends com.bellator.identity.common.backend.service.SoftwareUpdateService {

    /**
     * The Java parameter is named stations but is bound to the "gateways" element. The map carries
     * string key/value arguments for the update, and the statuses come back together in one
     * container.
     */
    @WebMethod(action = "updateStationsToLatest")
    @WebResult(name = "updateStatus")
    SoftwareUpdateStatusContainer updateStationsToLatest(@WebParam(name = "gateways") List<Gateway> stations, @WebParam(name = "updateArguments") Map<String,String> updateArguments) throws ServiceException;
    
}
