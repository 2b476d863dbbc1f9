/*
 * Describes every dashboard widget as an enum constant holding the report it draws from, the
 * columns it requests, an optional sort field and order, and an optional ChartDataPreProcessor
 * that reshapes the returned rows before charting. Most preprocessors read values by column
 * position, so their integer arguments must line up with the order of the ReportField array given
 * beside them. Two flags record whether the widget is profile based and whether it is summarized.
 * A static map built once at class load resolves constants from their names, and getVisibleString
 * looks up a localized label keyed on the name.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.report;

import com.bellator.common.util.CollectionUtil;
import com.bellator.common.util.DateUtil;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageApplicationLoadTimeVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageCpuQueueDepthVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageDiskQueueLengthVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageGraphicsIntensityVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageHubLatencyVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageLoginDelayVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageMemoryUsedVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageNetworkIoVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageNetworkLatencyVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageSystemCpuPercentVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageSystemPageFaultsVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageUserCpuPercentVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.IncompleteConnectionCountVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.TotalAverageDiskIopsVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.TotalNonRespondingApplicationVdiRatingProfileCalculator;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.reporting.ReportSortOrder;
import com.bellator.identity.common.reporting.ReportType;
import com.bellator.identity.common.ui.web.application.base.ui.charting.ChartDataPreProcessor;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.ColumnPaddingChartDataPreProcessor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.MinMaxAvgRollupChartDataPreProcessor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.RollupChartDataPreProcessor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.TopNRollupChartDataPreProcessor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.VdiRatingProfileChartDataPreProcessorUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.VdiRatingProfileMinMaxRollupChartDataPreProcessor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.VdiRatingProfileRollupChartDataPreProcessor;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections15.Predicate;

/**
 * Constants built with the five-argument constructor leave sortField and sortOrder null; only the
 * two TOP_N constants supply a sort.
 */
public enum WidgetType {
    /**
     * Column 0 is the machine id, and the arguments 1, 2 and 3 match the positions of the average,
     * minimum and maximum VDI fit fields in the array. The three predicates pair in order with the
     * label list: 2.75 and above, 1.75 and above, below 1.75. For example, 2.0 passes only the
     * second predicate, 1.5 passes only the third, and 3.0 passes both the first and the second.
     */
    VDI_FIT(ReportType.SUMMARY_REPORTS, new ReportField[]{ ReportField.SUMMARY_REPORT_MACHINE_ID
            , ReportField.SUMMARY_REPORT_AVERAGE_VDI_FIT, ReportField.SUMMARY_REPORT_MIN_VDI_FIT
            , ReportField.SUMMARY_REPORT_MAX_VDI_FIT }
            , new MinMaxAvgRollupChartDataPreProcessor(1, 2, 3 ,
            VdiRatingProfileChartDataPreProcessorUtil.GOOD_FAIR_POOR_LABEL_LIST
            , CollectionUtil.<Predicate<Number>>asList(
            new Predicate<Number>() {
                @Override
                public boolean evaluate(Number number) {
                    // Inclusive bound, so a score of exactly 2.75 satisfies this predicate;
                    // floatValue lets any Number subtype be compared.
                    return number.floatValue() >= 2.75F;
                }
            },
            new Predicate<Number>() {
                @Override
                public boolean evaluate(Number number) {
                    return number.floatValue() >= 1.75F;
                }
            },
            new Predicate<Number>() {
                @Override
                public boolean evaluate(Number number) {
                    // Strict complement of the 1.75 bound above, so 1.75 itself satisfies the
                    // second predicate and not this one.
                    return number.floatValue() < 1.75F;
                }
            }
    )), true, false),
    /**
     * Column 1 is the OS description, and it is handed to a top-N roll-up along with 3 and the
     * literal "Other". That processor is in turn given to a column-padding processor with 3 and 0,
     * and neither flag is set for this widget.
     */
    OS_TYPE(ReportType.SUMMARY_REPORTS, new ReportField[]{ ReportField.SUMMARY_REPORT_UNIQUE_MACHINE_ID
            , ReportField.SUMMARY_REPORT_MACHINE_OS_DESCRIPTION }
            , new ColumnPaddingChartDataPreProcessor(new TopNRollupChartDataPreProcessor(1, 3, "Other") ,3 ,0), false, false),
    // BIOS age buckets; boundaries are ages in seconds measured back from now
    MACHINE_AGE(ReportType.SUMMARY_REPORTS, new ReportField[]{ ReportField.SUMMARY_REPORT_UNIQUE_MACHINE_ID
            , ReportField.SUMMARY_REPORT_MACHINE_BIOS_AGE_SECONDS }
            , new MinMaxAvgRollupChartDataPreProcessor(1, 1, 1 ,
            Arrays.asList("<6Mos", "6Mos-2Yr", "2-3Yr", "3Yr+")
            , CollectionUtil.<Predicate<Number>>asList(
            new Predicate<Number>() {
                // Column 1, the BIOS age in seconds, is read for the average, the minimum and the
                // maximum alike, hence the arguments 1, 1, 1. Each predicate rebuilds its bounds
                // from the current time on every call, so the bucket edges move with the clock
                // rather than being fixed when the enum loads.
                @Override
                public boolean evaluate(Number number) {
                    Calendar current = DateUtil.getCalendar(new Date());
                    // The clone is needed because Calendar.add mutates in place. Shifting current
                    // itself would make the difference below zero, so no non-negative age could
                    // pass.
                    Calendar boundary = (Calendar) current.clone();
                    // Calendar.add clamps the day when the target month is shorter, so 31 August
                    // minus six months lands on 28 or 29 February.
                    boundary.add(Calendar.MONTH, -6);
                    float value = number.floatValue();

                    // The milliseconds between now and six months ago are integer-divided by 1000
                    // into seconds. For example, from 1 September back to 1 March is 184 days, or
                    // 15,897,600 seconds ignoring any daylight-saving shift, so a BIOS age of
                    // 15,000,000 falls in this bucket.
                    return value < ((current.getTime().getTime() - boundary.getTime().getTime()) / 1000);
                }
            },
            new Predicate<Number>() {
                @Override
                public boolean evaluate(Number number) {
                    Calendar current = DateUtil.getCalendar(new Date());
                    Calendar lowerBound = (Calendar) current.clone();
                    lowerBound.add(Calendar.MONTH, -6);
                    Calendar upperBound = (Calendar) current.clone();
                    upperBound.add(Calendar.YEAR, -2);

                    float value = number.floatValue();
                    // The long millisecond difference is divided as an integer before it widens to
                    // double, so lb and ub hold whole seconds.
                    double lb = (current.getTime().getTime() - lowerBound.getTime().getTime()) / 1000;
                    double ub = (current.getTime().getTime() - upperBound.getTime().getTime()) / 1000;
                    // Half-open range: an age of exactly six months is included here and excluded
                    // from the first bucket, while exactly two years goes to the next bucket.
                    return value >= lb && value < ub;
                }
            },
            new Predicate<Number>() {
                @Override
                public boolean evaluate(Number number) {
                    Calendar current = DateUtil.getCalendar(new Date());
                    Calendar lowerBound = (Calendar) current.clone();
                    lowerBound.add(Calendar.YEAR, -2);
                    Calendar upperBound = (Calendar) current.clone();
                    upperBound.add(Calendar.YEAR, -3);

                    float value = number.floatValue();
                    double lb = (current.getTime().getTime() - lowerBound.getTime().getTime()) / 1000;
                    double ub = (current.getTime().getTime() - upperBound.getTime().getTime()) / 1000;

                    // Both ends are inclusive. Exactly two years matches here, and exactly three
                    // years also matches here rather than in the last bucket, whose test is
                    // strict.
                    return value >= lb && value <= ub;
                }
            },
            new Predicate<Number>() {
                @Override
                public boolean evaluate(Number number) {
                    Calendar current = DateUtil.getCalendar(new Date());
                    Calendar boundary = (Calendar) current.clone();
                    boundary.add(Calendar.YEAR, -3);
                    float value = number.floatValue();

                    // Strictly greater than three years. Together the four predicates cover every
                    // age with no gap: below six months, six months up to two years, two to three
                    // years inclusive, and above three years.
                    return value > ((current.getTime().getTime() - boundary.getTime().getTime()) / 1000);
                }
            }
    )), false, true),
    /**
     * Same column layout as VDI_FIT, with positions 1, 2 and 3 holding the average, minimum and
     * maximum of the metric. Instead of fixed predicates, the processor receives the literal
     * "VDIFIT" and a calculator class. Every constant built with this processor class sets both
     * flags.
     */
    SYSTEM_CPU_LOAD(ReportType.SUMMARY_REPORTS, new ReportField[]{ ReportField.SUMMARY_REPORT_MACHINE_ID
            , ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_SYSTEM_CPU
            , ReportField.SUMMARY_REPORT_MIN_AVERAGE_SYSTEM_CPU, ReportField.SUMMARY_REPORT_MAX_AVERAGE_SYSTEM_CPU }
    , new VdiRatingProfileMinMaxRollupChartDataPreProcessor(1, 2 ,3 , "VDIFIT"
            , AverageSystemCpuPercentVdiRatingProfileCalculator.class), true, true),
    MEMORY_USED(ReportType.SUMMARY_REPORTS, new ReportField[]{ ReportField.SUMMARY_REPORT_MACHINE_ID
            , ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_MEMORY_USED
            , ReportField.SUMMARY_REPORT_MIN_AVERAGE_MEMORY_USED, ReportField.SUMMARY_REPORT_MAX_AVERAGE_MEMORY_USED  }
    , new VdiRatingProfileMinMaxRollupChartDataPreProcessor(1, 2 ,3 , "VDIFIT"
            , AverageMemoryUsedVdiRatingProfileCalculator.class), true, true),
    /**
     * Only the average and the maximum are requested, so the positions 1, 1, 2 read the average
     * column for both the average and the minimum. The four bands are disjoint and cover every
     * value: 9.9 falls in the first, 10 and 29.9 in the second, 30 in the third, and 50 in the
     * fourth.
     */
    DISK_USED(ReportType.SUMMARY_REPORTS, new ReportField[]{ ReportField.SUMMARY_REPORT_MACHINE_ID
            , ReportField.SUMMARY_REPORT_TOTAL_AVERAGE_PARTITION_USED_GB
            , ReportField.SUMMARY_REPORT_TOTAL_MAX_PARTITION_USED_GB }
            , new MinMaxAvgRollupChartDataPreProcessor(1, 1, 2 ,
            Arrays.asList("<10GB", "10-30GB", "30-50GB", "50GB+")
            , CollectionUtil.<Predicate<Number>>asList(
            new Predicate<Number>() {
                @Override
                public boolean evaluate(Number o) {
                    return o.floatValue() < 10;
                }
            },
            new Predicate<Number>() {
                @Override
                public boolean evaluate(Number o) {
                    float val = o.floatValue();
                    return val >= 10 && val < 30;
                }
            },
            new Predicate<Number>() {
                @Override
                public boolean evaluate(Number o) {
                    float val = o.floatValue();
                    return val >= 30 && val < 50;
                }
            },
            new Predicate<Number>() {
                @Override
                public boolean evaluate(Number o) {
                    return o.floatValue() >= 50;
                }
            }
    )), true, true),
    NETWORK_LATENCY(ReportType.SUMMARY_REPORTS, new ReportField[]{ ReportField.SUMMARY_REPORT_MACHINE_ID
            , ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_CENTER_LATENCY
            , ReportField.SUMMARY_REPORT_MIN_AVERAGE_CENTER_LATENCY, ReportField.SUMMARY_REPORT_MAX_AVERAGE_CENTER_LATENCY }
            , new VdiRatingProfileMinMaxRollupChartDataPreProcessor(1, 2 ,3 , "VDIFIT"
            , AverageHubLatencyVdiRatingProfileCalculator.class), true, true),
    GRAPHICS_INTENSITY(ReportType.SUMMARY_REPORTS, new ReportField[]{ ReportField.SUMMARY_REPORT_MACHINE_ID
            , ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_GRAPHICS_INTENSITY
            , ReportField.SUMMARY_REPORT_MIN_AVERAGE_GRAPHICS_INTENSITY, ReportField.SUMMARY_REPORT_MAX_AVERAGE_GRAPHICS_INTENSITY }
            , new VdiRatingProfileMinMaxRollupChartDataPreProcessor(1, 2 ,3 , "VDIFIT"
            , AverageGraphicsIntensityVdiRatingProfileCalculator.class), true, true),
    NETWORK_IO(ReportType.SUMMARY_REPORTS, new ReportField[]{ ReportField.SUMMARY_REPORT_MACHINE_ID
            , ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_NETWORK_KB_SENT_AND_RECEIVED
            , ReportField.SUMMARY_REPORT_MIN_AVERAGE_NETWORK_KB_SENT_AND_RECEIVED, ReportField.SUMMARY_REPORT_MAX_AVERAGE_NETWORK_KB_SENT_AND_RECEIVED }
            , new VdiRatingProfileMinMaxRollupChartDataPreProcessor(1, 2 ,3 , "VDIFIT"
            , AverageNetworkIoVdiRatingProfileCalculator.class), true, true),
    /**
     * The first value column is a total of averages rather than an average of averages, but the
     * processor still reads it at position 1 like the other min/max widgets.
     */
    DISK_IOPS(ReportType.SUMMARY_REPORTS, new ReportField[]{ ReportField.SUMMARY_REPORT_MACHINE_ID
            , ReportField.SUMMARY_REPORT_TOTAL_AVERAGE_DISK_IOPS
            , ReportField.SUMMARY_REPORT_MIN_AVERAGE_DISK_IOPS, ReportField.SUMMARY_REPORT_MAX_AVERAGE_DISK_IOPS }
            , new VdiRatingProfileMinMaxRollupChartDataPreProcessor(1, 2 ,3 , "VDIFIT"
            , TotalAverageDiskIopsVdiRatingProfileCalculator.class), true, true),
    USER_CPU_LOAD(ReportType.SUMMARY_REPORTS, new ReportField[]{ ReportField.SUMMARY_REPORT_MACHINE_ID
            , ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_USER_CPU
            , ReportField.SUMMARY_REPORT_MIN_AVERAGE_USER_CPU, ReportField.SUMMARY_REPORT_MAX_AVERAGE_USER_CPU }
            , new VdiRatingProfileMinMaxRollupChartDataPreProcessor(1, 2 ,3 , "VDIFIT"
            , AverageUserCpuPercentVdiRatingProfileCalculator.class), true, true),
    /**
     * There is a single value column, so the plain roll-up takes only position 1. The thresholds
     * match VDI_FIT exactly, so a score of 2.0 passes only the second predicate in both widgets.
     * The trailing false goes to the processor, and the widget is profile based but not
     * summarized.
     */
    VDI_UX(ReportType.SUMMARY_REPORTS, new ReportField[]{ ReportField.SUMMARY_REPORT_MACHINE_ID
            , ReportField.SUMMARY_REPORT_AVERAGE_VDI_UX }
            , new RollupChartDataPreProcessor(1
            , VdiRatingProfileChartDataPreProcessorUtil.GOOD_FAIR_POOR_LABEL_LIST
            , CollectionUtil.<Predicate<Number>>asList(
                        new Predicate<Number>() {
                            @Override
                            public boolean evaluate(Number number) {
                                return number.floatValue() >= 2.75F;
                            }
                        },
                        new Predicate<Number>() {
                            @Override
                            public boolean evaluate(Number number) {
                                return number.floatValue() >= 1.75F;
                            }
                        },
                        new Predicate<Number>() {
                            @Override
                            public boolean evaluate(Number number) {
                                return number.floatValue() < 1.75F;
                            }
                        }
                ), false), true, false),
    /**
     * Uses the constructor with a sort, so rows are ordered by average login delay in descending
     * order with the largest delays first. No preprocessor is set.
     */
    LOGIN_DURATION_TOP_N(ReportType.SUMMARY_REPORTS, new ReportField[]{ ReportField.SUMMARY_REPORT_USER_NAME
                , ReportField.SUMMARY_REPORT_AVERAGE_LOGIN_DELAY_SECONDS }
                , ReportField.SUMMARY_REPORT_AVERAGE_LOGIN_DELAY_SECONDS
                , ReportSortOrder.DESCENDING, null, false, false),
    /**
     * Requests only the two distinct-count fields, with no per-machine id column.
     */
    MACHINE_USER_COUNT(ReportType.SUMMARY_REPORTS, new ReportField[]{ ReportField.SUMMARY_REPORT_UNIQUE_MACHINE_ID_COUNT
            , ReportField.SUMMARY_REPORT_UNIQUE_USER_NAME_COUNT }, null, false, false),
    /**
     * The rating widgets from here to FAILED_CONNECTIONS, apart from CONTEXT_SWITCHES, pair the
     * machine id with one value at position 1 and pass the literal "VDIUX" with a calculator
     * class. All of them are profile based and not summarized.
     */
    LOGIN_DELAY(ReportType.SUMMARY_REPORTS, new ReportField[]{ ReportField.SUMMARY_REPORT_MACHINE_ID
                , ReportField.SUMMARY_REPORT_AVERAGE_LOGIN_DELAY }
                , new VdiRatingProfileRollupChartDataPreProcessor(1, "VDIUX"
                , AverageLoginDelayVdiRatingProfileCalculator.class), true, false),
    APP_LAUNCH_DELAY(ReportType.SUMMARY_REPORTS, new ReportField[]{ ReportField.SUMMARY_REPORT_MACHINE_ID
                , ReportField.SUMMARY_REPORT_AVERAGE_APP_LOAD_TIME }
                , new VdiRatingProfileRollupChartDataPreProcessor(1, "VDIUX"
                , AverageApplicationLoadTimeVdiRatingProfileCalculator.class), true, false),
    CPU_QUEUE_LENGTH(ReportType.SUMMARY_REPORTS, new ReportField[]{ ReportField.SUMMARY_REPORT_MACHINE_ID
                , ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_CPU_QUEUE_LENGTH }
                , new VdiRatingProfileRollupChartDataPreProcessor(1, "VDIUX"
                , AverageCpuQueueDepthVdiRatingProfileCalculator.class), true, false),
    PAGE_FAULTS(ReportType.SUMMARY_REPORTS, new ReportField[]{ ReportField.SUMMARY_REPORT_MACHINE_ID
                , ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_PAGE_FAULT_COUNT }
                , new VdiRatingProfileRollupChartDataPreProcessor(1, "VDIUX"
                , AverageSystemPageFaultsVdiRatingProfileCalculator.class), true, false),
    /**
     * One aggregate field without a machine id, no preprocessor, and both flags off.
     */
    CONTEXT_SWITCHES(ReportType.SUMMARY_REPORTS, new ReportField[]{ ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_CPU_CONTEXT_SWITCHES }, null, false, false),
    ANR(ReportType.SUMMARY_REPORTS, new ReportField[]{ ReportField.SUMMARY_REPORT_MACHINE_ID
                , ReportField.SUMMARY_REPORT_PROCESS_NON_RESPONDING_COUNT }
                , new VdiRatingProfileRollupChartDataPreProcessor(1, "VDIUX"
                , TotalNonRespondingApplicationVdiRatingProfileCalculator.class), true, false),
    DISK_QUEUE_LENGTH(ReportType.SUMMARY_REPORTS, new ReportField[]{ ReportField.SUMMARY_REPORT_MACHINE_ID
                , ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_DISK_QUEUE_LENGTH }
                , new VdiRatingProfileRollupChartDataPreProcessor(1, "VDIUX"
                , AverageDiskQueueLengthVdiRatingProfileCalculator.class), true, false),
    INCOMING_LATENCY(ReportType.SUMMARY_REPORTS, new ReportField[]{ ReportField.SUMMARY_REPORT_MACHINE_ID
                , ReportField.SUMMARY_REPORT_AVERAGE_AVERAGE_INCOMING_LATENCY }
                , new VdiRatingProfileRollupChartDataPreProcessor(1, "VDIUX"
                , AverageNetworkLatencyVdiRatingProfileCalculator.class), true, false),
    FAILED_CONNECTIONS(ReportType.SUMMARY_REPORTS, new ReportField[]{ ReportField.SUMMARY_REPORT_MACHINE_ID
                , ReportField.SUMMARY_REPORT_TOTAL_INCOMPLETE_CONNECTION_COUNT }
                , new VdiRatingProfileRollupChartDataPreProcessor(1, "VDIUX"
                , IncompleteConnectionCountVdiRatingProfileCalculator.class), true, false),
    /**
     * Draws from process statistics rather than summary reports and sorts by average load time in
     * descending order; the inline preprocessor then rescales that same column.
     */
    APP_LAUNCH_DELAY_TOP_N(ReportType.PROCESS_STATISTICS, new ReportField[]{ ReportField.PROCESS_STATS_DESKTOP_APPLICATION_NAME
                , ReportField.PROCESS_STATS_AVERAGE_APP_LOAD_TIME }
                , ReportField.PROCESS_STATS_AVERAGE_APP_LOAD_TIME
                , ReportSortOrder.DESCENDING, new ChartDataPreProcessor() {
            @Override
            public List<List> processChartData(List<List> data) {

                // Rows are changed in place and the same list is returned, so each row must
                // support List.set; an immutable row would throw UnsupportedOperationException.
                for (List row : data) {
                    // Null load times are left as null, since casting and calling floatValue on
                    // them would throw NullPointerException.
                    if (row.get(1) != null) {
                        // Divides the load time by 1000, so 2500 becomes 2.5F. The value must be a
                        // Number or the cast throws ClassCastException.
                        row.set(1, ((Number) row.get(1)).floatValue() / 1000);
                    }
                }

                return data;
            }
        }, false, false),
    /**
     * Each host-statistics widget requests a single averaged host field, with no sort and no
     * preprocessor, and neither flag is set.
     */
    HOST_AVG_PERCENT_CPU(ReportType.HOST_STATISTICS, new ReportField[]{ ReportField.HOST_STATS_AVERAGE_AVERAGE_PERCENT_CPU_USED }, null, false, false),
    HOST_AVG_PERCENT_MEMORY(ReportType.HOST_STATISTICS, new ReportField[]{ ReportField.HOST_STATS_AVERAGE_AVERAGE_PERCENT_MEMORY_USED }, null, false, false),
    HOST_AVG_DISK_IO(ReportType.HOST_STATISTICS, new ReportField[]{ ReportField.HOST_STATS_AVERAGE_AVERAGE_DISK_IO }, null, false, false),
    HOST_TOTAL_CPU_READY_TIME_PERCENT(ReportType.HOST_STATISTICS, new ReportField[]{ ReportField.HOST_STATS_AVERAGE_AVERAGE_VM_READY_TIME_PERCENT }, null, false, false);

    /**
     * Set once by a constructor; only dataPreProcessor has a setter.
     */
    private ReportType reportType;
    private ReportField[] reportFields;
    /**
     * sortField and sortOrder stay null for constants built with the five-argument constructor.
     */
    private ReportField sortField;
    private ReportSortOrder sortOrder;
    private ChartDataPreProcessor dataPreProcessor;
    private boolean isProfileBased;
    private boolean summarized;



    /**
     * Leaves sortField and sortOrder null, which getSortField and getSortOrder then return.
     */
    WidgetType(ReportType reportType, ReportField[] reportFields, ChartDataPreProcessor dataPreProcessor,
               boolean isProfileBased, boolean isSummarized) {
        this.reportType = reportType;
        this.reportFields = reportFields;
        this.dataPreProcessor = dataPreProcessor;
        this.isProfileBased = isProfileBased;
        this.summarized = isSummarized;
    }

    /**
     * Same as the other constructor, plus the sort field and direction.
     */
    WidgetType(ReportType reportType, ReportField[] reportFields, ReportField sortField, ReportSortOrder sortOrder,
               ChartDataPreProcessor dataPreProcessor, boolean isProfileBased, boolean isSummarized) {
        this.reportType = reportType;
        this.reportFields = reportFields;
        this.dataPreProcessor = dataPreProcessor;
        this.isProfileBased = isProfileBased;
        this.summarized = isSummarized;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
    }

    public ReportField getSortField() {
        return sortField;
    }

    public ReportSortOrder getSortOrder() {
        return sortOrder;
    }

    public boolean isSummarized() {
        return summarized;
    }

    public ReportType getReportType() {
        return reportType;
    }

    /**
     * Returns the array held by the constant, not a copy, so an element written through it is seen
     * by every later caller.
     */
    public ReportField[] getReportFields() {
        return reportFields;
    }

    public boolean isProfileBased() {
        return isProfileBased;
    }

    public ChartDataPreProcessor getDataPreProcessor() {
        return dataPreProcessor;
    }

    /**
     * Each constant is a single instance, so a processor set here is what every later
     * getDataPreProcessor call returns for that widget, whoever the caller is.
     */
    public void setDataPreProcessor(ChartDataPreProcessor dataPreProcessor) {
        this.dataPreProcessor = dataPreProcessor;
    }

    public String getVisibleString() {
        // The key is the constant name with a fixed prefix, so DISK_USED looks up
        // "AssessmentDashboardPage.WidgetType.DISK_USED". toString is not overridden here, so it
        // returns the name.
        return IManagerApplication.getIdentitySystemDomain().getLocalizer().getString("AssessmentDashboardPage.WidgetType." + this.toString(), null);
    }

    /**
     * Keyed by the same toString value the localizer key uses. Enum constants are created before
     * this static initializer runs, so EnumSet.allOf sees all of them.
     */
    private static final Map<String, WidgetType> stringLookUp = new HashMap<String, WidgetType>();

    static {
        for (WidgetType w : EnumSet.allOf(WidgetType.class))
            stringLookUp.put(w.toString(), w);
    }

    /**
     * Returns null for an unknown or null name, unlike valueOf, which throws. Lookup is
     * case-sensitive, so get("VDI_UX") yields VDI_UX while get("vdi_ux") yields null.
     */
    public static WidgetType get(String name) {
        return stringLookUp.get(name);
    }
}
