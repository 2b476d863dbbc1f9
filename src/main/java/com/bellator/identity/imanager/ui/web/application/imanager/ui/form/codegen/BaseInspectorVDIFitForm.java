/*
 * Declares, through field annotations, the controls of an abstract inspector report form whose
 * values bind to paths under the machineinspector workflow of the request domain root. It covers
 * machine, user and application filters; a date range chosen either from a preset list or as
 * custom start and end dates and times; an export dialog; navigation, run and clear buttons; and
 * two charts fed by one report's results. Controls that make up one radio choice share a
 * RadioGroupAttribute name, which ties together the date, export-format and export-page groups.
 * The constructors and initializeForm hand this class literal to the parent form.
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
 * The container expression names the same workflow entry that most field expressions below spell
 * out in full.
 */
@BoundContainer(bindingExpression = "requestDomainRoot.workflows[machineinspector]")
public abstract class BaseInspectorVDIFitForm extends MachineInspectorForm {
    /**
     * No binding expression is given, so this hidden field carries no workflow path of its own.
     * Like most fields here it sets containerBound to false. The only exceptions are
     * reportToggleGraphSpan, exportPagesCurrent and exportPagesAll.
     */
    @BoundControl(ctrlId = "reportPageName", containerBound = false)
    public HiddenField reportPageName;
    /**
     * Binds to the whole workflow object rather than one property, as refreshReport does.
     */
    @BoundControl(ctrlId = "inspectorNav", bindingExpression = "requestDomainRoot.workflows[machineinspector]", containerBound = false)
    public InspectorNavButton inspectorNav;
    @BoundControl(ctrlId = "reportDateDescription", bindingExpression = "requestDomainRoot.workflows[machineinspector].dateTypeName", containerBound = false)
    public Label reportDateDescription;
    /**
     * Two comma-separated expressions feed one label, and bindingData has two %s slots for them.
     * With start A and end B, the pattern gives "(A) - (B)" if ReportDateFormatter fills the slots
     * in expression order.
     */
    @BoundControl(ctrlId = "reportDateActual", bindingExpression = "requestDomainRoot.workflows[machineinspector].startDate,requestDomainRoot.workflows[machineinspector].endDate", bindingResultsProcessor = "ReportDateFormatter", bindingData = "(%s) - (%s)", containerBound = false)
    public Label reportDateActual;
    /**
     * Starts from the constant string "No filter" instead of a workflow path.
     */
    @BoundControl(ctrlId = "tableListFilterDescription", containerBound = false)
    @ConstantModelInitialization(modelValue = "No filter", modelValueType = "string")
    public Label tableListFilterDescription;
    @BoundControl(ctrlId = "refreshReport", bindingExpression = "requestDomainRoot.workflows[machineinspector]", containerBound = false)
    public RunReportButton refreshReport;
    @BoundControl(ctrlId = "clearCriteria", containerBound = false)
    public ClearReportButton clearCriteria;
    /**
     * The selection binds to selectedMachine, while the choices are initialised from the
     * workflow's paged list of machines and machine groups. They are sorted ascending by name and
     * drawn with the PolicyNode renderer.
     */
    @BoundControl(ctrlId = "filterSourceAssetSingle", bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedMachine", containerBound = false)
    @DropDownChoiceAttribute(renderer = "PolicyNode", sortField = "name", sortDirection = "asc")
    @BoundModelInitialization(initializationExpression = "requestDomainRoot.workflows[machineinspector].pagedMachineAndMachineGroups", containerBound = false)
    @SuggestionListAttribute(workflowName = "machineinspector", criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]")
    public MultiTypeDojoSuggestionList filterSourceAssetSingle;
    /**
     * Same pattern as the machine filter, but the selection is selectedUser and the choices come
     * from paged users and user groups.
     */
    @BoundControl(ctrlId = "filterUserSingle", bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedUser", containerBound = false)
    @DropDownChoiceAttribute(renderer = "DomainMember", sortField = "name", sortDirection = "asc")
    @BoundModelInitialization(initializationExpression = "requestDomainRoot.workflows[machineinspector].pagedUserAndUserGroups", containerBound = false)
    @SuggestionListAttribute(workflowName = "machineinspector", criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]")
    public MultiTypeDojoSuggestionList filterUserSingle;
    /**
     * Unlike the two filters above, the choices come from the system-wide desktop application
     * manager rather than the workflow, and the field is a single-type suggestion list.
     */
    @BoundControl(ctrlId = "filterApplicationSingle", bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedApplication", containerBound = false)
    @DropDownChoiceAttribute(renderer = "DesktopApplication", sortField = "name", sortDirection = "asc")
    @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.desktopApplicationManager.paged", containerBound = false)
    @SuggestionListAttribute(workflowName = "machineinspector", criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]")
    public DojoSuggestionList filterApplicationSingle;
    /**
     * Holds the workflow's dateType. The eight fields from here through reportEndTime all carry
     * the group name reportDateType, which ties the radios, the preset list and the custom date
     * and time parts into one choice.
     */
    @BoundControl(ctrlId = "dateSelectorDialogBody", bindingExpression = "requestDomainRoot.workflows[machineinspector].dateType", containerBound = false)
    @RadioGroupAttribute(name = "reportDateType")
    public DateTimeRadioGroup dateSelectorDialogBody;
    /**
     * The constant "smart" is the value this radio puts into the group, and so into dateType when
     * it is picked.
     */
    @BoundControl(ctrlId = "reportDateTypeSmart", containerBound = false)
    @ConstantModelInitialization(modelValue = "smart", modelValueType = "string")
    @RadioGroupAttribute(name = "reportDateType")
    public Radio reportDateTypeSmart;
    /**
     * The constant "custom" is this radio's group value, the alternative to "smart".
     */
    @BoundControl(ctrlId = "reportDateTypeCustom", containerBound = false)
    @ConstantModelInitialization(modelValue = "custom", modelValueType = "string")
    @RadioGroupAttribute(name = "reportDateType")
    public Radio reportDateTypeCustom;
    /**
     * The preset range list is filled from the site report constants' smartDates. With nullValid
     * set to "false", the list is marked as not offering an empty choice.
     */
    @BoundControl(ctrlId = "reportDateSmart", bindingExpression = "requestDomainRoot.workflows[machineinspector].smartDate", containerBound = false)
    @RadioGroupAttribute(name = "reportDateType")
    @DropDownChoiceAttribute(nullValid = "false", renderer = "ReportDateRange")
    @BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.report.smartDates", containerBound = false)
    public TNTDropDownChoice reportDateSmart;
    /**
     * The required check is marked conditional, so this field is not declared unconditionally
     * mandatory. DateTimeRadioGroupPartAttribute names its part, startDate, matching the workflow
     * property it binds.
     */
    @BoundControl(ctrlId = "reportStartDate", bindingExpression = "requestDomainRoot.workflows[machineinspector].startDate", containerBound = false)
    @Validation(required = true, label = "Start Date", conditional = true)
    @RadioGroupAttribute(name = "reportDateType")
    @DateTimeRadioGroupPartAttribute(name = "startDate")
    public DateField reportStartDate;
    /**
     * The start time part is bound separately from the start date, so the workflow keeps the date
     * and the time as two properties.
     */
    @BoundControl(ctrlId = "reportStartTime", bindingExpression = "requestDomainRoot.workflows[machineinspector].startTime", containerBound = false)
    @Validation(required = true, label = "Start Time", conditional = true)
    @RadioGroupAttribute(name = "reportDateType")
    @DateTimeRadioGroupPartAttribute(name = "startTime")
    public TwentyFourHourTimeField reportStartTime;
    /**
     * The end date part follows the same rules as reportStartDate.
     */
    @BoundControl(ctrlId = "reportEndDate", bindingExpression = "requestDomainRoot.workflows[machineinspector].endDate", containerBound = false)
    @Validation(required = true, label = "End Date", conditional = true)
    @RadioGroupAttribute(name = "reportDateType")
    @DateTimeRadioGroupPartAttribute(name = "endDate")
    public DateField reportEndDate;
    /**
     * The end time part completes the four conditional, required parts of the custom range.
     */
    @BoundControl(ctrlId = "reportEndTime", bindingExpression = "requestDomainRoot.workflows[machineinspector].endTime", containerBound = false)
    @Validation(required = true, label = "End Time", conditional = true)
    @RadioGroupAttribute(name = "reportDateType")
    @DateTimeRadioGroupPartAttribute(name = "endTime")
    public TwentyFourHourTimeField reportEndTime;
    /**
     * A plain checkbox bound straight to the workflow's userLoggedOn flag.
     */
    @BoundControl(ctrlId = "userLoggedOn", bindingExpression = "requestDomainRoot.workflows[machineinspector].userLoggedOn", containerBound = false)
    public CheckBox userLoggedOn;
    /**
     * The four link fields have only control ids and no bound expression.
     */
    @BoundControl(ctrlId = "usersLink", containerBound = false)
    public ClickableAjaxLink usersLink;
    @BoundControl(ctrlId = "usersLinkMin", containerBound = false)
    public ClickableAjaxLink usersLinkMin;
    @BoundControl(ctrlId = "machinesLink", containerBound = false)
    public ClickableAjaxLink machinesLink;
    @BoundControl(ctrlId = "machinesLinkMin", containerBound = false)
    public ClickableAjaxLink machinesLinkMin;
    /**
     * This field and the two export-page radios are the only ones that omit containerBound =
     * false.
     */
    @BoundControl(ctrlId = "reportToggleGraphSpan")
    public ReportToggleGraphs reportToggleGraphSpan;
    /**
     * Stores the chosen export type in the workflow. The five radios that follow share its group
     * name.
     */
    @BoundControl(ctrlId = "exportFormat", bindingExpression = "requestDomainRoot.workflows[machineinspector].exportType", containerBound = false)
    @RadioGroupAttribute(name = "exportFormat")
    public TNTRadioGroup exportFormat;
    /**
     * Each format radio takes its value from a site constant under reportExportTypes instead of a
     * literal, so the group stores whatever that constant holds.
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
     * Stores the page scope in the workflow's exportPages property.
     */
    @BoundControl(ctrlId = "exportPages", bindingExpression = "requestDomainRoot.workflows[machineinspector].exportPages", containerBound = false)
    @RadioGroupAttribute(name = "exportPages")
    public TNTRadioGroup exportPages;
    /**
     * The strings "current" and "all" on these two radios are the only values the page group can
     * store, so renaming them changes what exportPages receives.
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
     * A submit button for the export dialog. It has no binding of its own.
     */
    @BoundControl(ctrlId = "exportDialogOK", containerBound = false)
    public SubmitButton exportDialogOK;
    /**
     * Both charts bind to the same results of the mi_vdi_fit_by_user report and are flagged to
     * render on load. Each gives its own chart name, layout file, empty-data text, size and target
     * element id.
     */
    @BoundControl(ctrlId = "mi_vdi_breakupChart", bindingExpression = "identitySystemDomainRoot.reports[mi_vdi_fit_by_user].results", containerBound = false)
    @RenderOnLoad(renderOnLoad = "true")
    @FusionChartRenderAttributes(chartName = "mi_vdi_breakup", movieFile = "StackedBar3D.swf", noDataText = "VDI Fit Machine Distribution- No Data", width = "700px", height = "100px", renderElementId = "mi_vdi_breakupContainer")
    public FusionChart mi_vdi_breakupChart;
    /**
     * Writes its width as "700", where the other chart uses "700px".
     */
    @BoundControl(ctrlId = "mi_vdi_fit_scatterChart", bindingExpression = "identitySystemDomainRoot.reports[mi_vdi_fit_by_user].results", containerBound = false)
    @RenderOnLoad(renderOnLoad = "true")
    @FusionChartRenderAttributes(chartName = "mi_vdi_fit_by_user", movieFile = "Scatter.swf", noDataText = "VDI Fit - No Data", width = "700", height = "600px", renderElementId = "mi_vdi_fit_scatterContainer")
    public FusionChart mi_vdi_fit_scatterChart;

    /**
     * Always passes true for the parent's initialize flag. The class literal is fixed instead of
     * getClass(), so a subclass instance still hands the parent this declaring class.
     */
    public BaseInspectorVDIFitForm(String componentName, IModel model) {
        super(componentName, model, BaseInspectorVDIFitForm.class, true);
    }

    /**
     * Lets the caller choose the initialize flag, for example false to defer setup until
     * initializeForm is called.
     */
    public BaseInspectorVDIFitForm(String componentName, IModel model, boolean initialize) {
        super(componentName, model, BaseInspectorVDIFitForm.class, initialize);
    }

    /**
     * Passes this class literal to initializeContainer, matching the class given to the parent
     * constructors.
     */
    public void initializeForm() {
        initializeContainer(BaseInspectorVDIFitForm.class);
    }
}
