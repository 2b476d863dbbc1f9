/*
 * Declares one getter through which an implementor supplies its DatastoreStatisticsReportManager,
 * so callers need not know how it is obtained.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.DatastoreStatisticsReportManager;

public interface DatastoreStatisticsReportManagerProvider
{
	public DatastoreStatisticsReportManager getDatastoreStatisticsReportManager();
}
