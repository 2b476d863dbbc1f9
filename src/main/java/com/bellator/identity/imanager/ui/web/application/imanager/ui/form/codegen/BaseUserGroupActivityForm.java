/*
 * Declares the controls of the user group activity report form: trusted network and filter
 * criteria, a date range, export options, a summary chart, and a paged, sortable data table with
 * its pager. Each public field carries annotations that give its markup id, a binding path into
 * the domain model and, where needed, a results processor, a radio group name, a table id or
 * target ids. No field is assigned in this class. The two constructors and initializeForm hand
 * BaseUserGroupActivityForm.class to inherited ReportForm methods. Many annotations refer to one
 * another by id, such as table ids, target ids and column ids, so renaming one control can mean
 * changing several others.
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
 * Base form for the user group activity report.  This class is for use as the
 * basis for hand written modifications of automatically generated code,
 * and generally should not be edited.
 */
@BoundContainer(bindingExpression = "identitySystemDomainRoot.reports[user_group_activity]")
abstract public class BaseUserGroupActivityForm extends ReportForm
{
	/**
	 * Top pager summary for the reportDataList table; it has no binding expression, only the
	 * PagerInfo table id, and pagerControlInfo near the end of the class repeats it for the bottom
	 * pager.
	 */
	@BoundControl(ctrlId = "pagerControlTopInfo", containerBound = false)
	@PagerInfo(tableId = "reportDataList")
	public Label pagerControlTopInfo;

	/**
	 * The targetIds name both the summary chart and the table, while the page-size and go-to-page
	 * buttons near the end list only the table. Like every other control bound to the short
	 * expression results, this one is marked containerBound = true; controls bound to full root
	 * paths are marked false.
	 */
	@BoundControl(ctrlId = "pagerControlTopPrev", bindingExpression = "results", containerBound = true)
	@DataViewLinkTarget(targetIds = "user_group_activity_connection_summaryChart,reportDataList")
	public PrevLink pagerControlTopPrev;

	/**
	 * Same binding and targets as pagerControlTopPrev; the four prev/next links share one target
	 * list, so they should be changed together.
	 */
	@BoundControl(ctrlId = "pagerControlTopNext", bindingExpression = "results", containerBound = true)
	@DataViewLinkTarget(targetIds = "user_group_activity_connection_summaryChart,reportDataList")
	public NextLink pagerControlTopNext;

	/**
	 * Two expressions, the network name and then the direction, are both handed to
	 * TNDirectionFormatter, while bindingData holds a single %s slot.
	 */
	@BoundControl(ctrlId = "tnSelectorTN", bindingExpression = "requestDomainRoot.workflows[report].selectedTrustedNetwork.name,requestDomainRoot.workflows[report].direction", bindingResultsProcessor = "TNDirectionFormatter", bindingData = "%s", containerBound = false)
	public Label tnSelectorTN;

	/**
	 * Shows the workflow's date type name; reportDateActual below shows the concrete start and end
	 * of the range.
	 */
	@BoundControl(ctrlId = "reportDateDescription", bindingExpression = "requestDomainRoot.workflows[report].dateTypeName", containerBound = false)
	public Label reportDateDescription;

	/**
	 * Start date and end date are listed in that order, matching the two %s slots of "(%s) -
	 * (%s)"; swapping the expressions would swap them in the displayed pattern.
	 */
	@BoundControl(ctrlId = "reportDateActual", bindingExpression = "requestDomainRoot.workflows[report].startDate,requestDomainRoot.workflows[report].endDate", bindingResultsProcessor = "ReportDateFormatter", bindingData = "(%s) - (%s)", containerBound = false)
	public Label reportDateActual;

	/**
	 * Has no binding expression, so its model is only the constant string "No filter".
	 */
	@BoundControl(ctrlId = "tableListFilterDescription", containerBound = false)
	@ConstantModelInitialization(modelValue = "No filter", modelValueType = "string")
	public Label tableListFilterDescription;

	/**
	 * Neither this button nor clearCriteria declares a binding or any handling in this class.
	 */
	@BoundControl(ctrlId = "refreshReport", containerBound = false)
	public SubmitButton refreshReport;

	@BoundControl(ctrlId = "clearCriteria", containerBound = false)
	public SubmitButton clearCriteria;

	/**
	 * Options come from all trusted networks, and the choice is written to selectedTrustedNetwork,
	 * the same workflow value that tnSelectorTN reads for its label.
	 */
	@BoundControl(ctrlId = "trustedNetworks", bindingExpression = "requestDomainRoot.workflows[report].selectedTrustedNetwork", containerBound = false)
	@BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.trustedNetworks.all", containerBound = false)
	@DropDownChoiceAttribute(renderer = "DataObject")
	public TNTDropDownChoice trustedNetworks;

	/**
	 * Holds the workflow's filterType; the two radios below join it through the shared group name
	 * "filterType", and each takes its value from the filterType constants.
	 */
	@BoundControl(ctrlId = "filterTypeGroup", bindingExpression = "requestDomainRoot.workflows[report].filterType", containerBound = false)
	@RadioGroupAttribute(name = "filterType")
	public TNTRadioGroup filterTypeGroup;

	/**
	 * The simple and advanced radios differ only in id and constant path; a third filter type
	 * would need another Radio with the same group name.
	 */
	@BoundControl(ctrlId = "filterTypeSimple", bindingExpression = "identitySystemDomainRoot.constants.filterType.simple", containerBound = false)
	@RadioGroupAttribute(name = "filterType")
	public Radio filterTypeSimple;

	@BoundControl(ctrlId = "filterTypeAdvanced", bindingExpression = "identitySystemDomainRoot.constants.filterType.advanced", containerBound = false)
	@RadioGroupAttribute(name = "filterType")
	public Radio filterTypeAdvanced;

	/**
	 * Suggestion list over the paged assets, sorted by name ascending and tied to the report
	 * workflow; unlike filterSelector it declares no bindingExpression for the chosen value.
	 */
	@BoundControl(ctrlId = "filterSourceAssetSingle", containerBound = false)
	@BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.assets.paged", containerBound = false)
	@DropDownChoiceAttribute(renderer = "NodeDataObject", sortField = "name", sortDirection = "asc")
	@SuggestionListAttribute(workflowName="report")
	public AssetDojoSuggestionList filterSourceAssetSingle;

	/**
	 * Same pattern as the asset lists, but over paged users with the UserDataObject renderer and
	 * the plain DojoSuggestionList type.
	 */
	@BoundControl(ctrlId = "filterUserSingle", containerBound = false)
	@BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.users.paged", containerBound = false)
	@DropDownChoiceAttribute(renderer = "UserDataObject", sortField = "name", sortDirection = "asc")
	@SuggestionListAttribute(workflowName="report")
	public DojoSuggestionList filterUserSingle;

	/**
	 * Set up exactly like filterSourceAssetSingle; the two differ only in control id.
	 */
	@BoundControl(ctrlId = "filterDestAssetSingle", containerBound = false)
	@BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.assets.paged", containerBound = false)
	@DropDownChoiceAttribute(renderer = "NodeDataObject", sortField = "name", sortDirection = "asc")
	@SuggestionListAttribute(workflowName="report")
	public AssetDojoSuggestionList filterDestAssetSingle;

	/**
	 * Same pattern over paged applications, rendered with ApplicationDataObject.
	 */
	@BoundControl(ctrlId = "filterAppSingle", containerBound = false)
	@BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.applications.paged", containerBound = false)
	@DropDownChoiceAttribute(renderer = "ApplicationDataObject", sortField = "name", sortDirection = "asc")
	@SuggestionListAttribute(workflowName="report")
	public DojoSuggestionList filterAppSingle;

	/**
	 * Lists all saved report filters; the selection is written to the workflow's
	 * selectedReportFilter.
	 */
	@BoundControl(ctrlId = "filterSelector", bindingExpression = "requestDomainRoot.workflows[report].selectedReportFilter", containerBound = false)
	@BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.reportFilters.all", containerBound = false)
	@DropDownChoiceAttribute(renderer = "Filter")
	public TNTDropDownChoice filterSelector;

	/**
	 * Writes the workflow's dateType. The smart and custom radios, the smart date list and the
	 * four start and end fields all share its group name reportDateType.
	 */
	@BoundControl(ctrlId = "dateSelectorDialogBody", bindingExpression = "requestDomainRoot.workflows[report].dateType", containerBound = false)
	@RadioGroupAttribute(name = "reportDateType")
	public TNTRadioGroup dateSelectorDialogBody;

	/**
	 * Constant "smart"; together with "custom" from reportDateTypeCustom, these are the two values
	 * the group can write to dateType.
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
	 * Choices come from site-level smart date constants; nullValid = "false" marks an empty choice
	 * as not valid for this list.
	 */
	@BoundControl(ctrlId = "reportDateSmart", bindingExpression = "requestDomainRoot.workflows[report].smartDate", containerBound = false)
	@BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.report.smartDates", containerBound = false)
	@RadioGroupAttribute(name = "reportDateType")
	@DropDownChoiceAttribute(nullValid = "false", renderer = "ReportDateRange")
	public TNTDropDownChoice reportDateSmart;

	/**
	 * Each of the four start and end fields is required with conditional = true and carries the
	 * reportDateType group name, like the smart date list.
	 */
	@BoundControl(ctrlId = "reportStartDate", bindingExpression = "requestDomainRoot.workflows[report].startDate", containerBound = false)
	@Validation(required = true, label = "Start Date", conditional = true)
	@RadioGroupAttribute(name = "reportDateType")
	public DateField reportStartDate;

	/**
	 * Start time uses the twenty-four-hour field type and binds to startTime, separately from the
	 * startDate field.
	 */
	@BoundControl(ctrlId = "reportStartTime", bindingExpression = "requestDomainRoot.workflows[report].startTime", containerBound = false)
	@Validation(required = true, label = "Start Time", conditional = true)
	@RadioGroupAttribute(name = "reportDateType")
	public TwentyFourHourTimeField reportStartTime;

	/**
	 * The end date is bound to endDate, which reportDateActual also reads as its second value.
	 */
	@BoundControl(ctrlId = "reportEndDate", bindingExpression = "requestDomainRoot.workflows[report].endDate", containerBound = false)
	@Validation(required = true, label = "End Date", conditional = true)
	@RadioGroupAttribute(name = "reportDateType")
	public DateField reportEndDate;

	/**
	 * The end time is bound separately to endTime and follows the same conditional rule as the
	 * other three date fields.
	 */
	@BoundControl(ctrlId = "reportEndTime", bindingExpression = "requestDomainRoot.workflows[report].endTime", containerBound = false)
	@Validation(required = true, label = "End Time", conditional = true)
	@RadioGroupAttribute(name = "reportDateType")
	public TwentyFourHourTimeField reportEndTime;

	/**
	 * Only this container and the two exportPages radios are declared without any containerBound
	 * setting.
	 */
	@BoundControl(ctrlId = "reportToggleGraphSpan")
	public WebMarkupContainer reportToggleGraphSpan;

	/**
	 * The closed and open links declare no binding or target ids.
	 */
	@BoundControl(ctrlId = "closedLabel", containerBound = false)
	public ClickableAjaxLink closedLabel;

	@BoundControl(ctrlId = "openLabel", containerBound = false)
	public ClickableAjaxLink openLabel;

	/**
	 * Writes the workflow's exportType. The five format radios below share the group name
	 * exportFormat, and each takes its value from the reportExportTypes constants, whose paths are
	 * spelled as written, such as pDF and xLS.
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
	 * Writes the workflow's exportPages, chosen from the constant radio values "current" and "all"
	 * that follow.
	 */
	@BoundControl(ctrlId = "exportPages", bindingExpression = "requestDomainRoot.workflows[report].exportPages", containerBound = false)
	@RadioGroupAttribute(name = "exportPages")
	public TNTRadioGroup exportPages;

	/**
	 * Constant "current"; its only annotations besides the group name are the ctrlId and the
	 * constant model.
	 */
	@BoundControl(ctrlId = "exportPagesCurrent")
	@ConstantModelInitialization(modelValue = "current", modelValueType = "string")
	@RadioGroupAttribute(name = "exportPages")
	public Radio exportPagesCurrent;

	/**
	 * Constant "all", the other value of the exportPages group.
	 */
	@BoundControl(ctrlId = "exportPagesAll")
	@ConstantModelInitialization(modelValue = "all", modelValueType = "string")
	@RadioGroupAttribute(name = "exportPages")
	public Radio exportPagesAll;

	/**
	 * Export dialog confirm button; it declares no binding of its own, and the chosen format and
	 * page scope come from the two groups above.
	 */
	@BoundControl(ctrlId = "exportDialogOK", containerBound = false)
	public SubmitButton exportDialogOK;

	/**
	 * Bound to results and rendered on load into the element named by renderElementId at 720 by
	 * 320, with noDataText as the empty-data caption. Its ctrlId appears in the targetIds of all
	 * four prev/next links, so a rename must update those lists too.
	 */
	@BoundControl(ctrlId = "user_group_activity_connection_summaryChart", bindingExpression = "results", containerBound = true)
	@FusionChartRenderAttributes(chartName = "user_group_activity_connection_summary", movieFile = "StackedColumn3D.swf", noDataText = "Connection Distribution - No Data", width = "720", height = "320", renderElementId = "user_group_activity_connection_summaryContainer", queryDataSource = "false")
	@RenderOnLoad(renderOnLoad = "true")
	public FusionChart user_group_activity_connection_summaryChart;

	/**
	 * Its id reportDataList is the tableId of every PropertyColumn, PagerInfo, PagerResults,
	 * PageSize and PageNumber annotation, and it appears in every navigation target list.
	 */
	@BoundControl(ctrlId = "reportDataList", bindingExpression = "results", containerBound = true)
	@RenderOnLoad(renderOnLoad = "true")
	public DojoBindableDataView reportDataList;

	/**
	 * Reads user_group_id through UserGroupActivityReportFilterFieldProcessor; unlike the other
	 * columns, no Column sort link is declared for it.
	 */
	@BoundControl(ctrlId = "idCheckbox", bindingResultsProcessor = "UserGroupActivityReportFilterFieldProcessor", containerBound = false)
	@PropertyColumn(tableId = "reportDataList", expression = "columns[user_group_id]")
	public DojoSortablePropertyColumn idCheckbox;

	/**
	 * Passes the group name and then the domain name, filling the two %s slots of "%s@%s" in that
	 * order.
	 */
	@BoundControl(ctrlId = "user_group_name", bindingResultsProcessor = "UserAtDomainFormatter", bindingData = "%s@%s", containerBound = false)
	@PropertyColumn(tableId = "reportDataList", expression = "columns[user_group_name],columns[user_group_domain_name]")
	public DojoSortablePropertyColumn user_group_name;

	/**
	 * The Column columnId must equal the ctrlId of a PropertyColumn, here user_group_name, to tie
	 * this link to that column.
	 */
	@BoundControl(ctrlId = "userGroupNameSortLink", containerBound = false)
	@Column(columnId = "user_group_name")
	public ClickableAjaxLink userGroupNameSortLink;

	/**
	 * One of four columns flagged as a default sort field, each descending; its single value goes
	 * through NumberFormatter.
	 */
	@BoundControl(ctrlId = "connection_count", bindingResultsProcessor = "NumberFormatter", containerBound = false)
	@PropertyColumn(tableId = "reportDataList", expression = "columns[connection_count]", defaultSortField = "true", defaultSortDirection = "descending")
	public DojoSortablePropertyColumn connection_count;

	/**
	 * The link is tied to connection_count through its columnId.
	 */
	@BoundControl(ctrlId = "connectionAttemptsLink", containerBound = false)
	@Column(columnId = "connection_count")
	public ClickableAjaxLink connectionAttemptsLink;

	/**
	 * Passes its own count first and connection_count second to
	 * ConnectionPercentageOfTotalFormatter. The same order holds in every column using that
	 * formatter, so the total is always the second value. This column is also flagged as a default
	 * sort field.
	 */
	@BoundControl(ctrlId = "incomplete_connection_count", bindingResultsProcessor = "ConnectionPercentageOfTotalFormatter", containerBound = false)
	@PropertyColumn(tableId = "reportDataList", expression = "columns[incomplete_connection_count],columns[connection_count]", defaultSortField = "true", defaultSortDirection = "descending")
	public DojoSortablePropertyColumn incomplete_connection_count;

	/**
	 * The sort link for incomplete_connection_count; its columnId must match that column's ctrlId.
	 */
	@BoundControl(ctrlId = "incompleteConnectionAttemptsSortLink", containerBound = false)
	@Column(columnId = "incomplete_connection_count")
	public ClickableAjaxLink incompleteConnectionAttemptsSortLink;

	/**
	 * The accepted count comes first and connection_count second; this column is not flagged for
	 * default sort.
	 */
	@BoundControl(ctrlId = "accepted_connection_count", bindingResultsProcessor = "ConnectionPercentageOfTotalFormatter", containerBound = false)
	@PropertyColumn(tableId = "reportDataList", expression = "columns[accepted_connection_count],columns[connection_count]")
	public DojoSortablePropertyColumn accepted_connection_count;

	/**
	 * The sort link for accepted_connection_count; its ctrlId uses a different word but the
	 * columnId gives the match.
	 */
	@BoundControl(ctrlId = "approvedConnectionsSortLink", containerBound = false)
	@Column(columnId = "accepted_connection_count")
	public ClickableAjaxLink approvedConnectionsSortLink;

	/**
	 * The rejected count is paired with connection_count for the percentage formatter, in the same
	 * order as the other ratio columns.
	 */
	@BoundControl(ctrlId = "rejected_connection_count", bindingResultsProcessor = "ConnectionPercentageOfTotalFormatter", containerBound = false)
	@PropertyColumn(tableId = "reportDataList", expression = "columns[rejected_connection_count],columns[connection_count]")
	public DojoSortablePropertyColumn rejected_connection_count;

	/**
	 * The sort link for rejected_connection_count; its ctrlId uses a different word but the
	 * columnId gives the match.
	 */
	@BoundControl(ctrlId = "violationsSortLink", containerBound = false)
	@Column(columnId = "rejected_connection_count")
	public ClickableAjaxLink violationsSortLink;

	/**
	 * The passed service level count comes first and connection_count second, as in the other
	 * ratio columns.
	 */
	@BoundControl(ctrlId = "service_level_status_passed_connection_count", bindingResultsProcessor = "ConnectionPercentageOfTotalFormatter", containerBound = false)
	@PropertyColumn(tableId = "reportDataList", expression = "columns[service_level_status_passed_connection_count],columns[connection_count]")
	public DojoSortablePropertyColumn service_level_status_passed_connection_count;

	/**
	 * The sort link for the passed service level column.
	 */
	@BoundControl(ctrlId = "serviceLevelPassSortLink", containerBound = false)
	@Column(columnId = "service_level_status_passed_connection_count")
	public ClickableAjaxLink serviceLevelPassSortLink;

	/**
	 * The failed service level count comes first and connection_count second, as in the other
	 * ratio columns.
	 */
	@BoundControl(ctrlId = "service_level_status_failed_connection_count", bindingResultsProcessor = "ConnectionPercentageOfTotalFormatter", containerBound = false)
	@PropertyColumn(tableId = "reportDataList", expression = "columns[service_level_status_failed_connection_count],columns[connection_count]")
	public DojoSortablePropertyColumn service_level_status_failed_connection_count;

	/**
	 * The sort link for the failed service level column.
	 */
	@BoundControl(ctrlId = "serviceLevelFailSortLink", containerBound = false)
	@Column(columnId = "service_level_status_failed_connection_count")
	public ClickableAjaxLink serviceLevelFailSortLink;

	/**
	 * A single value goes through NAMicrosecondBasedTimeFormatter, the same processor as the
	 * application response time column.
	 */
	@BoundControl(ctrlId = "average_network_round_trip_time", bindingResultsProcessor = "NAMicrosecondBasedTimeFormatter", containerBound = false)
	@PropertyColumn(tableId = "reportDataList", expression = "columns[average_network_round_trip_time]")
	public DojoSortablePropertyColumn average_network_round_trip_time;

	/**
	 * The sort link for average_network_round_trip_time.
	 */
	@BoundControl(ctrlId = "avgNetworkRTTSortLink", containerBound = false)
	@Column(columnId = "average_network_round_trip_time")
	public ClickableAjaxLink avgNetworkRTTSortLink;

	/**
	 * A single value goes through the same microsecond-based formatter as the network round trip
	 * column.
	 */
	@BoundControl(ctrlId = "average_application_response_time", bindingResultsProcessor = "NAMicrosecondBasedTimeFormatter", containerBound = false)
	@PropertyColumn(tableId = "reportDataList", expression = "columns[average_application_response_time]")
	public DojoSortablePropertyColumn average_application_response_time;

	/**
	 * The sort link for average_application_response_time.
	 */
	@BoundControl(ctrlId = "avgAppRTSortLink", containerBound = false)
	@Column(columnId = "average_application_response_time")
	public ClickableAjaxLink avgAppRTSortLink;

	/**
	 * A single byte total goes through ByteCountFormatter; it is also flagged as a default sort
	 * field, descending.
	 */
	@BoundControl(ctrlId = "total_bytes_sent_and_received", bindingResultsProcessor = "ByteCountFormatter", containerBound = false)
	@PropertyColumn(tableId = "reportDataList", expression = "columns[total_bytes_sent_and_received]", defaultSortField = "true", defaultSortDirection = "descending")
	public DojoSortablePropertyColumn total_bytes_sent_and_received;

	/**
	 * The sort link for total_bytes_sent_and_received.
	 */
	@BoundControl(ctrlId = "totalBytesSentReceivedSortLink", containerBound = false)
	@Column(columnId = "total_bytes_sent_and_received")
	public ClickableAjaxLink totalBytesSentReceivedSortLink;

	/**
	 * Both sortField and defaultSortDirection list two entries, paired by position:
	 * total_base_charge descending, then charge_currency_code descending. The amount and the
	 * currency code are passed in that order to ConnectionMoneyFormatter.
	 */
	@BoundControl(ctrlId = "total_base_charge", bindingResultsProcessor = "ConnectionMoneyFormatter", containerBound = false)
	@PropertyColumn(tableId = "reportDataList", expression = "columns[total_base_charge],columns[charge_currency_code]", sortField = "total_base_charge,charge_currency_code", defaultSortField = "true", defaultSortDirection = "descending,descending")
	public DojoSortablePropertyColumn total_base_charge;

	/**
	 * The sort link for total_base_charge.
	 */
	@BoundControl(ctrlId = "baseChargeSortLink", containerBound = false)
	@Column(columnId = "total_base_charge")
	public ClickableAjaxLink baseChargeSortLink;

	/**
	 * Results summary for reportDataList, declared with a table id only and no binding expression.
	 */
	@BoundControl(ctrlId = "pagerResults", containerBound = false)
	@PagerResults(tableId = "reportDataList")
	public Label pagerResults;

	/**
	 * The bottom pager summary, matching pagerControlTopInfo.
	 */
	@BoundControl(ctrlId = "pagerControlInfo", containerBound = false)
	@PagerInfo(tableId = "reportDataList")
	public Label pagerControlInfo;

	/**
	 * The bottom previous link, with the same results binding and chart-plus-table targets as the
	 * top pair.
	 */
	@BoundControl(ctrlId = "pagerControlPrev", bindingExpression = "results", containerBound = true)
	@DataViewLinkTarget(targetIds = "user_group_activity_connection_summaryChart,reportDataList")
	public PrevLink pagerControlPrev;

	/**
	 * The bottom next link, with the same binding and targets as the top pair.
	 */
	@BoundControl(ctrlId = "pagerControlNext", bindingExpression = "results", containerBound = true)
	@DataViewLinkTarget(targetIds = "user_group_activity_connection_summaryChart,reportDataList")
	public NextLink pagerControlNext;

	/**
	 * Page size options come from site list-view constants, and the choice is stored as the
	 * workflow's maxRecordsPerPage.
	 */
	@BoundControl(ctrlId = "itemsPerPage", bindingExpression = "requestDomainRoot.workflows[report].maxRecordsPerPage", containerBound = false)
	@BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.listView.itemsPerPage", containerBound = false)
	@PageSize(tableId = "reportDataList")
	public PageSizeDropDownChoice itemsPerPage;

	/**
	 * Names itemsPerPage as the control whose value it submits; its target list holds only the
	 * table, not the chart.
	 */
	@BoundControl(ctrlId = "itemsPerPageSubmit", bindingExpression = "results", containerBound = true)
	@DataViewNavigationSubmitButtonComponent(ctrlId = "itemsPerPage")
	@DataViewNavigationSubmitButtonTarget(targetIds = "reportDataList")
	public IManagerPageSizeSubmitButton itemsPerPageSubmit;

	/**
	 * Bound to the workflow's currentPageNumber and tied to reportDataList through the PageNumber
	 * annotation.
	 */
	@BoundControl(ctrlId = "gotoPageValue", bindingExpression = "requestDomainRoot.workflows[report].currentPageNumber", containerBound = false)
	@PageNumber(tableId = "reportDataList")
	public PageNumberTextField gotoPageValue;

	/**
	 * Submits the value of gotoPageValue and, like itemsPerPageSubmit, targets only
	 * reportDataList.
	 */
	@BoundControl(ctrlId = "gotoPageSubmit", bindingExpression = "results", containerBound = true)
	@DataViewNavigationSubmitButtonComponent(ctrlId = "gotoPageValue")
	@DataViewNavigationSubmitButtonTarget(targetIds = "reportDataList")
	public PageNumberSubmitButton gotoPageSubmit;

	/**
	 * Creates a new report form entity
	 * 
	 * @param componentName The component name
	 * @param model The domain model
	 */
	public BaseUserGroupActivityForm(java.lang.String componentName,
			IModel model) {
		// Passes this class literal and a fixed true, so callers of this constructor cannot skip
		// initialization.
		super(componentName, model, BaseUserGroupActivityForm.class, true);
	}

	/**
	 * Initialising constructor.
	 *
	 * @param componentName the component name
	 * @param model the form model
	 * @param initialize if true, initialize the form
	 * @param controlIds ids of the controls to set up
	 * @param reportPageClass the report page class
	 */
	public BaseUserGroupActivityForm(java.lang.String componentName, IModel model, boolean initialize,
		java.lang.String[] controlIds, java.lang.Class reportPageClass) 
	{
		// Forwards the caller's initialize flag, control ids and report page class unchanged,
		// together with the same class literal.
		super(componentName, model, BaseUserGroupActivityForm.class, initialize, controlIds, reportPageClass);
	}

	/**
	 * Initializes this form
	 */
	public void initializeForm() {
		// Passes the class literal BaseUserGroupActivityForm.class rather than getClass(), the
		// same literal given to both constructors.
		initializeContainer(BaseUserGroupActivityForm.class);
	}
}
