/*
 * Runs interval report queries against the reporting service and exposes the rows through the
 * Queryable interface for paged display. executeQuery logs the filters when debug logging is on
 * and takes the inner gateway out of an IManagerGateway. It then calls getUrlDetails with the
 * filter and page values and wraps the report result with its total count in a ReportQueryResult.
 * Query parameters come from an optional provider set through the setter, and getAll and getPaged
 * ask for them on every call. Service failures are logged and rethrown as ManagerException.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.reporting.ReportResult;
import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryResultImpl;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryParametersProvider;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryResult;
import com.bellator.identity.common.ui.web.framework.domain.query.Queryable;
import com.bellator.identity.imanager.backend.service.ReportingService;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerDataObjectFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerGateway;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.ReportRow;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.IntervalReportQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.ReportQueryResult;

import java.util.List;

/**
 * Reporting manager.
 */
public class IntervalReportManager extends LoggingObject implements Queryable<ReportRow, IntervalReportQueryParameters>
{	
	/**
	 * Reporting service.
	 */
	private ReportingService reportingService = null;

	/**
	 * Query parameters provider.
	 */
	private QueryParametersProvider<IntervalReportQueryParameters> queryParametetersProvider = null;
	
	/**
	 * Constructor.
	 * 
	 * @param reportingService	The reporting service.
	 * @param iManagerDataObjectFactory	The data object factory (unused).
	 */
	public IntervalReportManager(ReportingService reportingService, IManagerDataObjectFactory iManagerDataObjectFactory) 
	{
		// Only the reporting service is stored; the query parameters provider stays null until the
		// setter is called.
		this.reportingService = reportingService;		
	}
	
	/**
	 * @see com.bellator.identity.common.ui.web.framework.domain.query.Queryable#getPaged()
	 */
	public PageableList<ReportRow, IntervalReportQueryParameters> getPaged()
	{
		// The pageable list gets this manager as its query source, plus a parameters object read
		// from getQueryParameters at this moment.
		return new PageableList<ReportRow, IntervalReportQueryParameters>(this, getQueryParameters());
	}
	
	/**
	 * @see com.bellator.identity.common.ui.web.framework.domain.query.Queryable#getAll()
	 */
	public List<ReportRow> getAll() throws ManagerException
	{
		// Runs one paged query, so the result is the page chosen by the current page number and
		// page size, not every row.
		QueryResult<ReportRow> queryResult = executeQuery(getQueryParameters());
		
		return queryResult.getData();
	}
	
	/**
	 * @see com.bellator.identity.common.ui.web.framework.domain.query.Queryable#executeQuery
	 */
	@Override
	public QueryResult<ReportRow> executeQuery(IntervalReportQueryParameters queryParameters) throws ManagerException
	{
		ReportResult intervalReportQueryResult = null;
		QueryResult<ReportRow> queryResult = null;
		int totalCount = 0;
		
		// The logging block is skipped entirely unless debug is enabled. The nested null checks
		// stop the id lookups from failing when a gateway or its trusted network is missing.
		if (isDebugEnabled())
		{
			if (queryParameters.getGateway() != null)
			{
				debug("gateway = " + queryParameters.getGateway().getId());
			
				if (queryParameters.getGateway().getTrustedNetwork() != null)
				{
					debug("tn = " + queryParameters.getGateway().getTrustedNetwork().getId());
				}
			}
			if (queryParameters.getPacketTime() != null)
			{
				debug("packet time = " + queryParameters.getPacketTime());
				debug("packet time int = " + queryParameters.getPacketTime().getTime());
			}
			if (queryParameters.getSrcIp() != null)
			{
				debug("src ip = " + queryParameters.getSrcIp());
			}
			if (queryParameters.getDestIp() != null)
			{
				debug("dest ip = " + queryParameters.getDestIp());
			}
			debug("sport: " + queryParameters.getSrcPort());
			debug("dport: " + queryParameters.getDestPort());
			debug("realm: " + queryParameters.getRealm());
			debug("status: " + queryParameters.getStatus());
			debug("curpg: " + queryParameters.getCurrentPageNumber());
			debug("pgnum: " + queryParameters.getMaxRecordsPerPage());
		}
		
		// Unwrap the gateway before passing it to the reporting service.
		Gateway gw = queryParameters.getGateway();
		// A null gateway fails the instanceof test and stays null; a gateway that is not a wrapper
		// is passed through unchanged.
		gw = (gw instanceof IManagerGateway) ? (Gateway)((IManagerGateway)gw).getInnerDataObject() : gw;
	
		try 
		{
			intervalReportQueryResult = this.reportingService.getUrlDetails(gw, queryParameters.getPacketTime(), queryParameters.getSrcIp(), queryParameters.getSrcPort(), 
				queryParameters.getDestIp(), queryParameters.getDestPort(), queryParameters.getRealm(), queryParameters.getStatus(), 
				queryParameters.getCurrentPageNumber(), queryParameters.getMaxRecordsPerPage());
		
			totalCount = intervalReportQueryResult.getTotalCount();
		} 
		catch (ServiceException e) 
		{
			handleServiceException(e);
		}
		
		// handleServiceException always throws, so this line runs only after a successful service
		// call, with the total count taken from that call's result.
		queryResult = new ReportQueryResult(intervalReportQueryResult, totalCount);
					
		return queryResult;	
	}
	
	/**
	 * @see com.bellator.identity.common.ui.web.framework.domain.query.Queryable#executeTotalCountQuery
	 */
	@Override
	public QueryResult<ReportRow> executeTotalCountQuery(IntervalReportQueryParameters queryParameters) throws ManagerException
	{
		int totalCount = 0;
		ReportResult intervalReportQueryResult = null;
		
		if (isDebugEnabled())
		{
			if (queryParameters.getGateway() != null)
			{
				debug("gateway = " + queryParameters.getGateway().getId());
				
				if (queryParameters.getGateway().getTrustedNetwork() != null)
				{
					debug("tn = " + queryParameters.getGateway().getTrustedNetwork().getId());
				}
			}
			if (queryParameters.getPacketTime() != null)
			{
				debug("packet time = " + queryParameters.getPacketTime());
				debug("packet time int = " + queryParameters.getPacketTime().getTime());
			}
			if (queryParameters.getSrcIp() != null)
			{
				debug("src ip = " + queryParameters.getSrcIp());
			}
			if (queryParameters.getDestIp() != null)
			{
				debug("dest ip = " + queryParameters.getDestIp());
			}
			debug("sport: " + queryParameters.getSrcPort());
			debug("dport: " + queryParameters.getDestPort());
			debug("realm: " + queryParameters.getRealm());
			debug("status: " + queryParameters.getStatus());
			debug("curpg: " + queryParameters.getCurrentPageNumber());
			debug("pgnum: " + queryParameters.getMaxRecordsPerPage());
		}
		
		try 
		{
			// Unwrap the gateway before passing it to the reporting service.
			Gateway gw = queryParameters.getGateway();
			gw = (gw instanceof IManagerGateway) ? (Gateway)((IManagerGateway)gw).getInnerDataObject() : gw;
			
			// Makes the same paged getUrlDetails call as executeQuery, including page number and
			// page size, but keeps only the total count.
			intervalReportQueryResult =this.reportingService.getUrlDetails(gw, queryParameters.getPacketTime(), queryParameters.getSrcIp(), queryParameters.getSrcPort(), 
					queryParameters.getDestIp(), queryParameters.getDestPort(), queryParameters.getRealm(), queryParameters.getStatus(), 
					queryParameters.getCurrentPageNumber(), queryParameters.getMaxRecordsPerPage());
				
			totalCount = intervalReportQueryResult.getTotalCount();
		} 
		catch (ServiceException e) 
		{
			handleServiceException(e);
		}
				
		// The result carries no rows, only the count.
		return new DefaultQueryResultImpl(null, totalCount);
	}
	
	/**
	 * Gets the query parameters provider.
	 * 
	 * @return	The query parameters provider.
	 */
	public QueryParametersProvider<IntervalReportQueryParameters> getQueryParametetersProvider()
	{
		return this.queryParametetersProvider;
	}
	
	/**
	 * Once a provider is set, later getAll, getPaged and parameter lookups use its parameters;
	 * setting null brings back fresh defaults.
	 */
	public void setQueryParametetersProvider(QueryParametersProvider<IntervalReportQueryParameters> queryParametetersProvider)
	{
		this.queryParametetersProvider = queryParametetersProvider;
	}

	/**
	 * Gets the query parameters.
	 * 
	 * @return	The query parameters.
	 */
	protected IntervalReportQueryParameters getQueryParameters()
	{
		// Without a provider, each call builds a new IntervalReportQueryParameters, so changes
		// made to a returned object are not seen by later calls.
		if (this.queryParametetersProvider == null)
		{
			return new IntervalReportQueryParameters();
		}
		
		return this.queryParametetersProvider.getQueryParameters();
	}

	/**
	 * Handles a service exception.
	 * 
	 * @param t				The service exception.
	 * @throws ManagerException	A manager exception.
	 */
	protected void handleServiceException(Throwable t) throws ManagerException
	{
		// Log it out and throw a manager exception.
		error(t.getMessage(), t);
		// Always throws after logging, so no caller continues past a failed service call.
		throw new ManagerException(t);
	}
}
