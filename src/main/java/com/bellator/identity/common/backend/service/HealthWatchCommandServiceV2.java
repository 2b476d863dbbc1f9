package com.bellator.identity.common.backend.service;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DefaultApplianceStatusV2;

import javax.jws.WebMethod;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * Private command interface reached only through the loopback address; its operation names must
 * match the strings passed to Client.invoke.
 */
@WebService
	(name = "HealthWatchCommandServiceV2",
	 targetNamespace = "http://www.identity-vendor.example/identity/common/backend")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT,
	use = SOAPBinding.Use.LITERAL,
	parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface HealthWatchCommandServiceV2
{

	/*
	 * Returns the basic health status of the appliance
	 */
	@WebMethod(action = "getHealthStatus")
	@WebResult(name = "healthStatus")
	DefaultApplianceStatusV2 getHealthStatus() throws ServiceException;

	/*
	 * Requests for all diagnostics to be dumped and returns the name of the zip file
	 * that contains the diagnostic data
	 */
	@WebMethod(action = "getDiagnosticsZipFileName")
	@WebResult(name = "diagZipFileName")
	String getDiagnosticsZipFileName() throws ServiceException;

}
