/*
 * Supplies a list of ReportFieldFilter objects through a single getter, with no setter.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.ReportFieldFilter;

import java.util.List;

public interface ReportFieldFilterProvider
{
	public List<ReportFieldFilter> getReportFieldFilters();
}
