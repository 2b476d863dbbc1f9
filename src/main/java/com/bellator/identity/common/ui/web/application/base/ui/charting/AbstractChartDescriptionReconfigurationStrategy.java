/*
 * Base reconfiguration strategy that turns the ReportResult overload into the List<List> one, so
 * subclasses implement only the list form.
 */
package com.bellator.identity.common.ui.web.application.base.ui.charting;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.reporting.ReportResult;

public abstract class AbstractChartDescriptionReconfigurationStrategy extends
        LoggingObject implements ChartDescriptionReconfigurationStrategy {

    public void reconfigureChartStringDescriptionFactory(final ChartDescription chartDesc, final ReportResult reportResult) {
    	this.reconfigureChartStringDescriptionFactory(chartDesc, reportResult.getReportResults());
    }
    
}
