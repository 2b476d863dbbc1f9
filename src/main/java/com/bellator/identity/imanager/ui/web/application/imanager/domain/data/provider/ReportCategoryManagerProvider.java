/*
 * Declares one getter through which an implementor supplies its ReportCategoryManager to callers.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.ReportCategoryManager;

public interface ReportCategoryManagerProvider
{
	public ReportCategoryManager getReportCategoryManager();
}
