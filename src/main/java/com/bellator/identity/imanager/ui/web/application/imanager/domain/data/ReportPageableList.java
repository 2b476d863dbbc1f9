package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.common.ui.web.framework.domain.query.Queryable;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.ReportQueryParameters;

/**
 * PageableList for Report data.
 */
public class ReportPageableList extends PageableList<ReportRow, ReportQueryParameters> {

    /****************************************
     * Instance variables.
     */

    /**
     * Reporting bean name. 
     */
    private String reportName = null;

    /****************************************
     * Constructor(s).
     */

    /**
     * Constructor.
     * @param reportName Report Bean name 
     * @param queryable Queryable object to query data with.
     * @param queryParameters Query parametes
     */
    public ReportPageableList(String reportName, Queryable<ReportRow, ReportQueryParameters> queryable, ReportQueryParameters queryParameters) {
        // The report name is held here and pushed into the query parameters just before each
        // query.
        super(queryable, queryParameters);
        this.reportName = reportName;
    }

    /****************************************
     * Methods. 
     */

    /**
     * Load the data from the server.
     * @throws QueryException on error
     */
    public void getData() throws QueryException {

        // Add the report bean name.
        ((ReportQueryParameters) getQueryParameters()).setReportName(this.reportName);

        // Debugging.
        ReportQueryParameters qp = (ReportQueryParameters) getQueryParameters();
        if (getLog().isDebugEnabled()) {
            // Guarded so the string concatenation only happens when debug is on.
            getLog().debug("Query params" + qp.getStartDate() + ":" + qp.getEndDate() + ":" + qp.getMaxRecordsPerPage() + ":" + qp.getReportName());
        }

        // Call superclass.
        super.getData();
    }

    /**
     * Get the total number of items in the report.
     * @return number of items in the report
     * @throws QueryException on error
     */
    public int getTotalCount() throws QueryException {

        // Add the report bean name.
        ((ReportQueryParameters) getQueryParameters()).setReportName(this.reportName);

        // Call superclass.
        return super.getTotalCount();
    }

    /**
     * Set the report name which for which to read the data.
     * @param reportName report name
     */
    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    /**
     * Get the report name which for which to read the data.
     * @return report name
     */
    public String getReportName() {
        return this.reportName;
    }
}
