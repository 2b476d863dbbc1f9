/*
 * Serves datastore statistics to a pageable list and loads single datastores, both from backend
 * services. getPaged builds one PageableList on its first call and hands it this manager as the
 * Queryable, along with whatever getQueryParameters returns at that moment. The list then calls
 * executeQuery or executeTotalCountQuery, and both go through query to the summary report service.
 * Every service failure is logged and rethrown as a ManagerException.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.Datastore;
import com.bellator.identity.common.data.stats.DatastoreStatistics;
import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryResultImpl;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryParametersProvider;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryResult;
import com.bellator.identity.common.ui.web.framework.domain.query.Queryable;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.backend.service.SummaryReportService;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerDataObjectFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.DatastoreQueryParameters;

import java.util.List;

/**
 * Pageable list of datastore statistics (one row per datastore, or per datastore and day when not
 * summarized), and lookup of single datastores.
 */
public class DatastoreManager extends LoggingObject implements Queryable<DatastoreStatistics, DatastoreQueryParameters> {

    /**
     * Optional source of query parameters. While it is null, getQueryParameters hands out a new
     * default set on each call.
     */
    private QueryParametersProvider<DatastoreQueryParameters> queryParametetersProvider = null;
    /**
     * Built lazily by getPaged and then reused, so a provider set after the first getPaged call
     * does not change the parameters the list was built with.
     */
    protected PageableList<DatastoreStatistics, DatastoreQueryParameters> pagedPageableList = null;
    private SummaryReportService summaryReportService = null;
    private DataObjectConfigurationService dataObjectConfigurationService = null;

    /**
     * @param summaryReportService the statistics source
     * @param iManagerDataObjectFactory the data object factory (unused: datastores are not wrapped)
     * @param dataObjectConfigurationService the datastore source
     */
    public DatastoreManager(SummaryReportService summaryReportService, IManagerDataObjectFactory iManagerDataObjectFactory,
            DataObjectConfigurationService dataObjectConfigurationService) {
        this.summaryReportService = summaryReportService;
        this.dataObjectConfigurationService = dataObjectConfigurationService;
    }

    public PageableList<DatastoreStatistics, DatastoreQueryParameters> getPaged() {
        // Only the first call creates the list; later calls return the same instance.
        if (pagedPageableList == null) {
            pagedPageableList = new PageableList<DatastoreStatistics, DatastoreQueryParameters>(this, getQueryParameters());
        }
        return pagedPageableList;
    }

    /**
     * Loads one datastore by id.
     */
    public Datastore get(Integer datastoreId) throws ManagerException {
        Datastore datastore = null;
        try {
            // A null datastoreId fails here with a NullPointerException before the service is
            // called.
            datastore = dataObjectConfigurationService.getDatastore(datastoreId.intValue());
        }
        catch (ServiceException e) {
            // This always throws, so the return below runs only after a successful call; a null
            // datastore can come only from the service itself.
            handleServiceException(e);
        }
        return datastore;
    }

    public QueryResult<DatastoreStatistics> executeQuery(DatastoreQueryParameters queryParameters) throws ManagerException {
        // The service's QueryResult is a different type from the framework QueryResult returned
        // here, so its rows and total count are copied into a new DefaultQueryResultImpl.
        com.bellator.identity.common.reporting.QueryResult<List<DatastoreStatistics>> serviceQueryResult = query(queryParameters);
        return new DefaultQueryResultImpl<DatastoreStatistics>(serviceQueryResult.getResult(), serviceQueryResult.getTotalCount());
    }

    /**
     * Runs the same paged query and keeps only its total count.
     */
    public QueryResult<DatastoreStatistics> executeTotalCountQuery(DatastoreQueryParameters queryParameters) throws ManagerException {
        // The rows of the page are fetched but thrown away; the result carries a null list and
        // only the total count.
        return new DefaultQueryResultImpl<DatastoreStatistics>(null, query(queryParameters).getTotalCount());
    }

    /**
     * A node group, when set, takes precedence over the single node.
     */
    private com.bellator.identity.common.reporting.QueryResult<List<DatastoreStatistics>> query(
            DatastoreQueryParameters queryParameters) throws ManagerException {
        com.bellator.identity.common.reporting.QueryResult<List<DatastoreStatistics>> serviceQueryResult = null;
        try {
            // Every filter is passed as the parameters hold it, nulls included. Paging uses the
            // current page number and the page size, and sorting uses the sort column and order as
            // given.
            serviceQueryResult = summaryReportService.getDatastoreStatistics(
                    queryParameters.getDatastore(),
                    queryParameters.getStartDate(),
                    queryParameters.getEndDate(),
                    queryParameters.getNodeGroup() != null ? queryParameters.getNodeGroup() : queryParameters.getNode(),
                    queryParameters.isSummarize(),
                    queryParameters.getSortColum(),
                    queryParameters.getSortOrder(),
                    queryParameters.getCurrentPageNumber(),
                    queryParameters.getMaxRecordsPerPage());
        }
        catch (ServiceException e) {
            handleServiceException(e);
        }
        return serviceQueryResult;
    }

    public void setQueryParametetersProvider(QueryParametersProvider<DatastoreQueryParameters> queryParametetersProvider) {
        this.queryParametetersProvider = queryParametetersProvider;
    }

    protected DatastoreQueryParameters getQueryParameters() {
        // Without a provider, each call returns a separate default object, so changes made to one
        // are not seen by the next caller.
        if (queryParametetersProvider == null) {
            return new DatastoreQueryParameters();
        }
        return queryParametetersProvider.getQueryParameters();
    }

    protected void handleServiceException(Throwable t) throws ManagerException {
        // Logs the message and cause through LoggingObject before wrapping, so callers never see
        // the ServiceException itself.
        error(t.getMessage(), t);
        // Always throws, which is why the callers' returns after their catch blocks are reached
        // only on success.
        throw new ManagerException(t);
    }
}
