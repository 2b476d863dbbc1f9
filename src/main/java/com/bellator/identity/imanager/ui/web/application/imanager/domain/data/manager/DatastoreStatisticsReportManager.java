/*
 * Fetches raw datastore statistics from the summary report service for a paged web list. getPaged
 * builds one PageableList on first use and passes this manager to it as the Queryable, so that
 * list can call back into executeQuery. Query parameters come from an optional provider set after
 * construction; without a provider, a fresh DatastoreQueryParameters is used. Any ServiceException
 * is logged and rethrown as ManagerException.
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
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.DatastoreQueryParameters;

import java.util.List;

public class DatastoreStatisticsReportManager extends LoggingObject implements Queryable<List, DatastoreQueryParameters>{
 
    /**
     * Optional source of the current query parameters; while it is null, getQueryParameters
     * returns a new default parameter object on every call.
     */
    private QueryParametersProvider<DatastoreQueryParameters> queryParametetersProvider = null;
    /**
     * Created on the first getPaged call and returned unchanged afterwards, so the parameters read
     * at that moment are the ones handed to the list.
     */
    protected PageableList<List, DatastoreQueryParameters> pagedPageableList = null;
    private SummaryReportService summaryReportService = null;
    private IManagerDataObjectFactory iManagerDataObjectFactory = null;
    
    public DatastoreStatisticsReportManager(SummaryReportService summaryReportService, IManagerDataObjectFactory iManagerDataObjectFactory){
    	this.iManagerDataObjectFactory = iManagerDataObjectFactory;
        this.summaryReportService = summaryReportService;
    }
    
    public PageableList<List, DatastoreQueryParameters> getPaged(){
        if (pagedPageableList == null) {
            pagedPageableList = new PageableList<List, DatastoreQueryParameters>(this, getQueryParameters());
        }         
        return pagedPageableList;
    }

    public List<List> getAll() throws ManagerException {      
    	// Runs a single query with the current parameters. Their page number and page size go to
    	// the service too, so the result is whatever that one call returns.
    	QueryResult<List> queryResult = executeQuery(getQueryParameters());
        return queryResult.getData();     
    }    
    
	@SuppressWarnings("unchecked")
	public QueryResult<List> executeQuery(DatastoreQueryParameters queryParameters) throws ManagerException {

      ReportResult datastoreStatsQueryResult = null;
      QueryResult<List> queryResult = null;
      int totalCount = 0;
      
      try {         
      	// The node group wins when it is set: a non-null getNodeGroup() is sent as the node
      	// filter, otherwise getNode() is sent. If both are set, only the group is used.
      	datastoreStatsQueryResult = summaryReportService.getDatastoreStatisticsRaw(
      			//criteria
      			queryParameters.getDatastore() ,
      			queryParameters.getStartDate()  ,
      			queryParameters.getEndDate(),
      			queryParameters.getNodeGroup() != null ? queryParameters.getNodeGroup() : queryParameters.getNode(),
      			queryParameters.isSummarize() ,                           
      			//pagination
      			queryParameters.getSortColum(),
      			queryParameters.getSortOrder(),
      			queryParameters.getCurrentPageNumber(),
      			queryParameters.getMaxRecordsPerPage());  

      } 
      catch (ServiceException e) {
          handleServiceException(e);
      }
      // handleServiceException always throws, so this line is reached only after a successful
      // service call. The raw result is cast to a List of rows and paired with totalCount, which
      // stays 0 in this method.
      queryResult= new DefaultQueryResultImpl<List>((List)datastoreStatsQueryResult.getResult(), totalCount);

      return queryResult;
	}    
	

	/**
	 * Makes no service call and always reports a total count of 0 with no data.
	 */
	public QueryResult<List> executeTotalCountQuery(DatastoreQueryParameters queryParameters) throws ManagerException {
      int totalCount = 0;
      return new DefaultQueryResultImpl<List>(null, totalCount);
	}
    
      
    public QueryParametersProvider<DatastoreQueryParameters> getQueryParametetersProvider() {
        return queryParametetersProvider;
    }

    public void setQueryParametetersProvider(QueryParametersProvider<DatastoreQueryParameters> queryParametetersProvider) {
        this.queryParametetersProvider = queryParametetersProvider;
    }

    /**
     * The provider's value is cast to DatastoreQueryParameters, so a provider that returns another
     * parameter type fails here with ClassCastException.
     */
    protected DatastoreQueryParameters getQueryParameters() {
        if (queryParametetersProvider == null)
            return new DatastoreQueryParameters();
        
        
        		return (DatastoreQueryParameters) queryParametetersProvider.getQueryParameters();
    }
    
    /**
     * Logs the message with its cause and then always throws, so no caller runs past a call to it.
     */
    protected void handleServiceException(Throwable t) throws ManagerException {
        error(t.getMessage(), t);
        throw new ManagerException(t);
    }

   
    
  
}
