/*
 * Declares, through field annotations, the controls of a report form bound to
 * identitySystemDomainRoot.reports[mi_activity_assess_by_user]. The controls are filter pickers, a
 * date range choice, export options, a trend chart, a paged sortable results table and its pager
 * controls. Most fields bind to properties of requestDomainRoot.workflows[machineinspector], so
 * the filters, date fields, export choices and paging controls all read and write one workflow
 * object. Fields are also tied to each other by matching strings: radio parts by
 * @RadioGroupAttribute name, columns and pager controls by tableId "reportDataList", and submit
 * buttons by the ctrlId of the control they act on. The constructors and initializeForm all pass
 * BaseUserSummaryForm.class to the superclass methods.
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
 * Container binding for the form as a whole; the fields marked containerBound=true give only
 * "results" as their expression, while every other bound field spells out a full path from
 * requestDomainRoot, identitySystemDomainRoot or siteDomainRoot.
 */
@BoundContainer(bindingExpression="identitySystemDomainRoot.reports[mi_activity_assess_by_user]")
public abstract class BaseUserSummaryForm extends MachineInspectorForm
{
    /**
     * Declares no bindingExpression, so this hidden field's value is not tied to the workflow or
     * the report by this annotation.
     */
    @BoundControl(ctrlId="reportPageName", containerBound=false)
    public HiddenField reportPageName;

    /**
     * Bound to the whole machineinspector workflow object rather than to one of its properties,
     * the same expression refreshReport uses.
     */
    @BoundControl(ctrlId="inspectorNav", bindingExpression="requestDomainRoot.workflows[machineinspector]", containerBound=false)
    public InspectorNavButton inspectorNav;

    /**
     * Shows the workflow's dateTypeName, while dateSelectorDialogBody writes dateType on the same
     * workflow, so this label describes whatever date mode the workflow holds.
     */
    @BoundControl(ctrlId="reportDateDescription", bindingExpression="requestDomainRoot.workflows[machineinspector].dateTypeName", containerBound=false)
    public Label reportDateDescription;

    /**
     * Two comma-separated expressions feed one label through ReportDateFormatter, and bindingData
     * carries one %s per expression in the same order, so a start value S and end value E would
     * fill the pattern as "(S) - (E)". Adding or reordering expressions means changing the pattern
     * to match.
     */
    @BoundControl(ctrlId="reportDateActual", bindingExpression="requestDomainRoot.workflows[machineinspector].startDate,requestDomainRoot.workflows[machineinspector].endDate" , bindingResultsProcessor="ReportDateFormatter", bindingData="(%s) - (%s)", containerBound=false)
    public Label reportDateActual;

    /**
     * The text is a constant string set at model initialization with no binding, so nothing in
     * this annotation changes it when filters are chosen.
     */
    @BoundControl(ctrlId="tableListFilterDescription", containerBound=false)
    @ConstantModelInitialization(modelValueType="string", modelValue="No filter")
    public Label tableListFilterDescription;

    /**
     * Shares its binding with inspectorNav: both buttons receive the whole machineinspector
     * workflow object.
     */
    @BoundControl(ctrlId="refreshReport", bindingExpression="requestDomainRoot.workflows[machineinspector]", containerBound=false)
    public RunReportButton refreshReport;

    /**
     * Has no bindingExpression, unlike refreshReport beside it.
     */
    @BoundControl(ctrlId="clearCriteria", containerBound=false)
    public ClearReportButton clearCriteria;

    /**
     * The chosen machine is written to selectedMachine, while the choices come from
     * pagedMachineAndMachineGroups on the same workflow and are drawn with the PolicyNode
     * renderer, sorted by name ascending. The suggestion list takes its criteria from that same
     * workflow too, so choices, criteria and selection all live on one object.
     */
    @BoundControl(ctrlId="filterSourceAssetSingle", bindingExpression="requestDomainRoot.workflows[machineinspector].selectedMachine", containerBound=false)
    @BoundModelInitialization(initializationExpression="requestDomainRoot.workflows[machineinspector].pagedMachineAndMachineGroups", containerBound=false)
    @DropDownChoiceAttribute(renderer="PolicyNode", sortField="name", sortDirection="asc")
    @SuggestionListAttribute(workflowName="machineinspector", criteriaProviderExp="requestDomainRoot.workflows[machineinspector]")
    public MultiTypeDojoSuggestionList filterSourceAssetSingle;

    /**
     * Follows the same pattern as the machine filter, with selectedUser as the target,
     * pagedUserAndUserGroups as the choices and the DomainMember renderer.
     */
    @BoundControl(ctrlId="filterUserSingle", bindingExpression="requestDomainRoot.workflows[machineinspector].selectedUser", containerBound=false)
    @BoundModelInitialization(initializationExpression="requestDomainRoot.workflows[machineinspector].pagedUserAndUserGroups", containerBound=false)
    @DropDownChoiceAttribute(renderer="DomainMember", sortField="name", sortDirection="asc")
    @SuggestionListAttribute(workflowName="machineinspector", criteriaProviderExp="requestDomainRoot.workflows[machineinspector]")
    public MultiTypeDojoSuggestionList filterUserSingle;

    /**
     * Unlike the two filters above, the choices here come from
     * identitySystemDomainRoot.desktopApplicationManager.paged rather than from the workflow, and
     * the control is a DojoSuggestionList rather than the multi-type list. The selection still
     * goes to selectedApplication on the workflow.
     */
    @BoundControl(ctrlId="filterApplicationSingle", bindingExpression="requestDomainRoot.workflows[machineinspector].selectedApplication", containerBound=false)
    @BoundModelInitialization(initializationExpression="identitySystemDomainRoot.desktopApplicationManager.paged", containerBound=false)
    @DropDownChoiceAttribute(renderer="DesktopApplication", sortField="name", sortDirection="asc")
    @SuggestionListAttribute(workflowName="machineinspector", criteriaProviderExp="requestDomainRoot.workflows[machineinspector]")
    public DojoSuggestionList filterApplicationSingle;

    /**
     * The group name reportDateType is shared by the two radios, the smart-date drop-down and the
     * four date and time fields, which is how these seven fields are joined to this group. A field
     * given another name would fall outside it.
     */
    @BoundControl(ctrlId="dateSelectorDialogBody", bindingExpression="requestDomainRoot.workflows[machineinspector].dateType", containerBound=false)
    @RadioGroupAttribute(name="reportDateType")
    public DateTimeRadioGroup dateSelectorDialogBody;

    /**
     * Carries the constant "smart"; in a Wicket radio group the group's model takes the model
     * object of the selected Radio, so choosing this one puts "smart" into the group's bound
     * dateType.
     */
    @BoundControl(ctrlId="reportDateTypeSmart", containerBound=false)
    @ConstantModelInitialization(modelValueType="string", modelValue="smart")
    @RadioGroupAttribute(name="reportDateType")
    public Radio reportDateTypeSmart;

    /**
     * The counterpart of reportDateTypeSmart, supplying the constant "custom" to the same group
     * and so to dateType.
     */
    @BoundControl(ctrlId="reportDateTypeCustom", containerBound=false)
    @ConstantModelInitialization(modelValueType="string", modelValue="custom")
    @RadioGroupAttribute(name="reportDateType")
    public Radio reportDateTypeCustom;

    /**
     * The choices come from siteDomainRoot.constants.report.smartDates and the pick goes to
     * smartDate on the workflow; nullValid="false" marks null as not a valid choice for this
     * drop-down.
     */
    @BoundControl(ctrlId="reportDateSmart", bindingExpression="requestDomainRoot.workflows[machineinspector].smartDate", containerBound=false)
    @BoundModelInitialization(initializationExpression="siteDomainRoot.constants.report.smartDates", containerBound=false)
    @RadioGroupAttribute(name="reportDateType")
    @DropDownChoiceAttribute(nullValid="false", renderer="ReportDateRange")
    public TNTDropDownChoice reportDateSmart;

    /**
     * The four date and time fields all pair required=true with conditional=true, and each names
     * its slot in the group through DateTimeRadioGroupPartAttribute: startDate, startTime, endDate
     * and endTime.
     */
    @BoundControl(ctrlId="reportStartDate", bindingExpression="requestDomainRoot.workflows[machineinspector].startDate", containerBound=false)
    @Validation(required=true, label="Start Date", conditional=true)
    @RadioGroupAttribute(name="reportDateType")
    @DateTimeRadioGroupPartAttribute(name="startDate")
    public DateField reportStartDate;

    /**
     * Binds startTime, which is kept apart from startDate; reportDateActual reads only the
     * startDate and endDate properties, not the two time properties.
     */
    @BoundControl(ctrlId="reportStartTime", bindingExpression="requestDomainRoot.workflows[machineinspector].startTime", containerBound=false)
    @Validation(required=true, label="Start Time", conditional=true)
    @RadioGroupAttribute(name="reportDateType")
    @DateTimeRadioGroupPartAttribute(name="startTime")
    public TwentyFourHourTimeField reportStartTime;

    /**
     * Writes endDate, which reportDateActual reads as the second value in its "(%s) - (%s)"
     * pattern.
     */
    @BoundControl(ctrlId="reportEndDate", bindingExpression="requestDomainRoot.workflows[machineinspector].endDate", containerBound=false)
    @Validation(required=true, label="End Date", conditional=true)
    @RadioGroupAttribute(name="reportDateType")
    @DateTimeRadioGroupPartAttribute(name="endDate")
    public DateField reportEndDate;

    /**
     * The last of the four parts; the time fields are TwentyFourHourTimeField controls, while the
     * two date parts are DateField controls.
     */
    @BoundControl(ctrlId="reportEndTime", bindingExpression="requestDomainRoot.workflows[machineinspector].endTime", containerBound=false)
    @Validation(required=true, label="End Time", conditional=true)
    @RadioGroupAttribute(name="reportDateType")
    @DateTimeRadioGroupPartAttribute(name="endTime")
    public TwentyFourHourTimeField reportEndTime;

    /**
     * A plain check box bound to the workflow's userLoggedOn property, with no radio group or
     * validation on it.
     */
    @BoundControl(ctrlId="userLoggedOn", bindingExpression="requestDomainRoot.workflows[machineinspector].userLoggedOn", containerBound=false)
    public CheckBox userLoggedOn;

    /**
     * This is one of the few controls here without containerBound=false. closedLabel and openLabel
     * reach it by its ctrlId "reportToggleGraphSpan".
     */
    @BoundControl(ctrlId="reportToggleGraphSpan")
    public ReportToggleGraphs reportToggleGraphSpan;

    /**
     * Its type "hide" and openLabel's type "show" both point at the same toggle container by name,
     * so renaming that container's ctrlId means updating both ReportToggleGraphAttribute values.
     */
    @BoundControl(ctrlId="closedLabel")
    @ReportToggleGraphAttribute(name="reportToggleGraphSpan")
    @HideShowGraphLinkAttribute(type="hide")
    public HideShowGraphLink closedLabel;

    /**
     * The "show" half of the pair. Like closedLabel, it has no bindingExpression and leaves
     * containerBound unset.
     */
    @BoundControl(ctrlId="openLabel")
    @ReportToggleGraphAttribute(name="reportToggleGraphSpan")
    @HideShowGraphLinkAttribute(type="show")
    public HideShowGraphLink openLabel;

    /**
     * The group writes the chosen format to exportType on the workflow. The five radios below
     * share the name exportFormat, and each binds its value to a property of
     * siteDomainRoot.constants.report.reportExportTypes, so the stored value is that constant
     * rather than a literal in this class.
     */
    @BoundControl(ctrlId="exportFormat", bindingExpression="requestDomainRoot.workflows[machineinspector].exportType", containerBound=false)
    @RadioGroupAttribute(name="exportFormat")
    public TNTRadioGroup exportFormat;

    /**
     * The property names in these export expressions are used as spelled (pDF, xLS, cSV, dOCX,
     * hTML); each must match a property on reportExportTypes exactly.
     */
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

    /**
     * The fifth and last export format radio; adding a format means a new Radio field with the
     * same group name and its own reportExportTypes property.
     */
    @BoundControl(ctrlId="exportFormatHTML", bindingExpression="siteDomainRoot.constants.report.reportExportTypes.hTML", containerBound=false)
    @RadioGroupAttribute(name="exportFormat")
    public Radio exportFormatHTML;

    /**
     * The group writes the page scope to exportPages on the workflow. Its two radios supply the
     * literal strings "current" and "all", not site constants as the format radios do.
     */
    @BoundControl(ctrlId="exportPages", bindingExpression="requestDomainRoot.workflows[machineinspector].exportPages", containerBound=false)
    @RadioGroupAttribute(name="exportPages")
    public TNTRadioGroup exportPages;

    /**
     * Unlike the format radios, this radio and exportPagesAll leave containerBound unset, although
     * they belong to a group that sets it to false.
     */
    @BoundControl(ctrlId="exportPagesCurrent")
    @ConstantModelInitialization(modelValueType="string", modelValue="current")
    @RadioGroupAttribute(name="exportPages")
    public Radio exportPagesCurrent;

    @BoundControl(ctrlId="exportPagesAll")
    @ConstantModelInitialization(modelValueType="string", modelValue="all")
    @RadioGroupAttribute(name="exportPages")
    public Radio exportPagesAll;

    /**
     * The dialog's confirm button has no binding, so the export choices reach the workflow through
     * the two radio groups above, not through this button.
     */
    @BoundControl(ctrlId="exportDialogOK", containerBound=false)
    public SubmitButton exportDialogOK;

    /**
     * The chart reads from a different report, mi_assess_user_activity_trend, than the one this
     * form is bound to, and it draws into the element "mi_assess_user_activity_trendContainer" at
     * 920 by 260. The renderOnLoad value here is "true", as reportDataList also uses.
     */
    @BoundControl(ctrlId="mi_assess_user_activity_trendChart", bindingExpression="identitySystemDomainRoot.reports[mi_assess_user_activity_trend].results", containerBound=false)
    @FusionChartRenderAttributes(chartName="mi_assess_user_activity_trend", movieFile="MSLine.swf", noDataText="Activity Trend", width="920", height="260", renderElementId="mi_assess_user_activity_trendContainer", queryDataSource="false")
    @RenderOnLoad(renderOnLoad="true")
    public FusionChart mi_assess_user_activity_trendChart;

    @BoundControl(ctrlId="pagerControlTopInfo", containerBound=false)
    @PagerInfo(tableId="reportDataList")
    public Label pagerControlTopInfo;

    /**
     * Top previous-page link. It binds "results" with containerBound=true and names reportDataList
     * as its target, as does the matching bottom link pagerControlPrev.
     */
    @BoundControl(ctrlId="pagerControlTopPrev", bindingExpression="results", containerBound=true)
    @DataViewLinkTarget(targetIds={"reportDataList"})
    public PrevLink pagerControlTopPrev;

    /**
     * Top next-page link, set up the same way as the bottom link pagerControlNext.
     */
    @BoundControl(ctrlId="pagerControlTopNext", bindingExpression="results", containerBound=true)
    @DataViewLinkTarget(targetIds={"reportDataList"})
    public NextLink pagerControlTopNext;

    /**
     * The id "reportDataList" is repeated as a string in every PropertyColumn, PagerInfo,
     * PagerResults, PageSize, PageNumber and target list in this class, so renaming it means
     * changing each of those strings. The table binds "results", like the pager links and submit
     * buttons.
     */
    @BoundControl(ctrlId="reportDataList", bindingExpression="results", containerBound=true)
    @RenderOnLoad(renderOnLoad="true")
    public DojoBindableDataView reportDataList;

    @BoundControl(ctrlId="drillDown", bindingResultsProcessor="MachineActivityReportFilterFieldProcessor", bindingData="summary_user", containerBound=false)
    @PropertyColumn(tableId="reportDataList", expression="columns[summary_report_user_id]")
    public DojoSortablePropertyColumn drillDown;

    /**
     * Two column values are joined by UserAtDomainFormatter using "%s@%s", so a name N and a
     * domain D display as "N@D". Sorting uses both columns, in the same order as the display
     * expression.
     */
    @BoundControl(ctrlId="summary_report_user_name", bindingResultsProcessor="UserAtDomainFormatter", bindingData="%s@%s", containerBound=false)
    @PropertyColumn(tableId="reportDataList", expression="columns[summary_report_user_name],columns[summary_report_user_distinguished_name_domain]", sortField="summary_report_user_name,summary_report_user_distinguished_name_domain")
    public DojoSortablePropertyColumn summary_report_user_name;

    @BoundControl(ctrlId="userNameSortLink", containerBound=false)
    @Column(columnId="summary_report_user_name")
    public ClickableAjaxLink userNameSortLink;

    /**
     * The numeric columns pass their values through NumberFormatter_NA;
     * summary_report_average_vdi_fit is the one column here that uses NumberFormatter instead.
     */
    @BoundControl(ctrlId="summary_report_unique_machine_id_count", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
    @PropertyColumn(tableId="reportDataList", expression="columns[summary_report_unique_machine_id_count]")
    public DojoSortablePropertyColumn summary_report_unique_machine_id_count;

    @BoundControl(ctrlId="machineCountSortLink", containerBound=false)
    @Column(columnId="summary_report_unique_machine_id_count")
    public ClickableAjaxLink machineCountSortLink;

    /**
     * Sets defaultSortDirection to descending, as the memory, disk, network and latency columns
     * also do; columns without it fall back to whatever default the column class applies.
     */
    @BoundControl(ctrlId="summary_report_average_percent_time_user_logged_in", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
    @PropertyColumn(tableId="reportDataList", expression="columns[summary_report_average_percent_time_user_logged_in]", defaultSortDirection="descending")
    public DojoSortablePropertyColumn summary_report_average_percent_time_user_logged_in;

    @BoundControl(ctrlId="totalLoginTimeSortLink", containerBound=false)
    @Column(columnId="summary_report_average_percent_time_user_logged_in")
    public ClickableAjaxLink totalLoginTimeSortLink;

    /**
     * Has no defaultSortDirection, like the user name, machine count, CPU and graphics columns.
     */
    @BoundControl(ctrlId="summary_report_average_login_delay_seconds", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
    @PropertyColumn(tableId="reportDataList", expression="columns[summary_report_average_login_delay_seconds]")
    public DojoSortablePropertyColumn summary_report_average_login_delay_seconds;

    @BoundControl(ctrlId="averageLoginDelaySortLink", containerBound=false)
    @Column(columnId="summary_report_average_login_delay_seconds")
    public ClickableAjaxLink averageLoginDelaySortLink;

    @BoundControl(ctrlId="summary_report_average_average_system_cpu", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
    @PropertyColumn(tableId="reportDataList", expression="columns[summary_report_average_average_system_cpu]")
    public DojoSortablePropertyColumn summary_report_average_average_system_cpu;

    @BoundControl(ctrlId="averageSystemCpuSortLink", containerBound=false)
    @Column(columnId="summary_report_average_average_system_cpu")
    public ClickableAjaxLink averageSystemCpuSortLink;

    @BoundControl(ctrlId="summary_report_average_average_user_cpu", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
    @PropertyColumn(tableId="reportDataList", expression="columns[summary_report_average_average_user_cpu]")
    public DojoSortablePropertyColumn summary_report_average_average_user_cpu;

    @BoundControl(ctrlId="averageUserCpuSortLink", containerBound=false)
    @Column(columnId="summary_report_average_average_user_cpu")
    public ClickableAjaxLink averageUserCpuSortLink;

    @BoundControl(ctrlId="summary_report_average_average_memory_used_mb", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
    @PropertyColumn(tableId="reportDataList", expression="columns[summary_report_average_average_memory_used_mb]", defaultSortDirection="descending")
    public DojoSortablePropertyColumn summary_report_average_average_memory_used_mb;

    @BoundControl(ctrlId="averageMemUsedGbSortLink", containerBound=false)
    @Column(columnId="summary_report_average_average_memory_used_mb")
    public ClickableAjaxLink averageMemUsedGbSortLink;

    @BoundControl(ctrlId="summary_report_average_average_total_memory_used_percent", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
    @PropertyColumn(tableId="reportDataList", expression="columns[summary_report_average_average_total_memory_used_percent]", defaultSortDirection="descending")
    public DojoSortablePropertyColumn summary_report_average_average_total_memory_used_percent;

    @BoundControl(ctrlId="averageMemUsedPercentSortLink", containerBound=false)
    @Column(columnId="summary_report_average_average_total_memory_used_percent")
    public ClickableAjaxLink averageMemUsedPercentSortLink;

    /**
     * One of the descending-default columns, formatted with NumberFormatter_NA like its
     * neighbours.
     */
    @BoundControl(ctrlId="summary_report_total_average_disk_iops", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
    @PropertyColumn(tableId="reportDataList", expression="columns[summary_report_total_average_disk_iops]", defaultSortDirection="descending")
    public DojoSortablePropertyColumn summary_report_total_average_disk_iops;

    @BoundControl(ctrlId="averageIoRateSortLink", containerBound=false)
    @Column(columnId="summary_report_total_average_disk_iops")
    public ClickableAjaxLink averageIoRateSortLink;

    @BoundControl(ctrlId="summary_report_total_average_partition_used_gb", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
    @PropertyColumn(tableId="reportDataList", expression="columns[summary_report_total_average_partition_used_gb]", defaultSortDirection="descending")
    public DojoSortablePropertyColumn summary_report_total_average_partition_used_gb;

    @BoundControl(ctrlId="averageDiskUsedRateSortLink", containerBound=false)
    @Column(columnId="summary_report_total_average_partition_used_gb")
    public ClickableAjaxLink averageDiskUsedRateSortLink;

    @BoundControl(ctrlId="summary_report_average_average_network_kb_sent_and_received", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
    @PropertyColumn(tableId="reportDataList", expression="columns[summary_report_average_average_network_kb_sent_and_received]", defaultSortDirection="descending")
    public DojoSortablePropertyColumn summary_report_average_average_network_kb_sent_and_received;

    @BoundControl(ctrlId="averageNetworkRateSortLink", containerBound=false)
    @Column(columnId="summary_report_average_average_network_kb_sent_and_received")
    public ClickableAjaxLink averageNetworkRateSortLink;

    /**
     * Another descending-default column; its sort link is averageCenterLatencySortLink, joined by
     * columnId.
     */
    @BoundControl(ctrlId="summary_report_average_average_center_latency_milliseconds", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
    @PropertyColumn(tableId="reportDataList", expression="columns[summary_report_average_average_center_latency_milliseconds]", defaultSortDirection="descending")
    public DojoSortablePropertyColumn summary_report_average_average_center_latency_milliseconds;

    @BoundControl(ctrlId="averageCenterLatencySortLink", containerBound=false)
    @Column(columnId="summary_report_average_average_center_latency_milliseconds")
    public ClickableAjaxLink averageCenterLatencySortLink;

    @BoundControl(ctrlId="summary_report_average_average_graphics_intensity", bindingResultsProcessor="NumberFormatter_NA", containerBound=false)
    @PropertyColumn(tableId="reportDataList", expression="columns[summary_report_average_average_graphics_intensity]")
    public DojoSortablePropertyColumn summary_report_average_average_graphics_intensity;

    @BoundControl(ctrlId="averageGraphicsIntensitySortLink", containerBound=false)
    @Column(columnId="summary_report_average_average_graphics_intensity")
    public ClickableAjaxLink averageGraphicsIntensitySortLink;

    /**
     * The only column in this class marked defaultSortField="true", and the only one using
     * NumberFormatter rather than NumberFormatter_NA. It sets no defaultSortDirection.
     */
    @BoundControl(ctrlId="summary_report_average_vdi_fit", bindingResultsProcessor="NumberFormatter", containerBound=false)
    @PropertyColumn(tableId="reportDataList", expression="columns[summary_report_average_vdi_fit]", defaultSortField="true")
    public DojoSortablePropertyColumn summary_report_average_vdi_fit;

    @BoundControl(ctrlId="vdiFitRatingSortLink", containerBound=false)
    @Column(columnId="summary_report_average_vdi_fit")
    public ClickableAjaxLink vdiFitRatingSortLink;

    @BoundControl(ctrlId="pagerResults", containerBound=false)
    @PagerResults(tableId="reportDataList")
    public Label pagerResults;

    /**
     * The info label below the table, paired with pagerControlTopInfo above it.
     */
    @BoundControl(ctrlId="pagerControlInfo", containerBound=false)
    @PagerInfo(tableId="reportDataList")
    public Label pagerControlInfo;

    /**
     * Bottom previous-page link, the twin of pagerControlTopPrev.
     */
    @BoundControl(ctrlId="pagerControlPrev", bindingExpression="results", containerBound=true)
    @DataViewLinkTarget(targetIds={"reportDataList"})
    public PrevLink pagerControlPrev;

    /**
     * Bottom next-page link, the twin of pagerControlTopNext.
     */
    @BoundControl(ctrlId="pagerControlNext", bindingExpression="results", containerBound=true)
    @DataViewLinkTarget(targetIds={"reportDataList"})
    public NextLink pagerControlNext;

    @BoundControl(ctrlId="itemsPerPage", bindingExpression="requestDomainRoot.workflows[machineinspector].maxRecordsPerPage", containerBound=false)
    @BoundModelInitialization(initializationExpression="siteDomainRoot.constants.listView.itemsPerPage", containerBound=false)
    @PageSize(tableId="reportDataList")
    public PageSizeDropDownChoice itemsPerPage;

    /**
     * DataViewNavigationSubmitButtonComponent names "itemsPerPage", the ctrlId of the size
     * drop-down, so a rename there must be repeated here. The button binds "results" with
     * containerBound=true and targets reportDataList.
     */
    @BoundControl(ctrlId="itemsPerPageSubmit", bindingExpression="results", containerBound=true)
    @DataViewNavigationSubmitButtonComponent(ctrlId="itemsPerPage")
    @DataViewNavigationSubmitButtonTarget(targetIds={"reportDataList"})
    public IManagerPageSizeSubmitButton itemsPerPageSubmit;

    @BoundControl(ctrlId="gotoPageValue", bindingExpression="requestDomainRoot.workflows[machineinspector].currentPageNumber", containerBound=false)
    @PageNumber(tableId="reportDataList")
    public PageNumberTextField gotoPageValue;

    /**
     * This button reads the "gotoPageValue" control named in its component annotation and targets
     * reportDataList, in the same way itemsPerPageSubmit pairs with itemsPerPage.
     */
    @BoundControl(ctrlId="gotoPageSubmit", bindingExpression="results", containerBound=true)
    @DataViewNavigationSubmitButtonComponent(ctrlId="gotoPageValue")
    @DataViewNavigationSubmitButtonTarget(targetIds={"reportDataList"})
    public PageNumberSubmitButton gotoPageSubmit;

    /**
     * The two-argument form passes true for the superclass's initialize flag.
     */
    public BaseUserSummaryForm(String componentName, IModel model)
    {
        // Passes the class literal BaseUserSummaryForm.class, not getClass(), so the same class is
        // named to the superclass whichever subclass is being built.
        super(componentName, model, BaseUserSummaryForm.class, true);
    }

    /**
     * Lets the caller choose the initialize flag, which is passed unchanged to the superclass
     * along with the same class literal.
     */
    public BaseUserSummaryForm(String componentName, IModel model, boolean initialize)
    {
        super(componentName, model, BaseUserSummaryForm.class, initialize);
    }

    /**
     * Calls initializeContainer with the same class literal that both constructors pass to the
     * superclass.
     */
    public void initializeForm()
    {
        initializeContainer(BaseUserSummaryForm.class);
    }
}
