/*
 * Runs one named report through the report manager obtained from the provider. The paged result
 * list is fetched lazily on first use and then kept, so a later export reuses that list's query
 * parameters.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.identity.common.export.ExportFormat;
import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ReportManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.ReportQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.report.ReportExportDataStream;

import java.io.Serializable;
import java.util.List;

public class IManagerReport implements Serializable {

    private ReportManagerProvider reportManagerProvider = null;
    private String reportName = null;
    /**
     * Null until getResults first runs; after that the same list is reused.
     */
    private PageableList<ReportRow, ReportQueryParameters> reportPageableList = null;

    public IManagerReport(final String reportName, final ReportManagerProvider reportManagerProvider) {
        this.reportName = reportName;
        this.reportManagerProvider = reportManagerProvider;
    }

    /**
     * Obtains the paged list, loads its data, then returns the rows as a plain list.
     */
    public List run() throws QueryException {
        PageableList data = getResults();
        data.getData();
        return data.toList();
    }

    /**
     * Passes the cached list's query parameters, or null if no results were ever fetched.
     */
    public ReportExportDataStream export(final ExportFormat format, final String tnName, final String filter) {
        return this.reportManagerProvider.getReportManager().exportReport(this.reportName, format, tnName, filter, reportPageableList != null ? reportPageableList.getQueryParameters() : null);
    }

    public PageableList<ReportRow, ReportQueryParameters> getResults() {
        if (reportPageableList == null) {
            reportPageableList = this.reportManagerProvider.getReportManager().getPaged(reportName);
        }
        return reportPageableList;
    }
}
