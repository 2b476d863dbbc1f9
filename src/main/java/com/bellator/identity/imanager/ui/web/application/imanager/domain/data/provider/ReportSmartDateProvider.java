/*
 * Holds one ReportDateRange as the smart date, read through getSmartDate and replaced through
 * setSmartDate.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site.ReportDateRange;

public interface ReportSmartDateProvider {
	ReportDateRange getSmartDate();
	void setSmartDate(ReportDateRange smartDrop);
}
