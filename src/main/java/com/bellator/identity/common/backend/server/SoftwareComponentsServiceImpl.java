/*
 * Exposes the record of applied software patches as a SOAP web service using document/literal bare
 * binding. The endpoint keeps no logic of its own: getAppliedPatches hands the call straight to a
 * SoftwareComponentsDao supplied through the setter, so that DAO must be set before the first
 * request.
 */
package com.bellator.identity.common.backend.server;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.dao.SoftwareComponentsDao;
import com.bellator.identity.common.backend.service.SoftwareComponentsService;
import com.bellator.identity.common.data.SoftwarePackageContainer;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * com.bellator.identity.common.backend.server.SoftwareComponentsServiceImpl
 *
 * A service endpoint implementation that provides access to the list of
 *   software components installed.
 */
@WebService(endpointInterface="com.bellator.identity.common.backend.service.SoftwareComponentsService",
		serviceName="SoftwareComponentsService",
		portName="SoftwareComponentsService")
@SOAPBinding(style=SOAPBinding.Style.DOCUMENT, use=SOAPBinding.Use.LITERAL, parameterStyle=SOAPBinding.ParameterStyle.BARE)
public class SoftwareComponentsServiceImpl extends LoggingObject 
		implements SoftwareComponentsService {

    /**
     * Left null until setSoftwareComponentsDao runs; a request arriving before then fails with a
     * NullPointerException at the DAO call.
     */
    private SoftwareComponentsDao softwareComponentsDao;

    @Override
    public SoftwarePackageContainer getAppliedPatches() throws ServiceException {
    	// The DAO's container is returned as is, and any exception it throws propagates to the
    	// caller.
    	return this.softwareComponentsDao.getAppliedPatchRecords();
    }

	/**
	 * @return the softwareComponentsDao
	 */
	public SoftwareComponentsDao getSoftwareComponentsDao() {
		return softwareComponentsDao;
	}

	/**
	 * @param softwareComponentsDao the softwareComponentsDao to set
	 */
	public void setSoftwareComponentsDao(SoftwareComponentsDao softwareComponentsDao) {
		// Because the field is read on every request, a DAO set here is used from the next call
		// onward.
		this.softwareComponentsDao = softwareComponentsDao;
	}

}
