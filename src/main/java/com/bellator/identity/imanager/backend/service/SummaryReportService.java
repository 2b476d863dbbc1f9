package com.bellator.identity.imanager.backend.service;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.Datastore;
import com.bellator.identity.common.data.DesktopApplication;
import com.bellator.identity.common.data.DomainMember;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.PolicyNode;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.data.stats.DatastoreStatistics;
import com.bellator.identity.common.data.stats.SummaryReport;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileRecalculationStatus;
import com.bellator.identity.common.reporting.QueryResult;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.reporting.ReportResult;
import com.bellator.identity.common.reporting.ReportSortOrder;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * Service Interface for Summary Reports.
 */
@WebService(
        name = "SummaryReportService",
        targetNamespace = "http://www.bellator.com/identity/imanager/backend")
@SOAPBinding(
        style = SOAPBinding.Style.DOCUMENT,
        use = SOAPBinding.Use.LITERAL,
        parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface SummaryReportService {

    /**
     * Returns summary reports for a node within the date range. matchEntireDay and
     * getAllStatistics are passed through to the implementation; their exact effect on the date
     * bounds and the detail returned is decided there.
     */
    @WebMethod(action = "getReports")
    @WebResult(name = "reports")
    Collection<SummaryReport> getReports(@WebParam(name = "node") Node node,
                                   @WebParam(name = "startDate") Date start,
                                   @WebParam(name = "endDate") Date end,
                                   @WebParam(name = "matchEntireDay") boolean matchEntireDay,
                                   @WebParam(name = "getAllStatistics") boolean getAllStatistics)
            throws ServiceException;

    /**
     * Returns the nodes that have summary reports for the given user within the date range, with
     * matchEntireDay passed through the same way as in getReports.
     */
    @WebMethod(action = "getNodesWithReportsForUser")
    @WebResult(name = "nodes")
    Collection<Node> getNodesWithReportsForUser(@WebParam(name = "user") User user,
                                    @WebParam(name = "startDate") Date start,
                                    @WebParam(name = "endDate") Date end,
                                    @WebParam(name = "matchEntireDay") boolean matchEntireDay) throws ServiceException;

    /**
     * @param machines The machines.
     * @param users The users.
     * @param app The desktop application.
     * @param onlyWhenUserLoggedIn whether only when a user was logged in.
     * @param startDate The earliest date of reports to get.
     * @param endDate The latest date of the reports to get.
     * @param limit The number of summary reports to get.
     * @param offset What offset to return the summary reports starting from.
     * @param getAllStatistics Whether entities should be returned
     * @param wantTotalCount Whether a total hits calculation should be done
     * @return The collection of summary reports.
     * @throws ServiceException service exception
     */
    @WebMethod (action = "getLatest")
    @WebResult(name = "reports")
    QueryResult<Collection<SummaryReport>> getLatest(@WebParam(name = "machines") PolicyNode machines,
                                                   @WebParam(name = "users") DomainMember users,
                                                   @WebParam(name = "app") DesktopApplication app,
                                                   @WebParam(name = "onlyWhenUserLoggedIn") boolean onlyWhenUserLoggedIn,
                                                   @WebParam(name = "startDate") Date startDate,
                                                   @WebParam(name = "endDate") Date endDate,
                                                   @WebParam(name = "limit") int limit,
                                                   @WebParam(name = "offset") int offset,
                                                   @WebParam(name = "getAllStatistics") boolean getAllStatistics,
                                                   @WebParam(name = "wantTotalCount") boolean wantTotalCount)
            throws ServiceException;

    /**
     * Get the summary reports, optionally shallow.
     *
     * @param machines The machines.
     * @param users The users.
     * @param app The desktop application.
     * @param onlyWhenUserLoggedIn whether only when a user was logged in.
     * @param startDate The earliest date of reports to get.
     * @param endDate The latest date of the reports to get.
     * @param limit The number of summary reports to get.
     * @param offset What offset to return the summary reports starting from.
     * @param getAllStatistics Whether entities should be returned
     * @param wantTotalCount Whether a total hits calculation should be done
     * @param shallow Whether to skip checks on license or applicable statistics (only applicable for console authorized)
     * @return The collection of summary reports.
     * @throws ServiceException service exception
     */
    @WebMethod (action = "getLatest")
    @WebResult(name = "reports")
    QueryResult<Collection<SummaryReport>> getLatest(@WebParam(name = "machines") PolicyNode machines,
                                                     @WebParam(name = "users") DomainMember users,
                                                     @WebParam(name = "app") DesktopApplication app,
                                                     @WebParam(name = "onlyWhenUserLoggedIn") boolean onlyWhenUserLoggedIn,
                                                     @WebParam(name = "startDate") Date startDate,
                                                     @WebParam(name = "endDate") Date endDate,
                                                     @WebParam(name = "limit") int limit,
                                                     @WebParam(name = "offset") int offset,
                                                     @WebParam(name = "getAllStatistics") boolean getAllStatistics,
                                                     @WebParam(name = "wantTotalCount") boolean wantTotalCount,
                                                     @WebParam(name = "shallow") boolean shallow)
            throws ServiceException;

    /**
     * Get the summary reports, optionally shallow and from rolled up data.
     *
     * @param machines The machines.
     * @param users The users.
     * @param app The desktop application.
     * @param onlyWhenUserLoggedIn whether only when a user was logged in.
     * @param startDate The earliest date of reports to get.
     * @param endDate The latest date of the reports to get.
     * @param limit The number of summary reports to get.
     * @param offset What offset to return the summary reports starting from.
     * @param getAllStatistics Whether entities should be returned
     * @param wantTotalCount Whether a total hits calculation should be done
     * @param shallow Whether to skip checks on license or applicable statistics (only applicable for console authorized)
     * @param useRollup Whether a summary rollup was done and hence whether there are multiple records per user
     * @return The collection of summary reports.
     * @throws ServiceException service exception
     */
    @WebMethod (action = "getLatest")
    @WebResult(name = "reports")
    QueryResult<Collection<SummaryReport>> getLatest(@WebParam(name = "machines") PolicyNode machines,
                                                     @WebParam(name = "users") DomainMember users,
                                                     @WebParam(name = "app") DesktopApplication app,
                                                     @WebParam(name = "onlyWhenUserLoggedIn") boolean onlyWhenUserLoggedIn,
                                                     @WebParam(name = "startDate") Date startDate,
                                                     @WebParam(name = "endDate") Date endDate,
                                                     @WebParam(name = "limit") int limit,
                                                     @WebParam(name = "offset") int offset,
                                                     @WebParam(name = "getAllStatistics") boolean getAllStatistics,
                                                     @WebParam(name = "wantTotalCount") boolean wantTotalCount,
                                                     @WebParam(name = "shallow") boolean shallow,
                                                     @WebParam (name = "useRollup") boolean useRollup)
            throws ServiceException;
    /**
     * Get running datastore statistics for given datastore and node, during specified start and end dates.
     *
     * @param datastore the datastore.
     * @param startDate start date.
     * @param endDate end date.
     * @param applicablePolicyNode application policy node.
     * @param returnUniqueUserStatistics return unique user statistics.
     * @param primarySortField the primary sort field.
     * @param primarySortOrder the primary sort order.
     * @param offset the offset.
     * @param limit the limit per page.
     * @return Query Results.
     * @throws ServiceException service exception.
     */
    @WebMethod(action = "getDatastoreStatistics")
    @WebResult(name = "datastoreStatistics")
    QueryResult<List<DatastoreStatistics>> getDatastoreStatistics(@WebParam(name = "datastore") Datastore datastore,
                                                                     @WebParam(name = "startDate") Date startDate,
                                                                     @WebParam(name = "endDate") Date endDate,
                                                                     @WebParam(name = "machines") PolicyNode applicablePolicyNode,
                                                                     @WebParam(name = "summarize") boolean returnUniqueUserStatistics,
                                                                     @WebParam(name = "sortColumn") ReportField primarySortField,
                                                                     @WebParam(name = "sortOrder") ReportSortOrder primarySortOrder,
                                                                     @WebParam(name = "page") int offset,
                                                                     @WebParam(name = "pageSize") int limit
    ) throws ServiceException;

    /**
     * Get running datastore statistics for given datastore and node, during specified start and end dates.
     *
     * @param datastore the datastore.
     * @param startDate start date.
     * @param endDate end date.
     * @param applicablePolicyNode application policy node.
     * @param returnUniqueUserStatistics return unique user statistics.
     * @param primarySortField the primary sort field.
     * @param primarySortOrder the primary sort order.
     * @param offset the offset.
     * @param limit the limit per page.
     * @return Query Results.
     * @throws ServiceException service exception.
     */
    @WebMethod(action = "getDatastoreStatisticsRaw")
    @WebResult(name = "datastoreStatistics")
    ReportResult getDatastoreStatisticsRaw(@WebParam(name = "datastore") Datastore datastore,
                                                                       @WebParam(name = "startDate") Date startDate,
                                                                       @WebParam(name = "endDate") Date endDate,
                                                                       @WebParam(name = "machines") PolicyNode applicablePolicyNode,
                                                                       @WebParam(name = "summarize") boolean returnUniqueUserStatistics,
                                                                       @WebParam(name = "sortColumn") ReportField primarySortField,
                                                                       @WebParam(name = "sortOrder") ReportSortOrder primarySortOrder,
                                                                       @WebParam(name = "page") int offset,
                                                                       @WebParam(name = "pageSize") int limit
    ) throws ServiceException;
    /**
     * Gets the last connection and disconnection times and the total number of connections grouped by external
     * datastore node.
     * @param datastore the datastore
     * @param startDate the start date
     * @param endDate the end date
     * @param applicablePolicyNode the applicable policy node
     * @param primarySortField the primary sort field
     * @param primarySortOrder the primary sort order
     * @param page the page
     * @param pageSize the page size
     * @return a report result
     * @throws ServiceException if an error occurs.
     */
    @WebMethod(action = "getDatastoreNodeStatistics")
    @WebResult(name = "datastoreNodeStatistics")
    ReportResult getDatastoreNodeStatistics(@WebParam(name = "datastore") Datastore datastore,
                                                @WebParam(name = "startDate") Date startDate,
                                                @WebParam(name = "endDate") Date endDate,
                                                @WebParam(name = "machines") PolicyNode applicablePolicyNode,
                                                @WebParam(name = "sortColumn") ReportField primarySortField,
                                                @WebParam(name = "sortOrder") ReportSortOrder primarySortOrder,
                                                @WebParam(name = "page") int page,
                                                @WebParam(name = "pageSize") int pageSize
    ) throws ServiceException;

    /**
     * Recalculating ratings and categories for a given time period for an entire deployment.
     *
     * @param start recalculation start date
     * @param end recalculation end date
     * @return String status id
     */
    @WebMethod(action = "recalculateVdiRatings")
    @WebResult(name = "statusId")
    String recalculateVdiRatings(@WebParam(name = "startDate") final Date start,
                                 @WebParam (name = "endDate") final Date end) throws ServiceException;

    /**
     * Get the VdiRatingProfileRecalculationStatus of the active recalculation
     * for the entire deployment.
     *
     * @return VdiRatingProfileRecalculationStatus
     */
    @WebMethod(action = "getVdiRecalculationStatus")
    @WebResult(name = "recalcStatus")
    VdiRatingProfileRecalculationStatus getActiveVdiRatingsRecalculationStatus() throws ServiceException;

    /**
     * Get VdiRatingsRecalculationStatus for the given id.
     *
     * @param statusId String
     * @return VdiRatingProfileRecalculationStatus
     */
    @WebMethod(action = "getVdiRatingsRecalculationStatus")
    @WebResult(name = "recalculationStatus")
    VdiRatingProfileRecalculationStatus getVdiRatingsRecalculationStatus(
                                                @WebParam(name = "statusId") final String statusId) throws ServiceException;
}
