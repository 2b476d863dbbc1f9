/*
 * Declares the SOAP contract for listing, paging, counting and saving log records, in
 * document/literal bare style under its own target namespace. Times are epoch milliseconds, and
 * the implementation treats any value of zero or below as unbounded.
 */
package com.bellator.identity.imanager.backend.service;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.LogRecord;
import com.bellator.identity.common.data.LogRecordContainer;
import com.bellator.identity.common.data.SortDirection;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

@WebService(name="LogRecordService", 
            targetNamespace="http://www.bellator.com/identity/imanager/backend")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL, parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface LogRecordService {
	@WebMethod(action="getLogRecords")
	@WebResult(name="logs")
	LogRecordContainer getLogRecords(@WebParam(name="startTime")long start,
			@WebParam(name="endTime")long end, @WebParam(name="levels")int[] levels, 
			@WebParam(name="types")int[] types, @WebParam(name="filter")String filter) throws ServiceException;
	
	/**
	 * The separate action name keeps this overload apart from the unpaged one that shares its Java
	 * name. orderByNames and orderByDirections pair by index, and start with maxRecordsPerPage
	 * picks the page.
	 */
	@WebMethod(action="getPagedLogRecords")
	@WebResult(name="logs")
	LogRecordContainer getLogRecords(@WebParam(name="startTime")long startTime,
			@WebParam(name="endTime")long end, @WebParam(name="levels")int[] levels, 
			@WebParam(name="types")int[] types, @WebParam(name="filter")String filter, 
			@WebParam(name="orderByNames") String[] orderByNames, 
			@WebParam(name="orderByDirections") 
			SortDirection[] orderByDirections, 
			@WebParam(name="start") int start,
			@WebParam(name="maxRecordsPerPage") int maxRecordsPerPage) throws ServiceException;
		
	/**
	 * Takes the same criteria as the unpaged listing, so a caller can size pages before fetching
	 * them.
	 */
	@WebMethod(action="getCountLogRecords")
	@WebResult(name="count")
	int getCount(@WebParam(name="startTime") long startTime, @WebParam(name="endTime") long endTime, 
			@WebParam(name="levels") int[] levels, @WebParam(name="types") int[] types, @WebParam(name="filter") String filter) throws ServiceException;
	
	/**
	 * The implementation copies the user from the current service context onto the record, when
	 * there is one, before the DAO saves it.
	 */
	@WebMethod(action="save")
	@WebResult(name="record")
	LogRecord save(@WebParam(name="record")LogRecord record) throws ServiceException;
}
