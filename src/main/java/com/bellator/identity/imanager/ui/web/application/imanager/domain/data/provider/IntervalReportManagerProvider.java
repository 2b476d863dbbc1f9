/*
 * Declares one getter through which an implementor supplies its IntervalReportManager to callers.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.IntervalReportManager;

public interface IntervalReportManagerProvider
{
	public IntervalReportManager getIntervalReportManager();
}
