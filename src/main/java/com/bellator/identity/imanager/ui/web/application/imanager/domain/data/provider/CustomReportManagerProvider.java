/*
 * Declares one getter through which an implementor supplies its CustomReportManager to callers.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.CustomReportManager;

public interface CustomReportManagerProvider
{
	public CustomReportManager getCustomReportManager();
}
