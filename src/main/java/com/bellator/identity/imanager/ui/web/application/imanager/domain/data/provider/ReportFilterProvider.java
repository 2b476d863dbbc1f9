/*
 * Gives read and write access to a single ReportFilter held by the implementer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.common.data.ReportFilter;

public interface ReportFilterProvider {
	ReportFilter getReportFilter();
	void setReportFilter(ReportFilter reportFilter);
}
