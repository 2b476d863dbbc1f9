/*
 * Exposes a SummaryReportManager through a single getter and declares nothing else.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.SummaryReportManager;

public interface SummaryReportManagerProvider {
	SummaryReportManager getSummaryReportManager();
}
