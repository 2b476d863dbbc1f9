/*
 * Declares a host summary report form entirely through annotated public fields: filter pickers, a
 * date-range selector, export options, a trend chart and a paged, sortable table of per-host
 * statistics. Each field's annotations give its control id, the expression it binds to and any
 * model initialization, validation or grouping it joins. Most expressions are absolute paths into
 * the machineinspector workflow, while fields marked containerBound=true bind "results" relative
 * to the class-level report expression. Table parts (columns, pager labels, links and buttons) all
 * name the same table id, reportDataList, which ties them to one data view. The constructors pass
 * this class literal and an initialize flag to the superclass, and initializeForm passes the same
 * literal to initializeContainer.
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
 * Binding root for the containerBound=true fields: their expression "results" is resolved against
 * the mi_activity_host report, so the data view, both pairs of prev/next links and the page-size
 * and goto buttons all share that one result set.
 */
@BoundContainer(bindingExpression="identitySystemDomainRoot.reports[mi_activity_host]")
public abstract class BaseInspectorHostSummaryForm extends MachineInspectorForm {
	
	/**
	 * Hidden field with a control id but no binding expression, so none of the expressions
	 * declared here supply or receive its value.
	 */
	@BoundControl(ctrlId="reportPageName",containerBound=false)
	public HiddenField reportPageName;
	/**
	 * Bound to the whole machineinspector workflow object rather than to one of its properties;
	 * refreshReport below uses the same expression.
	 */
	@BoundControl(ctrlId="inspectorNav",bindingExpression="requestDomainRoot.workflows[machineinspector]",containerBound=false)
	public InspectorNavButton inspectorNav;
	/**
	 * Read-only text taken from the workflow's dateTypeName, the display side of the dateType
	 * chosen in the date radio group further down.
	 */
	@BoundControl(ctrlId="reportDateDescription",bindingExpression="requestDomainRoot.workflows[machineinspector].dateTypeName",containerBound=false)
	public Label reportDateDescription;
	/**
	 * Two comma-separated expressions, start date then end date, feed the ReportDateFormatter
	 * processor; the bindingData pattern holds two %s slots, one per expression in that order.
	 * These are the same workflow properties that reportStartDate and reportEndDate write to.
	 */
	@BoundControl(ctrlId="reportDateActual",bindingExpression="requestDomainRoot.workflows[machineinspector].startDate,requestDomainRoot.workflows[machineinspector].endDate",bindingResultsProcessor="ReportDateFormatter",bindingData="(%s) - (%s)",containerBound=false)
	public Label reportDateActual;
	/**
	 * Starts from the constant string "No filter" and has no binding expression, so nothing
	 * declared in this class changes it.
	 */
	@BoundControl(ctrlId="tableListFilterDescription",containerBound=false)
	@ConstantModelInitialization(modelValue="No filter",modelValueType="string")
	public Label tableListFilterDescription;
	/**
	 * The run button is bound to the workflow object; the clear button just below has no binding
	 * expression at all.
	 */
	@BoundControl(ctrlId="refreshReport",bindingExpression="requestDomainRoot.workflows[machineinspector]",containerBound=false)
	public RunReportButton refreshReport;
	@BoundControl(ctrlId="clearCriteria",containerBound=false)
	public ClearReportButton clearCriteria;
	/**
	 * Machine picker: the chosen value is written to the workflow's selectedMachine, while the
	 * list of choices comes from a separate initialization expression,
	 * pagedMachineAndMachineGroups. Choices are rendered with PolicyNode and sorted by name
	 * ascending, and the suggestion list names the same workflow as its criteria provider.
	 */
	@BoundControl(ctrlId="filterSourceAssetSingle",bindingExpression="requestDomainRoot.workflows[machineinspector].selectedMachine",containerBound=false)
	@BoundModelInitialization(initializationExpression="requestDomainRoot.workflows[machineinspector].pagedMachineAndMachineGroups",containerBound=false)
	@DropDownChoiceAttribute(renderer="PolicyNode",sortField="name", sortDirection="asc")
	@SuggestionListAttribute(workflowName="machineinspector",criteriaProviderExp="requestDomainRoot.workflows[machineinspector]")
	public MultiTypeDojoSuggestionList filterSourceAssetSingle;
	/**
	 * Same pattern as the machine picker, applied to users: selectedUser holds the choice,
	 * pagedUserAndUserGroups supplies the options, and the DomainMember renderer draws them.
	 */
	@BoundControl(ctrlId="filterUserSingle",bindingExpression="requestDomainRoot.workflows[machineinspector].selectedUser",containerBound=false)
	@BoundModelInitialization(initializationExpression="requestDomainRoot.workflows[machineinspector].pagedUserAndUserGroups",containerBound=false)
	@DropDownChoiceAttribute(renderer="DomainMember",sortField="name", sortDirection="asc")
	@SuggestionListAttribute(workflowName="machineinspector",criteriaProviderExp="requestDomainRoot.workflows[machineinspector]")
	public MultiTypeDojoSuggestionList filterUserSingle;
	/**
	 * Unlike the two pickers above, this is a single-type DojoSuggestionList and its choices come
	 * from the desktopApplicationManager under identitySystemDomainRoot rather than from the
	 * workflow; only the selected application is stored on the workflow.
	 */
	@BoundControl(ctrlId="filterApplicationSingle",bindingExpression="requestDomainRoot.workflows[machineinspector].selectedApplication",containerBound=false)
	@BoundModelInitialization(initializationExpression="identitySystemDomainRoot.desktopApplicationManager.paged",containerBound=false)
	@DropDownChoiceAttribute(renderer="DesktopApplication",sortField="name", sortDirection="asc")
	@SuggestionListAttribute(workflowName="machineinspector",criteriaProviderExp="requestDomainRoot.workflows[machineinspector]")
	public DojoSuggestionList filterApplicationSingle;
	/**
	 * Date radio group bound to the workflow's dateType. It and every control down to
	 * reportEndTime carry RadioGroupAttribute name "reportDateType", and that shared name is what
	 * places them in one group; a new date control needs the same name to join it.
	 */
	@BoundControl(ctrlId="dateSelectorDialogBody",bindingExpression="requestDomainRoot.workflows[machineinspector].dateType",containerBound=false)
	@RadioGroupAttribute(name="reportDateType")
	public DateTimeRadioGroup dateSelectorDialogBody;
	/**
	 * The two radios carry the constant values "smart" and "custom", so dateType on the workflow
	 * takes one of these two strings depending on which is picked.
	 */
	@BoundControl(ctrlId="reportDateTypeSmart",containerBound=false)
	@ConstantModelInitialization(modelValue="smart",modelValueType="string")
	@RadioGroupAttribute(name="reportDateType")
	public Radio reportDateTypeSmart;
	@BoundControl(ctrlId="reportDateTypeCustom",containerBound=false)
	@ConstantModelInitialization(modelValue="custom",modelValueType="string")
	@RadioGroupAttribute(name="reportDateType")
	public Radio reportDateTypeCustom;
	/**
	 * Relative date list: options come from the site's smartDates constants and nullValid is
	 * "false", so an empty choice is not offered; the pick is stored as the workflow's smartDate.
	 */
	@BoundControl(ctrlId="reportDateSmart",bindingExpression="requestDomainRoot.workflows[machineinspector].smartDate",containerBound=false)
	@BoundModelInitialization(initializationExpression="siteDomainRoot.constants.report.smartDates",containerBound=false)
	@RadioGroupAttribute(name="reportDateType")
	@DropDownChoiceAttribute(nullValid="false",renderer="ReportDateRange")
	public TNTDropDownChoice reportDateSmart;
	/**
	 * Start date, start time, end date and end time each have a required but conditional
	 * Validation and a DateTimeRadioGroupPartAttribute naming the part (startDate, startTime,
	 * endDate, endTime) they supply to the date radio group. Keep each part name matched to its
	 * workflow property.
	 */
	@BoundControl(ctrlId="reportStartDate",bindingExpression="requestDomainRoot.workflows[machineinspector].startDate",containerBound=false)
	@Validation(required=true,label="Start Date",conditional=true)
	@RadioGroupAttribute(name="reportDateType")
	@DateTimeRadioGroupPartAttribute(name="startDate")
	public DateField reportStartDate;
	@BoundControl(ctrlId="reportStartTime",bindingExpression="requestDomainRoot.workflows[machineinspector].startTime",containerBound=false)
	@Validation(required=true,label="Start Time",conditional=true)
	@RadioGroupAttribute(name="reportDateType")
	@DateTimeRadioGroupPartAttribute(name="startTime")
	public TwentyFourHourTimeField reportStartTime;
	@BoundControl(ctrlId="reportEndDate",bindingExpression="requestDomainRoot.workflows[machineinspector].endDate",containerBound=false)
	@Validation(required=true,label="End Date",conditional=true)
	@RadioGroupAttribute(name="reportDateType")
	@DateTimeRadioGroupPartAttribute(name="endDate")
	public DateField reportEndDate;
	@BoundControl(ctrlId="reportEndTime",bindingExpression="requestDomainRoot.workflows[machineinspector].endTime",containerBound=false)
	@Validation(required=true,label="End Time",conditional=true)
	@RadioGroupAttribute(name="reportDateType")
	@DateTimeRadioGroupPartAttribute(name="endTime")
	public TwentyFourHourTimeField reportEndTime;
	/**
	 * Checkbox bound straight to the workflow's userLoggedOn flag.
	 */
	@BoundControl(ctrlId="userLoggedOn",bindingExpression="requestDomainRoot.workflows[machineinspector].userLoggedOn",containerBound=false)
	public CheckBox userLoggedOn;
	/**
	 * Graph toggle container. The two links below point at it by its ctrlId through
	 * ReportToggleGraphAttribute, one typed "hide" and the other "show". These three fields leave
	 * containerBound at the annotation's default instead of setting it to false.
	 */
	@BoundControl(ctrlId="reportToggleGraphSpan")
	public ReportToggleGraphs reportToggleGraphSpan;
	@BoundControl(ctrlId="closedLabel")
	@ReportToggleGraphAttribute(name="reportToggleGraphSpan")
	@HideShowGraphLinkAttribute(type="hide")
	public HideShowGraphLink closedLabel;
	@BoundControl(ctrlId="openLabel")
	@ReportToggleGraphAttribute(name="reportToggleGraphSpan")
	@HideShowGraphLinkAttribute(type="show")
	public HideShowGraphLink openLabel;
	/**
	 * Export format group bound to the workflow's exportType. Each of the six radios below takes
	 * its value from a constant under reportExportTypes (PDF, XLS, CSV, DOCX, HTML, PPT) and joins
	 * the group through the shared name "exportFormat".
	 */
	@BoundControl(ctrlId="exportFormat",bindingExpression="requestDomainRoot.workflows[machineinspector].exportType",containerBound=false)
	@RadioGroupAttribute(name="exportFormat")
	public TNTRadioGroup exportFormat;
	@BoundControl(ctrlId="exportFormatPDF",bindingExpression="siteDomainRoot.constants.report.reportExportTypes.pDF",containerBound=false)
	@RadioGroupAttribute(name="exportFormat")
	public Radio exportFormatPDF;
	@BoundControl(ctrlId="exportFormatXLS",bindingExpression="siteDomainRoot.constants.report.reportExportTypes.xLS",containerBound=false)
	@RadioGroupAttribute(name="exportFormat")
	public Radio exportFormatXLS;
	@BoundControl(ctrlId="exportFormatCSV",bindingExpression="siteDomainRoot.constants.report.reportExportTypes.cSV",containerBound=false)
	@RadioGroupAttribute(name="exportFormat")
	public Radio exportFormatCSV;
	@BoundControl(ctrlId="exportFormatDOCX",bindingExpression="siteDomainRoot.constants.report.reportExportTypes.dOCX",containerBound=false)
	@RadioGroupAttribute(name="exportFormat")
	public Radio exportFormatDOCX;
	@BoundControl(ctrlId="exportFormatHTML",bindingExpression="siteDomainRoot.constants.report.reportExportTypes.hTML",containerBound=false)
	@RadioGroupAttribute(name="exportFormat")
	public Radio exportFormatHTML;
	@BoundControl(ctrlId="exportFormatPPT",bindingExpression="siteDomainRoot.constants.report.reportExportTypes.pPT",containerBound=false)
	@RadioGroupAttribute(name="exportFormat")
	public Radio exportFormatPPT;
	/**
	 * Export page scope bound to the workflow's exportPages; its two radios below hold the
	 * constants "current" and "all".
	 */
	@BoundControl(ctrlId="exportPages",bindingExpression="requestDomainRoot.workflows[machineinspector].exportPages",containerBound=false)
	@RadioGroupAttribute(name="exportPages")
	public TNTRadioGroup exportPages;
	@BoundControl(ctrlId="exportPagesCurrent")
	@ConstantModelInitialization(modelValue="current",modelValueType="string")
	@RadioGroupAttribute(name="exportPages")
	public Radio exportPagesCurrent;
	@BoundControl(ctrlId="exportPagesAll")
	@ConstantModelInitialization(modelValue="all",modelValueType="string")
	@RadioGroupAttribute(name="exportPages")
	public Radio exportPagesAll;
	/**
	 * Export dialog confirm button, declared without any binding expression.
	 */
	@BoundControl(ctrlId="exportDialogOK",containerBound=false)
	public SubmitButton exportDialogOK;
	/**
	 * Chart bound to a different report, mi_activity_trend, rather than to the form's own
	 * mi_activity_host report. Its attributes fix a 920 by 260 size, the MSLine.swf movie, the
	 * mi_activity_trendContainer element to render into, noDataText "Activity Trend" and
	 * queryDataSource "false", and it is marked to render on load.
	 */
	@BoundControl(ctrlId="mi_activity_trendChart",bindingExpression="identitySystemDomainRoot.reports[mi_activity_trend].results",containerBound=false)
	@FusionChartRenderAttributes(chartName="mi_activity_trend",movieFile="MSLine.swf",noDataText="Activity Trend",width="920",height="260",renderElementId="mi_activity_trendContainer",queryDataSource="false")
	@RenderOnLoad(renderOnLoad="true")
	public FusionChart mi_activity_trendChart;
	/**
	 * Top pager: this info label and the prev/next links that follow are all tied to
	 * reportDataList, and the links bind "results" relative to the container report.
	 */
	@BoundControl(ctrlId="pagerControlTopInfo",containerBound=false)
	@PagerInfo(tableId="reportDataList")
	public Label pagerControlTopInfo;
	@BoundControl(ctrlId="pagerControlTopPrev",bindingExpression="results",containerBound=true)
	@DataViewLinkTarget(targetIds="reportDataList")
	public PrevLink pagerControlTopPrev;
	@BoundControl(ctrlId="pagerControlTopNext",bindingExpression="results",containerBound=true)
	@DataViewLinkTarget(targetIds="reportDataList")
	public NextLink pagerControlTopNext;
	/**
	 * The data view itself, bound to the container report's results and rendered on load. Every
	 * PropertyColumn tableId and every pager or link target in this class is "reportDataList",
	 * matching this ctrlId, so renaming it means changing each of those references too.
	 */
	@BoundControl(ctrlId="reportDataList",bindingExpression="results",containerBound=true)
	@RenderOnLoad(renderOnLoad="true")
	public DojoBindableDataView reportDataList;
	/**
	 * Drill-down column reading HOST_STATS_MEMBER_GROUP_ID through the
	 * MachineActivityReportFilterFieldProcessor, with "summary_computer_group" passed as
	 * bindingData.
	 */
	@BoundControl(ctrlId="drillDown",bindingResultsProcessor="MachineActivityReportFilterFieldProcessor",bindingData="summary_computer_group",containerBound=false)
	@PropertyColumn(tableId="reportDataList",expression="columns[HOST_STATS_MEMBER_GROUP_ID]")
	public DojoSortablePropertyColumn drillDown;
	/**
	 * Host name column: it is the one column here that sets both a sortField and defaultSortField
	 * "true"; the numeric columns below instead declare defaultSortDirection "descending".
	 */
	@BoundControl(ctrlId="host_stats_host_name",containerBound=false)
	@PropertyColumn(tableId="reportDataList",expression="columns[host_stats_host_name]",sortField="host_stats_host_name",defaultSortField="true")
	public DojoSortablePropertyColumn host_stats_host_name;
	/**
	 * Each column is followed by a ClickableAjaxLink whose Column columnId equals that column's
	 * ctrlId, which is what pairs a sort link with its column; here both are host_stats_host_name.
	 */
	@BoundControl(ctrlId="hostNameSortLink",containerBound=false)
	@Column(columnId="host_stats_host_name")
	public ClickableAjaxLink hostNameSortLink;
	/**
	 * Numeric column values pass through the NumberFormatter_NA processor; the remaining
	 * single-value metric columns use the same processor, each paired with its own sort link.
	 */
	@BoundControl(ctrlId="host_stats_average_active_vm_count",bindingResultsProcessor="NumberFormatter_NA",containerBound=false)
	@PropertyColumn(tableId="reportDataList",expression="columns[host_stats_average_active_vm_count]",defaultSortDirection="descending")
	public DojoSortablePropertyColumn host_stats_average_active_vm_count;
	@BoundControl(ctrlId="hostVMCountSortLink",containerBound=false)
	@Column(columnId="host_stats_average_active_vm_count")
	public ClickableAjaxLink hostVMCountSortLink;
	@BoundControl(ctrlId="host_stats_average_average_percent_cpu_used",bindingResultsProcessor="NumberFormatter_NA",containerBound=false)
	@PropertyColumn(tableId="reportDataList",expression="columns[host_stats_average_average_percent_cpu_used]",defaultSortDirection="descending")
	public DojoSortablePropertyColumn host_stats_average_average_percent_cpu_used;
	@BoundControl(ctrlId="hostCpuPercentSortLink",containerBound=false)
	@Column(columnId="host_stats_average_average_percent_cpu_used")
	public ClickableAjaxLink hostCpuPercentSortLink;
	@BoundControl(ctrlId="host_stats_average_average_vm_ready_time_percent",bindingResultsProcessor="NumberFormatter_NA",containerBound=false)
	@PropertyColumn(tableId="reportDataList",expression="columns[host_stats_average_average_vm_ready_time_percent]",defaultSortDirection="descending")
	public DojoSortablePropertyColumn host_stats_average_average_vm_ready_time_percent;
	@BoundControl(ctrlId="hostVMCPUReadySortLink",containerBound=false)
	@Column(columnId="host_stats_average_average_vm_ready_time_percent")
	public ClickableAjaxLink hostVMCPUReadySortLink;
	@BoundControl(ctrlId="host_stats_average_percent_time_cpu_limited",bindingResultsProcessor="NumberFormatter_NA",containerBound=false)
	@PropertyColumn(tableId="reportDataList",expression="columns[host_stats_average_percent_time_cpu_limited]",defaultSortDirection="descending")
	public DojoSortablePropertyColumn host_stats_average_percent_time_cpu_limited;
	@BoundControl(ctrlId="hostCPULimitedSortLink",containerBound=false)
	@Column(columnId="host_stats_average_percent_time_cpu_limited")
	public ClickableAjaxLink hostCPULimitedSortLink;
	@BoundControl(ctrlId="host_stats_average_average_percent_memory_used",bindingResultsProcessor="NumberFormatter_NA",containerBound=false)
	@PropertyColumn(tableId="reportDataList",expression="columns[host_stats_average_average_percent_memory_used]",defaultSortDirection="descending")
	public DojoSortablePropertyColumn host_stats_average_average_percent_memory_used;
	@BoundControl(ctrlId="hostMemPercentSortLink",containerBound=false)
	@Column(columnId="host_stats_average_average_percent_memory_used")
	public ClickableAjaxLink hostMemPercentSortLink;
	/**
	 * Swap column lists two expressions, swap in and swap out, and uses ValuesSumProcessor rather
	 * than NumberFormatter_NA, so one cell combines both values. Its ctrlId is upper case while
	 * the field name starts with a lower-case h; the sort link below uses the ctrlId.
	 */
	@BoundControl(ctrlId="HOST_STATS_AVERAGE_SWAP_KBPS",bindingResultsProcessor="ValuesSumProcessor",containerBound=false)
	@PropertyColumn(tableId="reportDataList",expression="columns[HOST_STATS_AVERAGE_SWAP_IN_KBPS],columns[HOST_STATS_AVERAGE_SWAP_OUT_KBPS]",defaultSortDirection="descending")
	public DojoSortablePropertyColumn hOST_STATS_AVERAGE_SWAP_KBPS;
	@BoundControl(ctrlId="hostSwapSortLink",containerBound=false)
	@Column(columnId="HOST_STATS_AVERAGE_SWAP_KBPS")
	public ClickableAjaxLink hostSwapSortLink;
	/**
	 * Balloon memory column, formatted like the others; as with the swap column, field name and
	 * ctrlId differ only in the first letter's case.
	 */
	@BoundControl(ctrlId="HOST_STATS_AVERAGE_BALLOON_MEMORY_KB",bindingResultsProcessor="NumberFormatter_NA",containerBound=false)
	@PropertyColumn(tableId="reportDataList",expression="columns[HOST_STATS_AVERAGE_BALLOON_MEMORY_KB]",defaultSortDirection="descending")
	public DojoSortablePropertyColumn hOST_STATS_AVERAGE_BALLOON_MEMORY_KB;
	@BoundControl(ctrlId="hostBalloonSortLink",containerBound=false)
	@Column(columnId="HOST_STATS_AVERAGE_BALLOON_MEMORY_KB")
	public ClickableAjaxLink hostBalloonSortLink;
	/**
	 * Disk IOPS column is built like the swap column: read and write IOPS are listed as two
	 * expressions and combined by ValuesSumProcessor.
	 */
	@BoundControl(ctrlId="HOST_STATS_AVERAGE_DISK_IOPS",bindingResultsProcessor="ValuesSumProcessor",containerBound=false)
	@PropertyColumn(tableId="reportDataList",expression="columns[HOST_STATS_AVERAGE_DISK_READ_IOPS],columns[HOST_STATS_AVERAGE_DISK_WRITE_IOPS]",defaultSortDirection="descending")
	public DojoSortablePropertyColumn hOST_STATS_AVERAGE_DISK_IOPS;
	@BoundControl(ctrlId="hostDiskIopsSortLink",containerBound=false)
	@Column(columnId="HOST_STATS_AVERAGE_DISK_IOPS")
	public ClickableAjaxLink hostDiskIopsSortLink;
	/**
	 * Disk throughput, latency, network throughput and packet counts follow the single-value
	 * pattern: one expression, NumberFormatter_NA, descending default sort, then a matching sort
	 * link.
	 */
	@BoundControl(ctrlId="host_stats_average_average_disk_io",bindingResultsProcessor="NumberFormatter_NA",containerBound=false)
	@PropertyColumn(tableId="reportDataList",expression="columns[host_stats_average_average_disk_io]",defaultSortDirection="descending")
	public DojoSortablePropertyColumn host_stats_average_average_disk_io;
	@BoundControl(ctrlId="hostDiskIoSortLink",containerBound=false)
	@Column(columnId="host_stats_average_average_disk_io")
	public ClickableAjaxLink hostDiskIoSortLink;
	@BoundControl(ctrlId="host_stats_average_average_disk_latency_ms",bindingResultsProcessor="NumberFormatter_NA",containerBound=false)
	@PropertyColumn(tableId="reportDataList",expression="columns[host_stats_average_average_disk_latency_ms]",defaultSortDirection="descending")
	public DojoSortablePropertyColumn host_stats_average_average_disk_latency_ms;
	@BoundControl(ctrlId="hostDiskLatencySortLink",containerBound=false)
	@Column(columnId="host_stats_average_average_disk_latency_ms")
	public ClickableAjaxLink hostDiskLatencySortLink;
	@BoundControl(ctrlId="host_stats_average_average_network_io",bindingResultsProcessor="NumberFormatter_NA",containerBound=false)
	@PropertyColumn(tableId="reportDataList",expression="columns[host_stats_average_average_network_io]",defaultSortDirection="descending")
	public DojoSortablePropertyColumn host_stats_average_average_network_io;
	@BoundControl(ctrlId="hostNetIoSortLink",containerBound=false)
	@Column(columnId="host_stats_average_average_network_io")
	public ClickableAjaxLink hostNetIoSortLink;
	@BoundControl(ctrlId="host_stats_average_total_packets_rx",bindingResultsProcessor="NumberFormatter_NA",containerBound=false)
	@PropertyColumn(tableId="reportDataList",expression="columns[host_stats_average_total_packets_rx]",defaultSortDirection="descending")
	public DojoSortablePropertyColumn host_stats_average_total_packets_rx;
	@BoundControl(ctrlId="hostNetRxSortLink",containerBound=false)
	@Column(columnId="host_stats_average_total_packets_rx")
	public ClickableAjaxLink hostNetRxSortLink;
	@BoundControl(ctrlId="host_stats_average_total_packets_tx",bindingResultsProcessor="NumberFormatter_NA",containerBound=false)
	@PropertyColumn(tableId="reportDataList",expression="columns[host_stats_average_total_packets_tx]",defaultSortDirection="descending")
	public DojoSortablePropertyColumn host_stats_average_total_packets_tx;
	@BoundControl(ctrlId="hostNetTxSortLink",containerBound=false)
	@Column(columnId="host_stats_average_total_packets_tx")
	public ClickableAjaxLink hostNetTxSortLink;
	/**
	 * Bottom pager: result count and info labels attach to reportDataList by tableId, mirroring
	 * the top pager.
	 */
	@BoundControl(ctrlId="pagerResults",containerBound=false)
	@PagerResults(tableId="reportDataList")
	public Label pagerResults;
	@BoundControl(ctrlId="pagerControlInfo",containerBound=false)
	@PagerInfo(tableId="reportDataList")
	public Label pagerControlInfo;
	/**
	 * Bottom prev/next links are declared exactly like the top pair, binding "results" relative to
	 * the container report and targeting reportDataList.
	 */
	@BoundControl(ctrlId="pagerControlPrev",bindingExpression="results",containerBound=true)
	@DataViewLinkTarget(targetIds="reportDataList")
	public PrevLink pagerControlPrev;
	@BoundControl(ctrlId="pagerControlNext",bindingExpression="results",containerBound=true)
	@DataViewLinkTarget(targetIds="reportDataList")
	public NextLink pagerControlNext;
	/**
	 * Page size choice: the selection is stored as the workflow's maxRecordsPerPage, while the
	 * offered sizes come from the site's listView itemsPerPage constants.
	 */
	@BoundControl(ctrlId="itemsPerPage",bindingExpression="requestDomainRoot.workflows[machineinspector].maxRecordsPerPage",containerBound=false)
	@BoundModelInitialization(initializationExpression="siteDomainRoot.constants.listView.itemsPerPage",containerBound=false)
	@PageSize(tableId="reportDataList")
	public PageSizeDropDownChoice itemsPerPage;
	/**
	 * Page size submit names the itemsPerPage control as its component by ctrlId and targets
	 * reportDataList, tying this button to that drop-down and that table.
	 */
	@BoundControl(ctrlId="itemsPerPageSubmit",bindingExpression="results",containerBound=true)
	@DataViewNavigationSubmitButtonComponent(ctrlId="itemsPerPage")
	@DataViewNavigationSubmitButtonTarget(targetIds="reportDataList")
	public IManagerPageSizeSubmitButton itemsPerPageSubmit;
	/**
	 * Page number field bound to the workflow's currentPageNumber; gotoPageSubmit below names it
	 * by ctrlId "gotoPageValue" in the same way the page-size button names its drop-down.
	 */
	@BoundControl(ctrlId="gotoPageValue",bindingExpression="requestDomainRoot.workflows[machineinspector].currentPageNumber",containerBound=false)
	@PageNumber(tableId="reportDataList")
	public PageNumberTextField gotoPageValue;
	@BoundControl(ctrlId="gotoPageSubmit",bindingExpression="results",containerBound=true)
	@DataViewNavigationSubmitButtonComponent(ctrlId="gotoPageValue")
	@DataViewNavigationSubmitButtonTarget(targetIds="reportDataList")
	public PageNumberSubmitButton gotoPageSubmit;
	
	/**
	 * Always passes true as the initialize flag, along with this class literal rather than a
	 * subclass's runtime class.
	 */
	public BaseInspectorHostSummaryForm(String componentName,IModel model) {
		super(componentName,model,BaseInspectorHostSummaryForm.class,true);
	}
	
	/**
	 * Lets the caller choose the initialize flag handed to the superclass, for example false when
	 * setup should be deferred.
	 */
	public BaseInspectorHostSummaryForm(String componentName,IModel model,boolean initialize) {
		super(componentName,model,BaseInspectorHostSummaryForm.class,initialize);
	}
	
	/**
	 * Hands this class literal, not getClass(), to initializeContainer, so a subclass calling it
	 * still initializes against this class.
	 */
	public void initializeForm() {
		this.initializeContainer(BaseInspectorHostSummaryForm.class);
	}
}
