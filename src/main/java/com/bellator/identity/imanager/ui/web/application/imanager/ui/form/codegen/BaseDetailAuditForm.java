/*
 * Declares the controls of a detail activity report as public fields whose annotations carry
 * binding, initialization, validation and table metadata; the only code is the constructors and
 * initializeForm. Controls with containerBound=false bind full expressions, mostly into
 * requestDomainRoot.workflows[report] for filters, date range, export choice and paging, while the
 * table and its pager links are containerBound=true and bind just results. Both constructors and
 * initializeForm pass BaseDetailAuditForm.class to inherited code, naming this class as the one
 * whose fields define the form. Fields refer to each other only through string ids such as
 * reportDataList, so renaming a ctrlId means updating every annotation that names it.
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
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ReportForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.IManagerPageSizeSubmitButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.InspectorNavButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.dojo.AssetDojoSuggestionList;

import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.basic.Label;
import wicket.markup.html.form.HiddenField;
import wicket.markup.html.form.Radio;
import wicket.model.IModel;

/**
 * Base detail audit form.
 */
@BoundContainer(bindingExpression="identitySystemDomainRoot.reports[detail_activity]")
public abstract class BaseDetailAuditForm extends ReportForm {

	/**
	 * Declares only its control id, with no binding expression or model initialization, so nothing
	 * in this class gives it a value.
	 */
	@BoundControl(ctrlId="reportPageName", containerBound=false)
	public HiddenField reportPageName;
	
	/**
	 * Binds the whole report workflow object rather than one of its properties, unlike the labels
	 * below, which each read a single workflow field.
	 */
	@BoundControl(ctrlId="inspectorNav", bindingExpression="requestDomainRoot.workflows[report]", containerBound=false)
	public InspectorNavButton inspectorNav;
	
	/**
	 * Lists two comma-separated expressions, the selected trusted network's name and the workflow
	 * direction, and names TNDirectionFormatter to turn them into one label text.
	 */
	@BoundControl(ctrlId="tnSelectorTN", bindingExpression="requestDomainRoot.workflows[report].selectedTrustedNetwork.name,requestDomainRoot.workflows[report].direction", bindingResultsProcessor="TNDirectionFormatter", bindingData="%s", containerBound=false)
	public Label tnSelectorTN;
	
	@BoundControl(ctrlId="reportDateDescription", bindingExpression="requestDomainRoot.workflows[report].dateTypeName", containerBound=false)
	public Label reportDateDescription;
	
	/**
	 * Pairs the workflow start and end dates with the pattern (%s) - (%s), one placeholder per
	 * expression in the same order, so a start A and an end B fill it as (A) - (B);
	 * ReportDateFormatter is named to process the values.
	 */
	@BoundControl(ctrlId="reportDateActual", bindingExpression="requestDomainRoot.workflows[report].startDate,requestDomainRoot.workflows[report].endDate", bindingResultsProcessor="ReportDateFormatter", bindingData="(%s) - (%s)", containerBound=false)
	public Label reportDateActual;
	
	/**
	 * Starts from the constant string No filter instead of a binding, so the text stays fixed
	 * unless other code replaces the model.
	 */
	@BoundControl(ctrlId="tableListFilterDescription", containerBound=false)
	@ConstantModelInitialization(modelValue="No filter", modelValueType="string")
	public Label tableListFilterDescription;
	
	@BoundControl(ctrlId="refreshReport", containerBound=false)
	public SubmitButton refreshReport;
	
	@BoundControl(ctrlId="clearCriteria", containerBound=false)
	public SubmitButton clearCriteria;
	
	/**
	 * Takes its options from all trusted networks under the identity system root and writes the
	 * chosen entry to selectedTrustedNetwork on the report workflow, the same property
	 * tnSelectorTN reads.
	 */
	@BoundControl(ctrlId="trustedNetworks", bindingExpression="requestDomainRoot.workflows[report].selectedTrustedNetwork", containerBound=false)
	@BoundModelInitialization(initializationExpression="identitySystemDomainRoot.trustedNetworks.all", containerBound=false)
	@DropDownChoiceAttribute(renderer="DataObject")
	public TNTDropDownChoice trustedNetworks;
	
	/**
	 * Draws options from the paged asset list, sorted by name ascending, and names the report
	 * workflow; it and filterDestAssetSingle carry identical annotations and differ only by
	 * control id. No binding expression is given, so the selected asset is not tied to a workflow
	 * property here.
	 */
	@BoundControl(ctrlId="filterSourceAssetSingle", containerBound=false)
	@BoundModelInitialization(initializationExpression="identitySystemDomainRoot.assets.paged", containerBound=false)
	@DropDownChoiceAttribute(renderer="NodeDataObject", sortField="name", sortDirection="asc")
	@SuggestionListAttribute(workflowName="report")
	public AssetDojoSuggestionList filterSourceAssetSingle;
	
	@BoundControl(ctrlId="filterDestAssetSingle", containerBound=false)
	@BoundModelInitialization(initializationExpression="identitySystemDomainRoot.assets.paged", containerBound=false)
	@DropDownChoiceAttribute(renderer="NodeDataObject", sortField="name", sortDirection="asc")
	@SuggestionListAttribute(workflowName="report")
	public AssetDojoSuggestionList filterDestAssetSingle;
	
	/**
	 * Follows the same pattern as the asset filters but over paged applications, rendered with
	 * ApplicationDataObject and typed as the plain DojoSuggestionList.
	 */
	@BoundControl(ctrlId="filterAppSingle", containerBound=false)
	@BoundModelInitialization(initializationExpression="identitySystemDomainRoot.applications.paged", containerBound=false)
	@DropDownChoiceAttribute(renderer="ApplicationDataObject", sortField="name", sortDirection="asc")
	@SuggestionListAttribute(workflowName="report")
	public DojoSuggestionList filterAppSingle;
	
	/**
	 * The radio group bound to the workflow dateType; every field from here through reportEndTime
	 * carries the same reportDateType group name, tying the smart and custom choices and their
	 * inputs to this group.
	 */
	@BoundControl(ctrlId="dateSelectorDialogBody", bindingExpression="requestDomainRoot.workflows[report].dateType", containerBound=false)
	@RadioGroupAttribute(name="reportDateType")
	public TNTRadioGroup dateSelectorDialogBody;
	
	/**
	 * Together with reportDateTypeCustom, supplies the fixed strings smart and custom as radio
	 * values, so dateType holds one of those two strings once a choice is posted.
	 */
	@BoundControl(ctrlId="reportDateTypeSmart", containerBound=false)
	@ConstantModelInitialization(modelValue="smart", modelValueType="string")
	@RadioGroupAttribute(name="reportDateType")
	public Radio reportDateTypeSmart;
	
	@BoundControl(ctrlId="reportDateTypeCustom", containerBound=false)
	@ConstantModelInitialization(modelValue="custom", modelValueType="string")
	@RadioGroupAttribute(name="reportDateType")
	public Radio reportDateTypeCustom;
	
	/**
	 * Offers the preset ranges from the site constants and stores the pick in smartDate;
	 * nullValid=false declares that no empty choice is offered.
	 */
	@BoundControl(ctrlId="reportDateSmart", bindingExpression="requestDomainRoot.workflows[report].smartDate", containerBound=false)
	@BoundModelInitialization(initializationExpression="siteDomainRoot.constants.report.smartDates", containerBound=false)
	@RadioGroupAttribute(name="reportDateType")
	@DropDownChoiceAttribute(nullValid="false", renderer="ReportDateRange")
	public TNTDropDownChoice reportDateSmart;
	
	/**
	 * Start and end date and time are four separate fields bound to four separate workflow
	 * properties, each required with conditional=true; reportDateActual reads back the startDate
	 * and endDate values these fields write.
	 */
	@BoundControl(ctrlId="reportStartDate", bindingExpression="requestDomainRoot.workflows[report].startDate", containerBound=false)
	@Validation(required=true, label="Start Date", conditional=true)
	@RadioGroupAttribute(name="reportDateType")
	public DateField reportStartDate;
	
	@BoundControl(ctrlId="reportStartTime", bindingExpression="requestDomainRoot.workflows[report].startTime", containerBound=false)
	@Validation(required=true, label="Start Time", conditional=true)
	@RadioGroupAttribute(name="reportDateType")
	public TwentyFourHourTimeField reportStartTime;
	
	@BoundControl(ctrlId="reportEndDate", bindingExpression="requestDomainRoot.workflows[report].endDate", containerBound=false)
	@Validation(required=true, label="End Date", conditional=true)
	@RadioGroupAttribute(name="reportDateType")
	public DateField reportEndDate;
	
	@BoundControl(ctrlId="reportEndTime", bindingExpression="requestDomainRoot.workflows[report].endTime", containerBound=false)
	@Validation(required=true, label="End Time", conditional=true)
	@RadioGroupAttribute(name="reportDateType")
	public TwentyFourHourTimeField reportEndTime;
	
	/**
	 * Declares only a control id and, unlike the other fields, leaves containerBound unset.
	 */
	@BoundControl(ctrlId="reportToggleGraphSpan")
	public WebMarkupContainer reportToggleGraphSpan;
	
	/**
	 * Group bound to the workflow exportType; its six radios take their values from the
	 * reportExportTypes constants rather than literal strings, so the stored value is whichever
	 * constant backs the chosen radio.
	 */
	@BoundControl(ctrlId="exportFormat", bindingExpression="requestDomainRoot.workflows[report].exportType", containerBound=false)
	@RadioGroupAttribute(name="exportFormat")
	public TNTRadioGroup exportFormat;
	
	/**
	 * The segment after reportExportTypes is written as the constants object names the property,
	 * here pDF.
	 */
	@BoundControl(ctrlId="exportFormatPDF", bindingExpression="siteDomainRoot.constants.report.reportExportTypes.pDF", containerBound=false)
	@RadioGroupAttribute(name="exportFormat")
	public Radio exportFormatPDF;
	
	@BoundControl(ctrlId="exportFormatXLS", bindingExpression="siteDomainRoot.constants.report.reportExportTypes.xLS", containerBound=false)
	@RadioGroupAttribute(name="exportFormat")
	public Radio exportFormatXLS;
	
	@BoundControl(ctrlId="exportFormatCSV", bindingExpression="siteDomainRoot.constants.report.reportExportTypes.cSV", containerBound=false)
	@RadioGroupAttribute(name="exportFormat")
	public Radio exportFormatCSV;
	
	@BoundControl(ctrlId="exportFormatDOCX", bindingExpression="siteDomainRoot.constants.report.reportExportTypes.dOCX", containerBound=false)
	@RadioGroupAttribute(name="exportFormat")
	public Radio exportFormatDOCX;
	
	@BoundControl(ctrlId="exportFormatHTML", bindingExpression="siteDomainRoot.constants.report.reportExportTypes.hTML", containerBound=false)
	@RadioGroupAttribute(name="exportFormat")
	public Radio exportFormatHTML;
	
	@BoundControl(ctrlId="exportFormatPPT", bindingExpression="siteDomainRoot.constants.report.reportExportTypes.pPT", containerBound=false)
	@RadioGroupAttribute(name="exportFormat")
	public Radio exportFormatPPT;
	
	/**
	 * Group bound to exportPages on the workflow; its two radios use the literal strings current
	 * and all, unlike the export format radios.
	 */
	@BoundControl(ctrlId="exportPages", bindingExpression="requestDomainRoot.workflows[report].exportPages", containerBound=false)
	@RadioGroupAttribute(name="exportPages")
	public TNTRadioGroup exportPages;
	
	/**
	 * This radio and exportPagesAll omit containerBound, which the other workflow controls set to
	 * false.
	 */
	@BoundControl(ctrlId="exportPagesCurrent")
	@ConstantModelInitialization(modelValue="current", modelValueType="string")
	@RadioGroupAttribute(name="exportPages")
	public Radio exportPagesCurrent;
	
	@BoundControl(ctrlId="exportPagesAll")
	@ConstantModelInitialization(modelValue="all", modelValueType="string")
	@RadioGroupAttribute(name="exportPages")
	public Radio exportPagesAll;
	
	@BoundControl(ctrlId="exportDialogOK", containerBound=false)
	public SubmitButton exportDialogOK;
	
	/**
	 * The pager controls appear twice: this top info label with its prev and next links, and a
	 * bottom set from pagerResults onward; all of them name reportDataList, so both sets drive the
	 * same table.
	 */
	@BoundControl(ctrlId="pagerControlTopInfo", containerBound=false)
	@PagerInfo(tableId="reportDataList")
	public Label pagerControlTopInfo;
	
	/**
	 * Like the table, binds results with containerBound=true and lists reportDataList as its
	 * target, linking the click to that data view.
	 */
	@BoundControl(ctrlId="pagerControlTopPrev", bindingExpression="results", containerBound=true)
	@DataViewLinkTarget(targetIds="reportDataList")
	public PrevLink pagerControlTopPrev;
	
	@BoundControl(ctrlId="pagerControlTopNext", bindingExpression="results", containerBound=true)
	@DataViewLinkTarget(targetIds="reportDataList")
	public NextLink pagerControlTopNext;
	
	/**
	 * The report table itself; every PropertyColumn, PagerInfo, PagerResults, PageSize, PageNumber
	 * and navigation target in this class names it by this id. RenderOnLoad is set to true.
	 */
	@BoundControl(ctrlId="reportDataList", bindingExpression="results", containerBound=true)
	@RenderOnLoad(renderOnLoad="true")
	public DojoBindableDataView reportDataList;
	
	/**
	 * A single column fed eleven row values, from destination_ip_address through has_app_details,
	 * which DetailAuditReportFilterFieldProcessor receives together; has_interval_details and
	 * has_app_details also appear as hidden columns below.
	 */
	@BoundControl(ctrlId="drillDown", bindingResultsProcessor="DetailAuditReportFilterFieldProcessor", containerBound=false)
	@PropertyColumn(tableId="reportDataList", expression="columns[destination_ip_address],columns[source_ip_address],columns[time],columns[source_port_icmp_type],columns[destination_port_icmp_code],columns[gateway_id],columns[realm_id],columns[status_code],columns[destination_application_with_hosted_name],columns[has_interval_details],columns[has_app_details]")
	public DojoSortablePropertyColumn drillDown;
	
	/**
	 * One of five columns that declare defaultSortField=true with descending order, with
	 * completion_status, network_round_trip_time, application_response_time and
	 * bytes_sent_and_received. Time values pass through MicrosecondDateFormatter.
	 */
	@BoundControl(ctrlId="time", bindingResultsProcessor="MicrosecondDateFormatter", containerBound=false)
	@PropertyColumn(tableId="reportDataList", expression="columns[time]", defaultSortField="true", defaultSortDirection="descending")
	public DojoSortablePropertyColumn time;
	
	/**
	 * Each ClickableAjaxLink below attaches to the column whose ctrlId equals its columnId, here
	 * time; the link's own ctrlId need not match, as applicationResponseTimeTimeLink attaches to
	 * application_response_time.
	 */
	@BoundControl(ctrlId="timeLink", containerBound=false)
	@Column(columnId="time")
	public ClickableAjaxLink timeLink;
	
	/**
	 * Reads the asset name and IP for AssetNameIpFormatter to combine; it gives no sortField,
	 * whereas destination_asset_name sorts by name, then address.
	 */
	@BoundControl(ctrlId="source_asset_name", bindingResultsProcessor="AssetNameIpFormatter", containerBound=false)
	@PropertyColumn(tableId="reportDataList", expression="columns[source_asset_name],columns[source_ip_address]")
	public DojoSortablePropertyColumn source_asset_name;
	
	@BoundControl(ctrlId="sourceAssetNameLink", containerBound=false)
	@Column(columnId="source_asset_name")
	public ClickableAjaxLink sourceAssetNameLink;
	
	/**
	 * Shows protocol id, protocol name and source port or ICMP type, but sorts only by
	 * source_port_icmp_type, then protocol_id, so rows with equal ports are ordered by protocol id
	 * and protocol_name plays no part in sorting.
	 */
	@BoundControl(ctrlId="source_application_name", bindingResultsProcessor="ProtocolPortFormatter", containerBound=false)
	@PropertyColumn(tableId="reportDataList", expression="columns[protocol_id],columns[protocol_name],columns[source_port_icmp_type]", sortField="source_port_icmp_type,protocol_id")
	public DojoSortablePropertyColumn source_application_name;
	
	@BoundControl(ctrlId="sourceApplicationNameLink", containerBound=false)
	@Column(columnId="source_application_name")
	public ClickableAjaxLink sourceApplicationNameLink;
	
	@BoundControl(ctrlId="destination_asset_name", bindingResultsProcessor="AssetNameIpFormatter", containerBound=false)
	@PropertyColumn(tableId="reportDataList", expression="columns[destination_asset_name],columns[destination_ip_address]", sortField="destination_asset_name,destination_ip_address")
	public DojoSortablePropertyColumn destination_asset_name;
	
	@BoundControl(ctrlId="destinationAssetNameLink", containerBound=false)
	@Column(columnId="destination_asset_name")
	public ClickableAjaxLink destinationAssetNameLink;
	
	/**
	 * Combines four values through ApplicationProtocolPortFormatter and sorts on three keys in
	 * order: hosted application name, destination port or ICMP code, then protocol id.
	 */
	@BoundControl(ctrlId="destination_application_name", bindingResultsProcessor="ApplicationProtocolPortFormatter", containerBound=false)
	@PropertyColumn(tableId="reportDataList", expression="columns[protocol_id],columns[protocol_name],columns[destination_application_with_hosted_name],columns[destination_port_icmp_code]", sortField="destination_application_with_hosted_name,destination_port_icmp_code,protocol_id")
	public DojoSortablePropertyColumn destination_application_name;
	
	@BoundControl(ctrlId="destinationApplicationNameLink", containerBound=false)
	@Column(columnId="destination_application_name")
	public ClickableAjaxLink destinationApplicationNameLink;
	
	/**
	 * Status codes go through ConnectionStatusCodeFormatter; the link below is named
	 * enabledStatusLink yet attaches to status_code through its columnId.
	 */
	@BoundControl(ctrlId="status_code", bindingResultsProcessor="ConnectionStatusCodeFormatter", containerBound=false)
	@PropertyColumn(tableId="reportDataList", expression="columns[status_code]")
	public DojoSortablePropertyColumn status_code;
	
	@BoundControl(ctrlId="enabledStatusLink", containerBound=false)
	@Column(columnId="status_code")
	public ClickableAjaxLink enabledStatusLink;
	
	/**
	 * Formats the service level flag with BooleanServiceLevelStatusFormatter.
	 */
	@BoundControl(ctrlId="service_level_status", bindingResultsProcessor="BooleanServiceLevelStatusFormatter", containerBound=false)
	@PropertyColumn(tableId="reportDataList", expression="columns[service_level_status]")
	public DojoSortablePropertyColumn service_level_status;
	
	@BoundControl(ctrlId="serviceLevelStatusLink", containerBound=false)
	@Column(columnId="service_level_status")
	public ClickableAjaxLink serviceLevelStatusLink;
	
	/**
	 * Reads the application_response_time column with an explicit sortField of the same name and
	 * no formatter, while the application_response_time column below reads the same value through
	 * NAMicrosecondBasedTimeFormatter.
	 */
	@BoundControl(ctrlId="completion_status", containerBound=false)
	@PropertyColumn(tableId="reportDataList", expression="columns[application_response_time]", sortField="application_response_time", defaultSortField="true", defaultSortDirection="descending")
	public DojoSortablePropertyColumn completion_status;
	
	@BoundControl(ctrlId="completionStatusLink", containerBound=false)
	@Column(columnId="completion_status")
	public ClickableAjaxLink completionStatusLink;
	
	/**
	 * Round-trip time goes through NAMicrosecondBasedTimeFormatter, the same processor that
	 * application_response_time uses.
	 */
	@BoundControl(ctrlId="network_round_trip_time", bindingResultsProcessor="NAMicrosecondBasedTimeFormatter", containerBound=false)
	@PropertyColumn(tableId="reportDataList", expression="columns[network_round_trip_time]", defaultSortField="true", defaultSortDirection="descending")
	public DojoSortablePropertyColumn network_round_trip_time;
	
	@BoundControl(ctrlId="networkRoundTripTimeLink", containerBound=false)
	@Column(columnId="network_round_trip_time")
	public ClickableAjaxLink networkRoundTripTimeLink;
	
	@BoundControl(ctrlId="application_response_time", bindingResultsProcessor="NAMicrosecondBasedTimeFormatter", containerBound=false)
	@PropertyColumn(tableId="reportDataList", expression="columns[application_response_time]", defaultSortField="true", defaultSortDirection="descending")
	public DojoSortablePropertyColumn application_response_time;
	
	@BoundControl(ctrlId="applicationResponseTimeTimeLink", containerBound=false)
	@Column(columnId="application_response_time")
	public ClickableAjaxLink applicationResponseTimeTimeLink;
	
	/**
	 * Byte totals pass through ByteCountFormatter.
	 */
	@BoundControl(ctrlId="bytes_sent_and_received", bindingResultsProcessor="ByteCountFormatter", containerBound=false)
	@PropertyColumn(tableId="reportDataList", expression="columns[bytes_sent_and_received]", defaultSortField="true", defaultSortDirection="descending")
	public DojoSortablePropertyColumn bytes_sent_and_received;
	
	@BoundControl(ctrlId="bytesSentAndReceivedLink", containerBound=false)
	@Column(columnId="bytes_sent_and_received")
	public ClickableAjaxLink bytesSentAndReceivedLink;
	
	/**
	 * The four hidden columns carry per-row deleted and detail flags; has_intervals reads
	 * has_interval_details, so its ctrlId differs from the column name it exposes.
	 */
	@BoundControl(ctrlId="user_deleted", containerBound=false)
	@PropertyColumn(tableId="reportDataList", expression="columns[user_deleted]", hidden="true")
	public DojoSortablePropertyColumn user_deleted;
	
	@BoundControl(ctrlId="source_asset_deleted", containerBound=false)
	@PropertyColumn(tableId="reportDataList", expression="columns[source_asset_deleted]", hidden="true")
	public DojoSortablePropertyColumn source_asset_deleted;
	
	@BoundControl(ctrlId="has_intervals", containerBound=false)
	@PropertyColumn(tableId="reportDataList", expression="columns[has_interval_details]", hidden="true")
	public DojoSortablePropertyColumn has_intervals;
	
	@BoundControl(ctrlId="has_app_details", containerBound=false)
	@PropertyColumn(tableId="reportDataList", expression="columns[has_app_details]", hidden="true")
	public DojoSortablePropertyColumn has_app_details;
	
	/**
	 * Starts the bottom pager set, which repeats the top info and links for the same table and
	 * adds a results label, page size and go-to-page controls.
	 */
	@BoundControl(ctrlId="pagerResults", containerBound=false)
	@PagerResults(tableId="reportDataList")
	public Label pagerResults;
	
	@BoundControl(ctrlId="pagerControlInfo", containerBound=false)
	@PagerInfo(tableId="reportDataList")
	public Label pagerControlInfo;
	
	@BoundControl(ctrlId="pagerControlPrev", bindingExpression="results", containerBound=true)
	@DataViewLinkTarget(targetIds="reportDataList")
	public PrevLink pagerControlPrev;
	
	@BoundControl(ctrlId="pagerControlNext", bindingExpression="results", containerBound=true)
	@DataViewLinkTarget(targetIds="reportDataList")
	public NextLink pagerControlNext;
	
	/**
	 * Page size options come from the site listView constants, and the chosen size is stored as
	 * maxRecordsPerPage on the report workflow.
	 */
	@BoundControl(ctrlId="itemsPerPage", bindingExpression="requestDomainRoot.workflows[report].maxRecordsPerPage", containerBound=false)
	@BoundModelInitialization(initializationExpression="siteDomainRoot.constants.listView.itemsPerPage", containerBound=false)
	@PageSize(tableId="reportDataList")
	public PageSizeDropDownChoice itemsPerPage;
	
	/**
	 * Names itemsPerPage as its source component and reportDataList as its target, pairing this
	 * button with the dropdown above by id.
	 */
	@BoundControl(ctrlId="itemsPerPageSubmit", bindingExpression="results", containerBound=true)
	@DataViewNavigationSubmitButtonComponent(ctrlId="itemsPerPage")
	@DataViewNavigationSubmitButtonTarget(targetIds="reportDataList")
	public IManagerPageSizeSubmitButton itemsPerPageSubmit;
	
	/**
	 * Holds the requested page in currentPageNumber on the workflow; gotoPageSubmit below names
	 * this field by ctrlId as its source.
	 */
	@BoundControl(ctrlId="gotoPageValue", bindingExpression="requestDomainRoot.workflows[report].currentPageNumber", containerBound=false)
	@PageNumber(tableId="reportDataList")
	public PageNumberTextField gotoPageValue;
	
	@BoundControl(ctrlId="gotoPageSubmit", bindingExpression="results", containerBound=true)
	@DataViewNavigationSubmitButtonComponent(ctrlId="gotoPageValue")
	@DataViewNavigationSubmitButtonTarget(targetIds="reportDataList")
	public PageNumberSubmitButton gotoPageSubmit;
    
    /**
     * Always passes true to initialize at once, with no control id list or report page class.
     */
    public BaseDetailAuditForm(String componentName, IModel model) {
    	super(componentName, model, BaseDetailAuditForm.class, true);
    }
	
	/**
	 * Forwards the initialize flag, control ids and report page class to ReportForm unchanged;
	 * initializeForm offers the same class-based initializeContainer call for callers that need it
	 * separately.
	 */
	public BaseDetailAuditForm(String componentName, IModel model, boolean initialize, String controlIds[], Class reportPageClass) {
		super(componentName, model, BaseDetailAuditForm.class, initialize, controlIds, reportPageClass);
	}
	
	/**
	 * Initializes the controls of the detail audit form.
	 */
	public void initializeForm() {
        // Passes this class literal rather than getClass(), so the same class is named whichever
        // subclass calls it.
        initializeContainer(BaseDetailAuditForm.class);
	}
}
