/*
 * Declares an abstract report form for a network dashboard whose behaviour is carried almost
 * entirely by annotations on public fields rather than by code. Each field names a control id, and
 * most give a binding expression into the "report" workflow or a domain-root collection, plus
 * initialization, radio-group, validation or chart-rendering data. The constructors hand this
 * class literal to ReportForm, and initializeForm passes the same literal to initializeContainer,
 * so all setup goes through the superclass. The fields fall into groups: header labels,
 * trusted-network and filter selectors, a date-range dialog, export options and three charts.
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
 * The class is abstract, so only subclasses are ever built. Every call here passes
 * BaseNetworkDashboardDestinationForm.class rather than getClass(), so the class handed to the
 * superclass stays the same whichever subclass is created.
 */
@BoundContainer(bindingExpression = "")
public abstract class BaseNetworkDashboardDestinationForm extends ReportForm
{
    /**
     * Two comma-separated expressions, the selected network's name and the direction, feed one
     * control. The format has a single %s, so how the pair becomes one label is up to the named
     * results processor.
     */
    @BoundControl(ctrlId = "tnSelectorTN",
                  bindingExpression = "requestDomainRoot.workflows[report].selectedTrustedNetwork.name,"
                                      + "requestDomainRoot.workflows[report].direction",
                  bindingResultsProcessor = "TNDirectionFormatter",
                  bindingData = "%s",
                  containerBound = false)
    public Label tnSelectorTN;

    /**
     * Shows the workflow's dateTypeName as a plain label, with no results processor or format.
     */
    @BoundControl(ctrlId = "reportDateDescription",
                  bindingExpression = "requestDomainRoot.workflows[report].dateTypeName",
                  containerBound = false)
    public Label reportDateDescription;

    /**
     * Start and end dates both go through the named processor into a two-placeholder format. If
     * they fill it in listed order, a start of A and an end of B render as "(A) - (B)".
     */
    @BoundControl(ctrlId = "reportDateActual",
                  bindingExpression = "requestDomainRoot.workflows[report].startDate,"
                                      + "requestDomainRoot.workflows[report].endDate",
                  bindingResultsProcessor = "ReportDateFormatter",
                  bindingData = "(%s) - (%s)",
                  containerBound = false)
    public Label reportDateActual;

    /**
     * This label has no binding expression, only a constant string model, so it always shows "No
     * filter" unless something else replaces its model.
     */
    @BoundControl(ctrlId = "tableListFilterDescription", containerBound = false)
    @ConstantModelInitialization(modelValue = "No filter", modelValueType = "string")
    public Label tableListFilterDescription;

    /**
     * Neither submit button declares a binding expression, so no workflow value is attached to
     * them here.
     */
    @BoundControl(ctrlId = "refreshReport", containerBound = false)
    public SubmitButton refreshReport;

    @BoundControl(ctrlId = "clearCriteria", containerBound = false)
    public SubmitButton clearCriteria;

    /**
     * The selection is written to the workflow's selectedTrustedNetwork, while the list of choices
     * comes separately from the full trustedNetworks collection.
     */
    @BoundControl(ctrlId = "trustedNetworks",
                  bindingExpression = "requestDomainRoot.workflows[report].selectedTrustedNetwork",
                  containerBound = false)
    @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.trustedNetworks.all",
                              containerBound = false)
    @DropDownChoiceAttribute(renderer = "DataObject")
    public TNTDropDownChoice trustedNetworks;

    /**
     * The group holds the workflow's filterType. As in Wicket, when the form is submitted it takes
     * the model value of whichever Radio was chosen, so the two radios below decide what gets
     * stored.
     */
    @BoundControl(ctrlId = "filterTypeGroup",
                  bindingExpression = "requestDomainRoot.workflows[report].filterType",
                  containerBound = false)
    @RadioGroupAttribute(name = "filterType")
    public TNTRadioGroup filterTypeGroup;

    /**
     * Shares the radio group name "filterType" with the group and the sibling radio. Its value is
     * the "simple" filter-type constant.
     */
    @BoundControl(ctrlId = "filterTypeSimple",
                  bindingExpression = "identitySystemDomainRoot.constants.filterType.simple",
                  containerBound = false)
    @RadioGroupAttribute(name = "filterType")
    public Radio filterTypeSimple;

    /**
     * Its value is the "advanced" constant, so choosing it stores that constant into filterType
     * through the group above.
     */
    @BoundControl(ctrlId = "filterTypeAdvanced",
                  bindingExpression = "identitySystemDomainRoot.constants.filterType.advanced",
                  containerBound = false)
    @RadioGroupAttribute(name = "filterType")
    public Radio filterTypeAdvanced;

    /**
     * None of the four suggestion lists has a binding expression, so their choices are not bound
     * to any workflow value here. Each draws from a paged domain collection sorted by name
     * ascending and is tied to the "report" workflow.
     */
    @BoundControl(ctrlId = "filterSourceAssetSingle", containerBound = false)
    @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.assets.paged",
                              containerBound = false)
    @DropDownChoiceAttribute(renderer = "NodeDataObject", sortField = "name", sortDirection = "asc")
    @SuggestionListAttribute(workflowName = "report")
    public AssetDojoSuggestionList filterSourceAssetSingle;

    /**
     * Same setup as the asset lists but draws from users, with a user renderer.
     */
    @BoundControl(ctrlId = "filterUserSingle", containerBound = false)
    @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.users.paged",
                              containerBound = false)
    @DropDownChoiceAttribute(renderer = "UserDataObject", sortField = "name", sortDirection = "asc")
    @SuggestionListAttribute(workflowName = "report")
    public DojoSuggestionList filterUserSingle;

    /**
     * The same configuration as filterSourceAssetSingle, aside from the control id, so the source
     * and destination pickers offer the same paged asset list.
     */
    @BoundControl(ctrlId = "filterDestAssetSingle", containerBound = false)
    @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.assets.paged",
                              containerBound = false)
    @DropDownChoiceAttribute(renderer = "NodeDataObject", sortField = "name", sortDirection = "asc")
    @SuggestionListAttribute(workflowName = "report")
    public AssetDojoSuggestionList filterDestAssetSingle;

    /**
     * Draws from applications, with an application renderer; otherwise configured like the other
     * suggestion lists.
     */
    @BoundControl(ctrlId = "filterAppSingle", containerBound = false)
    @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.applications.paged",
                              containerBound = false)
    @DropDownChoiceAttribute(renderer = "ApplicationDataObject", sortField = "name", sortDirection = "asc")
    @SuggestionListAttribute(workflowName = "report")
    public DojoSuggestionList filterAppSingle;

    /**
     * Chooses a saved report filter: the choices come from reportFilters.all and the pick is
     * stored in the workflow's selectedReportFilter.
     */
    @BoundControl(ctrlId = "filterSelector",
                  bindingExpression = "requestDomainRoot.workflows[report].selectedReportFilter",
                  containerBound = false)
    @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.reportFilters.all",
                              containerBound = false)
    @DropDownChoiceAttribute(renderer = "Filter")
    public TNTDropDownChoice filterSelector;

    /**
     * This radio group holds the workflow's dateType. The two radios and the date controls below
     * all carry the "reportDateType" group name.
     */
    @BoundControl(ctrlId = "dateSelectorDialogBody",
                  bindingExpression = "requestDomainRoot.workflows[report].dateType",
                  containerBound = false)
    @RadioGroupAttribute(name = "reportDateType")
    public TNTRadioGroup dateSelectorDialogBody;

    /**
     * Constant model "smart", so choosing this radio stores the string "smart" into dateType
     * through the group.
     */
    @BoundControl(ctrlId = "reportDateTypeSmart", containerBound = false)
    @ConstantModelInitialization(modelValue = "smart", modelValueType = "string")
    @RadioGroupAttribute(name = "reportDateType")
    public Radio reportDateTypeSmart;

    /**
     * Constant model "custom", the other of the two values that dateType can receive from this
     * group.
     */
    @BoundControl(ctrlId = "reportDateTypeCustom", containerBound = false)
    @ConstantModelInitialization(modelValue = "custom", modelValueType = "string")
    @RadioGroupAttribute(name = "reportDateType")
    public Radio reportDateTypeCustom;

    /**
     * nullValid is "false", so the list offers no empty choice. Options come from the site's
     * smartDates constants and the pick goes to the workflow's smartDate.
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
     * Date and time are bound to separate workflow properties: startDate and startTime. The
     * validation is required but marked conditional, and its label gives the name used for this
     * field.
     */
    @BoundControl(ctrlId = "reportStartDate",
                  bindingExpression = "requestDomainRoot.workflows[report].startDate",
                  containerBound = false)
    @Validation(required = true, label = "Start Date", conditional = true)
    @RadioGroupAttribute(name = "reportDateType")
    public DateField reportStartDate;

    /**
     * Start time, kept apart from startDate. Its validation label is "Start Time".
     */
    @BoundControl(ctrlId = "reportStartTime",
                  bindingExpression = "requestDomainRoot.workflows[report].startTime",
                  containerBound = false)
    @Validation(required = true, label = "Start Time", conditional = true)
    @RadioGroupAttribute(name = "reportDateType")
    public TwentyFourHourTimeField reportStartTime;

    /**
     * End date, with the same conditional required validation as the start fields.
     */
    @BoundControl(ctrlId = "reportEndDate",
                  bindingExpression = "requestDomainRoot.workflows[report].endDate",
                  containerBound = false)
    @Validation(required = true, label = "End Date", conditional = true)
    @RadioGroupAttribute(name = "reportDateType")
    public DateField reportEndDate;

    /**
     * End time, bound to endTime. It is the last of the four conditional fields that share the
     * reportDateType group name.
     */
    @BoundControl(ctrlId = "reportEndTime",
                  bindingExpression = "requestDomainRoot.workflows[report].endTime",
                  containerBound = false)
    @Validation(required = true, label = "End Time", conditional = true)
    @RadioGroupAttribute(name = "reportDateType")
    public TwentyFourHourTimeField reportEndTime;

    /**
     * Only this control and the two exportPages radios leave containerBound unset; every other
     * field sets it to false. It also has no binding expression.
     */
    @BoundControl(ctrlId = "reportToggleGraphSpan")
    public WebMarkupContainer reportToggleGraphSpan;

    /**
     * This group receives the chosen export type. Each of the five radios below takes its value
     * from one reportExportTypes constant.
     */
    @BoundControl(ctrlId = "exportFormat",
                  bindingExpression = "requestDomainRoot.workflows[report].exportType",
                  containerBound = false)
    @RadioGroupAttribute(name = "exportFormat")
    public TNTRadioGroup exportFormat;

    /**
     * The constant names in these five expressions are used exactly as written, including their
     * casing.
     */
    @BoundControl(ctrlId = "exportFormatPDF",
                  bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.pDF",
                  containerBound = false)
    @RadioGroupAttribute(name = "exportFormat")
    public Radio exportFormatPDF;

    @BoundControl(ctrlId = "exportFormatXLS",
                  bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.xLS",
                  containerBound = false)
    @RadioGroupAttribute(name = "exportFormat")
    public Radio exportFormatXLS;

    @BoundControl(ctrlId = "exportFormatCSV",
                  bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.cSV",
                  containerBound = false)
    @RadioGroupAttribute(name = "exportFormat")
    public Radio exportFormatCSV;

    @BoundControl(ctrlId = "exportFormatDOCX",
                  bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.dOCX",
                  containerBound = false)
    @RadioGroupAttribute(name = "exportFormat")
    public Radio exportFormatDOCX;

    @BoundControl(ctrlId = "exportFormatHTML",
                  bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.hTML",
                  containerBound = false)
    @RadioGroupAttribute(name = "exportFormat")
    public Radio exportFormatHTML;

    /**
     * This group holds exportPages. Its two radios below carry the constant strings "current" and
     * "all".
     */
    @BoundControl(ctrlId = "exportPages",
                  bindingExpression = "requestDomainRoot.workflows[report].exportPages",
                  containerBound = false)
    @RadioGroupAttribute(name = "exportPages")
    public TNTRadioGroup exportPages;

    /**
     * Like the next radio, this one omits containerBound = false, unlike the exportPages group it
     * belongs to.
     */
    @BoundControl(ctrlId = "exportPagesCurrent")
    @ConstantModelInitialization(modelValue = "current", modelValueType = "string")
    @RadioGroupAttribute(name = "exportPages")
    public Radio exportPagesCurrent;

    /**
     * Constant "all", the other value the exportPages group can store.
     */
    @BoundControl(ctrlId = "exportPagesAll")
    @ConstantModelInitialization(modelValue = "all", modelValueType = "string")
    @RadioGroupAttribute(name = "exportPages")
    public Radio exportPagesAll;

    /**
     * Confirms the export dialog. It has no binding expression of its own; the chosen format and
     * pages are bound through the groups above.
     */
    @BoundControl(ctrlId = "exportDialogOK", containerBound = false)
    public SubmitButton exportDialogOK;

    /**
     * Draws the results of the named dashboard report into the element given by renderElementId.
     * RenderOnLoad is "true", and noDataText is the text shown when there is no data.
     */
    @BoundControl(ctrlId = "overall_activity_serverChart",
                  bindingExpression = "identitySystemDomainRoot.reports[overall_activity_server_dashboard].results",
                  containerBound = false)
    @FusionChartRenderAttributes(chartName = "overall_activity_server",
                                 movieFile = "MSCombiDY2D.swf",
                                 noDataText = "Overall Activity - No Data",
                                 width = "920",
                                 height = "260",
                                 renderElementId = "overall_activity_serverContainer")
    @RenderOnLoad(renderOnLoad = "true")
    public FusionChart overall_activity_serverChart;

    /**
     * Width 440 here and in the next chart adds up to 880, within the 920 given to the overall
     * chart. Both use the same movie file and height.
     */
    @BoundControl(ctrlId = "most_active_serverChart",
                  bindingExpression = "identitySystemDomainRoot.reports[most_active_server_dashboard].results",
                  containerBound = false)
    @FusionChartRenderAttributes(chartName = "most_active_server",
                                 movieFile = "StackedBar3D.swf",
                                 noDataText = "Total Connections - No Data",
                                 width = "440",
                                 height = "320",
                                 renderElementId = "most_active_serverContainer")
    @RenderOnLoad(renderOnLoad = "true")
    public FusionChart most_active_serverChart;

    /**
     * Set up like most_active_serverChart, except for its report key, chart name, no-data text and
     * container id.
     */
    @BoundControl(ctrlId = "problems_serverChart",
                  bindingExpression = "identitySystemDomainRoot.reports[problems_server_dashboard].results",
                  containerBound = false)
    @FusionChartRenderAttributes(chartName = "problems_server",
                                 movieFile = "StackedBar3D.swf",
                                 noDataText = "Problem Connections - No Data",
                                 width = "440",
                                 height = "320",
                                 renderElementId = "problems_serverContainer")
    @RenderOnLoad(renderOnLoad = "true")
    public FusionChart problems_serverChart;

    /**
     * This short constructor passes true in the position where the five-argument constructor
     * passes its initialize flag.
     */
    public BaseNetworkDashboardDestinationForm(String componentName,
                                               IModel model)
    {
        super(componentName, model, BaseNetworkDashboardDestinationForm.class, true);
    }

    /**
     * Lets a caller choose the initialize flag, a set of control ids and the page class. All of
     * them are passed on unchanged.
     */
    public BaseNetworkDashboardDestinationForm(String componentName,
                                               IModel model,
                                               boolean initialize,
                                               String[] controlIds,
                                               Class reportPageClass)
    {
        super(componentName, model, BaseNetworkDashboardDestinationForm.class, initialize, controlIds, reportPageClass);
    }

    /**
     * Gives initializeContainer the same class literal that the constructors pass to the
     * superclass, so the same annotated fields are the ones processed.
     */
    public void initializeForm()
    {
        initializeContainer(BaseNetworkDashboardDestinationForm.class);
    }
}
