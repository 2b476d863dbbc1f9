/*
 * Builds the assessment dashboard: a summary header filled from two summary reports, above a list
 * of widget panels whose order comes from the session or from a default. customInit clears single
 * machine, single user and application selections in the shared workflow state. It binds the
 * header labels to an AssessmentSummaryData through a compound property model and creates the
 * widget ListView. On every attach, each widget is marked for reload and the header is recomputed,
 * which copies the form's user and machine groups into the workflow state. The widget order is
 * then written back to the session. onAttach reads widgetSequence and summaryData, which are set
 * only in customInit, so customInit must have run before the page is attached.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.reporting.DefaultReport;
import com.bellator.identity.common.reporting.Report;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.reporting.ReportParameterFactory;
import com.bellator.identity.common.reporting.ReportParameterGroup;
import com.bellator.identity.common.reporting.ReportParameterGroupFactory;
import com.bellator.identity.common.reporting.ReportParameterGroupingOperator;
import com.bellator.identity.common.reporting.ReportResult;
import com.bellator.identity.common.reporting.ReportType;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.ReportQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.report.WidgetType;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.component.DashboardWidgetPanel;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.component.WidgetData;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseAssessmentDashboardPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.MachineInspectorWorkflowState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import wicket.AttributeModifier;
import wicket.PageParameters;
import wicket.markup.html.basic.Label;
import wicket.markup.html.list.ListItem;
import wicket.markup.html.list.ListView;
import wicket.model.BoundCompoundPropertyModel;
import wicket.model.Model;

/**
 * iManager assessment dashboard page class.
 * 
 */
public class AssessmentDashboardPage extends BaseAssessmentDashboardPage
{

    /**
     * Types offered as choices to every DashboardWidgetPanel. It holds eleven types, including
     * DISK_IOPS and NETWORK_IO, which the default sequence in getSequence does not place on the
     * dashboard.
     */
    List<WidgetType> WIDGET_CHOICES = Arrays.asList(WidgetType.VDI_FIT, WidgetType.OS_TYPE, WidgetType.MACHINE_AGE, WidgetType.SYSTEM_CPU_LOAD,
            WidgetType.MEMORY_USED, WidgetType.DISK_USED, WidgetType.NETWORK_LATENCY, WidgetType.GRAPHICS_INTENSITY, WidgetType.USER_CPU_LOAD,
            WidgetType.DISK_IOPS, WidgetType.NETWORK_IO);

    /**
     * Ordered list of widgets that comprises the dashboard
     */
    private List<WidgetData> widgetSequence;

    /**
     * Global workflow state for this dashboard
     */
    private MachineInspectorWorkflowState workflowState = null;

    /**
     * I compute and maintain the data for the summary header
     */
    private AssessmentSummaryData summaryData = null;

    /**
     * This class maintains aggregated raw report data for the header.
     */
    class AssessmentSummaryData
    {
        /**
         * Total machines that reported data for this query span
         */
        private int totalMachinesReporting;

        /**
         * Total sessions during query span
         */
        private int totalUserSessions;

        /**
         * Total processor power allocated to VM guests 
         */
        private double totalCPUAllocatedGHz;

        /**
         * Total memory allocated to VM guests
         */
        private double totalMemoryAllocatedGB;

        /**
         * Total disk allocated to VM guests
         */
        private double totalDiskAllocatedGB;

        /**
         * Total average CPU usage by all VMs during profiling span
         */
        private double totalAvgCPUUsedGHz;

        /**
         * Sum of each machine's peak average memory usage during this profiling span
         */
        private double peakAvgMemoryUsedGB;

        /**
         * Sum of each machine's peak disk usage during this profiling span
         */
        private double peakAvgDiskUsedGB;

        /**
         * Cuts toward zero at one decimal place rather than rounding, so 12.37 becomes
         * floor(123.7)/10 = 12.3 and -12.37 becomes ceil(-123.7)/10 = -12.3; zero stays 0.
         */
        private double truncate(double input)
        {
            return (input > 0) ? Math.floor(input * 10) / 10 : Math.ceil(input * 10) / 10;
        }

        /**
         * The header labels read these getters through the BoundCompoundPropertyModel by component
         * id, so a getter renamed away from its label's id no longer feeds that label.
         */
        public int getTotalMachinesReporting()
        {
            return totalMachinesReporting;
        }

        public int getTotalUserSessions()
        {
            return totalUserSessions;
        }

        /**
         * The double getters return truncated values while the stored sums keep full precision;
         * the two int counts are returned as stored.
         */
        public double getTotalCPUAllocatedGHz()
        {
            return truncate(totalCPUAllocatedGHz);
        }

        public double getTotalAvgCPUUsedGHz()
        {
            return truncate(totalAvgCPUUsedGHz);
        }

        public double getTotalMemoryAllocatedGB()
        {
            return truncate(totalMemoryAllocatedGB);
        }

        public double getTotalDiskAllocatedGB()
        {
            return truncate(totalDiskAllocatedGB);
        }

        public double getPeakAvgMemoryUsedGB()
        {
            return truncate(peakAvgMemoryUsedGB);
        }

        public double getPeakAvgDiskUsedGB()
        {
            return truncate(peakAvgDiskUsedGB);
        }

        /**
         * Produces a single row holding the number of distinct machines and distinct user names in
         * the filtered span. updateData reads it at row 0.
         */
        private Report createMachineUserReport()
        {
            Report report = new DefaultReport();
            report.setType(ReportType.SUMMARY_REPORTS);
            report.setColumns(new ReportField[] { ReportField.SUMMARY_REPORT_UNIQUE_MACHINE_ID_COUNT,
                    ReportField.SUMMARY_REPORT_UNIQUE_USER_NAME_COUNT });
            updateReportFilters(report);
            return report;
        }

        /**
         * Produces one row per machine with its CPU, memory and disk figures; updateData sums
         * these rows. Both report builders go through updateReportFilters, so both share the same
         * filters and workflow update.
         */
        private Report createTotalPeakReport()
        {
            Report report = new DefaultReport();
            report.setType(ReportType.SUMMARY_REPORTS);
            report.setColumns(new ReportField[] { ReportField.SUMMARY_REPORT_UNIQUE_MACHINE_ID, ReportField.SUMMARY_REPORT_TOTAL_MACHINE_CPU_MHZ,
                    ReportField.SUMMARY_REPORT_MAX_AVERAGE_CPU, ReportField.SUMMARY_REPORT_AVERAGE_MEMORY_ALLOCATED_GB,
                    ReportField.SUMMARY_REPORT_MAX_AVERAGE_MEMORY_USED, ReportField.SUMMARY_REPORT_TOTAL_DISK_ALLOCATED,
                    ReportField.SUMMARY_REPORT_TOTAL_MAX_PARTITION_USED_GB });
            updateReportFilters(report);
            return report;
        }

        /**
         * Finds the column by matching the field's lowercased toString against the result's column
         * names, then reads that cell from the given row. This relies on the reporting service
         * naming columns in lowercase after the field.
         */
        private Number getColumnValue(ReportResult result, int row, ReportField field)
        {
            if (getLog().isTraceEnabled())
            {
                getLog().trace("Getting value for column " + field + ", row " + row);
            }
            int index = result.getColumnNames().indexOf(field.toString().toLowerCase());
            if (getLog().isTraceEnabled())
            {
                getLog().trace("Column index is: " + index);
            }
            // The raw result is a list of rows, and each row is a list of cell values in column
            // order.
            Number value = (Number) (((List) ((List) result.getResult()).get(row)).get(index)); 

            if (getLog().isTraceEnabled())
            {
                getLog().trace("Value is: " + value);
            }
            
            // A null cell becomes Integer 0, so callers can call intValue or doubleValue without a
            // null check.
            return (value != null) ? value : 0;
        }

        /**
         * Runs the count report, then the per-machine report, and sums the second report over all
         * its rows. On a ServiceException the error is only logged, and the fields keep whatever
         * values they had reached at that point.
         */
        public void updateData()
        {
            if (getLog().isDebugEnabled()) getLog().debug("Updating summary data");
            try 
            {
                Report report = createMachineUserReport();

                if (getLog().isDebugEnabled()) getLog().debug("Running report: " + report);
                ReportResult result = IManagerApplication.getIdentitySystemDomain().getReportingService().runReport(report);

                // Assumes the count report returns at least one row.
                totalMachinesReporting = getColumnValue(result, 0, ReportField.SUMMARY_REPORT_UNIQUE_MACHINE_ID_COUNT).intValue();
                totalUserSessions = getColumnValue(result, 0, ReportField.SUMMARY_REPORT_UNIQUE_USER_NAME_COUNT).intValue();

                report = createTotalPeakReport();
                result = IManagerApplication.getIdentitySystemDomain().getReportingService().runReport(report); 

                if (getLog().isTraceEnabled())
                {
                    getLog().trace("Updating assessment data header.  Raw data is: " + result.getResult() + ", columns are: " + result.getColumnNames());
                }

                // Totals are reset before summing because updateData runs on every attach; without
                // this they would grow with each refresh. The two counts need no reset since they
                // are overwritten.
                totalCPUAllocatedGHz = 0;
                totalMemoryAllocatedGB = 0;
                totalDiskAllocatedGB = 0;
                totalAvgCPUUsedGHz = 0;
                peakAvgDiskUsedGB = 0;
                peakAvgMemoryUsedGB = 0;

                for (int i = 0; i < result.getResultSize(); i++) 
                {
                    // MHz divided by 1000 gives GHz, so 2400 MHz adds 2.4.
                    totalCPUAllocatedGHz += (getColumnValue(result, i, ReportField.SUMMARY_REPORT_TOTAL_MACHINE_CPU_MHZ).doubleValue() / 1000);
                    // Machine MHz times the peak average CPU percentage, divided by 100 for the
                    // percent and 1000 for GHz. For example 2400 × 25.0 / 100000 adds 0.6 GHz. The
                    // MHz value is taken with intValue, so any fraction of a MHz is dropped first.
                    totalAvgCPUUsedGHz += (((getColumnValue(result, i, ReportField.SUMMARY_REPORT_TOTAL_MACHINE_CPU_MHZ)).intValue() * (getColumnValue(result, i, ReportField.SUMMARY_REPORT_MAX_AVERAGE_CPU).floatValue())) / (100 * 1000));
                    // Added without scaling.
                    totalMemoryAllocatedGB += getColumnValue(result, i, ReportField.SUMMARY_REPORT_AVERAGE_MEMORY_ALLOCATED_GB).doubleValue();
                    // Divided by 1048576 before adding, so a cell of 2097152 adds 2.0.
                    peakAvgMemoryUsedGB += (getColumnValue(result, i, ReportField.SUMMARY_REPORT_MAX_AVERAGE_MEMORY_USED).doubleValue() / (1024 * 1024));
                    totalDiskAllocatedGB += (getColumnValue(result, i, ReportField.SUMMARY_REPORT_TOTAL_DISK_ALLOCATED).doubleValue() / (1024 * 1024));
                    // Added without scaling, unlike the disk-allocated column above, which is
                    // divided by 1048576.
                    peakAvgDiskUsedGB += getColumnValue(result, i, ReportField.SUMMARY_REPORT_TOTAL_MAX_PARTITION_USED_GB).doubleValue();

                    if (getLog().isTraceEnabled())
                    {
                        getLog().trace("After row, total allocation CPU GHZ is " + totalCPUAllocatedGHz + ", used is " + totalAvgCPUUsedGHz + 
                        ", total memory allocated GB is " + totalMemoryAllocatedGB + ", peak used: " + peakAvgMemoryUsedGB + ", total disk allocated GB is " + totalDiskAllocatedGB + ", peak used: " + peakAvgDiskUsedGB);
                    }
                }
            } catch(ServiceException e)
            {
                // The exception is not rethrown, so the page still renders with the previous or
                // partly updated header values.
                getLog().error("Error runnig report", e);
            }

        }

    }

    /**
     * Clears a selected machine only when it is a single Node and a selected user only when it is
     * a single User, leaving other kinds of selection in place. The selected application is always
     * cleared.
     */
    private void adjustFilters()
    {
        if (workflowState.getSelectedMachine() instanceof Node)
        {
            workflowState.setSelectedMachine(null);
        }
        if (workflowState.getSelectedUser() instanceof User)
        {
            workflowState.setSelectedUser(null);
        }
        workflowState.setSelectedApplication(null);
    }
    /**
     * Constructor for dashboard form
     */
    public AssessmentDashboardPage()
    {
        // Delegates to the parameter constructor with no parameters, which also runs customInit.
        this((PageParameters) null);
    }

    /**
     * Constructor for dashboard form
     */
    public AssessmentDashboardPage(PageParameters pageParameters)
    {
        // The base is told to initialize before customInit, because customInit dereferences the
        // header label fields and the summary component, which must already exist.
        super(true, pageParameters);
        customInit();
    }

    /**
     * Creates the page, initializing the container when requested.
     * 
     * @param pageParameters
     *            Page parameters
     */
    public AssessmentDashboardPage(Class childContainerClass, boolean initialize, PageParameters pageParameters)
    {
        // With initialize false, neither initializeContainer nor customInit runs here, so the page
        // is not ready for onAttach until initializeContainer is called.
        super(initialize, pageParameters);

        if (initialize)
        {
            initializeContainer(childContainerClass, pageParameters);
        }
    }

    @Override
    public void initializeContainer(Class childContainerClass, PageParameters pageParameters)
    {
        // The base page and container are set up first, then customInit adds the dashboard parts
        // on top of them.
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass, pageParameters);
        customInit();
    }

    private void customInit()
    {
        // The same workflow state object is handed to every widget and is updated by
        // updateReportFilters, so filter changes are seen by both the header and the widgets.
        workflowState = IManagerApplication.getRequestDomain().getMachineInspectorWorkflowState();
        adjustFilters();

        // summaryData is assigned inline here and later recomputed in onAttach. Because the model
        // is a compound model, child labels without their own model resolve their text from this
        // object.
        summary.setModel(new BoundCompoundPropertyModel(summaryData = new AssessmentSummaryData()));
        // Each label field is replaced by a new Label whose component id is the old label's markup
        // id. With no model of its own, the new label takes its value from the matching getter on
        // summaryData.
        summary.add(totalMachinesReporting = new Label(totalMachinesReporting.getMarkupId()));
        summary.add(totalUserSessions = new Label(totalUserSessions.getMarkupId()));
        summary.add(totalCPUAllocatedGHz = new Label(totalCPUAllocatedGHz.getMarkupId()));
        summary.add(totalDiskAllocatedGB = new Label(totalDiskAllocatedGB.getMarkupId()));
        summary.add(totalMemoryAllocatedGB = new Label(totalMemoryAllocatedGB.getMarkupId()));

        summary.add(totalAvgCPUUsedGHz = new Label(totalAvgCPUUsedGHz.getMarkupId()));
        summary.add(peakAvgDiskUsedGB = new Label(peakAvgDiskUsedGB.getMarkupId()));
        summary.add(peakAvgMemoryUsedGB = new Label(peakAvgMemoryUsedGB.getMarkupId()));

        // Saved list of widgets
        ListView widgetsView = new ListView("widgets", getSequence()) 
        {

            // Called for each WidgetData in the sequence. Each widget receives the shared workflow
            // state and its position, which the panel gets together with the extra-data map and
            // WIDGET_CHOICES.
            @Override
            protected void populateItem(ListItem item)
            {
                WidgetData wd = (WidgetData) item.getModelObject();
                wd.setWorkflow(workflowState); 

                item.add(new DashboardWidgetPanel("widgetPanel", 
                        wd, 
                        item.getIndex(), 
                        WidgetData.WIDGETTYPE_EXTRADATA_MAP, 
                        WIDGET_CHOICES));
                // Gives each list item a positional id such as widgetContainer0, widgetContainer1
                // and so on, so the ids follow the current order rather than the widget type.
                item.add(new AttributeModifier("id", true, new Model("widgetContainer" + item.getIndex())));
            }
        };
        add(widgetsView);
    }

    /**
     * Built once per page and cached. The source is the session's saved type names or, when none
     * are saved, nine default types. Each name is mapped through WidgetType.get. Duplicate names
     * give duplicate widgets, and an empty saved array gives an empty dashboard.
     */
    private List<WidgetData> getSequence()
    {
        if (widgetSequence == null)
        {
            String[] sequence = IManagerApplication.getSessionDomain().getIManagerSession().getAssessmentWidgetSequence();
            if (sequence == null)
            {
                sequence = new String[] { WidgetType.VDI_FIT.name(),
                        WidgetType.OS_TYPE.name(),
                        WidgetType.MACHINE_AGE.name(),
                        WidgetType.SYSTEM_CPU_LOAD.name(),
                        WidgetType.MEMORY_USED.name(),
                        WidgetType.DISK_USED.name(),
                        WidgetType.NETWORK_LATENCY.name(),
                        WidgetType.GRAPHICS_INTENSITY.name(),
                        WidgetType.USER_CPU_LOAD.name()
                };
            }
            widgetSequence = new ArrayList<WidgetData>();
            for (String s : sequence)
            {
                widgetSequence.add(new WidgetData(WidgetType.get(s)));
            }
        }
        return widgetSequence;
    }

    /**
     * Copies the form's current user and machine groups into the workflow state and processes it
     * before any dates are read, so the dates reflect the latest form input. Because both report
     * builders call this, it runs twice per updateData.
     */
    private void updateReportFilters(Report report)
    {
        workflowState.setSelectedUser(assessmentDashboardForm.getUserGroup());
        workflowState.setSelectedMachine(assessmentDashboardForm.getMachineGroup()); 
        workflowState.processWorkflowState();

        // An AND group wrapping one OR group keeps a row when either its start time or its end
        // time falls between the workflow start and end dates.
        ReportParameterGroup rpg = new ReportParameterGroup();
        rpg.setGroupingOperator(ReportParameterGroupingOperator.AND);
        rpg.setParameters(new ArrayList());
        rpg.getParameters().add(ReportParameterGroupFactory.createSimpleOrReportParameterGroup(ReportParameterFactory.createBetweenReportParameter(ReportField.SUMMARY_REPORT_START_TIME,
                        new Date[] { workflowState.getStartDate(), workflowState.getEndDate() }),
                ReportParameterFactory.createBetweenReportParameter(ReportField.SUMMARY_REPORT_END_TIME,
                        new Date[] { workflowState.getStartDate(), workflowState.getEndDate() })));
        report.setParameters(rpg);

        // The report manager then adds the workflow's own query parameters to the report.
        IManagerApplication.getIdentitySystemDomain().getReportManager().updateReportQueryParameters(report, (ReportQueryParameters) workflowState.getQueryParameters());
        report.setPage(-1);
        report.setPageSize(-1);
    }

    /**
     * This is our hook. Whenever the page is refreshed the widgets are told to reload
     * their data and the summary header is recomputed with the current filter settings.
     */
    @Override
    protected void onAttach()
    {
        // Force every widget to reload its data
        for (WidgetData w : widgetSequence)
        {
            // Resets every widget's refresh interval and retrieval flag before super.onAttach, so
            // each panel fetches fresh data on this request.
            w.setRefreshIntervalSeconds(0);
            w.setDataRetrieved(false);
        }

        // Recomputed on every attach so the header follows the current filter settings. saveState
        // then records the widget order.
        summaryData.updateData();
        saveState();

        super.onAttach();

    }

    /**
     * Save our widget sequence in the session.
     */
    private void saveState()
    {
        // Any exception is caught and logged as a warning, so a session failure does not stop the
        // page from attaching.
        try
        {
            ArrayList<String> sequence = new ArrayList<String>();
            for (WidgetData w : widgetSequence)
            {
                // The enum name is stored because getSequence turns it back into a type with
                // WidgetType.get.
                sequence.add(w.getType().name());
            }
            getLog().debug("Saving sequence " + sequence.size());
            IManagerApplication.getSessionDomain().getIManagerSession().setAssessmentWidgetSequence(sequence.toArray(new String[sequence.size()]));
        } catch (Exception e)
        {
            getLog().warn("Failed to store widget sequence in session", e);
        }
    }

}
