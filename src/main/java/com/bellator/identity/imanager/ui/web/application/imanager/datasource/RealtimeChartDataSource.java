/*
 * Wicket resource that returns the newest data for a realtime dashboard chart as a
 * query-string-style text. It reads a widget type, a window length in minutes and an optional end
 * time in epoch milliseconds. It imports the request's workflow state and sets that workflow's
 * range to the window ending at the given time, or now if none is given. WidgetData then computes
 * the latest result. The first row of that result becomes a pipe-joined value list, labeled with
 * the formatted end date and followed by the end time.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.datasource;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.report.WidgetType;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.charting.RealtimeDashboardWidgetChartXmlGenerationStrategy;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.component.WidgetData;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.MachineInspectorWorkflowState;

import java.util.Date;
import java.util.List;

import wicket.markup.html.WebResource;
import wicket.util.resource.IResourceStream;
import wicket.util.resource.StringResourceStream;
import wicket.util.string.StringValueConversionException;

/**
 * Realtime chart data source
 */
public class RealtimeChartDataSource
    extends WebResource {

    /**
     * The widget type name is upper-cased before lookup, so "cpu" and "CPU" give the same type.
     */
    public static final String PARAMETER_WIDGET_TYPE = "widgetType";
    /**
     * A missing or non-numeric window makes Integer.parseInt throw, because there is no default.
     */
    public static final String PARAMETER_WINDOW_SIZE_MINUTES = "window";
    /**
     * Optional end of the window in epoch milliseconds.
     */
    public static final String PARAMETER_END_TIME_EPOCH = "endTime";
    public static String NAME = "ChartDataSource";

    static LoggingObject LOG = LoggingObject.createLog(RealtimeChartDataSource.class);

    public RealtimeChartDataSource() {
        setCacheable(false);
    }

    @Override
    public IResourceStream getResourceStream() {
        // TODO validate parameters
        WidgetType widgetType = WidgetType.get(getParameters().getString(PARAMETER_WIDGET_TYPE).toUpperCase());
        int window_mins = Integer.parseInt(getParameters().getString(PARAMETER_WINDOW_SIZE_MINUTES));
        // Zero stands for "no end time": it covers an absent parameter, one that fails to convert,
        // and an explicit 0.
        long lastTimeEpoch = 0;
        
        if (getParameters().containsKey(PARAMETER_END_TIME_EPOCH)) {
            try {
                lastTimeEpoch = getParameters().getLong(PARAMETER_END_TIME_EPOCH);
            } catch (StringValueConversionException e) {
                // IGNORE, will use latest time
                LOG.debug("Failed to convert last time epoch: " + getParameters().getString(PARAMETER_END_TIME_EPOCH));
            }
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug("WidgetType: " + widgetType.toString() + ", last time epoch: " + lastTimeEpoch + " : " + new Date(lastTimeEpoch)
                    + ", moving avg window mins: " + window_mins);
        }

        // get workflow
        IManagerApplication.getRequestDomain().importWorkflowState(getParameters());
        MachineInspectorWorkflowState workflow = IManagerApplication.getRequestDomain().getMachineInspectorWorkflowState();
        
        long now = System.currentTimeMillis();
        Date end, start;
        // With window=5 and endTime=1000000000, the range runs from 999700000 to 1000000000 ms.
        if (lastTimeEpoch != 0) {
            end = new Date(lastTimeEpoch);
            // window_mins * 60 * 1000 is computed as an int, so windows above about 35791 minutes
            // overflow before the subtraction.
            start = new Date(lastTimeEpoch - window_mins * 60 * 1000);
            LOG.trace("Using passed in time: " + start + "-" + end);
        } else {
            // use window ending now
            end = new Date(now);
            start = new Date(now - window_mins * 60 * 1000);
            LOG.trace("Using latest window: " + start + "-" + end);
        }
        // for widget data
        workflow.setFullStartDate(start);
        workflow.setFullEndDate(end);

        if (LOG.isDebugEnabled()) {
            LOG.trace("Time period is: " + workflow.getStartDate() + " - " + workflow.getEndDate());
        }

        WidgetData data = new WidgetData(widgetType);
        data.setWorkflow(workflow);
        
        // Only the first row of this result is used.
        List<List> result = data.getLastResult();

        if (LOG.isTraceEnabled()) {
            LOG.trace("Result data: " + result);
        }

        // For a first row [3, null, 7] the output is "&label=<formatted
        // end>&value=3|0|7&endTime=1000000000".
        String chartData = "&label=" + RealtimeDashboardWidgetChartXmlGenerationStrategy.formatDate(end) + "&value=";

        // A null result or a null first row leaves the value list empty, but the label and endTime
        // are still written.
        if (result != null && result.get(0) != null) {
            for (int i = 0; i < result.get(0).size(); i++) {
                if (i > 0) {
                    chartData += "|";
                }
                // Null cells are written as 0 so the value positions stay aligned.
                chartData += (result.get(0).get(i) != null ? result.get(0).get(i).toString() : 0);
            }
        }
        // Echoing the end time back tells the caller which instant this point belongs to.
        chartData += "&endTime=" + end.getTime();
        return new StringResourceStream(chartData);
    }
}
