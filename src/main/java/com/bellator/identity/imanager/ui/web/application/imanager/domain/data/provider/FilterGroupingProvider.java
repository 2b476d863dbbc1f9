/*
 * Read-write holder of the ReportParameterGroupingOperator used as the filter grouping, through a
 * matching getter and setter pair.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.common.reporting.ReportParameterGroupingOperator;

public interface FilterGroupingProvider
{
	public ReportParameterGroupingOperator getFilterGrouping();
	public void setFilterGrouping(ReportParameterGroupingOperator pFilterGrouping);
}
