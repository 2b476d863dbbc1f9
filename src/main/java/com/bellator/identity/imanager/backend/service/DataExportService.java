/*
 * Declares the SOAP contract for data export and for audit and rollup statistics. It uses
 * document/literal style with bare parameters, so each operation's single parameter is the whole
 * message body. The annotation names set the operation actions and the element names on the wire.
 */
package com.bellator.identity.imanager.backend.service;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.AuditDataStatistics;
import com.bellator.identity.common.data.DataExportStatus;
import com.bellator.identity.common.data.DefaultDataExportJob;
import com.bellator.identity.common.data.RollupDataStatistics;

import java.time.temporal.ChronoUnit;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

@WebService(name = "DataExportService", targetNamespace = "http://www.vendor.example/identity/imanager/backend")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL, parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface DataExportService  {
	
	@WebMethod(action = "performDataExport")
	@WebResult(name = "status")
	public DataExportStatus performDataExport(@WebParam(name = "job") DefaultDataExportJob job) throws ServiceException;
	
	@WebMethod(action = "getAuditDataStatistics")
	@WebResult(name = "auditStats")
	public AuditDataStatistics getAuditDataStatistics() throws ServiceException;

	/**
	 * The ChronoUnit is the rollup period. The implementation uses FOREVER as its cache key for
	 * audit statistics.
	 */
	@WebMethod(action = "getRollupDataStatistics")
	@WebResult(name = "rollupStats")
	public RollupDataStatistics getRollupDataStatistics(@WebParam(name = "type") ChronoUnit type) throws ServiceException;


}
