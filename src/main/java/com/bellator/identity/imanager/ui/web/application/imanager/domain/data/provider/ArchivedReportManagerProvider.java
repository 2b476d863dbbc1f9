/*
 * Declares a single getter through which an implementor supplies its ArchivedReportManager to
 * callers.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.ArchivedReportManager;

public interface ArchivedReportManagerProvider
{
	public ArchivedReportManager getArchivedReportManager();
}
