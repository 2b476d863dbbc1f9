/*
 * Declares a machine activity summary form as a set of public web controls, each annotated with a
 * control id and a binding path. The paths point into the machineinspector workflow, the
 * mi_activity and mi_activity_trend reports, or site constants. The controls fall into groups that
 * share a radio-group name or a table id: filter pickers, a date-range chooser, export options, a
 * trend chart, and a sortable paged table with pager controls above and below it. The class has no
 * logic beyond its constructors and initializeForm, which pass this class literal to the
 * superclass and to initializeContainer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.RenderOnLoad;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.RadioGroupAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTRadioGroup;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.DropDownChoiceAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo.DojoSuggestionList;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo.MultiTypeDojoSuggestionList;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo.SuggestionListAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.radio.datetime.DateTimeRadioGroup;
import com.bellator.identity.common.ui.web.application.base.ui.form.radio.datetime.DateTimeRadioGroupPartAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.DateField;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.TwentyFourHourTimeField;
import com.bellator.identity.common.ui.web.application.base.ui.link.ClickableAjaxLink;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.Column;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DataViewLinkTarget;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DataViewNavigationSubmitButtonComponent;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DataViewNavigationSubmitButtonTarget;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DojoBindableDataView;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DojoSortablePropertyColumn;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.NextLink;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.PageNumber;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.PageNumberSubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.PageNumberTextField;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.PageSize;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.PageSizeDropDownChoice;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.PagerInfo;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.PagerResults;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.PrevLink;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.PropertyColumn;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.BoundModelInitialization;
import com.bellator.identity.common.ui.web.framework.binding.ConstantModelInitialization;
import com.bellator.identity.common.ui.web.framework.validation.Validation;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.charting.FusionChart;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.charting.FusionChartRenderAttributes;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.MachineInspectorForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.ClearReportButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.IManagerPageSizeSubmitButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.InspectorNavButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.RunReportButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.container.ReportToggleGraphAttribute;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.container.ReportToggleGraphs;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.link.HideShowGraphLink;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.link.HideShowGraphLinkAttribute;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.HiddenField;
import wicket.markup.html.form.Radio;
import wicket.model.IModel;

/**
 * The class-level binding names the mi_activity report. Controls below marked containerBound=true
 * use the short path results, while every other control spells out a full root path and sets
 * containerBound=false.
 */
@BoundContainer(bindingExpression="identitySystemDomainRoot.reports[mi_activity]")
public abstract class BaseMachineSummaryForm extends MachineInspectorForm {
	/**
	 * Has no binding expression, only a control id, so its model is left to the inherited form
	 * machinery.
	 */
	@BoundControl(ctrlId="reportPageName", containerBound=false)
	public HiddenField reportPageName;
	/**
	 * Bound to the whole machineinspector workflow object rather than to one of its properties,
	 * the same target that refreshReport uses.
	 */
	@BoundControl(ctrlId="inspectorNav", bindingExpression="requestDomainRoot.workflows[machineinspector]", containerBound=false)
	public InspectorNavButton inspectorNav;
	/**
	 * Shows the workflow's dateTypeName, next to reportDateActual, which renders the numeric
	 * range.
	 */
	@BoundControl(ctrlId="reportDateDescription", bindingExpression="requestDomainRoot.workflows[machineinspector].dateTypeName", containerBound=false)
	public Label reportDateDescription;
	/**
	 * Two comma-separated expressions feed one label, start date first and end date second. Their
	 * results go through the ReportDateFormatter processor and fill the two %s slots of the
	 * bindingData pattern in that order, giving text shaped like (start) - (end).
	 */
	@BoundControl(ctrlId="reportDateActual", bindingExpression="requestDomainRoot.workflows[machineinspector].startDate,requestDomainRoot.workflows[machineinspector].endDate", bindingResultsProcessor="ReportDateFormatter", bindingData="(%s) - (%s)", containerBound=false)
	public Label reportDateActual;
	/**
	 * Starts from the fixed string "No filter" and has no binding expression that would replace
	 * it.
	 */
	@ConstantModelInitialization(modelValueType="string", modelValue="No filter") 
	@BoundControl(ctrlId="tableListFilterDescription", containerBound=false)
	public Label tableListFilterDescription;
	/**
	 * Bound to the same workflow object as inspectorNav, so both buttons act on one shared
	 * workflow instance.
	 */
	@BoundControl(ctrlId="refreshReport", bindingExpression="requestDomainRoot.workflows[machineinspector]", containerBound=false)
	public RunReportButton refreshReport;
	/**
	 * Declares only a control id. Unlike refreshReport, it names no workflow binding.
	 */
	@BoundControl(ctrlId="clearCriteria", containerBound=false)
	public ClearReportButton clearCriteria;
	/**
	 * Machine filter. The option list comes from the workflow's pagedMachineAndMachineGroups and
	 * is sorted by name ascending with the PolicyNode renderer. The chosen entry is written to
	 * selectedMachine, and the same workflow serves as the criteria provider.
	 */
	@BoundModelInitialization(initializationExpression="requestDomainRoot.workflows[machineinspector].pagedMachineAndMachineGroups", containerBound=false)
	@DropDownChoiceAttribute(renderer="PolicyNode", sortField="name", sortDirection="asc")
	@SuggestionListAttribute(workflowName="machineinspector", criteriaProviderExp="requestDomainRoot.workflows[machineinspector]")
	@BoundControl(ctrlId="filterSourceAssetSingle", bindingExpression="requestDomainRoot.workflows[machineinspector].selectedMachine", containerBound=false)
	public MultiTypeDojoSuggestionList filterSourceAssetSingle;
	/**
	 * User filter, built like the machine filter. Options come from pagedUserAndUserGroups and are
	 * rendered as DomainMember. The selection goes to selectedUser.
	 */
	@BoundModelInitialization(initializationExpression="requestDomainRoot.workflows[machineinspector].pagedUserAndUserGroups", containerBound=false)
	@DropDownChoiceAttribute(renderer="DomainMember", sortField="name", sortDirection="asc")
	@SuggestionListAttribute(workflowName="machineinspector", criteriaProviderExp="requestDomainRoot.workflows[machineinspector]")
	@BoundControl(ctrlId="filterUserSingle", bindingExpression="requestDomainRoot.workflows[machineinspector].selectedUser", containerBound=false)
	public MultiTypeDojoSuggestionList filterUserSingle;
	/**
	 * Application filter. It is a single-type DojoSuggestionList, unlike the two multi-type lists
	 * above. Its options come from the desktop application manager under the identity-system root
	 * rather than from the workflow. The selection still lands on the workflow's
	 * selectedApplication.
	 */
	@BoundModelInitialization(initializationExpression="identitySystemDomainRoot.desktopApplicationManager.paged", containerBound=false)
	@DropDownChoiceAttribute(renderer="DesktopApplication", sortField="name", sortDirection="asc")
	@SuggestionListAttribute(workflowName="machineinspector", criteriaProviderExp="requestDomainRoot.workflows[machineinspector]")
	@BoundControl(ctrlId="filterApplicationSingle", bindingExpression="requestDomainRoot.workflows[machineinspector].selectedApplication", containerBound=false)
	public DojoSuggestionList filterApplicationSingle;
	/**
	 * Radio group that owns the reportDateType name shared by the smart and custom radios, the
	 * smart-date drop-down and the four date and time parts. The selected radio's constant value
	 * is bound to the workflow's dateType.
	 */
	@BoundControl(ctrlId="dateSelectorDialogBody", bindingExpression="requestDomainRoot.workflows[machineinspector].dateType", containerBound=false)
	@RadioGroupAttribute(name="reportDateType")
	public DateTimeRadioGroup dateSelectorDialogBody;
	/**
	 * Carries the constant "smart" as its model, and this is the value the group writes to
	 * dateType when the radio is picked.
	 */
	@ConstantModelInitialization(modelValueType="string", modelValue="smart") 
	@RadioGroupAttribute(name="reportDateType")
	@BoundControl(ctrlId="reportDateTypeSmart", containerBound=false)
	public Radio reportDateTypeSmart;
	/**
	 * Carries the constant "custom", the other value the date group can record.
	 */
	@ConstantModelInitialization(modelValueType="string", modelValue="custom") 
	@RadioGroupAttribute(name="reportDateType")
	@BoundControl(ctrlId="reportDateTypeCustom", containerBound=false)
	public Radio reportDateTypeCustom;
	/**
	 * Preset ranges come from the site constants' smartDates, rendered as ReportDateRange. Because
	 * nullValid is false, no empty choice is declared. The pick is bound to the workflow's
	 * smartDate.
	 */
	@BoundModelInitialization(initializationExpression="siteDomainRoot.constants.report.smartDates", containerBound=false)
	@RadioGroupAttribute(name="reportDateType")
	@DropDownChoiceAttribute(nullValid="false", renderer="ReportDateRange")
	@BoundControl(ctrlId="reportDateSmart", bindingExpression="requestDomainRoot.workflows[machineinspector].smartDate", containerBound=false)
	public TNTDropDownChoice reportDateSmart;
	/**
	 * Each of the four date and time parts is declared required but with conditional set, so its
	 * required check is not unconditional. The DateTimeRadioGroupPartAttribute name (startDate
	 * here) ties this part to the DateTimeRadioGroup.
	 */
	@Validation(required=true, label="Start Date", conditional=true)
	@RadioGroupAttribute(name="reportDateType")
	@DateTimeRadioGroupPartAttribute(name="startDate")
	@BoundControl(ctrlId="reportStartDate", bindingExpression="requestDomainRoot.workflows[machineinspector].startDate", containerBound=false)
	public DateField reportStartDate;
	/**
	 * Start time part, 24-hour format. It is bound to startTime separately from startDate, so the
	 * date and the time of day are held in two workflow properties.
	 */
	@Validation(required=true, label="Start Time", conditional=true)
	@RadioGroupAttribute(name="reportDateType")
	@DateTimeRadioGroupPartAttribute(name="startTime")
	@BoundControl(ctrlId="reportStartTime", bindingExpression="requestDomainRoot.workflows[machineinspector].startTime", containerBound=false)
	public TwentyFourHourTimeField reportStartTime;
	/**
	 * End date part. It writes the same workflow endDate that reportDateActual reads as its second
	 * value.
	 */
	@Validation(required=true, label="End Date", conditional=true)
	@RadioGroupAttribute(name="reportDateType")
	@DateTimeRadioGroupPartAttribute(name="endDate")
	@BoundControl(ctrlId="reportEndDate", bindingExpression="requestDomainRoot.workflows[machineinspector].endDate", containerBound=false)
	public DateField reportEndDate;
	/**
	 * End time part, mirroring reportStartTime with the same conditional required validation.
	 */
	@Validation(required=true, label="End Time", conditional=true)
	@RadioGroupAttribute(name="reportDateType")
	@DateTimeRadioGroupPartAttribute(name="endTime")
	@BoundControl(ctrlId="reportEndTime", bindingExpression="requestDomainRoot.workflows[machineinspector].endTime", containerBound=false)
	public TwentyFourHourTimeField reportEndTime;
	/**
	 * Checkbox for the workflow's userLoggedOn flag. It is outside any radio group.
	 */
	@BoundControl(ctrlId="userLoggedOn", bindingExpression="requestDomainRoot.workflows[machineinspector].userLoggedOn", containerBound=false)
	public CheckBox userLoggedOn;
	/**
	 * Container named reportToggleGraphSpan. The two links below refer to it by that name through
	 * ReportToggleGraphAttribute. Unlike most controls here, it sets no containerBound attribute.
	 */
	@BoundControl(ctrlId="reportToggleGraphSpan")
	public ReportToggleGraphs reportToggleGraphSpan;
	/**
	 * Link of type hide for the graph span. It pairs with openLabel, which has type show, and both
	 * point at the same container name.
	 */
	@ReportToggleGraphAttribute(name="reportToggleGraphSpan")
	@HideShowGraphLinkAttribute(type="hide")
	@BoundControl(ctrlId="closedLabel")
	public HideShowGraphLink closedLabel;
	/**
	 * Show-type counterpart of closedLabel, attached to the same reportToggleGraphSpan container.
	 */
	@ReportToggleGraphAttribute(name="reportToggleGraphSpan")
	@HideShowGraphLinkAttribute(type="show")
	@BoundControl(ctrlId="openLabel")
	public HideShowGraphLink openLabel;
	/**
	 * Export format group. The value of the radio picked from the six below is bound to the
	 * workflow's exportType.
	 */
	@RadioGroupAttribute(name="exportFormat")
	@BoundControl(ctrlId="exportFormat", bindingExpression="requestDomainRoot.workflows[machineinspector].exportType", containerBound=false)
	public TNTRadioGroup exportFormat;
	/**
	 * Each format radio takes its value from a constant under reportExportTypes rather than from a
	 * literal string. Adding a format means adding a radio in the exportFormat group with its own
	 * constant path.
	 */
	@RadioGroupAttribute(name="exportFormat")
	@BoundControl(ctrlId="exportFormatPDF", bindingExpression="siteDomainRoot.constants.report.reportExportTypes.pDF", containerBound=false)
	public Radio exportFormatPDF;
	/**
	 * XLS option in the exportFormat group, valued from its own reportExportTypes constant.
	 */
	@RadioGroupAttribute(name="exportFormat")
	@BoundControl(ctrlId="exportFormatXLS", bindingExpression="siteDomainRoot.constants.report.reportExportTypes.xLS", containerBound=false)
	public Radio exportFormatXLS;
	/**
	 * CSV option, valued like the other format radios.
	 */
	@RadioGroupAttribute(name="exportFormat")
	@BoundControl(ctrlId="exportFormatCSV", bindingExpression="siteDomainRoot.constants.report.reportExportTypes.cSV", containerBound=false)
	public Radio exportFormatCSV;
	/**
	 * DOCX option, valued like the other format radios.
	 */
	@RadioGroupAttribute(name="exportFormat")
	@BoundControl(ctrlId="exportFormatDOCX", bindingExpression="siteDomainRoot.constants.report.reportExportTypes.dOCX", containerBound=false)
	public Radio exportFormatDOCX;
	/**
	 * HTML option, valued like the other format radios.
	 */
	@RadioGroupAttribute(name="exportFormat")
	@BoundControl(ctrlId="exportFormatHTML", bindingExpression="siteDomainRoot.constants.report.reportExportTypes.hTML", containerBound=false)
	public Radio exportFormatHTML;
	/**
	 * PPT option, the last of the six radios that share the exportFormat name.
	 */
	@RadioGroupAttribute(name="exportFormat")
	@BoundControl(ctrlId="exportFormatPPT", bindingExpression="siteDomainRoot.constants.report.reportExportTypes.pPT", containerBound=false)
	public Radio exportFormatPPT;
	/**
	 * Export scope group. The value of the chosen radio, current or all, is bound to the
	 * workflow's exportPages.
	 */
	@RadioGroupAttribute(name="exportPages")
	@BoundControl(ctrlId="exportPages", bindingExpression="requestDomainRoot.workflows[machineinspector].exportPages", containerBound=false)
	public TNTRadioGroup exportPages;
	/**
	 * Constant "current". Like exportPagesAll, it sets no containerBound attribute, unlike most
	 * controls in this form.
	 */
	@ConstantModelInitialization(modelValueType="string", modelValue="current") 
	@RadioGroupAttribute(name="exportPages")
	@BoundControl(ctrlId="exportPagesCurrent")
	public Radio exportPagesCurrent;
	/**
	 * Constant "all", the second of the two values the export-pages group can record.
	 */
	@ConstantModelInitialization(modelValueType="string", modelValue="all") 
	@RadioGroupAttribute(name="exportPages")
	@BoundControl(ctrlId="exportPagesAll")
	public Radio exportPagesAll;
	/**
	 * Submit button for the export dialog. It declares only a control id and has no binding of its
	 * own.
	 */
	@BoundControl(ctrlId="exportDialogOK", containerBound=false)
	public SubmitButton exportDialogOK;
	/**
	 * Multi-series line chart, 920 by 260, drawn into the element mi_activity_trendContainer and
	 * marked to render on load. It reads the mi_activity_trend report's results, a different
	 * report from the class-level mi_activity. The noDataText value is set to the chart's own
	 * title text.
	 */
	@FusionChartRenderAttributes(chartName="mi_activity_trend", movieFile="MSLine.swf", noDataText="Activity Trend", width="920", height="260", renderElementId="mi_activity_trendContainer", queryDataSource="false")
	@RenderOnLoad(renderOnLoad="true")
	@BoundControl(ctrlId="mi_activity_trendChart", bindingExpression="identitySystemDomainRoot.reports[mi_activity_trend].results", containerBound=false)
	public FusionChart mi_activity_trendChart;
	/**
	 * Top pager info label. It is linked to the table only through tableId reportDataList, and the
	 * same pattern repeats at the bottom in pagerControlInfo.
	 */
	@PagerInfo(tableId="reportDataList")
	@BoundControl(ctrlId="pagerControlTopInfo", containerBound=false)
	public Label pagerControlTopInfo;
	/**
	 * Top previous-page link, targeting reportDataList by id. It is container-bound to results,
	 * the same data the table reads.
	 */
	@DataViewLinkTarget(targetIds="reportDataList")
	@BoundControl(ctrlId="pagerControlTopPrev", bindingExpression="results", containerBound=true)
	public PrevLink pagerControlTopPrev;
	/**
	 * Top next-page link, configured like pagerControlTopPrev.
	 */
	@DataViewLinkTarget(targetIds="reportDataList")
	@BoundControl(ctrlId="pagerControlTopNext", bindingExpression="results", containerBound=true)
	public NextLink pagerControlTopNext;
	/**
	 * Main table, rendered on load and bound to the container report's results. Every
	 * PropertyColumn, pager and page-size control below names it through tableId or targetIds, so
	 * renaming it means updating each of those references.
	 */
	@RenderOnLoad(renderOnLoad="true")
	@BoundControl(ctrlId="reportDataList", bindingExpression="results", containerBound=true)
	public DojoBindableDataView reportDataList;
	/**
	 * First column, reading summary_report_machine_id through the
	 * MachineActivityReportFilterFieldProcessor. It declares no sortField and has no matching sort
	 * link.
	 */
	@PropertyColumn(tableId="reportDataList", expression="columns[summary_report_machine_id]")
	@BoundControl(ctrlId="drillDown", bindingResultsProcessor="MachineActivityReportFilterFieldProcessor", containerBound=false)
	public DojoSortablePropertyColumn drillDown;
	/**
	 * Machine name column. It declares an explicit sortField equal to its column key and no
	 * default direction, unlike the metric columns.
	 */
	@PropertyColumn(tableId="reportDataList", expression="columns[summary_report_machine_name]", sortField="summary_report_machine_name")
	@BoundControl(ctrlId="summary_report_machine_name", containerBound=false)
	public DojoSortablePropertyColumn summary_report_machine_name;
	/**
	 * Sort link for the machine name column. Each sort link is tied to its column by a columnId
	 * that equals the column's ctrlId, so the two ids must change together.
	 */
	@Column(columnId="summary_report_machine_name")
	@BoundControl(ctrlId="machineNameSortLink", containerBound=false)
	public ClickableAjaxLink machineNameSortLink;
	/**
	 * Average login delay column. Like most metric columns, its default sort direction is
	 * descending and its values go through NumberFormatter_NA.
	 */
	@PropertyColumn(tableId="reportDataList", expression="columns[summary_report_average_login_delay_seconds]", defaultSortDirection="descending")
	@BoundControl(ctrlId="summary_report_average_login_delay_seconds", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
	public DojoSortablePropertyColumn summary_report_average_login_delay_seconds;
	/**
	 * Sort link paired with the login delay column through the matching columnId.
	 */
	@Column(columnId="summary_report_average_login_delay_seconds")
	@BoundControl(ctrlId="averageLoginDelaySortLink", containerBound=false)
	public ClickableAjaxLink averageLoginDelaySortLink;
	/**
	 * Average app load time column. It is the only column formatted by NumberFormatter_NA_DIV1000;
	 * the other metric columns use NumberFormatter_NA or NumberFormatter.
	 */
	@PropertyColumn(tableId="reportDataList", expression="columns[summary_report_average_app_load_time]", defaultSortDirection="descending")
	@BoundControl(ctrlId="summary_report_average_app_load_time", bindingResultsProcessor="NumberFormatter_NA_DIV1000", containerBound=false)
	public DojoSortablePropertyColumn summary_report_average_app_load_time;
	/**
	 * Sort link for app load time. The link's ctrlId differs from the column key, so the pairing
	 * depends only on columnId.
	 */
	@Column(columnId="summary_report_average_app_load_time")
	@BoundControl(ctrlId="averageAppLoadTimeSortLink", containerBound=false)
	public ClickableAjaxLink averageAppLoadTimeSortLink;
	/**
	 * Average CPU column, formatted with NumberFormatter_NA and sorted descending by default.
	 */
	@PropertyColumn(tableId="reportDataList", expression="columns[summary_report_average_average_cpu]", defaultSortDirection="descending")
	@BoundControl(ctrlId="summary_report_average_average_cpu", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
	public DojoSortablePropertyColumn summary_report_average_average_cpu;
	/**
	 * Sort link paired with the average CPU column.
	 */
	@Column(columnId="summary_report_average_average_cpu")
	@BoundControl(ctrlId="averageCpuPercentSortLink", containerBound=false)
	public ClickableAjaxLink averageCpuPercentSortLink;
	/**
	 * Average CPU queue length column, set up the same way as the other NumberFormatter_NA metric
	 * columns.
	 */
	@PropertyColumn(tableId="reportDataList", expression="columns[summary_report_average_average_cpu_queue_length]", defaultSortDirection="descending")
	@BoundControl(ctrlId="summary_report_average_average_cpu_queue_length", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
	public DojoSortablePropertyColumn summary_report_average_average_cpu_queue_length;
	/**
	 * Sort link paired with the CPU queue length column.
	 */
	@Column(columnId="summary_report_average_average_cpu_queue_length")
	@BoundControl(ctrlId="averageCpuQueueSortLink", containerBound=false)
	public ClickableAjaxLink averageCpuQueueSortLink;
	/**
	 * Average CPU context switches column, formatted with NumberFormatter_NA and sorted descending
	 * by default.
	 */
	@PropertyColumn(tableId="reportDataList", expression="columns[summary_report_average_average_cpu_context_switches]", defaultSortDirection="descending")
	@BoundControl(ctrlId="summary_report_average_average_cpu_context_switches", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
	public DojoSortablePropertyColumn summary_report_average_average_cpu_context_switches;
	/**
	 * Sort link paired with the context switch column.
	 */
	@Column(columnId="summary_report_average_average_cpu_context_switches")
	@BoundControl(ctrlId="averageCpuSwitchSortLink", containerBound=false)
	public ClickableAjaxLink averageCpuSwitchSortLink;
	/**
	 * Average memory used percent column, formatted with NumberFormatter_NA.
	 */
	@PropertyColumn(tableId="reportDataList", expression="columns[summary_report_average_average_memory_used_percent]", defaultSortDirection="descending")
	@BoundControl(ctrlId="summary_report_average_average_memory_used_percent", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
	public DojoSortablePropertyColumn summary_report_average_average_memory_used_percent;
	/**
	 * Sort link paired with the memory column.
	 */
	@Column(columnId="summary_report_average_average_memory_used_percent")
	@BoundControl(ctrlId="averageMemUsedSortLink", containerBound=false)
	public ClickableAjaxLink averageMemUsedSortLink;
	/**
	 * Average swap used percent column, formatted with NumberFormatter_NA.
	 */
	@PropertyColumn(tableId="reportDataList", expression="columns[summary_report_average_average_swap_used_percent]", defaultSortDirection="descending")
	@BoundControl(ctrlId="summary_report_average_average_swap_used_percent", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
	public DojoSortablePropertyColumn summary_report_average_average_swap_used_percent;
	/**
	 * Sort link paired with the swap column.
	 */
	@Column(columnId="summary_report_average_average_swap_used_percent")
	@BoundControl(ctrlId="averageSwapUsedSortLink", containerBound=false)
	public ClickableAjaxLink averageSwapUsedSortLink;
	/**
	 * Page fault column. Its key begins summary_report_average_total, and its sort link's control
	 * id refers to an average.
	 */
	@PropertyColumn(tableId="reportDataList", expression="columns[summary_report_average_total_page_fault_count]", defaultSortDirection="descending")
	@BoundControl(ctrlId="summary_report_average_total_page_fault_count", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
	public DojoSortablePropertyColumn summary_report_average_total_page_fault_count;
	/**
	 * Sort link paired with the page fault column.
	 */
	@Column(columnId="summary_report_average_total_page_fault_count")
	@BoundControl(ctrlId="averagePageFaultSortLink", containerBound=false)
	public ClickableAjaxLink averagePageFaultSortLink;
	/**
	 * Disk IOPS column. Its key begins summary_report_total_average, the reverse word order of the
	 * page fault key above. Bindings must use the exact key.
	 */
	@PropertyColumn(tableId="reportDataList", expression="columns[summary_report_total_average_disk_iops]", defaultSortDirection="descending")
	@BoundControl(ctrlId="summary_report_total_average_disk_iops", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
	public DojoSortablePropertyColumn summary_report_total_average_disk_iops;
	/**
	 * Sort link paired with the disk IOPS column.
	 */
	@Column(columnId="summary_report_total_average_disk_iops")
	@BoundControl(ctrlId="averageIoRateSortLink", containerBound=false)
	public ClickableAjaxLink averageIoRateSortLink;
	/**
	 * Average disk queue length column, formatted with NumberFormatter_NA.
	 */
	@PropertyColumn(tableId="reportDataList", expression="columns[summary_report_average_average_disk_queue_length]", defaultSortDirection="descending")
	@BoundControl(ctrlId="summary_report_average_average_disk_queue_length", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
	public DojoSortablePropertyColumn summary_report_average_average_disk_queue_length;
	/**
	 * Sort link paired with the disk queue column.
	 */
	@Column(columnId="summary_report_average_average_disk_queue_length")
	@BoundControl(ctrlId="averageDiskQueueSortLink", containerBound=false)
	public ClickableAjaxLink averageDiskQueueSortLink;
	/**
	 * Average network traffic column, formatted with NumberFormatter_NA.
	 */
	@PropertyColumn(tableId="reportDataList", expression="columns[summary_report_average_average_network_kb_sent_and_received]", defaultSortDirection="descending")
	@BoundControl(ctrlId="summary_report_average_average_network_kb_sent_and_received", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
	public DojoSortablePropertyColumn summary_report_average_average_network_kb_sent_and_received;
	/**
	 * Sort link paired with the network column.
	 */
	@Column(columnId="summary_report_average_average_network_kb_sent_and_received")
	@BoundControl(ctrlId="averageNetworkRateSortLink", containerBound=false)
	public ClickableAjaxLink averageNetworkRateSortLink;
	/**
	 * Incoming latency column. Unlike every other column expression, this one has extra text after
	 * the bracketed column key.
	 */
	@PropertyColumn(tableId="reportDataList", expression="columns[summary_report_average_average_incoming_latency],2", defaultSortDirection="descending")
	@BoundControl(ctrlId="summary_report_average_average_incoming_latency", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
	public DojoSortablePropertyColumn summary_report_average_average_incoming_latency;
	/**
	 * Sort link paired with the incoming latency column.
	 */
	@Column(columnId="summary_report_average_average_incoming_latency")
	@BoundControl(ctrlId="averageIncomingLatencySortLink", containerBound=false)
	public ClickableAjaxLink averageIncomingLatencySortLink;
	/**
	 * Incomplete connection count column. It uses the plain NumberFormatter rather than the _NA
	 * variant.
	 */
	@PropertyColumn(tableId="reportDataList", expression="columns[summary_report_total_incomplete_connection_count]", defaultSortDirection="descending")
	@BoundControl(ctrlId="summary_report_total_incomplete_connection_count", bindingResultsProcessor="NumberFormatter", containerBound=false)
	public DojoSortablePropertyColumn summary_report_total_incomplete_connection_count;
	/**
	 * Sort link paired with the incomplete connection column.
	 */
	@Column(columnId="summary_report_total_incomplete_connection_count")
	@BoundControl(ctrlId="incConnSortLink", containerBound=false)
	public ClickableAjaxLink incConnSortLink;
	/**
	 * Average graphics intensity column, formatted with NumberFormatter_NA.
	 */
	@PropertyColumn(tableId="reportDataList", expression="columns[summary_report_average_average_graphics_intensity]", defaultSortDirection="descending")
	@BoundControl(ctrlId="summary_report_average_average_graphics_intensity", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
	public DojoSortablePropertyColumn summary_report_average_average_graphics_intensity;
	/**
	 * Sort link paired with the graphics intensity column.
	 */
	@Column(columnId="summary_report_average_average_graphics_intensity")
	@BoundControl(ctrlId="averageGraphicsIntensitySortLink", containerBound=false)
	public ClickableAjaxLink averageGraphicsIntensitySortLink;
	/**
	 * Non-responding process count column, formatted with NumberFormatter_NA.
	 */
	@PropertyColumn(tableId="reportDataList", expression="columns[summary_report_process_non_responding_count]", defaultSortDirection="descending")
	@BoundControl(ctrlId="summary_report_process_non_responding_count", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
	public DojoSortablePropertyColumn summary_report_process_non_responding_count;
	/**
	 * Sort link paired with the non-responding count column.
	 */
	@Column(columnId="summary_report_process_non_responding_count")
	@BoundControl(ctrlId="anrSortLink", containerBound=false)
	public ClickableAjaxLink anrSortLink;
	/**
	 * VDI UX column. It is the only column flagged defaultSortField, and it gives no
	 * defaultSortDirection, unlike the descending metric columns. It uses the plain
	 * NumberFormatter.
	 */
	@PropertyColumn(tableId="reportDataList", expression="columns[summary_report_average_vdi_ux]", defaultSortField="true")
	@BoundControl(ctrlId="summary_report_average_vdi_ux", bindingResultsProcessor="NumberFormatter", containerBound=false)
	public DojoSortablePropertyColumn summary_report_average_vdi_ux;
	/**
	 * Sort link paired with the VDI UX column, the last column in the table.
	 */
	@Column(columnId="summary_report_average_vdi_ux")
	@BoundControl(ctrlId="vdiUxRatingSortLink", containerBound=false)
	public ClickableAjaxLink vdiUxRatingSortLink;
	/**
	 * Result summary label tied to reportDataList by table id.
	 */
	@PagerResults(tableId="reportDataList")
	@BoundControl(ctrlId="pagerResults", containerBound=false)
	public Label pagerResults;
	/**
	 * Bottom pager info label, duplicating pagerControlTopInfo under its own control id.
	 */
	@PagerInfo(tableId="reportDataList")
	@BoundControl(ctrlId="pagerControlInfo", containerBound=false)
	public Label pagerControlInfo;
	/**
	 * Bottom previous-page link, built like pagerControlTopPrev.
	 */
	@DataViewLinkTarget(targetIds="reportDataList")
	@BoundControl(ctrlId="pagerControlPrev", bindingExpression="results", containerBound=true)
	public PrevLink pagerControlPrev;
	/**
	 * Bottom next-page link, built like pagerControlTopNext.
	 */
	@DataViewLinkTarget(targetIds="reportDataList")
	@BoundControl(ctrlId="pagerControlNext", bindingExpression="results", containerBound=true)
	public NextLink pagerControlNext;
	/**
	 * Page-size choices come from the site constant itemsPerPage. The chosen size is bound to the
	 * workflow's maxRecordsPerPage and is declared as the page size for reportDataList.
	 */
	@BoundModelInitialization(initializationExpression="siteDomainRoot.constants.listView.itemsPerPage", containerBound=false)
	@PageSize(tableId="reportDataList")
	@BoundControl(ctrlId="itemsPerPage", bindingExpression="requestDomainRoot.workflows[machineinspector].maxRecordsPerPage", containerBound=false)
	public PageSizeDropDownChoice itemsPerPage;
	/**
	 * Submits the page-size choice. It names itemsPerPage by control id as its input and
	 * reportDataList as its target, so both ids must stay in step with those fields.
	 */
	@DataViewNavigationSubmitButtonComponent(ctrlId="itemsPerPage")
	@DataViewNavigationSubmitButtonTarget(targetIds="reportDataList")
	@BoundControl(ctrlId="itemsPerPageSubmit", bindingExpression="results", containerBound=true)
	public IManagerPageSizeSubmitButton itemsPerPageSubmit;
	/**
	 * Page number entry, bound to the workflow's currentPageNumber and declared as the page number
	 * for reportDataList.
	 */
	@PageNumber(tableId="reportDataList")
	@BoundControl(ctrlId="gotoPageValue", bindingExpression="requestDomainRoot.workflows[machineinspector].currentPageNumber", containerBound=false)
	public PageNumberTextField gotoPageValue;
	/**
	 * Go-to-page button. It reads gotoPageValue and targets reportDataList, following the same
	 * pattern as itemsPerPageSubmit.
	 */
	@DataViewNavigationSubmitButtonComponent(ctrlId="gotoPageValue")
	@DataViewNavigationSubmitButtonTarget(targetIds="reportDataList")
	@BoundControl(ctrlId="gotoPageSubmit", bindingExpression="results", containerBound=true)
	public PageNumberSubmitButton gotoPageSubmit;
	
	/**
	 * Convenience constructor. It always asks the superclass to initialise, passing the fixed
	 * literal true.
	 */
	public BaseMachineSummaryForm(String componentName, IModel model) {
		// Passes the class literal rather than getClass(), so a subclass instance still hands this
		// abstract class to the superclass.
		super(componentName, model, BaseMachineSummaryForm.class, true);
	}

	/**
	 * Lets the caller pass the initialize flag instead of the fixed true used by the two-argument
	 * constructor.
	 */
	public BaseMachineSummaryForm(String componentName, IModel model, boolean initialize) {
		// Forwards the caller's flag unchanged, along with the same class literal used by the
		// other constructor.
		super(componentName, model, BaseMachineSummaryForm.class, initialize);
	}

	/**
	 * Runs container initialisation on demand. It hands initializeContainer the same class literal
	 * the constructors pass to super.
	 */
	public void initializeForm() {
		initializeContainer(BaseMachineSummaryForm.class);
	}
}
