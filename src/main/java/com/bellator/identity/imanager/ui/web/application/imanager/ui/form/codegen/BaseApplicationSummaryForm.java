/*
 * An abstract Wicket form, based on MachineInspectorForm, declares every control of an application
 * activity summary report as an annotated public field. It builds no components in code. The
 * annotations carry ids, binding expressions, initial values and links between controls. Filter,
 * date range, export and page-size controls bind to the machineinspector workflow under
 * requestDomainRoot, so they read and write shared workflow state. The sortable table and its
 * paging controls bind to the container-relative "results". The constructors and initializeForm
 * all hand MachineInspectorForm this base class literal together with an initialize flag.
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
 * The container binding selects the report keyed mi_activity_by_application. Only fields marked
 * containerBound=true use the short expression "results", which is container-relative; all the
 * others spell out a full requestDomainRoot or siteDomainRoot path. Fields that omit
 * containerBound keep the annotation's default.
 */
@BoundContainer(bindingExpression = "identitySystemDomainRoot.reports[mi_activity_by_application]")
public abstract class BaseApplicationSummaryForm extends MachineInspectorForm {

	/**
	 * This is the convenience form of the three-argument constructor, with initialize fixed to
	 * true. The class literal is used rather than getClass(), so MachineInspectorForm receives
	 * BaseApplicationSummaryForm even when a concrete subclass is being built.
	 */
	public BaseApplicationSummaryForm(String componentName, IModel dataModel) {
	super(componentName, dataModel, BaseApplicationSummaryForm.class, true);
	}

/**
 * The initialize flag goes to MachineInspectorForm unchanged. Anything that flag defers is left
 * for the caller to trigger, such as through initializeForm.
 */
public BaseApplicationSummaryForm(String componentName, IModel dataModel, boolean initialize) {
	super(componentName, dataModel, BaseApplicationSummaryForm.class, initialize);
	}

	/**
	 * Passes the same class literal the constructors use, so a subclass gets this base class's
	 * annotated fields named here, not its own runtime type.
	 */
	public void initializeForm() {
		initializeContainer(BaseApplicationSummaryForm.class);
		}


	/**
	 * No binding expression is given, so this hidden field's model comes from neither the workflow
	 * nor the report.
	 */
	@BoundControl(ctrlId="reportPageName", containerBound=false)
	
	public HiddenField reportPageName;
	
	/**
	 * Binds the whole machineinspector workflow object rather than one property of it;
	 * refreshReport below binds the same object.
	 */
	@BoundControl(ctrlId="inspectorNav", bindingExpression="requestDomainRoot.workflows[machineinspector]", containerBound=false)
	
	public InspectorNavButton inspectorNav;
	
	@BoundControl(ctrlId="reportDateDescription", bindingExpression="requestDomainRoot.workflows[machineinspector].dateTypeName", containerBound=false)
	
	public Label reportDateDescription;
	
	/**
	 * Two comma-separated expressions feed ReportDateFormatter, and bindingData has one %s slot
	 * for each, in order. A start value rendered as A and an end value rendered as B would give
	 * "(A) - (B)". Adding, removing or reordering an expression means the pattern must change with
	 * it.
	 */
	@BoundControl(ctrlId="reportDateActual", bindingExpression="requestDomainRoot.workflows[machineinspector].startDate,requestDomainRoot.workflows[machineinspector].endDate", bindingResultsProcessor="ReportDateFormatter", bindingData="(%s) - (%s)", containerBound=false)
	
	public Label reportDateActual;
	
	/**
	 * The constant "No filter" is the only model source declared for this label, since it has no
	 * binding expression.
	 */
	@BoundControl(ctrlId="tableListFilterDescription", containerBound=false)
	@ConstantModelInitialization(modelValue="No filter", modelValueType="string")
	
	public Label tableListFilterDescription;
	
	@BoundControl(ctrlId="refreshReport", bindingExpression="requestDomainRoot.workflows[machineinspector]", containerBound=false)
	
	public RunReportButton refreshReport;
	
	@BoundControl(ctrlId="clearCriteria", containerBound=false)
	
	public ClearReportButton clearCriteria;
	
	/**
	 * The bound value is the selected machine, while the choice list comes from a separate
	 * initialization expression, the workflow's paged machines and machine groups. Choices use the
	 * PolicyNode renderer, sorted by name ascending. The criteria provider is the same workflow
	 * whose selection this control writes.
	 */
	@BoundControl(ctrlId="filterSourceAssetSingle", bindingExpression="requestDomainRoot.workflows[machineinspector].selectedMachine", containerBound=false)
	@BoundModelInitialization(initializationExpression="requestDomainRoot.workflows[machineinspector].pagedMachineAndMachineGroups", containerBound=false)
	@DropDownChoiceAttribute(renderer="PolicyNode", sortField="name", sortDirection="asc")
	@SuggestionListAttribute(workflowName="machineinspector", criteriaProviderExp="requestDomainRoot.workflows[machineinspector]")
	
	public MultiTypeDojoSuggestionList filterSourceAssetSingle;
	
	/**
	 * Same pattern as the machine filter, but for users and user groups, rendered with
	 * DomainMember and written to selectedUser.
	 */
	@BoundControl(ctrlId="filterUserSingle", bindingExpression="requestDomainRoot.workflows[machineinspector].selectedUser", containerBound=false)
	@BoundModelInitialization(initializationExpression="requestDomainRoot.workflows[machineinspector].pagedUserAndUserGroups", containerBound=false)
	@DropDownChoiceAttribute(renderer="DomainMember", sortField="name", sortDirection="asc")
	@SuggestionListAttribute(workflowName="machineinspector", criteriaProviderExp="requestDomainRoot.workflows[machineinspector]")
	
	public MultiTypeDojoSuggestionList filterUserSingle;
	
	/**
	 * Unlike the two filters above, this is a single-type suggestion list. Its choices come from
	 * the desktop application manager under identitySystemDomainRoot, not from the workflow,
	 * though the selection is still written to the workflow's selectedApplication.
	 */
	@BoundControl(ctrlId="filterApplicationSingle", bindingExpression="requestDomainRoot.workflows[machineinspector].selectedApplication", containerBound=false)
	@BoundModelInitialization(initializationExpression="identitySystemDomainRoot.desktopApplicationManager.paged", containerBound=false)
	@DropDownChoiceAttribute(renderer="DesktopApplication", sortField="name", sortDirection="asc")
	@SuggestionListAttribute(workflowName="machineinspector", criteriaProviderExp="requestDomainRoot.workflows[machineinspector]")
	
	public DojoSuggestionList filterApplicationSingle;
	
	/**
	 * Every date control carries the RadioGroupAttribute name reportDateType, which ties it to
	 * this group. The group's model is the workflow's dateType, so the constant of whichever Radio
	 * is chosen, "smart" or "custom", is what lands there.
	 */
	@BoundControl(ctrlId="dateSelectorDialogBody", bindingExpression="requestDomainRoot.workflows[machineinspector].dateType", containerBound=false)
	@RadioGroupAttribute(name="reportDateType")
	
	public DateTimeRadioGroup dateSelectorDialogBody;
	
	/**
	 * The constant "smart" is the value this radio contributes to dateType when selected;
	 * reportDateTypeCustom contributes "custom".
	 */
	@BoundControl(ctrlId="reportDateTypeSmart", containerBound=false)
	@ConstantModelInitialization(modelValue="smart", modelValueType="string")
	@RadioGroupAttribute(name="reportDateType")
	
	public Radio reportDateTypeSmart;
	
	@BoundControl(ctrlId="reportDateTypeCustom", containerBound=false)
	@ConstantModelInitialization(modelValue="custom", modelValueType="string")
	@RadioGroupAttribute(name="reportDateType")
	
	public Radio reportDateTypeCustom;
	
	/**
	 * Choices come from siteDomainRoot.constants.report.smartDates and the pick is written to the
	 * workflow's smartDate. nullValid is set to "false".
	 */
	@BoundControl(ctrlId="reportDateSmart", bindingExpression="requestDomainRoot.workflows[machineinspector].smartDate", containerBound=false)
	@BoundModelInitialization(initializationExpression="siteDomainRoot.constants.report.smartDates", containerBound=false)
	@RadioGroupAttribute(name="reportDateType")
	@DropDownChoiceAttribute(nullValid="false", renderer="ReportDateRange")
	
	public TNTDropDownChoice reportDateSmart;
	
	/**
	 * This and the next three fields pair required=true with conditional=true, so the requirement
	 * is not unconditional and its condition is decided outside this class. Their
	 * DateTimeRadioGroupPartAttribute names, startDate, startTime, endDate and endTime, mark which
	 * part of the date-time group each one fills.
	 */
	@BoundControl(ctrlId="reportStartDate", bindingExpression="requestDomainRoot.workflows[machineinspector].startDate", containerBound=false)
	@Validation(required=true, label="Start Date", conditional=true)
	@RadioGroupAttribute(name="reportDateType")
	@DateTimeRadioGroupPartAttribute(name="startDate")
	
	public DateField reportStartDate;
	
	@BoundControl(ctrlId="reportStartTime", bindingExpression="requestDomainRoot.workflows[machineinspector].startTime", containerBound=false)
	@Validation(required=true, label="Start Time", conditional=true)
	@RadioGroupAttribute(name="reportDateType")
	@DateTimeRadioGroupPartAttribute(name="startTime")
	
	public TwentyFourHourTimeField reportStartTime;
	
	/**
	 * The end date binds the same workflow endDate that reportDateActual shows above, so both
	 * controls read the one value.
	 */
	@BoundControl(ctrlId="reportEndDate", bindingExpression="requestDomainRoot.workflows[machineinspector].endDate", containerBound=false)
	@Validation(required=true, label="End Date", conditional=true)
	@RadioGroupAttribute(name="reportDateType")
	@DateTimeRadioGroupPartAttribute(name="endDate")
	
	public DateField reportEndDate;
	
	@BoundControl(ctrlId="reportEndTime", bindingExpression="requestDomainRoot.workflows[machineinspector].endTime", containerBound=false)
	@Validation(required=true, label="End Time", conditional=true)
	@RadioGroupAttribute(name="reportDateType")
	@DateTimeRadioGroupPartAttribute(name="endTime")
	
	public TwentyFourHourTimeField reportEndTime;
	
	/**
	 * Bound straight to the workflow's userLoggedOn flag; it has no group or initialization
	 * annotation.
	 */
	@BoundControl(ctrlId="userLoggedOn", bindingExpression="requestDomainRoot.workflows[machineinspector].userLoggedOn", containerBound=false)
	
	public CheckBox userLoggedOn;
	
	/**
	 * This container has no containerBound=false. closedLabel and openLabel name it by its ctrlId
	 * through ReportToggleGraphAttribute, so renaming it means updating both links.
	 */
	@BoundControl(ctrlId="reportToggleGraphSpan")
	
	public ReportToggleGraphs reportToggleGraphSpan;
	
	/**
	 * The type "hide" here and "show" on openLabel is the only difference between the two toggle
	 * links.
	 */
	@BoundControl(ctrlId="closedLabel")
	@ReportToggleGraphAttribute(name="reportToggleGraphSpan")
	@HideShowGraphLinkAttribute(type="hide")
	
	public HideShowGraphLink closedLabel;
	
	@BoundControl(ctrlId="openLabel")
	@ReportToggleGraphAttribute(name="reportToggleGraphSpan")
	@HideShowGraphLinkAttribute(type="show")
	
	public HideShowGraphLink openLabel;
	
	/**
	 * The group writes the workflow's exportType. Its five radios take their values from the
	 * reportExportTypes constants, not from literal strings, so the values stay whatever those
	 * constants hold.
	 */
	@BoundControl(ctrlId="exportFormat", bindingExpression="requestDomainRoot.workflows[machineinspector].exportType", containerBound=false)
	@RadioGroupAttribute(name="exportFormat")
	
	public TNTRadioGroup exportFormat;
	
	@BoundControl(ctrlId="exportFormatPDF", bindingExpression="siteDomainRoot.constants.report.reportExportTypes.pDF", containerBound=false)
	@RadioGroupAttribute(name="exportFormat")
	
	public Radio exportFormatPDF;
	
	@BoundControl(ctrlId="exportFormatXLS", bindingExpression="siteDomainRoot.constants.report.reportExportTypes.xLS", containerBound=false)
	@RadioGroupAttribute(name="exportFormat")
	
	public Radio exportFormatXLS;
	
	@BoundControl(ctrlId="exportFormatCSV", bindingExpression="siteDomainRoot.constants.report.reportExportTypes.cSV", containerBound=false)
	@RadioGroupAttribute(name="exportFormat")
	
	public Radio exportFormatCSV;
	
	@BoundControl(ctrlId="exportFormatDOCX", bindingExpression="siteDomainRoot.constants.report.reportExportTypes.dOCX", containerBound=false)
	@RadioGroupAttribute(name="exportFormat")
	
	public Radio exportFormatDOCX;
	
	@BoundControl(ctrlId="exportFormatHTML", bindingExpression="siteDomainRoot.constants.report.reportExportTypes.hTML", containerBound=false)
	@RadioGroupAttribute(name="exportFormat")
	
	public Radio exportFormatHTML;
	
	/**
	 * Unlike the format radios, the page-range radios carry literal string constants, "current"
	 * and "all", and omit containerBound=false; the chosen one is written to the workflow's
	 * exportPages.
	 */
	@BoundControl(ctrlId="exportPages", bindingExpression="requestDomainRoot.workflows[machineinspector].exportPages", containerBound=false)
	@RadioGroupAttribute(name="exportPages")
	
	public TNTRadioGroup exportPages;
	
	@BoundControl(ctrlId="exportPagesCurrent")
	@ConstantModelInitialization(modelValue="current", modelValueType="string")
	@RadioGroupAttribute(name="exportPages")
	
	public Radio exportPagesCurrent;
	
	@BoundControl(ctrlId="exportPagesAll")
	@ConstantModelInitialization(modelValue="all", modelValueType="string")
	@RadioGroupAttribute(name="exportPages")
	
	public Radio exportPagesAll;
	
	/**
	 * A plain submit button with no binding expression and no link to a table.
	 */
	@BoundControl(ctrlId="exportDialogOK", containerBound=false)
	
	public SubmitButton exportDialogOK;
	
	/**
	 * Binds the results of a different report key, mi_app_trend, rather than the container's
	 * report. The chart draws into the element mi_app_trendContainer at 920 by 260, shows its
	 * noDataText when empty, has queryDataSource set to "false" and is marked to render on load.
	 */
	@BoundControl(ctrlId="mi_app_trendChart", bindingExpression="identitySystemDomainRoot.reports[mi_app_trend].results", containerBound=false)
	@FusionChartRenderAttributes(chartName="mi_app_trend", movieFile="StackedArea2D.swf", noDataText="Application Trend - No Data", width="920", height="260", renderElementId="mi_app_trendContainer", queryDataSource="false")
	@RenderOnLoad(renderOnLoad="true")
	
	public FusionChart mi_app_trendChart;
	
	/**
	 * The tableId must match reportDataList's ctrlId. The top pager pair here is repeated by
	 * pagerControlInfo, pagerControlPrev and pagerControlNext near the bottom.
	 */
	@BoundControl(ctrlId="pagerControlTopInfo", containerBound=false)
	@PagerInfo(tableId="reportDataList")
	
	public Label pagerControlTopInfo;
	
	@BoundControl(ctrlId="pagerControlTopPrev", bindingExpression="results", containerBound=true)
	@DataViewLinkTarget(targetIds="reportDataList")
	
	public PrevLink pagerControlTopPrev;
	
	@BoundControl(ctrlId="pagerControlTopNext", bindingExpression="results", containerBound=true)
	@DataViewLinkTarget(targetIds="reportDataList")
	
	public NextLink pagerControlTopNext;
	
	/**
	 * The table every column, pager and navigation field names through tableId or targetIds. It
	 * binds the container-relative "results" and is marked to render on load.
	 */
	@BoundControl(ctrlId="reportDataList", bindingExpression="results", containerBound=true)
	@RenderOnLoad(renderOnLoad="true")
	
	public DojoBindableDataView reportDataList;
	
	/**
	 * The drill-down column shows the application id value through
	 * MachineActivityReportFilterFieldProcessor with data summary_app. It has no sortField and no
	 * matching Column sort link, so it is the one column left without a sort control here.
	 */
	@BoundControl(ctrlId="drillDown", bindingResultsProcessor="MachineActivityReportFilterFieldProcessor", bindingData="summary_app", containerBound=false)
	@PropertyColumn(tableId="reportDataList", expression="columns[summary_report_desktop_application_id]")
	
	public DojoSortablePropertyColumn drillDown;
	
	/**
	 * sortField repeats the column key. The sort link after each column refers back to it through
	 * a Column columnId equal to the column's ctrlId, so the two ids must change together.
	 */
	@BoundControl(ctrlId="summary_report_desktop_application_name", containerBound=false)
	@PropertyColumn(tableId="reportDataList", expression="columns[summary_report_desktop_application_name]", sortField="summary_report_desktop_application_name")
	
	public DojoSortablePropertyColumn summary_report_desktop_application_name;
	
	@BoundControl(ctrlId="applicationNameSortLink", containerBound=false)
	@Column(columnId="summary_report_desktop_application_name")
	
	public ClickableAjaxLink applicationNameSortLink;
	
	@BoundControl(ctrlId="summary_report_desktop_application_process_name", containerBound=false)
	@PropertyColumn(tableId="reportDataList", expression="columns[summary_report_desktop_application_process_name]", sortField="summary_report_desktop_application_process_name")
	
	public DojoSortablePropertyColumn summary_report_desktop_application_process_name;
	
	@BoundControl(ctrlId="processSortLInk", containerBound=false)
	@Column(columnId="summary_report_desktop_application_process_name")
	
	public ClickableAjaxLink processSortLInk;
	
	/**
	 * Formatted with NumberFormatter_NA. It declares no sortField or default direction, yet still
	 * has a sort link below.
	 */
	@BoundControl(ctrlId="summary_report_user_count", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
	@PropertyColumn(tableId="reportDataList", expression="columns[summary_report_user_count]")
	
	public DojoSortablePropertyColumn summary_report_user_count;
	
	@BoundControl(ctrlId="userCountSortLink", containerBound=false)
	@Column(columnId="summary_report_user_count")
	
	public ClickableAjaxLink userCountSortLink;
	
	/**
	 * Uses the NumberFormatter_NA_DIV1000 processor rather than the plain NumberFormatter_NA used
	 * by most numeric columns, and defaults to descending order.
	 */
	@BoundControl(ctrlId="summary_report_average_app_load_time", bindingResultsProcessor="NumberFormatter_NA_DIV1000", containerBound=false)
	@PropertyColumn(tableId="reportDataList", expression="columns[summary_report_average_app_load_time]", defaultSortDirection="descending")
	
	public DojoSortablePropertyColumn summary_report_average_app_load_time;
	
	@BoundControl(ctrlId="averageLoginDelaySortLink", containerBound=false)
	@Column(columnId="summary_report_average_app_load_time")
	
	public ClickableAjaxLink averageLoginDelaySortLink;
	
	@BoundControl(ctrlId="summary_report_average_average_process_system_cpu", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
	@PropertyColumn(tableId="reportDataList", expression="columns[summary_report_average_average_process_system_cpu]", defaultSortDirection="descending")
	
	public DojoSortablePropertyColumn summary_report_average_average_process_system_cpu;
	
	@BoundControl(ctrlId="averageSystemCpuSortLink", containerBound=false)
	@Column(columnId="summary_report_average_average_process_system_cpu")
	
	public ClickableAjaxLink averageSystemCpuSortLink;
	
	@BoundControl(ctrlId="summary_report_average_average_process_user_cpu", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
	@PropertyColumn(tableId="reportDataList", expression="columns[summary_report_average_average_process_user_cpu]", defaultSortDirection="descending")
	
	public DojoSortablePropertyColumn summary_report_average_average_process_user_cpu;
	
	@BoundControl(ctrlId="averageUserCpuSortLink", containerBound=false)
	@Column(columnId="summary_report_average_average_process_user_cpu")
	
	public ClickableAjaxLink averageUserCpuSortLink;
	
	/**
	 * The only column marked defaultSortField="true", so with descending direction it is the
	 * table's declared initial sort. Its values go through TimeIntervalFormatter_SECONDS.
	 */
	@BoundControl(ctrlId="summary_report_total_process_cpu_time", bindingResultsProcessor="TimeIntervalFormatter_SECONDS", containerBound=false)
	@PropertyColumn(tableId="reportDataList", expression="columns[summary_report_total_process_cpu_time]", defaultSortField="true", defaultSortDirection="descending")
	
	public DojoSortablePropertyColumn summary_report_total_process_cpu_time;
	
	@BoundControl(ctrlId="totalCpuTimeSortLink", containerBound=false)
	@Column(columnId="summary_report_total_process_cpu_time")
	
	public ClickableAjaxLink totalCpuTimeSortLink;
	
	@BoundControl(ctrlId="summary_report_average_average_process_memory_mb", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
	@PropertyColumn(tableId="reportDataList", expression="columns[summary_report_average_average_process_memory_mb]", defaultSortDirection="descending")
	
	public DojoSortablePropertyColumn summary_report_average_average_process_memory_mb;
	
	@BoundControl(ctrlId="averageMemUsedSortLink", containerBound=false)
	@Column(columnId="summary_report_average_average_process_memory_mb")
	
	public ClickableAjaxLink averageMemUsedSortLink;
	
	@BoundControl(ctrlId="summary_report_average_average_process_memory_used_percent", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
	@PropertyColumn(tableId="reportDataList", expression="columns[summary_report_average_average_process_memory_used_percent]", defaultSortDirection="descending")
	
	public DojoSortablePropertyColumn summary_report_average_average_process_memory_used_percent;
	
	@BoundControl(ctrlId="averagePercentCpuSortLink", containerBound=false)
	@Column(columnId="summary_report_average_average_process_memory_used_percent")
	
	public ClickableAjaxLink averagePercentCpuSortLink;
	
	@BoundControl(ctrlId="summary_report_average_process_io_rate", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
	@PropertyColumn(tableId="reportDataList", expression="columns[summary_report_average_process_io_rate]", defaultSortDirection="descending")
	
	public DojoSortablePropertyColumn summary_report_average_process_io_rate;
	
	@BoundControl(ctrlId="averageIoRateSortLink", containerBound=false)
	@Column(columnId="summary_report_average_process_io_rate")
	
	public ClickableAjaxLink averageIoRateSortLink;
	
	/**
	 * The expression key here, and in the write IOPS column, is written in upper case while the
	 * ctrlId and the sort link's columnId are lower case.
	 */
	@BoundControl(ctrlId="summary_report_average_process_read_iops_rate", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
	@PropertyColumn(tableId="reportDataList", expression="columns[SUMMARY_REPORT_AVERAGE_PROCESS_READ_IOPS_RATE]", defaultSortDirection="descending")
	
	public DojoSortablePropertyColumn summary_report_average_process_read_iops_rate;
	
	@BoundControl(ctrlId="averageReadIopsSortLink", containerBound=false)
	@Column(columnId="summary_report_average_process_read_iops_rate")
	
	public ClickableAjaxLink averageReadIopsSortLink;
	
	@BoundControl(ctrlId="summary_report_average_process_write_iops_rate", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
	@PropertyColumn(tableId="reportDataList", expression="columns[SUMMARY_REPORT_AVERAGE_PROCESS_WRITE_IOPS_RATE]", defaultSortDirection="descending")
	
	public DojoSortablePropertyColumn summary_report_average_process_write_iops_rate;
	
	@BoundControl(ctrlId="averageWriteIopsSortLink", containerBound=false)
	@Column(columnId="summary_report_average_process_write_iops_rate")
	
	public ClickableAjaxLink averageWriteIopsSortLink;
	
	@BoundControl(ctrlId="summary_report_average_average_graphics_intensity", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
	@PropertyColumn(tableId="reportDataList", expression="columns[summary_report_average_average_graphics_intensity]", defaultSortDirection="descending")
	
	public DojoSortablePropertyColumn summary_report_average_average_graphics_intensity;
	
	@BoundControl(ctrlId="averageGraphicsIntensitySortLink", containerBound=false)
	@Column(columnId="summary_report_average_average_graphics_intensity")
	
	public ClickableAjaxLink averageGraphicsIntensitySortLink;
	
	/**
	 * The results label and the pager info below name the same table through tableId.
	 */
	@BoundControl(ctrlId="pagerResults", containerBound=false)
	@PagerResults(tableId="reportDataList")
	
	public Label pagerResults;
	
	@BoundControl(ctrlId="pagerControlInfo", containerBound=false)
	@PagerInfo(tableId="reportDataList")
	
	public Label pagerControlInfo;
	
	@BoundControl(ctrlId="pagerControlPrev", bindingExpression="results", containerBound=true)
	@DataViewLinkTarget(targetIds="reportDataList")
	
	public PrevLink pagerControlPrev;
	
	@BoundControl(ctrlId="pagerControlNext", bindingExpression="results", containerBound=true)
	@DataViewLinkTarget(targetIds="reportDataList")
	
	public NextLink pagerControlNext;
	
	/**
	 * Page sizes come from siteDomainRoot.constants.listView.itemsPerPage, and the choice is
	 * written to the workflow's maxRecordsPerPage, so it persists with the other workflow state.
	 */
	@BoundControl(ctrlId="itemsPerPage", bindingExpression="requestDomainRoot.workflows[machineinspector].maxRecordsPerPage", containerBound=false)
	@BoundModelInitialization(initializationExpression="siteDomainRoot.constants.listView.itemsPerPage", containerBound=false)
	@PageSize(tableId="reportDataList")
	
	public PageSizeDropDownChoice itemsPerPage;
	
	/**
	 * DataViewNavigationSubmitButtonComponent names itemsPerPage as the input this button submits,
	 * and the target is reportDataList, so both ids must match those fields' ctrlIds.
	 */
	@BoundControl(ctrlId="itemsPerPageSubmit", bindingExpression="results", containerBound=true)
	@DataViewNavigationSubmitButtonComponent(ctrlId="itemsPerPage")
	@DataViewNavigationSubmitButtonTarget(targetIds="reportDataList")
	
	public IManagerPageSizeSubmitButton itemsPerPageSubmit;
	
	/**
	 * Bound to the workflow's currentPageNumber. gotoPageSubmit below names this field as its
	 * input.
	 */
	@BoundControl(ctrlId="gotoPageValue", bindingExpression="requestDomainRoot.workflows[machineinspector].currentPageNumber", containerBound=false)
	@PageNumber(tableId="reportDataList")
	
	public PageNumberTextField gotoPageValue;
	
	/**
	 * Pairs with gotoPageValue the same way itemsPerPageSubmit pairs with itemsPerPage, and binds
	 * container-relative "results" like the table it targets.
	 */
	@BoundControl(ctrlId="gotoPageSubmit", bindingExpression="results", containerBound=true)
	@DataViewNavigationSubmitButtonComponent(ctrlId="gotoPageValue")
	@DataViewNavigationSubmitButtonTarget(targetIds="reportDataList")
	
	public PageNumberSubmitButton gotoPageSubmit;
	
	
}
