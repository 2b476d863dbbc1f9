/*
 * Workflow state for the paged time-window list, built on the default list-view base with default
 * query parameters. Its accessors forward single and array selection to the base class under
 * time-window names. NAME identifies this workflow to the base constructor.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow;

import com.bellator.identity.common.data.TimeWindow;
import com.bellator.identity.common.ui.web.framework.domain.DataObjectLoaderProvider;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;

public class TimeWindowWorkflowState extends DefaultDataObjectListViewWorkflowStateImpl<TimeWindow> {

    public TimeWindowWorkflowState(DataObjectLoaderProvider<TimeWindow, DefaultQueryParametersImpl> timeWindowLoaderProvider, int maxRecordsPerPage) {
        super(NAME, TimeWindow.class, timeWindowLoaderProvider, maxRecordsPerPage);
    }

    public TimeWindow[] getSelectedTimeWindows() {
        return getSelectedObjects();
    }

    public void setSelectedTimeWindows(TimeWindow[] selectedTimeWindows) {
        setSelectedObjects(selectedTimeWindows);
    }

    public TimeWindow getSelectedTimeWindow() {
        return getSelectedObject();
    }

    /**
     * Takes one TimeWindow despite its plural name; Java chooses it over the array setter by
     * argument type.
     */
    public void setSelectedTimeWindows(TimeWindow selectedTimeWindow) {
        setSelectedObject(selectedTimeWindow);
    }






    public static String NAME = "timewindow";
}
