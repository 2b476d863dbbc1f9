/*
 * Deprecated interface with one getter returning a ReportExportType to callers.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site.ReportExportType;

@Deprecated
public interface ReportExportTypeProvider
{
	public ReportExportType getReportExportType();
}
