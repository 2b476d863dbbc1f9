/*
 * Backs one dashboard widget: it runs a report for the widget's type on first need, caches the
 * rows, derives low, high and average figures, and turns the rows into FusionCharts XML. Any data
 * getter calls updateData while dataRetrieved is false. updateData runs createReport, which sets
 * columns and sort and then calls updateReportFilters to add the time window from the workflow.
 * getFusionChartXML picks a pie, realtime or top-N description from the type's
 * WIDGETTYPE_EXTRADATA_MAP entry. Realtime charts carry only a data URL built by getDataURL from
 * the workflow state, so their rows come from RealtimeChartDataSource rather than from the cached
 * result.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.component;

import com.bellator.common.logging.LoggingObject;
import com.bellator.common.util.ObjectTranslator;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageApplicationLoadTimeVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageCpuQueueDepthVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageDiskQueueLengthVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageLoginDelayVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageNetworkLatencyVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.AverageSystemPageFaultsVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.IncompleteConnectionCountVdiRatingProfileCalculator;
import com.bellator.identity.common.data.stats.vdirating.calculators.TotalNonRespondingApplicationVdiRatingProfileCalculator;
import com.bellator.identity.common.reporting.DefaultReport;
import com.bellator.identity.common.reporting.Groupable;
import com.bellator.identity.common.reporting.Report;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.reporting.ReportFieldOperator;
import com.bellator.identity.common.reporting.ReportParameter;
import com.bellator.identity.common.reporting.ReportParameterFactory;
import com.bellator.identity.common.reporting.ReportParameterGroup;
import com.bellator.identity.common.reporting.ReportParameterGroupingOperator;
import com.bellator.identity.common.reporting.ReportResult;
import com.bellator.identity.common.reporting.ReportSortParameter;
import com.bellator.identity.common.reporting.ReportSortParameterFactory;
import com.bellator.identity.common.ui.web.application.base.ui.charting.ChartDatasetDescription;
import com.bellator.identity.common.ui.web.application.base.ui.charting.ChartDescription;
import com.bellator.identity.common.ui.web.application.base.ui.charting.ChartException;
import com.bellator.identity.common.ui.web.application.base.ui.charting.SingleChartDatasetDescription;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.datasource.RealtimeChartDataSource;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.ChartLabelProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.ConstantChartLabelProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.VdiRatingProfileChartLabelProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.WidgetExtraData;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.VdiRatingProfileChartDataPreProcessorUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.ReportQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.report.WidgetChartType;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.report.WidgetType;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.charting.RealtimeDashboardWidgetChartXmlGenerationStrategy;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.AssessmentMachineConfigurationPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.AssessmentUserDetailsPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerMachineInspectorActivityPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.InspectorApplicationDetailsPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.InspectorHostActivityPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.InspectorUserDetailsPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.MachineInspectorWorkflowState;

import java.awt.Color;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wicket.PageParameters;
import wicket.RequestCycle;
import wicket.ResourceReference;

/**
 * One instance per widget; the results stay cached until setType or setDataRetrieved(false) clears
 * the dataRetrieved flag.
 */
public class WidgetData
{
    /**
     * Selects the report type, columns, sort field and preprocessor, and is the key for every
     * WIDGETTYPE_EXTRADATA_MAP lookup in this class.
     */
    private WidgetType type;
    /**
     * low, average and high are set only for summarized types whose first row has a non-null
     * fourth column; they are zeroed only when a report ran and yielded no rows.
     */
    private double low = 0;
    private double average = 0;
    private double high = 0;
    /**
     * Handed to the realtime XML strategy each time a realtime chart description is built.
     */
    private int refreshIntervalSeconds = 30;
    /**
     * Sent to the realtime data source as the "window" URL parameter.
     */
    private int movingAverageWindowMins = 60;
    /**
     * Lazy-load flag: while false, every data getter reruns updateData; updateData sets it to true
     * even after a failed report.
     */
    private boolean dataRetrieved = false;
    
    /**
     * Keeps its previous value when chart generation throws ChartException, so getFusionChartXML
     * then returns the earlier XML.
     */
    private String chartXml;
    private transient LoggingObject log = LoggingObject.createLog(WidgetData.class);
    /**
     * Report rows, each a list of column values, after any preprocessing; null when no report was
     * built, the result was empty, or the report failed.
     */
    private List<List> lastResult;    
    /**
     * Supplies the time range, query parameters and URL parameters; when null the report falls
     * back to the last hour and the URL carries no workflow state.
     */
    private MachineInspectorWorkflowState workflow = null;
    
    // Conversion between units
    private static final double US_TO_MS = (1.0/1000);
    /**
     * Used as the conversion factor for HOST_TOTAL_CPU_READY_TIME_PERCENT, so a raw 2500 becomes
     * 2.5.
     */
    private static final float MS_TO_S   = (float) (1.0/1000);
    private static final double KB_TO_GB  = (1.0/(1024*1024));
    /**
     * Used for MEMORY_USED: 2048 becomes 2.0.
     */
    private static final double KB_TO_MB  = (1.0/(1024));
    /**
     * Treats a month as 30 days: 60*60*24*30 = 2,592,000 still fits in int, so 5,184,000 seconds
     * becomes 2.0.
     */
    private static final double SECS_TO_MONTHS = (1.0 / (60*60*24*30));
    
    /**
     * Page size for TOP_N reports; it is set in createReport and again in updateReportFilters.
     */
    private static final int TOP_N_COUNT = 5;
    
    private static Color GOOD_COLOR = new Color(102,153,51);
    private static Color FAIR_COLOR = new Color(255,255,153);
    private static Color POOR_COLOR = new Color(255,51,51);
    /**
     * Realtime charts pair the dataset label at index i with GOOD_FAIR_POOR_COLORS[i], so the
     * colour order must follow this provider's label order.
     */
    public static ChartLabelProvider GOOD_FAIR_POOR_CHART_LABEL_PROVIDER = new ConstantChartLabelProvider(VdiRatingProfileChartDataPreProcessorUtil.GOOD_FAIR_POOR_LABEL_LIST.toArray(new String[0]));
    private static final Color[] GOOD_FAIR_POOR_COLORS = {GOOD_COLOR, FAIR_COLOR, POOR_COLOR};
    
    /**
     * intValue truncates toward zero, so 3.7 is shown as 3 and -3.7 as -3.
     */
    private static final ObjectTranslator<Number, Number> INTEGER_TRANSLATOR = new ObjectTranslator<Number, Number>(){

		@Override
		public Number translateObject(Number object) {
			return object.intValue();
		}
    	
    };
    
    /**
     * Every widget type used with this class needs an entry, because createReport,
     * updateReportFilters and createChartXml read fields of the looked-up entry directly and throw
     * NullPointerException on a missing one.
     */
    public static Map<WidgetType, WidgetExtraData> WIDGETTYPE_EXTRADATA_MAP = new HashMap<WidgetType, WidgetExtraData>();
    
    static {
    	// No conversion necessary
    	WIDGETTYPE_EXTRADATA_MAP.put(WidgetType.VDI_FIT, 
    			new WidgetExtraData());
    	WIDGETTYPE_EXTRADATA_MAP.put(WidgetType.OS_TYPE, 
    			new WidgetExtraData("0", 1.0, AssessmentMachineConfigurationPage.class));
    	// A conversion factor of SECS_TO_MONTHS turns the summarized age in seconds into 30-day
    	// months.
    	WIDGETTYPE_EXTRADATA_MAP.put(WidgetType.MACHINE_AGE, 
    			new WidgetExtraData("0", SECS_TO_MONTHS, AssessmentMachineConfigurationPage.class, 
    					new PageParameters("workflows=machineinspector,view=inspectorMachineConfigurationForm_ageLink")));
    	WIDGETTYPE_EXTRADATA_MAP.put(WidgetType.SYSTEM_CPU_LOAD, 
    			new WidgetExtraData("0.0"));
    	WIDGETTYPE_EXTRADATA_MAP.put(WidgetType.MEMORY_USED, 
    			new WidgetExtraData("0.0", KB_TO_MB));
    	WIDGETTYPE_EXTRADATA_MAP.put(WidgetType.DISK_USED, 
    			new WidgetExtraData("0.0"));
    	WIDGETTYPE_EXTRADATA_MAP.put(WidgetType.NETWORK_LATENCY, 
    			new WidgetExtraData("0.0", US_TO_MS));
    	WIDGETTYPE_EXTRADATA_MAP.put(WidgetType.GRAPHICS_INTENSITY, 
    			new WidgetExtraData("0"));
    	WIDGETTYPE_EXTRADATA_MAP.put(WidgetType.USER_CPU_LOAD, 
    			new WidgetExtraData("0.0", 1.0, AssessmentUserDetailsPage.class));
    	WIDGETTYPE_EXTRADATA_MAP.put(WidgetType.DISK_IOPS, 
    			new WidgetExtraData("0.0"));
    	WIDGETTYPE_EXTRADATA_MAP.put(WidgetType.NETWORK_IO, 
    			new WidgetExtraData("0.0")); // No conversion needed
    	WIDGETTYPE_EXTRADATA_MAP.put(WidgetType.VDI_UX, 
    			new WidgetExtraData("0.0", 1.0, IManagerMachineInspectorActivityPage.class, 
    					null, WidgetChartType.REALTIME, null, null, GOOD_FAIR_POOR_CHART_LABEL_PROVIDER, GOOD_FAIR_POOR_COLORS,false));
    	// TOP_N entries take only the first dataset label; it names the single value series.
    	WIDGETTYPE_EXTRADATA_MAP.put(WidgetType.LOGIN_DURATION_TOP_N, 
    			new WidgetExtraData("0.0", 1.0, InspectorUserDetailsPage.class, null, WidgetChartType.TOP_N, 
    					null, null, new String [] { "Login Duration (s)" },false));
    	
    	WIDGETTYPE_EXTRADATA_MAP.put(WidgetType.LOGIN_DELAY, 
    			new WidgetExtraData("0.0", 1.0, IManagerMachineInspectorActivityPage.class, 
    					null, WidgetChartType.REALTIME, null, null, 
    					new VdiRatingProfileChartLabelProvider("VDIUX", AverageLoginDelayVdiRatingProfileCalculator.class, 
    							new ObjectTranslator<Number, Number>(){

    								@Override
    								public Number translateObject(Number object) {
    									// Integer division drops the fraction, so 2500 becomes a
    									// label of 2 with unit "s".
    									return object.intValue() / 1000;
    								}
    		
    	    					},
    	    					"s"),
    	    					GOOD_FAIR_POOR_COLORS,false));
    	
    	
    	WIDGETTYPE_EXTRADATA_MAP.put(WidgetType.APP_LAUNCH_DELAY, 
    			new WidgetExtraData("0.0", 1.0, InspectorApplicationDetailsPage.class, 
    					null, WidgetChartType.REALTIME, null, null, 
    					new VdiRatingProfileChartLabelProvider("VDIUX", AverageApplicationLoadTimeVdiRatingProfileCalculator.class, 
    							new ObjectTranslator<Number, Number>(){

    								@Override
    								public Number translateObject(Number object) {
    									return object.intValue() / 1000;
    								}
    		
    	    					},
    	    					"s"),
    	    					GOOD_FAIR_POOR_COLORS,false));
    	
    	// The profile label provider pairs the CPU queue depth calculator with whole-number values
    	// and no unit suffix.
    	WIDGETTYPE_EXTRADATA_MAP.put(WidgetType.CPU_QUEUE_LENGTH, 
    			new WidgetExtraData("0.0", 1.0, IManagerMachineInspectorActivityPage.class, 
    					null, WidgetChartType.REALTIME, null, null, 
    					new VdiRatingProfileChartLabelProvider("VDIUX", AverageCpuQueueDepthVdiRatingProfileCalculator.class, 
    							INTEGER_TRANSLATOR, 
    							null),

    	    					GOOD_FAIR_POOR_COLORS,false));
    	
    	WIDGETTYPE_EXTRADATA_MAP.put(WidgetType.PAGE_FAULTS, 
    			new WidgetExtraData("0.0", 1.0, IManagerMachineInspectorActivityPage.class, 
    					null, WidgetChartType.REALTIME, null, null, 
    					new VdiRatingProfileChartLabelProvider("VDIUX", AverageSystemPageFaultsVdiRatingProfileCalculator.class, 
    							INTEGER_TRANSLATOR, 
    							null),

    	    					GOOD_FAIR_POOR_COLORS,false));
    	
    	// No colours are given, so createRealtimeChartDescription takes this dataset's colour from
    	// getDatasetColor.
    	WIDGETTYPE_EXTRADATA_MAP.put(WidgetType.CONTEXT_SWITCHES, 
    			new WidgetExtraData("0.0", 1.0, IManagerMachineInspectorActivityPage.class, 
    					null, WidgetChartType.REALTIME, null, null, 
    					new String [] {"avg per sec"},
    	    					false));
    	
    	WIDGETTYPE_EXTRADATA_MAP.put(WidgetType.ANR, 
    			new WidgetExtraData("0.0", 1.0, IManagerMachineInspectorActivityPage.class, 
    					null, WidgetChartType.REALTIME, null, null, 
    					new VdiRatingProfileChartLabelProvider("VDIUX", TotalNonRespondingApplicationVdiRatingProfileCalculator.class, 
    							INTEGER_TRANSLATOR, 
    							null),

    	    					GOOD_FAIR_POOR_COLORS,false));
    	
    	WIDGETTYPE_EXTRADATA_MAP.put(WidgetType.DISK_QUEUE_LENGTH, 
    			new WidgetExtraData("0.0", 1.0, IManagerMachineInspectorActivityPage.class, 
    					null, WidgetChartType.REALTIME, null, null, 
    					new VdiRatingProfileChartLabelProvider("VDIUX", AverageDiskQueueLengthVdiRatingProfileCalculator.class, 
    							INTEGER_TRANSLATOR, 
    							null),

    	    					GOOD_FAIR_POOR_COLORS,false));
    	
    	WIDGETTYPE_EXTRADATA_MAP.put(WidgetType.INCOMING_LATENCY, 
    			new WidgetExtraData("0.0", 1.0, IManagerMachineInspectorActivityPage.class, 
    					null, WidgetChartType.REALTIME, null, null, 
    					new VdiRatingProfileChartLabelProvider("VDIUX", AverageNetworkLatencyVdiRatingProfileCalculator.class, 
    							new ObjectTranslator<Number, Number>(){

    								@Override
    								public Number translateObject(Number object) {
    									// Integer division: 1999 becomes 1 with unit "ms".
    									return object.intValue() / 1000;
    								}
    		
    	    					},
    	    					"ms"),

    	    					GOOD_FAIR_POOR_COLORS,false));
    	
    	WIDGETTYPE_EXTRADATA_MAP.put(WidgetType.FAILED_CONNECTIONS, 
    			new WidgetExtraData("0.0", 1.0, IManagerMachineInspectorActivityPage.class, 
    					null, WidgetChartType.REALTIME, null, null, 
    					new VdiRatingProfileChartLabelProvider("VDIUX", IncompleteConnectionCountVdiRatingProfileCalculator.class, 
    							INTEGER_TRANSLATOR, 
    							null),

    	    					GOOD_FAIR_POOR_COLORS,false));
    	
    	// Two dataset labels, so the realtime chart carries two series with colours from
    	// getDatasetColor.
    	WIDGETTYPE_EXTRADATA_MAP.put(WidgetType.MACHINE_USER_COUNT, 
    			new WidgetExtraData("0.0", 1.0, IManagerMachineInspectorActivityPage.class, 
    					null, WidgetChartType.REALTIME, null, null, 
    					new String [] { "Machines", "Users" },false));
    	
    	
    	WIDGETTYPE_EXTRADATA_MAP.put(WidgetType.APP_LAUNCH_DELAY_TOP_N, 
    			new WidgetExtraData("0.0", 1.0, InspectorApplicationDetailsPage.class, null, WidgetChartType.TOP_N, 
    					null, null, new String [] { "Launch Delay (s)" },false));
    	
    	// No conversion needed
    	WIDGETTYPE_EXTRADATA_MAP.put(WidgetType.HOST_AVG_PERCENT_CPU, 
    			new WidgetExtraData("0.0", 1.0, InspectorHostActivityPage.class,
    												null, WidgetChartType.REALTIME, 
    												null, null,
    												new String [] { "% Used" },false));
    	WIDGETTYPE_EXTRADATA_MAP.put(WidgetType.HOST_AVG_PERCENT_MEMORY, 
    			new WidgetExtraData("0.0", 1.0, 
    					InspectorHostActivityPage.class,
    					null, WidgetChartType.REALTIME, 
    					null, null, 
    					new String [] { "% Used" },false));
    	WIDGETTYPE_EXTRADATA_MAP.put(WidgetType.HOST_AVG_DISK_IO, 
    			new WidgetExtraData("0.0", 1.0, InspectorHostActivityPage.class,
    					null, WidgetChartType.REALTIME, 
    					null, null,
    					new String [] { "KB/s" },false));

    	// The factor 0.001 multiplies low, high and average alike in updateData.
    	WIDGETTYPE_EXTRADATA_MAP.put(WidgetType.HOST_TOTAL_CPU_READY_TIME_PERCENT, 
    			new WidgetExtraData("0.0", MS_TO_S, 
    					InspectorHostActivityPage.class,
    					null, WidgetChartType.REALTIME, 
    					null, null, 
    					new String [] { "%" },false));
    }
    
    /**
     * Only stores the type; no report runs until a data getter is called.
     */
    public WidgetData(WidgetType chartType)
    {
        this.type = chartType;
    }

    public double getLow()
    {
        // Triggers the report the first time any figure is read; later calls return cached values.
        if (!dataRetrieved)  updateData();
        return low;
    }

    public double getAverage()
    {
        if (!dataRetrieved)  updateData();
    	return average;
    }

    public double getHigh() 
    {
        if (!dataRetrieved) updateData();
        return high;
    }

    public WidgetType getType() 
    {
    	return type;
    }
    
    /**
     * Rebuilds the XML from the cached rows on every call, so a changed refresh interval or
     * workflow shows up without rerunning the report; returns null when there are no rows.
     */
    public String getFusionChartXML() 
    {
    	if (!dataRetrieved) updateData();
    	try 
    	{
    		if (lastResult != null) 
    		{
	    		List copy = lastResult;
	    		chartXml = createChartXml(copy);
    		}
    		else
    			chartXml = null;
    	} 
    	catch (ChartException e) 
    	{
    		// The exception is logged and chartXml keeps its previous value, which is then
    		// returned.
    		log.error("Error generating chart XML", e);
    	}
    	if (log.isDebugEnabled()) 
    	{
    		log.debug("chart xml: " + chartXml);
    	}
    	return chartXml;
    }
    
    /**
     * Host and process statistics carry their own end-time columns; the time-window filter must
     * name the column of the report type being queried.
     */
    private ReportField getTimeField()
    {
    	ReportField timeField = null;
    	switch (getType().getReportType())
    	{
	    	case HOST_STATISTICS:
	    		timeField = ReportField.HOST_STATS_END_TIME;
	    		break;
	    	case PROCESS_STATISTICS:
	    		timeField = ReportField.PROCESS_STATS_END_TIME;
	    		break;
	    	default:
	    		// All other report types filter on the summary report end time.
	    		timeField = ReportField.SUMMARY_REPORT_END_TIME;
	    		break;
    	}
    	return timeField;
    }
    
    /**
     * Replaces any existing report parameters with an AND group holding the time window and, when
     * the type sorts, an IS_NOT_NULL check on the sort field. It then lets the report manager
     * apply the workflow's query parameters and sets paging.
     */
    private void updateReportFilters(Report report)
    {
    	if (log.isDebugEnabled()) 
    	{
    		log.debug("Widget report params");
    		if (workflow != null)
    			log.debug("start: " + workflow.getStartDate() + " , end:" + workflow.getEndDate());
    	}
    	List<Groupable> paramGroup = new ArrayList<Groupable>();
    	
    	if (workflow != null)
    	{
    		paramGroup.add(ReportParameterFactory.createBetweenReportParameter(getTimeField(), new Serializable[]{workflow.getStartDate(), workflow.getEndDate()}));
    	}
    	else
    	{
    		log.warn("No workflow.  Using default one hour window");
        	// Without a workflow the window runs from now minus 3,600,000 ms (one hour) to now.
        	paramGroup.add(ReportParameterFactory.createBetweenReportParameter(getTimeField(), new Serializable[]{new Date(System.currentTimeMillis() - (1000*60*60)), new Date()}));
    	}
    	
    	// always ensure that we're not null so that we don't get a bunch of nulls when sorting by this field
    	if (getType().getSortField() != null)
    	{
    		ReportParameter param = new ReportParameter();
    		param.setField(getType().getSortField());
    		param.setOperator(ReportFieldOperator.IS_NOT_NULL);
    		
    		paramGroup.add(param);
    	}
    	
    	ReportParameterGroup rpg = new ReportParameterGroup();
        rpg.setGroupingOperator(ReportParameterGroupingOperator.AND);
        rpg.setParameters(paramGroup);
    	// Must be set before updateReportQueryParameters so the report manager receives the report
    	// with the time filter already in place.
    	report.setParameters(rpg);
    	if (workflow != null)
    	{
	    	// The workflow's query parameters are cast to ReportQueryParameters, so the workflow
	    	// must return that type.
	    	IManagerApplication.getIdentitySystemDomain().getReportManager().updateReportQueryParameters(report, 
	    			(ReportQueryParameters)workflow.getQueryParameters());
    	}
    	report.setPage(-1);
    	// For non-TOP_N types this overrides any page size set earlier with -1.
    	if (WIDGETTYPE_EXTRADATA_MAP.get(getType()).chartType == WidgetChartType.TOP_N)
    	{
    		report.setPageSize(TOP_N_COUNT);
    	}
    	else
    	{
    		report.setPageSize(-1);
    	}
    	
    }
    
    /**
     * Builds a report for the current type: columns come from the type, a single sort parameter is
     * added only if a sort field exists, and filters are applied last.
     */
    private Report createReport()
    {
		Report report = new DefaultReport();
        report.setType(getType().getReportType());
        
		report.setColumns(getType().getReportFields());
		
		if (getType().getSortField() != null)
			report.setSortParameters(new ReportSortParameter [] { ReportSortParameterFactory.createReportSortParameter(getType().getSortField(), getType().getSortOrder()) });
		
		if (WIDGETTYPE_EXTRADATA_MAP.get(getType()).chartType == WidgetChartType.TOP_N)
    	{
    		report.setPageSize(TOP_N_COUNT);
    	}
		
		updateReportFilters(report);
    	return report;
    }
    
    /**
     * Returns a colour only for profile-based types whose label equals the localized "good",
     * "fair" or "poor" string; otherwise returns null and the caller leaves the colour unset.
     */
    private Color getDatasetColor(String label)
    {
    	Color color = null;
    	if (type.isProfileBased())
    	{
	    	if (label.equals(IManagerApplication.getIdentitySystemDomain().getLocalizer().getString(
                "applicationDomain.siteDomainRoot.constants.genericUI.good", null)))
	    	{
	    		color = GOOD_COLOR;
	    	}
	    	else if (label.equals(IManagerApplication.getIdentitySystemDomain().getLocalizer().getString(
	                "applicationDomain.siteDomainRoot.constants.genericUI.fair", null)))
	    	{
	    		color = FAIR_COLOR;
	    	}
	    	else if (label.equals(IManagerApplication.getIdentitySystemDomain().getLocalizer().getString(
	                "applicationDomain.siteDomainRoot.constants.genericUI.poor", null)))
	    	{
	    		color = POOR_COLOR;
	    	}
    	}
		return color;
    }
    
    /**
     * A label is cut only when it is longer than MAX_LABEL_LENGTH plus the suffix length (12
     * characters), so 11- and 12-character labels stay as they are.
     */
    private static int MAX_LABEL_LENGTH = 10;
    private static String LABEL_TRUNCATE_SUFFIX = "..";
    private String truncateLabel(String label)
    {
    	if (label.length() > (MAX_LABEL_LENGTH + LABEL_TRUNCATE_SUFFIX.length()))
    	{
    		// "ApplicationXY" (13 chars) becomes "Applicatio.." (12 chars).
    		label = label.substring(0, (MAX_LABEL_LENGTH)) + LABEL_TRUNCATE_SUFFIX;
    	}
    	return label;
    }
    
    /**
     * Picks a description builder by the type's chart type. For any other chart type cd stays null
     * and is passed to the factory as is, together with the raw rows.
     */
    private String createChartXml(List<List> data)
        throws ChartException
    {
        ChartDescription cd = null;
        
        switch(WIDGETTYPE_EXTRADATA_MAP.get(getType()).chartType)
        {
	        case PIE:
	        	cd = createPieChartDescription(data);
	            break;
	        case REALTIME:
	        	cd = createRealtimeChartDescription(data);
	            break;
	        case TOP_N:
	        	cd = createTopNChartDescription(data);
	        	break;
	        default:
	        	break;
        }
        
        return IManagerApplication.getIdentitySystemDomain().getFusionChartStringDescriptionFactory()
                .createChartDescription(data, cd, -1);
    }
    
    /**
     * Column 0 of each row is the category and column 1 is the single value series, labelled by
     * the first entry of the type's dataset labels and shown to one decimal place.
     */
    private ChartDescription createTopNChartDescription(List<List> data)
    {
    	ChartDescription cd = new ChartDescription();
    	cd.setShowValues(true);
    	cd.setCategoryColumnId(0);
    	
    	List<ChartDatasetDescription> cddList = new ArrayList<ChartDatasetDescription>(1);
    	cd.setDatasets(cddList);
    	ChartDatasetDescription cdd = new SingleChartDatasetDescription(
    			WIDGETTYPE_EXTRADATA_MAP.get(getType()).getChartDatasetLabels()[0],
    			(new int [] { 1 }),
    			null,
    			null,
    			false,
    			IManagerApplication.ONE_DECIMAL_PLACES_OBJECT_TRANSLATOR,
    			false);
    	cddList.add(cdd);
    	
    	// Add axis labels.
        if (WIDGETTYPE_EXTRADATA_MAP.get(getType()).chartXAxisLabel != null)
        	cd.setXAxisTitle(WIDGETTYPE_EXTRADATA_MAP.get(getType()).chartXAxisLabel);
        if (WIDGETTYPE_EXTRADATA_MAP.get(getType()).chartYAxisLabel != null)
        	cd.setYAxisTitle(WIDGETTYPE_EXTRADATA_MAP.get(getType()).chartYAxisLabel);
        
        // Shorten long category labels
        cd.setCategoryObjectTranslator(new ObjectTranslator(){

			@Override
			public Object translateObject(Object object) {
				String label = object.toString();
				if (label.length() > 8)
					label = label.substring(0, 7) + "...";
				return label;
			}
        });
        // Tooltips are drawn from column 0, the same column as the category.
        cd.setTooltipCategoryColumnIds(new int [] { 0 });
        
        return cd;
    }
    
    /**
     * Reads the value from a "label:value" cell: "Windows 7:42" gives 42. A cell without a colon
     * throws ArrayIndexOutOfBoundsException, and a non-integer value throws NumberFormatException.
     */
    private static ObjectTranslator<String, Integer> LABEL_VALUE_INTEGER_TRANSLATOR = new ObjectTranslator<String, Integer>(){

		@Override
		public Integer translateObject(String object) {
			String [] labelValue = object.split(":");
			return (Integer.parseInt(labelValue[1]));
		}

    };
    
    /**
     * Returns the label part of a "label:value" cell, taking the first element when handed an
     * array: "Windows 7:42" gives "Windows 7".
     */
    private static ObjectTranslator<Object, String> LABEL_VALUE_LABEL_TRANSLATOR = new ObjectTranslator<Object, String>(){

		@Override
		public String translateObject(Object object) {
			String label;
			if (object instanceof Object[])
				label = ((Object[])object)[0].toString();
			else
				label = object.toString();
			
			String [] labelValue = label.split(":");
			return (labelValue[0]);
		}

    };
    
    
    /**
     * Uses only the first row. Columns 0 to 2 are skipped, matching the low, high and average
     * slots read in updateData. Each later cell is a "label:value" string that becomes one slice.
     */
    private ChartDescription createPieChartDescription(List<List> data)
    {
        ChartDescription cd = new ChartDescription();
        cd.setPie(true);
        cd.setShowValues(true);

        // The first row must have at least 3 columns; fewer gives a negative capacity and
        // IllegalArgumentException.
        List<ChartDatasetDescription> cddList = new ArrayList<ChartDatasetDescription>(data.get(0).size()-3);
        ChartDatasetDescription cds = null;
        Color color = null;
        String label = null;
        for (int i=3; i< data.get(0).size(); i++)
        {
        	// Split the label/value
        	String [] labelValue = data.get(0).get(i).toString().split(":");
        	
        	// Skip any with nulls, 0, or empty
        	if (labelValue.length != 2 ||
        		labelValue[1] == null ||
        		labelValue[1].equals("") ||
        		labelValue[1].equals("0")) 
        		continue;
        	
         	label = truncateLabel(labelValue[0]);
         	cds = new SingleChartDatasetDescription(truncateLabel(label), (new int [] { i }));
         	((SingleChartDatasetDescription)cds).setObjectTranslator(LABEL_VALUE_INTEGER_TRANSLATOR);
         	// When the entry supplies colours, every slice gets the first one; otherwise the
         	// colour comes from matching the untruncated label against good/fair/poor.
         	color = WIDGETTYPE_EXTRADATA_MAP.get(getType()).getChartLabelColors() != null ?
             		WIDGETTYPE_EXTRADATA_MAP.get(getType()).getChartLabelColors()[0] :
             			getDatasetColor(labelValue[0]);
         	// If we truncated it, set a tooltip
         	if (!label.equals(labelValue[0]))
         	{
         		((SingleChartDatasetDescription)cds).setToolTipColumnIds(new int [] { i });
         		((SingleChartDatasetDescription)cds).setToolTipObjectTranslator(LABEL_VALUE_LABEL_TRANSLATOR);
         	}
         	if (color != null)
         	{
         		((SingleChartDatasetDescription)cds).setColor(color);
         	}
         	
         	cddList.add(cds);
        }

        cd.setDatasets(cddList);
        
        return cd;
    }
    
    /**
     * Ignores the rows; the chart strategy gets dataset labels, colours, refresh interval and data
     * URL, and the chart fetches its points from that URL. When colours are configured there must
     * be at least as many as labels, or indexing throws.
     */
    private ChartDescription createRealtimeChartDescription(List<List> data)
    {
        ChartDescription cd = new ChartDescription();
        
        // Add dataset colors
        Color [] datasetColors = new Color[WIDGETTYPE_EXTRADATA_MAP.get(getType()).getChartDatasetLabels().length];
        for (int i=0;i< WIDGETTYPE_EXTRADATA_MAP.get(getType()).getChartDatasetLabels().length; i++)
        {
        	datasetColors[i] = WIDGETTYPE_EXTRADATA_MAP.get(getType()).getChartLabelColors() != null ?
        			WIDGETTYPE_EXTRADATA_MAP.get(getType()).getChartLabelColors()[i] :
        			getDatasetColor(WIDGETTYPE_EXTRADATA_MAP.get(getType()).getChartDatasetLabels()[i]);
        }
        // Building the URL processes and exports the workflow state, so every realtime chart build
        // does that work again.
        String url = getDataURL();
        if (log.isDebugEnabled()) log.debug("Realtime WF params:" + url);
        cd.setCustomXmlGenerationStrategy(new RealtimeDashboardWidgetChartXmlGenerationStrategy(
        		refreshIntervalSeconds, 
        		WIDGETTYPE_EXTRADATA_MAP.get(getType()).getChartDatasetLabels(), 
        		datasetColors,
        		url));
        
        return cd;
    }
    
    /**
     * Needs an active Wicket RequestCycle, since RequestCycle.get() supplies the URL builder.
     */
    public String getDataURL()
    {
		PageParameters wfParams = new PageParameters();
        if (workflow != null)
        {
            // Processed first so that exportState writes parameters from the processed state.
            workflow.processWorkflowState();
            workflow.exportState(wfParams);
        }
        
        // Build the data source parameters from the exported workflow state.
        PageParameters interstedPageParams = adjustWorkflowParams(wfParams);
        
        // Add moving avg window
        interstedPageParams.add("window", movingAverageWindowMins + "");
        
		ResourceReference resRef = new ResourceReference(RealtimeChartDataSource.NAME);
	    String url = RequestCycle.get().urlFor(resRef, interstedPageParams).toString();
	    
	    try 
	    {
			URLEncoder.encode(url, "UTF-8");
		} 
	    catch (UnsupportedEncodingException e) 
		{
			// Ignore
		}  
	    return url;
    }
    
    /**
     * Starts with "workflows" and "widgetType", then copies each workflow parameter not on the
     * exclusion list. Because put runs later, a workflow parameter named "workflows" or
     * "widgetType" replaces the seeded value.
     */
    private PageParameters adjustWorkflowParams(PageParameters wfParams)
    {
    	PageParameters newParams = new PageParameters();
    	newParams.add("workflows", MachineInspectorWorkflowState.NAME);
    	newParams.add("widgetType", getType().toString());
    	List<String> keysToRemove = new ArrayList<String>();
    	keysToRemove.add(MachineInspectorWorkflowState.NODE_ID_PARAMETER_NAME);
    	keysToRemove.add(MachineInspectorWorkflowState.START_DATE_PARAMETER_NAME);
    	keysToRemove.add(MachineInspectorWorkflowState.END_DATE_PARAMETER_NAME);
    	
    	// These are host filters and don't apply.
    	if (type == WidgetType.HOST_AVG_DISK_IO ||
    		type == WidgetType.HOST_AVG_PERCENT_CPU ||
    		type == WidgetType.HOST_AVG_PERCENT_MEMORY ||
    		type == WidgetType.HOST_TOTAL_CPU_READY_TIME_PERCENT)
    	{
    		// The four host widget types also lose the "filter" parameter.
    		keysToRemove.add("filter");
    	}
    	for (Object key: wfParams.keySet())
    	{
    		// Copy every parameter that is not excluded
    		if (!keysToRemove.contains(key.toString()))
				newParams.put(key.toString(), wfParams.get(key));
    	}
    	return newParams;
    }

    /**
     * No report is built when the type has no report fields; in that case lastResult becomes null
     * and the low, average and high fields keep their values. Rows are kept only when the result
     * list is non-empty, and they pass through the type's preprocessor if it has one.
     */
    private void updateData()
    {
		 Report report =  (getType().getReportFields() == null || getType().getReportFields().length <= 0) ? null : createReport();
		
		 ReportResult result = null;
		 List<List> data = null;
		 if (report != null)
		 {
			 try 
			 {
				 // Debug
				 if (log.isDebugEnabled()) log.debug("Running report for widget: " + getType().getVisibleString() + 
						 " with " + report.getParameters().getParameters().size() + " parameters");
				 
	             result = IManagerApplication.getIdentitySystemDomain().getReportingService().runReport(report);
	             
	             if ((((List)result.getResult()).size() > 0))
	             {
	            	 // Check if post processing is needed
	            	 data = getType().getDataPreProcessor() != null ? 
	            			 getType().getDataPreProcessor().processChartData(((List)result.getResult())) :
	            			 ((List)result.getResult());
	             }
	         }
			 catch (ServiceException e)
	         {
	        	 // A failed report leaves data null, so the figures below are zeroed and
	        	 // lastResult is cleared.
	        	 log.error("Error running report", e);
	         }
			
		 if (data != null)
		 {
	         // Summarized reports must return a single row.
	         if (data.size() > 1 && getType().isSummarized())
	         {
	        	 // Thrown before dataRetrieved is set, so the next getter call runs the report
	        	 // again.
	        	 throw new IllegalStateException("Returned dataset for widget type " + getType() + 
	        			 " has more than one row");
	         }
	         
	         // If this is a summarized report, get the low/avg/high.  Some reports (e.g. top n) aren't
	         if (type.isSummarized() && data.get(0).size() >= 4 && data.get(0).get(3) != null)
	         {
	        	 // Column order is low, high, average: row [1024, 4096, 2048, x] for MEMORY_USED
	        	 // gives low 1.0, high 4.0 and average 2.0 after the KB_TO_MB factor.
	        	 low     = (data.get(0).get(0) != null) ? ((Number)data.get(0).get(0)).doubleValue() : 0;
	        	 high    = (data.get(0).get(1) != null) ? ((Number)data.get(0).get(1)).doubleValue() : 0;
	        	 average = (data.get(0).get(2) != null) ? ((Number)data.get(0).get(2)).doubleValue() : 0;
	        	 
	        	 // Assumes a uniform conversion value for all 3 values
	        	 double factor = WIDGETTYPE_EXTRADATA_MAP.get(type).conversionFactor;
	        	 low *= factor;
	        	 high *= factor;
	        	 average *= factor;
	         }
		 }
		 else
		 {
			 low = 0;
			 high = 0;
			 average = 0;
		 }
		 }
		 // Set even when null, and dataRetrieved becomes true, so an empty or failed run is not
		 // retried until the flag is cleared.
		 lastResult = data;
		 dataRetrieved = true;
    }
    
    public boolean isDataRetrieved() 
    {
        return dataRetrieved;
    }

    /**
     * Passing false makes the next data getter rerun the report, for example after setWorkflow.
     */
    public void setDataRetrieved(boolean dataRetrieved) 
    {
        this.dataRetrieved = dataRetrieved;
    }
    
    /**
     * Clears the flag but keeps lastResult and chartXml until the next getter replaces them; the
     * debug line reads the old type, so it must not be null when debug logging is on.
     */
    public void setType(WidgetType type)
    {
    	if (log.isDebugEnabled()) log.debug("Changing type from " + this.type.getVisibleString() + " to " + type.getVisibleString());
    	this.type = type;
    	this.dataRetrieved = false;
    }
    
    /**
     * Runs the report first if needed; the returned list is the cached one, not a copy.
     */
    public List<List> getLastResult() 
    {
    	if (!dataRetrieved) updateData();
		return lastResult;
	}

	public MachineInspectorWorkflowState getWorkflow() 
	{
		return workflow;
	}

	/**
	 * Does not clear dataRetrieved, so a new time range affects cached figures only after
	 * setDataRetrieved(false); the realtime data URL picks it up on the next XML build.
	 */
	public void setWorkflow(MachineInspectorWorkflowState workflow) 
	{
		this.workflow = workflow;
	}

	public int getRefreshIntervalSeconds()
	{
		return refreshIntervalSeconds;
	}

	/**
	 * Takes effect the next time a realtime chart description is built.
	 */
	public void setRefreshIntervalSeconds(int refreshIntervalSeconds)
	{
		this.refreshIntervalSeconds = refreshIntervalSeconds;
	}

	public int getMovingAverageWindowMinutes() {
		return movingAverageWindowMins;
	}

	/**
	 * Takes effect in the next data URL built by getDataURL.
	 */
	public void setMovingAverageWindowMinutes(int avgWindowMins) {
		this.movingAverageWindowMins = avgWindowMins;
	}

}
