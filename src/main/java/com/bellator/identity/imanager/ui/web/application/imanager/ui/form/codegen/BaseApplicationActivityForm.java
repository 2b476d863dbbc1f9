/*
 * Declares the application-activity report form as public control fields that carry annotations,
 * with no logic of its own. Each field gives a control id and, for most, an expression path into
 * the report workflow ("requestDomainRoot.workflows[report]..."), into site constants or into
 * report results. Further attributes name radio groups, dropdown renderers and sorting,
 * validation, paging targets and a chart. Both constructors pass this class literal to ReportForm,
 * and initializeForm passes it to initializeContainer, so the annotations are read outside this
 * file. Table and pager controls marked containerBound=true use the short expression "results",
 * while the rest give full paths from a domain root.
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
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.InspectorNavButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.dojo.AssetDojoSuggestionList;

import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.basic.Label;
import wicket.markup.html.form.HiddenField;
import wicket.markup.html.form.Radio;
import wicket.model.IModel;

/**
 * The container binding selects the app_activity entry of the reports collection. Fields that set
 * containerBound=true, such as the table, pager links and navigation buttons, use the bare
 * expression "results" rather than a path from a domain root.
 */
@BoundContainer (bindingExpression="identitySystemDomainRoot.reports[app_activity]")
public abstract class BaseApplicationActivityForm extends ReportForm {

	@BoundControl (ctrlId="reportPageName", containerBound=false)
	public HiddenField reportPageName;
	// Binds to the whole report workflow object, not to one of its properties as the other
	// workflow-bound controls do.
	@BoundControl (ctrlId="inspectorNav", bindingExpression="requestDomainRoot.workflows[report]", containerBound=false)
	public InspectorNavButton inspectorNav;
	// Two comma-separated expressions, the selected trusted network's name and the workflow
	// direction, are given together with the processor name TNDirectionFormatter and the pattern
	// "%s".
	@BoundControl (ctrlId="tnSelectorTN", bindingExpression="requestDomainRoot.workflows[report].selectedTrustedNetwork.name,requestDomainRoot.workflows[report].direction", bindingResultsProcessor="TNDirectionFormatter", bindingData="%s", containerBound=false)
	public Label tnSelectorTN;
	@BoundControl (ctrlId="reportDateDescription", bindingExpression="requestDomainRoot.workflows[report].dateTypeName", containerBound=false)
	public Label reportDateDescription;
	// The start and end dates go, in that order, to ReportDateFormatter with the pattern "(%s) -
	// (%s)", one slot per expression. Dates S and E fill it as "(S) - (E)". The separate startTime
	// and endTime properties are not part of this label.
	@BoundControl (ctrlId="reportDateActual", bindingExpression="requestDomainRoot.workflows[report].startDate,requestDomainRoot.workflows[report].endDate", bindingResultsProcessor="ReportDateFormatter", bindingData="(%s) - (%s)", containerBound=false)
	public Label reportDateActual;
	// The constant initialization supplies the text "No filter". No binding expression is declared
	// that could replace it.
	@BoundControl (ctrlId="tableListFilterDescription", containerBound=false)
	@ConstantModelInitialization (modelValue="No filter", modelValueType="string")
	public Label tableListFilterDescription;
	@BoundControl (ctrlId="refreshReport", containerBound=false)
	public SubmitButton refreshReport;
	@BoundControl (ctrlId="clearCriteria", containerBound=false)
	public SubmitButton clearCriteria;
	// The chosen value binds to selectedTrustedNetwork, the same object whose name tnSelectorTN
	// displays. The options come from a separate expression that lists all trusted networks.
	@BoundControl (ctrlId="trustedNetworks", bindingExpression="requestDomainRoot.workflows[report].selectedTrustedNetwork", containerBound=false)
	@BoundModelInitialization(initializationExpression="identitySystemDomainRoot.trustedNetworks.all", containerBound=false)
	@DropDownChoiceAttribute(renderer="DataObject")
	public TNTDropDownChoice trustedNetworks;
	// The source and destination asset lists share the option source assets.paged, the
	// NodeDataObject renderer, the name-ascending sort and the "report" workflow name. They differ
	// only in ctrlId, and neither declares a bindingExpression for its selected value.
	@BoundControl (ctrlId="filterSourceAssetSingle", containerBound=false)
	@BoundModelInitialization(initializationExpression="identitySystemDomainRoot.assets.paged", containerBound=false)
	@DropDownChoiceAttribute(renderer="NodeDataObject", sortField="name", sortDirection="asc")
	@SuggestionListAttribute(workflowName="report")
	public AssetDojoSuggestionList filterSourceAssetSingle;
	@BoundControl (ctrlId="filterDestAssetSingle", containerBound=false)
	@BoundModelInitialization(initializationExpression="identitySystemDomainRoot.assets.paged", containerBound=false)
	@DropDownChoiceAttribute(renderer="NodeDataObject", sortField="name", sortDirection="asc")
	@SuggestionListAttribute(workflowName="report")
	public AssetDojoSuggestionList filterDestAssetSingle;
	// Draws options from applications.paged with the ApplicationDataObject renderer. It is typed
	// as the plain DojoSuggestionList rather than the AssetDojoSuggestionList used by the two
	// asset fields.
	@BoundControl (ctrlId="filterAppSingle", containerBound=false)
	@BoundModelInitialization(initializationExpression="identitySystemDomainRoot.applications.paged", containerBound=false)
	@DropDownChoiceAttribute(renderer="ApplicationDataObject", sortField="name", sortDirection="asc")
	@SuggestionListAttribute(workflowName="report")
	public DojoSuggestionList filterAppSingle;
	// The group's value binds to the workflow dateType. Its two Radio children carry the constant
	// strings "smart" and "custom", so the workflow dateType receives one of those two strings.
	@BoundControl (ctrlId="dateSelectorDialogBody", bindingExpression="requestDomainRoot.workflows[report].dateType", containerBound=false)
	@RadioGroupAttribute(name="reportDateType")
	public TNTRadioGroup dateSelectorDialogBody;
	@BoundControl (ctrlId="reportDateTypeSmart", containerBound=false)
	@RadioGroupAttribute(name="reportDateType")
	@ConstantModelInitialization (modelValue="smart", modelValueType="string")
	public Radio reportDateTypeSmart;
	@BoundControl (ctrlId="reportDateTypeCustom", containerBound=false)
	@RadioGroupAttribute(name="reportDateType")
	@ConstantModelInitialization (modelValue="custom", modelValueType="string")
	public Radio reportDateTypeCustom;
	// Shares the group name reportDateType with the radios above and the four date and time fields
	// below. Options come from the smartDates constants, the selection binds to the workflow
	// smartDate, and nullValid="false" is set on the dropdown attribute.
	@BoundControl (ctrlId="reportDateSmart", bindingExpression="requestDomainRoot.workflows[report].smartDate", containerBound=false)
	@BoundModelInitialization(initializationExpression="siteDomainRoot.constants.report.smartDates", containerBound=false)
	@RadioGroupAttribute(name="reportDateType")
	@DropDownChoiceAttribute(nullValid="false", renderer="ReportDateRange")
	public TNTDropDownChoice reportDateSmart;
	// Each of the four start and end date and time fields is declared with required=true and
	// conditional=true and carries the reportDateType group name. The label value is the display
	// name given to the validation, here "Start Date".
	@BoundControl (ctrlId="reportStartDate", bindingExpression="requestDomainRoot.workflows[report].startDate", containerBound=false)
	@Validation (required=true, label="Start Date", conditional=true)
	@RadioGroupAttribute(name="reportDateType")
	public DateField reportStartDate;
	// Time is held apart from the date: startTime and startDate are distinct workflow properties,
	// and each needs its own field.
	@BoundControl (ctrlId="reportStartTime", bindingExpression="requestDomainRoot.workflows[report].startTime", containerBound=false)
	@Validation (required=true, label="Start Time", conditional=true)
	@RadioGroupAttribute(name="reportDateType")
	public TwentyFourHourTimeField reportStartTime;
	// Pairs with reportEndTime the same way the start date pairs with reportStartTime.
	@BoundControl (ctrlId="reportEndDate", bindingExpression="requestDomainRoot.workflows[report].endDate", containerBound=false)
	@Validation (required=true, label="End Date", conditional=true)
	@RadioGroupAttribute(name="reportDateType")
	public DateField reportEndDate;
	@BoundControl (ctrlId="reportEndTime", bindingExpression="requestDomainRoot.workflows[report].endTime", containerBound=false)
	@Validation (required=true, label="End Time", conditional=true)
	@RadioGroupAttribute(name="reportDateType")
	public TwentyFourHourTimeField reportEndTime;
	// Together with exportPagesCurrent and exportPagesAll, this is one of only three fields that
	// leave containerBound unset. Whatever default the annotation defines applies to them.
	@BoundControl (ctrlId="reportToggleGraphSpan")
	public WebMarkupContainer reportToggleGraphSpan;
	@BoundControl (ctrlId="closedLabel", containerBound=false)
	public ClickableAjaxLink closedLabel;
	@BoundControl (ctrlId="openLabel", containerBound=false)
	public ClickableAjaxLink openLabel;
	// The export format group binds to the workflow exportType. Unlike the date radios, each
	// format Radio gets its value from a binding into
	// siteDomainRoot.constants.report.reportExportTypes instead of from a constant string.
	@BoundControl (ctrlId="exportFormat", bindingExpression="requestDomainRoot.workflows[report].exportType", containerBound=false)
	@RadioGroupAttribute(name="exportFormat")
	public TNTRadioGroup exportFormat;
	@BoundControl (ctrlId="exportFormatPDF", bindingExpression="siteDomainRoot.constants.report.reportExportTypes.pDF", containerBound=false)
	@RadioGroupAttribute(name="exportFormat")
	public Radio exportFormatPDF;
	@BoundControl (ctrlId="exportFormatXLS", bindingExpression="siteDomainRoot.constants.report.reportExportTypes.xLS", containerBound=false)
	@RadioGroupAttribute(name="exportFormat")
	public Radio exportFormatXLS;
	@BoundControl (ctrlId="exportFormatCSV", bindingExpression="siteDomainRoot.constants.report.reportExportTypes.cSV", containerBound=false)
	@RadioGroupAttribute(name="exportFormat")
	public Radio exportFormatCSV;
	@BoundControl (ctrlId="exportFormatDOCX", bindingExpression="siteDomainRoot.constants.report.reportExportTypes.dOCX", containerBound=false)
	@RadioGroupAttribute(name="exportFormat")
	public Radio exportFormatDOCX;
	@BoundControl (ctrlId="exportFormatHTML", bindingExpression="siteDomainRoot.constants.report.reportExportTypes.hTML", containerBound=false)
	@RadioGroupAttribute(name="exportFormat")
	public Radio exportFormatHTML;
	@BoundControl (ctrlId="exportFormatPPT", bindingExpression="siteDomainRoot.constants.report.reportExportTypes.pPT", containerBound=false)
	@RadioGroupAttribute(name="exportFormat")
	public Radio exportFormatPPT;
	// The exportPages group stores one of the constant strings "current" or "all", taken from its
	// two radios, into the workflow's exportPages property.
	@BoundControl (ctrlId="exportPages", bindingExpression="requestDomainRoot.workflows[report].exportPages", containerBound=false)
	@RadioGroupAttribute(name="exportPages")
	public TNTRadioGroup exportPages;
	@BoundControl (ctrlId="exportPagesCurrent")
	@RadioGroupAttribute(name="exportPages")
	@ConstantModelInitialization (modelValue="current", modelValueType="string")
	public Radio exportPagesCurrent;
	@BoundControl (ctrlId="exportPagesAll")
	@RadioGroupAttribute(name="exportPages")
	@ConstantModelInitialization (modelValue="all", modelValueType="string")
	public Radio exportPagesAll;
	@BoundControl (ctrlId="exportDialogOK", containerBound=false)
	public SubmitButton exportDialogOK;
	// The chart reads the results of a different report, app_trend, not the app_activity
	// container. It is drawn 920 by 260 into the element id app_trendContainer using
	// StackedArea2D.swf, shows noDataText when there is nothing to plot, and sets
	// queryDataSource="false".
	@BoundControl (ctrlId="app_trendChart", bindingExpression="identitySystemDomainRoot.reports[app_trend].results", containerBound=false)
	@RenderOnLoad (renderOnLoad="true")
	@FusionChartRenderAttributes(
		chartName="app_trend",
		movieFile="StackedArea2D.swf",
		noDataText="Top Application Trends - No Data",
		width="920",
		height="260",
		renderElementId="app_trendContainer",
		queryDataSource="false"
	)
	public FusionChart app_trendChart;
	// The top pager controls mirror the bottom ones (pagerControlInfo, pagerControlPrev,
	// pagerControlNext). Every pager, page-size, page-number and column annotation names the table
	// by the string "reportDataList", so renaming that ctrlId means updating each tableId and
	// targetIds value.
	@BoundControl (ctrlId="pagerControlTopInfo", containerBound=false)
	@PagerInfo (tableId="reportDataList")
	public Label pagerControlTopInfo;
	@BoundControl (ctrlId="pagerControlTopPrev", bindingExpression="results", containerBound=true)
	@DataViewLinkTarget (targetIds="reportDataList")
	public PrevLink pagerControlTopPrev;
	@BoundControl (ctrlId="pagerControlTopNext", bindingExpression="results", containerBound=true)
	@DataViewLinkTarget (targetIds="reportDataList")
	public NextLink pagerControlTopNext;
	// The data view binds to the container's results and renders on load. Each PropertyColumn
	// below attaches to it through tableId.
	@BoundControl (ctrlId="reportDataList", bindingExpression="results", containerBound=true)
	@RenderOnLoad (renderOnLoad="true")
	public DojoBindableDataView reportDataList;
	// Hands three row columns, protocol_id, destination_port_icmp_code and
	// destination_application_id, to ApplicationActivityReportFilterFieldProcessor. No sortField
	// or default sort is declared for it.
	@BoundControl (ctrlId="drillDown", bindingResultsProcessor="ApplicationActivityReportFilterFieldProcessor", containerBound=false)
	@PropertyColumn (tableId="reportDataList", expression="columns[protocol_id],columns[destination_port_icmp_code],columns[destination_application_id]")
	public DojoSortablePropertyColumn drillDown;
	// The display formatter receives four values in the order protocol_id, protocol_name,
	// destination_application_name, destination_port_icmp_code. Sorting uses a separate
	// three-field list in its own order: application name, then port or code, then protocol id.
	@BoundControl (ctrlId="destination_application_name", bindingResultsProcessor="ApplicationProtocolPortFormatter", containerBound=false)
	@PropertyColumn (tableId="reportDataList", expression="columns[protocol_id],columns[protocol_name],columns[destination_application_name],columns[destination_port_icmp_code]", sortField="destination_application_name,destination_port_icmp_code,protocol_id")
	public DojoSortablePropertyColumn destination_application_name;
	// A sort link is tied to its column by columnId, which must equal that column's ctrlId, here
	// destination_application_name. Each link below pairs with the column declared just before it
	// in the same way.
	@BoundControl (ctrlId="applicationSortLink", containerBound=false)
	@Column (columnId="destination_application_name")
	public ClickableAjaxLink applicationSortLink;
	// One of three columns marked defaultSortField="true", alongside incomplete_connection_count
	// and total_bytes_sent_and_received. All three declare descending direction.
	@BoundControl (ctrlId="connection_count", bindingResultsProcessor="NumberFormatter", containerBound=false)
	@PropertyColumn (tableId="reportDataList", expression="columns[connection_count]", defaultSortField="true", defaultSortDirection="descending")
	public DojoSortablePropertyColumn connection_count;
	@BoundControl (ctrlId="connectionAttemptsLink", containerBound=false)
	@Column (columnId="connection_count")
	public ClickableAjaxLink connectionAttemptsLink;
	// Passes the incomplete count first and the total connection_count second to
	// ConnectionPercentageOfTotalFormatter. A row with 25 incomplete out of 200 connections
	// arrives as the pair (25, 200) in that order.
	@BoundControl (ctrlId="incomplete_connection_count", bindingResultsProcessor="ConnectionPercentageOfTotalFormatter", containerBound=false)
	@PropertyColumn (tableId="reportDataList", expression="columns[incomplete_connection_count],columns[connection_count]", defaultSortField="true", defaultSortDirection="descending")
	public DojoSortablePropertyColumn incomplete_connection_count;
	@BoundControl (ctrlId="incompleteConnectionAttemptsSortLink", containerBound=false)
	@Column (columnId="incomplete_connection_count")
	public ClickableAjaxLink incompleteConnectionAttemptsSortLink;
	// Like connection_count, this uses NumberFormatter on a single value and sorts descending, but
	// it is not marked as a default sort field.
	@BoundControl (ctrlId="rejected_connection_count", bindingResultsProcessor="NumberFormatter", containerBound=false)
	@PropertyColumn (tableId="reportDataList", expression="columns[rejected_connection_count]", defaultSortDirection="descending")
	public DojoSortablePropertyColumn rejected_connection_count;
	@BoundControl (ctrlId="violationsSortLink", containerBound=false)
	@Column (columnId="rejected_connection_count")
	public ClickableAjaxLink violationsSortLink;
	// Uses the same pair order as incomplete_connection_count, with the service-level failed count
	// first and connection_count second.
	@BoundControl (ctrlId="service_level_status_failed_connection_count", bindingResultsProcessor="ConnectionPercentageOfTotalFormatter", containerBound=false)
	@PropertyColumn (tableId="reportDataList", expression="columns[service_level_status_failed_connection_count],columns[connection_count]", defaultSortDirection="descending")
	public DojoSortablePropertyColumn service_level_status_failed_connection_count;
	@BoundControl (ctrlId="serviceLevelFailedSortLink", containerBound=false)
	@Column (columnId="service_level_status_failed_connection_count")
	public ClickableAjaxLink serviceLevelFailedSortLink;
	// Both average time columns apply NAMicrosecondBasedTimeFormatter to a single value and
	// declare descending direction without being a default sort field.
	@BoundControl (ctrlId="average_network_round_trip_time", bindingResultsProcessor="NAMicrosecondBasedTimeFormatter", containerBound=false)
	@PropertyColumn (tableId="reportDataList", expression="columns[average_network_round_trip_time]", defaultSortDirection="descending")
	public DojoSortablePropertyColumn average_network_round_trip_time;
	@BoundControl (ctrlId="avgNetworkRTTSortLink", containerBound=false)
	@Column (columnId="average_network_round_trip_time")
	public ClickableAjaxLink avgNetworkRTTSortLink;
	@BoundControl (ctrlId="average_application_response_time", bindingResultsProcessor="NAMicrosecondBasedTimeFormatter", containerBound=false)
	@PropertyColumn (tableId="reportDataList", expression="columns[average_application_response_time]", defaultSortDirection="descending")
	public DojoSortablePropertyColumn average_application_response_time;
	@BoundControl (ctrlId="avgAppRTSortLink", containerBound=false)
	@Column (columnId="average_application_response_time")
	public ClickableAjaxLink avgAppRTSortLink;
	// Formatted by ByteCountFormatter and is the third column marked as a default sort field.
	@BoundControl (ctrlId="total_bytes_sent_and_received", bindingResultsProcessor="ByteCountFormatter", containerBound=false)
	@PropertyColumn (tableId="reportDataList", expression="columns[total_bytes_sent_and_received]", defaultSortField="true", defaultSortDirection="descending")
	public DojoSortablePropertyColumn total_bytes_sent_and_received;
	@BoundControl (ctrlId="bytesSentAndReceivedSortLink", containerBound=false)
	@Column (columnId="total_bytes_sent_and_received")
	public ClickableAjaxLink bytesSentAndReceivedSortLink;
	// Tied to the table by tableId through PagerResults, while the two info labels use PagerInfo.
	@BoundControl (ctrlId="pagerResults", containerBound=false)
	@PagerResults (tableId="reportDataList")
	public Label pagerResults;
	@BoundControl (ctrlId="pagerControlInfo", containerBound=false)
	@PagerInfo (tableId="reportDataList")
	public Label pagerControlInfo;
	@BoundControl (ctrlId="pagerControlPrev", bindingExpression="results", containerBound=true)
	@DataViewLinkTarget (targetIds="reportDataList")
	public PrevLink pagerControlPrev;
	@BoundControl (ctrlId="pagerControlNext", bindingExpression="results", containerBound=true)
	@DataViewLinkTarget (targetIds="reportDataList")
	public NextLink pagerControlNext;
	// The selected page size binds to the workflow maxRecordsPerPage, and the options come from
	// the listView itemsPerPage constants. The PageSize attribute links this control to
	// reportDataList.
	@BoundControl (ctrlId="itemsPerPage", bindingExpression="requestDomainRoot.workflows[report].maxRecordsPerPage", containerBound=false)
	@BoundModelInitialization(initializationExpression="siteDomainRoot.constants.listView.itemsPerPage", containerBound=false)
	@PageSize(tableId="reportDataList")
	public PageSizeDropDownChoice itemsPerPage;
	// Names its input control by the ctrlId "itemsPerPage" and its table by targetIds. Both
	// strings must match declared fields for the button to reach them.
	@BoundControl (ctrlId="itemsPerPageSubmit", bindingExpression="results", containerBound=true)
	@DataViewNavigationSubmitButtonComponent(ctrlId="itemsPerPage")
	@DataViewNavigationSubmitButtonTarget(targetIds="reportDataList")
	public IManagerPageSizeSubmitButton itemsPerPageSubmit;
	// The page number binds to the workflow currentPageNumber. It pairs with gotoPageSubmit below
	// in the same way itemsPerPage pairs with itemsPerPageSubmit.
	@BoundControl (ctrlId="gotoPageValue", bindingExpression="requestDomainRoot.workflows[report].currentPageNumber", containerBound=false)
	@PageNumber(tableId="reportDataList")
	public PageNumberTextField gotoPageValue;
	@BoundControl (ctrlId="gotoPageSubmit", bindingExpression="results", containerBound=true)
	@DataViewNavigationSubmitButtonComponent(ctrlId="gotoPageValue")
	@DataViewNavigationSubmitButtonTarget(targetIds="reportDataList")
	public PageNumberSubmitButton gotoPageSubmit;

	// Passes the literal BaseApplicationActivityForm.class, not the runtime subclass. It
	// hard-codes true for the initialize flag that the other constructor lets callers choose.
	public BaseApplicationActivityForm (String componentName, IModel model) {
	    super(componentName, model, BaseApplicationActivityForm.class, true);
	}

	// Forwards the initialize flag, the control id array and the report page class unchanged to
	// ReportForm, along with this class literal.
	public BaseApplicationActivityForm(String componentName, IModel model, boolean initialize, String [] controlIds, Class reportPageClass) {
		super(componentName, model, BaseApplicationActivityForm.class, initialize, controlIds, reportPageClass);
    }

    // Uses the same class literal as both constructors rather than getClass(), so a subclass that
    // calls this also passes BaseApplicationActivityForm.class.
    public void initializeForm() {
    	initializeContainer(BaseApplicationActivityForm.class);
    }
    
}
