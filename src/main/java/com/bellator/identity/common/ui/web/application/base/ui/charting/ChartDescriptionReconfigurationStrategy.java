package com.bellator.identity.common.ui.web.application.base.ui.charting;

import com.bellator.identity.common.reporting.ReportResult;

import java.util.List;

/**
 * strategy to reconfigure the chart description based on the data being used to
 * render it
 * 
 * 
 */
public interface ChartDescriptionReconfigurationStrategy {

	/**
	 * Reconfigures the chart description from a full report result before rendering.
	 */
	public void reconfigureChartStringDescriptionFactory(final ChartDescription chartDesc,final ReportResult reportResult);
	
	/**
	 * Same as above but works on the raw rows. AbstractChartDescriptionReconfigurationStrategy
	 * routes the ReportResult form to this one.
	 */
	public void reconfigureChartStringDescriptionFactory(final ChartDescription chartDesc,final List<List> reportResult);
}
