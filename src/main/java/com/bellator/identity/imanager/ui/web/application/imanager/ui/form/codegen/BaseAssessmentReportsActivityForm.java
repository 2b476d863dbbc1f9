/*
 * Declares the controls of a web form for a per-machine activity assessment report, as annotated
 * public fields that are never assigned in this class. Filter pickers, date-range choices, export
 * options, graph toggle links and paging controls read and write properties of the
 * machineinspector workflow under requestDomainRoot. The report table and its pagers bind to
 * "results" inside the report container named on the class. Controls refer to one another through
 * plain strings such as tableId, targetIds, ctrlId, columnId and radio group names, so renaming
 * any control id means updating every string that names it.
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
 * The container expression selects the mi_activity_assess_detail entry of the reports map. Fields
 * marked containerBound = true use the bare expression "results", unlike the fully rooted
 * expressions elsewhere, which ties them to this container.
 */
@BoundContainer(bindingExpression = "identitySystemDomainRoot.reports[mi_activity_assess_detail]")
public abstract class BaseAssessmentReportsActivityForm extends MachineInspectorForm
{




    /**
     * Has neither a binding expression nor a constant initialization, so this class gives the
     * hidden field no value.
     */
    @BoundControl(containerBound = false, ctrlId = "reportPageName")

    public HiddenField reportPageName;



    /**
     * Bound to the whole machineinspector workflow object rather than to one of its properties.
     * The refresh button below is bound the same way.
     */
    @BoundControl(containerBound = false, ctrlId = "inspectorNav", bindingExpression = "requestDomainRoot.workflows[machineinspector]")
    
    public InspectorNavButton inspectorNav;








    /**
     * Shows the workflow's dateTypeName, the text form of the date choice that
     * dateSelectorDialogBody stores in dateType.
     */
    @BoundControl(containerBound = false, ctrlId = "reportDateDescription", bindingExpression = "requestDomainRoot.workflows[machineinspector].dateTypeName")

    public Label reportDateDescription;



    /**
     * Two comma-separated expressions feed ReportDateFormatter, and bindingData holds a pattern
     * with two placeholders in the same order. If the start formats as A and the end as B, the
     * pattern gives "(A) - (B)". Changing the order of the expressions swaps the two dates.
     */
    @BoundControl(containerBound = false, ctrlId = "reportDateActual", bindingExpression = "requestDomainRoot.workflows[machineinspector].startDate,requestDomainRoot.workflows[machineinspector].endDate", bindingResultsProcessor = "ReportDateFormatter", bindingData = "(%s) - (%s)")

    public Label reportDateActual;



    /**
     * Starts from the constant string "No filter" and has no binding expression, so nothing in
     * this class changes the text.
     */
    @BoundControl(containerBound = false, ctrlId = "tableListFilterDescription")
    @ConstantModelInitialization(modelValueType = "string", modelValue = "No filter")

    public Label tableListFilterDescription;



    /**
     * Takes the same workflow object as inspectorNav, so the report runs against the criteria the
     * other controls have written into that workflow.
     */
    @BoundControl(containerBound = false, ctrlId = "refreshReport", bindingExpression = "requestDomainRoot.workflows[machineinspector]")
    
    public RunReportButton refreshReport;



    /**
     * Declares no binding expression, unlike refreshReport, so it receives no workflow reference
     * from this class.
     */
    @BoundControl(containerBound = false, ctrlId = "clearCriteria")
    
    public ClearReportButton clearCriteria;








    /**
     * The selection is written to selectedMachine, and the choices come from
     * pagedMachineAndMachineGroups, sorted ascending by name and drawn with the PolicyNode
     * renderer. The suggestion list gets its criteria from the machineinspector workflow, so the
     * same workflow both supplies the matches and stores the pick.
     */
    @BoundControl(containerBound = false, ctrlId = "filterSourceAssetSingle", bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedMachine")

    @BoundModelInitialization(containerBound = false, initializationExpression = "requestDomainRoot.workflows[machineinspector].pagedMachineAndMachineGroups")
    
    @DropDownChoiceAttribute(renderer = "PolicyNode", sortDirection = "asc", sortField = "name")
    
    @SuggestionListAttribute(workflowName = "machineinspector", criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]")
    
    public MultiTypeDojoSuggestionList filterSourceAssetSingle;



    /**
     * Follows the same pattern as the machine filter, with selectedUser as the target,
     * pagedUserAndUserGroups as the source and the DomainMember renderer. It is also a multi-type
     * list.
     */
    @BoundControl(containerBound = false, ctrlId = "filterUserSingle", bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedUser")

    @BoundModelInitialization(containerBound = false, initializationExpression = "requestDomainRoot.workflows[machineinspector].pagedUserAndUserGroups")
    
    @DropDownChoiceAttribute(renderer = "DomainMember", sortDirection = "asc", sortField = "name")
    
    @SuggestionListAttribute(workflowName = "machineinspector", criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]")
    
    public MultiTypeDojoSuggestionList filterUserSingle;



    /**
     * Unlike the other two filters, the choices come from identitySystemDomainRoot's desktop
     * application manager rather than from the workflow, and the control is a single-type
     * DojoSuggestionList. The selection still goes to the workflow's selectedApplication.
     */
    @BoundControl(containerBound = false, ctrlId = "filterApplicationSingle", bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedApplication")

    @BoundModelInitialization(containerBound = false, initializationExpression = "identitySystemDomainRoot.desktopApplicationManager.paged")
    
    @DropDownChoiceAttribute(renderer = "DesktopApplication", sortDirection = "asc", sortField = "name")
    
    @SuggestionListAttribute(workflowName = "machineinspector", criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]")
    
    public DojoSuggestionList filterApplicationSingle;








    /**
     * The group is named reportDateType, and every control below that carries the same group name
     * belongs to it. The chosen radio's value is stored in the workflow's dateType.
     */
    @BoundControl(containerBound = false, ctrlId = "dateSelectorDialogBody", bindingExpression = "requestDomainRoot.workflows[machineinspector].dateType")
    
    @RadioGroupAttribute(name = "reportDateType")
    
    public DateTimeRadioGroup dateSelectorDialogBody;



    /**
     * Supplies the constant "smart" to the reportDateType group. Selecting it stores "smart" in
     * the workflow's dateType.
     */
    @BoundControl(containerBound = false, ctrlId = "reportDateTypeSmart")
    @ConstantModelInitialization(modelValueType = "string", modelValue = "smart")
    
    @RadioGroupAttribute(name = "reportDateType")
    
    public Radio reportDateTypeSmart;



    /**
     * Supplies the constant "custom". The four date and time fields below join this group, and
     * each marks its part with DateTimeRadioGroupPartAttribute.
     */
    @BoundControl(containerBound = false, ctrlId = "reportDateTypeCustom")
    @ConstantModelInitialization(modelValueType = "string", modelValue = "custom")
    
    @RadioGroupAttribute(name = "reportDateType")
    
    public Radio reportDateTypeCustom;



    /**
     * Lists the smartDates constants with the ReportDateRange renderer and writes the pick to
     * smartDate. nullValid = "false" excludes an empty choice from the list.
     */
    @BoundControl(containerBound = false, ctrlId = "reportDateSmart", bindingExpression = "requestDomainRoot.workflows[machineinspector].smartDate")

    @BoundModelInitialization(containerBound = false, initializationExpression = "siteDomainRoot.constants.report.smartDates")
    
    @RadioGroupAttribute(name = "reportDateType")
    
    @DropDownChoiceAttribute(nullValid = "false", renderer = "ReportDateRange")
    
    public TNTDropDownChoice reportDateSmart;



    /**
     * Writes to the workflow's startDate, the same property reportDateActual shows first. The
     * field is flagged required with conditional = true, so the rule is not unconditional, and
     * "Start Date" is the label for it.
     */
    @BoundControl(containerBound = false, ctrlId = "reportStartDate", bindingExpression = "requestDomainRoot.workflows[machineinspector].startDate")
    @Validation(required = true, conditional = true, label = "Start Date")
    
    @RadioGroupAttribute(name = "reportDateType")
    
    @DateTimeRadioGroupPartAttribute(name = "startDate")
    
    public DateField reportStartDate;



    /**
     * Time half of the start, written to startTime, separate from startDate. Its part name
     * "startTime" must stay distinct from the other three part names in the group.
     */
    @BoundControl(containerBound = false, ctrlId = "reportStartTime", bindingExpression = "requestDomainRoot.workflows[machineinspector].startTime")
    @Validation(required = true, conditional = true, label = "Start Time")
    
    @RadioGroupAttribute(name = "reportDateType")
    
    @DateTimeRadioGroupPartAttribute(name = "startTime")
    
    public TwentyFourHourTimeField reportStartTime;



    /**
     * Writes to endDate, the second value shown by reportDateActual. It carries the same
     * conditional required rule as the start fields.
     */
    @BoundControl(containerBound = false, ctrlId = "reportEndDate", bindingExpression = "requestDomainRoot.workflows[machineinspector].endDate")
    @Validation(required = true, conditional = true, label = "End Date")
    
    @RadioGroupAttribute(name = "reportDateType")
    
    @DateTimeRadioGroupPartAttribute(name = "endDate")
    
    public DateField reportEndDate;



    /**
     * Time half of the end, written to endTime, with the 24-hour time field type used for the
     * start time.
     */
    @BoundControl(containerBound = false, ctrlId = "reportEndTime", bindingExpression = "requestDomainRoot.workflows[machineinspector].endTime")
    @Validation(required = true, conditional = true, label = "End Time")
    
    @RadioGroupAttribute(name = "reportDateType")
    
    @DateTimeRadioGroupPartAttribute(name = "endTime")
    
    public TwentyFourHourTimeField reportEndTime;








    /**
     * Toggles the workflow's userLoggedOn flag. It is the only checkbox on the form.
     */
    @BoundControl(containerBound = false, ctrlId = "userLoggedOn", bindingExpression = "requestDomainRoot.workflows[machineinspector].userLoggedOn")

    public CheckBox userLoggedOn;






    /**
     * Has no containerBound attribute, unlike most controls here. The two graph links below name
     * this control through the string "reportToggleGraphSpan".
     */
    @BoundControl(ctrlId = "reportToggleGraphSpan")

        public ReportToggleGraphs reportToggleGraphSpan;


    /**
     * Has type "hide" and targets reportToggleGraphSpan by name. Together with openLabel it forms
     * the hide and show pair for the same span.
     */
    @BoundControl(ctrlId = "closedLabel")
    
    @ReportToggleGraphAttribute(name = "reportToggleGraphSpan")
    
    @HideShowGraphLinkAttribute(type = "hide")
    
    public HideShowGraphLink closedLabel;


    /**
     * Has type "show" for the same span that closedLabel hides. Renaming the span's control id
     * breaks both links.
     */
    @BoundControl(ctrlId = "openLabel")
    
    @ReportToggleGraphAttribute(name = "reportToggleGraphSpan")
    
    @HideShowGraphLinkAttribute(type = "show")
    
    public HideShowGraphLink openLabel;






    /**
     * Stores the chosen export type in the workflow's exportType. The five radios below join it
     * through the group name exportFormat.
     */
    @BoundControl(containerBound = false, ctrlId = "exportFormat", bindingExpression = "requestDomainRoot.workflows[machineinspector].exportType")
    
    @RadioGroupAttribute(name = "exportFormat")
    
    public TNTRadioGroup exportFormat;



    /**
     * Its value is the PDF entry of the reportExportTypes constants, so the workflow receives that
     * constant rather than a literal string.
     */
    @BoundControl(containerBound = false, ctrlId = "exportFormatPDF", bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.pDF")
    
    @RadioGroupAttribute(name = "exportFormat")
    
    public Radio exportFormatPDF;



    /**
     * Its value is the XLS constant from the same constants object.
     */
    @BoundControl(containerBound = false, ctrlId = "exportFormatXLS", bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.xLS")
    
    @RadioGroupAttribute(name = "exportFormat")
    
    public Radio exportFormatXLS;



    /**
     * Its value is the CSV constant.
     */
    @BoundControl(containerBound = false, ctrlId = "exportFormatCSV", bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.cSV")
    
    @RadioGroupAttribute(name = "exportFormat")
    
    public Radio exportFormatCSV;



    /**
     * Its value is the DOCX constant.
     */
    @BoundControl(containerBound = false, ctrlId = "exportFormatDOCX", bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.dOCX")
    
    @RadioGroupAttribute(name = "exportFormat")
    
    public Radio exportFormatDOCX;



    /**
     * Its value is the HTML constant, the fifth and last export format radio.
     */
    @BoundControl(containerBound = false, ctrlId = "exportFormatHTML", bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.hTML")
    
    @RadioGroupAttribute(name = "exportFormat")
    
    public Radio exportFormatHTML;



    /**
     * Writes to the workflow's exportPages. The group name is also exportPages, which is separate
     * from the exportFormat group.
     */
    @BoundControl(containerBound = false, ctrlId = "exportPages", bindingExpression = "requestDomainRoot.workflows[machineinspector].exportPages")
    
    @RadioGroupAttribute(name = "exportPages")
    
    public TNTRadioGroup exportPages;



    /**
     * Its constant value is "current". Like exportPagesAll, it has no containerBound attribute,
     * while its group does.
     */
    @BoundControl(ctrlId = "exportPagesCurrent")
    @ConstantModelInitialization(modelValueType = "string", modelValue = "current")
    
    @RadioGroupAttribute(name = "exportPages")
    
    public Radio exportPagesCurrent;



    /**
     * Its constant value is "all", the second of the two choices in the exportPages group.
     */
    @BoundControl(ctrlId = "exportPagesAll")
    @ConstantModelInitialization(modelValueType = "string", modelValue = "all")
    
    @RadioGroupAttribute(name = "exportPages")
    
    public Radio exportPagesAll;






    /**
     * Has no binding expression of its own. The export choices reach the workflow through the
     * radio groups above, not through this button.
     */
    @BoundControl(containerBound = false, ctrlId = "exportDialogOK")
    
    public SubmitButton exportDialogOK;






    /**
     * Pager summary above the table, tied to the table through tableId "reportDataList".
     */
    @BoundControl(containerBound = false, ctrlId = "pagerControlTopInfo")
    
    @PagerInfo(tableId = "reportDataList")
    
    public Label pagerControlTopInfo;


    /**
     * Bound to "results" within the report container and targets reportDataList, the same setup as
     * the lower pager's previous link.
     */
    @BoundControl(bindingExpression = "results", containerBound = true, ctrlId = "pagerControlTopPrev")
    
    @DataViewLinkTarget(targetIds = "reportDataList")
    
    public PrevLink pagerControlTopPrev;


    /**
     * Forward link of the top pager pair. The bottom pair repeats these bindings under different
     * control ids.
     */
    @BoundControl(bindingExpression = "results", containerBound = true, ctrlId = "pagerControlTopNext")
    
    @DataViewLinkTarget(targetIds = "reportDataList")
    
    public NextLink pagerControlTopNext;







    /**
     * Every pager, column and page-size control refers to this control through the string
     * "reportDataList". RenderOnLoad is set to "true" for it.
     */
    @BoundControl(bindingExpression = "results", containerBound = true, ctrlId = "reportDataList")


        @RenderOnLoad(renderOnLoad = "true")

    
    public DojoBindableDataView reportDataList;





    /**
     * Reads the machine id column through MachineActivityReportFilterFieldProcessor. It has no
     * sortField, so there is no sort key for it.
     */
    @BoundControl(bindingResultsProcessor = "MachineActivityReportFilterFieldProcessor", containerBound = false, ctrlId = "drillDown")

    @PropertyColumn(tableId = "reportDataList", expression = "columns[summary_report_machine_id]")
    
    public DojoSortablePropertyColumn drillDown;






    /**
     * Shows the machine name. Its sortField matches its ctrlId, which is the value
     * machineNameSortLink uses as its columnId.
     */
    @BoundControl(containerBound = false, ctrlId = "summary_report_machine_name")

    @PropertyColumn(tableId = "reportDataList", expression = "columns[summary_report_machine_name]", sortField = "summary_report_machine_name")
    
    public DojoSortablePropertyColumn summary_report_machine_name;


    /**
     * Its columnId must equal the ctrlId of the column it sorts, here the machine name column.
     */
    @BoundControl(containerBound = false, ctrlId = "machineNameSortLink")
    
    @Column(columnId = "summary_report_machine_name")
    
    public ClickableAjaxLink machineNameSortLink;



    /**
     * Hidden column with the same expression and sortField as the visible end-time column. It
     * passes the value through DateToMillisecondsProcessor, so a numeric form of the end time is
     * carried alongside the displayed one.
     */
    @BoundControl(bindingResultsProcessor = "DateToMillisecondsProcessor", containerBound = false, ctrlId = "summary_report_end_time_epoch")

    @PropertyColumn(hidden = "true", tableId = "reportDataList", expression = "columns[summary_report_end_time]", sortField = "summary_report_end_time")
    
    public DojoSortablePropertyColumn summary_report_end_time_epoch;



    /**
     * The default sort column, descending, so the table opens with the latest end time first.
     */
    @BoundControl(containerBound = false, ctrlId = "summary_report_end_time")

    @PropertyColumn(tableId = "reportDataList", expression = "columns[summary_report_end_time]", defaultSortField = "true", sortField = "summary_report_end_time", defaultSortDirection = "descending")
    
    public DojoSortablePropertyColumn summary_report_end_time;


    /**
     * Its columnId targets the end-time column, not a column with a report name.
     */
    @BoundControl(containerBound = false, ctrlId = "reportNameSortLink")
    
    @Column(columnId = "summary_report_end_time")
    
    public ClickableAjaxLink reportNameSortLink;



    /**
     * First of ten metric columns that format through NumberFormatter_NA. Each one declares
     * descending as its default direction but has no sortField attribute.
     */
    @BoundControl(bindingResultsProcessor = "NumberFormatter_NA", containerBound = false, ctrlId = "summary_report_average_login_delay_seconds")

    @PropertyColumn(defaultSortDirection = "descending", tableId = "reportDataList", expression = "columns[summary_report_average_login_delay_seconds]")
    
    public DojoSortablePropertyColumn summary_report_average_login_delay_seconds;


    /**
     * Sorts the average login delay column through its columnId.
     */
    @BoundControl(containerBound = false, ctrlId = "averageLoginDelaySortLink")
    
    @Column(columnId = "summary_report_average_login_delay_seconds")
    
    public ClickableAjaxLink averageLoginDelaySortLink;



    /**
     * Average system CPU, with the same formatter and descending default as the other metric
     * columns.
     */
    @BoundControl(bindingResultsProcessor = "NumberFormatter_NA", containerBound = false, ctrlId = "summary_report_average_average_system_cpu")

    @PropertyColumn(defaultSortDirection = "descending", tableId = "reportDataList", expression = "columns[summary_report_average_average_system_cpu]")
    
    public DojoSortablePropertyColumn summary_report_average_average_system_cpu;


    /**
     * Targets the system CPU column.
     */
    @BoundControl(containerBound = false, ctrlId = "averageSystemCpuSortLink")
    
    @Column(columnId = "summary_report_average_average_system_cpu")
    
    public ClickableAjaxLink averageSystemCpuSortLink;



    /**
     * Average user CPU.
     */
    @BoundControl(bindingResultsProcessor = "NumberFormatter_NA", containerBound = false, ctrlId = "summary_report_average_average_user_cpu")

    @PropertyColumn(defaultSortDirection = "descending", tableId = "reportDataList", expression = "columns[summary_report_average_average_user_cpu]")
    
    public DojoSortablePropertyColumn summary_report_average_average_user_cpu;


    /**
     * Targets the user CPU column.
     */
    @BoundControl(containerBound = false, ctrlId = "averageUserCpuSortLink")
    
    @Column(columnId = "summary_report_average_average_user_cpu")
    
    public ClickableAjaxLink averageUserCpuSortLink;



    /**
     * Average memory used. The source column name ends in _mb.
     */
    @BoundControl(bindingResultsProcessor = "NumberFormatter_NA", containerBound = false, ctrlId = "summary_report_average_average_memory_used_mb")

    @PropertyColumn(defaultSortDirection = "descending", tableId = "reportDataList", expression = "columns[summary_report_average_average_memory_used_mb]")
    
    public DojoSortablePropertyColumn summary_report_average_average_memory_used_mb;


    /**
     * Its columnId targets the memory_used_mb column.
     */
    @BoundControl(containerBound = false, ctrlId = "averageMemUsedGbSortLink")
    
    @Column(columnId = "summary_report_average_average_memory_used_mb")
    
    public ClickableAjaxLink averageMemUsedGbSortLink;



    /**
     * Average total memory used as a percent.
     */
    @BoundControl(bindingResultsProcessor = "NumberFormatter_NA", containerBound = false, ctrlId = "summary_report_average_average_total_memory_used_percent")

    @PropertyColumn(defaultSortDirection = "descending", tableId = "reportDataList", expression = "columns[summary_report_average_average_total_memory_used_percent]")
    
    public DojoSortablePropertyColumn summary_report_average_average_total_memory_used_percent;


    /**
     * Targets the memory percent column.
     */
    @BoundControl(containerBound = false, ctrlId = "averageMemUsedPercentSortLink")
    
    @Column(columnId = "summary_report_average_average_total_memory_used_percent")
    
    public ClickableAjaxLink averageMemUsedPercentSortLink;



    /**
     * Total average disk IOPS.
     */
    @BoundControl(bindingResultsProcessor = "NumberFormatter_NA", containerBound = false, ctrlId = "summary_report_total_average_disk_iops")

    @PropertyColumn(defaultSortDirection = "descending", tableId = "reportDataList", expression = "columns[summary_report_total_average_disk_iops]")
    
    public DojoSortablePropertyColumn summary_report_total_average_disk_iops;


    /**
     * Targets the disk IOPS column.
     */
    @BoundControl(containerBound = false, ctrlId = "averageIoRateSortLink")
    
    @Column(columnId = "summary_report_total_average_disk_iops")
    
    public ClickableAjaxLink averageIoRateSortLink;



    /**
     * Total average partition usage. The source column name ends in _gb.
     */
    @BoundControl(bindingResultsProcessor = "NumberFormatter_NA", containerBound = false, ctrlId = "summary_report_total_average_partition_used_gb")

    @PropertyColumn(defaultSortDirection = "descending", tableId = "reportDataList", expression = "columns[summary_report_total_average_partition_used_gb]")
    
    public DojoSortablePropertyColumn summary_report_total_average_partition_used_gb;


    /**
     * Targets the partition_used_gb column.
     */
    @BoundControl(containerBound = false, ctrlId = "averageDiskUsedRateSortLink")
    
    @Column(columnId = "summary_report_total_average_partition_used_gb")
    
    public ClickableAjaxLink averageDiskUsedRateSortLink;



    /**
     * Average network kilobytes sent and received.
     */
    @BoundControl(bindingResultsProcessor = "NumberFormatter_NA", containerBound = false, ctrlId = "summary_report_average_average_network_kb_sent_and_received")

    @PropertyColumn(defaultSortDirection = "descending", tableId = "reportDataList", expression = "columns[summary_report_average_average_network_kb_sent_and_received]")
    
    public DojoSortablePropertyColumn summary_report_average_average_network_kb_sent_and_received;


    /**
     * Targets the network column.
     */
    @BoundControl(containerBound = false, ctrlId = "averageNetworkRateSortLink")
    
    @Column(columnId = "summary_report_average_average_network_kb_sent_and_received")
    
    public ClickableAjaxLink averageNetworkRateSortLink;



    /**
     * Average center latency in milliseconds.
     */
    @BoundControl(bindingResultsProcessor = "NumberFormatter_NA", containerBound = false, ctrlId = "summary_report_average_average_center_latency_milliseconds")

    @PropertyColumn(defaultSortDirection = "descending", tableId = "reportDataList", expression = "columns[summary_report_average_average_center_latency_milliseconds]")
    
    public DojoSortablePropertyColumn summary_report_average_average_center_latency_milliseconds;


    /**
     * Targets the latency column.
     */
    @BoundControl(containerBound = false, ctrlId = "averageCenterLatencySortLink")
    
    @Column(columnId = "summary_report_average_average_center_latency_milliseconds")
    
    public ClickableAjaxLink averageCenterLatencySortLink;



    /**
     * Average graphics intensity, the tenth column formatted with NumberFormatter_NA.
     */
    @BoundControl(bindingResultsProcessor = "NumberFormatter_NA", containerBound = false, ctrlId = "summary_report_average_average_graphics_intensity")

    @PropertyColumn(defaultSortDirection = "descending", tableId = "reportDataList", expression = "columns[summary_report_average_average_graphics_intensity]")
    
    public DojoSortablePropertyColumn summary_report_average_average_graphics_intensity;


    /**
     * Targets the graphics intensity column.
     */
    @BoundControl(containerBound = false, ctrlId = "averageGraphicsIntensitySortLink")
    
    @Column(columnId = "summary_report_average_average_graphics_intensity")
    
    public ClickableAjaxLink averageGraphicsIntensitySortLink;



    /**
     * Uses NumberFormatter rather than NumberFormatter_NA, and unlike the ten metric columns it
     * sets no default sort direction.
     */
    @BoundControl(bindingResultsProcessor = "NumberFormatter", containerBound = false, ctrlId = "summary_report_average_vdi_fit")

    @PropertyColumn(tableId = "reportDataList", expression = "columns[summary_report_average_vdi_fit]")
    
    public DojoSortablePropertyColumn summary_report_average_vdi_fit;


    /**
     * Targets the VDI fit column, the last sortable column of the table.
     */
    @BoundControl(containerBound = false, ctrlId = "vdiFitRatingSortLink")
    
    @Column(columnId = "summary_report_average_vdi_fit")
    
    public ClickableAjaxLink vdiFitRatingSortLink;







    /**
     * Result count for reportDataList, linked by tableId like the pager info labels.
     */
    @BoundControl(containerBound = false, ctrlId = "pagerResults")
    

        @PagerResults(tableId = "reportDataList")

    
    public Label pagerResults;



    /**
     * Lower copy of pagerControlTopInfo, with its own control id.
     */
    @BoundControl(containerBound = false, ctrlId = "pagerControlInfo")
    
    @PagerInfo(tableId = "reportDataList")
    
    public Label pagerControlInfo;


    /**
     * Lower previous link. It is bound to "results" within the container and targets the same
     * table as the top link.
     */
    @BoundControl(bindingExpression = "results", containerBound = true, ctrlId = "pagerControlPrev")
    
    @DataViewLinkTarget(targetIds = "reportDataList")
    
    public PrevLink pagerControlPrev;


    /**
     * Lower next link, mirroring pagerControlTopNext.
     */
    @BoundControl(bindingExpression = "results", containerBound = true, ctrlId = "pagerControlNext")
    
    @DataViewLinkTarget(targetIds = "reportDataList")
    
    public NextLink pagerControlNext;



    /**
     * Choices come from the listView itemsPerPage constants, and the selection is written to the
     * workflow's maxRecordsPerPage. The PageSize annotation ties the value to reportDataList.
     */
    @BoundControl(containerBound = false, ctrlId = "itemsPerPage", bindingExpression = "requestDomainRoot.workflows[machineinspector].maxRecordsPerPage")


        @BoundModelInitialization(containerBound = false, initializationExpression = "siteDomainRoot.constants.listView.itemsPerPage")

    
        @PageSize(tableId = "reportDataList")

    
    public PageSizeDropDownChoice itemsPerPage;


            /**
             * Names the itemsPerPage drop-down through its ctrlId and refreshes reportDataList.
             * Renaming either control id breaks the link between them.
             */
            @BoundControl(bindingExpression = "results", containerBound = true, ctrlId = "itemsPerPageSubmit")
    
        @DataViewNavigationSubmitButtonComponent(ctrlId = "itemsPerPage")
    
        @DataViewNavigationSubmitButtonTarget(targetIds = "reportDataList")
    
    
        public IManagerPageSizeSubmitButton itemsPerPageSubmit;





    /**
     * Two-way bound to the workflow's currentPageNumber. The PageNumber annotation attaches it to
     * reportDataList.
     */
    @BoundControl(containerBound = false, ctrlId = "gotoPageValue", bindingExpression = "requestDomainRoot.workflows[machineinspector].currentPageNumber")

    
        @PageNumber(tableId = "reportDataList")

    
    public PageNumberTextField gotoPageValue;


            /**
             * Submits the page number typed in gotoPageValue and targets reportDataList, working
             * the same way as the page-size submit button.
             */
            @BoundControl(bindingExpression = "results", containerBound = true, ctrlId = "gotoPageSubmit")
    
        @DataViewNavigationSubmitButtonComponent(ctrlId = "gotoPageValue")
    
        @DataViewNavigationSubmitButtonTarget(targetIds = "reportDataList")
    
    
        public PageNumberSubmitButton gotoPageSubmit;













    /**
     * Expanded constructor.
     *
     * @param componentName
     *     Name of component
     * @param model
     *     Component's model object.
     */
    public BaseAssessmentReportsActivityForm(final String componentName, final IModel model)
    {
        // Passes this class literal, not the runtime subclass, and fixes the initialize flag to
        // true.
        super(componentName, model, BaseAssessmentReportsActivityForm.class, true);
    }


    /**
     * Expanded constructor that allows designation on whether or not the form initialization should be performed.
     *
     * @param componentName
     *     Name of component
     * @param model
     *     Component's model object.
     * @param initialize
     *     Flag indicating whether or not to initialize the form.
     */
    public BaseAssessmentReportsActivityForm(final String componentName, final IModel model, final boolean initialize)
    {
        // Identical to the two-argument constructor except that the caller decides the initialize
        // flag.
        super(componentName, model, BaseAssessmentReportsActivityForm.class, initialize);
    }



/**
 * Hands initializeContainer this class literal. A subclass therefore reaches the container setup
 * with the base type that declares all the annotated controls, not with its own class.
 */
@Override
public void initializeForm() {
initializeContainer(BaseAssessmentReportsActivityForm.class);
}


}
