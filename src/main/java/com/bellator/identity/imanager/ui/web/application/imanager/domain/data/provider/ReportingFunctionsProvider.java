/*
 * Declares reporting operations over Report objects. It lists them, saves one, exports one by its
 * id into a ReportExportDataStream, and pages that report's rows as ReportRow items governed by
 * ReportQueryParameters.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.common.export.ExportFormat;
import com.bellator.identity.common.reporting.Report;
import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.ReportRow;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.ReportQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.report.ReportExportDataStream;

import java.util.Collection;

public interface ReportingFunctionsProvider {
	Collection<Report> getReports();
	void saveReport(Report rpt);
	/**
	 * The report is chosen by its string id, while the format, object label and logo path are
	 * passed to the export.
	 */
	ReportExportDataStream exportReport(String reportId, ExportFormat format, String objectLabel, String logoPath);
	PageableList<ReportRow,ReportQueryParameters> getPaged(final String reportId);
}
