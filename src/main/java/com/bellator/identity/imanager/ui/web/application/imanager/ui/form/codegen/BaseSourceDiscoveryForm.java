/*
 * Declares, through field annotations only, the controls of a source discovery report form. It has
 * a criteria area (trusted network, simple or advanced filters, saved filters, smart or custom
 * date range), a stacked bar chart and a sortable paged table fed from the report results, pager
 * controls above and below the table, and an export dialog. No field is assigned in the class.
 * Each annotation carries a control id, a binding expression into the report workflow or into
 * domain constants, and display or validation settings. Constructors pass this class literal up to
 * ReportForm, and initializeForm hands the same literal to initializeContainer.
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
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ReportForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.IManagerPageSizeSubmitButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.dojo.AssetDojoSuggestionList;

import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.basic.Label;
import wicket.markup.html.form.Radio;
import wicket.model.IModel;

/**
 * The container expression picks the source_discovery entry of the reports map. Controls marked
 * containerBound = true carry only the short expression results, while controls marked
 * containerBound = false spell out full paths from requestDomainRoot, identitySystemDomainRoot or
 * siteDomainRoot, or have no expression at all.
 */
@BoundContainer(bindingExpression = "identitySystemDomainRoot.reports[source_discovery]")
public abstract class BaseSourceDiscoveryForm extends ReportForm {

    /**
     * The top info label has no binding expression; its PagerInfo tableId ties it to
     * reportDataList, the same table the bottom pagerControlInfo names.
     */
    @BoundControl(ctrlId = "pagerControlTopInfo", containerBound = false)
    @PagerInfo(tableId = "reportDataList")
    public Label pagerControlTopInfo;

    /**
     * Both top pager links list the chart and the table in DataViewLinkTarget, so one click
     * targets both components, whereas the page size and page number buttons further down list
     * only reportDataList.
     */
    @BoundControl(ctrlId = "pagerControlTopPrev", bindingExpression = "results", containerBound = true)
    @DataViewLinkTarget(targetIds = "unknown_sourceChart,reportDataList")
    public PrevLink pagerControlTopPrev;

    @BoundControl(ctrlId = "pagerControlTopNext", bindingExpression = "results", containerBound = true)
    @DataViewLinkTarget(targetIds = "unknown_sourceChart,reportDataList")
    public NextLink pagerControlTopNext;

    /**
     * Two expressions, the selected trusted network's name and the workflow direction, are given
     * to the TNDirectionFormatter processor together with the pattern "%s".
     */
    @BoundControl(ctrlId = "tnSelectorTN", bindingExpression = "requestDomainRoot.workflows[report].selectedTrustedNetwork.name,requestDomainRoot.workflows[report].direction", containerBound = false, bindingResultsProcessor = "TNDirectionFormatter", bindingData = "%s")
    public Label tnSelectorTN;

    @BoundControl(ctrlId = "reportDateDescription", bindingExpression = "requestDomainRoot.workflows[report].dateTypeName", containerBound = false)
    public Label reportDateDescription;

    /**
     * The start and end dates pass through ReportDateFormatter and fill the two placeholders of
     * "(%s) - (%s)" in order, so the label takes the shape "(start) - (end)".
     */
    @BoundControl(ctrlId = "reportDateActual", bindingExpression = "requestDomainRoot.workflows[report].startDate,requestDomainRoot.workflows[report].endDate", containerBound = false, bindingResultsProcessor = "ReportDateFormatter", bindingData = "(%s) - (%s)")
    public Label reportDateActual;

    /**
     * The description text comes from a string constant rather than from the report workflow.
     */
    @BoundControl(ctrlId = "tableListFilterDescription", containerBound = false)
    @ConstantModelInitialization(modelValue = "No filter", modelValueType = "string")
    public Label tableListFilterDescription;

    /**
     * Neither submit button carries a binding expression; only its component id links it to its
     * markup element.
     */
    @BoundControl(ctrlId = "refreshReport", containerBound = false)
    public SubmitButton refreshReport;

    @BoundControl(ctrlId = "clearCriteria", containerBound = false)
    public SubmitButton clearCriteria;

    /**
     * The chosen network is written to the report workflow's selectedTrustedNetwork, while the
     * choice list is initialised from all trusted networks and shown with the DataObject renderer.
     */
    @BoundControl(ctrlId = "trustedNetworks", bindingExpression = "requestDomainRoot.workflows[report].selectedTrustedNetwork", containerBound = false)
    @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.trustedNetworks.all", containerBound = false)
    @DropDownChoiceAttribute(renderer = "DataObject")
    public TNTDropDownChoice trustedNetworks;

    /**
     * The group and its two radios share the name filterType; the group writes workflow
     * filterType, and each radio's value is read from identitySystemDomainRoot constants, so
     * picking a radio stores that constant.
     */
    @BoundControl(ctrlId = "filterTypeGroup", bindingExpression = "requestDomainRoot.workflows[report].filterType", containerBound = false)
    @RadioGroupAttribute(name = "filterType")
    public TNTRadioGroup filterTypeGroup;

    @BoundControl(ctrlId = "filterTypeSimple", bindingExpression = "identitySystemDomainRoot.constants.filterType.simple", containerBound = false)
    @RadioGroupAttribute(name = "filterType")
    public Radio filterTypeSimple;

    @BoundControl(ctrlId = "filterTypeAdvanced", bindingExpression = "identitySystemDomainRoot.constants.filterType.advanced", containerBound = false)
    @RadioGroupAttribute(name = "filterType")
    public Radio filterTypeAdvanced;

    /**
     * The four single-value filters (source asset, user, destination asset, application) each
     * start from a paged list rather than an .all list, sort by name ascending and name the report
     * workflow in SuggestionListAttribute. None of them has a binding expression.
     */
    @BoundControl(ctrlId = "filterSourceAssetSingle", containerBound = false)
    @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.assets.paged", containerBound = false)
    @DropDownChoiceAttribute(renderer = "NodeDataObject", sortField = "name", sortDirection = "asc")
    @SuggestionListAttribute(workflowName = "report")
    public AssetDojoSuggestionList filterSourceAssetSingle;

    @BoundControl(ctrlId = "filterUserSingle", containerBound = false)
    @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.users.paged", containerBound = false)
    @DropDownChoiceAttribute(renderer = "UserDataObject", sortField = "name", sortDirection = "asc")
    @SuggestionListAttribute(workflowName = "report")
    public DojoSuggestionList filterUserSingle;

    /**
     * Draws on the same paged asset list and NodeDataObject renderer as the source asset filter;
     * only the control id differs.
     */
    @BoundControl(ctrlId = "filterDestAssetSingle", containerBound = false)
    @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.assets.paged", containerBound = false)
    @DropDownChoiceAttribute(renderer = "NodeDataObject", sortField = "name", sortDirection = "asc")
    @SuggestionListAttribute(workflowName = "report")
    public AssetDojoSuggestionList filterDestAssetSingle;

    @BoundControl(ctrlId = "filterAppSingle", containerBound = false)
    @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.applications.paged", containerBound = false)
    @DropDownChoiceAttribute(renderer = "ApplicationDataObject", sortField = "name", sortDirection = "asc")
    @SuggestionListAttribute(workflowName = "report")
    public DojoSuggestionList filterAppSingle;

    /**
     * Saved filter choices come from reportFilters.all, and the pick is written to the workflow's
     * selectedReportFilter.
     */
    @BoundControl(ctrlId = "filterSelector", bindingExpression = "requestDomainRoot.workflows[report].selectedReportFilter", containerBound = false)
    @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.reportFilters.all", containerBound = false)
    @DropDownChoiceAttribute(renderer = "Filter")
    public TNTDropDownChoice filterSelector;

    /**
     * The date type group writes workflow dateType; the two radios below give it the string values
     * smart or custom from constant models, not from bound expressions.
     */
    @BoundControl(ctrlId = "dateSelectorDialogBody", bindingExpression = "requestDomainRoot.workflows[report].dateType", containerBound = false)
    @RadioGroupAttribute(name = "reportDateType")
    public TNTRadioGroup dateSelectorDialogBody;

    @BoundControl(ctrlId = "reportDateTypeSmart", containerBound = false)
    @ConstantModelInitialization(modelValue = "smart", modelValueType = "string")
    @RadioGroupAttribute(name = "reportDateType")
    public Radio reportDateTypeSmart;

    @BoundControl(ctrlId = "reportDateTypeCustom", containerBound = false)
    @ConstantModelInitialization(modelValue = "custom", modelValueType = "string")
    @RadioGroupAttribute(name = "reportDateType")
    public Radio reportDateTypeCustom;

    /**
     * The smart date dropdown also carries the reportDateType group name; its choices come from
     * the smartDates constants rendered with ReportDateRange, and nullValid is set to the string
     * "false".
     */
    @BoundControl(ctrlId = "reportDateSmart", bindingExpression = "requestDomainRoot.workflows[report].smartDate", containerBound = false)
    @BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.report.smartDates", containerBound = false)
    @RadioGroupAttribute(name = "reportDateType")
    @DropDownChoiceAttribute(nullValid = "false", renderer = "ReportDateRange")
    public TNTDropDownChoice reportDateSmart;

    /**
     * The start and end dates and times are marked required with conditional = true and share the
     * reportDateType group name with the smart and custom radios; each Validation label gives the
     * field's display name.
     */
    @BoundControl(ctrlId = "reportStartDate", bindingExpression = "requestDomainRoot.workflows[report].startDate", containerBound = false)
    @Validation(required = true, label = "Start Date", conditional = true)
    @RadioGroupAttribute(name = "reportDateType")
    public DateField reportStartDate;

    @BoundControl(ctrlId = "reportStartTime", bindingExpression = "requestDomainRoot.workflows[report].startTime", containerBound = false)
    @Validation(required = true, label = "Start Time", conditional = true)
    @RadioGroupAttribute(name = "reportDateType")
    public TwentyFourHourTimeField reportStartTime;

    /**
     * The end date and time mirror the start fields, bound to endDate and endTime; endDate is also
     * read by reportDateActual above.
     */
    @BoundControl(ctrlId = "reportEndDate", bindingExpression = "requestDomainRoot.workflows[report].endDate", containerBound = false)
    @Validation(required = true, label = "End Date", conditional = true)
    @RadioGroupAttribute(name = "reportDateType")
    public DateField reportEndDate;

    @BoundControl(ctrlId = "reportEndTime", bindingExpression = "requestDomainRoot.workflows[report].endTime", containerBound = false)
    @Validation(required = true, label = "End Time", conditional = true)
    @RadioGroupAttribute(name = "reportDateType")
    public TwentyFourHourTimeField reportEndTime;

    @BoundControl(ctrlId = "rdnsLookup", containerBound = false)
    public ClickableAjaxLink rdnsLookup;

    /**
     * Unlike most controls here, this span and the two export page radios omit containerBound and
     * leave it at the annotation's default.
     */
    @BoundControl(ctrlId = "reportToggleGraphSpan")
    public WebMarkupContainer reportToggleGraphSpan;

    @BoundControl(ctrlId = "closedLabel", containerBound = false)
    public ClickableAjaxLink closedLabel;

    @BoundControl(ctrlId = "openLabel", containerBound = false)
    public ClickableAjaxLink openLabel;

    /**
     * The export format group writes workflow exportType; its five radios, PDF, XLS, CSV, DOCX and
     * HTML, take their values from the reportExportTypes constants.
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

    @BoundControl(ctrlId = "exportFormatDOCX", bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.dOCX", containerBound = false)
    @RadioGroupAttribute(name = "exportFormat")
    public Radio exportFormatDOCX;

    @BoundControl(ctrlId = "exportFormatHTML", bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.hTML", containerBound = false)
    @RadioGroupAttribute(name = "exportFormat")
    public Radio exportFormatHTML;

    /**
     * The export pages group stores the string "current" or "all", taken from the constant models
     * of its two radios.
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

    @BoundControl(ctrlId = "exportDialogOK", containerBound = false)
    public SubmitButton exportDialogOK;

    /**
     * The chart binds to the container's results and renders on load, drawing StackedBar3D.swf at
     * 700 by 320 into the element unknown_sourceContainer, with a no-data text and queryDataSource
     * set to "false".
     */
    @BoundControl(ctrlId = "unknown_sourceChart", bindingExpression = "results", containerBound = true)
    @FusionChartRenderAttributes(chartName = "unknown_source", movieFile = "StackedBar3D.swf", noDataText = "Connection Distribution - No Data", width = "700", height = "320", renderElementId = "unknown_sourceContainer", queryDataSource = "false")
    @RenderOnLoad(renderOnLoad = "true")
    public FusionChart unknown_sourceChart;

    @BoundControl(ctrlId = "tableListSelectedActionAdd", containerBound = false)
    public SubmitButton tableListSelectedActionAdd;

    /**
     * The table binds to results and renders on load; every PropertyColumn, pager, page size and
     * page number annotation below points at it through tableId reportDataList.
     */
    @BoundControl(ctrlId = "reportDataList", bindingExpression = "results", containerBound = true)
    @RenderOnLoad(renderOnLoad = "true")
    public DojoBindableDataView reportDataList;

    /**
     * The idCheckbox, drillDown and source_ip_address columns all read columns[source_ip_address].
     * They differ in processor (AssetIpFormatter for two,
     * SourceDiscoveryReportFilterFieldProcessor for drillDown), and only idCheckbox sets fieldName
     * "id".
     */
    @BoundControl(ctrlId = "idCheckbox", containerBound = false, bindingResultsProcessor = "AssetIpFormatter")
    @PropertyColumn(tableId = "reportDataList", expression = "columns[source_ip_address]", fieldName = "id")
    public DojoSortablePropertyColumn idCheckbox;

    @BoundControl(ctrlId = "drillDown", containerBound = false, bindingResultsProcessor = "SourceDiscoveryReportFilterFieldProcessor")
    @PropertyColumn(tableId = "reportDataList", expression = "columns[source_ip_address]")
    public DojoSortablePropertyColumn drillDown;

    @BoundControl(ctrlId = "source_ip_address", containerBound = false, bindingResultsProcessor = "AssetIpFormatter")
    @PropertyColumn(tableId = "reportDataList", expression = "columns[source_ip_address]")
    public DojoSortablePropertyColumn source_ip_address;

    /**
     * Each sort link's Column columnId equals the ctrlId of one property column:
     * source_ip_address, connection_count, accepted_connection_count and
     * rejected_connection_count.
     */
    @BoundControl(ctrlId = "ipAddressSortLink", containerBound = false)
    @Column(columnId = "source_ip_address")
    public ClickableAjaxLink ipAddressSortLink;

    /**
     * connection_count is the only column marked as the default sort field, in descending order,
     * and its values go through NumberFormatter.
     */
    @BoundControl(ctrlId = "connection_count", containerBound = false, bindingResultsProcessor = "NumberFormatter")
    @PropertyColumn(tableId = "reportDataList", expression = "columns[connection_count]", defaultSortField = "true", defaultSortDirection = "descending")
    public DojoSortablePropertyColumn connection_count;

    @BoundControl(ctrlId = "connectionAttemptsSortLink", containerBound = false)
    @Column(columnId = "connection_count")
    public ClickableAjaxLink connectionAttemptsSortLink;

    /**
     * The accepted and rejected columns each pass two expressions to
     * ConnectionPercentageOfTotalFormatter, their own count first and connection_count second.
     */
    @BoundControl(ctrlId = "accepted_connection_count", containerBound = false, bindingResultsProcessor = "ConnectionPercentageOfTotalFormatter")
    @PropertyColumn(tableId = "reportDataList", expression = "columns[accepted_connection_count],columns[connection_count]")
    public DojoSortablePropertyColumn accepted_connection_count;

    @BoundControl(ctrlId = "acceptedConnectionsSortLink", containerBound = false)
    @Column(columnId = "accepted_connection_count")
    public ClickableAjaxLink acceptedConnectionsSortLink;

    @BoundControl(ctrlId = "rejected_connection_count", containerBound = false, bindingResultsProcessor = "ConnectionPercentageOfTotalFormatter")
    @PropertyColumn(tableId = "reportDataList", expression = "columns[rejected_connection_count],columns[connection_count]")
    public DojoSortablePropertyColumn rejected_connection_count;

    @BoundControl(ctrlId = "rejejctedConnectionsSortLink", containerBound = false)
    @Column(columnId = "rejected_connection_count")
    public ClickableAjaxLink rejejctedConnectionsSortLink;

    /**
     * The bottom results and info labels name reportDataList, and the bottom prev and next links
     * target both chart and table, like the top pair.
     */
    @BoundControl(ctrlId = "pagerResults", containerBound = false)
    @PagerResults(tableId = "reportDataList")
    public Label pagerResults;

    @BoundControl(ctrlId = "pagerControlInfo", containerBound = false)
    @PagerInfo(tableId = "reportDataList")
    public Label pagerControlInfo;

    @BoundControl(ctrlId = "pagerControlPrev", bindingExpression = "results", containerBound = true)
    @DataViewLinkTarget(targetIds = "unknown_sourceChart,reportDataList")
    public PrevLink pagerControlPrev;

    @BoundControl(ctrlId = "pagerControlNext", bindingExpression = "results", containerBound = true)
    @DataViewLinkTarget(targetIds = "unknown_sourceChart,reportDataList")
    public NextLink pagerControlNext;

    /**
     * The page size dropdown writes the workflow's maxRecordsPerPage, takes its choices from the
     * listView itemsPerPage constants and is tied to reportDataList by PageSize.
     */
    @BoundControl(ctrlId = "itemsPerPage", bindingExpression = "requestDomainRoot.workflows[report].maxRecordsPerPage", containerBound = false)
    @BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.listView.itemsPerPage", containerBound = false)
    @PageSize(tableId = "reportDataList")
    public PageSizeDropDownChoice itemsPerPage;

    /**
     * DataViewNavigationSubmitButtonComponent names itemsPerPage as the control this button pairs
     * with, and its target list holds only reportDataList, leaving the chart out.
     */
    @BoundControl(ctrlId = "itemsPerPageSubmit", bindingExpression = "results", containerBound = true)
    @DataViewNavigationSubmitButtonComponent(ctrlId="itemsPerPage")
    @DataViewNavigationSubmitButtonTarget(targetIds = "reportDataList")
    public IManagerPageSizeSubmitButton itemsPerPageSubmit;

    /**
     * The page number field writes the workflow's currentPageNumber; gotoPageSubmit below pairs
     * with it through ctrlId gotoPageValue and targets only the table.
     */
    @BoundControl(ctrlId = "gotoPageValue", bindingExpression = "requestDomainRoot.workflows[report].currentPageNumber", containerBound = false)
    @PageNumber(tableId = "reportDataList")
    public PageNumberTextField gotoPageValue;

    @BoundControl(ctrlId = "gotoPageSubmit", bindingExpression = "results", containerBound = true)
    @DataViewNavigationSubmitButtonComponent(ctrlId="gotoPageValue")
    @DataViewNavigationSubmitButtonTarget(targetIds = "reportDataList")
    public PageNumberSubmitButton gotoPageSubmit;

    /**
     * The two-argument form passes initialize = true and supplies no control ids or report page
     * class.
     */
    public BaseSourceDiscoveryForm(String componentName, IModel model) {
        super(componentName, model, BaseSourceDiscoveryForm.class, true);
    }

    /**
     * Forwards the caller's initialize flag, control ids and report page class unchanged; both
     * constructors put this class literal in the class argument.
     */
    public BaseSourceDiscoveryForm(String componentName, IModel model, boolean initialize, String[] controlIds, Class reportPageClass) {
        super(componentName, model, BaseSourceDiscoveryForm.class, initialize, controlIds, reportPageClass);
    }

    @Override
    public void initializeForm() {
        // Uses the class literal rather than getClass(), so initializeContainer receives this
        // declaring class even when a subclass is being built.
        initializeContainer(BaseSourceDiscoveryForm.class);
    }
}
