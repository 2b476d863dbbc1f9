/*
 * Builds a time-bucketed trend chart from two reports and redraws it when the user changes either
 * selection. The first selection (viewY1) picks a metric whose per-row min, max and average are
 * rated good, fair or poor, and the chart counts rows in each rating per time bucket. The second
 * selection (viewY2) picks one value that is plotted alongside those counts. createChartXml drives
 * the flow: it builds both reports, scopes each to the workflow date range in
 * populateReportCommon, runs them, merges the rows by date in mergeResults, describes the four
 * series and renders chart XML. The static option lists and maps are filled once when the class
 * loads and are only read afterwards.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.common.util.ObjectTranslator;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageApplicationLoadTimeVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageCpuQueueDepthVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageDiskQueueLengthVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageLoginDelayVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageNetworkLatencyVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageSystemPageFaultsVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.IncompleteConnectionCountVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.TotalNonRespondingApplicationVdiRatingProfileCalculator;
import com.bellator.identity.common.reporting.DefaultReport;
import com.bellator.identity.common.reporting.Report;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.reporting.ReportParameterFactory;
import com.bellator.identity.common.reporting.ReportParameterGroup;
import com.bellator.identity.common.reporting.ReportParameterGroupFactory;
import com.bellator.identity.common.reporting.ReportParameterGroupingOperator;
import com.bellator.identity.common.reporting.ReportResult;
import com.bellator.identity.common.reporting.ReportType;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.AjaxSubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.charting.ChartDatasetDescription;
import com.bellator.identity.common.ui.web.application.base.ui.charting.ChartDescription;
import com.bellator.identity.common.ui.web.application.base.ui.charting.ChartException;
import com.bellator.identity.common.ui.web.application.base.ui.charting.SingleChartDatasetDescription;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.ChartLabelProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.VdiRatingProfileChartLabelProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.BindingResultsProcessorObjectTranslatorAdapter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.CustomDateFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.ResourceStringChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.VdiRatingProfileChartDataPreProcessorUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.ReportQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.component.WidgetData;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseInspectorTrendAnalysisForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.MachineInspectorWorkflowState;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.collections15.Predicate;

import wicket.WicketRuntimeException;
import wicket.ajax.AjaxRequestTarget;
import wicket.markup.html.form.Form;
import wicket.model.IModel;

/**
 * Form backing the trend chart. The constructor renders the chart once with the default
 * selections, and each AJAX submit rebuilds the whole chart from freshly run reports.
 */
public class InspectorTrendAnalysisForm extends BaseInspectorTrendAnalysisForm {
    /**
     * Resource keys for the first selection, in the order they appear in the choice list.
     * ResourceStringChoiceRenderer turns each key into its localized label. Every key here also
     * needs an entry in COUNT_TREND_OPTIONS_FIELD_MAP, or createCountReport throws
     * IllegalArgumentException.
     */
    static final List COUNT_TREND_OPTIONS = Arrays.asList(
    	"InspectorTrendAnalysisForm.CountTrend.VdiUx", 									//VDI UX
        "InspectorTrendAnalysisForm.CountTrend.LoginDuration", 					//Login Duration
        "InspectorTrendAnalysisForm.CountTrend.AppLoadTime", 						//Application Load Time
        "InspectorTrendAnalysisForm.CountTrend.CpuQueueLength", 					//CPU Queue Length
        "InspectorTrendAnalysisForm.CountTrend.PageFaults", 							//Page Faults
        "InspectorTrendAnalysisForm.CountTrend.Anr", 									//ANRs
        "InspectorTrendAnalysisForm.CountTrend.DiskQueueLength", 					//Disk Queue Length
        "InspectorTrendAnalysisForm.CountTrend.NetworkLatency", 					//Network Latency
        "InspectorTrendAnalysisForm.CountTrend.ConnFailures" 							//Connection Failures
    );
    
    /**
     * Maps each count-trend key to the report fields to query and to the rating rules used to put
     * a value into the good, fair or poor bucket. Only the VDI UX entry supplies fixed predicates;
     * every other entry supplies a calculator class that CountTrendOptions turns into predicates
     * on demand.
     */
    static final Map<String, CountTrendOptions> COUNT_TREND_OPTIONS_FIELD_MAP =
        new HashMap<String, CountTrendOptions>(COUNT_TREND_OPTIONS.size());
    
    static {
    	// VDI UX
    	COUNT_TREND_OPTIONS_FIELD_MAP.put("InspectorTrendAnalysisForm.CountTrend.VdiUx",
            new CountTrendOptions(
            	ReportField.SUMMARY_REPORT_MIN_VDI_UX,
            	ReportField.SUMMARY_REPORT_MAX_VDI_UX,
            	ReportField.SUMMARY_REPORT_AVERAGE_VDI_UX,
                new Predicate<Number >() {
                    // Good rating for VDI UX: a value of 2.75 or more is rated 3 by
                    // evaluateVdiNumbers. For example, 2.8 is good and 2.7 is not.
                    public boolean evaluate(Number value) {
                        return value.doubleValue() >= 2.75;
                    }
                },
                new Predicate<Number>() {
                    // Fair rating, checked only after the good predicate has failed. A value from
                    // 1.75 up to just below 2.75 is rated 2, and anything lower is rated 1. For
                    // example, 2.0 is fair and 1.5 is poor.
                    public boolean evaluate(Number value) {
                        return value.doubleValue() >= 1.75;
                    }
                },
                WidgetData.GOOD_FAIR_POOR_CHART_LABEL_PROVIDER
            )
        );
    		
        // Login Duration
        COUNT_TREND_OPTIONS_FIELD_MAP.put("InspectorTrendAnalysisForm.CountTrend.LoginDuration",
            new CountTrendOptions(
                ReportField.SUMMARY_REPORT_MIN_LOGIN_DELAY,
                ReportField.SUMMARY_REPORT_MAX_LOGIN_DELAY,
                ReportField.SUMMARY_REPORT_AVERAGE_LOGIN_DELAY,
                AverageLoginDelayVdiRatingProfileCalculator.class,
                new VdiRatingProfileChartLabelProvider("VDIUX",
                    AverageLoginDelayVdiRatingProfileCalculator.class,
                    new ObjectTranslator<Number, Number>() {
                        // Scales the raw value for the chart labels by dividing by 1000 and
                        // casting to int, which truncates. For example, 2500 becomes 2 and 999
                        // becomes 0. The result is shown with the "s" suffix.
                        public Number translateObject(Number object) {
                            return (int)(object.floatValue()/1000);
                        }
                    },
                    "s"
                )
            )
        );

        // Application Load Time
        COUNT_TREND_OPTIONS_FIELD_MAP.put("InspectorTrendAnalysisForm.CountTrend.AppLoadTime",
            new CountTrendOptions(
              ReportField.SUMMARY_REPORT_MIN_AVERAGE_APP_LOAD_TIME,
              ReportField.SUMMARY_REPORT_MAX_AVERAGE_APP_LOAD_TIME,
              ReportField.SUMMARY_REPORT_AVERAGE_APP_LOAD_TIME,
              AverageApplicationLoadTimeVdiRatingProfileCalculator.class,
              new VdiRatingProfileChartLabelProvider("VDIUX",
                  AverageApplicationLoadTimeVdiRatingProfileCalculator.class,
                  new ObjectTranslator<Number, Number>() {
                      // Applies the same divide-by-1000 truncation as the login duration
                      // translator, so 4700 becomes 4, shown with the "s" suffix.
                      public Number translateObject(Number object) {
                          return (int)(object.floatValue()/1000);
                      }
                  },
                  "s"
              )
            )
        );
        
        // CPU Queue Length
        COUNT_TREND_OPTIONS_FIELD_MAP.put("InspectorTrendAnalysisForm.CountTrend.CpuQueueLength",
            new CountTrendOptions(
              ReportField.SUMMARY_REPORT_MIN_AVERAGE_CPU_QUEUE_LENGTH,
              ReportField.SUMMARY_REPORT_MAX_AVERAGE_CPU_QUEUE_LENGTH,
              ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_CPU_QUEUE_LENGTH,
              AverageCpuQueueDepthVdiRatingProfileCalculator.class,
              new VdiRatingProfileChartLabelProvider("VDIUX",
                  AverageCpuQueueDepthVdiRatingProfileCalculator.class,
                  null, null
              )
            )
        );
        
        // Page Faults
        COUNT_TREND_OPTIONS_FIELD_MAP.put("InspectorTrendAnalysisForm.CountTrend.PageFaults",
            new CountTrendOptions(
              ReportField.SUMMARY_REPORT_MIN_AVERAGE_PAGE_FAULT_COUNT,
              ReportField.SUMMARY_REPORT_MAX_AVERAGE_PAGE_FAULT_COUNT,
              ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_PAGE_FAULT_COUNT,
              AverageSystemPageFaultsVdiRatingProfileCalculator.class,
              new VdiRatingProfileChartLabelProvider("VDIUX",
                  AverageSystemPageFaultsVdiRatingProfileCalculator.class,
                  null, null
              )
            )
        );

        // ANRs
        COUNT_TREND_OPTIONS_FIELD_MAP.put("InspectorTrendAnalysisForm.CountTrend.Anr",
            new CountTrendOptions(
              ReportField.SUMMARY_REPORT_PROCESS_NON_RESPONDING_COUNT,
              ReportField.SUMMARY_REPORT_PROCESS_NON_RESPONDING_COUNT,
              ReportField.SUMMARY_REPORT_PROCESS_NON_RESPONDING_COUNT,
              TotalNonRespondingApplicationVdiRatingProfileCalculator.class,
              new VdiRatingProfileChartLabelProvider("VDIUX",
                  TotalNonRespondingApplicationVdiRatingProfileCalculator.class,
                  null,
                  null
              )
            )
        );
        
        // Disk Queue Length
        COUNT_TREND_OPTIONS_FIELD_MAP.put("InspectorTrendAnalysisForm.CountTrend.DiskQueueLength",
            new CountTrendOptions(
              ReportField.SUMMARY_REPORT_AVERAGE_MIN_DISK_QUEUE_LENGTH,
              ReportField.SUMMARY_REPORT_AVERAGE_MAX_DISK_QUEUE_LENGTH,
              ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_DISK_QUEUE_LENGTH,
              AverageDiskQueueLengthVdiRatingProfileCalculator.class,
              new VdiRatingProfileChartLabelProvider("VDIUX",
                  AverageDiskQueueLengthVdiRatingProfileCalculator.class,
                  null,
                  null
              )
            )
        );

        // Network Latency
        COUNT_TREND_OPTIONS_FIELD_MAP.put("InspectorTrendAnalysisForm.CountTrend.NetworkLatency",
            new CountTrendOptions(
              ReportField.SUMMARY_REPORT_MIN_AVERAGE_INCOMING_LATENCY,
              ReportField.SUMMARY_REPORT_MAX_AVERAGE_INCOMING_LATENCY,
              ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_INCOMING_LATENCY,
              AverageNetworkLatencyVdiRatingProfileCalculator.class,
              new VdiRatingProfileChartLabelProvider("VDIUX",
                  AverageNetworkLatencyVdiRatingProfileCalculator.class,
                  new ObjectTranslator<Number, Number>() {
                      // Applies the divide-by-1000 truncation again, but this label provider is
                      // given the "ms" suffix. For example, 1500 becomes 1.
                      public Number translateObject(Number object) {
                          return (int)(object.floatValue()/1000);
                      }
                  },
                  "ms"
              )
            )
        );
        
        // Connection Failures
        COUNT_TREND_OPTIONS_FIELD_MAP.put("InspectorTrendAnalysisForm.CountTrend.ConnFailures",
            new CountTrendOptions(
              ReportField.SUMMARY_REPORT_TOTAL_INCOMPLETE_CONNECTION_COUNT,
              ReportField.SUMMARY_REPORT_TOTAL_INCOMPLETE_CONNECTION_COUNT,
              ReportField.SUMMARY_REPORT_TOTAL_INCOMPLETE_CONNECTION_COUNT,
              IncompleteConnectionCountVdiRatingProfileCalculator.class,
              new VdiRatingProfileChartLabelProvider("VDIUX",
                  IncompleteConnectionCountVdiRatingProfileCalculator.class,
                  null,
                  null
              )
            )
        );
    }
    
    /**
     * Resource keys for the second selection, in display order. Each key must have an entry in
     * AVG_TREND_OPTIONS_FIELD_MAP, because createAverageReport and createChartDesription look it
     * up without a null check. The key is also passed to getLocalizedString to label the fourth
     * chart series.
     */
    static final List AVG_TREND_OPTIONS = Arrays.asList(
        "InspectorTrendAnalysisForm.AvgTrend.ActiveUsers",
        "InspectorTrendAnalysisForm.AvgTrend.CpuPercent",
        "InspectorTrendAnalysisForm.AvgTrend.MemPercent",
        "InspectorTrendAnalysisForm.AvgTrend.DiskKbs",
        "InspectorTrendAnalysisForm.AvgTrend.DiskIops",
        "InspectorTrendAnalysisForm.AvgTrend.NetworkKbs",
        "InspectorTrendAnalysisForm.AvgTrend.HostCpuPercent",
        "InspectorTrendAnalysisForm.AvgTrend.HostMemPercent",
        "InspectorTrendAnalysisForm.AvgTrend.HostDiskKbs",
        "InspectorTrendAnalysisForm.AvgTrend.HostAverageReadyTimePercent"
  );
    
    /**
     * Maps each average-trend key to the single report field to plot. Every entry shown passes a
     * null value translator. The report type is not stored here; createAverageReport takes it from
     * the field itself, so HOST_STATS fields produce a host statistics report.
     */
    static final Map<String, AverageTrendOptions> AVG_TREND_OPTIONS_FIELD_MAP =
        new HashMap<String, AverageTrendOptions>(AVG_TREND_OPTIONS.size());
    
    static {
        // Entries for per-machine summary fields. Their first report type decides which time
        // column createAverageReport uses as the category.
        AVG_TREND_OPTIONS_FIELD_MAP.put(
            "InspectorTrendAnalysisForm.AvgTrend.ActiveUsers",
            new AverageTrendOptions(
                ReportField.SUMMARY_REPORT_UNIQUE_USER_NAME_COUNT, null
            )
        );
        AVG_TREND_OPTIONS_FIELD_MAP.put(
            "InspectorTrendAnalysisForm.AvgTrend.CpuPercent",
            new AverageTrendOptions(
                ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_CPU, null
            )
        );
        AVG_TREND_OPTIONS_FIELD_MAP.put(
            "InspectorTrendAnalysisForm.AvgTrend.MemPercent",
            new AverageTrendOptions(
                ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_MEMORY_USED_PERCENT, null
            )
        );
        AVG_TREND_OPTIONS_FIELD_MAP.put(
            "InspectorTrendAnalysisForm.AvgTrend.DiskKbs",
            new AverageTrendOptions(
                ReportField.SUMMARY_REPORT_TOTAL_AVERAGE_DISK_IO, null
            )
        );
        AVG_TREND_OPTIONS_FIELD_MAP.put(
            "InspectorTrendAnalysisForm.AvgTrend.DiskIops",
            new AverageTrendOptions(
                ReportField.SUMMARY_REPORT_TOTAL_AVERAGE_DISK_IOPS, null
            )
        );
        AVG_TREND_OPTIONS_FIELD_MAP.put(
            "InspectorTrendAnalysisForm.AvgTrend.NetworkKbs",
            new AverageTrendOptions(
                ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_NETWORK_KB_SENT_AND_RECEIVED, 
                null
            )
        );
        // Entries for host statistics fields. For these, populateReportCommon filters on
        // HOST_STATS_START_TIME and HOST_STATS_END_TIME instead of the summary report times,
        // provided the field's first report type is HOST_STATISTICS.
        AVG_TREND_OPTIONS_FIELD_MAP.put(
            "InspectorTrendAnalysisForm.AvgTrend.HostCpuPercent",
            new AverageTrendOptions(
                ReportField.HOST_STATS_AVERAGE_AVERAGE_PERCENT_CPU_USED, 
                null
            )
        );
        AVG_TREND_OPTIONS_FIELD_MAP.put(
            "InspectorTrendAnalysisForm.AvgTrend.HostMemPercent",
            new AverageTrendOptions(
                ReportField.HOST_STATS_AVERAGE_AVERAGE_PERCENT_MEMORY_USED, 
                null
            )
        );
        AVG_TREND_OPTIONS_FIELD_MAP.put(
            "InspectorTrendAnalysisForm.AvgTrend.HostDiskKbs",
            new AverageTrendOptions(
                ReportField.HOST_STATS_AVERAGE_AVERAGE_DISK_IO, 
                null
            )
        );
        AVG_TREND_OPTIONS_FIELD_MAP.put(
            "InspectorTrendAnalysisForm.AvgTrend.HostAverageReadyTimePercent",
            new AverageTrendOptions(
                ReportField.HOST_STATS_AVERAGE_AVERAGE_VM_READY_TIME_PERCENT, 
                null
            )
        );
    }
    
	/**
	 * Sets the choices and defaults, installs the AJAX refresh handler, and renders the first
	 * chart. The report runs inside the constructor, so a ServiceException or ChartException here
	 * escapes as a WicketRuntimeException and the form cannot be built.
	 */
	public InspectorTrendAnalysisForm(String componentName, IModel model) {
		super(componentName, model);
		
		viewY1.setChoices(COUNT_TREND_OPTIONS);
		viewY1.setChoiceRenderer(new ResourceStringChoiceRenderer(
            getLocalizer(), this));
		// Default selection. It must be a key in COUNT_TREND_OPTIONS_FIELD_MAP, because the
		// initial createChartXml call below uses it directly.
		viewY1.setModelValue("InspectorTrendAnalysisForm.CountTrend.VdiUx");
		
		viewY2.setChoices(AVG_TREND_OPTIONS);
		viewY2.setChoiceRenderer(new ResourceStringChoiceRenderer(
            getLocalizer(), this));
		viewY2.setModelValue("InspectorTrendAnalysisForm.AvgTrend.ActiveUsers");
		
        // Redraws the chart in place over AJAX. Both the validation error path and a failed
        // refresh show the same localized ERROR_GETTING_DATA message in the feedback panel.
        updateView.setSubmitHandler(new AjaxSubmitHandler() {
            public void onError(AjaxRequestTarget target, Form form) {
                target.appendJavascript(
                    TNTFeedbackPanel.getFeedbackPanelErrorJS(
                        InspectorTrendAnalysisForm.this.getLocalizedString("ERROR_GETTING_DATA", null)
                    )
                );
            }
            
            public void onSubmit(AjaxRequestTarget target, Form form) {
                // Clears the feedback panel first so an error from an earlier attempt does not
                // stay on screen after a successful refresh.
                target.appendJavascript(TNTFeedbackPanel.clearFeedBackPanelJS());
                
                try {
                    InspectorTrendAnalysisForm myForm = (InspectorTrendAnalysisForm)form;
                    // Rebuilds the whole chart from the current model values of both selections;
                    // nothing from the previous chart is reused.
                    mi_trend_analysisChart.updateData(
                    	target,
                        createChartXml(viewY1.getModelValue(), viewY2.getModelValue())
                    );
                } catch (Exception e) {
                    // Catches any exception, including the WicketRuntimeException thrown by
                    // createChartXml, so a failed refresh keeps the old chart and shows an error
                    // instead of breaking the AJAX request.
                    InspectorTrendAnalysisForm.this.getLog().error("Failed to update chart", e);
                    target.appendJavascript(
                        TNTFeedbackPanel.getFeedbackPanelErrorJS(
                            InspectorTrendAnalysisForm.this.getLocalizedString("ERROR_GETTING_DATA", null)
                        )
                     );
                }
            }
        });
        
        // Renders the initial chart directly into the component, since no AJAX target exists
        // during construction.
        mi_trend_analysisChart.setChartXML(createChartXml(
            viewY1.getModelValue(), viewY2.getModelValue()
        ));
	}
	
    /**
     * Looks up a choice's field and fails fast with IllegalArgumentException naming the missing
     * choice, rather than returning null.
     */
    private ReportField getFieldForChoice(Map<String, ReportField> fieldMap, String choice) {
        ReportField field = fieldMap.get(choice);
        if (field == null) {
            throw new IllegalArgumentException("No ReportField defined for choice: " + choice);
        }
        return field;
    }
    
    /**
     * Scopes a report to the current workflow state and turns paging off by setting page and page
     * size to -1. Callers set the report type first, because the type decides which time fields
     * are filtered. Calling it copies boundReportWorkflowState into the request's shared
     * MachineInspectorWorkflowState, which changes that shared state.
     */
    private void populateReportCommon(Report report) {
        MachineInspectorWorkflowState workflowState =
            IManagerApplication.getRequestDomain(this).getMachineInspectorWorkflowState();
        workflowState.copyState(boundReportWorkflowState);
        // Processes the copied state before its dates and query parameters are read, so the values
        // used below are the processed ones.
        workflowState.processWorkflowState();

        ReportParameterGroup parameters = new ReportParameterGroup();
        parameters.setGroupingOperator(ReportParameterGroupingOperator.AND);
        parameters.setParameters(new ArrayList<>());

        // Keeps a row if its start time or its end time falls between the workflow start and end
        // dates. For example, with a 10:00 to 11:00 window, a row running 09:50 to 10:05 is kept
        // because its end time falls inside.
        parameters.getParameters().add(ReportParameterGroupFactory.createSimpleOrReportParameterGroup(
            ReportParameterFactory.createBetweenReportParameter(
                (report.getType() == ReportType.HOST_STATISTICS)? ReportField.HOST_STATS_START_TIME : ReportField.SUMMARY_REPORT_START_TIME,
                new Date[]{workflowState.getStartDate(), workflowState.getEndDate()}
            ),
            ReportParameterFactory.createBetweenReportParameter(
                (report.getType() == ReportType.HOST_STATISTICS)? ReportField.HOST_STATS_END_TIME : ReportField.SUMMARY_REPORT_END_TIME,
                new Date[]{workflowState.getStartDate(), workflowState.getEndDate()}
            )
        ));
        
        report.setParameters(parameters);
        // Lets the report manager add the workflow's query parameters to the report after the date
        // filter has been set on it.
        IManagerApplication.getIdentitySystemDomain().getReportManager()
            .updateReportQueryParameters(
            	report, (ReportQueryParameters)workflowState.getQueryParameters()
            );
        
        report.setPage(-1);
        report.setPageSize(-1);
    }
    
    /**
     * Builds the report behind the first selection. Its columns are, in order, the time bucket,
     * the machine id, then the min, max and average fields. mergeResults reads these by position
     * (0, 2, 3 and 4), so reordering them here breaks the merge.
     */
    private Report createCountReport(String y1Choice) {
        CountTrendOptions options = COUNT_TREND_OPTIONS_FIELD_MAP.get(y1Choice);
        if (options == null) {
            throw new IllegalArgumentException("No options defined for choice " + y1Choice);
        }
        
        Report report = new DefaultReport();
        // The type is always SUMMARY_REPORTS, so the count side always filters on the summary
        // report start and end times, even when the second selection is a host field.
        report.setType(ReportType.SUMMARY_REPORTS);
        report.setColumns(new ReportField[]{
            ReportField.SUMMARY_REPORT_END_TIME_BY_MINUTE,
            ReportField.SUMMARY_REPORT_MACHINE_ID,
            options.getMinField(),
            options.getMaxField(),
            options.getAvgField()
        });

        populateReportCommon(report);
        return report;
    }

    /**
     * Builds the report behind the second selection with two columns, the time bucket and the
     * value. mergeResults reads these as positions 0 and 1.
     */
    private Report createAverageReport(String y2Choice) {
        ReportField y2Field = AVG_TREND_OPTIONS_FIELD_MAP.get(y2Choice).getField();
        Report report = new DefaultReport();
        // Takes the first report type the field declares. That type then picks the matching time
        // column here and the matching time filter in populateReportCommon.
        report.setType(y2Field.getReportTypes()[0]);
        report.setColumns(new ReportField[]{
            (report.getType() == ReportType.HOST_STATISTICS)? ReportField.HOST_STATS_END_TIME_BY_MINUTE : ReportField.SUMMARY_REPORT_END_TIME_BY_MINUTE,
            y2Field
        });
        populateReportCommon(report);
        return report;
    }
    
    /**
     * Describes the four chart series. Column 0 of each merged row is the category, and columns 1
     * to 4 are the good, fair and poor machine counts and the second selection's value, matching
     * the row layout built by mergeResults.
     */
    private ChartDescription createChartDesription(String y1Choice, String y2Choice) {
        CountTrendOptions options = COUNT_TREND_OPTIONS_FIELD_MAP.get(y1Choice);
        
        ChartDescription cd = new ChartDescription();
        cd.setCategoryColumnId(0);
        cd.setXAxisTitle("Time");
        cd.setYAxisTitle("Machine Count");
        // Formats the date category with the pattern "hh:mm aa'<BR>'MM/dd/yy". The quoted <BR>
        // puts the time and the date on separate lines, which is why labels are flagged below as
        // containing HTML.
        cd.setCategoryObjectTranslator(
            new BindingResultsProcessorObjectTranslatorAdapter(
                new CustomDateFormatter("hh:mm aa'<BR>'MM/dd/yy")
            )
        );
        cd.setLabelContainsHtml(true);
        cd.setToolTipContainsHtml(true);
        
        // The three count series take their labels, in order, from the chart label provider's
        // first three labels: good in green, fair in yellow and poor in red. The fourth series
        // uses the localized second-selection key, is drawn in blue with a different boolean flag,
        // and takes that option's value translator.
        cd.setDatasets(Arrays.asList(
            new ChartDatasetDescription[]{
                new SingleChartDatasetDescription(
                    options.getChartLabelProvider().getChartLabels()[0],
                    new int[]{1}, Color.GREEN.darker(), null, false
                ),
                new SingleChartDatasetDescription(
                    options.getChartLabelProvider().getChartLabels()[1],
                    new int[]{2}, Color.YELLOW.darker(), null, false
                ),
                new SingleChartDatasetDescription(
                    options.getChartLabelProvider().getChartLabels()[2],
                    new int[]{3}, Color.RED.darker(), null, false
                ),
                new SingleChartDatasetDescription(
                    getLocalizedString(y2Choice, null),
                    new int[]{4}, Color.BLUE, null, true,
                    AVG_TREND_OPTIONS_FIELD_MAP.get(y2Choice).getValueTranslator(),
                    false
                )
            }
        ));
        cd.setChartDescriptionReconfigurationStrategy(
            IManagerApplication.HIDE_LABEL_CHART_RECONFIGURATION_STRATEGY
        );
        return cd;
    }
    
    /**
     * Returns a fresh row for one date, laid out as good count, fair count, poor count and second
     * value. The counts start at 0 so they can be incremented. The value starts as null, so a date
     * that appears only in the count report has no value for the fourth series.
     */
    private List<Number> createdMergedResultList() {
        List<Number> list = new ArrayList<Number>(4);
        list.add(Integer.valueOf(0));
        list.add(Integer.valueOf(0));
        list.add(Integer.valueOf(0));
        list.add(null);
        return list;
    }

    // Ratings: 3 = good, 2 = fair, 1 = poor
    private Set<Integer> evaluateVdiNumbers(CountTrendOptions options, Number... values) {
        Set<Integer> uniqueRatings = new HashSet<Integer>(3);
        for (Number value : values) {
            if (value != null) {
	            // When the options hold a calculator class instead of fixed predicates, each
	            // getGoodPredicate and getFairPredicate call regenerates the predicate list. A
	            // ServiceException there surfaces as a WicketRuntimeException.
	            if (options.getGoodPredicate().evaluate(value)) {
	                uniqueRatings.add(Integer.valueOf(3));
	            } else if (options.getFairPredicate().evaluate(value)) {
	                uniqueRatings.add(Integer.valueOf(2));
	            } else {
	                uniqueRatings.add(Integer.valueOf(1));
	            }
            }
        }
        return uniqueRatings;
    }

    /**
     * Joins the two report results by date into rows of date, good count, fair count, poor count
     * and second value. The TreeMap keeps the rows in ascending date order, and dates that appear
     * in only one report still get a row. For example, two count rows at 10:00 rated {3} and {1,
     * 2}, plus an average row at 10:00 with value 12, merge into [10:00, 1, 1, 1, 12].
     */
    private List<List> mergeResults(String y1Choice, List<List> countResult, List<List> avgResult) {
        CountTrendOptions options = COUNT_TREND_OPTIONS_FIELD_MAP.get(y1Choice);
        TreeMap<Date, List<Number>> dateValueMap = new TreeMap<Date, List<Number>>();
        
        List<Number> dateList = null;
        Date date = null;
        Number value = null;
        Number min = null;
        Number max = null;
        Set<Integer> valueRatings = null;
        
        for (List row : countResult) {
            date = (Date)row.get(0);
            dateList = dateValueMap.get(date);
            if (dateList == null) {
                dateList = createdMergedResultList();
                dateValueMap.put(date, dateList);
            }
            
            min = (Number)row.get(2);
            max = (Number)row.get(3);
            value = (Number)row.get(4);
            valueRatings = evaluateVdiNumbers(options, min, max, value);
            
            // Each row adds at most 1 to each bucket, so across a time bucket a machine can be
            // counted as good, fair and poor at once when its min, max and average fall into
            // different ratings.
            dateList.set(0, dateList.get(0).intValue() + (valueRatings.contains(Integer.valueOf(3))? 1 : 0));
            dateList.set(1, dateList.get(1).intValue() + (valueRatings.contains(Integer.valueOf(2))? 1 : 0));
            dateList.set(2, dateList.get(2).intValue() + (valueRatings.contains(Integer.valueOf(1))? 1 : 0));
        }
        
        for (List row : avgResult) {
            date = (Date)row.get(0);
            dateList = dateValueMap.get(date);
            if (dateList == null) {
                dateList = createdMergedResultList();
                dateValueMap.put(date, dateList);
            }
            
            value = (Number)row.get(1);
            // Overwrites position 3, so if the average report has several rows for the same date,
            // the last one read wins.
            dateList.set(3, value);
        }
        
        if (getLog().isTraceEnabled()) {
            getLog().trace("Merged result map is: " + dateValueMap);
        }
        
        List<List> result = new ArrayList<List>(dateValueMap.size());
        List resultRow = null;
        for (Date dateKey : dateValueMap.keySet()) {
            // Puts the date first and then appends the four merged values, matching the column ids
            // used by createChartDesription.
            resultRow = new ArrayList<Object>(5);
            resultRow.add(dateKey);
            resultRow.addAll(dateValueMap.get(dateKey));
            result.add(resultRow);
        }
        
        if (getLog().isTraceEnabled()) {
            getLog().trace("Result list is: " + result);
        }
        return result;
    }
    
    /**
     * Runs the count report and then the average report, merges their rows and renders chart XML.
     * Either failure becomes a WicketRuntimeException. Both choices must be known keys, because
     * the reports are built before anything runs.
     */
    private String createChartXml(String y1Choice, String y2Choice) {
        String xml = null;

        Report countReport = createCountReport(y1Choice);
        Report avgReport = createAverageReport(y2Choice);
        ReportResult countResult = null;
        ReportResult avgResult = null;
        
        try {
            countResult = IManagerApplication.getIdentitySystemDomain(this)
            	.getReportingService().runReport(countReport);
            avgResult = IManagerApplication.getIdentitySystemDomain(this)
        		.getReportingService().runReport(avgReport);
        } catch (ServiceException e) {
            getLog().error("Error getting cluster data", e);
            // Registers the message as a feedback error on this form, in addition to the log
            // entry, before rethrowing so the caller stops.
            error("Error getting cluster data");
            throw new WicketRuntimeException("Error getting cluster data", e);
        }
        
        List<List> result = mergeResults(
            y1Choice, (List<List>)countResult.getResult(), (List<List>)avgResult.getResult()
        );

        ChartDescription cd = createChartDesription(y1Choice, y2Choice);
        try {
            // Renders the merged rows with the chart description through the chart description
            // factory, passing -1 as its third argument; a ChartException is wrapped in a
            // WicketRuntimeException.
            xml = IManagerApplication.getIdentitySystemDomain(this)
                .getFusionChartStringDescriptionFactory().createChartDescription(
                    result, cd, -1
                );
        } catch (ChartException e) {
            throw new WicketRuntimeException(
                "Error generating chart XML", e
            );
        }
        return xml;
    }
    
    /**
     * Holds one count-trend choice: the three fields to query, how to rate a value, and the label
     * provider for the three count series. Ratings come either from fixed predicates or from a
     * calculator class; each constructor sets one source and leaves the other null.
     */
    private static class CountTrendOptions {
        private ReportField minField;
        private ReportField maxField;
        private ReportField avgField;
        private Predicate<Number> goodPredicate;
        private Predicate<Number> fairPredicate;
        private Class<? extends VdiRatingProfileCalculator> vdiRatingProfileCalcClass;
        private ChartLabelProvider chartLabelProvider;
        
        public CountTrendOptions(ReportField minField, ReportField maxField,
            ReportField avgField, Predicate<Number> goodPredicate,
            Predicate<Number> fairPredicate, ChartLabelProvider chartLabelProvider)
        {
            this.minField = minField;
            this.maxField = maxField;
            this.avgField = avgField;
            this.goodPredicate = goodPredicate;
            this.fairPredicate = fairPredicate;
            this.vdiRatingProfileCalcClass = null;
            this.chartLabelProvider = chartLabelProvider;
        }
        
        public CountTrendOptions(ReportField minField, ReportField maxField,
             ReportField avgField, Class<? extends VdiRatingProfileCalculator> vdiRatingProfileCalcClass,
             ChartLabelProvider chartLabelProvider)
         {
             this.minField = minField;
             this.maxField = maxField;
             this.avgField = avgField;
             this.goodPredicate = null;
             this.fairPredicate = null;
             this.vdiRatingProfileCalcClass = vdiRatingProfileCalcClass;
             this.chartLabelProvider = chartLabelProvider;
         }
        
        public ReportField getMinField() {
            return minField;
        }

        public ReportField getMaxField() {
            return maxField;
        }
        
        public ReportField getAvgField() {
            return avgField;
        }
        
        /**
         * Builds the predicate list for the "VDIUX" profile and this calculator class, then picks
         * one by index: 0 is used as the good predicate and 1 as the fair predicate. It is only
         * reached when no fixed predicate was given, and it rebuilds the list on every call.
         */
        private Predicate getVdiRatingPredicate(int index) {
            try {
				return (Predicate)VdiRatingProfileChartDataPreProcessorUtil.generatePredicateList(
					"VDIUX", vdiRatingProfileCalcClass
				).get(index);
            } catch (ServiceException e) {
            	throw new WicketRuntimeException(
            		"Failed to fetch VDI rating information", e
            	);
            }
        }
        
        /**
         * A fixed predicate takes precedence; otherwise the rule comes from the calculator class.
         */
        public Predicate<Number> getGoodPredicate() {
            return goodPredicate != null?
                goodPredicate : getVdiRatingPredicate(0);
        }
        
        public Predicate<Number> getFairPredicate() {
            return fairPredicate != null?
                fairPredicate : getVdiRatingPredicate(1);
        }
        
        public ChartLabelProvider getChartLabelProvider() {
            return chartLabelProvider;
        }
    }
    
    /**
     * Holds one average-trend choice: the field to plot and an optional translator applied to the
     * fourth chart series. Every entry currently registered passes null for the translator.
     */
    private static class AverageTrendOptions {
        private ReportField field;
        private ObjectTranslator<Number, Number> valueTranslator;
        
        private AverageTrendOptions(ReportField field,
            ObjectTranslator<Number, Number> valueTranslator)
        {
            this.field = field;
            this.valueTranslator = valueTranslator;
        }
        
        private ReportField getField() {
            return field;
        }
        
        private ObjectTranslator<Number, Number> getValueTranslator() {
            return valueTranslator;
        }
    }
}
