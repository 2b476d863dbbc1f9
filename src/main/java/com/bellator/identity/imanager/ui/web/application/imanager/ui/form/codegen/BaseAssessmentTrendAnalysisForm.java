/*
 * Declares, as annotated public fields, the controls of the machine-inspector trend-analysis
 * report form: machine, user and application filters, a smart or custom date range, view
 * selectors, export options and a chart. Each @BoundControl ties a control id to a path under
 * requestDomainRoot.workflows[machineinspector], siteDomainRoot constants or
 * identitySystemDomainRoot. Companion annotations add choice lists, sorting, radio-group
 * membership, validation and chart settings. Construction goes through MachineInspectorForm with
 * this class literal, and initializeForm passes the same literal to initializeContainer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.RenderOnLoad;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.button.TNTAjaxSubmitLink;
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
 * This is the base form for retrieving criteria prior to running a report.
 */
@BoundContainer(bindingExpression = "requestDomainRoot.workflows[machineinspector]")
public abstract class BaseAssessmentTrendAnalysisForm extends MachineInspectorForm {
    /**
     * Declares only a control id and no binding path, so these annotations give it no model.
     */
    @BoundControl(ctrlId = "reportPageName", containerBound = false)
    public HiddenField reportPageName;
    /**
     * Bound to the workflow object itself rather than one of its properties, as refreshReport is
     * below.
     */
    @BoundControl(ctrlId = "inspectorNav", bindingExpression = "requestDomainRoot.workflows[machineinspector]", containerBound = false)
    public InspectorNavButton inspectorNav;
    /**
     * Shows the workflow's dateTypeName, the name of the chosen kind of date range, next to the
     * actual dates below.
     */
    @BoundControl(ctrlId = "reportDateDescription", bindingExpression = "requestDomainRoot.workflows[machineinspector].dateTypeName", containerBound = false)
    public Label reportDateDescription;
    /**
     * Two comma-separated paths feed ReportDateFormatter with the pattern in bindingData;
     * startDate fills the first %s and endDate the second, giving text shaped like "(start) -
     * (end)".
     */
    @BoundControl(ctrlId = "reportDateActual", bindingExpression = "requestDomainRoot.workflows[machineinspector].startDate,requestDomainRoot.workflows[machineinspector].endDate", bindingResultsProcessor = "ReportDateFormatter", bindingData = "(%s) - (%s)", containerBound = false)
    public Label reportDateActual;
    /**
     * Has no binding path, so its text is the constant string "No filter" set by the model
     * initialization.
     */
    @BoundControl(ctrlId = "tableListFilterDescription", containerBound = false)
    @ConstantModelInitialization(modelValue = "No filter", modelValueType = "string")
    public Label tableListFilterDescription;
    /**
     * Bound to the whole machineinspector workflow, the same object the container expression
     * names.
     */
    @BoundControl(ctrlId = "refreshReport", bindingExpression = "requestDomainRoot.workflows[machineinspector]", containerBound = false)
    public RunReportButton refreshReport;
    @BoundControl(ctrlId = "clearCriteria", containerBound = false)
    public ClearReportButton clearCriteria;
    /**
     * The chosen entry is stored in selectedMachine, while the choices come from
     * pagedMachineAndMachineGroups, rendered as PolicyNode and sorted by name ascending; the
     * suggestion list reads its criteria from the same workflow.
     */
    @BoundControl(ctrlId = "filterSourceAssetSingle", bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedMachine", containerBound = false)
    @BoundModelInitialization(initializationExpression = "requestDomainRoot.workflows[machineinspector].pagedMachineAndMachineGroups", containerBound = false)
    @DropDownChoiceAttribute(renderer = "PolicyNode", sortField = "name", sortDirection = "asc")
    @SuggestionListAttribute(workflowName = "machineinspector", criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]")
    public MultiTypeDojoSuggestionList filterSourceAssetSingle;
    /**
     * Same pattern as the machine filter: the selection goes to selectedUser and the choices to
     * pagedUserAndUserGroups, rendered as DomainMember.
     */
    @BoundControl(ctrlId = "filterUserSingle", bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedUser", containerBound = false)
    @BoundModelInitialization(initializationExpression = "requestDomainRoot.workflows[machineinspector].pagedUserAndUserGroups", containerBound = false)
    @DropDownChoiceAttribute(renderer = "DomainMember", sortField = "name", sortDirection = "asc")
    @SuggestionListAttribute(workflowName = "machineinspector", criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]")
    public MultiTypeDojoSuggestionList filterUserSingle;
    /**
     * Unlike the two filters above, its choices come from
     * identitySystemDomainRoot.desktopApplicationManager.paged rather than the workflow, and it is
     * a DojoSuggestionList, not a MultiTypeDojoSuggestionList.
     */
    @BoundControl(ctrlId = "filterApplicationSingle", bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedApplication", containerBound = false)
    @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.desktopApplicationManager.paged", containerBound = false)
    @DropDownChoiceAttribute(renderer = "DesktopApplication", sortField = "name", sortDirection = "asc")
    @SuggestionListAttribute(workflowName = "machineinspector", criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]")
    public DojoSuggestionList filterApplicationSingle;
    /**
     * The group named reportDateType is bound to the workflow's dateType; the radios, smart-date
     * list and date/time fields below share that group name.
     */
    @BoundControl(ctrlId = "dateSelectorDialogBody", bindingExpression = "requestDomainRoot.workflows[machineinspector].dateType", containerBound = false)
    @RadioGroupAttribute(name = "reportDateType")
    public DateTimeRadioGroup dateSelectorDialogBody;
    /**
     * The constant model values "smart" here and "custom" on the next radio are the two values
     * offered in the reportDateType group bound to dateType.
     */
    @BoundControl(ctrlId = "reportDateTypeSmart", containerBound = false)
    @ConstantModelInitialization(modelValue = "smart", modelValueType = "string")
    @RadioGroupAttribute(name = "reportDateType")
    public Radio reportDateTypeSmart;
    @BoundControl(ctrlId = "reportDateTypeCustom", containerBound = false)
    @ConstantModelInitialization(modelValue = "custom", modelValueType = "string")
    @RadioGroupAttribute(name = "reportDateType")
    public Radio reportDateTypeCustom;
    /**
     * Picks from siteDomainRoot.constants.report.smartDates into smartDate; nullValid is the
     * string "false", and entries are drawn by the ReportDateRange renderer.
     */
    @BoundControl(ctrlId = "reportDateSmart", bindingExpression = "requestDomainRoot.workflows[machineinspector].smartDate", containerBound = false)
    @BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.report.smartDates", containerBound = false)
    @RadioGroupAttribute(name = "reportDateType")
    @DropDownChoiceAttribute(nullValid = "false", renderer = "ReportDateRange")
    public TNTDropDownChoice reportDateSmart;
    /**
     * Each of the four custom-range parts is required with conditional = true, carries a label for
     * messages, and is tagged with its part name (startDate, startTime, endDate, endTime) inside
     * the reportDateType group.
     */
    @BoundControl(ctrlId = "reportStartDate", bindingExpression = "requestDomainRoot.workflows[machineinspector].startDate", containerBound = false)
    @Validation(required = true, label = "Start Date", conditional = true)
    @RadioGroupAttribute(name = "reportDateType")
    @DateTimeRadioGroupPartAttribute(name = "startDate")
    public DateField reportStartDate;
    /**
     * The time parts use 24-hour fields and bind to startTime and endTime, separate from the date
     * parts that hold startDate and endDate.
     */
    @BoundControl(ctrlId = "reportStartTime", bindingExpression = "requestDomainRoot.workflows[machineinspector].startTime", containerBound = false)
    @Validation(required = true, label = "Start Time", conditional = true)
    @RadioGroupAttribute(name = "reportDateType")
    @DateTimeRadioGroupPartAttribute(name = "startTime")
    public TwentyFourHourTimeField reportStartTime;
    @BoundControl(ctrlId = "reportEndDate", bindingExpression = "requestDomainRoot.workflows[machineinspector].endDate", containerBound = false)
    @Validation(required = true, label = "End Date", conditional = true)
    @RadioGroupAttribute(name = "reportDateType")
    @DateTimeRadioGroupPartAttribute(name = "endDate")
    public DateField reportEndDate;
    @BoundControl(ctrlId = "reportEndTime", bindingExpression = "requestDomainRoot.workflows[machineinspector].endTime", containerBound = false)
    @Validation(required = true, label = "End Time", conditional = true)
    @RadioGroupAttribute(name = "reportDateType")
    @DateTimeRadioGroupPartAttribute(name = "endTime")
    public TwentyFourHourTimeField reportEndTime;
    /**
     * A checkbox bound to the workflow's userLoggedOn value.
     */
    @BoundControl(ctrlId = "userLoggedOn", bindingExpression = "requestDomainRoot.workflows[machineinspector].userLoggedOn", containerBound = false)
    public CheckBox userLoggedOn;
    /**
     * viewY1, viewY2 and updateView declare only control ids, with no binding path or choice list
     * in these annotations.
     */
    @BoundControl(ctrlId = "viewY1", containerBound = false)
    public TNTDropDownChoice viewY1;
    @BoundControl(ctrlId = "viewY2", containerBound = false)
    public TNTDropDownChoice viewY2;
    @BoundControl(ctrlId = "updateView", containerBound = false)
    public TNTAjaxSubmitLink updateView;
    /**
     * Leaves containerBound unset, unlike most fields here, so it takes the annotation's default.
     */
    @BoundControl(ctrlId = "reportToggleGraphSpan")
    public ReportToggleGraphs reportToggleGraphSpan;
    /**
     * The exportFormat group writes the chosen radio's value into the workflow's exportType.
     */
    @BoundControl(ctrlId = "exportFormat", bindingExpression = "requestDomainRoot.workflows[machineinspector].exportType", containerBound = false)
    @RadioGroupAttribute(name = "exportFormat")
    public TNTRadioGroup exportFormat;
    /**
     * Each format radio binds to one member of siteDomainRoot.constants.report.reportExportTypes,
     * so the values offered come from those constants rather than literals in this class.
     */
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
     * The exportPages group is bound to the workflow's exportPages, and its two radios offer the
     * constants "current" and "all".
     */
    @BoundControl(ctrlId = "exportPages", bindingExpression = "requestDomainRoot.workflows[machineinspector].exportPages", containerBound = false)
    @RadioGroupAttribute(name = "exportPages")
    public TNTRadioGroup exportPages;
    /**
     * This radio and exportPagesAll leave containerBound unset, unlike the group that holds them.
     */
    @BoundControl(ctrlId = "exportPagesCurrent")
    @ConstantModelInitialization(modelValue = "current", modelValueType = "string")
    @RadioGroupAttribute(name = "exportPages")
    public Radio exportPagesCurrent;
    @BoundControl(ctrlId = "exportPagesAll")
    @ConstantModelInitialization(modelValue = "all", modelValueType = "string")
    @RadioGroupAttribute(name = "exportPages")
    public Radio exportPagesAll;
    /**
     * Submit button of the export dialog; its handling is not set by these annotations.
     */
    @BoundControl(ctrlId = "exportDialogOK", containerBound = false)
    public SubmitButton exportDialogOK;
    /**
     * Plots identitySystemDomainRoot.reports[mi_trend_analysis].results; the chartName matches
     * that reports key, and it draws into mi_trend_analysisContainer at full width and 600 high,
     * showing the noDataText when there are no results.
     */
    @BoundControl(ctrlId = "mi_trend_analysisChart", bindingExpression = "identitySystemDomainRoot.reports[mi_trend_analysis].results", containerBound = false)
    @FusionChartRenderAttributes(chartName = "mi_trend_analysis", movieFile = "StackedColumn3DLineDY.swf", noDataText = "Trend Analysis - No Data", width = "100%", height = "600", renderElementId = "mi_trend_analysisContainer")
    @RenderOnLoad(renderOnLoad = "true")
    public FusionChart mi_trend_analysisChart;

    /**
     * Passes true for initializeForm, so initialization is requested during construction.
     */
    public BaseAssessmentTrendAnalysisForm(String p_strId, IModel rootDomainModel) {
        super(p_strId, rootDomainModel, BaseAssessmentTrendAnalysisForm.class, true);
    }

    /**
     * Lets the caller pass false and call initializeForm() itself later.
     */
    public BaseAssessmentTrendAnalysisForm(String p_strId, IModel rootDomainModel, boolean initializeForm) {
        super(p_strId, rootDomainModel, BaseAssessmentTrendAnalysisForm.class, initializeForm);
    }

    /**
     * Passes the class literal rather than getClass(), so this base type is named even when a
     * subclass is the runtime type.
     */
    public void initializeForm() {
        this.initializeContainer(BaseAssessmentTrendAnalysisForm.class);
    }
}
