/*
 * Declares one getter through which an implementor supplies its ReportFilterManager to callers.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.ReportFilterManager;

public interface ReportFilterManagerProvider
{
	public ReportFilterManager getReportFilterManager();
}
