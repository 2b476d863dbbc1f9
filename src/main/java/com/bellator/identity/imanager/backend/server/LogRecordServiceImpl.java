package com.bellator.identity.imanager.backend.server;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.LogRecord;
import com.bellator.identity.common.data.LogRecordContainer;
import com.bellator.identity.common.data.ServiceContext;
import com.bellator.identity.common.data.ServiceContextHolder;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.imanager.backend.dao.data.LogRecordDao;
import com.bellator.identity.imanager.backend.service.LogRecordService;

import java.util.Date;
import java.util.List;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * Implementation of the LogRecordService via WebServices.
 */
@WebService(endpointInterface = "com.bellator.identity.imanager.backend.service.LogRecordService", 
            serviceName = "LogRecordService", portName = "LogRecordService")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL, parameterStyle = SOAPBinding.ParameterStyle.BARE)
public class LogRecordServiceImpl extends LoggingObject
		implements LogRecordService {
    /**
     * Both collaborators are set through setters; logRecordDao must be set before any call, or the
     * queries throw NullPointerException.
     */
    private LogRecordDao logRecordDao;
	private ServiceContextHolder serviceContextHolder;
	
	/**
	 * 
	 * @param startTime
	 * 			the start time in milliseconds since 1970 (from which 
	 * 			records are returned) or -1 for unbounded 
	 * @param endTime
	 * 			the end time in milliseconds since 1970 (to which records 
	 * 			are returned) or -1 for unbounded
	 * @param levels
	 * 			the levels of records to return or null
	 * @param types
	 * 			the types of logs to return
	 * @param filter
	 * 			a filter to apply to results
	 * @return
	 * 			a list container with the filtered records.
	 */
	@Override
	public LogRecordContainer getLogRecords(long startTime, long endTime, int[] levels, 
			int[] types, String filter) throws ServiceException 
	{
		// Any value of zero or below means unbounded, not just -1, so 0 (the epoch itself) is
		// treated as open; a null date leaves that side of the range open in the query.
		Date start = startTime > 0 ? new Date(startTime): null;
		Date end = endTime > 0 ? new Date(endTime): null;
		
		// Levels, types and filter go to the DAO unchanged; null or empty handling is left to the
		// DAO.
		List<LogRecord> records = logRecordDao.getByAttributes(start, end, levels, 
				types, filter);
		LogRecordContainer container = new LogRecordContainer(records);
		return container;
	}
	
	/**
	 * Retrieves results that match the supplied criteria, starting
	 * at the start position for the max number of records per page
	 * as specified.  The result set is sorted using the specified order
	 * by names and directions.
	 * 
	 * @param startTime
	 * 			the start time in milliseconds since 1970 (from which 
	 * 			records are returned) or -1 for unbounded 
	 * @param endTime
	 * 			the end time in milliseconds since 1970 (to which records 
	 * 			are returned) or -1 for unbounded
	 * @param levels
	 * 			the levels of records to return or null
	 * @param types
	 * 			the types of records to return
	 * @param filter
	 * 			a filter to apply to results
	 * @param orderByNames
	 * 			the names of the properties on which to order
	 * @param orderByDirections
	 * 			the corresponding directions 
	 * @param start
	 * 			the start position
	 * @param maxRecordsPerPage
	 * 			the max number of records to return per page
	 * @return
	 * 			a container with the limited results paged and ordered.
	 * @throws ServiceException
	 */
	@Override
	public LogRecordContainer getLogRecords(long startTime, long endTime, int[] levels, 
			int[] types, String filter, String[] orderByNames,
			SortDirection[] orderByDirections, int start,
			int maxRecordsPerPage) throws ServiceException 
	{
		// Same bounds rule as the unpaged query: startTime 0 or -5 both give a null startDate, so
		// the page is taken from the earliest record.
		Date startDate = startTime > 0 ? new Date(startTime) : null;
		Date endDate = endTime > 0 ? new Date(endTime) : null;		
		// Ordering and paging are left to the DAO, so start and maxRecordsPerPage are passed
		// through unchecked; orderByNames and orderByDirections are taken as pairs by position.
		List<LogRecord> records = logRecordDao.getByAttributes(startDate, endDate, levels, 
				types, filter, orderByNames, orderByDirections, start, maxRecordsPerPage);
		
		LogRecordContainer container = new LogRecordContainer(records);
		return container;

	}	

	/**
	 * Gets a count of the log records returned using the following filter
	 * criteria.
	 * 
	 * @param startTime
	 * 			the start time in milliseconds since 1970 (from which 
	 * 			records are returned) or -1 for unbounded 
	 * @param endTime
	 * 			the end time in milliseconds since 1970 (to which records 
	 * 			are returned) or -1 for unbounded
	 * @param levels
	 * 			the levels of records to return or null
	 * @param types
	 * 			the types of records to return
	 * @param filter
	 * 			a filter to apply to results		
	 * @return
	 * 			the count of records returned using the criteria
	 * @throws ServiceException
	 */
	@Override
	public int getCount(long startTime, long endTime, int[] levels, 
			int[] types, String filter) throws ServiceException
	{
		// Keep these bounds and filters identical to getLogRecords, or a count will not match the
		// records that the paged query returns.
		Date startDate = startTime > 0 ? new Date(startTime) : null;
		Date endDate = endTime > 0 ? new Date(endTime) : null;		
		int count = logRecordDao.countByAttributes(startDate, endDate, levels,
				types, filter);
		return count;
	}
	
	public LogRecordDao getLogRecordDao() {
		return logRecordDao;
	}

	public void setLogRecordDao(LogRecordDao logRecordDao) {
		this.logRecordDao = logRecordDao;
	}

	/**
	 * The user from the current service context replaces any user already set on the record, so
	 * callers cannot choose the recorded user while a context user exists.
	 */
	@Override
	public LogRecord save(LogRecord log) 
	{
		// With no holder, no context, or no user, the record is saved with whatever user it
		// already carries.
		if (this.getServiceContextHolder() != null)
		{
			ServiceContext context = this.getServiceContextHolder().getServiceContext();
			if (context != null && context.getUser() != null)
	        {
				// A null record fails here with a NullPointerException only when a context user is
				// present; otherwise it is passed to the DAO.
				log.setUser(context.getUser());
	        }
			
		}
		// The cast assumes the DAO's save returns the persisted LogRecord; a different type throws
		// ClassCastException.
		return (LogRecord) this.getLogRecordDao().save(log);
	}

	public ServiceContextHolder getServiceContextHolder() {
		return serviceContextHolder;
	}

	public void setServiceContextHolder(ServiceContextHolder serviceContextHolder) {
		this.serviceContextHolder = serviceContextHolder;
	}

}
