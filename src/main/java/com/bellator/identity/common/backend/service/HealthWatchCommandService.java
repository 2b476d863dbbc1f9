package com.bellator.identity.common.backend.service;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DefaultApplianceStatus;

import javax.jws.WebMethod;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * Private command contract, reached through the loopback address, that
 * gathers the health status of the appliance.
 */
@WebService(name = "HealthWatchCommandService", targetNamespace = "http://www.bellator.com/identity/common/backend")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL, parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface HealthWatchCommandService {

	/**
	 * @return the basic health status of the appliance
	 */
	@WebMethod(action = "getHealthStatus")
	@WebResult(name = "healthStatus")
	DefaultApplianceStatus getHealthStatus() throws ServiceException;
}
