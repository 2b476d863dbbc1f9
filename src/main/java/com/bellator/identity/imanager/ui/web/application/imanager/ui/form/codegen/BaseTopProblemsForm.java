/*
 * Declares an abstract report form whose public fields are its page controls, each tagged with
 * annotations that give a control id and, for most, an expression path into the "report" workflow
 * or into domain constants. The controls fall into five groups: header labels for the network and
 * date range, filter pickers, date-range inputs, export options, and two dashboard charts. Radio
 * groups and their radios share a RadioGroupAttribute name, and the group's bound workflow
 * property receives the value bound to whichever radio is chosen. Both constructors and
 * initializeForm pass the literal BaseTopProblemsForm.class up to inherited ReportForm code rather
 * than getClass(), so a subclass still hands over this class.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.RenderOnLoad;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.RadioGroupAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTRadioGroup;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.DropDownChoiceAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo.DojoSuggestionList;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo.SuggestionListAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.DateField;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.TwentyFourHourTimeField;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.BoundModelInitialization;
import com.bellator.identity.common.ui.web.framework.binding.ConstantModelInitialization;
import com.bellator.identity.common.ui.web.framework.validation.Validation;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.charting.FusionChart;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.charting.FusionChartRenderAttributes;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ReportForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.dojo.AssetDojoSuggestionList;

import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.basic.Label;
import wicket.markup.html.form.Radio;
import wicket.model.IModel;

@BoundContainer(bindingExpression="")
public abstract class BaseTopProblemsForm extends ReportForm {

    /**
     * Two expressions, the selected network's name and the workflow direction, feed one label
     * through the processor named TNDirectionFormatter, with "%s" given as the binding data.
     */
    @BoundControl(ctrlId="tnSelectorTN",
                  containerBound=false,
                  bindingExpression="requestDomainRoot.workflows[report].selectedTrustedNetwork.name," +
                                    "requestDomainRoot.workflows[report].direction",
                  bindingData="%s",
                  bindingResultsProcessor="TNDirectionFormatter")
    public Label tnSelectorTN;

    /**
     * Read-only text naming the kind of date range chosen, taken from the workflow's dateTypeName.
     */
    @BoundControl(ctrlId="reportDateDescription",
                  containerBound=false,
                  bindingExpression="requestDomainRoot.workflows[report].dateTypeName")
    public Label reportDateDescription;

    /**
     * The pattern's two %s slots line up with the two expressions in order, so the start date
     * fills the first parentheses and the end date the second, giving "(start) - (end)" before
     * ReportDateFormatter processes it.
     */
    @BoundControl(ctrlId="reportDateActual",
                  containerBound=false,
                  bindingExpression="requestDomainRoot.workflows[report].startDate," +
                                    "requestDomainRoot.workflows[report].endDate",
                  bindingData="(%s) - (%s)",
                  bindingResultsProcessor="ReportDateFormatter")
    public Label reportDateActual;

    /**
     * Has no binding expression; its text comes only from the constant string "No filter".
     */
    @BoundControl(ctrlId="tableListFilterDescription",
                  containerBound=false)
    @ConstantModelInitialization(modelValue="No filter",
                                 modelValueType="string")
    public Label tableListFilterDescription;

    /**
     * Refresh and clear buttons carry only ids and no binding, so any behaviour on submit lives
     * outside these declarations.
     */
    @BoundControl(ctrlId="refreshReport",
                  containerBound=false)
    public SubmitButton refreshReport;

    @BoundControl(ctrlId="clearCriteria",
                  containerBound=false)
    public SubmitButton clearCriteria;

    /**
     * The choice list is filled from all trusted networks, and the chosen item is stored into the
     * workflow's selectedTrustedNetwork.
     */
    @BoundControl(ctrlId="trustedNetworks",
                  containerBound=false,
                  bindingExpression="requestDomainRoot.workflows[report].selectedTrustedNetwork")
    @BoundModelInitialization(initializationExpression="identitySystemDomainRoot.trustedNetworks.all",
                              containerBound=false)
    @DropDownChoiceAttribute(renderer="DataObject")
    public TNTDropDownChoice trustedNetworks;

    /**
     * The radio group's value is the workflow filterType; picking filterTypeSimple or
     * filterTypeAdvanced writes that radio's constant into it, because the radios carry the same
     * RadioGroupAttribute name "filterType".
     */
    @BoundControl(ctrlId="filterTypeGroup",
                  containerBound=false,
                  bindingExpression="requestDomainRoot.workflows[report].filterType")
    @RadioGroupAttribute(name="filterType")
    public TNTRadioGroup filterTypeGroup;

    /**
     * Each radio's value comes from a domain constant rather than a literal, so what is stored in
     * filterType is whatever those constants hold.
     */
    @BoundControl(ctrlId="filterTypeSimple",
                  containerBound=false,
                  bindingExpression="identitySystemDomainRoot.constants.filterType.simple")
    @RadioGroupAttribute(name="filterType")
    public Radio filterTypeSimple;

    @BoundControl(ctrlId="filterTypeAdvanced",
                  containerBound=false,
                  bindingExpression="identitySystemDomainRoot.constants.filterType.advanced")
    @RadioGroupAttribute(name="filterType")
    public Radio filterTypeAdvanced;

    /**
     * Unlike most controls here, the four single-item filter pickers declare no binding
     * expression, only a paged asset, user or application source sorted ascending by name and tied
     * to the "report" workflow.
     */
    @BoundControl(ctrlId="filterSourceAssetSingle",
                  containerBound=false)
    @BoundModelInitialization(initializationExpression="identitySystemDomainRoot.assets.paged",
                              containerBound=false)
    @DropDownChoiceAttribute(renderer = "NodeDataObject",
                             sortField = "name",
                             sortDirection = "asc")
    @SuggestionListAttribute(workflowName="report")
    public AssetDojoSuggestionList filterSourceAssetSingle;

    /**
     * Same setup as the asset picker, but the data is paged users shown through the UserDataObject
     * renderer, in a plain DojoSuggestionList.
     */
    @BoundControl(ctrlId="filterUserSingle",
                  containerBound=false)
    @BoundModelInitialization(initializationExpression="identitySystemDomainRoot.users.paged",
                              containerBound=false)
    @DropDownChoiceAttribute(renderer = "UserDataObject",
                             sortField = "name",
                             sortDirection = "asc")
    @SuggestionListAttribute(workflowName="report")
    public DojoSuggestionList filterUserSingle;

    /**
     * The destination asset picker is set up exactly like filterSourceAssetSingle; only the
     * control id differs.
     */
    @BoundControl(ctrlId="filterDestAssetSingle",
                  containerBound=false)
    @BoundModelInitialization(initializationExpression="identitySystemDomainRoot.assets.paged",
                              containerBound=false)
    @DropDownChoiceAttribute(renderer = "NodeDataObject",
                             sortField = "name",
                             sortDirection = "asc")
    @SuggestionListAttribute(workflowName="report")
    public AssetDojoSuggestionList filterDestAssetSingle;

    /**
     * Pages through applications, using the ApplicationDataObject renderer.
     */
    @BoundControl(ctrlId="filterAppSingle",
                  containerBound=false)
    @BoundModelInitialization(initializationExpression="identitySystemDomainRoot.applications.paged",
                              containerBound=false)
    @DropDownChoiceAttribute(renderer = "ApplicationDataObject",
                             sortField = "name",
                             sortDirection = "asc")
    @SuggestionListAttribute(workflowName="report")
    public DojoSuggestionList filterAppSingle;

    /**
     * Lists every saved report filter and stores the pick into the workflow's
     * selectedReportFilter.
     */
    @BoundControl(ctrlId="filterSelector",
                  containerBound=false,
                  bindingExpression="requestDomainRoot.workflows[report].selectedReportFilter")
    @BoundModelInitialization(initializationExpression="identitySystemDomainRoot.reportFilters.all",
                              containerBound=false)
    @DropDownChoiceAttribute(renderer="Filter")
    public TNTDropDownChoice filterSelector;

    /**
     * Holds the workflow dateType; the two radios below give it the string "smart" or "custom".
     */
    @BoundControl(ctrlId="dateSelectorDialogBody",
                  containerBound=false,
                  bindingExpression="requestDomainRoot.workflows[report].dateType")
    @RadioGroupAttribute(name="reportDateType")
    public TNTRadioGroup dateSelectorDialogBody;

    /**
     * Literal string values rather than domain constants, so the workflow's dateType is compared
     * against exactly "smart" or "custom".
     */
    @BoundControl(ctrlId="reportDateTypeSmart",
                  containerBound=false)
    @ConstantModelInitialization(modelValue="smart",
                                 modelValueType="string")
    @RadioGroupAttribute(name="reportDateType")
    public Radio reportDateTypeSmart;

    @BoundControl(ctrlId="reportDateTypeCustom",
                  containerBound=false)
    @ConstantModelInitialization(modelValue="custom",
                                 modelValueType="string")
    @RadioGroupAttribute(name="reportDateType")
    public Radio reportDateTypeCustom;

    /**
     * Offers the preset date ranges from the site constants and stores the one picked into
     * smartDate; nullValid is "false", so it declares no empty choice as valid.
     */
    @BoundControl(ctrlId="reportDateSmart",
                  containerBound=false,
                  bindingExpression="requestDomainRoot.workflows[report].smartDate")
    @BoundModelInitialization(initializationExpression="siteDomainRoot.constants.report.smartDates",
                              containerBound=false)
    @RadioGroupAttribute(name="reportDateType")
    @DropDownChoiceAttribute(nullValid="false",
                             renderer="ReportDateRange")
    public TNTDropDownChoice reportDateSmart;

    /**
     * Required, but with conditional=true, so the requirement is tied to a condition rather than
     * always applied; the field also carries the "reportDateType" group name shared with the
     * date-type radios.
     */
    @BoundControl(ctrlId="reportStartDate",
                  containerBound=false,
                  bindingExpression="requestDomainRoot.workflows[report].startDate")
    @Validation(required=true,
                label="Start Date",
                conditional=true)
    @RadioGroupAttribute(name="reportDateType")
    public DateField reportStartDate;

    /**
     * Start time is kept apart from the start date in the workflow, and it takes the same
     * conditional required rule.
     */
    @BoundControl(ctrlId="reportStartTime",
                  containerBound=false,
                  bindingExpression="requestDomainRoot.workflows[report].startTime")
    @Validation(required=true,
                label="Start Time",
                conditional=true)
    @RadioGroupAttribute(name="reportDateType")
    public TwentyFourHourTimeField reportStartTime;

    /**
     * End date binds to the same endDate property that reportDateActual shows in its second
     * parentheses.
     */
    @BoundControl(ctrlId="reportEndDate",
                  containerBound=false,
                  bindingExpression="requestDomainRoot.workflows[report].endDate")
    @Validation(required=true,
                label="End Date",
                conditional=true)
    @RadioGroupAttribute(name="reportDateType")
    public DateField reportEndDate;

    /**
     * End time uses the same conditional required rule as the other three date and time inputs.
     */
    @BoundControl(ctrlId="reportEndTime",
                  containerBound=false,
                  bindingExpression="requestDomainRoot.workflows[report].endTime")
    @Validation(required=true,
                label="End Time",
                conditional=true)
    @RadioGroupAttribute(name="reportDateType")
    public TwentyFourHourTimeField reportEndTime;

    /**
     * A bare markup container with only an id; unlike nearly every other control it leaves
     * containerBound unset.
     */
    @BoundControl(ctrlId="reportToggleGraphSpan")
    public WebMarkupContainer reportToggleGraphSpan;

    /**
     * Export type group: choosing one of the five format radios below writes that format's
     * constant into the workflow's exportType.
     */
    @BoundControl(ctrlId="exportFormat",
                  containerBound=false,
                  bindingExpression="requestDomainRoot.workflows[report].exportType")
    @RadioGroupAttribute(name="exportFormat")
    public TNTRadioGroup exportFormat;

    /**
     * Export format constants are read from the site constants by property names such as pDF, xLS
     * and cSV, written exactly as they appear here.
     */
    @BoundControl(ctrlId="exportFormatPDF",
                  containerBound=false,
                  bindingExpression="siteDomainRoot.constants.report.reportExportTypes.pDF")
    @RadioGroupAttribute(name="exportFormat")
    public Radio exportFormatPDF;

    @BoundControl(ctrlId="exportFormatXLS",
                  containerBound=false,
                  bindingExpression="siteDomainRoot.constants.report.reportExportTypes.xLS")
    @RadioGroupAttribute(name="exportFormat")
    public Radio exportFormatXLS;

    @BoundControl(ctrlId="exportFormatCSV",
                  containerBound=false,
                  bindingExpression="siteDomainRoot.constants.report.reportExportTypes.cSV")
    @RadioGroupAttribute(name="exportFormat")
    public Radio exportFormatCSV;

    @BoundControl(ctrlId="exportFormatDOCX",
                  containerBound=false,
                  bindingExpression="siteDomainRoot.constants.report.reportExportTypes.dOCX")
    @RadioGroupAttribute(name="exportFormat")
    public Radio exportFormatDOCX;

    @BoundControl(ctrlId="exportFormatHTML",
                  containerBound=false,
                  bindingExpression="siteDomainRoot.constants.report.reportExportTypes.hTML")
    @RadioGroupAttribute(name="exportFormat")
    public Radio exportFormatHTML;

    /**
     * Holds the workflow's exportPages, set to "current" or "all" by the two radios that follow.
     */
    @BoundControl(ctrlId="exportPages",
                  containerBound=false,
                  bindingExpression="requestDomainRoot.workflows[report].exportPages")
    @RadioGroupAttribute(name="exportPages")
    public TNTRadioGroup exportPages;

    /**
     * These two radios leave containerBound unset, unlike the other radios, and take literal
     * string values.
     */
    @BoundControl(ctrlId="exportPagesCurrent")
    @ConstantModelInitialization(modelValue="current",
                                 modelValueType="string")
    @RadioGroupAttribute(name="exportPages")
    public Radio exportPagesCurrent;

    @BoundControl(ctrlId="exportPagesAll")
    @ConstantModelInitialization(modelValue="all",
                                 modelValueType="string")
    @RadioGroupAttribute(name="exportPages")
    public Radio exportPagesAll;

    /**
     * Confirms the export choices; it has no binding of its own.
     */
    @BoundControl(ctrlId="exportDialogOK",
                  containerBound=false)
    public SubmitButton exportDialogOK;

    /**
     * Draws the results of the report keyed problems_source_dashboard as a 440 by 320 stacked bar
     * chart in the element problems_sourceContainer, shows the noDataText when there is no data,
     * and is flagged to render on load.
     */
    @BoundControl(ctrlId="problems_sourceChart",
                  containerBound=false,
                  bindingExpression="identitySystemDomainRoot.reports[problems_source_dashboard].results")
    @FusionChartRenderAttributes(
            chartName="problems_source",
            movieFile="StackedBar3D.swf",
            noDataText="Problem Connections - No Data",
            width="440",
            height="320",
            renderElementId="problems_sourceContainer")
    @RenderOnLoad(renderOnLoad = "true")
    public FusionChart problems_sourceChart;

    /**
     * Twin of the source chart, reading the problems_server_dashboard report and drawing into
     * problems_serverContainer.
     */
    @BoundControl(ctrlId="problems_serverChart",
                  containerBound=false,
                  bindingExpression="identitySystemDomainRoot.reports[problems_server_dashboard].results")
    @FusionChartRenderAttributes(
            chartName="problems_server",
            movieFile="StackedBar3D.swf",
            noDataText="Problem Connections - No Data",
            width="440",
            height="320",
            renderElementId="problems_serverContainer")
    @RenderOnLoad(renderOnLoad = "true")
    public FusionChart problems_serverChart;

    /**
     * Short form: passes true for the initialize flag, so the caller cannot defer initialization.
     */
    public BaseTopProblemsForm(String componentName,
                           IModel   model) {
        super(componentName, model, BaseTopProblemsForm.class, true);
    }

    /**
     * Full form: the caller chooses whether to initialize and supplies controlIds and the report
     * page class, all passed unchanged to ReportForm.
     */
    public BaseTopProblemsForm(String   componentName,
                           IModel   model,
                               boolean  initialize,
                               String[]  controlIds,
                               Class    reportPageClass) {
        super(componentName, model, BaseTopProblemsForm.class, initialize, controlIds, reportPageClass);
    }

    /**
     * Runs initializeContainer with the same class literal the constructors pass, so it works from
     * this class's annotated declarations.
     */
    public void initializeForm() {
        initializeContainer(BaseTopProblemsForm.class);
    }

}
