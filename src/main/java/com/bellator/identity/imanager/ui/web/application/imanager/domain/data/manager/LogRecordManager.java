/*
 * Lists log records through the generic object manager. It calls the log record service with the
 * date range, levels, types and criteria held in LogRecordQueryParameters. queryDataObjects
 * returns an ordered, paged container, which unwrapDataObjectList turns into a plain list;
 * getDataObjectCount applies the same filters to get the total. Saves go to the service. Fetching
 * by id and the query without parameters return null, and both delete methods do nothing.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DefaultLogRecord;
import com.bellator.identity.common.data.LogRecord;
import com.bellator.identity.common.data.LogRecordContainer;
import com.bellator.identity.common.ui.web.framework.domain.manager.DefaultObjectManagerImpl;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.backend.service.LogRecordService;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.LogRecordQueryParameters;

import java.util.List;

/**
 * Log record manager.
 */
public class LogRecordManager extends DefaultObjectManagerImpl<LogRecord, LogRecordQueryParameters> 
{
	/**
	 * Log record service.
	 */
	private transient LogRecordService logRecordService = null;
	
	/**
	 * Constructor.
	 * 
	 * @param logRecordService	The log record service.
	 */
	public LogRecordManager(LogRecordService logRecordService) 
	{
		// The service is the only state this manager holds; nothing is passed to the base class
		// constructor.
		this.logRecordService = logRecordService;
	}

	/**
	 * @see com.bellator.identity.common.ui.web.framework.domain.manager.DefaultObjectManagerImpl#newQueryParameters()
	 */
	@Override
	protected LogRecordQueryParameters newQueryParameters() 
	{
		// Each call gives a fresh parameters object of the log-specific type, so the date, level
		// and type filters are available to the query and count methods.
		return new LogRecordQueryParameters();
	}
	
	/**
	 * @see com.bellator.identity.common.ui.web.framework.domain.manager.DefaultObjectManagerImpl#queryDataObjects(com.bellator.identity.common.ui.web.framework.domain.query.QueryParameters)
	 */
	@Override
	protected Object queryDataObjects(LogRecordQueryParameters queryParameters) throws ManagerException 
	{
		LogRecordContainer logRecordContainer = null;
		
		try
		{
			// Both start and end dates must be set, because getTime is called on each; ordering
			// and paging are done by the service.
			logRecordContainer = this.logRecordService.getLogRecords(queryParameters.getStartDate().getTime(), queryParameters.getEndDate().getTime(),
					queryParameters.getLevelsAsArray(), queryParameters.getTypesAsArray(), queryParameters.getCriteria(), queryParameters.getOrderByColumnNames(),
					queryParameters.getOrderByDirections(), queryParameters.getStartAt(), queryParameters.getMaxRecordsPerPage());
		}
		catch (ServiceException e) 
		{
			handleServiceException(e);			
		}
		
		return logRecordContainer;
	}

	/**
	 * @see com.bellator.identity.common.ui.web.framework.domain.manager.DefaultObjectManagerImpl#unwrapDataObjectList(java.lang.Object)
	 */
	protected List<LogRecord> unwrapDataObjectList(Object containerObject) 
	{
		LogRecordContainer logRecordContainer = (LogRecordContainer) containerObject;
		List<LogRecord> logRecords = null;
		
		if (logRecordContainer != null)
		{
			// Records are returned as the service gave them; no factory wrapping step is applied.
			logRecords = guaranteeValidList(logRecordContainer.getLogEntries());
		}
		else
		{
			logRecords = guaranteeValidList(null);
		}
		
		return logRecords;
	}
	
	/**
	 * Not implemented.
	 * 
	 * @return	null.
	 * @throws 	ManagerException
	 */
	@Override
	protected Object queryDataObjects() throws ManagerException
	{
		// Only the parameterized query returns data; this overload always yields null.
		return null;
	}
	
	/**
	 * Not implemented.
	 * 
	 * @param dataObject		The data object.
	 * @throws 					ManagerException
	 */
	@Override
	protected void deleteDataObject(LogRecord dataObject) throws ManagerException 
	{
		
	}
	
	/**
	 * Not implemented.
	 * 
	 * @param dataObjects		The data objects.
	 * @throws 					ManagerException
	 */
	protected void deleteDataObjects(List<LogRecord> dataObjects) throws ManagerException 
	{
		
	}
	
	/**
	 * Not implemented.
	 * 
	 * @param id				The id of the log record.
	 * @return					null.
	 */
	@Override
	protected LogRecord getDataObject(int id) throws ManagerException 
	{
		return null;
	}

	/**
	 * @see com.bellator.identity.common.ui.web.framework.domain.manager.DefaultObjectManagerImpl#getDataObjectCount
	 */
	@Override
	protected int getDataObjectCount(LogRecordQueryParameters queryParameters) throws ManagerException
	{
		int count = -1;
		
		try
		{
			// Uses the same date, level, type and criteria filters as queryDataObjects but no
			// ordering or paging, so the count covers every matching record. The count stays -1 if
			// the service fails and the handler returns.
			count = this.logRecordService.getCount(queryParameters.getStartDate().getTime(), queryParameters.getEndDate().getTime(),
					queryParameters.getLevelsAsArray(), queryParameters.getTypesAsArray(), queryParameters.getCriteria());
		}
		catch (ServiceException e)
		{
			handleServiceException(e);
		}
		
		return count;
	}
	
	/**
	 * @see com.bellator.identity.common.ui.web.framework.domain.manager.DefaultObjectManagerImpl#newDataObject()
	 */
	@Override
	protected LogRecord newDataObject()
	{	
		// New records are DefaultLogRecord instances built directly, with no factory involved.
		return new DefaultLogRecord();
	}

	@Override
	protected void saveDataObject(LogRecord dataObject) throws ManagerException 
	{
		try
		{
			// The record is passed to the service as given; a ServiceException goes to the
			// inherited handler.
			this.logRecordService.save(dataObject);
		}
		catch (ServiceException e)
		{
			handleServiceException(e);
		}
	}
}
