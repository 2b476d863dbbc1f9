/*
 * Builds and refreshes a trend chart that shows, for each minute, how many machine summary rows
 * rate good, fair or poor on one chosen metric, next to the average of a second chosen metric.
 * Both choice lists hold resource keys, and static maps turn a key into report fields and rating
 * rules. createChartXml builds a count report and an average report, each filtered to the
 * workflow's date range, and runs them. mergeResults joins their rows by timestamp, and the merged
 * rows go with a ChartDescription to the chart string factory. The constructor renders the chart
 * once, and the Ajax update button reruns the same path with the current selections.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.common.util.ObjectTranslator;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageGraphicsIntensityVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageHubLatencyVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageMemoryUsedVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageNetworkIoVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageSystemCpuPercentVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageUserCpuPercentVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.TotalAverageDiskIopsVdiRatingProfileCalculator;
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
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseAssessmentTrendAnalysisForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.MachineInspectorWorkflowState;

import java.awt.Color;
import java.math.BigDecimal;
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
 * The viewY1, viewY2, updateView and mi_trend_analysisChart components are not declared here and
 * come from the base form; this class fills in their choices, handlers and chart data.
 */
public class AssessmentTrendAnalysisForm extends BaseAssessmentTrendAnalysisForm {

    /**
     * Resource keys offered in the Y1 dropdown, in display order. Each key also needs an entry in
     * COUNT_TREND_OPTIONS_FIELD_MAP, or createCountReport throws IllegalArgumentException when
     * that key is selected.
     */
    static final List COUNT_TREND_OPTIONS = Arrays.asList(
            "AssessmentTrendAnalysisForm.CountTrend.VdiFit",
            "AssessmentTrendAnalysisForm.CountTrend.SystemCpu",
            "AssessmentTrendAnalysisForm.CountTrend.UserCpu",
            "AssessmentTrendAnalysisForm.CountTrend.MemoryUsed",
            "AssessmentTrendAnalysisForm.CountTrend.GraphicsIntensity",
            "AssessmentTrendAnalysisForm.CountTrend.DiskIops",
            "AssessmentTrendAnalysisForm.CountTrend.NetworkKbs",
            "AssessmentTrendAnalysisForm.CountTrend.NetworkLatency");

    /**
     * Maps each Y1 key to the min, max and average summary fields to query and to the rules that
     * rate a value good, fair or poor.
     */
    static final Map<String, CountTrendOptions> COUNT_TREND_OPTIONS_FIELD_MAP =
            new HashMap<String, CountTrendOptions>(COUNT_TREND_OPTIONS.size());

    static {
        // VDI fit is the one option with fixed thresholds: 2.75 or more is good, 1.75 up to below
        // 2.75 is fair, and anything lower is poor. For example, 2.0 fails the good test and
        // passes the fair test, so it rates fair.
        COUNT_TREND_OPTIONS_FIELD_MAP.put("AssessmentTrendAnalysisForm.CountTrend.VdiFit", new CountTrendOptions(
                ReportField.SUMMARY_REPORT_MIN_VDI_FIT, ReportField.SUMMARY_REPORT_MAX_VDI_FIT,
                ReportField.SUMMARY_REPORT_AVERAGE_VDI_FIT,
                new Predicate<Number>() {
                    @Override
                    public boolean evaluate(Number arg0) {
                        return arg0.doubleValue() >= 2.75;
                    }
                }, new Predicate<Number>() {
                    @Override
                    public boolean evaluate(Number arg0) {
                        return arg0.doubleValue() >= 1.75;
                    }
                }, WidgetData.GOOD_FAIR_POOR_CHART_LABEL_PROVIDER));
        // This option and the ones after it give a calculator class instead of predicates.
        // CountTrendOptions derives the good and fair tests from that class when values are rated,
        // and the label provider is built from the same class.
        COUNT_TREND_OPTIONS_FIELD_MAP.put("AssessmentTrendAnalysisForm.CountTrend.SystemCpu",
                new CountTrendOptions(ReportField.SUMMARY_REPORT_MIN_AVERAGE_SYSTEM_CPU,
                        ReportField.SUMMARY_REPORT_MAX_AVERAGE_SYSTEM_CPU,
                        ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_SYSTEM_CPU,
                        AverageSystemCpuPercentVdiRatingProfileCalculator.class,
                        new VdiRatingProfileChartLabelProvider(
                                "VDIFIT",
                                AverageSystemCpuPercentVdiRatingProfileCalculator.class, null, null)));

        COUNT_TREND_OPTIONS_FIELD_MAP.put("AssessmentTrendAnalysisForm.CountTrend.UserCpu",
                new CountTrendOptions(ReportField.SUMMARY_REPORT_MIN_AVERAGE_USER_CPU,
                        ReportField.SUMMARY_REPORT_MAX_AVERAGE_USER_CPU,
                        ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_USER_CPU,
                        AverageUserCpuPercentVdiRatingProfileCalculator.class,
                        new VdiRatingProfileChartLabelProvider(
                                "VDIFIT",
                                AverageUserCpuPercentVdiRatingProfileCalculator.class, null, null)));

        COUNT_TREND_OPTIONS_FIELD_MAP.put("AssessmentTrendAnalysisForm.CountTrend.MemoryUsed",
                new CountTrendOptions(ReportField.SUMMARY_REPORT_MIN_AVERAGE_MEMORY_USED,
                        ReportField.SUMMARY_REPORT_MAX_AVERAGE_MEMORY_USED,
                        ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_MEMORY_USED,
                        AverageMemoryUsedVdiRatingProfileCalculator.class,
                        new VdiRatingProfileChartLabelProvider(
                                "VDIFIT",
                                AverageMemoryUsedVdiRatingProfileCalculator.class,
                                new ObjectTranslator<Number, Number>() {
                                    @Override
                                    public Number translateObject(Number object) {
                                        // Scales the value for the MB label by dividing by 1024
                                        // and rounding half up to one decimal; for example, 2000
                                        // becomes 1.953… and then 2.0.
                                        return new BigDecimal(object.doubleValue() / 1024.0).setScale(1,
                                                BigDecimal.ROUND_HALF_UP).doubleValue();
                                    }
                                }, "MB")));

        COUNT_TREND_OPTIONS_FIELD_MAP.put("AssessmentTrendAnalysisForm.CountTrend.GraphicsIntensity",
                new CountTrendOptions(ReportField.SUMMARY_REPORT_MIN_AVERAGE_GRAPHICS_INTENSITY,
                        ReportField.SUMMARY_REPORT_MAX_AVERAGE_GRAPHICS_INTENSITY,
                        ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_GRAPHICS_INTENSITY,
                        AverageGraphicsIntensityVdiRatingProfileCalculator.class,
                        new VdiRatingProfileChartLabelProvider(
                                "VDIFIT",
                                AverageGraphicsIntensityVdiRatingProfileCalculator.class, null, null)));

        COUNT_TREND_OPTIONS_FIELD_MAP.put("AssessmentTrendAnalysisForm.CountTrend.DiskIops",
                new CountTrendOptions(ReportField.SUMMARY_REPORT_MIN_AVERAGE_DISK_IOPS,
                        ReportField.SUMMARY_REPORT_MAX_AVERAGE_DISK_IOPS,
                        ReportField.SUMMARY_REPORT_TOTAL_AVERAGE_DISK_IOPS,
                        TotalAverageDiskIopsVdiRatingProfileCalculator.class,
                        new VdiRatingProfileChartLabelProvider(
                                "VDIFIT",
                                TotalAverageDiskIopsVdiRatingProfileCalculator.class, null, null)));

        COUNT_TREND_OPTIONS_FIELD_MAP.put("AssessmentTrendAnalysisForm.CountTrend.NetworkKbs",
                new CountTrendOptions(ReportField.SUMMARY_REPORT_MIN_AVERAGE_NETWORK_KB_SENT_AND_RECEIVED,
                        ReportField.SUMMARY_REPORT_MAX_AVERAGE_NETWORK_KB_SENT_AND_RECEIVED,
                        ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_NETWORK_KB_SENT_AND_RECEIVED,
                        AverageNetworkIoVdiRatingProfileCalculator.class,
                        new VdiRatingProfileChartLabelProvider(
                                "VDIFIT",
                                AverageNetworkIoVdiRatingProfileCalculator.class, null, null)));

        COUNT_TREND_OPTIONS_FIELD_MAP.put("AssessmentTrendAnalysisForm.CountTrend.NetworkLatency", new CountTrendOptions(ReportField.SUMMARY_REPORT_MIN_AVERAGE_CENTER_LATENCY,
                        ReportField.SUMMARY_REPORT_MAX_AVERAGE_CENTER_LATENCY,
                        ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_CENTER_LATENCY,
                        AverageHubLatencyVdiRatingProfileCalculator.class,
                        new VdiRatingProfileChartLabelProvider(
                                "VDIFIT",
                                AverageHubLatencyVdiRatingProfileCalculator.class, new ObjectTranslator<Number, Number>() {
                            @Override
                            public Number translateObject(Number object) {
                                // Divides by 1000 and rounds half up to one decimal for the ms
                                // label; for example, 12345 becomes 12.3.
                                return new BigDecimal(object.doubleValue() / 1000.0).setScale(1,
                                        BigDecimal.ROUND_HALF_UP).doubleValue();
                            }
                        }, "ms")));
    }

    /**
     * Resource keys for the Y2 dropdown. Each one is plotted as a single value per minute rather
     * than sorted into rating buckets.
     */
    static final List AVG_TREND_OPTIONS = Arrays.asList(
            "AssessmentTrendAnalysisForm.AvgTrend.ActiveUsers",
            "AssessmentTrendAnalysisForm.AvgTrend.TotalCpuUsed",
            "AssessmentTrendAnalysisForm.AvgTrend.TotalMemUsed",
            "AssessmentTrendAnalysisForm.AvgTrend.DiskIops",
            "AssessmentTrendAnalysisForm.AvgTrend.NetworkKbs");

    /**
     * Each Y2 key maps to one report field. The field's first report type later decides whether
     * the average report queries summary or host statistics data.
     */
    static final Map<String, ReportField> AVG_TREND_OPTIONS_FIELD_MAP =
            new HashMap<String, ReportField>(AVG_TREND_OPTIONS.size());

    static {
        AVG_TREND_OPTIONS_FIELD_MAP.put("AssessmentTrendAnalysisForm.AvgTrend.ActiveUsers",
                ReportField.SUMMARY_REPORT_UNIQUE_USER_NAME_COUNT);
        AVG_TREND_OPTIONS_FIELD_MAP.put("AssessmentTrendAnalysisForm.AvgTrend.TotalCpuUsed",
                ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_CPU);
        AVG_TREND_OPTIONS_FIELD_MAP.put("AssessmentTrendAnalysisForm.AvgTrend.TotalMemUsed",
                ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_MEMORY_USED_PERCENT);
        AVG_TREND_OPTIONS_FIELD_MAP.put("AssessmentTrendAnalysisForm.AvgTrend.DiskIops",
                ReportField.SUMMARY_REPORT_TOTAL_AVERAGE_DISK_IOPS);
        AVG_TREND_OPTIONS_FIELD_MAP.put("AssessmentTrendAnalysisForm.AvgTrend.NetworkKbs",
                ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_NETWORK_KB_SENT_AND_RECEIVED);
    }

    /**
     * The default selections are set before the chart is built on the last line, because
     * createChartXml reads them. A failure in that first build propagates out of the constructor,
     * unlike the Ajax path, which catches it.
     */
    public AssessmentTrendAnalysisForm(String componentName, IModel model) {
        super(componentName, model);
        viewY1.setChoices(COUNT_TREND_OPTIONS);
        // The options are resource keys, so the renderer shows their localized text while the
        // model keeps the key that the field maps are looked up by.
        viewY1.setChoiceRenderer(new ResourceStringChoiceRenderer(getLocalizer(), this));
        viewY1.setModelValue("AssessmentTrendAnalysisForm.CountTrend.VdiFit");

        viewY2.setChoices(AVG_TREND_OPTIONS);
        viewY2.setChoiceRenderer(new ResourceStringChoiceRenderer(getLocalizer(), this));
        viewY2.setModelValue("AssessmentTrendAnalysisForm.AvgTrend.ActiveUsers");

        updateView.setSubmitHandler(new AjaxSubmitHandler() {
            // Runs when form processing reports an error. It only shows the generic data error in
            // the feedback panel and leaves the chart as it was.
            public void onError(AjaxRequestTarget target, Form form) {
                target.appendJavascript(
                        TNTFeedbackPanel.getFeedbackPanelErrorJS(
                                getLocalizedString(
                                        "ERROR_GETTING_DATA", null)));
            }

            public void onSubmit(AjaxRequestTarget target, Form form) {
                // Clears any earlier message first, so a successful refresh leaves the panel
                // empty; on failure, the catch below writes a new error.
                target.appendJavascript(TNTFeedbackPanel.clearFeedBackPanelJS());

                try {
                    AssessmentTrendAnalysisForm myForm = (AssessmentTrendAnalysisForm)form;
                    // Rebuilds the whole chart from the current selections, which runs both
                    // reports again.
                    mi_trend_analysisChart.updateData(target,
                            createChartXml(viewY1.getModelValue(), viewY2.getModelValue()));
                } catch (Exception e) {
                    // Catches every exception, including the WicketRuntimeException from
                    // createChartXml, so the Ajax response still carries the error script.
                    getLog().error("Failed to update chart", e);
                    target.appendJavascript(
                            TNTFeedbackPanel.getFeedbackPanelErrorJS(
                                    getLocalizedString(
                                            "ERROR_GETTING_DATA", null)));
                }
            }
        });

        mi_trend_analysisChart.setChartXML(createChartXml(viewY1.getModelValue(), viewY2.getModelValue()));
    }

    /**
     * Looks up a choice key and turns a missing entry into an IllegalArgumentException that names
     * the key, instead of returning null.
     */
    private ReportField getFieldForChoice(Map<String, ReportField> fieldMap, String choice) {
        final ReportField field = fieldMap.get(choice);
        if (field == null) {
            throw new IllegalArgumentException("No ReportField defined for choice: " + choice);
        }
        return field;
    }

    /**
     * Shared setup for both reports. It applies the bound workflow state to the request's machine
     * inspector state, adds the date-range filter, passes on the state's query parameters and
     * switches off paging.
     */
    private void populateReportCommon(Report report) {
        final MachineInspectorWorkflowState workflowState =
                IManagerApplication.getRequestDomain(
                        this).getMachineInspectorWorkflowState();
        // Copying and then processing come before the dates and query parameters are read below,
        // because those are taken from the processed state.
        workflowState.copyState(boundReportWorkflowState);
        workflowState.processWorkflowState();

        // The outer AND group holds a single OR group, so a row matches when its start time or its
        // end time lies between the workflow start and end dates. A row that starts before the
        // range but ends inside it is still included.
        final ReportParameterGroup rpg = new ReportParameterGroup();
        rpg.setGroupingOperator(ReportParameterGroupingOperator.AND);
        rpg.setParameters(new ArrayList<>());
        // Host statistics reports filter on their own start and end time fields; every other
        // report type uses the summary report times.
        rpg.getParameters().add(
                ReportParameterGroupFactory.createSimpleOrReportParameterGroup(
                        ReportParameterFactory.createBetweenReportParameter(
                                report.getType() == ReportType.HOST_STATISTICS ? ReportField.HOST_STATS_START_TIME : ReportField.SUMMARY_REPORT_START_TIME,
                                new Date[]{workflowState.getStartDate(), workflowState.getEndDate()}),
                        ReportParameterFactory.createBetweenReportParameter(
                                report.getType() == ReportType.HOST_STATISTICS ? ReportField.HOST_STATS_END_TIME : ReportField.SUMMARY_REPORT_END_TIME,
                                new Date[]{workflowState.getStartDate(), workflowState.getEndDate()})
                        ));
        report.setParameters(rpg);

        // Hands the report and the workflow's query parameters to the report manager. The cast
        // throws ClassCastException if the state holds some other type.
        IManagerApplication.getIdentitySystemDomain().getReportManager().updateReportQueryParameters(report,
                (ReportQueryParameters) workflowState.getQueryParameters());

        // Unpaged
        report.setPage(-1);
        report.setPageSize(-1);
    }

    /**
     * The column order fixes the row layout that mergeResults reads: 0 is the end-time minute, 1
     * the machine id, 2 the min, 3 the max and 4 the average.
     */
    private Report createCountReport(String y1Choice) {

        final CountTrendOptions options = COUNT_TREND_OPTIONS_FIELD_MAP.get(y1Choice);

        // Unknown keys are rejected here. createChartXml builds this report before the merge and
        // the chart description, so their unchecked lookups of the same key find an entry.
        if (options == null) {
            throw new IllegalArgumentException("No options defined for choice " + y1Choice);
        }

        final Report report = new DefaultReport();
        // Always a summary report, so populateReportCommon filters it on the summary start and end
        // times.
        report.setType(ReportType.SUMMARY_REPORTS);

        report.setColumns(new ReportField[]{ReportField.SUMMARY_REPORT_END_TIME_BY_MINUTE,
                ReportField.SUMMARY_REPORT_MACHINE_ID, options.getMinField(), options.getMaxField(),
                options.getAvgField()});

        populateReportCommon(report);

        return report;
    }

    /**
     * Builds the Y2 report with two columns, the end-time minute and the metric, which
     * mergeResults reads at indexes 0 and 1.
     */
    private Report createAverageReport(String y2Choice) {
        final ReportField y2Field = getFieldForChoice(AVG_TREND_OPTIONS_FIELD_MAP, y2Choice);

        final Report report = new DefaultReport();
        // The report type is the first one the field lists. When that type is HOST_STATISTICS,
        // both the time column here and the date filter in populateReportCommon switch to host
        // statistics fields.
        report.setType(y2Field.getReportTypes()[0]);

        report.setColumns(new ReportField[]{
                report.getType() == ReportType.HOST_STATISTICS ? ReportField.HOST_STATS_END_TIME_BY_MINUTE : ReportField.SUMMARY_REPORT_END_TIME_BY_MINUTE, y2Field});

        populateReportCommon(report);

        return report;
    }

    /**
     * Maps merged rows to chart series: column 0 is the time category, columns 1 to 3 are the
     * good, fair and poor machine counts, and column 4 is the Y2 average.
     */
    private ChartDescription createChartDesription(String y1Choice, String y2Choice) {
        final CountTrendOptions options = COUNT_TREND_OPTIONS_FIELD_MAP.get(y1Choice);

        final ChartDescription cd = new ChartDescription();
        cd.setCategoryColumnId(0);
        cd.setXAxisTitle("Time");
        cd.setYAxisTitle("Machine Count");
        // Time labels put the hours and minutes above the date, separated by an HTML break, which
        // is why labels and tooltips are flagged as containing HTML below.
        cd.setCategoryObjectTranslator(
                new BindingResultsProcessorObjectTranslatorAdapter(
                        new CustomDateFormatter("hh:mm aa'<BR>'MM/dd/yy")));
        cd.setLabelContainsHtml(true);
        cd.setToolTipContainsHtml(true);

        // The option's label provider supplies the first three labels, which name the good, fair
        // and poor series in the same order as the buckets mergeResults fills. The Y2 series takes
        // the localized text of its resource key, and it is the only series with the final flag
        // set to true.
        cd.setDatasets(Arrays.asList(
                new ChartDatasetDescription[]{
                        new SingleChartDatasetDescription(options.getChartLabelProvider().getChartLabels()[0],
                                new int[]{1}, Color.GREEN.darker(), null, false),
                        new SingleChartDatasetDescription(options.getChartLabelProvider().getChartLabels()[1],
                                new int[]{2}, Color.YELLOW.darker(), null, false),
                        new SingleChartDatasetDescription(options.getChartLabelProvider().getChartLabels()[2],
                                new int[]{3}, Color.RED.darker(), null, false),
                        new SingleChartDatasetDescription(
                                getLocalizedString(y2Choice, null), new int[]{4}, Color.BLUE, null, true)
                }));

        cd.setChartDescriptionReconfigurationStrategy(IManagerApplication.HIDE_LABEL_CHART_RECONFIGURATION_STRATEGY);

        return cd;
    }

    /**
     * Creates the value part of one merged row with the counts at zero, so a minute with no count
     * rows plots zero machines. The average stays null when no average row exists for that minute.
     */
    private List<Number> createdMergedResultList() {
        final List<Number> list = new ArrayList<Number>(4);

        // Good count
        list.add(0);

        // Fair count
        list.add(0);

        // Poor count
        list.add(0);

        // Avg value
        list.add(null);

        return list;
    }

    /**
     * Rates each non-null value and returns the distinct ratings, so one machine row adds at most
     * one to each bucket but can add to several. With the VDI fit thresholds, min 1.5, max 3.0 and
     * average 2.2 rate poor, good and fair, giving {1, 2, 3}, while 2.8, 3.0 and 2.9 give only
     * {3}. An all-null row gives an empty set and is counted nowhere.
     */
    private Set<Integer> evaluateVdiNumbers(CountTrendOptions options, Number... values) {
        // Ratings are represented as numbers:
        // 3 = good
        // 2 = fair
        // 1 = poor
        final Set<Integer> uniqueRatings = new HashSet<Integer>(3);
        for (Number value : values) {
            if (value != null) {
                // The good test runs first, so the fair predicate only decides values that are not
                // good; a value that passes neither test is poor.
                if (options.getGoodPredicate().evaluate(value)) {
                    uniqueRatings.add(3);
                } else if (options.getFairPredicate().evaluate(value)) {
                    uniqueRatings.add(2);
                } else {
                    uniqueRatings.add(1);
                }
            }
        }

        return uniqueRatings;
    }

    /**
     * Joins both report results on their timestamp into rows of date, good, fair, poor and
     * average.
     */
    private List<List> mergeResults(String y1Choice, List<List> countResult, List<List> avgResult) {
        final CountTrendOptions options = COUNT_TREND_OPTIONS_FIELD_MAP.get(y1Choice);

        // A TreeMap keyed by date puts the chart in ascending time order and lets rows from both
        // reports for the same minute land in one entry.
        final TreeMap<Date, List<Number>> dateValueMap = new TreeMap<Date, List<Number>>();
        Date date = null;
        List<Number> dateList = null;
        Number min = null;
        Number max = null;
        Number value = null;
        Set<Integer> valueRatings = null;
        for (List row : countResult) {
            date = (Date) row.get(0);
            dateList = dateValueMap.get(date);

            // A minute seen for the first time gets fresh zeroed counts, and later machine rows
            // for that minute add to them.
            if (dateList == null) {
                dateList = createdMergedResultList();
                dateValueMap.put(date, dateList);
            }

            min = (Number) row.get(2);
            max = (Number) row.get(3);
            value = (Number) row.get(4);

            valueRatings = evaluateVdiNumbers(options, min, max, value);

            // Each bucket goes up by one for every machine row whose min, max or average fell in
            // it. Over several rows, the three counts can therefore add up to more than the number
            // of rows.
            dateList.set(0, dateList.get(0).intValue() + (valueRatings.contains(3) ? 1 : 0));
            dateList.set(1, dateList.get(1).intValue() + (valueRatings.contains(2) ? 1 : 0));
            dateList.set(2, dateList.get(2).intValue() + (valueRatings.contains(1) ? 1 : 0));
        }

        for (List row : avgResult) {
            date = (Date) row.get(0);
            dateList = dateValueMap.get(date);

            // A minute that appears only in the average result still gets a row, with zero counts.
            if (dateList == null) {
                dateList = createdMergedResultList();
                dateValueMap.put(date, dateList);
            }

            value = (Number) row.get(1);
            // If the average result has more than one row for the same minute, the last one read
            // wins.
            dateList.set(3, value);
        }

        if (getLog().isTraceEnabled()) {
            getLog().trace("Merged result map is: " + dateValueMap);
        }

        final List<List> result = new ArrayList<List>(dateValueMap.size());
        List resultRow = null;
        // Keys come out in ascending date order, and each output row is the date followed by the
        // four merged values, five entries in all.
        for (Date dateKey : dateValueMap.keySet()) {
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
     * Runs the count and average reports, merges their rows and renders chart XML. Failures
     * surface as a WicketRuntimeException or, for an unknown choice key, an
     * IllegalArgumentException.
     */
    private String createChartXml(String y1Choice, String y2Choice) {

        String xml = null;

        // Both reports are built before either one runs, and building each one copies and
        // processes the request's workflow state again in populateReportCommon.
        final Report countReport = createCountReport(y1Choice);
        final Report avgReport = createAverageReport(y2Choice);

        ReportResult countResult = null;
        ReportResult avgResult = null;
        try {
            countResult = IManagerApplication.getIdentitySystemDomain(this).
                    getReportingService().runReport(countReport);
            avgResult = IManagerApplication.getIdentitySystemDomain(this).
                    getReportingService().runReport(avgReport);
        } catch (ServiceException e) {
            // A service failure is logged, recorded as an error message on this component and then
            // rethrown, so nothing is merged.
            getLog().error("Error getting cluster data", e);
            error("Error getting cluster data");
            throw new WicketRuntimeException("Error getting cluster data", e);
        }

        // The results are cast to lists of rows, and their column positions depend on the column
        // arrays set in createCountReport and createAverageReport.
        final List<List> result = mergeResults(y1Choice, (List<List>) countResult.getResult(),
                (List<List>) avgResult.getResult());

        final ChartDescription cd = createChartDesription(y1Choice, y2Choice);

        try {
            xml = IManagerApplication.getIdentitySystemDomain(this).getFusionChartStringDescriptionFactory().
                    createChartDescription(result, cd, -1);
        } catch (ChartException e) {
            throw new WicketRuntimeException("Error generating chart XML", e);
        }

        return xml;
    }

    /**
     * Settings for one Y1 metric: the three summary fields to query, the label provider for the
     * three buckets, and either explicit good and fair predicates or a calculator class from which
     * they are generated.
     */
    static private class CountTrendOptions {
        private ReportField minField;
        private ReportField maxField;
        private ReportField avgField;
        private Predicate<Number> goodPredicate;
        private Predicate<Number> fairPredicate;
        private Class<? extends VdiRatingProfileCalculator> vdiRatingProfileCalcClass;
        private ChartLabelProvider chartLabelProvider;

        /**
         * Constructor for fixed thresholds. The calculator class stays null, and because the
         * predicates are set, the getters return them.
         */
        public CountTrendOptions(ReportField minField, ReportField maxField, ReportField avgField,
                                 Predicate<Number> goodPredicate, Predicate<Number> fairPredicate,
                                 ChartLabelProvider chartLabelProvider) {
            this.minField = minField;
            this.maxField = maxField;
            this.avgField = avgField;
            this.goodPredicate = goodPredicate;
            this.fairPredicate = fairPredicate;
            this.vdiRatingProfileCalcClass = null;
            this.chartLabelProvider = chartLabelProvider;
        }

        /**
         * Constructor for calculator-based rating. The predicates stay null, so the getters fall
         * back to ones generated from the class.
         */
        public CountTrendOptions(ReportField minField, ReportField maxField, ReportField avgField,
                                 Class<? extends VdiRatingProfileCalculator> vdiRatingProfileCalcClass,
                                 ChartLabelProvider chartLabelProvider) {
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
         * Generates the predicate list for the calculator class under the VDIFIT key and picks one
         * by index, 0 for good and 1 for fair. generatePredicateList is called again each time,
         * and a ServiceException is rethrown as a WicketRuntimeException.
         */
        private Predicate getVdiRatingPredicate(int index) {
            try {
                return (Predicate) VdiRatingProfileChartDataPreProcessorUtil.generatePredicateList(
                        "VDIFIT",
                        this.vdiRatingProfileCalcClass).get(index);
            } catch (ServiceException e) {
                throw new WicketRuntimeException("Failed to fetch VDI rating information", e);
            }
        }

        public Predicate<Number> getGoodPredicate() {
            // Returns the fixed predicate if one was given, otherwise the generated one.
            // evaluateVdiNumbers calls this once per non-null value, so the calculator path asks
            // for the list each time.
            return this.goodPredicate != null ? this.goodPredicate : this.getVdiRatingPredicate(0);
        }

        public Predicate<Number> getFairPredicate() {
            return this.fairPredicate != null ? this.fairPredicate : this.getVdiRatingPredicate(1);
        }

        public ChartLabelProvider getChartLabelProvider() {
            return this.chartLabelProvider;
        }
    }
}
