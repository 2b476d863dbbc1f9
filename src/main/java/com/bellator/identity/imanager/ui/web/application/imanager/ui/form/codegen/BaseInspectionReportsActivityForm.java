/*
 * Declares, through annotations alone, the controls of a machine activity report page: report
 * filters and a date range, export options, a paged and sortable results table, and pager and
 * page-size controls. Almost every field carries a control id and a binding expression. Most
 * expressions point into requestDomainRoot.workflows[machineinspector], so the filters, date
 * settings, export choices, page size and page number all read and write that one workflow object.
 * Table columns, pager links and navigation buttons are tied together by the shared table id
 * reportDataList, radios by shared group names, and sort links by column ids. The abstract class
 * holds no logic beyond handing its own class literal to the superclass for initialization.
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
 * Binds the form as a whole to the mi_activity_detail entry of the system reports map. The fields
 * flagged containerBound = true all use the bare expression 'results', with no root in front. That
 * sets them apart from the root-prefixed expressions the other bound fields carry, and ties them
 * to this class-level binding.
 */
@BoundContainer(bindingExpression = "identitySystemDomainRoot.reports[mi_activity_detail]")
public abstract class BaseInspectionReportsActivityForm extends MachineInspectorForm {

    /**
     * Hidden field with neither a binding expression nor an initializer declared here, so this
     * class gives it no model value.
     */
    @BoundControl(ctrlId = "reportPageName", containerBound = false)
    public HiddenField reportPageName;
    /**
     * Bound to the whole machineinspector workflow object rather than to one of its properties, as
     * refreshReport is below.
     */
    @BoundControl(ctrlId = "inspectorNav", bindingExpression = "requestDomainRoot.workflows[machineinspector]", containerBound = false)
    public InspectorNavButton inspectorNav;
    @BoundControl(ctrlId = "reportDateDescription", bindingExpression = "requestDomainRoot.workflows[machineinspector].dateTypeName", containerBound = false)
    public Label reportDateDescription;
    /**
     * Two comma-separated expressions feed one label. The workflow's startDate and endDate pass
     * through the ReportDateFormatter processor and fill the pattern '(%s) - (%s)' in that order,
     * so a start of A and an end of B reads '(A) - (B)'. Swapping the expressions swaps the
     * printed order. The start and end times are not part of this label.
     */
    @BoundControl(ctrlId = "reportDateActual", bindingExpression = "requestDomainRoot.workflows[machineinspector].startDate,requestDomainRoot.workflows[machineinspector].endDate", bindingResultsProcessor = "ReportDateFormatter", bindingData = "(%s) - (%s)", containerBound = false)
    public Label reportDateActual;
    /**
     * Starts from the constant string ' No filter', leading space included. It has no binding
     * expression, so nothing declared in this class changes it.
     */
    @BoundControl(ctrlId = "tableListFilterDescription", containerBound = false)
    @ConstantModelInitialization(modelValue = " No filter", modelValueType = "string")
    public Label tableListFilterDescription;
    /**
     * Takes the whole machineinspector workflow as its model, the same object that the filter,
     * date, checkbox and export fields below write their values into.
     */
    @BoundControl(ctrlId = "refreshReport", bindingExpression = "requestDomainRoot.workflows[machineinspector]", containerBound = false)
    public RunReportButton refreshReport;
    /**
     * Declared with only a control id, so this class gives it no model.
     */
    @BoundControl(ctrlId = "clearCriteria", containerBound = false)
    public ClearReportButton clearCriteria;
    /**
     * Machine filter: the chosen entry is written to the workflow's selectedMachine, while the
     * choices come from pagedMachineAndMachineGroups, which mixes machines and machine groups in
     * one list. The same workflow provides the suggestion criteria, and entries are drawn by the
     * PolicyNode renderer, sorted ascending by name.
     */
    @BoundControl(ctrlId = "filterSourceAssetSingle", bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedMachine", containerBound = false)
    @SuggestionListAttribute(workflowName = "machineinspector", criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]")
    @DropDownChoiceAttribute(renderer = "PolicyNode", sortField = "name", sortDirection = "asc")
    @BoundModelInitialization(initializationExpression = "requestDomainRoot.workflows[machineinspector].pagedMachineAndMachineGroups", containerBound = false)
    public MultiTypeDojoSuggestionList filterSourceAssetSingle;
    /**
     * User filter, built like the machine filter: the selection goes to selectedUser and the
     * choices come from pagedUserAndUserGroups. Entries are rendered as DomainMember and sorted
     * ascending by name.
     */
    @BoundControl(ctrlId = "filterUserSingle", bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedUser", containerBound = false)
    @SuggestionListAttribute(workflowName = "machineinspector", criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]")
    @DropDownChoiceAttribute(renderer = "DomainMember", sortField = "name", sortDirection = "asc")
    @BoundModelInitialization(initializationExpression = "requestDomainRoot.workflows[machineinspector].pagedUserAndUserGroups", containerBound = false)
    public MultiTypeDojoSuggestionList filterUserSingle;
    /**
     * Differs from the two filters above in two ways: it is a single-type suggestion list, and its
     * choices come from the system-wide desktopApplicationManager.paged instead of from the
     * workflow. The selection still lands in the workflow's selectedApplication, and the workflow
     * still supplies the criteria.
     */
    @BoundControl(ctrlId = "filterApplicationSingle", bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedApplication", containerBound = false)
    @SuggestionListAttribute(workflowName = "machineinspector", criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]")
    @DropDownChoiceAttribute(renderer = "DesktopApplication", sortField = "name", sortDirection = "asc")
    @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.desktopApplicationManager.paged", containerBound = false)
    public DojoSuggestionList filterApplicationSingle;
    /**
     * Radio group for the date mode, storing the chosen value in the workflow's dateType. The
     * group name reportDateType is shared with the two mode radios, the smart-date drop-down and
     * the four start/end date and time fields below, which places them all under this group.
     */
    @BoundControl(ctrlId = "dateSelectorDialogBody", bindingExpression = "requestDomainRoot.workflows[machineinspector].dateType", containerBound = false)
    @RadioGroupAttribute(name = "reportDateType")
    public DateTimeRadioGroup dateSelectorDialogBody;
    /**
     * Selecting this radio gives dateType the constant 'smart', and its partner
     * reportDateTypeCustom gives 'custom'. They are the only two Radio fields in the
     * reportDateType group, so these are the only values the group gets from its radios.
     */
    @BoundControl(ctrlId = "reportDateTypeSmart", containerBound = false)
    @RadioGroupAttribute(name = "reportDateType")
    @ConstantModelInitialization(modelValue = "smart", modelValueType = "string")
    public Radio reportDateTypeSmart;
    @BoundControl(ctrlId = "reportDateTypeCustom", containerBound = false)
    @RadioGroupAttribute(name = "reportDateType")
    @ConstantModelInitialization(modelValue = "custom", modelValueType = "string")
    public Radio reportDateTypeCustom;
    /**
     * Smart date choice, stored in smartDate and offered from the site constant list smartDates,
     * with entries rendered as ReportDateRange. nullValid is set to 'false' for this drop-down.
     */
    @BoundControl(ctrlId = "reportDateSmart", bindingExpression = "requestDomainRoot.workflows[machineinspector].smartDate", containerBound = false)
    @RadioGroupAttribute(name = "reportDateType")
    @DropDownChoiceAttribute(nullValid = "false", renderer = "ReportDateRange")
    @BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.report.smartDates", containerBound = false)
    public TNTDropDownChoice reportDateSmart;
    /**
     * Start date of the custom range. Required is paired with conditional = true, so this is not
     * an unconditional requirement. The field also belongs to the reportDateType group, and its
     * part name startDate places it within the DateTimeRadioGroup.
     */
    @BoundControl(ctrlId = "reportStartDate", bindingExpression = "requestDomainRoot.workflows[machineinspector].startDate", containerBound = false)
    @Validation(required = true, label = "Start Date", conditional = true)
    @DateTimeRadioGroupPartAttribute(name = "startDate")
    @RadioGroupAttribute(name = "reportDateType")
    public DateField reportStartDate;
    /**
     * Start time is held apart from the start date, in the workflow's startTime, through a 24-hour
     * field, with the same conditional required rule and group.
     */
    @BoundControl(ctrlId = "reportStartTime", bindingExpression = "requestDomainRoot.workflows[machineinspector].startTime", containerBound = false)
    @Validation(required = true, label = "Start Time", conditional = true)
    @DateTimeRadioGroupPartAttribute(name = "startTime")
    @RadioGroupAttribute(name = "reportDateType")
    public TwentyFourHourTimeField reportStartTime;
    /**
     * End date, built the same way as the start date with part name endDate. It is also the second
     * value printed by reportDateActual.
     */
    @BoundControl(ctrlId = "reportEndDate", bindingExpression = "requestDomainRoot.workflows[machineinspector].endDate", containerBound = false)
    @Validation(required = true, label = "End Date", conditional = true)
    @DateTimeRadioGroupPartAttribute(name = "endDate")
    @RadioGroupAttribute(name = "reportDateType")
    public DateField reportEndDate;
    /**
     * End time, the last of the four parts startDate, startTime, endDate and endTime that the
     * date-time group carries.
     */
    @BoundControl(ctrlId = "reportEndTime", bindingExpression = "requestDomainRoot.workflows[machineinspector].endTime", containerBound = false)
    @Validation(required = true, label = "End Time", conditional = true)
    @DateTimeRadioGroupPartAttribute(name = "endTime")
    @RadioGroupAttribute(name = "reportDateType")
    public TwentyFourHourTimeField reportEndTime;
    /**
     * Checkbox bound directly to the workflow's userLoggedOn flag.
     */
    @BoundControl(ctrlId = "userLoggedOn", bindingExpression = "requestDomainRoot.workflows[machineinspector].userLoggedOn", containerBound = false)
    public CheckBox userLoggedOn;
    /**
     * Graph toggle container. Unlike most fields here it sets no containerBound flag. The two
     * links below refer to it by its control id through ReportToggleGraphAttribute.
     */
    @BoundControl(ctrlId = "reportToggleGraphSpan")
    public ReportToggleGraphs reportToggleGraphSpan;
    /**
     * Link of type 'hide' that names reportToggleGraphSpan. With openLabel, of type 'show', it
     * forms the hide/show pair for that one container.
     */
    @BoundControl(ctrlId = "closedLabel")
    @ReportToggleGraphAttribute(name = "reportToggleGraphSpan")
    @HideShowGraphLinkAttribute(type = "hide")
    public HideShowGraphLink closedLabel;
    @BoundControl(ctrlId = "openLabel")
    @ReportToggleGraphAttribute(name = "reportToggleGraphSpan")
    @HideShowGraphLinkAttribute(type = "show")
    public HideShowGraphLink openLabel;
    /**
     * Export format group, storing the choice in the workflow's exportType. Each of the six radios
     * below takes its value from siteDomainRoot.constants.report.reportExportTypes, so those
     * constants define the format values rather than strings written here.
     */
    @BoundControl(ctrlId = "exportFormat", bindingExpression = "requestDomainRoot.workflows[machineinspector].exportType", containerBound = false)
    @RadioGroupAttribute(name = "exportFormat")
    public TNTRadioGroup exportFormat;
    @BoundControl(ctrlId = "exportFormatPDF", bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.pDF", containerBound = false)
    @RadioGroupAttribute(name = "exportFormat")
    public Radio exportFormatPDF;
    @BoundControl(ctrlId = "exportFormatXLS", bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.xLS", containerBound = false)
    @RadioGroupAttribute(name = "exportFormat")
    public Radio exportFormatXLS;
    @BoundControl(ctrlId = "exportFormatCSV", bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.cSV", containerBound = false)
    @RadioGroupAttribute(name = "exportFormat")
    public Radio exportFormatCSV;
    @BoundControl(ctrlId = "exportFormatDOCX", bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.dOCX", containerBound = false)
    @RadioGroupAttribute(name = "exportFormat")
    public Radio exportFormatDOCX;
    @BoundControl(ctrlId = "exportFormatHTML", bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.hTML", containerBound = false)
    @RadioGroupAttribute(name = "exportFormat")
    public Radio exportFormatHTML;
    /**
     * Last of the six format radios. Each format follows the same three-part pattern: a Radio, the
     * exportFormat group name, and a reportExportTypes expression.
     */
    @BoundControl(ctrlId = "exportFormatPPT", bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.pPT", containerBound = false)
    @RadioGroupAttribute(name = "exportFormat")
    public Radio exportFormatPPT;
    /**
     * Page scope for export, stored in the workflow's exportPages. Its two radios supply the
     * constants 'current' and 'all'.
     */
    @BoundControl(ctrlId = "exportPages", bindingExpression = "requestDomainRoot.workflows[machineinspector].exportPages", containerBound = false)
    @RadioGroupAttribute(name = "exportPages")
    public TNTRadioGroup exportPages;
    /**
     * This radio and exportPagesAll set no containerBound flag, unlike the format radios above.
     */
    @BoundControl(ctrlId = "exportPagesCurrent")
    @RadioGroupAttribute(name = "exportPages")
    @ConstantModelInitialization(modelValue = "current", modelValueType = "string")
    public Radio exportPagesCurrent;
    @BoundControl(ctrlId = "exportPagesAll")
    @RadioGroupAttribute(name = "exportPages")
    @ConstantModelInitialization(modelValue = "all", modelValueType = "string")
    public Radio exportPagesAll;
    /**
     * OK button of the export dialog, declared with only a control id and no model.
     */
    @BoundControl(ctrlId = "exportDialogOK", containerBound = false)
    public SubmitButton exportDialogOK;
    /**
     * Top pager summary, attached to the results table by the table id reportDataList.
     * pagerControlInfo further down is a second PagerInfo for the same table.
     */
    @BoundControl(ctrlId = "pagerControlTopInfo", containerBound = false)
    @PagerInfo(tableId = "reportDataList")
    public Label pagerControlTopInfo;
    /**
     * Top Previous link, bound to 'results' through the container and aimed at reportDataList by
     * DataViewLinkTarget. The Next link and the bottom pair repeat the same binding and target, so
     * all four links move the one table.
     */
    @BoundControl(ctrlId = "pagerControlTopPrev", containerBound = true, bindingExpression = "results")
    @DataViewLinkTarget(targetIds = "reportDataList")
    public PrevLink pagerControlTopPrev;
    @BoundControl(ctrlId = "pagerControlTopNext", containerBound = true, bindingExpression = "results")
    @DataViewLinkTarget(targetIds = "reportDataList")
    public NextLink pagerControlTopNext;
    /**
     * Results table, bound to 'results' through the container, the same binding as every pager
     * link and navigation button. RenderOnLoad is set to 'true'. Every column below names this
     * table by tableId, and a column whose tableId differed would not belong to it.
     */
    @BoundControl(ctrlId = "reportDataList", containerBound = true, bindingExpression = "results")
    @RenderOnLoad(renderOnLoad = "true")
    public DojoBindableDataView reportDataList;
    /**
     * Drill-down column over the machine id, with its value passed through
     * MachineActivityReportFilterFieldProcessor. It declares no sortField and has no sort link.
     */
    @BoundControl(ctrlId = "drillDown", containerBound = false, bindingResultsProcessor = "MachineActivityReportFilterFieldProcessor")
    @PropertyColumn(tableId = "reportDataList", expression = "columns[summary_report_machine_id]")
    public DojoSortablePropertyColumn drillDown;
    /**
     * Machine name column. Only this column and the two end-time columns declare a sortField. Each
     * column from here on is followed by a ClickableAjaxLink whose columnId equals that column's
     * control id.
     */
    @BoundControl(ctrlId = "summary_report_machine_name", containerBound = false)
    @PropertyColumn(tableId = "reportDataList", expression = "columns[summary_report_machine_name]", sortField = "summary_report_machine_name")
    public DojoSortablePropertyColumn summary_report_machine_name;
    /**
     * Sort link for the name column, found through the column id summary_report_machine_name.
     */
    @BoundControl(ctrlId = "machineNameSortLink", containerBound = false)
    @Column(columnId="summary_report_machine_name")
    public ClickableAjaxLink machineNameSortLink;
    /**
     * Hidden companion to the visible end-time column. Both read columns[summary_report_end_time]
     * and share that sortField, but this one passes the value through DateToMillisecondsProcessor
     * and is marked hidden. Its control id, ending in _epoch, therefore differs from the key it
     * reads.
     */
    @BoundControl(ctrlId = "summary_report_end_time_epoch", containerBound = false, bindingResultsProcessor = "DateToMillisecondsProcessor")
    @PropertyColumn(tableId = "reportDataList", expression = "columns[summary_report_end_time]", sortField = "summary_report_end_time", hidden = "true")
    public DojoSortablePropertyColumn summary_report_end_time_epoch;
    /**
     * The only column flagged defaultSortField, so the table starts ordered by end time,
     * descending: the latest end time comes first.
     */
    @BoundControl(ctrlId = "summary_report_end_time", containerBound = false)
    @PropertyColumn(tableId = "reportDataList", expression = "columns[summary_report_end_time]", sortField = "summary_report_end_time", defaultSortField = "true", defaultSortDirection = "descending")
    public DojoSortablePropertyColumn summary_report_end_time;
    /**
     * Its columnId ties this link to the visible end-time column, not to the hidden _epoch one.
     */
    @BoundControl(ctrlId = "reportNameSortLink", containerBound = false)
    @Column(columnId="summary_report_end_time")
    public ClickableAjaxLink reportNameSortLink;
    /**
     * Average login delay, formatted by NumberFormatter_NA. Like the other metric columns after
     * it, it sets defaultSortDirection to descending but declares no sortField.
     */
    @BoundControl(ctrlId = "summary_report_average_login_delay_seconds", containerBound = false, bindingResultsProcessor = "NumberFormatter_NA")
    @PropertyColumn(tableId = "reportDataList", expression = "columns[summary_report_average_login_delay_seconds]", defaultSortDirection = "descending")
    public DojoSortablePropertyColumn summary_report_average_login_delay_seconds;
    @BoundControl(ctrlId = "averageLoginDelaySortLink", containerBound = false)
    @Column(columnId="summary_report_average_login_delay_seconds")
    public ClickableAjaxLink averageLoginDelaySortLink;
    /**
     * App load time uses NumberFormatter_NA_DIV1000, not the NumberFormatter_NA of its neighbours,
     * so a change to either processor leaves the other's columns untouched.
     */
    @BoundControl(ctrlId = "summary_report_average_app_load_time", containerBound = false, bindingResultsProcessor = "NumberFormatter_NA_DIV1000")
    @PropertyColumn(tableId = "reportDataList", expression = "columns[summary_report_average_app_load_time]", defaultSortDirection = "descending")
    public DojoSortablePropertyColumn summary_report_average_app_load_time;
    @BoundControl(ctrlId = "averageAppLoadTimeSortLink", containerBound = false)
    @Column(columnId="summary_report_average_app_load_time")
    public ClickableAjaxLink averageAppLoadTimeSortLink;
    /**
     * The CPU, CPU queue, context switch, memory, swap, page fault, disk IOPS, disk queue and
     * network columns that follow share one shape: NumberFormatter_NA, a descending default
     * direction, no sortField, and a matching sort link.
     */
    @BoundControl(ctrlId = "summary_report_average_average_cpu", containerBound = false, bindingResultsProcessor = "NumberFormatter_NA")
    @PropertyColumn(tableId = "reportDataList", expression = "columns[summary_report_average_average_cpu]", defaultSortDirection = "descending")
    public DojoSortablePropertyColumn summary_report_average_average_cpu;
    @BoundControl(ctrlId = "averageCpuPercentSortLink", containerBound = false)
    @Column(columnId="summary_report_average_average_cpu")
    public ClickableAjaxLink averageCpuPercentSortLink;
    @BoundControl(ctrlId = "summary_report_average_average_cpu_queue_length", containerBound = false, bindingResultsProcessor = "NumberFormatter_NA")
    @PropertyColumn(tableId = "reportDataList", expression = "columns[summary_report_average_average_cpu_queue_length]", defaultSortDirection = "descending")
    public DojoSortablePropertyColumn summary_report_average_average_cpu_queue_length;
    @BoundControl(ctrlId = "averageCpuQueueSortLink", containerBound = false)
    @Column(columnId="summary_report_average_average_cpu_queue_length")
    public ClickableAjaxLink averageCpuQueueSortLink;
    @BoundControl(ctrlId = "summary_report_average_average_cpu_context_switches", containerBound = false, bindingResultsProcessor = "NumberFormatter_NA")
    @PropertyColumn(tableId = "reportDataList", expression = "columns[summary_report_average_average_cpu_context_switches]", defaultSortDirection = "descending")
    public DojoSortablePropertyColumn summary_report_average_average_cpu_context_switches;
    @BoundControl(ctrlId = "averageCpuSwitchSortLink", containerBound = false)
    @Column(columnId="summary_report_average_average_cpu_context_switches")
    public ClickableAjaxLink averageCpuSwitchSortLink;
    @BoundControl(ctrlId = "summary_report_average_average_memory_used_percent", containerBound = false, bindingResultsProcessor = "NumberFormatter_NA")
    @PropertyColumn(tableId = "reportDataList", expression = "columns[summary_report_average_average_memory_used_percent]", defaultSortDirection = "descending")
    public DojoSortablePropertyColumn summary_report_average_average_memory_used_percent;
    @BoundControl(ctrlId = "averageMemUsedSortLink", containerBound = false)
    @Column(columnId="summary_report_average_average_memory_used_percent")
    public ClickableAjaxLink averageMemUsedSortLink;
    @BoundControl(ctrlId = "summary_report_average_average_swap_used_percent", containerBound = false, bindingResultsProcessor = "NumberFormatter_NA")
    @PropertyColumn(tableId = "reportDataList", expression = "columns[summary_report_average_average_swap_used_percent]", defaultSortDirection = "descending")
    public DojoSortablePropertyColumn summary_report_average_average_swap_used_percent;
    @BoundControl(ctrlId = "averageSwapUsedGbSortLink", containerBound = false)
    @Column(columnId="summary_report_average_average_swap_used_percent")
    public ClickableAjaxLink averageSwapUsedGbSortLink;
    @BoundControl(ctrlId = "summary_report_average_total_page_fault_count", containerBound = false, bindingResultsProcessor = "NumberFormatter_NA")
    @PropertyColumn(tableId = "reportDataList", expression = "columns[summary_report_average_total_page_fault_count]", defaultSortDirection = "descending")
    public DojoSortablePropertyColumn summary_report_average_total_page_fault_count;
    @BoundControl(ctrlId = "averagePageFaultSortLink", containerBound = false)
    @Column(columnId="summary_report_average_total_page_fault_count")
    public ClickableAjaxLink averagePageFaultSortLink;
    @BoundControl(ctrlId = "summary_report_total_average_disk_iops", containerBound = false, bindingResultsProcessor = "NumberFormatter_NA")
    @PropertyColumn(tableId = "reportDataList", expression = "columns[summary_report_total_average_disk_iops]", defaultSortDirection = "descending")
    public DojoSortablePropertyColumn summary_report_total_average_disk_iops;
    @BoundControl(ctrlId = "averageIoRateSortLink", containerBound = false)
    @Column(columnId="summary_report_total_average_disk_iops")
    public ClickableAjaxLink averageIoRateSortLink;
    @BoundControl(ctrlId = "summary_report_average_average_disk_queue_length", containerBound = false, bindingResultsProcessor = "NumberFormatter_NA")
    @PropertyColumn(tableId = "reportDataList", expression = "columns[summary_report_average_average_disk_queue_length]", defaultSortDirection = "descending")
    public DojoSortablePropertyColumn summary_report_average_average_disk_queue_length;
    @BoundControl(ctrlId = "averageDiskQueueSortLink", containerBound = false)
    @Column(columnId="summary_report_average_average_disk_queue_length")
    public ClickableAjaxLink averageDiskQueueSortLink;
    @BoundControl(ctrlId = "summary_report_average_average_network_kb_sent_and_received", containerBound = false, bindingResultsProcessor = "NumberFormatter_NA")
    @PropertyColumn(tableId = "reportDataList", expression = "columns[summary_report_average_average_network_kb_sent_and_received]", defaultSortDirection = "descending")
    public DojoSortablePropertyColumn summary_report_average_average_network_kb_sent_and_received;
    @BoundControl(ctrlId = "averageNetworkRateSortLink", containerBound = false)
    @Column(columnId="summary_report_average_average_network_kb_sent_and_received")
    public ClickableAjaxLink averageNetworkRateSortLink;
    /**
     * Incoming latency: the one column whose expression carries ',2' after the column key.
     */
    @BoundControl(ctrlId = "summary_report_average_average_incoming_latency", containerBound = false, bindingResultsProcessor = "NumberFormatter_NA")
    @PropertyColumn(tableId = "reportDataList", expression = "columns[summary_report_average_average_incoming_latency],2", defaultSortDirection = "descending")
    public DojoSortablePropertyColumn summary_report_average_average_incoming_latency;
    @BoundControl(ctrlId = "averageIncomingLatencySortLink", containerBound = false)
    @Column(columnId="summary_report_average_average_incoming_latency")
    public ClickableAjaxLink averageIncomingLatencySortLink;
    /**
     * Incomplete connection count is formatted by plain NumberFormatter rather than the _NA
     * variant that most metric columns use.
     */
    @BoundControl(ctrlId = "summary_report_total_incomplete_connection_count", containerBound = false, bindingResultsProcessor = "NumberFormatter")
    @PropertyColumn(tableId = "reportDataList", expression = "columns[summary_report_total_incomplete_connection_count]", defaultSortDirection = "descending")
    public DojoSortablePropertyColumn summary_report_total_incomplete_connection_count;
    @BoundControl(ctrlId = "incConnSortLink", containerBound = false)
    @Column(columnId="summary_report_total_incomplete_connection_count")
    public ClickableAjaxLink incConnSortLink;
    @BoundControl(ctrlId = "summary_report_average_average_graphics_intensity", containerBound = false, bindingResultsProcessor = "NumberFormatter_NA")
    @PropertyColumn(tableId = "reportDataList", expression = "columns[summary_report_average_average_graphics_intensity]", defaultSortDirection = "descending")
    public DojoSortablePropertyColumn summary_report_average_average_graphics_intensity;
    @BoundControl(ctrlId = "averageGraphicsIntensitySortLink", containerBound = false)
    @Column(columnId="summary_report_average_average_graphics_intensity")
    public ClickableAjaxLink averageGraphicsIntensitySortLink;
    /**
     * Non-responding count, formatted like the averages with NumberFormatter_NA and descending by
     * default, and paired with anrSortLink.
     */
    @BoundControl(ctrlId = "summary_report_non_responding_count", containerBound = false, bindingResultsProcessor = "NumberFormatter_NA")
    @PropertyColumn(tableId = "reportDataList", expression = "columns[summary_report_non_responding_count]", defaultSortDirection = "descending")
    public DojoSortablePropertyColumn summary_report_non_responding_count;
    @BoundControl(ctrlId = "anrSortLink", containerBound = false)
    @Column(columnId="summary_report_non_responding_count")
    public ClickableAjaxLink anrSortLink;
    /**
     * summary_report_average_vdi_ux column: the only metric column that has neither a sortField
     * nor a defaultSortDirection. It is formatted by plain NumberFormatter.
     */
    @BoundControl(ctrlId = "summary_report_average_vdi_ux", containerBound = false, bindingResultsProcessor = "NumberFormatter")
    @PropertyColumn(tableId = "reportDataList", expression = "columns[summary_report_average_vdi_ux]")
    public DojoSortablePropertyColumn summary_report_average_vdi_ux;
    @BoundControl(ctrlId = "vdiUxRatingSortLink", containerBound = false)
    @Column(columnId="summary_report_average_vdi_ux")
    public ClickableAjaxLink vdiUxRatingSortLink;
    /**
     * Results summary label, tied to reportDataList through PagerResults.
     */
    @BoundControl(ctrlId = "pagerResults", containerBound = false)
    @PagerResults(tableId = "reportDataList")
    public Label pagerResults;
    /**
     * Second PagerInfo for the same table. Because it uses the same tableId as
     * pagerControlTopInfo, both labels describe one pager state.
     */
    @BoundControl(ctrlId = "pagerControlInfo", containerBound = false)
    @PagerInfo(tableId = "reportDataList")
    public Label pagerControlInfo;
    /**
     * Bottom Previous link. Together with pagerControlNext it matches the top pair in binding and
     * target.
     */
    @BoundControl(ctrlId = "pagerControlPrev", containerBound = true, bindingExpression = "results")
    @DataViewLinkTarget(targetIds = "reportDataList")
    public PrevLink pagerControlPrev;
    @BoundControl(ctrlId = "pagerControlNext", containerBound = true, bindingExpression = "results")
    @DataViewLinkTarget(targetIds = "reportDataList")
    public NextLink pagerControlNext;
    /**
     * Page size choice, stored in the workflow's maxRecordsPerPage. Its choices come from
     * siteDomainRoot.constants.listView.itemsPerPage, and PageSize attaches it to reportDataList.
     */
    @BoundControl(ctrlId = "itemsPerPage", containerBound = false, bindingExpression = "requestDomainRoot.workflows[machineinspector].maxRecordsPerPage")
    @PageSize(tableId = "reportDataList")
    @BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.listView.itemsPerPage", containerBound = false)
    public PageSizeDropDownChoice itemsPerPage;
    /**
     * Applies the page size. DataViewNavigationSubmitButtonComponent names itemsPerPage by control
     * id as the control to read, and the target is reportDataList. The two strings link only by
     * matching ids, so renaming one control id means changing it here too.
     */
    @BoundControl(ctrlId = "itemsPerPageSubmit", containerBound = true, bindingExpression = "results")
    @DataViewNavigationSubmitButtonComponent(ctrlId = "itemsPerPage")
    @DataViewNavigationSubmitButtonTarget(targetIds = "reportDataList")
    public IManagerPageSizeSubmitButton itemsPerPageSubmit;
    /**
     * Go-to-page field, stored in the workflow's currentPageNumber and tied to reportDataList
     * through PageNumber.
     */
    @BoundControl(ctrlId = "gotoPageValue", containerBound = false, bindingExpression = "requestDomainRoot.workflows[machineinspector].currentPageNumber")
    @PageNumber(tableId = "reportDataList")
    public PageNumberTextField gotoPageValue;
    /**
     * Submits the value of gotoPageValue to the table, wired the same way as itemsPerPageSubmit,
     * with the control named by id.
     */
    @BoundControl(ctrlId = "gotoPageSubmit", containerBound = true, bindingExpression = "results")
    @DataViewNavigationSubmitButtonComponent(ctrlId = "gotoPageValue")
    @DataViewNavigationSubmitButtonTarget(targetIds = "reportDataList")
    public PageNumberSubmitButton gotoPageSubmit;

    /**
     * Passes true for initialize. It hands the superclass the class literal rather than
     * getClass(), so the class named is the one that declares the annotated fields even when an
     * instance of a concrete subclass is built.
     */
    public BaseInspectionReportsActivityForm(String componentName, IModel model) {
        super(componentName, model, BaseInspectionReportsActivityForm.class, true);
    }

    /**
     * Same as the two-argument constructor, except that the caller's flag decides initialize.
     */
    public BaseInspectionReportsActivityForm(String componentName, IModel model, boolean initialize) {
        super(componentName, model, BaseInspectionReportsActivityForm.class, initialize);
    }

    /**
     * Passes the same class literal that the constructors give the superclass, so it names the
     * class declaring the annotated fields rather than the runtime subclass.
     */
    public void initializeForm() {
        initializeContainer(BaseInspectionReportsActivityForm.class);
    }
}
