package com.bellator.identity.common.backend.service;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.SoftwarePackageContainer;

import javax.jws.WebMethod;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * Lists the software installed on an appliance. The manager extends this
 * contract with its component and driver operations.
 */
@WebService(name = "SoftwareComponentsService", targetNamespace = "http://www.bellator.com/identity/common/backend")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL, parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface SoftwareComponentsService {

	/**
	 * @return the patches applied to the appliance
	 */
	@WebMethod(action = "getAppliedPatches")
	@WebResult(name = "appliedPatches")
	SoftwarePackageContainer getAppliedPatches() throws ServiceException;
}
