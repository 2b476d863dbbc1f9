/*
 * Declares the controls of a trend analysis report form as annotated public fields, then passes
 * this class to ReportForm and to initializeContainer. Most fields bind to properties of the
 * workflow keyed report, or to constants under siteDomainRoot and identitySystemDomainRoot.
 * List-like controls also name an initialization expression that supplies their choices. Radios
 * are tied to a group field through a shared name, and the group's bound property receives the
 * value of whichever radio is picked. The constructors and initializeForm only forward arguments
 * and the class token.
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
 * Every binding expression below starts at a named root such as requestDomainRoot or
 * siteDomainRoot, and nearly every control sets containerBound = false; the container's own
 * expression is left empty.
 */
@BoundContainer ( bindingExpression = "" )
public abstract class BaseTrendAnalysisForm extends ReportForm
{

    // Two comma-separated expressions, the network name and the direction, feed one displayed
    // value through the TNDirectionFormatter processor, with bindingData as its pattern.
    @BoundControl ( ctrlId = "tnSelectorTN",
                    bindingExpression = "requestDomainRoot.workflows[report].selectedTrustedNetwork.name,requestDomainRoot.workflows[report].direction",
                    bindingData = "%s",
                    bindingResultsProcessor = "TNDirectionFormatter",
                    containerBound = false )
    public Label tnSelectorTN;


    // A Label only displays text, so this date type name is read-only and is not submitted with
    // the form.
    @BoundControl ( ctrlId = "reportDateDescription",
                    bindingExpression = "requestDomainRoot.workflows[report].dateTypeName",
                    containerBound = false )
    public Label reportDateDescription;


    // The pattern has two placeholders for the two expressions, start date then end date; with
    // values A and B the bare pattern reads (A) - (B), and ReportDateFormatter is named as the
    // processor for the result.
    @BoundControl ( ctrlId = "reportDateActual",
                    bindingExpression = "requestDomainRoot.workflows[report].startDate,requestDomainRoot.workflows[report].endDate",
                    bindingData = "(%s) - (%s)",
                    bindingResultsProcessor = "ReportDateFormatter",
                    containerBound = false )
    public Label reportDateActual;


    // There is no binding expression, so this label's text comes only from the constant string
    // model No filter.
    @BoundControl ( ctrlId = "tableListFilterDescription",
                    containerBound = false )
    @ConstantModelInitialization ( modelValue = "No filter",
                                   modelValueType = "string" )
    public Label tableListFilterDescription;


    // Neither submit button has a binding expression; the actions they trigger are not defined in
    // this class.
    @BoundControl ( ctrlId = "refreshReport",
                    containerBound = false )
    public SubmitButton refreshReport;


    @BoundControl ( ctrlId = "clearCriteria",
                    containerBound = false )
    public SubmitButton clearCriteria;


    // Choices come from all trusted networks, and the chosen one is written to the workflow's
    // selectedTrustedNetwork, the same property whose name tnSelectorTN displays.
    @BoundControl ( ctrlId = "trustedNetworks",
                    bindingExpression = "requestDomainRoot.workflows[report].selectedTrustedNetwork",
                    containerBound = false )
    @BoundModelInitialization ( initializationExpression = "identitySystemDomainRoot.trustedNetworks.all",
                                containerBound = false )
    @DropDownChoiceAttribute ( renderer = "DataObject" )
    public TNTDropDownChoice trustedNetworks;


    // Radio group for the filter type: when a radio sharing the name filterType is chosen, its
    // value, the simple or advanced constant, becomes the workflow's filterType.
    @BoundControl ( ctrlId = "filterTypeGroup",
                    bindingExpression = "requestDomainRoot.workflows[report].filterType",
                    containerBound = false )
    @RadioGroupAttribute ( name = "filterType" )
    public TNTRadioGroup filterTypeGroup;


    // Unlike the date and export-page radios, the two filter type radios take their values from
    // identitySystemDomainRoot constants rather than from a constant model string.
    @BoundControl ( ctrlId = "filterTypeSimple",
                    bindingExpression = "identitySystemDomainRoot.constants.filterType.simple",
                    containerBound = false )
    @RadioGroupAttribute ( name = "filterType" )
    public Radio filterTypeSimple;


    @BoundControl ( ctrlId = "filterTypeAdvanced",
                    bindingExpression = "identitySystemDomainRoot.constants.filterType.advanced",
                    containerBound = false )
    @RadioGroupAttribute ( name = "filterType" )
    public Radio filterTypeAdvanced;


    // The four single-item suggestion lists share one pattern: no binding expression, choices from
    // a paged collection sorted by name in ascending order, a renderer for each item kind, and the
    // workflow name report.
    @BoundControl ( ctrlId = "filterSourceAssetSingle",
                    containerBound = false )
    @BoundModelInitialization ( initializationExpression = "identitySystemDomainRoot.assets.paged",
                                containerBound = false )
    @DropDownChoiceAttribute ( renderer = "NodeDataObject",
                               sortField = "name",
                               sortDirection = "asc" )
    @SuggestionListAttribute ( workflowName = "report" )
    public AssetDojoSuggestionList filterSourceAssetSingle;


    // Lists users rather than assets, through the UserDataObject renderer, in a plain
    // DojoSuggestionList rather than the asset variant.
    @BoundControl ( ctrlId = "filterUserSingle",
                    containerBound = false )
    @BoundModelInitialization ( initializationExpression = "identitySystemDomainRoot.users.paged",
                                containerBound = false )
    @DropDownChoiceAttribute ( renderer = "UserDataObject",
                               sortField = "name",
                               sortDirection = "asc" )
    @SuggestionListAttribute ( workflowName = "report" )
    public DojoSuggestionList filterUserSingle;


    // Same paged asset source and NodeDataObject renderer as filterSourceAssetSingle, but a
    // separate control for the destination side.
    @BoundControl ( ctrlId = "filterDestAssetSingle",
                    containerBound = false )
    @BoundModelInitialization ( initializationExpression = "identitySystemDomainRoot.assets.paged",
                                containerBound = false )
    @DropDownChoiceAttribute ( renderer = "NodeDataObject",
                               sortField = "name",
                               sortDirection = "asc" )
    @SuggestionListAttribute ( workflowName = "report" )
    public AssetDojoSuggestionList filterDestAssetSingle;


    // Lists applications from their paged collection, shown through the ApplicationDataObject
    // renderer.
    @BoundControl ( ctrlId = "filterAppSingle",
                    containerBound = false )
    @BoundModelInitialization ( initializationExpression = "identitySystemDomainRoot.applications.paged",
                                containerBound = false )
    @DropDownChoiceAttribute ( renderer = "ApplicationDataObject",
                               sortField = "name",
                               sortDirection = "asc" )
    @SuggestionListAttribute ( workflowName = "report" )
    public DojoSuggestionList filterAppSingle;


    // Choices are all saved report filters, and the selection is written to the workflow's
    // selectedReportFilter.
    @BoundControl ( ctrlId = "filterSelector",
                    bindingExpression = "requestDomainRoot.workflows[report].selectedReportFilter",
                    containerBound = false )
    @BoundModelInitialization ( initializationExpression = "identitySystemDomainRoot.reportFilters.all",
                                containerBound = false )
    @DropDownChoiceAttribute ( renderer = "Filter" )
    public TNTDropDownChoice filterSelector;


    // The value of this group becomes the workflow's dateType, which is set to smart or custom by
    // whichever of the two radios below is picked.
    @BoundControl ( ctrlId = "dateSelectorDialogBody",
                    bindingExpression = "requestDomainRoot.workflows[report].dateType",
                    containerBound = false )
    @RadioGroupAttribute ( name = "reportDateType" )
    public TNTRadioGroup dateSelectorDialogBody;


    // Constant string models give the two date type values: this radio yields smart, and
    // reportDateTypeCustom yields custom.
    @BoundControl ( ctrlId = "reportDateTypeSmart",
                    containerBound = false )
    @ConstantModelInitialization ( modelValue = "smart",
                                   modelValueType = "string" )
    @RadioGroupAttribute ( name = "reportDateType" )
    public Radio reportDateTypeSmart;


    @BoundControl ( ctrlId = "reportDateTypeCustom",
                    containerBound = false )
    @ConstantModelInitialization ( modelValue = "custom",
                                   modelValueType = "string" )
    @RadioGroupAttribute ( name = "reportDateType" )
    public Radio reportDateTypeCustom;


    // Tagged with the reportDateType group name although it is a drop-down, not a Radio; its
    // options are the smart date constants under siteDomainRoot, and nullValid is passed as the
    // string false.
    @BoundControl ( ctrlId = "reportDateSmart",
                    bindingExpression = "requestDomainRoot.workflows[report].smartDate",
                    containerBound = false )
    @BoundModelInitialization ( initializationExpression = "siteDomainRoot.constants.report.smartDates",
                                containerBound = false )
    @RadioGroupAttribute ( name = "reportDateType" )
    @DropDownChoiceAttribute ( nullValid = "false",
                               renderer = "ReportDateRange" )
    public TNTDropDownChoice reportDateSmart;


    // Each of the four date and time inputs pairs required = true with conditional = true and
    // carries the reportDateType group name, so its requirement is conditional rather than always
    // enforced; label gives its display name.
    @BoundControl ( ctrlId = "reportStartDate",
                    bindingExpression = "requestDomainRoot.workflows[report].startDate",
                    containerBound = false )
    @Validation    ( required = true,
                     conditional = true,
                     label = "Start Date" )
    @RadioGroupAttribute ( name = "reportDateType" )
    public DateField reportStartDate;


    // Start time is held apart from the start date, in its own workflow property startTime.
    @BoundControl ( ctrlId = "reportStartTime",
                    bindingExpression = "requestDomainRoot.workflows[report].startTime",
                    containerBound = false )
    @Validation    ( required = true,
                     conditional = true,
                     label = "Start Time" )
    @RadioGroupAttribute ( name = "reportDateType" )
    public TwentyFourHourTimeField reportStartTime;


    // Start and end dates bind to the same startDate and endDate properties that reportDateActual
    // reads for display.
    @BoundControl ( ctrlId = "reportEndDate",
                    bindingExpression = "requestDomainRoot.workflows[report].endDate",
                    containerBound = false )
    @Validation    ( required = true,
                     conditional = true,
                     label = "End Date" )
    @RadioGroupAttribute ( name = "reportDateType" )
    public DateField reportEndDate;


    // End time completes the custom range and, like start time, uses a twenty-four-hour field.
    @BoundControl ( ctrlId = "reportEndTime",
                    bindingExpression = "requestDomainRoot.workflows[report].endTime",
                    containerBound = false )
    @Validation    ( required = true,
                     conditional = true,
                     label = "End Time" )
    @RadioGroupAttribute ( name = "reportDateType" )
    public TwentyFourHourTimeField reportEndTime;


    // One of three controls that leave containerBound at the annotation default, together with
    // exportPagesCurrent and exportPagesAll; it has no binding or model annotation.
    @BoundControl ( ctrlId = "reportToggleGraphSpan" )
    public WebMarkupContainer reportToggleGraphSpan;


    // Export format group: the chosen radio's constant from reportExportTypes is stored as the
    // workflow's exportType.
    @BoundControl ( ctrlId = "exportFormat",
                    bindingExpression = "requestDomainRoot.workflows[report].exportType",
                    containerBound = false )
    @RadioGroupAttribute ( name = "exportFormat" )
    public TNTRadioGroup exportFormat;


    // Each export radio binds to one reportExportTypes constant, and the property names keep their
    // mixed case as written: pDF, xLS, cSV, dOCX and hTML.
    @BoundControl ( ctrlId = "exportFormatPDF",
                    bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.pDF",
                    containerBound = false )
    @RadioGroupAttribute ( name = "exportFormat" )
    public Radio exportFormatPDF;


    @BoundControl ( ctrlId = "exportFormatXLS",
                    bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.xLS",
                    containerBound = false )
    @RadioGroupAttribute ( name = "exportFormat" )
    public Radio exportFormatXLS;


    @BoundControl ( ctrlId = "exportFormatCSV",
                    bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.cSV",
                    containerBound = false )
    @RadioGroupAttribute ( name = "exportFormat" )
    public Radio exportFormatCSV;


    @BoundControl ( ctrlId = "exportFormatDOCX",
                    bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.dOCX",
                    containerBound = false )
    @RadioGroupAttribute ( name = "exportFormat" )
    public Radio exportFormatDOCX;


    @BoundControl ( ctrlId = "exportFormatHTML",
                    bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.hTML",
                    containerBound = false )
    @RadioGroupAttribute ( name = "exportFormat" )
    public Radio exportFormatHTML;


    // Holds the choice between exporting the current page and all pages, stored as the workflow's
    // exportPages.
    @BoundControl ( ctrlId = "exportPages",
                    bindingExpression = "requestDomainRoot.workflows[report].exportPages",
                    containerBound = false )
    @RadioGroupAttribute ( name = "exportPages" )
    public TNTRadioGroup exportPages;


    // The constant strings current and all supply this group's two values, and neither radio sets
    // containerBound.
    @BoundControl ( ctrlId = "exportPagesCurrent" )
    @ConstantModelInitialization ( modelValue = "current",
                                   modelValueType = "string" )
    @RadioGroupAttribute ( name = "exportPages" )
    public Radio exportPagesCurrent;


    @BoundControl ( ctrlId = "exportPagesAll" )
    @ConstantModelInitialization ( modelValue = "all",
                                   modelValueType = "string" )
    @RadioGroupAttribute ( name = "exportPages" )
    public Radio exportPagesAll;


    // Confirms the export dialog; like the other buttons it has no bound value of its own.
    @BoundControl ( ctrlId = "exportDialogOK",
                    containerBound = false )
    public SubmitButton exportDialogOK;


    // Bound to the results of the report keyed overall_activity_server_dashboard; width and height
    // are strings, 920 by 260, and the chart is drawn into the element named by renderElementId,
    // with RenderOnLoad also given as the string true.
    @BoundControl ( ctrlId = "overall_activity_serverChart",
                    bindingExpression = "identitySystemDomainRoot.reports[overall_activity_server_dashboard].results",
                    containerBound = false )
    @FusionChartRenderAttributes ( chartName = "overall_activity_server",
                                   movieFile = "MSCombiDY2D.swf",
                                   noDataText = "Overall Activity - No Data",
                                   width = "920",
                                   height = "260",
                                   renderElementId = "overall_activity_serverContainer" )
    @RenderOnLoad ( renderOnLoad = "true" )
    public FusionChart overall_activity_serverChart;


    // Short form: passes the literal class token and true for the initialize flag to ReportForm.
    public BaseTrendAnalysisForm ( String wicketId, IModel model )
    {
        super( wicketId, model, BaseTrendAnalysisForm.class, true);
    }


    // Full form: the caller chooses whether to initialize and supplies the control ids and the
    // report page class, all forwarded unchanged with this class's token.
    public BaseTrendAnalysisForm ( String wicketId,
                                   IModel model,
                                   boolean initialize,
                                   String[] controlIds,
                                   Class reportPageClass )
    {
        super( wicketId, model, BaseTrendAnalysisForm.class, initialize, controlIds, reportPageClass );
    }


    // Calls initializeContainer with the same literal class token that both constructors pass to
    // ReportForm, not the runtime class of the instance.
    public void initializeForm()
    {
        initializeContainer( BaseTrendAnalysisForm.class );
    }


}
