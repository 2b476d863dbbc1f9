package com.bellator.identity.common.backend.service;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.CollectorRegistrationResponse;
import com.bellator.identity.common.data.FileUpdateJob;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * Appliance side activation contract, called by the manager to hand an
 * appliance its activation certificate. Each version adds to the previous
 * one; a manager tries the newest first and falls back to older ones.
 */
@WebService(name = "ActivationService", targetNamespace = "http://www.bellator.com/identity/common/backend")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL, parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface ActivationService {

	/**
	 * Installs the activation certificate.
	 */
	@WebMethod(action = "activate")
	void activate(@WebParam(name = "activationJob") FileUpdateJob job) throws ServiceException;

	/**
	 * Installs the activation certificate.
	 *
	 * @return the software version of the appliance
	 */
	@WebMethod(action = "activateV2")
	@WebResult(name = "version")
	String activateV2(@WebParam(name = "activationJob") FileUpdateJob job) throws ServiceException;

	/**
	 * Installs the activation certificate and the manager's invitation URL.
	 *
	 * @return the software version of the appliance
	 */
	@WebMethod(action = "activateV3")
	@WebResult(name = "version")
	String activateV3(@WebParam(name = "activationJob") FileUpdateJob job,
			@WebParam(name = "inviteUrl") String inviteUrl) throws ServiceException;

	/**
	 * Installs the activation certificate, the manager's invitation URL and the
	 * address of the database the appliance writes to.
	 *
	 * @return the software version of the appliance
	 */
	@WebMethod(action = "activateV4")
	@WebResult(name = "version")
	String activateV4(@WebParam(name = "activationJob") FileUpdateJob job,
			@WebParam(name = "inviteUrl") String inviteUrl,
			@WebParam(name = "databaseAddress") String databaseAddress) throws ServiceException;

	/**
	 * As {@link #activateV4}, answering with the appliance's registration.
	 *
	 * @return version and data collection settings of the appliance
	 */
	@WebMethod(action = "activateV5")
	@WebResult(name = "registration")
	CollectorRegistrationResponse activateV5(@WebParam(name = "activationJob") FileUpdateJob job,
			@WebParam(name = "inviteUrl") String inviteUrl,
			@WebParam(name = "databaseAddress") String databaseAddress) throws ServiceException;
}
