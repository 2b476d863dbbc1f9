/*
 * Declares, as annotated public fields, the widgets of a machine inspector resource-utilization
 * report form: machine, user and application filters, a smart or custom date-range selector, graph
 * toggle links, export options and a CPU column chart. Most fields carry a control id plus a
 * binding expression into the machineinspector workflow object, site report constants or report
 * results, and the class-level annotation binds the container itself to that same workflow. Both
 * constructors pass this class's literal and an initialization flag to the superclass.
 * initializeForm hands the same literal to initializeContainer.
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
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.BoundModelInitialization;
import com.bellator.identity.common.ui.web.framework.binding.ConstantModelInitialization;
import com.bellator.identity.common.ui.web.framework.validation.Validation;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.charting.FusionChart;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.charting.FusionChartRenderAttributes;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.MachineInspectorForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.ClearReportButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.InspectorNavButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.RunReportButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.container.ReportToggleGraphs;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.HiddenField;
import wicket.markup.html.form.Radio;
import wicket.model.IModel;

/**
 * Machine Inspector - Resource Utilization Form (Machine Inspector - Resource Utilization Form)
 */
@BoundContainer (bindingExpression = "requestDomainRoot.workflows[machineinspector]")
public abstract class BaseInspectorResourceUtilizationForm extends MachineInspectorForm {

    /**
     * Creates new instance of BaseInspectorResourceUtilizationForm.
     *
     * @param componentName parent component name
     * @param model parent component model
     */
    public BaseInspectorResourceUtilizationForm(String componentName, IModel model) {
        // Always asks the superclass to initialize widgets during construction. It passes this
        // base class literal rather than getClass(), so the same class token is used whatever
        // concrete subclass is built.
        super(componentName, model, BaseInspectorResourceUtilizationForm.class, true);
    }

    /**
     * Creates new instance of BaseInspectorResourceUtilizationForm.
     *
     * @param componentName parent component name
     * @param model parent component model
     * @param initializeOnConstruction whether to initialize widgets on object construction
     */
    public BaseInspectorResourceUtilizationForm(String componentName, IModel model,boolean initializeOnConstruction) {
        // Same as the two-argument constructor, but the caller decides whether widgets are
        // initialized now. With false, initialization is left to a later initializeForm call.
        super(componentName, model, BaseInspectorResourceUtilizationForm.class, initializeOnConstruction);
    }

    // Has only a control id, with no binding or initialization expression, so its value is not
    // tied to the workflow by any annotation here.
    @BoundControl (ctrlId = "reportPageName", containerBound = false)
    public HiddenField reportPageName;

    // Bound to the whole machineinspector workflow object rather than to one of its properties, as
    // is refreshReport.
    @BoundControl (ctrlId = "inspectorNav", bindingExpression = "requestDomainRoot.workflows[machineinspector]", containerBound = false)
    public InspectorNavButton inspectorNav;

    // Shows the workflow's dateTypeName property, which names the kind of date range in use.
    @BoundControl (ctrlId = "reportDateDescription", bindingExpression = "requestDomainRoot.workflows[machineinspector].dateTypeName", containerBound = false)
    public Label reportDateDescription;

    // Two comma-separated expressions, start date then end date, go through the
    // ReportDateFormatter processor. The bindingData pattern has two %s slots to match them in
    // that order, producing a shape like "(start) - (end)".
    @BoundControl (ctrlId = "reportDateActual", bindingExpression = "requestDomainRoot.workflows[machineinspector].startDate,requestDomainRoot.workflows[machineinspector].endDate", containerBound = false, bindingResultsProcessor = "ReportDateFormatter", bindingData = "(%s) - (%s)")
    public Label reportDateActual;

    // Has no binding expression. Its model starts as the constant string "No filter".
    @BoundControl (ctrlId = "tableListFilterDescription", containerBound = false)
    @ConstantModelInitialization (modelValue = "No filter", modelValueType = "string")
    public Label tableListFilterDescription;

    // Bound to the workflow object itself, like inspectorNav.
    @BoundControl (ctrlId = "refreshReport", bindingExpression = "requestDomainRoot.workflows[machineinspector]", containerBound = false)
    public RunReportButton refreshReport;

    // Has a control id only, with no binding expression.
    @BoundControl (ctrlId = "clearCriteria", containerBound = false)
    public ClearReportButton clearCriteria;

    // Selection binds to the workflow's selectedMachine. Choices come from
    // pagedMachineAndMachineGroups, are drawn with the PolicyNode renderer and sorted by name
    // ascending. Suggestion criteria are read from the machineinspector workflow.
    @BoundControl (ctrlId = "filterSourceAssetSingle", bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedMachine", containerBound = false)
    @BoundModelInitialization (initializationExpression = "requestDomainRoot.workflows[machineinspector].pagedMachineAndMachineGroups", containerBound = false)
    @DropDownChoiceAttribute (renderer = "PolicyNode", sortField = "name", sortDirection = "asc")
    @SuggestionListAttribute (workflowName = "machineinspector", criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]")
    public MultiTypeDojoSuggestionList filterSourceAssetSingle;

    // Mirrors the machine filter for users: it selects into selectedUser, takes choices from
    // pagedUserAndUserGroups and uses the DomainMember renderer.
    @BoundControl (ctrlId = "filterUserSingle", bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedUser", containerBound = false)
    @BoundModelInitialization (initializationExpression = "requestDomainRoot.workflows[machineinspector].pagedUserAndUserGroups", containerBound = false)
    @DropDownChoiceAttribute (renderer = "DomainMember", sortField = "name", sortDirection = "asc")
    @SuggestionListAttribute (workflowName = "machineinspector", criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]")
    public MultiTypeDojoSuggestionList filterUserSingle;

    // Unlike the two filters above, it is a single-type DojoSuggestionList, and its choices come
    // from identitySystemDomainRoot's desktop application manager rather than from the workflow.
    // Suggestion criteria still come from the machineinspector workflow.
    @BoundControl (ctrlId = "filterApplicationSingle", bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedApplication", containerBound = false)
    @BoundModelInitialization (initializationExpression = "identitySystemDomainRoot.desktopApplicationManager.paged", containerBound = false)
    @DropDownChoiceAttribute (renderer = "DesktopApplication", sortField = "name", sortDirection = "asc")
    @SuggestionListAttribute (workflowName = "machineinspector", criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]")
    public DojoSuggestionList filterApplicationSingle;

    // The group is bound to the workflow's dateType. Its reportDateType name is shared with the
    // two radios and the smart and custom date fields below, which gathers them into one date
    // selector.
    @BoundControl (ctrlId = "dateSelectorDialogBody", bindingExpression = "requestDomainRoot.workflows[machineinspector].dateType", containerBound = false)
    @RadioGroupAttribute (name = "reportDateType")
    public DateTimeRadioGroup dateSelectorDialogBody;

    // Its constant model value "smart" is what the date group receives when this radio is chosen.
    @BoundControl (ctrlId = "reportDateTypeSmart", containerBound = false)
    @ConstantModelInitialization (modelValue = "smart", modelValueType = "string")
    @RadioGroupAttribute (name = "reportDateType")
    public Radio reportDateTypeSmart;

    // Supplies the constant "custom" to the reportDateType group.
    @BoundControl (ctrlId = "reportDateTypeCustom", containerBound = false)
    @ConstantModelInitialization (modelValue = "custom", modelValueType = "string")
    @RadioGroupAttribute (name = "reportDateType")
    public Radio reportDateTypeCustom;

    // Selects the workflow's smartDate from the site constant list of smart dates. nullValid is
    // the string "false", so the annotation does not allow an empty choice.
    @BoundControl (ctrlId = "reportDateSmart", bindingExpression = "requestDomainRoot.workflows[machineinspector].smartDate", containerBound = false)
    @BoundModelInitialization (initializationExpression = "siteDomainRoot.constants.report.smartDates", containerBound = false)
    @RadioGroupAttribute (name = "reportDateType")
    @DropDownChoiceAttribute (renderer = "ReportDateRange", nullValid = "false")
    public TNTDropDownChoice reportDateSmart;

    // This field and the three that follow are each tagged with a part name (startDate, startTime,
    // endDate, endTime) within the date group. Each one's required validation is marked
    // conditional.
    @BoundControl (ctrlId = "reportStartDate", bindingExpression = "requestDomainRoot.workflows[machineinspector].startDate", containerBound = false)
    @Validation (required = true, label = "Start Date", conditional = true)
    @RadioGroupAttribute (name = "reportDateType")
    @DateTimeRadioGroupPartAttribute (name = "startDate")
    public DateField reportStartDate;

    // Feeds the workflow's startTime, separate from startDate, as the startTime part of the date
    // group.
    @BoundControl (ctrlId = "reportStartTime", bindingExpression = "requestDomainRoot.workflows[machineinspector].startTime", containerBound = false)
    @Validation (required = true, label = "Start Time", conditional = true)
    @RadioGroupAttribute (name = "reportDateType")
    @DateTimeRadioGroupPartAttribute (name = "startTime")
    public TwentyFourHourTimeField reportStartTime;

    // Bound to endDate, the same property that reportDateActual reads as its second value.
    @BoundControl (ctrlId = "reportEndDate", bindingExpression = "requestDomainRoot.workflows[machineinspector].endDate", containerBound = false)
    @Validation (required = true, label = "End Date", conditional = true)
    @RadioGroupAttribute (name = "reportDateType")
    @DateTimeRadioGroupPartAttribute (name = "endDate")
    public DateField reportEndDate;

    // Completes the four custom date parts with the endTime property.
    @BoundControl (ctrlId = "reportEndTime", bindingExpression = "requestDomainRoot.workflows[machineinspector].endTime", containerBound = false)
    @Validation (required = true, label = "End Time", conditional = true)
    @RadioGroupAttribute (name = "reportDateType")
    @DateTimeRadioGroupPartAttribute (name = "endTime")
    public TwentyFourHourTimeField reportEndTime;

    // Bound to the workflow's userLoggedOn property.
    @BoundControl (ctrlId = "userLoggedOn", bindingExpression = "requestDomainRoot.workflows[machineinspector].userLoggedOn", containerBound = false)
    public CheckBox userLoggedOn;

    // This link and the memory and network links below have control ids only, with no binding
    // expressions.
    @BoundControl (ctrlId = "cpuLink", containerBound = false)
    public ClickableAjaxLink cpuLink;

    @BoundControl (ctrlId = "memoryLink", containerBound = false)
    public ClickableAjaxLink memoryLink;

    @BoundControl (ctrlId = "networkLink", containerBound = false)
    public ClickableAjaxLink networkLink;

    // Gives only a control id. Unlike most fields it sets no containerBound flag, as is also true
    // of the two exportPages radios.
    @BoundControl (ctrlId = "reportToggleGraphSpan")
    public ReportToggleGraphs reportToggleGraphSpan;

    // The export-format group writes the chosen value to the workflow's exportType. The five
    // radios that follow share its exportFormat group name.
    @BoundControl (ctrlId = "exportFormat", bindingExpression = "requestDomainRoot.workflows[machineinspector].exportType", containerBound = false)
    @RadioGroupAttribute (name = "exportFormat")
    public TNTRadioGroup exportFormat;

    // Each format radio takes its value from a matching entry of the site reportExportTypes
    // constants, here pDF, rather than from a literal string.
    @BoundControl (ctrlId = "exportFormatPDF", bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.pDF", containerBound = false)
    @RadioGroupAttribute (name = "exportFormat")
    public Radio exportFormatPDF;

    @BoundControl (ctrlId = "exportFormatXLS", bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.xLS", containerBound = false)
    @RadioGroupAttribute (name = "exportFormat")
    public Radio exportFormatXLS;

    @BoundControl (ctrlId = "exportFormatCSV", bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.cSV", containerBound = false)
    @RadioGroupAttribute (name = "exportFormat")
    public Radio exportFormatCSV;

    @BoundControl (ctrlId = "exportFormatDOCX", bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.dOCX", containerBound = false)
    @RadioGroupAttribute (name = "exportFormat")
    public Radio exportFormatDOCX;

    @BoundControl (ctrlId = "exportFormatHTML", bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.hTML", containerBound = false)
    @RadioGroupAttribute (name = "exportFormat")
    public Radio exportFormatHTML;

    // Bound to the workflow's exportPages. Its two radios supply the literal values "current" and
    // "all".
    @BoundControl (ctrlId = "exportPages", bindingExpression = "requestDomainRoot.workflows[machineinspector].exportPages", containerBound = false)
    @RadioGroupAttribute (name = "exportPages")
    public TNTRadioGroup exportPages;

    // Omits containerBound = false, unlike the radios in the export-format group.
    @BoundControl (ctrlId = "exportPagesCurrent")
    @ConstantModelInitialization (modelValue = "current", modelValueType = "string")
    @RadioGroupAttribute (name = "exportPages")
    public Radio exportPagesCurrent;

    // Supplies "all" to the exportPages group and, like exportPagesCurrent, sets no containerBound
    // flag.
    @BoundControl (ctrlId = "exportPagesAll")
    @ConstantModelInitialization (modelValue = "all", modelValueType = "string")
    @RadioGroupAttribute (name = "exportPages")
    public Radio exportPagesAll;

    @BoundControl (ctrlId = "exportDialogOK", containerBound = false)
    public SubmitButton exportDialogOK;

    // Data comes from the results of the report keyed mi_resource_utilization_by_cpu. The same key
    // names the chart, and with "Container" appended it gives the render element id. It draws at
    // 100% width and 98% height, and renderOnLoad is given as the string "true".
    @BoundControl (ctrlId = "mi_resource_utilization_by_cpuChart", bindingExpression = "identitySystemDomainRoot.reports[mi_resource_utilization_by_cpu].results", containerBound = false)
    @FusionChartRenderAttributes (chartName = "mi_resource_utilization_by_cpu", movieFile = "Column2D.swf", noDataText = "Resource Utilization - No Data", width = "100%", height = "98%", renderElementId = "mi_resource_utilization_by_cpuContainer")
    @RenderOnLoad (renderOnLoad="true")
    public FusionChart mi_resource_utilization_by_cpuChart;

    /**
     * Initializes the widgets on the Machine Inspector - Resource Utilization Form.
     */
    @Override
    public void initializeForm() {
        // Passes the same base class literal as the constructors, so initialization uses one class
        // token whichever subclass is running.
        initializeContainer(BaseInspectorResourceUtilizationForm.class);
    }
}
