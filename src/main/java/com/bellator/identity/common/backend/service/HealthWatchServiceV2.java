/*
 * Declares the public document/literal SOAP contract with bare parameters that
 * HealthWatchServiceImplV2 serves. It has two operations: one returns the appliance status object,
 * and one returns a diagnostics archive as a DataHandler. Both declare ServiceException, and the
 * action names match the operation names used by the backing command service.
 */
package com.bellator.identity.common.backend.service;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DefaultApplianceStatusV2;

import javax.activation.DataHandler;
import javax.jws.WebMethod;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

@WebService
	(name = "HealthWatchServiceV2",
	 targetNamespace = "http://www.identity-vendor.example/identity/common/backend")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT,
	use = SOAPBinding.Use.LITERAL,
	parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface HealthWatchServiceV2
{

	/*
	 * Returns the basic health status of the appliance
	 */
	@WebMethod(action = "getHealthStatus")
	@WebResult(name = "healthStatus")
	DefaultApplianceStatusV2 getHealthStatus() throws ServiceException;

	/*
	 * Returns a zip file with all diagnostics for the appliance
	 */
	@WebMethod(action = "getDiagnosticsZipFile")
	@WebResult(name = "diagZipFile")
	DataHandler getDiagnosticsZipFile() throws ServiceException;

}
