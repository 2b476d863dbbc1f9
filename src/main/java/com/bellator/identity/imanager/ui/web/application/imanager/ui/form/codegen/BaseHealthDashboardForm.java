/*
 * Declares the controls of a health dashboard report form as annotated public fields, each naming
 * its control id, the expression it binds to and how its choices or constant value are set up.
 * Most bindings point into the "report" entry of requestDomainRoot.workflows, so the labels,
 * filter pickers, date inputs and export options all read and write that one workflow. Choice
 * lists and the three charts read from identitySystemDomainRoot and siteDomainRoot instead. Each
 * radio button is tied to its group only by a shared RadioGroupAttribute name. The class has no
 * logic of its own: its constructors and initializeForm hand the class literal
 * BaseHealthDashboardForm.class to ReportForm methods.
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

/**
 * Generated UI Form for HealthDashboardForm
 */
@BoundContainer(bindingExpression = "")
public abstract class BaseHealthDashboardForm extends ReportForm {

    // ------------------------------------------------------------------------
    // Inner Components
    // ------------------------------------------------------------------------

    @BoundControl(ctrlId = "tnSelectorTN",
                  bindingExpression = "requestDomainRoot.workflows[report].selectedTrustedNetwork.name,requestDomainRoot.workflows[report].direction",
                  bindingResultsProcessor = "TNDirectionFormatter", bindingData = "%s", containerBound = false)
    public Label tnSelectorTN;

    /**
     * Bound to a single expression with no results processor or bindingData, unlike the two label
     * fields on either side of it.
     */
    @BoundControl(ctrlId = "reportDateDescription", bindingExpression = "requestDomainRoot.workflows[report].dateTypeName", containerBound = false)
    public Label reportDateDescription;

    /**
     * The bindingData pattern "(%s) - (%s)" has two placeholders, one for each comma-separated
     * expression, in the order startDate then endDate.
     */
    @BoundControl(ctrlId = "reportDateActual",
                  bindingExpression = "requestDomainRoot.workflows[report].startDate,requestDomainRoot.workflows[report].endDate",
                  bindingResultsProcessor = "ReportDateFormatter", bindingData = "(%s) - (%s)", containerBound = false)
    public Label reportDateActual;

    /**
     * Has no binding expression, so its model is only the constant string "No filter" and its text
     * does not follow the workflow.
     */
    @BoundControl(ctrlId = "tableListFilterDescription", containerBound = false)
    @ConstantModelInitialization(modelValue = "No filter", modelValueType = "string")
    public Label tableListFilterDescription;

    /**
     * This button and clearCriteria carry nothing but an id, so nothing here says what either one
     * does on submit.
     */
    @BoundControl(ctrlId = "refreshReport", containerBound = false)
    public SubmitButton refreshReport;

    @BoundControl(ctrlId = "clearCriteria", containerBound = false)
    public SubmitButton clearCriteria;

    /**
     * The chosen trusted network is written to the workflow's selectedTrustedNetwork, and the
     * choice list comes from trustedNetworks.all with the "DataObject" renderer.
     */
    @BoundControl(ctrlId = "trustedNetworks",
                  bindingExpression = "requestDomainRoot.workflows[report].selectedTrustedNetwork",
                  containerBound = false)
    @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.trustedNetworks.all",
                              containerBound = false)
    @DropDownChoiceAttribute(renderer = "DataObject")
    public TNTDropDownChoice trustedNetworks;

    /**
     * The group writes filterType. Its two radios take their values from
     * identitySystemDomainRoot.constants.filterType and share the name "filterType" with it, so a
     * change to that name must be made on all three fields.
     */
    @BoundControl(ctrlId = "filterTypeGroup",
                  bindingExpression = "requestDomainRoot.workflows[report].filterType",
                  containerBound = false)
    @RadioGroupAttribute(name = "filterType")
    public TNTRadioGroup filterTypeGroup;

    /**
     * Unlike most radios in this form, which take a constant string, this one and
     * filterTypeAdvanced bind to domain constants.
     */
    @BoundControl(ctrlId = "filterTypeSimple",
                  bindingExpression = "identitySystemDomainRoot.constants.filterType.simple",
                  containerBound = false)
    @RadioGroupAttribute(name = "filterType")
    public Radio filterTypeSimple;

    @BoundControl(ctrlId = "filterTypeAdvanced",
                  bindingExpression = "identitySystemDomainRoot.constants.filterType.advanced",
                  containerBound = false)
    @RadioGroupAttribute(name = "filterType")
    public Radio filterTypeAdvanced;

    /**
     * None of the four suggestion lists has a bindingExpression. Each loads a paged list sorted by
     * name ascending and is tied to the "report" workflow. The source and destination asset lists
     * share initialization expression, renderer and type, and differ only by ctrlId.
     */
    @BoundControl(ctrlId = "filterSourceAssetSingle", containerBound = false)
    @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.assets.paged",
                              containerBound = false)
    @DropDownChoiceAttribute(renderer = "NodeDataObject", sortField = "name", sortDirection = "asc")
    @SuggestionListAttribute(workflowName = "report")
    public AssetDojoSuggestionList filterSourceAssetSingle;

    /**
     * Uses the "UserDataObject" renderer over users.paged, where the two asset lists use
     * "NodeDataObject" over assets.paged.
     */
    @BoundControl(ctrlId = "filterUserSingle", containerBound = false)
    @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.users.paged",
                              containerBound = false)
    @DropDownChoiceAttribute(renderer = "UserDataObject", sortField = "name", sortDirection = "asc")
    @SuggestionListAttribute(workflowName = "report")
    public DojoSuggestionList filterUserSingle;

    @BoundControl(ctrlId = "filterDestAssetSingle", containerBound = false)
    @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.assets.paged",
                              containerBound = false)
    @DropDownChoiceAttribute(renderer = "NodeDataObject", sortField = "name", sortDirection = "asc")
    @SuggestionListAttribute(workflowName = "report")
    public AssetDojoSuggestionList filterDestAssetSingle;

    @BoundControl(ctrlId = "filterAppSingle", containerBound = false)
    @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.applications.paged",
                              containerBound = false)
    @DropDownChoiceAttribute(renderer = "ApplicationDataObject", sortField = "name", sortDirection = "asc")
    @SuggestionListAttribute(workflowName = "report")
    public DojoSuggestionList filterAppSingle;

    /**
     * Binds the selected saved filter to selectedReportFilter, choosing from reportFilters.all
     * with the "Filter" renderer.
     */
    @BoundControl(ctrlId = "filterSelector",
                  bindingExpression = "requestDomainRoot.workflows[report].selectedReportFilter",
                  containerBound = false)
    @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.reportFilters.all",
                              containerBound = false)
    @DropDownChoiceAttribute(renderer = "Filter")
    public TNTDropDownChoice filterSelector;

    /**
     * Despite its name, this field is the radio group for the date type: it writes dateType, and
     * the constant radios below supply "smart" or "custom". The smart drop-down and all four start
     * and end inputs also carry the "reportDateType" name.
     */
    @BoundControl(ctrlId = "dateSelectorDialogBody",
                  bindingExpression = "requestDomainRoot.workflows[report].dateType",
                  containerBound = false)
    @RadioGroupAttribute(name = "reportDateType")
    public TNTRadioGroup dateSelectorDialogBody;

    /**
     * Its constant model "smart" is the value the group stores when this radio is picked, matched
     * by "custom" on the next radio.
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
     * nullValid is set to the string "false", not a boolean. The chosen entry from
     * siteDomainRoot.constants.report.smartDates is written to the workflow's smartDate.
     */
    @BoundControl(ctrlId = "reportDateSmart",
                  bindingExpression = "requestDomainRoot.workflows[report].smartDate",
                  containerBound = false)
    @BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.report.smartDates",
                              containerBound = false)
    @RadioGroupAttribute(name = "reportDateType")
    @DropDownChoiceAttribute(nullValid = "false", renderer = "ReportDateRange")
    public TNTDropDownChoice reportDateSmart;

    /**
     * All four start and end fields are marked required but with conditional = true, and they
     * share the "reportDateType" group name with the custom date radio. Each label text is what
     * names the field.
     */
    @BoundControl(ctrlId = "reportStartDate",
                  bindingExpression = "requestDomainRoot.workflows[report].startDate",
                  containerBound = false)
    @Validation(required = true, label = "Start Date", conditional = true)
    @RadioGroupAttribute(name = "reportDateType")
    public DateField reportStartDate;

    @BoundControl(ctrlId = "reportStartTime",
                  bindingExpression = "requestDomainRoot.workflows[report].startTime",
                  containerBound = false)
    @Validation(required = true, label = "Start Time", conditional = true)
    @RadioGroupAttribute(name = "reportDateType")
    public TwentyFourHourTimeField reportStartTime;

    @BoundControl(ctrlId = "reportEndDate",
                  bindingExpression = "requestDomainRoot.workflows[report].endDate",
                  containerBound = false)
    @Validation(required = true, label = "End Date", conditional = true)
    @RadioGroupAttribute(name = "reportDateType")
    public DateField reportEndDate;

    @BoundControl(ctrlId = "reportEndTime",
                  bindingExpression = "requestDomainRoot.workflows[report].endTime",
                  containerBound = false)
    @Validation(required = true, label = "End Time", conditional = true)
    @RadioGroupAttribute(name = "reportDateType")
    public TwentyFourHourTimeField reportEndTime;

    /**
     * The only field here with neither containerBound = false nor a binding expression.
     */
    @BoundControl(ctrlId = "reportToggleGraphSpan")
    public WebMarkupContainer reportToggleGraphSpan;

    /**
     * Writes exportType, with the three radios below taking their values from
     * siteDomainRoot.constants.report.reportExportTypes. The constant names pDF, xLS and cSV must
     * be kept exactly as written.
     */
    @BoundControl(ctrlId = "exportFormat", bindingExpression = "requestDomainRoot.workflows[report].exportType", containerBound = false)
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

    /**
     * Writes exportPages. Its radios use the constant strings "current" and "all", and unlike the
     * other radios they omit containerBound = false.
     */
    @BoundControl(ctrlId = "exportPages", bindingExpression = "requestDomainRoot.workflows[report].exportPages", containerBound = false)
    @RadioGroupAttribute(name = "exportPages")
    public TNTRadioGroup exportPages;

    @BoundControl(ctrlId = "exportPagesCurrent")
    @ConstantModelInitialization(modelValue = "current", modelValueType = "string")
    @RadioGroupAttribute(name = "exportPages")
    public Radio exportPagesCurrent;

    @BoundControl(ctrlId = "exportPagesAll")
    @ConstantModelInitialization(modelValue = "all", modelValueType = "string")
    @RadioGroupAttribute(name = "exportPages")
    public Radio exportPagesAll;

    /**
     * Like the other submit buttons, declares only an id and containerBound = false.
     */
    @BoundControl(ctrlId = "exportDialogOK", containerBound = false)
    public SubmitButton exportDialogOK;

    /**
     * Each chart binds to the results of one named report and renders into an element whose id is
     * its chartName plus "Container". Here the report key access_attempts_health_dashboard differs
     * from the chart name access_attempts_health. The width is 920 by 260, while the two charts
     * below are each 440 by 320.
     */
    @BoundControl(ctrlId = "access_attempts_healthChart",
                  bindingExpression = "identitySystemDomainRoot.reports[access_attempts_health_dashboard].results",
                  containerBound = false)
    @FusionChartRenderAttributes(chartName = "access_attempts_health", movieFile = "StackedArea2D.swf",
							 noDataText = "", width = "920", height = "260", 
							 renderElementId = "access_attempts_healthContainer")
    @RenderOnLoad(renderOnLoad = "true")
    public FusionChart access_attempts_healthChart;

    /**
     * The only chart whose report key, asset_health, matches its chartName. It uses the Pie3D
     * movie file where the others use stacked charts.
     */
    @BoundControl(ctrlId = "asset_healthChart",
                  bindingExpression = "identitySystemDomainRoot.reports[asset_health].results",
                  containerBound = false)
    @FusionChartRenderAttributes(chartName = "asset_health", movieFile = "Pie3D.swf",
							 noDataText = "", width = "440", height = "320", 
							 renderElementId = "asset_healthContainer")
    @RenderOnLoad(renderOnLoad = "true")
    public FusionChart asset_healthChart;

    /**
     * As with the first chart, the report key most_active_source_health_dashboard differs from the
     * chartName most_active_source_health.
     */
    @BoundControl(ctrlId = "most_active_source_healthChart",
                  bindingExpression = "identitySystemDomainRoot.reports[most_active_source_health_dashboard].results",
                  containerBound = false)
    @FusionChartRenderAttributes(chartName = "most_active_source_health", movieFile = "StackedBar3D.swf",
							 noDataText = "", width = "440", height = "320", 
							 renderElementId = "most_active_source_healthContainer")
    @RenderOnLoad(renderOnLoad = "true")
    public FusionChart most_active_source_healthChart;


    // ------------------------------------------------------------------------
    // Constructor
    // ------------------------------------------------------------------------

    public BaseHealthDashboardForm(final String componentName, final IModel model) {
        // Passes true where the other constructor forwards its initialize argument, and gives no
        // controlIds or reportPageClass. Since it is a class literal, a subclass still passes
        // BaseHealthDashboardForm.class, not its own class.
        super(componentName, model, BaseHealthDashboardForm.class, true);
    }

    /**
     * Forwards every argument to ReportForm, adding the same class literal after componentName and
     * model.
     */
    public BaseHealthDashboardForm(final String componentName, final IModel model, final boolean initialize, final String[] controlIds, final Class reportPageClass) {
        super(componentName, model, BaseHealthDashboardForm.class, initialize, controlIds, reportPageClass);
    }

    /**
     * Calls initializeContainer with the same class literal the constructors pass.
     */
    public void initializeForm() {
        initializeContainer(BaseHealthDashboardForm.class);
    }

}
