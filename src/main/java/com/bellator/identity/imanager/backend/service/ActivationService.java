package com.bellator.identity.imanager.backend.service;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DefaultGateway;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * This defines the remote service client used to activate iManager and the related gateway.
 */
@WebService(
			targetNamespace = "http://www.bellator.com/identity/imanager/backend",
			name = "ActivationService")
@SOAPBinding(
			style = SOAPBinding.Style.DOCUMENT, 
			use = SOAPBinding.Use.LITERAL,
			parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface ActivationService {

	/**
	 * Activate using defaults gateway settings. 
	 * 
	 * @param gateway
	 * @throws ServiceException
	 */
	@WebMethod(action = "activate")
	public void activate(@WebParam(name="gateway") DefaultGateway gateway) throws ServiceException;
	
	/**
	 * Activate with iManager and assign gateway management as needed. 
	 * 
	 * @param gateway
	 * @param assignTOA
	 * @throws ServiceException
	 */
	@WebMethod(action = "activate")
	public void activate(@WebParam(name="gateway") DefaultGateway gateway, boolean assignTOA) throws ServiceException;
	
	/*
	 * Get the iDriver client certificate in PEM encode format
	 * 
	 * @return PEM encoded certificate
	 * @throws ServiceException 
	 */
	@WebMethod(action = "getDriverCertificate")
	public String getCertificateForDriver() throws ServiceException;
}
