/*
 * Fetches per-node datastore statistics as ReportRow pages for a paged web list. getPaged builds
 * one PageableList on first use and passes this manager to it as the Queryable. The list can then
 * call executeQuery for row data and executeTotalCountQuery for the total. Both query methods
 * build the same service request from the current DatastoreQueryParameters. A ServiceException in
 * either one is logged and rethrown as ManagerException.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.reporting.ReportResult;
import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryResultImpl;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryParametersProvider;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryResult;
import com.bellator.identity.common.ui.web.framework.domain.query.Queryable;
import com.bellator.identity.imanager.backend.service.SummaryReportService;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerDataObjectFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.ReportRow;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.DatastoreQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.ReportQueryResult;

import java.util.List;

public class DatastoreVmDetailsManager extends LoggingObject implements Queryable<ReportRow, DatastoreQueryParameters>{
 
    /**
     * Optional parameter source; while it is null, every lookup falls back to a new default
     * DatastoreQueryParameters.
     */
    private QueryParametersProvider<DatastoreQueryParameters> queryParametetersProvider = null;
    /**
     * Built once by getPaged and then reused, so the parameters read on that first call are the
     * ones bound to the list.
     */
    protected PageableList<ReportRow, DatastoreQueryParameters> pagedPageableList = null;
    private SummaryReportService summaryReportService = null;
    private IManagerDataObjectFactory iManagerDataObjectFactory = null;
    
    public DatastoreVmDetailsManager(SummaryReportService summaryReportService, IManagerDataObjectFactory iManagerDataObjectFactory){
    	this.iManagerDataObjectFactory = iManagerDataObjectFactory;
        this.summaryReportService = summaryReportService;
    }
    
    public PageableList<ReportRow, DatastoreQueryParameters> getPaged(){
        if (pagedPageableList == null)
            pagedPageableList = new PageableList<ReportRow, DatastoreQueryParameters>(this, getQueryParameters());
            
        return pagedPageableList;
    }

    public List<ReportRow> getAll() throws ManagerException {      
    	// Uses the same parameters, including the page number and page size, that a paged query
    	// would use, so it returns only what that single service call yields.
    	QueryResult<ReportRow> queryResult = executeQuery(getQueryParameters());
        return queryResult.getData();     
    }    
    
	@SuppressWarnings("unchecked")
	public QueryResult<ReportRow> executeQuery(DatastoreQueryParameters queryParameters) throws ManagerException {

      ReportResult datastoreStatsQueryResult = null;
      QueryResult<ReportRow> queryResult = null;
      int totalCount = 0;
      try {
          	// As in the count query, a non-null node group replaces the node as the filter. The
          	// sort column, sort order, page number and page size are passed through to the
          	// service.
          	datastoreStatsQueryResult = summaryReportService.getDatastoreNodeStatistics(
          			//criteria
          			queryParameters.getDatastore() ,
          			queryParameters.getStartDate()  ,
          			queryParameters.getEndDate(),
          			queryParameters.getNodeGroup() != null ? queryParameters.getNodeGroup() : queryParameters.getNode(),
          			//pagination
          			queryParameters.getSortColum(),
          			queryParameters.getSortOrder(),
          			queryParameters.getCurrentPageNumber(),
          			queryParameters.getMaxRecordsPerPage());  
          
        } catch (ServiceException e) {
            handleServiceException(e);
        }
        // Reached only on success, because handleServiceException always throws. The whole
        // ReportResult is wrapped, together with the total count that the service reports, rather
        // than only its row list.
        queryResult= new ReportQueryResult(datastoreStatsQueryResult, datastoreStatsQueryResult.getTotalCount());

        return queryResult;
	}    
	

	@SuppressWarnings("unchecked")
	public QueryResult<ReportRow> executeTotalCountQuery(DatastoreQueryParameters queryParameters) throws ManagerException {
      int totalCount = 0;
      ReportResult datastoreStatsQueryResult = null;
      try {      	
      	datastoreStatsQueryResult = summaryReportService.getDatastoreNodeStatistics(
      			//criteria
      			queryParameters.getDatastore() ,
      			queryParameters.getStartDate()  ,
      			queryParameters.getEndDate(),
      			queryParameters.getNodeGroup() != null ? queryParameters.getNodeGroup() : queryParameters.getNode(),
      			//pagination
      			queryParameters.getSortColum(),
      			queryParameters.getSortOrder(),
      			queryParameters.getCurrentPageNumber(),
      			queryParameters.getMaxRecordsPerPage());        
      	// The total comes from the service's result, not from the size of the returned page.
      	totalCount = datastoreStatsQueryResult.getTotalCount();
        } 
        catch (ServiceException e) {
            handleServiceException(e);
        }            
      // The data is null on purpose here; callers of this method read only the count.
      return new DefaultQueryResultImpl<ReportRow>(null, totalCount);	
	}
       
      
    public QueryParametersProvider<DatastoreQueryParameters> getQueryParametetersProvider() {
        return queryParametetersProvider;
    }

    public void setQueryParametetersProvider(QueryParametersProvider<DatastoreQueryParameters> queryParametetersProvider) {
        this.queryParametetersProvider = queryParametetersProvider;
    }

    /**
     * Casts the provider's value, so a provider of another parameter type fails here with
     * ClassCastException.
     */
    protected DatastoreQueryParameters getQueryParameters() {
        if (queryParametetersProvider == null)
            return new DatastoreQueryParameters();
        
        
        		return (DatastoreQueryParameters) queryParametetersProvider.getQueryParameters();
    }
    
    /**
     * Always ends by throwing ManagerException after logging, so code placed after a call to it
     * runs only when no exception occurred.
     */
    protected void handleServiceException(Throwable t) throws ManagerException {
        error(t.getMessage(), t);
        throw new ManagerException(t);
    }

   
    
  
}
