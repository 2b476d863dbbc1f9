/*
 * Declares, as annotated public fields, the controls of a destination discovery report form:
 * header labels, trusted-network and filter selectors, a smart-or-custom date picker, export
 * options, a stacked bar chart and a sortable, paged results table. Each field pairs a ctrlId with
 * binding expressions that read or write workflow state under requestDomainRoot.workflows[report],
 * fill choice lists from identitySystemDomainRoot or siteDomainRoot, or read the container's
 * results. Controls sharing a RadioGroupAttribute name form one group, and PropertyColumn, Column
 * and pager annotations tie columns, sort links and navigation to the table through the id
 * reportDataList. The constructors and initializeForm hand ReportForm this base class literal, not
 * the runtime subclass.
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
 * Generated base form holding the bound controls of the destination discovery
 * report.  Concrete behaviour is supplied by a subclass without the Base prefix.
 */
@BoundContainer(bindingExpression = "identitySystemDomainRoot.reports[destination_discovery]")
public abstract class BaseDestinationDiscoveryForm extends ReportForm
{
    /**
     * Top pager label; it has no binding expression and is attached to the table only through
     * tableId, the same way as pagerControlInfo further down.
     */
    @BoundControl(ctrlId = "pagerControlTopInfo", containerBound = false)
    @PagerInfo(tableId = "reportDataList")
    public Label pagerControlTopInfo;

    /**
     * Container-bound to results, like the chart and the table. Its link targets name both the
     * chart and the table, so paging from the top links is declared to refresh both, unlike the
     * page-size and goto-page buttons, which name only the table.
     */
    @BoundControl(ctrlId = "pagerControlTopPrev", bindingExpression = "results", containerBound = true)
    @DataViewLinkTarget(targetIds = "unknown_destinationChart,reportDataList")
    public PrevLink pagerControlTopPrev;

    @BoundControl(ctrlId = "pagerControlTopNext", bindingExpression = "results", containerBound = true)
    @DataViewLinkTarget(targetIds = "unknown_destinationChart,reportDataList")
    public NextLink pagerControlTopNext;

    /**
     * Two comma-separated expressions, the selected trusted network's name and the workflow
     * direction, are given to TNDirectionFormatter together with bindingData "%s"; the order of
     * the expressions is the order the processor receives them.
     */
    @BoundControl(ctrlId = "tnSelectorTN", bindingExpression =
            "requestDomainRoot.workflows[report].selectedTrustedNetwork.name,requestDomainRoot.workflows[report].direction",
                  bindingResultsProcessor = "TNDirectionFormatter",
                  bindingData = "%s", containerBound = false)
    public Label tnSelectorTN;

    /**
     * Read-only caption taken from the workflow's dateTypeName, which pairs with the
     * dateSelectorDialogBody radio group that writes the dateType.
     */
    @BoundControl(ctrlId = "reportDateDescription", bindingExpression = "requestDomainRoot.workflows[report].dateTypeName", containerBound = false)
    public Label reportDateDescription;

    /**
     * Start and end dates are read in that order and passed with the pattern "(%s) - (%s)", which
     * has one placeholder per expression; swapping the expressions would swap the displayed range
     * ends.
     */
    @BoundControl(ctrlId = "reportDateActual", bindingExpression =
            "requestDomainRoot.workflows[report].startDate,requestDomainRoot.workflows[report].endDate",
                  bindingResultsProcessor = "ReportDateFormatter",
                  bindingData = "(%s) - (%s)", containerBound = false)
    public Label reportDateActual;

    /**
     * No binding expression, so its model comes only from the constant string "No filter" set at
     * initialization rather than from workflow state.
     */
    @BoundControl(ctrlId = "tableListFilterDescription", containerBound = false)
    @ConstantModelInitialization(modelValue = "No filter", modelValueType = "string")
    public Label tableListFilterDescription;

    /**
     * Refresh and clear buttons carry only a ctrlId; what they do on submit is left to the
     * subclass or superclass, since nothing here binds them to data.
     */
    @BoundControl(ctrlId = "refreshReport", containerBound = false)
    public SubmitButton refreshReport;

    @BoundControl(ctrlId = "clearCriteria", containerBound = false)
    public SubmitButton clearCriteria;

    /**
     * Writes the chosen network into selectedTrustedNetwork, which tnSelectorTN then reads by
     * name; its choices come from the separate initialization expression listing all trusted
     * networks.
     */
    @BoundControl(ctrlId = "trustedNetworks", bindingExpression = "requestDomainRoot.workflows[report].selectedTrustedNetwork", containerBound = false)
    @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.trustedNetworks.all", containerBound = false)
    @DropDownChoiceAttribute(renderer = "DataObject")
    public TNTDropDownChoice trustedNetworks;

    /**
     * Group value is written to the workflow's filterType; the two radios below with the same
     * group name supply the possible values from identitySystemDomainRoot constants, so adding a
     * filter type needs both a constant and a radio here.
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
     * Asset suggestion list for the source side; choices come from a paged asset query sorted by
     * name ascending, and the workflowName ties its suggestions to the report workflow. It has no
     * bindingExpression, so the selection is not bound to a workflow property by this annotation.
     */
    @BoundControl(ctrlId = "filterSourceAssetSingle", containerBound = false)
    @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.assets.paged", containerBound = false)
    @DropDownChoiceAttribute(renderer = "NodeDataObject", sortField = "name", sortDirection = "asc")
    @SuggestionListAttribute(workflowName = "report")
    public AssetDojoSuggestionList filterSourceAssetSingle;

    /**
     * Same setup as the asset lists but over paged users with the UserDataObject renderer and
     * plain DojoSuggestionList type.
     */
    @BoundControl(ctrlId = "filterUserSingle", containerBound = false)
    @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.users.paged", containerBound = false)
    @DropDownChoiceAttribute(renderer = "UserDataObject", sortField = "name", sortDirection = "asc")
    @SuggestionListAttribute(workflowName = "report")
    public DojoSuggestionList filterUserSingle;

    /**
     * Destination-side twin of filterSourceAssetSingle, with an identical paged asset source and
     * sort order.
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
     * Saved-filter chooser: writes selectedReportFilter and is filled from every report filter in
     * the identity system domain.
     */
    @BoundControl(ctrlId = "filterSelector", bindingExpression = "requestDomainRoot.workflows[report].selectedReportFilter", containerBound = false)
    @BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.reportFilters.all", containerBound = false)
    @DropDownChoiceAttribute(renderer = "Filter")
    public TNTDropDownChoice filterSelector;

    /**
     * Radio group whose value, written to the workflow dateType, is one of the two constant
     * strings "smart" or "custom" given by the radios that follow.
     */
    @BoundControl(ctrlId = "dateSelectorDialogBody", bindingExpression = "requestDomainRoot.workflows[report].dateType", containerBound = false)
    @RadioGroupAttribute(name = "reportDateType")
    public TNTRadioGroup dateSelectorDialogBody;

    /**
     * Constant model "smart"; the custom radio uses "custom". These literals must match whatever
     * the workflow's dateType consumers compare against, since nothing here ties them to a shared
     * constant.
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
     * Joined to the reportDateType group as well, and nullValid is "false", so the smart date
     * dropdown is not declared to offer an empty choice. Choices come from the site's smartDates
     * constant list.
     */
    @BoundControl(ctrlId = "reportDateSmart", bindingExpression = "requestDomainRoot.workflows[report].smartDate", containerBound = false)
    @BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.report.smartDates", containerBound = false)
    @RadioGroupAttribute(name = "reportDateType")
    @DropDownChoiceAttribute(nullValid = "false", renderer = "ReportDateRange")
    public TNTDropDownChoice reportDateSmart;

    /**
     * Required with conditional = true, and placed in the reportDateType group; the four date and
     * time fields share this pattern, and the label text is what names the field in validation.
     * Date and time are bound to separate workflow properties, startDate and startTime.
     */
    @BoundControl(ctrlId = "reportStartDate", bindingExpression = "requestDomainRoot.workflows[report].startDate", containerBound = false)
    @Validation(required = true, label = "Start Date", conditional = true)
    @RadioGroupAttribute(name = "reportDateType")
    public DateField reportStartDate;

    /**
     * Time part of the range start, held apart from reportStartDate in the workflow's startTime.
     */
    @BoundControl(ctrlId = "reportStartTime", bindingExpression = "requestDomainRoot.workflows[report].startTime", containerBound = false)
    @Validation(required = true, label = "Start Time", conditional = true)
    @RadioGroupAttribute(name = "reportDateType")
    public TwentyFourHourTimeField reportStartTime;

    /**
     * End of the custom range, bound to endDate, which reportDateActual also reads for its header
     * text.
     */
    @BoundControl(ctrlId = "reportEndDate", bindingExpression = "requestDomainRoot.workflows[report].endDate", containerBound = false)
    @Validation(required = true, label = "End Date", conditional = true)
    @RadioGroupAttribute(name = "reportDateType")
    public DateField reportEndDate;

    /**
     * Time part of the range end, stored in endTime and validated like the other three range
     * fields.
     */
    @BoundControl(ctrlId = "reportEndTime", bindingExpression = "requestDomainRoot.workflows[report].endTime", containerBound = false)
    @Validation(required = true, label = "End Time", conditional = true)
    @RadioGroupAttribute(name = "reportDateType")
    public TwentyFourHourTimeField reportEndTime;

    /**
     * Ajax link with no binding; its click handling is defined outside these annotations.
     */
    @BoundControl(ctrlId = "rdnsLookup", containerBound = false)
    public ClickableAjaxLink rdnsLookup;

    /**
     * Unlike most fields it omits containerBound, leaving that attribute at the annotation's
     * default; exportPagesCurrent and exportPagesAll omit it too.
     */
    @BoundControl(ctrlId = "reportToggleGraphSpan")
    public WebMarkupContainer reportToggleGraphSpan;

    /**
     * Closed and open labels are paired Ajax links with no data binding, declared side by side.
     */
    @BoundControl(ctrlId = "closedLabel", containerBound = false)
    public ClickableAjaxLink closedLabel;

    @BoundControl(ctrlId = "openLabel", containerBound = false)
    public ClickableAjaxLink openLabel;

    /**
     * Export format group bound to the workflow exportType; the five radios below draw their
     * values from siteDomainRoot report export type constants, one radio per format.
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
     * Chooses whether export covers the current page or all pages, stored in exportPages, with
     * values from the constant strings on the two radios that follow.
     */
    @BoundControl(ctrlId = "exportPages", bindingExpression = "requestDomainRoot.workflows[report].exportPages", containerBound = false)
    @RadioGroupAttribute(name = "exportPages")
    public TNTRadioGroup exportPages;

    /**
     * Constant "current"; its sibling uses "all". Both omit containerBound.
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
     * Confirms the export dialog; carries no binding, so the format and page choice reach the
     * workflow through the two radio groups rather than through this button.
     */
    @BoundControl(ctrlId = "exportDialogOK", containerBound = false)
    public SubmitButton exportDialogOK;

    /**
     * Chart bound to results from the container, drawn with StackedBar3D.swf in a 700 by 320 area
     * inside the element unknown_destinationContainer. queryDataSource is "false" and RenderOnLoad
     * is "true"; noDataText gives the message shown without data. Its ctrlId is one of the targets
     * named by all four pager links.
     */
    @BoundControl(ctrlId = "unknown_destinationChart", bindingExpression = "results", containerBound = true)
    @FusionChartRenderAttributes(chartName = "unknown_destination",
                                 movieFile = "StackedBar3D.swf",
                                 noDataText = "Connection Distribution - No Data",
                                 width = "700",
                                 height = "320",
                                 renderElementId = "unknown_destinationContainer",
                                 queryDataSource = "false")
    @RenderOnLoad(renderOnLoad = "true")
    public FusionChart unknown_destinationChart;

    @BoundControl(ctrlId = "tableListSelectedActionAdd", containerBound = false)
    public SubmitButton tableListSelectedActionAdd;

    /**
     * Main results table, also container-bound to results and rendered on load. Its ctrlId
     * reportDataList is the tableId used by every PropertyColumn, PagerInfo, PagerResults,
     * PageSize and PageNumber annotation in this class, so renaming it means changing all of them.
     */
    @BoundControl(ctrlId = "reportDataList", bindingExpression = "results", containerBound = true)
    @RenderOnLoad(renderOnLoad = "true")
    public DojoBindableDataView reportDataList;

    /**
     * Checkbox column whose value comes from destination_ip_address, passed through
     * AssetIpFormatter and given fieldName "id".
     */
    @BoundControl(ctrlId = "idCheckbox", bindingResultsProcessor = "AssetIpFormatter", containerBound = false)
    @PropertyColumn(tableId = "reportDataList", expression = "columns[destination_ip_address]", fieldName = "id")
    public DojoSortablePropertyColumn idCheckbox;

    /**
     * Drill-down column fed three columns in order, destination IP, protocol id and port or ICMP
     * code, all handed to one filter field processor.
     */
    @BoundControl(ctrlId = "drillDown", bindingResultsProcessor = "DestinationActivityReportFilterFieldProcessor", containerBound = false)
    @PropertyColumn(tableId = "reportDataList", expression =
            "columns[destination_ip_address],columns[protocol_id],columns[destination_port_icmp_code]")
    public DojoSortablePropertyColumn drillDown;

    /**
     * Visible destination IP column; ipAddressSortLink names it by columnId so the link sorts on
     * this column.
     */
    @BoundControl(ctrlId = "destination_ip_address", bindingResultsProcessor = "AssetIpFormatter", containerBound = false)
    @PropertyColumn(tableId = "reportDataList", expression = "columns[destination_ip_address]")
    public DojoSortablePropertyColumn destination_ip_address;

    /**
     * Each sort link below names the column it sorts via columnId; the value must equal that
     * column's ctrlId.
     */
    @BoundControl(ctrlId = "ipAddressSortLink", containerBound = false)
    @Column(columnId = "destination_ip_address")
    public ClickableAjaxLink ipAddressSortLink;

    /**
     * Protocol name column run through NullUnknownFormatter before display.
     */
    @BoundControl(ctrlId = "protocol_name", bindingResultsProcessor = "NullUnknownFormatter", containerBound = false)
    @PropertyColumn(tableId = "reportDataList", expression = "columns[protocol_name]")
    public DojoSortablePropertyColumn protocol_name;

    @BoundControl(ctrlId = "protocolSortLink", containerBound = false)
    @Column(columnId = "protocol_name")
    public ClickableAjaxLink protocolSortLink;

    /**
     * Port or ICMP code column with no results processor, so its raw column value is used.
     */
    @BoundControl(ctrlId = "destination_port_icmp_code", containerBound = false)
    @PropertyColumn(tableId = "reportDataList", expression = "columns[destination_port_icmp_code]")
    public DojoSortablePropertyColumn destination_port_icmp_code;

    @BoundControl(ctrlId = "portSortLink", containerBound = false)
    @Column(columnId = "destination_port_icmp_code")
    public ClickableAjaxLink portSortLink;

    /**
     * Connection count is the default sort field, descending, so on first render the table is
     * ordered by this column from largest to smallest. It is formatted with NumberFormatter.
     */
    @BoundControl(ctrlId = "connection_count", bindingResultsProcessor = "NumberFormatter", containerBound = false)
    @PropertyColumn(tableId = "reportDataList", expression = "columns[connection_count]", defaultSortField = "true", defaultSortDirection = "descending")
    public DojoSortablePropertyColumn connection_count;

    @BoundControl(ctrlId = "connectionAttemptsSortLink", containerBound = false)
    @Column(columnId = "connection_count")
    public ClickableAjaxLink connectionAttemptsSortLink;

    /**
     * Given two expressions, its own accepted count first and connection_count second, so
     * ConnectionPercentageOfTotalFormatter receives both; the rejected column is declared the same
     * way.
     */
    @BoundControl(ctrlId = "accepted_connection_count", bindingResultsProcessor = "ConnectionPercentageOfTotalFormatter",
                  containerBound = false)
    @PropertyColumn(tableId = "reportDataList", expression = "columns[accepted_connection_count],columns[connection_count]")
    public DojoSortablePropertyColumn accepted_connection_count;

    /**
     * Sort link for accepted_connection_count, though its ctrlId mentions identified sources;
     * columnId is what ties it to the column.
     */
    @BoundControl(ctrlId = "identifiedSourcesSortLink", containerBound = false)
    @Column(columnId = "accepted_connection_count")
    public ClickableAjaxLink identifiedSourcesSortLink;

    /**
     * Rejected count paired with connection_count in that order, mirroring the accepted column.
     */
    @BoundControl(ctrlId = "rejected_connection_count", bindingResultsProcessor = "ConnectionPercentageOfTotalFormatter",
                  containerBound = false)
    @PropertyColumn(tableId = "reportDataList", expression = "columns[rejected_connection_count],columns[connection_count]")
    public DojoSortablePropertyColumn rejected_connection_count;

    /**
     * Sort link for rejected_connection_count, tied by columnId despite its unidentified-sources
     * ctrlId.
     */
    @BoundControl(ctrlId = "unidentifiedSortLink", containerBound = false)
    @Column(columnId = "rejected_connection_count")
    public ClickableAjaxLink unidentifiedSortLink;

    /**
     * Results summary label attached to reportDataList only by tableId.
     */
    @BoundControl(ctrlId = "pagerResults", containerBound = false)
    @PagerResults(tableId = "reportDataList")
    public Label pagerResults;

    @BoundControl(ctrlId = "pagerControlInfo", containerBound = false)
    @PagerInfo(tableId = "reportDataList")
    public Label pagerControlInfo;

    /**
     * Bottom pager links repeat the top pair, with the same results binding and both chart and
     * table as targets.
     */
    @BoundControl(ctrlId = "pagerControlPrev", bindingExpression = "results", containerBound = true)
    @DataViewLinkTarget(targetIds = "unknown_destinationChart,reportDataList")
    public PrevLink pagerControlPrev;

    @BoundControl(ctrlId = "pagerControlNext", bindingExpression = "results", containerBound = true)
    @DataViewLinkTarget(targetIds = "unknown_destinationChart,reportDataList")
    public NextLink pagerControlNext;

    /**
     * Page size writes maxRecordsPerPage in the workflow; choices come from the site listView
     * itemsPerPage constants, and PageSize links it to reportDataList.
     */
    @BoundControl(ctrlId = "itemsPerPage", bindingExpression = "requestDomainRoot.workflows[report].maxRecordsPerPage", containerBound = false)
    @BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.listView.itemsPerPage", containerBound = false)
    @PageSize(tableId = "reportDataList")
    public PageSizeDropDownChoice itemsPerPage;

    /**
     * Submit button naming itemsPerPage as the component it acts on and only reportDataList as
     * target, so unlike the pager links it does not list the chart.
     */
    @BoundControl(ctrlId = "itemsPerPageSubmit", bindingExpression = "results", containerBound = true)
    @DataViewNavigationSubmitButtonComponent(ctrlId = "itemsPerPage")
    @DataViewNavigationSubmitButtonTarget(targetIds = "reportDataList")
    public IManagerPageSizeSubmitButton itemsPerPageSubmit;

    /**
     * Page number entry bound to the workflow currentPageNumber and linked to the table through
     * PageNumber.
     */
    @BoundControl(ctrlId = "gotoPageValue", bindingExpression = "requestDomainRoot.workflows[report].currentPageNumber", containerBound = false)
    @PageNumber(tableId = "reportDataList")
    public PageNumberTextField gotoPageValue;

    /**
     * Goto-page button pairs with gotoPageValue by ctrlId and, like the page-size button, targets
     * only the table.
     */
    @BoundControl(ctrlId = "gotoPageSubmit", bindingExpression = "results", containerBound = true)
    @DataViewNavigationSubmitButtonComponent(ctrlId = "gotoPageValue")
    @DataViewNavigationSubmitButtonTarget(targetIds = "reportDataList")
    public PageNumberSubmitButton gotoPageSubmit;

    /**
     * Construct.
     *
     * @param componentName
     * @param model
     */
    public BaseDestinationDiscoveryForm(final String componentName,
                                final IModel model)
    {
            // Passes this base class literal and true, so this constructor always asks ReportForm
            // for the initializing path with no control ids or report page class.
            super(componentName, model, BaseDestinationDiscoveryForm.class, true);
    }

    /**
     * Construct.
     *
     * @param componentName
     * @param model
     * @param initialize
     * @param controlIds
     * @param reportPageClass
     */
    public BaseDestinationDiscoveryForm(final String componentName,
                                final IModel model,
                                final boolean initialize,
                                final String[] controlIds,
                                final Class reportPageClass)
    {
        // Full constructor: the caller decides whether to initialize and may pass control ids and
        // a report page class, all forwarded unchanged beside this base class literal.
        super(componentName, model, BaseDestinationDiscoveryForm.class, initialize, 
		controlIds, reportPageClass );
    }

    public void initializeForm()
    {
        // Uses this base class literal rather than getClass(), so the container set up is the one
        // these annotated fields describe, whichever subclass calls it.
        initializeContainer(BaseDestinationDiscoveryForm.class);
    }

    
}
