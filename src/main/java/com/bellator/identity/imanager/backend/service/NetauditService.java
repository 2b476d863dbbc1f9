package com.bellator.identity.imanager.backend.service;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.NetauditDescriptor;
import com.bellator.identity.common.data.NetauditStatus;
import com.bellator.identity.common.data.NetauditStatusV2;

import javax.activation.DataHandler;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * Document/literal binding with BARE parameters: each parameter and result is sent as its own
 * message part under the names given in the WebParam and WebResult annotations.
 */
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT,
    use = SOAPBinding.Use.LITERAL,
    parameterStyle = SOAPBinding.ParameterStyle.BARE)
@WebService(targetNamespace = "http://www.bellator.com/identity/imanager/backend",
    name="NetauditService" )
public interface NetauditService
{
    /**
     * Synchronous call: the status is returned only once all the supplied data files under the one
     * descriptor have been handled.
     */
    @WebMethod(action = "processNetaudit")
    @WebResult(name = "status")
    NetauditStatus processNetaudit(@WebParam(name = "descriptor") NetauditDescriptor descriptor, @WebParam(name = "data") DataHandler[] dataFiles) throws ServiceException;
    
    /**
     * Synchronous single-file variant. Callers that need to return at once should use
     * processSingleNetauditAsync and poll getAsyncNetauditStatus.
     */
    @WebMethod(action = "processSingleNetaudit")
    @WebResult(name = "status")
    NetauditStatus processSingleNetaudit(@WebParam(name = "descriptor") NetauditDescriptor descriptor, @WebParam(name = "dataFile") DataHandler dataFile) throws ServiceException;
    
    /**
     * <p>This method starts the Netaudit processing in asynchronous mode.</p>
     * 
     * @param descriptor The Netaudit descriptor.
     * @param dataFile The Netaudit content.
     * 
     * @return An id to be used to identify this specific Netaudit processing. The caller can retrieve the status
     * of the Netaudit processing via {@link #getAsyncNetauditStatus} passing this id as a parameter.
     * 
     * @see #getAsyncNetauditStatus
     */
    @WebMethod(action = "processSingleNetauditAsync")
    @WebResult(name = "asyncId")
    String processSingleNetauditAsync(@WebParam(name = "descriptor") NetauditDescriptor descriptor, @WebParam(name = "dataFile") DataHandler dataFile) throws ServiceException;
    
    /**
     * <p>Gets the status of the Netaudit processing given the unique Netaudit processing id.</p>
     * 
     * @param asyncId The id provided by the iManager service when the Netaudit processing was started via
     * {@link #processSingleNetauditAsync}.
     * 
     * @return The {@link NetauditStatusV2} of the Netaudit processing.
     * 
     * @see #processSingleNetauditAsync
     */
    @WebMethod(action = "getAsyncNetauditStatus")
    @WebResult(name = "status")
    NetauditStatusV2 getAsyncNetauditStatus(@WebParam(name = "asyncId")  String asyncId) throws ServiceException;
}
