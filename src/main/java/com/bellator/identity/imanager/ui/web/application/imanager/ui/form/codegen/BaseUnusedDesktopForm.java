/*
 * Declares the controls of an unused-desktops report form as annotated public fields, leaving
 * their wiring to the MachineInspectorForm base class. Most controls bind to properties of the
 * request's machineinspector workflow: selection filters, a date-range radio group, export options
 * and paging state. The report table reportDataList and the pager, sort and page-size controls
 * name it by id, through tableId, targetIds or columnId values that must all match its ctrlId.
 * Both constructors and initializeForm pass BaseUnusedDesktopForm.class rather than getClass(), so
 * a subclass still names this class in those calls.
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
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.container.ReportToggleGraphs;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.HiddenField;
import wicket.markup.html.form.Radio;
import wicket.model.IModel;

/**
 * The container expression picks the mi_discovery_unused_desktops entry from
 * identitySystemDomainRoot's reports map. Fields marked containerBound=true give only the short
 * expression results. The others spell out a full path from requestDomainRoot or siteDomainRoot,
 * or give no expression.
 */
@BoundContainer(bindingExpression="identitySystemDomainRoot.reports[mi_discovery_unused_desktops]")
public abstract class BaseUnusedDesktopForm extends MachineInspectorForm
{
    @BoundControl(ctrlId= "reportPageName",containerBound=false)
    public HiddenField
        reportPageName;

    /**
     * Binds the button to the whole machineinspector workflow object, not to one of its
     * properties; refreshReport below uses the same expression.
     */
    @BoundControl(ctrlId= "inspectorNav",containerBound=false,bindingExpression="requestDomainRoot.workflows[machineinspector]")
    public InspectorNavButton
        inspectorNav;

    @BoundControl(ctrlId= "reportDateDescription",containerBound=false,bindingExpression="requestDomainRoot.workflows[machineinspector].dateTypeName")
    public Label
        reportDateDescription;

    /**
     * Two comma-separated expressions feed a format with two %s slots, filled in order. If the
     * values come out as A for startDate and B for endDate, the label reads "(A) - (B)". The named
     * ReportDateFormatter processor is applied to that result.
     */
    @BoundControl(ctrlId= "reportDateActual",containerBound=false,bindingExpression="requestDomainRoot.workflows[machineinspector].startDate,requestDomainRoot.workflows[machineinspector].endDate",bindingData="(%s) - (%s)",bindingResultsProcessor="ReportDateFormatter")
    public Label
        reportDateActual;

    /**
     * Has no binding expression; its model starts as the constant string "No filter".
     */
    @BoundControl(ctrlId= "tableListFilterDescription",containerBound=false)
    @ConstantModelInitialization(modelValue="No filter",modelValueType="string")
    public Label
        tableListFilterDescription;

    @BoundControl(ctrlId= "refreshReport",containerBound=false,bindingExpression="requestDomainRoot.workflows[machineinspector]")
    public RunReportButton
        refreshReport;

    @BoundControl(ctrlId= "clearCriteria",containerBound=false)
    public ClearReportButton
        clearCriteria;

    /**
     * The current selection goes to selectedMachine, while the choices come from
     * pagedMachineAndMachineGroups, sorted by name ascending. The suggestion list takes its
     * criteria from the same workflow.
     */
    @BoundControl(ctrlId= "filterSourceAssetSingle",containerBound=false,bindingExpression="requestDomainRoot.workflows[machineinspector].selectedMachine")
    @BoundModelInitialization(initializationExpression="requestDomainRoot.workflows[machineinspector].pagedMachineAndMachineGroups",containerBound=false)
    @DropDownChoiceAttribute(renderer="PolicyNode",sortField="name",sortDirection="asc")
    @SuggestionListAttribute(workflowName="machineinspector",criteriaProviderExp="requestDomainRoot.workflows[machineinspector]")
    public MultiTypeDojoSuggestionList
        filterSourceAssetSingle;

    /**
     * Same pattern as the machine filter: selectedUser holds the choice, and the choices come from
     * pagedUserAndUserGroups.
     */
    @BoundControl(ctrlId= "filterUserSingle",containerBound=false,bindingExpression="requestDomainRoot.workflows[machineinspector].selectedUser")
    @BoundModelInitialization(initializationExpression="requestDomainRoot.workflows[machineinspector].pagedUserAndUserGroups",containerBound=false)
    @DropDownChoiceAttribute(renderer="DomainMember",sortField="name",sortDirection="asc")
    @SuggestionListAttribute(workflowName="machineinspector",criteriaProviderExp="requestDomainRoot.workflows[machineinspector]")
    public MultiTypeDojoSuggestionList
        filterUserSingle;

    /**
     * Unlike the other two filters, its choices come from identitySystemDomainRoot's
     * desktopApplicationManager rather than from the workflow, though the selection is still
     * stored on the workflow. It uses the single-type DojoSuggestionList.
     */
    @BoundControl(ctrlId= "filterApplicationSingle",containerBound=false,bindingExpression="requestDomainRoot.workflows[machineinspector].selectedApplication")
    @BoundModelInitialization(initializationExpression="identitySystemDomainRoot.desktopApplicationManager.paged",containerBound=false)
    @DropDownChoiceAttribute(renderer="DesktopApplication",sortField="name",sortDirection="asc")
    @SuggestionListAttribute(workflowName="machineinspector",criteriaProviderExp="requestDomainRoot.workflows[machineinspector]")
    public DojoSuggestionList
        filterApplicationSingle;

    /**
     * The group holds the workflow's dateType. Its radio-group name reportDateType is shared by
     * the two radios, the smart-date drop-down and the four date and time fields below, which
     * places them all in this group.
     */
    @BoundControl(ctrlId= "dateSelectorDialogBody",containerBound=false,bindingExpression="requestDomainRoot.workflows[machineinspector].dateType")
    @RadioGroupAttribute(name="reportDateType")
    public DateTimeRadioGroup
        dateSelectorDialogBody;

    /**
     * Carries the constant value "smart"; with reportDateTypeCustom, it is one of the two values
     * this group can give dateType.
     */
    @BoundControl(ctrlId= "reportDateTypeSmart",containerBound=false)
    @ConstantModelInitialization(modelValue="smart",modelValueType="string")
    @RadioGroupAttribute(name="reportDateType")
    public Radio
        reportDateTypeSmart;

    @BoundControl(ctrlId= "reportDateTypeCustom",containerBound=false)
    @ConstantModelInitialization(modelValue="custom",modelValueType="string")
    @RadioGroupAttribute(name="reportDateType")
    public Radio
        reportDateTypeCustom;

    /**
     * Choices come from the site's smartDates constant, and the chosen entry is stored in
     * smartDate. nullValid="false" declares that no empty choice is offered.
     */
    @BoundControl(ctrlId= "reportDateSmart",containerBound=false,bindingExpression="requestDomainRoot.workflows[machineinspector].smartDate")
    @BoundModelInitialization(initializationExpression="siteDomainRoot.constants.report.smartDates",containerBound=false)
    @RadioGroupAttribute(name="reportDateType")
    @DropDownChoiceAttribute(nullValid="false",renderer="ReportDateRange")
    public TNTDropDownChoice
        reportDateSmart;

    /**
     * The four date and time fields are each required, but only conditionally. Each names its part
     * of the group (startDate, startTime, endDate, endTime), matching the workflow property it
     * binds.
     */
    @BoundControl(ctrlId= "reportStartDate",containerBound=false,bindingExpression="requestDomainRoot.workflows[machineinspector].startDate")
    @Validation(required=true,label="Start Date",conditional=true)
    @RadioGroupAttribute(name="reportDateType")
    @DateTimeRadioGroupPartAttribute(name="startDate")
    public DateField
        reportStartDate;

    @BoundControl(ctrlId= "reportStartTime",containerBound=false,bindingExpression="requestDomainRoot.workflows[machineinspector].startTime")
    @Validation(required=true,label="Start Time",conditional=true)
    @RadioGroupAttribute(name="reportDateType")
    @DateTimeRadioGroupPartAttribute(name="startTime")
    public TwentyFourHourTimeField
        reportStartTime;

    @BoundControl(ctrlId= "reportEndDate",containerBound=false,bindingExpression="requestDomainRoot.workflows[machineinspector].endDate")
    @Validation(required=true,label="End Date",conditional=true)
    @RadioGroupAttribute(name="reportDateType")
    @DateTimeRadioGroupPartAttribute(name="endDate")
    public DateField
        reportEndDate;

    @BoundControl(ctrlId= "reportEndTime",containerBound=false,bindingExpression="requestDomainRoot.workflows[machineinspector].endTime")
    @Validation(required=true,label="End Time",conditional=true)
    @RadioGroupAttribute(name="reportDateType")
    @DateTimeRadioGroupPartAttribute(name="endTime")
    public TwentyFourHourTimeField
        reportEndTime;

    /**
     * Binds straight to the workflow's userLoggedOn flag.
     */
    @BoundControl(ctrlId= "userLoggedOn",containerBound=false,bindingExpression="requestDomainRoot.workflows[machineinspector].userLoggedOn")
    public CheckBox
        userLoggedOn;

    /**
     * One of three fields with neither containerBound nor a binding expression; the exportPages
     * radios are the others.
     */
    @BoundControl(ctrlId= "reportToggleGraphSpan")
    public ReportToggleGraphs
        reportToggleGraphSpan;

    /**
     * The group stores the chosen format in the workflow's exportType. Each of the six radios
     * below binds to one entry of siteDomainRoot.constants.report.reportExportTypes.
     */
    @BoundControl(ctrlId= "exportFormat",containerBound=false,bindingExpression="requestDomainRoot.workflows[machineinspector].exportType")
    @RadioGroupAttribute(name="exportFormat")
    public TNTRadioGroup
        exportFormat;

    @BoundControl(ctrlId= "exportFormatPDF",containerBound=false,bindingExpression="siteDomainRoot.constants.report.reportExportTypes.pDF")
    @RadioGroupAttribute(name="exportFormat")
    public Radio
        exportFormatPDF;

    @BoundControl(ctrlId= "exportFormatXLS",containerBound=false,bindingExpression="siteDomainRoot.constants.report.reportExportTypes.xLS")
    @RadioGroupAttribute(name="exportFormat")
    public Radio
        exportFormatXLS;

    @BoundControl(ctrlId= "exportFormatCSV",containerBound=false,bindingExpression="siteDomainRoot.constants.report.reportExportTypes.cSV")
    @RadioGroupAttribute(name="exportFormat")
    public Radio
        exportFormatCSV;

    @BoundControl(ctrlId= "exportFormatDOCX",containerBound=false,bindingExpression="siteDomainRoot.constants.report.reportExportTypes.dOCX")
    @RadioGroupAttribute(name="exportFormat")
    public Radio
        exportFormatDOCX;

    @BoundControl(ctrlId= "exportFormatHTML",containerBound=false,bindingExpression="siteDomainRoot.constants.report.reportExportTypes.hTML")
    @RadioGroupAttribute(name="exportFormat")
    public Radio
        exportFormatHTML;

    @BoundControl(ctrlId= "exportFormatPPT",containerBound=false,bindingExpression="siteDomainRoot.constants.report.reportExportTypes.pPT")
    @RadioGroupAttribute(name="exportFormat")
    public Radio
        exportFormatPPT;

    /**
     * The group stores the workflow's exportPages. Its two radios carry the constants "current"
     * and "all", and unlike the format radios they omit containerBound.
     */
    @BoundControl(ctrlId= "exportPages",containerBound=false,bindingExpression="requestDomainRoot.workflows[machineinspector].exportPages")
    @RadioGroupAttribute(name="exportPages")
    public TNTRadioGroup
        exportPages;

    @BoundControl(ctrlId= "exportPagesCurrent")
    @ConstantModelInitialization(modelValue="current",modelValueType="string")
    @RadioGroupAttribute(name="exportPages")
    public Radio
        exportPagesCurrent;

    @BoundControl(ctrlId= "exportPagesAll")
    @ConstantModelInitialization(modelValue="all",modelValueType="string")
    @RadioGroupAttribute(name="exportPages")
    public Radio
        exportPagesAll;

    @BoundControl(ctrlId= "exportDialogOK",containerBound=false)
    public SubmitButton
        exportDialogOK;

    /**
     * Pager info for the top of the table; pagerControlInfo further down declares the same for the
     * bottom.
     */
    @BoundControl(ctrlId= "pagerControlTopInfo",containerBound=false)
    @PagerInfo(tableId="reportDataList")
    public Label
        pagerControlTopInfo;

    /**
     * Both top links bind to results relative to the container and target reportDataList, the same
     * as the bottom pair.
     */
    @BoundControl(ctrlId= "pagerControlTopPrev",containerBound=true,bindingExpression="results")
    @DataViewLinkTarget(targetIds="reportDataList")
    public PrevLink
        pagerControlTopPrev;

    @BoundControl(ctrlId= "pagerControlTopNext",containerBound=true,bindingExpression="results")
    @DataViewLinkTarget(targetIds="reportDataList")
    public NextLink
        pagerControlTopNext;

    /**
     * The report table binds to results, and RenderOnLoad is set to "true". Its ctrlId is the id
     * every pager, column and navigation control below refers to, so renaming it means updating
     * each of them.
     */
    @BoundControl(ctrlId= "reportDataList",containerBound=true,bindingExpression="results")
    @RenderOnLoad(renderOnLoad="true")
    public DojoBindableDataView
        reportDataList;

    /**
     * The only column with an explicit sortField. Its expression lists two entries of the row's
     * columns map, the machine name and the hostname.
     */
    @BoundControl(ctrlId= "summary_report_machine_name",containerBound=false)
    @PropertyColumn(tableId="reportDataList",sortField="summary_report_machine_name",expression="columns[summary_report_machine_name],columns[summary_report_machine_hostname]")
    public DojoSortablePropertyColumn
        summary_report_machine_name;

    /**
     * Ties the link to a column by matching columnId to that column's ctrlId; the other three sort
     * links follow the same rule.
     */
    @BoundControl(ctrlId= "machineSortLink",containerBound=false)
    @Column(columnId="summary_report_machine_name")
    public ClickableAjaxLink
        machineSortLink;

    /**
     * Declares neither a sortField nor a default sort.
     */
    @BoundControl(ctrlId= "summary_report_machine_vms_hostname",containerBound=false)
    @PropertyColumn(tableId="reportDataList",expression="columns[summary_report_machine_vms_hostname]")
    public DojoSortablePropertyColumn
        summary_report_machine_vms_hostname;

    @BoundControl(ctrlId= "hostNameSortLink",containerBound=false)
    @Column(columnId="summary_report_machine_vms_hostname")
    public ClickableAjaxLink
        hostNameSortLink;

    /**
     * Declares itself a default sort field with descending direction; the ihost version column
     * below declares the same.
     */
    @BoundControl(ctrlId= "summary_report_machine_vms_name",containerBound=false)
    @PropertyColumn(tableId="reportDataList",defaultSortField="true",defaultSortDirection="descending",expression="columns[summary_report_machine_vms_name]")
    public DojoSortablePropertyColumn
        summary_report_machine_vms_name;

    @BoundControl(ctrlId= "vmsNameSortLink",containerBound=false)
    @Column(columnId="summary_report_machine_vms_name")
    public ClickableAjaxLink
        vmsNameSortLink;

    @BoundControl(ctrlId= "summary_report_machine_ihost_version",containerBound=false)
    @PropertyColumn(tableId="reportDataList",defaultSortField="true",defaultSortDirection="descending",expression="columns[summary_report_machine_ihost_version]")
    public DojoSortablePropertyColumn
        summary_report_machine_ihost_version;

    @BoundControl(ctrlId= "driverVersionSortLink",containerBound=false)
    @Column(columnId="summary_report_machine_ihost_version")
    public ClickableAjaxLink
        driverVersionSortLink;

    @BoundControl(ctrlId= "pagerResults",containerBound=false)
    @PagerResults(tableId="reportDataList")
    public Label
        pagerResults;

    @BoundControl(ctrlId= "pagerControlInfo",containerBound=false)
    @PagerInfo(tableId="reportDataList")
    public Label
        pagerControlInfo;

    @BoundControl(ctrlId= "pagerControlPrev",containerBound=true,bindingExpression="results")
    @DataViewLinkTarget(targetIds="reportDataList")
    public PrevLink
        pagerControlPrev;

    @BoundControl(ctrlId= "pagerControlNext",containerBound=true,bindingExpression="results")
    @DataViewLinkTarget(targetIds="reportDataList")
    public NextLink
        pagerControlNext;

    /**
     * The chosen size is stored in maxRecordsPerPage, and the choices come from the site constant
     * listView.itemsPerPage.
     */
    @BoundControl(ctrlId= "itemsPerPage",containerBound=false,bindingExpression="requestDomainRoot.workflows[machineinspector].maxRecordsPerPage")
    @BoundModelInitialization(initializationExpression="siteDomainRoot.constants.listView.itemsPerPage",containerBound=false)
    @PageSize(tableId="reportDataList")
    public PageSizeDropDownChoice
        itemsPerPage;

    /**
     * Pairs with the itemsPerPage drop-down through its component ctrlId, and targets
     * reportDataList.
     */
    @BoundControl(ctrlId= "itemsPerPageSubmit",containerBound=true,bindingExpression="results")
    @DataViewNavigationSubmitButtonComponent(ctrlId="itemsPerPage")
    @DataViewNavigationSubmitButtonTarget(targetIds="reportDataList")
    public IManagerPageSizeSubmitButton
        itemsPerPageSubmit;

    /**
     * Holds the workflow's currentPageNumber; gotoPageSubmit below names this field's ctrlId as
     * its input.
     */
    @BoundControl(ctrlId= "gotoPageValue",containerBound=false,bindingExpression="requestDomainRoot.workflows[machineinspector].currentPageNumber")
    @PageNumber(tableId="reportDataList")
    public PageNumberTextField
        gotoPageValue;

    @BoundControl(ctrlId= "gotoPageSubmit",containerBound=true,bindingExpression="results")
    @DataViewNavigationSubmitButtonComponent(ctrlId="gotoPageValue")
    @DataViewNavigationSubmitButtonTarget(targetIds="reportDataList")
    public PageNumberSubmitButton
        gotoPageSubmit;


    /**
     * Same as the three-argument constructor with initialize set to true.
     */
    public BaseUnusedDesktopForm(String componentName, IModel model)
    {
        super(componentName,model,BaseUnusedDesktopForm.class, true);
    }

    /**
     * The initialize flag is passed unchanged to MachineInspectorForm along with this class.
     */
    public BaseUnusedDesktopForm(String componentName, IModel model, boolean initialize)
    {
        super(componentName,model,BaseUnusedDesktopForm.class, initialize);
    }

    /**
     * Hands this class to initializeContainer, so the annotations read come from
     * BaseUnusedDesktopForm even when a subclass runs it.
     */
    @Override
    public void initializeForm()
    {
        this.initializeContainer(BaseUnusedDesktopForm.class);
    }
}
