/*
 * Exposes a ReportManager to callers; the interface declares only this one accessor.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.ReportManager;

public interface ReportManagerProvider {
	ReportManager getReportManager();

}
