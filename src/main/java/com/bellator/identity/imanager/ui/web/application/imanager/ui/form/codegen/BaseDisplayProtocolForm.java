/*
 * Declares, as annotated public fields, the controls of a display-protocol report form in a
 * machine inspector: date-range and filter choosers, export options, a trend chart and a paged,
 * sortable results table. No field is assigned in this class. Each annotation records a control
 * id, a binding expression into roots such as requestDomainRoot.workflows[machineinspector], and
 * extra settings. The constructors and initializeForm pass BaseDisplayProtocolForm.class to
 * inherited MachineInspectorForm methods. Fields are tied together only by matching strings (group
 * names, the table id reportDataList, column ids), so a rename must be made on both sides.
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
 * The class-level binding names the display_diag entry of identitySystemDomainRoot.reports. Fields
 * that set containerBound to true carry only the short expression results, while most others set
 * it to false and spell out a full path from a domain root. The class is abstract, so it is only
 * ever instantiated through a subclass.
 */
@BoundContainer(bindingExpression = "identitySystemDomainRoot.reports[display_diag]")
public abstract class BaseDisplayProtocolForm
    extends MachineInspectorForm
{
    
    /**
     * A Wicket hidden field carrying the report page name with the form. It declares no binding
     * expression, only its control id and containerBound = false.
     */
    @BoundControl(
        ctrlId="reportPageName",
        containerBound = false
    )
    public HiddenField reportPageName;
    /**
     * Bound to the whole machineinspector workflow object rather than one of its properties.
     * refreshReport is bound the same way.
     */
    @BoundControl(
        ctrlId="inspectorNav",
        bindingExpression = "requestDomainRoot.workflows[machineinspector]",
        containerBound = false    
    )
    public InspectorNavButton inspectorNav;
    /**
     * Shows the workflow's dateTypeName as text. Its neighbour reportDateActual shows the start
     * and end of the range.
     */
    @BoundControl(
        ctrlId="reportDateDescription",
        containerBound = false,
        bindingExpression = "requestDomainRoot.workflows[machineinspector].dateTypeName"
    )
    public Label reportDateDescription;
    /**
     * Two comma-separated expressions feed the two %s slots of bindingData, in order, after the
     * ReportDateFormatter processor. For example, a start value S and an end value E fill the
     * pattern to read (S) - (E). Adding a third expression without a third %s would leave the
     * pattern and inputs out of step.
     */
    @BoundControl(
        ctrlId="reportDateActual",
        containerBound = false,
        bindingExpression = "requestDomainRoot.workflows[machineinspector].startDate,requestDomainRoot.workflows[machineinspector].endDate",
        bindingResultsProcessor = "ReportDateFormatter",
        bindingData = "(%s) - (%s)"
    )
    public Label reportDateActual;
    /**
     * Has no binding expression; its model is the constant string " No filter", leading space
     * included as written.
     */
    @BoundControl(
        ctrlId="tableListFilterDescription",
        containerBound = false
    )
    @ConstantModelInitialization(
        modelValueType = "string",
        modelValue = " No filter"
     )
    public Label tableListFilterDescription;
    /**
     * Bound to the same workflow object as inspectorNav. clearCriteria beside it declares no
     * binding expression.
     */
    @BoundControl(
        ctrlId="refreshReport",
        containerBound = false,
        bindingExpression = "requestDomainRoot.workflows[machineinspector]"
    )
    public RunReportButton refreshReport;
    @BoundControl(
        ctrlId="clearCriteria",
        containerBound = false
    )
    public ClearReportButton clearCriteria;
    /**
     * Choices come from the workflow's pagedMachineAndMachineGroups, sorted by name ascending and
     * drawn with the PolicyNode renderer. The picked item is written to selectedMachine. The
     * suggestion settings name the same workflow as criteria provider. It is a
     * MultiTypeDojoSuggestionList, matching a choice list that mixes machines and machine groups.
     */
    @BoundControl(
        ctrlId="filterSourceAssetSingle",
        containerBound = false,
        bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedMachine"
    )
    @BoundModelInitialization(
        initializationExpression= "requestDomainRoot.workflows[machineinspector].pagedMachineAndMachineGroups",
        containerBound=false
    )
    @DropDownChoiceAttribute(
        renderer = "PolicyNode",
        sortField = "name",
        sortDirection  = "asc"
    )
    @SuggestionListAttribute(
        workflowName="machineinspector",
        criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]"
    )
    public MultiTypeDojoSuggestionList filterSourceAssetSingle;
    /**
     * Same pattern as filterSourceAssetSingle but for users. Choices come from
     * pagedUserAndUserGroups with the DomainMember renderer, and the result is stored in
     * selectedUser.
     */
    @BoundControl(
        ctrlId="filterUserSingle",
        containerBound = false,
        bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedUser"
    )
    @BoundModelInitialization(
        initializationExpression= "requestDomainRoot.workflows[machineinspector].pagedUserAndUserGroups",
        containerBound=false
    )
    @DropDownChoiceAttribute(
        renderer = "DomainMember",
        sortField = "name",
        sortDirection  = "asc"
    )
    @SuggestionListAttribute(
        workflowName="machineinspector",
        criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]"
    )
    public MultiTypeDojoSuggestionList filterUserSingle;
    /**
     * Unlike the other two filters, its choices come from
     * identitySystemDomainRoot.desktopApplicationManager.paged rather than from the workflow. It
     * is a single-type DojoSuggestionList. The chosen application is still stored in the
     * workflow's selectedApplication.
     */
    @BoundControl(
        ctrlId="filterApplicationSingle",
        containerBound = false,
        bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedApplication"
    )
    @BoundModelInitialization(
        initializationExpression= "identitySystemDomainRoot.desktopApplicationManager.paged",
        containerBound=false
    )
    @DropDownChoiceAttribute(
        renderer = "DesktopApplication",
        sortField = "name",
        sortDirection  = "asc"
    )
    @SuggestionListAttribute(
        workflowName="machineinspector",
        criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]"
    )
    public DojoSuggestionList filterApplicationSingle;
    /**
     * The group that holds the workflow's dateType. Every field whose RadioGroupAttribute name is
     * reportDateType joins this group, including the two radios, the smart-date list and the four
     * date and time parts below.
     */
    @BoundControl(
        ctrlId="dateSelectorDialogBody",
        containerBound = false,
        bindingExpression = "requestDomainRoot.workflows[machineinspector].dateType"
    )
    @RadioGroupAttribute(
        name = "reportDateType"
    )
    public DateTimeRadioGroup dateSelectorDialogBody;
    /**
     * In Wicket a Radio gives its own model value to the enclosing group's model when chosen.
     * Picking this one sets dateType to the constant "smart", and reportDateTypeCustom below gives
     * "custom".
     */
    @BoundControl(
        ctrlId="reportDateTypeSmart",
        containerBound = false
    )
    @ConstantModelInitialization(
        modelValueType = "string",
        modelValue = "smart"
     )
    @RadioGroupAttribute(
        name = "reportDateType"
    )
    public Radio reportDateTypeSmart;
    @BoundControl(
        ctrlId="reportDateTypeCustom",
        containerBound = false
    )
    @ConstantModelInitialization(
        modelValueType = "string",
        modelValue = "custom"
     )
    @RadioGroupAttribute(
        name = "reportDateType"
    )
    public Radio reportDateTypeCustom;
    /**
     * Lists the preset ranges from siteDomainRoot.constants.report.smartDates and writes the
     * choice to the workflow's smartDate. nullValid is given as the string "false", not a boolean.
     */
    @BoundControl(
        ctrlId="reportDateSmart",
        containerBound = false,
        bindingExpression = "requestDomainRoot.workflows[machineinspector].smartDate"
    )
    @BoundModelInitialization(
        initializationExpression = "siteDomainRoot.constants.report.smartDates",
        containerBound = false
    )
    @RadioGroupAttribute(
        name = "reportDateType"
    )
    @DropDownChoiceAttribute(
        nullValid = "false",
        renderer = "ReportDateRange"
    )
    public TNTDropDownChoice reportDateSmart;
    /**
     * First of four date-time parts. Each part's DateTimeRadioGroupPartAttribute name matches the
     * last segment of its binding expression: startDate, startTime, endDate and endTime. All four
     * are marked required but conditional, and the label gives the text used for the field in
     * validation.
     */
    @BoundControl(
        ctrlId="reportStartDate",
        containerBound = false,
        bindingExpression = "requestDomainRoot.workflows[machineinspector].startDate"
    )
    @Validation(
        required = true,
        label = "Start Date",
        conditional = true
    )
    @RadioGroupAttribute(
        name = "reportDateType"
    )
    @DateTimeRadioGroupPartAttribute(
        name = "startDate"
    )
    public DateField reportStartDate;
    /**
     * Twenty-four-hour time half of the range start, bound to the workflow's startTime. It carries
     * the same conditional required rule as reportStartDate.
     */
    @BoundControl(
        ctrlId="reportStartTime",
        containerBound = false,
        bindingExpression = "requestDomainRoot.workflows[machineinspector].startTime"
    )
    @Validation(
        required = true,
        label = "Start Time",
        conditional = true
    )
    @RadioGroupAttribute(
        name = "reportDateType"
    )
    @DateTimeRadioGroupPartAttribute(
        name = "startTime"
    )
    public TwentyFourHourTimeField reportStartTime;
    /**
     * Date half of the range end, paired with reportEndTime. Keep its part name equal to the
     * endDate segment of its binding.
     */
    @BoundControl(
        ctrlId="reportEndDate",
        containerBound = false,
        bindingExpression = "requestDomainRoot.workflows[machineinspector].endDate"
    )
    @Validation(
        required = true,
        label = "End Date",
        conditional = true
    )
    @RadioGroupAttribute(
        name = "reportDateType"
    )
    @DateTimeRadioGroupPartAttribute(
        name = "endDate"
    )
    public DateField reportEndDate;
    @BoundControl(
        ctrlId="reportEndTime",
        containerBound = false,
        bindingExpression = "requestDomainRoot.workflows[machineinspector].endTime"
    )
    @Validation(
        required = true,
        label = "End Time",
        conditional = true
    )
    @RadioGroupAttribute(
        name = "reportDateType"
    )
    @DateTimeRadioGroupPartAttribute(
        name = "endTime"
    )
    public TwentyFourHourTimeField reportEndTime;
    /**
     * A plain Wicket check box bound to the workflow's userLoggedOn flag. It joins no radio group.
     */
    @BoundControl(
        ctrlId="userLoggedOn",
        containerBound = false,
        bindingExpression = "requestDomainRoot.workflows[machineinspector].userLoggedOn"
    )
        public CheckBox userLoggedOn;
    /**
     * The container that the two HideShowGraphLink fields name through ReportToggleGraphAttribute.
     * Neither it nor those links set containerBound, so they take the annotation's default for it.
     */
    @BoundControl(
        ctrlId="reportToggleGraphSpan"
    )
    public ReportToggleGraphs reportToggleGraphSpan;
    /**
     * Both graph links point at reportToggleGraphSpan. This one is typed "hide" and openLabel
     * below is typed "show".
     */
    @BoundControl(
         ctrlId="closedLabel"
    )
    @ReportToggleGraphAttribute(
         name="reportToggleGraphSpan"
    )
    @HideShowGraphLinkAttribute(
        type="hide"
    )
    public HideShowGraphLink closedLabel;
    @BoundControl(
        ctrlId="openLabel"
    )
    @ReportToggleGraphAttribute(
        name="reportToggleGraphSpan"
    )
    @HideShowGraphLinkAttribute(
        type="show"
    )
    public HideShowGraphLink openLabel;
    /**
     * Holds the workflow's exportType. The six format radios join it through the shared name
     * exportFormat.
     */
    @BoundControl(
         ctrlId="exportFormat",
         containerBound = false,
         bindingExpression = "requestDomainRoot.workflows[machineinspector].exportType"
    )
    @RadioGroupAttribute(
        name = "exportFormat"
    )
    public TNTRadioGroup exportFormat;
    /**
     * Unlike the date-type radios, each export radio takes its value from a constant under
     * siteDomainRoot.constants.report.reportExportTypes rather than from a literal string. Picking
     * PDF, XLS, CSV, DOCX, HTML or PPT puts that constant into exportType.
     */
    @BoundControl(
         ctrlId="exportFormatPDF",
         containerBound = false,
         bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.pDF"
    )
    @RadioGroupAttribute(
        name = "exportFormat"
    )
    public Radio exportFormatPDF;
    @BoundControl(
         ctrlId="exportFormatXLS",
         containerBound = false,
         bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.xLS"
    )
    @RadioGroupAttribute(
        name = "exportFormat"
    )
    public Radio exportFormatXLS;
    @BoundControl(
         ctrlId="exportFormatCSV",
         containerBound = false,
         bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.cSV"
    )
    @RadioGroupAttribute(
        name = "exportFormat"
    )
    public Radio exportFormatCSV;
    @BoundControl(
         ctrlId="exportFormatDOCX",
         containerBound = false,
         bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.dOCX"
    )
    @RadioGroupAttribute(
        name = "exportFormat"
    )
    public Radio exportFormatDOCX;
    @BoundControl(
         ctrlId="exportFormatHTML",
         containerBound = false,
         bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.hTML"
    )
    @RadioGroupAttribute(
        name = "exportFormat"
    )
    public Radio exportFormatHTML;
    @BoundControl(
         ctrlId="exportFormatPPT",
         containerBound = false,
         bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.pPT"
    )
    @RadioGroupAttribute(
        name = "exportFormat"
    )
    public Radio exportFormatPPT;
    /**
     * Holds the workflow's exportPages value. The two radios below supply it.
     */
    @BoundControl(
         ctrlId="exportPages",
         containerBound = false,
         bindingExpression = "requestDomainRoot.workflows[machineinspector].exportPages"
    )
    @RadioGroupAttribute(
        name = "exportPages"
    )
    public TNTRadioGroup exportPages;
    /**
     * Gives the literal "current", while exportPagesAll gives "all". These two omit
     * containerBound, so they take the annotation's default for it.
     */
    @BoundControl(
         ctrlId="exportPagesCurrent"
    )
    @ConstantModelInitialization(
        modelValueType = "string",
        modelValue = "current"
     )
    @RadioGroupAttribute(
        name = "exportPages"
    )
    public Radio exportPagesCurrent;
    @BoundControl(
         ctrlId="exportPagesAll"
    )
    @ConstantModelInitialization(
        modelValueType = "string",
        modelValue = "all"
    )
    @RadioGroupAttribute(
        name = "exportPages"
    )
    public Radio exportPagesAll;
    /**
     * Submit button for the export dialog. It declares no binding expression.
     */
    @BoundControl(
        ctrlId="exportDialogOK",
        containerBound = false
    )
    public SubmitButton exportDialogOK;
    /**
     * Reads results from the display_diag_trend report, not from the display_diag report named at
     * class level. The chart is 920 wide and 260 high and is drawn into the element with id
     * display_diag_trendContainer. noDataText is the text given for an empty data set, and
     * queryDataSource is set to "false".
     */
    @BoundControl(
        ctrlId="display_diag_trendChart",
        containerBound = false,
        bindingExpression = "identitySystemDomainRoot.reports[display_diag_trend].results"
    )
    @FusionChartRenderAttributes(
        chartName = "display_diag_trend",
        movieFile = "MSLine.swf",
        noDataText = "Display Protocol Trend",
        width = "920",
        height = "260",
        renderElementId = "display_diag_trendContainer",
        queryDataSource = "false"
    )
    @RenderOnLoad(
        renderOnLoad = "true"
    )
    public FusionChart display_diag_trendChart;
    /**
     * Top pager summary for reportDataList. pagerControlInfo at the bottom declares the same table
     * id.
     */
    @BoundControl(
        ctrlId="pagerControlTopInfo",
        containerBound = false
    )
    @PagerInfo(
        tableId = "reportDataList"
    )
    public Label pagerControlTopInfo;
    /**
     * The top and bottom prev and next links all use containerBound = true with the expression
     * results, the same binding as reportDataList. Each names that table through targetIds.
     */
    @BoundControl(
        ctrlId="pagerControlTopPrev",
        containerBound = true,
        bindingExpression = "results"
    )
    @DataViewLinkTarget(
        targetIds = "reportDataList"
    )
    public PrevLink pagerControlTopPrev;
    @BoundControl(
        ctrlId="pagerControlTopNext",
        containerBound = true,
        bindingExpression = "results"
    )
    @DataViewLinkTarget(
        targetIds = "reportDataList"
    )
    public NextLink pagerControlTopNext;
    /**
     * The results table that every PropertyColumn, pager, page-size and page-number field names by
     * tableId or targetIds. Changing this ctrlId means changing all those references too.
     */
    @BoundControl(
        ctrlId="reportDataList",
        containerBound = true,
        bindingExpression = "results"
    )
    @RenderOnLoad(
        renderOnLoad = "true"
    )
    public DojoBindableDataView reportDataList;
    /**
     * The only column with no sortField and no matching sort link. It reads
     * summary_report_machine_id and passes it through the
     * MachineActivityReportFilterFieldProcessor.
     */
    @BoundControl(
        ctrlId="drillDown",
        containerBound = false,
        bindingResultsProcessor = "MachineActivityReportFilterFieldProcessor"
    )
    @PropertyColumn(
        tableId = "reportDataList",
        expression = "columns[summary_report_machine_id]"
    )
    public DojoSortablePropertyColumn drillDown;
    /**
     * Each data column reads a columns[...] key and sorts on the same key. The sort link after
     * each column names the column's ctrlId as its columnId, not the key. This column is flagged
     * as a default sort field.
     */
    @BoundControl(
        ctrlId="summary_report_machine_name",
        containerBound = false
    )
    @PropertyColumn(
        tableId = "reportDataList",
        expression = "columns[summary_report_machine_name]",
        sortField = "summary_report_machine_name",
            defaultSortField = "true"
    )
    public DojoSortablePropertyColumn summary_report_machine_name;
    /**
     * columnId matches the ctrlId summary_report_machine_name of the column above. That string
     * pairing is the only link between the two fields.
     */
    @BoundControl(
        ctrlId="machineNameSortLink",
        containerBound = false
    )
    @Column(
        columnId = "summary_report_machine_name"
    )
    public ClickableAjaxLink machineNameSortLink;
    /**
     * Its ctrlId is lower case while its expression and sortField use the upper-case key.
     * displayProtocolTypeSortLink below refers to the ctrlId. Like the machine-name column, it is
     * flagged as a default sort field.
     */
    @BoundControl(
        ctrlId="summary_report_display_protocol_type",
        containerBound = false
    )
    @PropertyColumn(
        tableId = "reportDataList",
        expression = "columns[SUMMARY_REPORT_TOTAL_DISPLAY_SESSION_PROTOCOL_TYPE]",
        sortField = "SUMMARY_REPORT_TOTAL_DISPLAY_SESSION_PROTOCOL_TYPE",
            defaultSortField = "true"
    )
    public DojoSortablePropertyColumn summary_report_display_protocol_type;
    @BoundControl(
        ctrlId="displayProtocolTypeSortLink",
        containerBound = false
    )
    @Column(
        columnId = "summary_report_display_protocol_type"
    )
    public ClickableAjaxLink displayProtocolTypeSortLink;
    /**
     * Average image-quality percentage column. The ctrlId avg_image_q is short, and
     * avgImgQSortLink refers to it.
     */
    @BoundControl(
        ctrlId="avg_image_q",
        containerBound = false
    )
    @PropertyColumn(
        tableId = "reportDataList",
        expression = "columns[SUMMARY_REPORT_AVERAGE_AVERAGE_DISPLAY_SESSION_IMAGE_QUALITY_PERCENT]",
        sortField = "SUMMARY_REPORT_AVERAGE_AVERAGE_DISPLAY_SESSION_IMAGE_QUALITY_PERCENT"
    )
    public DojoSortablePropertyColumn avg_image_q;
    @BoundControl(
        ctrlId="avgImgQSortLink",
        containerBound = false
    )
    @Column(
        columnId = "avg_image_q"
    )
    public ClickableAjaxLink avgImgQSortLink;
    /**
     * Average round-trip latency column, keyed in milliseconds, with avgLatencySortLink paired to
     * it by ctrlId.
     */
    @BoundControl(
        ctrlId="avg_latency_ms",
        containerBound = false
    )
    @PropertyColumn(
        tableId = "reportDataList",
        expression = "columns[SUMMARY_REPORT_AVERAGE_AVERAGE_DISPLAY_SESSION_ROUND_TRIP_LATENCY_MS]",
        sortField = "SUMMARY_REPORT_AVERAGE_AVERAGE_DISPLAY_SESSION_ROUND_TRIP_LATENCY_MS"
    )
    public DojoSortablePropertyColumn avg_latency_ms;
    @BoundControl(
        ctrlId="avgLatencySortLink",
        containerBound = false
    )
    @Column(
        columnId = "avg_latency_ms"
    )
    public ClickableAjaxLink avgLatencySortLink;
    /**
     * Average data rate column, whose key is in kilobits. The ctrlId avg_data_transfer_rate_kbs is
     * what avgDataRateSortLink names.
     */
    @BoundControl(
        ctrlId="avg_data_transfer_rate_kbs",
        containerBound = false
    )
    @PropertyColumn(
        tableId = "reportDataList",
        expression = "columns[SUMMARY_REPORT_AVERAGE_AVERAGE_DISPLAY_SESSION_RATE_KBITS]",
        sortField = "SUMMARY_REPORT_AVERAGE_AVERAGE_DISPLAY_SESSION_RATE_KBITS"
    )
    public DojoSortablePropertyColumn avg_data_transfer_rate_kbs;
    @BoundControl(
        ctrlId="avgDataRateSortLink",
        containerBound = false
    )
    @Column(
        columnId = "avg_data_transfer_rate_kbs"
    )
    public ClickableAjaxLink avgDataRateSortLink;
    /**
     * Maximum data rate column in kilobits. Its key differs from the average column's only in MAX
     * versus AVERAGE.
     */
    @BoundControl(
        ctrlId="max_data_transfer_rate_kbs",
        containerBound = false
    )
    @PropertyColumn(
        tableId = "reportDataList",
        expression = "columns[SUMMARY_REPORT_MAX_AVERAGE_DISPLAY_SESSION_RATE_KBITS]",
        sortField = "SUMMARY_REPORT_MAX_AVERAGE_DISPLAY_SESSION_RATE_KBITS"
    )
    public DojoSortablePropertyColumn max_data_transfer_rate_kbs;
    @BoundControl(
        ctrlId="maxDataRateSortLink",
        containerBound = false
    )
    @Column(
        columnId = "max_data_transfer_rate_kbs"
    )
    public ClickableAjaxLink maxDataRateSortLink;
    /**
     * First of four kilobyte totals: all traffic here, then image, audio and USB below. Each has
     * its own sort link naming its ctrlId.
     */
    @BoundControl(
        ctrlId="data_transfered_KB",
        containerBound = false
    )
    @PropertyColumn(
        tableId = "reportDataList",
        expression = "columns[SUMMARY_REPORT_TOTAL_DISPLAY_SESSION_KBYTES]",
        sortField = "SUMMARY_REPORT_TOTAL_DISPLAY_SESSION_KBYTES"
    )
    public DojoSortablePropertyColumn data_transfered_KB;
    @BoundControl(
        ctrlId="dataTransferedSortLink",
        containerBound = false
    )
    @Column(
        columnId = "data_transfered_KB"
    )
    public ClickableAjaxLink dataTransferedSortLink;
    @BoundControl(
        ctrlId="data_transfered_image_KB",
        containerBound = false
    )
    @PropertyColumn(
        tableId = "reportDataList",
        expression = "columns[SUMMARY_REPORT_TOTAL_DISPLAY_SESSION_IMG_KBYTES]",
        sortField = "SUMMARY_REPORT_TOTAL_DISPLAY_SESSION_IMG_KBYTES"
    )
    public DojoSortablePropertyColumn data_transfered_image_KB;
    @BoundControl(
        ctrlId="imageDataTransferedSortLink",
        containerBound = false
    )
    @Column(
        columnId = "data_transfered_image_KB"
    )
    public ClickableAjaxLink imageDataTransferedSortLink;
    @BoundControl(
        ctrlId="data_transfered_audio_KB",
        containerBound = false
    )
    @PropertyColumn(
        tableId = "reportDataList",
        expression = "columns[SUMMARY_REPORT_TOTAL_DISPLAY_SESSION_AUDIO_KBYTES]",
        sortField = "SUMMARY_REPORT_TOTAL_DISPLAY_SESSION_AUDIO_KBYTES"
    )
    public DojoSortablePropertyColumn data_transfered_audio_KB;
    @BoundControl(
        ctrlId="audioDataTransferedSortLink",
        containerBound = false
    )
    @Column(
        columnId = "data_transfered_audio_KB"
    )
    public ClickableAjaxLink audioDataTransferedSortLink;
    @BoundControl(
        ctrlId="data_transfered_usb_KB",
        containerBound = false
    )
    @PropertyColumn(
        tableId = "reportDataList",
        expression = "columns[SUMMARY_REPORT_TOTAL_DISPLAY_SESSION_USB_KBYTES]",
        sortField = "SUMMARY_REPORT_TOTAL_DISPLAY_SESSION_USB_KBYTES"
    )
    public DojoSortablePropertyColumn data_transfered_usb_KB;
    @BoundControl(
        ctrlId="usbDataTransferedSortLink",
        containerBound = false
    )
    @Column(
        columnId = "data_transfered_usb_KB"
    )
    public ClickableAjaxLink usbDataTransferedSortLink;
    /**
     * Results label for reportDataList, shown alongside the bottom pager.
     */
    @BoundControl(
        ctrlId="pagerResults",
        containerBound = false
    )
    @PagerResults(
        tableId = "reportDataList"
    )
    public Label pagerResults;
    /**
     * Bottom copy of the pager summary. It repeats pagerControlTopInfo for the same table.
     */
    @BoundControl(
        ctrlId="pagerControlInfo",
        containerBound = false
    )
    @PagerInfo(
        tableId = "reportDataList"
    )
    public Label pagerControlInfo;
    /**
     * Bottom prev link. It has the same binding and target as pagerControlTopPrev, so both pagers
     * point at one table.
     */
    @BoundControl(
        ctrlId="pagerControlPrev",
        containerBound = true,
        bindingExpression = "results"
    )
    @DataViewLinkTarget(
        targetIds = "reportDataList"
    )
    public PrevLink pagerControlPrev;
    @BoundControl(
        ctrlId="pagerControlNext",
        containerBound = true,
        bindingExpression = "results"
    )
    @DataViewLinkTarget(
        targetIds = "reportDataList"
    )
    public NextLink pagerControlNext;
    /**
     * The chosen page size is written to the workflow's maxRecordsPerPage. The choices come from
     * siteDomainRoot.constants.listView.itemsPerPage.
     */
    @BoundControl(
        ctrlId="itemsPerPage",
        containerBound = false,
        bindingExpression = "requestDomainRoot.workflows[machineinspector].maxRecordsPerPage"
    )
    @BoundModelInitialization(
        containerBound = false,
        initializationExpression = "siteDomainRoot.constants.listView.itemsPerPage"
    )
    @PageSize(
        tableId = "reportDataList"
    )
    public PageSizeDropDownChoice itemsPerPage        ;
    /**
     * Names itemsPerPage as its component by ctrlId and reportDataList as its target. Renaming
     * either field means updating these strings.
     */
    @BoundControl(
        ctrlId="itemsPerPageSubmit",
        containerBound = true,
        bindingExpression = "results"
    )
    @DataViewNavigationSubmitButtonComponent(
        ctrlId="itemsPerPage"
    )
    @DataViewNavigationSubmitButtonTarget(
        targetIds = "reportDataList"
    )
    public IManagerPageSizeSubmitButton itemsPerPageSubmit;
    /**
     * Bound to the workflow's currentPageNumber. It is read through gotoPageSubmit, which names
     * this ctrlId.
     */
    @BoundControl(
        ctrlId="gotoPageValue",
        containerBound = false,
        bindingExpression = "requestDomainRoot.workflows[machineinspector].currentPageNumber"
    )
    @PageNumber(
        tableId = "reportDataList"
    )
    public PageNumberTextField gotoPageValue;
    /**
     * Names gotoPageValue as its component and targets reportDataList, the same pattern as
     * itemsPerPageSubmit.
     */
    @BoundControl(
        ctrlId="gotoPageSubmit",
        containerBound = true,
        bindingExpression = "results"
    )
    @DataViewNavigationSubmitButtonComponent(
        ctrlId="gotoPageValue"
    )
    @DataViewNavigationSubmitButtonTarget(
        targetIds = "reportDataList"
    )
    public PageNumberSubmitButton gotoPageSubmit;
    
    /**
     * Passes true for the flag that the three-argument constructor leaves to its caller, always
     * naming this class as the one whose fields are described.
     */
    public BaseDisplayProtocolForm(String componentName, IModel model)
    {
        super(componentName, model, BaseDisplayProtocolForm.class, true);
    }
    
    /**
     * Same as the two-argument constructor, except the caller supplies autoInitialize instead of
     * it being fixed to true.
     */
    public BaseDisplayProtocolForm(
        String componentName,
        IModel model,
        boolean autoInitialize)
    {
        super(componentName, model, BaseDisplayProtocolForm.class, autoInitialize);
    }
    
    /**
     * Calls the inherited initializeContainer with this class, the same class literal both
     * constructors pass to super.
     */
    public void initializeForm()
    {
        initializeContainer(BaseDisplayProtocolForm.class);
    }

}
