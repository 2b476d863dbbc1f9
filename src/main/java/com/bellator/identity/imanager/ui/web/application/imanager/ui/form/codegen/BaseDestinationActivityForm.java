/*
 * Declares the controls of a destination activity report form as annotated public fields. Each
 * field gets a control id and, where given, a binding expression under requestDomainRoot,
 * identitySystemDomainRoot or siteDomainRoot, or the short expression results. The fields form
 * filter and date criteria, export options, a stacked column chart, a sortable table with a sort
 * link per column, and two sets of pager controls. They refer to one another only through id
 * strings such as reportDataList and shared radio-group names, so renaming a ctrlId means updating
 * every annotation that names it. Both constructors hand the class literal to ReportForm, and
 * initializeForm passes the same literal to initializeContainer.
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
 * Class-level binding to the destination_activity entry of the reports map. Each field marked
 * containerBound = true binds the short expression results. Each field marked false that has an
 * expression starts that expression from a named root.
 */
@BoundContainer (bindingExpression = "identitySystemDomainRoot.reports[destination_activity]")
public abstract class BaseDestinationActivityForm extends ReportForm {

    // Top pager status label with no binding expression; it is tied to the table only by tableId,
    // which must equal the reportDataList ctrlId. pagerControlInfo further down is its twin.
    @BoundControl (ctrlId = "pagerControlTopInfo", containerBound = false)
    @PagerInfo (tableId = "reportDataList")
    public Label pagerControlTopInfo;
    // Top previous-page link. targetIds is a comma-separated list naming both the chart and the
    // table ctrlIds, so the link declares the chart as a target as well as the rows. Each id must
    // match a field's ctrlId exactly.
    @BoundControl (ctrlId = "pagerControlTopPrev", bindingExpression = "results", containerBound = true)
    @DataViewLinkTarget (targetIds = "dest_activity_connection_summaryChart,reportDataList")
    public PrevLink pagerControlTopPrev;
    // Top next-page link, declared with the same results binding and the same two targets as the
    // previous link; keep the targetIds of all four pager links in step.
    @BoundControl (ctrlId = "pagerControlTopNext", bindingExpression = "results", containerBound = true)
    @DataViewLinkTarget (targetIds = "dest_activity_connection_summaryChart,reportDataList")
    public NextLink pagerControlTopNext;
    // Heading text built from two comma-separated expressions, the selected trusted network's name
    // first and the direction second, handed to TNDirectionFormatter with a pattern that holds a
    // single %s placeholder.
    @BoundControl (ctrlId = "tnSelectorTN", bindingExpression = "requestDomainRoot.workflows[report].selectedTrustedNetwork.name,requestDomainRoot.workflows[report].direction", bindingResultsProcessor = "TNDirectionFormatter", bindingData = "%s", containerBound = false)
    public Label tnSelectorTN;
    // Label only; the date type itself is edited through dateSelectorDialogBody, which binds
    // dateType rather than dateTypeName.
    @BoundControl (ctrlId = "reportDateDescription", bindingExpression = "requestDomainRoot.workflows[report].dateTypeName", containerBound = false)
    public Label reportDateDescription;
    // Pairs startDate and endDate, in that order, with the pattern (%s) - (%s), which holds two
    // placeholders for the two expressions passed through ReportDateFormatter.
    @BoundControl (ctrlId = "reportDateActual", bindingExpression = "requestDomainRoot.workflows[report].startDate,requestDomainRoot.workflows[report].endDate", bindingResultsProcessor = "ReportDateFormatter", bindingData = "(%s) - (%s)", containerBound = false)
    public Label reportDateActual;
    // Starts with the constant string No filter rather than a bound value; no expression is
    // declared, so nothing in this class updates it from the selected filter.
    @BoundControl (ctrlId = "tableListFilterDescription", containerBound = false)
    @ConstantModelInitialization (modelValue = "No filter", modelValueType = "string")
    public Label tableListFilterDescription;
    // Both this button and clearCriteria carry only an id and containerBound = false, with no
    // binding expression.
    @BoundControl (ctrlId = "refreshReport", containerBound = false)
    public SubmitButton refreshReport;
    @BoundControl (ctrlId = "clearCriteria", containerBound = false)
    public SubmitButton clearCriteria;
    // Dropdown whose choices come from all trusted networks under identitySystemDomainRoot and
    // whose selection is bound to the workflow's selectedTrustedNetwork, the same value
    // tnSelectorTN reads for its heading.
    @BoundControl (ctrlId = "trustedNetworks", bindingExpression = "requestDomainRoot.workflows[report].selectedTrustedNetwork", containerBound = false)
    @DropDownChoiceAttribute (renderer = "DataObject")
    @BoundModelInitialization (initializationExpression = "identitySystemDomainRoot.trustedNetworks.all", containerBound = false)
    public TNTDropDownChoice trustedNetworks;
    // Radio group bound to the workflow's filterType; the name filterType, repeated on
    // filterTypeSimple and filterTypeAdvanced, is the only link among these three fields in this
    // class.
    @BoundControl (ctrlId = "filterTypeGroup", bindingExpression = "requestDomainRoot.workflows[report].filterType", containerBound = false)
    @RadioGroupAttribute (name = "filterType")
    public TNTRadioGroup filterTypeGroup;
    // Its value comes from the simple constant under identitySystemDomainRoot, whereas the date
    // and export-page radios use literal strings set through ConstantModelInitialization.
    @BoundControl (ctrlId = "filterTypeSimple", bindingExpression = "identitySystemDomainRoot.constants.filterType.simple", containerBound = false)
    @RadioGroupAttribute (name = "filterType")
    public Radio filterTypeSimple;
    @BoundControl (ctrlId = "filterTypeAdvanced", bindingExpression = "identitySystemDomainRoot.constants.filterType.advanced", containerBound = false)
    @RadioGroupAttribute (name = "filterType")
    public Radio filterTypeAdvanced;
    // Source asset suggestion list, filled from paged assets sorted ascending by name and rendered
    // with NodeDataObject. It has no bindingExpression, and its workflowName report matches the
    // key used in requestDomainRoot.workflows[report].
    @BoundControl (ctrlId = "filterSourceAssetSingle", containerBound = false)
    @DropDownChoiceAttribute (renderer = "NodeDataObject", sortField = "name", sortDirection = "asc")
    @BoundModelInitialization (initializationExpression = "identitySystemDomainRoot.assets.paged", containerBound = false)
    @SuggestionListAttribute (workflowName = "report")
    public AssetDojoSuggestionList filterSourceAssetSingle;
    // User filter following the same pattern as the asset lists, but typed as the base
    // DojoSuggestionList, with users.paged as its source and UserDataObject as its renderer.
    @BoundControl (ctrlId = "filterUserSingle", containerBound = false)
    @DropDownChoiceAttribute (renderer = "UserDataObject", sortField = "name", sortDirection = "asc")
    @BoundModelInitialization (initializationExpression = "identitySystemDomainRoot.users.paged", containerBound = false)
    @SuggestionListAttribute (workflowName = "report")
    public DojoSuggestionList filterUserSingle;
    // Destination asset filter, declared like filterSourceAssetSingle except for its id; both draw
    // from the same identitySystemDomainRoot.assets.paged source.
    @BoundControl (ctrlId = "filterDestAssetSingle", containerBound = false)
    @DropDownChoiceAttribute (renderer = "NodeDataObject", sortField = "name", sortDirection = "asc")
    @BoundModelInitialization (initializationExpression = "identitySystemDomainRoot.assets.paged", containerBound = false)
    @SuggestionListAttribute (workflowName = "report")
    public AssetDojoSuggestionList filterDestAssetSingle;
    // Application filter drawn from applications.paged and rendered with ApplicationDataObject,
    // with the same ascending name sort as the other suggestion lists.
    @BoundControl (ctrlId = "filterAppSingle", containerBound = false)
    @DropDownChoiceAttribute (renderer = "ApplicationDataObject", sortField = "name", sortDirection = "asc")
    @BoundModelInitialization (initializationExpression = "identitySystemDomainRoot.applications.paged", containerBound = false)
    @SuggestionListAttribute (workflowName = "report")
    public DojoSuggestionList filterAppSingle;
    // Lists all report filters through the Filter renderer and binds the choice to the workflow's
    // selectedReportFilter.
    @BoundControl (ctrlId = "filterSelector", bindingExpression = "requestDomainRoot.workflows[report].selectedReportFilter", containerBound = false)
    @DropDownChoiceAttribute (renderer = "Filter")
    @BoundModelInitialization (initializationExpression = "identitySystemDomainRoot.reportFilters.all", containerBound = false)
    public TNTDropDownChoice filterSelector;
    // Radio group for the date type, bound to the workflow's dateType. Its name reportDateType is
    // shared with seven other fields: the two radios, the smart-date dropdown, and the four start
    // and end date and time fields.
    @BoundControl (ctrlId = "dateSelectorDialogBody", bindingExpression = "requestDomainRoot.workflows[report].dateType", containerBound = false)
    @RadioGroupAttribute (name = "reportDateType")
    public TNTRadioGroup dateSelectorDialogBody;
    // Literal model value smart, paired with custom on the next radio; these two strings are the
    // only values this form declares for the date-type radios.
    @BoundControl (ctrlId = "reportDateTypeSmart", containerBound = false)
    @ConstantModelInitialization (modelValue = "smart", modelValueType = "string")
    @RadioGroupAttribute (name = "reportDateType")
    public Radio reportDateTypeSmart;
    @BoundControl (ctrlId = "reportDateTypeCustom", containerBound = false)
    @ConstantModelInitialization (modelValue = "custom", modelValueType = "string")
    @RadioGroupAttribute (name = "reportDateType")
    public Radio reportDateTypeCustom;
    // Preset range dropdown listing siteDomainRoot.constants.report.smartDates through the
    // ReportDateRange renderer. It is the only dropdown here that sets nullValid, which it sets to
    // false.
    @BoundControl (ctrlId = "reportDateSmart", bindingExpression = "requestDomainRoot.workflows[report].smartDate", containerBound = false)
    @RadioGroupAttribute (name = "reportDateType")
    @DropDownChoiceAttribute (nullValid="false", renderer = "ReportDateRange")
    @BoundModelInitialization (initializationExpression = "siteDomainRoot.constants.report.smartDates", containerBound = false)
    public TNTDropDownChoice reportDateSmart;
    // Validation marks it required with conditional = true, as on the other three date and time
    // fields, and gives Start Date as its label.
    @BoundControl (ctrlId = "reportStartDate", bindingExpression = "requestDomainRoot.workflows[report].startDate", containerBound = false)
    @RadioGroupAttribute (name = "reportDateType")
    @Validation (required = true, label = "Start Date", conditional = true)
    public DateField reportStartDate;
    // 24-hour time field bound to startTime, a value kept apart from the startDate that
    // reportDateActual displays.
    @BoundControl (ctrlId = "reportStartTime", bindingExpression = "requestDomainRoot.workflows[report].startTime", containerBound = false)
    @RadioGroupAttribute (name = "reportDateType")
    @Validation (required = true, label = "Start Time", conditional = true)
    public TwentyFourHourTimeField reportStartTime;
    @BoundControl (ctrlId = "reportEndDate", bindingExpression = "requestDomainRoot.workflows[report].endDate", containerBound = false)
    @RadioGroupAttribute (name = "reportDateType")
    @Validation (required = true, label = "End Date", conditional = true)
    public DateField reportEndDate;
    // End time, bound to endTime; the end values are declared with the same conditional required
    // rule as the start values.
    @BoundControl (ctrlId = "reportEndTime", bindingExpression = "requestDomainRoot.workflows[report].endTime", containerBound = false)
    @RadioGroupAttribute (name = "reportDateType")
    @Validation (required = true, label = "End Time", conditional = true)
    public TwentyFourHourTimeField reportEndTime;
    // Plain markup container with no binding expression. It is one of three fields, with
    // exportPagesCurrent and exportPagesAll, that leave containerBound at the annotation default
    // instead of setting it.
    @BoundControl (ctrlId = "reportToggleGraphSpan")
    public WebMarkupContainer reportToggleGraphSpan;
    // Ajax link declared by id only, as is openLabel below.
    @BoundControl (ctrlId = "closedLabel", containerBound = false)
    public ClickableAjaxLink closedLabel;
    @BoundControl (ctrlId = "openLabel", containerBound = false)
    public ClickableAjaxLink openLabel;
    // Export format group bound to the workflow's exportType; its five radios share the
    // exportFormat name.
    @BoundControl (ctrlId = "exportFormat", bindingExpression = "requestDomainRoot.workflows[report].exportType", containerBound = false)
    @RadioGroupAttribute (name = "exportFormat")
    public TNTRadioGroup exportFormat;
    // Each format radio binds a property of reportExportTypes spelled as the format with only its
    // first letter lower-cased, such as pDF or dOCX; the expression must keep that exact spelling.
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
    // Export scope group bound to exportPages; its two radios supply the literal strings current
    // and all.
    @BoundControl (ctrlId = "exportPages", bindingExpression = "requestDomainRoot.workflows[report].exportPages", containerBound = false)
    @RadioGroupAttribute (name = "exportPages")
    public TNTRadioGroup exportPages;
    @BoundControl (ctrlId = "exportPagesCurrent")
    @ConstantModelInitialization (modelValue = "current", modelValueType = "string")
    @RadioGroupAttribute (name = "exportPages")
    public Radio exportPagesCurrent;
    @BoundControl (ctrlId = "exportPagesAll")
    @ConstantModelInitialization (modelValue = "all", modelValueType = "string")
    @RadioGroupAttribute (name = "exportPages")
    public Radio exportPagesAll;
    // OK button for the export options; like the other submit buttons, it declares only its id.
    @BoundControl (ctrlId = "exportDialogOK", containerBound = false)
    public SubmitButton exportDialogOK;
    // Chart bound to results and rendered on load as a StackedColumn3D movie, 720 by 320, into the
    // element dest_activity_connection_summaryContainer, with Connection Distribution - No Data as
    // its empty text and queryDataSource set to false. The four pager links list this ctrlId in
    // their targetIds, so renaming it means changing those lists.
    @BoundControl (ctrlId = "dest_activity_connection_summaryChart", bindingExpression = "results", containerBound = true)
    @RenderOnLoad (renderOnLoad = "true")
    @FusionChartRenderAttributes (chartName = "dest_activity_connection_summary", movieFile = "StackedColumn3D.swf", noDataText = "Connection Distribution - No Data", width = "720", height = "320", renderElementId = "dest_activity_connection_summaryContainer", queryDataSource = "false")
    public FusionChart dest_activity_connection_summaryChart;
    // Table bound to results. reportDataList is the tableId used by every PagerInfo, PagerResults,
    // PageSize, PageNumber and PropertyColumn annotation here, and the id that every navigation
    // control targets.
    @BoundControl (ctrlId = "reportDataList", bindingExpression = "results", containerBound = true)
    @RenderOnLoad (renderOnLoad = "true")
    public DojoBindableDataView reportDataList;
    // Passes destination_ip_address, protocol_id, destination_port_icmp_code and
    // destination_application_with_hosted_id to DestinationActivityReportFilterFieldProcessor.
    // Unlike the columns after it, it declares no sortField and has no link with a matching
    // columnId.
    @BoundControl (ctrlId = "drillDown", bindingResultsProcessor = "DestinationActivityReportFilterFieldProcessor", containerBound = false)
    @PropertyColumn (tableId = "reportDataList", expression = "columns[destination_ip_address],columns[protocol_id],columns[destination_port_icmp_code],columns[destination_application_with_hosted_id]")
    public DojoSortablePropertyColumn drillDown;
    // AssetNameIpFormatter receives the asset name and then the IP, and sortField names the same
    // two columns in the same order.
    @BoundControl (ctrlId = "destination_asset_name", bindingResultsProcessor = "AssetNameIpFormatter", containerBound = false)
    @PropertyColumn (tableId = "reportDataList", expression = "columns[destination_asset_name],columns[destination_ip_address]", sortField = "destination_asset_name,destination_ip_address")
    public DojoSortablePropertyColumn destination_asset_name;
    // A sort link attaches to a column through columnId, which must equal that column's ctrlId,
    // here destination_asset_name. Each later link pairs the same way with the column declared
    // just before it.
    @BoundControl (ctrlId = "computerSortLink", containerBound = false)
    @Column (columnId = "destination_asset_name")
    public ClickableAjaxLink computerSortLink;
    // Passes protocol id, protocol name, hosted application name and port code to
    // ApplicationProtocolPortFormatter. sortField orders by application name, then port code, then
    // protocol id, which differs from the order of the expression list.
    @BoundControl (ctrlId = "destination_application_name", bindingResultsProcessor = "ApplicationProtocolPortFormatter", containerBound = false)
    @PropertyColumn (tableId = "reportDataList", expression = "columns[protocol_id],columns[protocol_name],columns[destination_application_with_hosted_name],columns[destination_port_icmp_code]", sortField = "destination_application_with_hosted_name,destination_port_icmp_code,protocol_id")
    public DojoSortablePropertyColumn destination_application_name;
    @BoundControl (ctrlId = "applicationSortLink", containerBound = false)
    @Column (columnId = "destination_application_name")
    public ClickableAjaxLink applicationSortLink;
    // Connection total, formatted by NumberFormatter. It is also the second expression of each
    // ConnectionPercentageOfTotalFormatter column below, and one of four columns flagged
    // defaultSortField with a descending direction.
    @BoundControl (ctrlId = "connection_count", bindingResultsProcessor = "NumberFormatter", containerBound = false)
    @PropertyColumn (tableId = "reportDataList", expression = "columns[connection_count]", defaultSortField = "true", defaultSortDirection = "descending")
    public DojoSortablePropertyColumn connection_count;
    @BoundControl (ctrlId = "connectionAttemptsLink", containerBound = false)
    @Column (columnId = "connection_count")
    public ClickableAjaxLink connectionAttemptsLink;
    // Incomplete count followed by connection_count, the part and then the total, for
    // ConnectionPercentageOfTotalFormatter. The accepted, rejected, service level passed and
    // service level failed columns repeat this two-expression pattern, and this column also
    // carries a descending default sort.
    @BoundControl (ctrlId = "incomplete_connection_count", bindingResultsProcessor = "ConnectionPercentageOfTotalFormatter", containerBound = false)
    @PropertyColumn (tableId = "reportDataList", expression = "columns[incomplete_connection_count],columns[connection_count]", defaultSortField = "true", defaultSortDirection = "descending")
    public DojoSortablePropertyColumn incomplete_connection_count;
    @BoundControl (ctrlId = "incompleteConnectionAttemptsSortLink", containerBound = false)
    @Column (columnId = "incomplete_connection_count")
    public ClickableAjaxLink incompleteConnectionAttemptsSortLink;
    @BoundControl (ctrlId = "accepted_connection_count", bindingResultsProcessor = "ConnectionPercentageOfTotalFormatter", containerBound = false)
    @PropertyColumn (tableId = "reportDataList", expression = "columns[accepted_connection_count],columns[connection_count]")
    public DojoSortablePropertyColumn accepted_connection_count;
    @BoundControl (ctrlId = "approvedConnectionsSortLink", containerBound = false)
    @Column (columnId = "accepted_connection_count")
    public ClickableAjaxLink approvedConnectionsSortLink;
    @BoundControl (ctrlId = "rejected_connection_count", bindingResultsProcessor = "ConnectionPercentageOfTotalFormatter", containerBound = false)
    @PropertyColumn (tableId = "reportDataList", expression = "columns[rejected_connection_count],columns[connection_count]")
    public DojoSortablePropertyColumn rejected_connection_count;
    // The rejected-count column's link is named violationsSortLink; the pairing relies only on
    // columnId, never on the field name.
    @BoundControl (ctrlId = "violationsSortLink", containerBound = false)
    @Column (columnId = "rejected_connection_count")
    public ClickableAjaxLink violationsSortLink;
    @BoundControl (ctrlId = "service_level_status_passed_connection_count", bindingResultsProcessor = "ConnectionPercentageOfTotalFormatter", containerBound = false)
    @PropertyColumn (tableId = "reportDataList", expression = "columns[service_level_status_passed_connection_count],columns[connection_count]")
    public DojoSortablePropertyColumn service_level_status_passed_connection_count;
    @BoundControl (ctrlId = "serviceLevelPassedSortLink", containerBound = false)
    @Column (columnId = "service_level_status_passed_connection_count")
    public ClickableAjaxLink serviceLevelPassedSortLink;
    @BoundControl (ctrlId = "service_level_status_failed_connection_count", bindingResultsProcessor = "ConnectionPercentageOfTotalFormatter", containerBound = false)
    @PropertyColumn (tableId = "reportDataList", expression = "columns[service_level_status_failed_connection_count],columns[connection_count]")
    public DojoSortablePropertyColumn service_level_status_failed_connection_count;
    @BoundControl (ctrlId = "serviceLevelFailedSortLink", containerBound = false)
    @Column (columnId = "service_level_status_failed_connection_count")
    public ClickableAjaxLink serviceLevelFailedSortLink;
    // Passes a single value to NAMicrosecondBasedTimeFormatter, the same formatter used by the
    // application response time column below.
    @BoundControl (ctrlId = "average_network_round_trip_time", bindingResultsProcessor = "NAMicrosecondBasedTimeFormatter", containerBound = false)
    @PropertyColumn (tableId = "reportDataList", expression = "columns[average_network_round_trip_time]")
    public DojoSortablePropertyColumn average_network_round_trip_time;
    @BoundControl (ctrlId = "avgNetworkRTTSortLink", containerBound = false)
    @Column (columnId = "average_network_round_trip_time")
    public ClickableAjaxLink avgNetworkRTTSortLink;
    @BoundControl (ctrlId = "average_application_response_time", bindingResultsProcessor = "NAMicrosecondBasedTimeFormatter", containerBound = false)
    @PropertyColumn (tableId = "reportDataList", expression = "columns[average_application_response_time]")
    public DojoSortablePropertyColumn average_application_response_time;
    @BoundControl (ctrlId = "avgAppRTSortLink", containerBound = false)
    @Column (columnId = "average_application_response_time")
    public ClickableAjaxLink avgAppRTSortLink;
    // Total bytes column, formatted through ByteCountFormatter and flagged as a descending default
    // sort.
    @BoundControl (ctrlId = "total_bytes_sent_and_received", bindingResultsProcessor = "ByteCountFormatter", containerBound = false)
    @PropertyColumn (tableId = "reportDataList", expression = "columns[total_bytes_sent_and_received]", defaultSortField = "true", defaultSortDirection = "descending")
    public DojoSortablePropertyColumn total_bytes_sent_and_received;
    @BoundControl (ctrlId = "bytesSentAndReceivedSortLink", containerBound = false)
    @Column (columnId = "total_bytes_sent_and_received")
    public ClickableAjaxLink bytesSentAndReceivedSortLink;
    // Sends the amount and currency code to ConnectionMoneyFormatter and sorts on both.
    // defaultSortDirection holds two comma-separated entries, descending,descending, one for each
    // sortField entry; no other column declares a paired direction.
    @BoundControl (ctrlId = "total_base_charge", bindingResultsProcessor = "ConnectionMoneyFormatter", containerBound = false)
    @PropertyColumn (tableId = "reportDataList", expression = "columns[total_base_charge],columns[charge_currency_code]", sortField = "total_base_charge,charge_currency_code", defaultSortField = "true", defaultSortDirection = "descending,descending")
    public DojoSortablePropertyColumn total_base_charge;
    @BoundControl (ctrlId = "baseChargeSortLink", containerBound = false)
    @Column (columnId = "total_base_charge")
    public ClickableAjaxLink baseChargeSortLink;
    // Results summary label for the table, linked to it only through tableId.
    @BoundControl (ctrlId = "pagerResults", containerBound = false)
    @PagerResults (tableId = "reportDataList")
    public Label pagerResults;
    // Bottom counterparts of the top pager label and links, with the same table id and, for the
    // links, the same two targets.
    @BoundControl (ctrlId = "pagerControlInfo", containerBound = false)
    @PagerInfo (tableId = "reportDataList")
    public Label pagerControlInfo;
    @BoundControl (ctrlId = "pagerControlPrev", bindingExpression = "results", containerBound = true)
    @DataViewLinkTarget (targetIds = "dest_activity_connection_summaryChart,reportDataList")
    public PrevLink pagerControlPrev;
    @BoundControl (ctrlId = "pagerControlNext", bindingExpression = "results", containerBound = true)
    @DataViewLinkTarget (targetIds = "dest_activity_connection_summaryChart,reportDataList")
    public NextLink pagerControlNext;
    // Page size dropdown bound to the workflow's maxRecordsPerPage, with choices from
    // siteDomainRoot.constants.listView.itemsPerPage; its PageSize tableId ties it to
    // reportDataList.
    @BoundControl (ctrlId = "itemsPerPage", bindingExpression = "requestDomainRoot.workflows[report].maxRecordsPerPage", containerBound = false)
    @PageSize (tableId = "reportDataList")
    @BoundModelInitialization (initializationExpression = "siteDomainRoot.constants.listView.itemsPerPage", containerBound = false)
    public PageSizeDropDownChoice itemsPerPage;
    // DataViewNavigationSubmitButtonComponent names itemsPerPage as this button's control, and its
    // target list holds only reportDataList. Unlike the previous and next links, it does not name
    // the chart.
    @BoundControl (ctrlId = "itemsPerPageSubmit", bindingExpression = "results", containerBound = true)
    @DataViewNavigationSubmitButtonComponent (ctrlId = "itemsPerPage")
    @DataViewNavigationSubmitButtonTarget (targetIds = "reportDataList")
    public IManagerPageSizeSubmitButton itemsPerPageSubmit;
    // Page number entry bound to currentPageNumber; gotoPageSubmit names it through its component
    // ctrlId.
    @BoundControl (ctrlId = "gotoPageValue", bindingExpression = "requestDomainRoot.workflows[report].currentPageNumber", containerBound = false)
    @PageNumber (tableId = "reportDataList")
    public PageNumberTextField gotoPageValue;
    // Go-to-page button, paired with gotoPageValue by id and, like the page size button, targeting
    // only the table.
    @BoundControl (ctrlId = "gotoPageSubmit", bindingExpression = "results", containerBound = true)
    @DataViewNavigationSubmitButtonComponent (ctrlId = "gotoPageValue")
    @DataViewNavigationSubmitButtonTarget (targetIds = "reportDataList")
    public PageNumberSubmitButton gotoPageSubmit;

    // Method Definitions -----------------------------------------------------

    /**
     * Constructor
     *
     * @param componentName the component name
     * @param model the backing model.
     */
    public BaseDestinationActivityForm (String componentName, IModel model) {
        // Passes the class literal rather than getClass(), so a subclass still hands ReportForm
        // BaseDestinationActivityForm. The initialize flag is fixed to true here.
        super (componentName, model, BaseDestinationActivityForm.class, true);
    }

    /**
     * Constructor
     *
     * @param componentName             the component name
     * @param model            the backing model.
     * @param initialize       the initialize flag.
     * @param componentIds      the associated component ids.
     * @param reportPageClass  the report page class.
     */
    public BaseDestinationActivityForm (String componentName, IModel model, boolean initialize, String[] componentIds, Class reportPageClass) {
        // Forwards the caller's initialize flag, component ids and report page class unchanged,
        // with the same class literal inserted as the third argument.
        super (componentName, model, BaseDestinationActivityForm.class, initialize, componentIds, reportPageClass);
    }

    // Repeats the class literal that both constructors use, so even when called on a subclass that
    // declares more annotated fields, it names only BaseDestinationActivityForm.
    public void initializeForm() {
        initializeContainer (BaseDestinationActivityForm.class);
    }
}
