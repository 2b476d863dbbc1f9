/*
 * Adapts summary-report service calls to the paged query interface used by the web layer, wrapping
 * each service report through the data object factory. The paged list, executeQuery and
 * executeTotalCountQuery all read a SummaryReportQueryParameters object, and executeQuery takes
 * one of two paths. Either it returns the one full report for a node and date range, or it returns
 * one page of latest reports for a node or group, a user or group, and an application.
 * getFullReport reloads a single report the same way as the first path. Every ServiceException
 * goes through handleServiceException, which logs it and rethrows it as a ManagerException.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DomainMember;
import com.bellator.identity.common.data.PolicyNode;
import com.bellator.identity.common.data.stats.SummaryReport;
import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryResultImpl;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryParametersProvider;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryResult;
import com.bellator.identity.common.ui.web.framework.domain.query.Queryable;
import com.bellator.identity.imanager.backend.service.SummaryReportService;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerDataObjectFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerSummaryReport;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.SummaryReportQueryParameters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class SummaryReportManager extends LoggingObject implements Queryable<IManagerSummaryReport, SummaryReportQueryParameters> {
    private QueryParametersProvider<SummaryReportQueryParameters> queryParametetersProvider = null;
    /**
     * Built once by getPaged and reused afterwards, so it keeps the parameters it was created with
     * even if the provider is set or changed later.
     */
    protected PageableList<IManagerSummaryReport, SummaryReportQueryParameters> pagedPageableList = null;
    private SummaryReportService summaryReportService = null;
    private IManagerDataObjectFactory iManagerDataObjectFactory = null;

    public SummaryReportManager(SummaryReportService summaryReportService, IManagerDataObjectFactory iManagerDataObjectFactory) {
        this.iManagerDataObjectFactory = iManagerDataObjectFactory;
        this.summaryReportService = summaryReportService;
    }

    /**
     * The paged list gets this manager as its Queryable, so paging it calls back into executeQuery
     * and executeTotalCountQuery.
     */
    public PageableList<IManagerSummaryReport, SummaryReportQueryParameters> getPaged() {
        if (pagedPageableList == null) pagedPageableList = new PageableList(this, getQueryParameters());
        return pagedPageableList;
    }

    /**
     * Builds the result list and count from the service, then always returns a
     * DefaultQueryResultImpl unless a service failure is rethrown first.
     */
    public QueryResult<IManagerSummaryReport> executeQuery(SummaryReportQueryParameters queryParameters) throws ManagerException {
        List<IManagerSummaryReport> reports = new ArrayList<IManagerSummaryReport>();
        QueryResult<IManagerSummaryReport> queryResult = null;
        int totalCount = 0;
        try {
            com.bellator.identity.common.reporting.QueryResult<Collection<SummaryReport>> serviceQueryResult = null;
            // The non-latest path ignores the group, user and paging parameters and asks only for
            // reports matching the node and date range.
            if(!queryParameters.isQueryLatest()){
                IManagerSummaryReport fullSummaryReport = null;
                Collection<SummaryReport> summaryReports = summaryReportService.getReports(queryParameters.getNode(), queryParameters.getStartDate(),queryParameters.getEndDate(),false, true);
                Iterator<SummaryReport> itr = summaryReports.iterator();
                // Only the first report returned is kept, wrapped with the full-statistics flag
                // set to true.
                if(itr.hasNext()) fullSummaryReport = iManagerDataObjectFactory.wrapSummaryReport(itr.next(), true);
                reports.add(fullSummaryReport);
                // This path always reports a total of one, whatever the service returned.
                totalCount = 1;
            } else {
                DomainMember domainMember = null;
                PolicyNode policyNode = null;
                // A group takes precedence over a single item: with both a node group and a node
                // set, the node group is sent; the same rule then picks user group over user.
                if(queryParameters.getNodeGroup() != null){
                    policyNode = queryParameters.getNodeGroup();
                } else {
                    policyNode = queryParameters.getNode();
                }
                if(queryParameters.getUserGroup() != null){
                    domainMember = queryParameters.getUserGroup();
                } else {
                    domainMember = queryParameters.getUser();
                }
                // The page size and start offset come from the parameters, so the service returns
                // one page while getTotalCount covers all matches.
                serviceQueryResult = summaryReportService.getLatest(policyNode, domainMember, queryParameters.getApplication(), queryParameters.isUserLoggedOn(), queryParameters.getStartDate(), queryParameters.getEndDate(), queryParameters.getMaxRecordsPerPage(), queryParameters.getStartAt(), queryParameters.isGetAllStatistics(), true);
                if (serviceQueryResult.getResult() != null) {
                    for (SummaryReport report : serviceQueryResult.getResult()) {
                        // Each report is wrapped with the same all-statistics choice that was sent
                        // to the service.
                        reports.add(iManagerDataObjectFactory.wrapSummaryReport(report, queryParameters.isGetAllStatistics()));
                    }
                }
                totalCount = serviceQueryResult.getTotalCount();
            }
        } catch (ServiceException e) {
            // handleServiceException always throws, so the result below is never built after a
            // service failure.
            handleServiceException(e);
        }
        queryResult = new DefaultQueryResultImpl(reports, totalCount);
        return queryResult;
    }

    /**
     * Resolves node and user with the same group-first rule as executeQuery so that both methods
     * count the same set of reports.
     */
    public QueryResult<IManagerSummaryReport> executeTotalCountQuery(SummaryReportQueryParameters queryParameters) throws ManagerException {
        int totalCount = 0;
        DomainMember domainMember = null;
        PolicyNode policyNode = null;
        if(queryParameters.getNodeGroup() != null){
            policyNode = queryParameters.getNodeGroup();
        } else {
            policyNode = queryParameters.getNode();
        }
        if(queryParameters.getUserGroup() != null){
            domainMember = queryParameters.getUserGroup();
        } else {
            domainMember = queryParameters.getUser();
        }
        try {
            // Passes false for all statistics because only the total count is read from the
            // answer.
            com.bellator.identity.common.reporting.QueryResult<Collection<SummaryReport>> serviceQueryResult = summaryReportService.getLatest(policyNode, domainMember, queryParameters.getApplication(), queryParameters.isUserLoggedOn(), queryParameters.getStartDate(), queryParameters.getEndDate(), queryParameters.getMaxRecordsPerPage(), queryParameters.getStartAt(), false, true);
            totalCount = serviceQueryResult.getTotalCount();
        } catch (ServiceException e) {
            handleServiceException(e);
        }
        // The result carries a null list and only the count.
        return new DefaultQueryResultImpl(null, totalCount);
    }

    public QueryParametersProvider<SummaryReportQueryParameters> getQueryParametetersProvider() {
        return queryParametetersProvider;
    }

    public void setQueryParametetersProvider(QueryParametersProvider<SummaryReportQueryParameters> queryParametetersProvider) {
        this.queryParametetersProvider = queryParametetersProvider;
    }

    /**
     * Without a provider, a new default parameter object is returned on every call.
     */
    protected SummaryReportQueryParameters getQueryParameters() {
        if (queryParametetersProvider == null) return new SummaryReportQueryParameters();
        else return queryParametetersProvider.getQueryParameters();
    }

    /**
     * Logs the message and cause, then always throws, so callers never continue after it.
     */
    protected void handleServiceException(Throwable t) throws ManagerException {
        error(t.getMessage(), t);
        throw new ManagerException(t);
    }

    public IManagerSummaryReport getNewSummaryReport(){
        return iManagerDataObjectFactory.createSummaryReport();
    }

    /**
     * A null argument gives null without calling the service; otherwise the wrapped inner report
     * is reloaded.
     */
    public IManagerSummaryReport getFullReport(IManagerSummaryReport summaryReport) throws ManagerException {
        IManagerSummaryReport fullSummaryReport = null;
        if(summaryReport != null){
            fullSummaryReport = getFullReport(summaryReport.getInnerSummaryReport());
        }
        return fullSummaryReport;
    }

    public IManagerSummaryReport getFullReport(SummaryReport summaryReport) throws ManagerException {
        IManagerSummaryReport fullSummaryReport = null;
        try {
            // Reloads by the report's node and date range and keeps the first match wrapped as
            // full; an empty collection leaves the result null.
            Collection<SummaryReport> summaryReports = summaryReportService.getReports(summaryReport.getNode(), summaryReport.getStartDate(),summaryReport.getEndDate(), false, true);
            Iterator<SummaryReport> itr = summaryReports.iterator();
            if(itr.hasNext()) fullSummaryReport = iManagerDataObjectFactory.wrapSummaryReport(itr.next(), true);
        } catch (ServiceException e){
            handleServiceException(e);
        }
        return fullSummaryReport;
    }
}
