/*
 * Declares the annotated child controls of a source-activity report form and hands this class to
 * its superclass to build them. Each public field carries a control id and, for most fields, a
 * binding expression into the report workflow, a model initializer or validation attributes.
 * Shared group names tie radios and date fields together, and a shared table id ties columns, sort
 * links and pager controls to one data view. Prev/next links refresh both the chart and the table,
 * while the page-size and goto-page buttons target only the table. The one-argument-pair
 * constructor initializes at once; the longer one leaves that choice, and initializeForm, to the
 * caller.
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
 * The container binding selects the source_activity entry of the reports map, and fields below
 * with containerBound=true bind their "results" expression relative to it rather than to a domain
 * root.
 */
@BoundContainer(
	bindingExpression="identitySystemDomainRoot" +
		".reports[source_activity]"
)

public abstract class BaseSourceActivityForm 
	extends ReportForm
{
	////////////////////////////////////////////////////////////////////////////
	//
	//	child control members
	//
	////////////////////////////////////////////////////////////////////////////


	@BoundControl(ctrlId="pagerControlTopInfo", containerBound=false)
	@PagerInfo(tableId="reportDataList")
	public Label pagerControlTopInfo;


	/**
	 * Bound to the container's results; its link target list names both the chart and the data
	 * list, so stepping back a page refreshes the two views together, and both ids must match the
	 * ctrlIds declared further down.
	 */
	@BoundControl(ctrlId="pagerControlTopPrev", containerBound=true,
		bindingExpression="results")

	@DataViewLinkTarget(targetIds="source_activity_connection_summaryChart,reportDataList")
	public PrevLink pagerControlTopPrev;


	/**
	 * Mirror of the top previous link with the same two targets; renaming the chart or list
	 * control ids means updating this comma-separated list too.
	 */
	@BoundControl(ctrlId="pagerControlTopNext", containerBound=true,
		bindingExpression="results")

	@DataViewLinkTarget(targetIds="source_activity_connection_summaryChart,reportDataList")
	public NextLink pagerControlTopNext;


	/**
	 * Two binding expressions are joined by a comma, giving the selected trusted network's name
	 * and the workflow direction as two values that TNDirectionFormatter combines into the label
	 * text.
	 */
	@BoundControl(ctrlId="tnSelectorTN", containerBound=false,
		bindingExpression="requestDomainRoot"+
			".workflows[report].selectedTrustedNetwork.name,"+
			"requestDomainRoot"+
			".workflows[report].direction",
		bindingResultsProcessor="TNDirectionFormatter",
		bindingData="%s")

	public Label tnSelectorTN;


	/**
	 * Displays the workflow's dateTypeName; it is a read-only label, whereas the date type itself
	 * is chosen through the radio group declared at 256.
	 */
	@BoundControl(ctrlId="reportDateDescription", containerBound=false,
		bindingExpression="requestDomainRoot"+
			".workflows[report].dateTypeName")

	public Label reportDateDescription;


	/**
	 * The start and end dates feed ReportDateFormatter with the pattern "(%s) - (%s)", one
	 * placeholder per expression in order, so formatted values A and B render as "(A) - (B)";
	 * reordering the expressions swaps the displayed range.
	 */
	@BoundControl(ctrlId="reportDateActual", containerBound=false,
		bindingExpression="requestDomainRoot"+
			".workflows[report].startDate,"+
			"requestDomainRoot"+
			".workflows[report].endDate",
		bindingResultsProcessor="ReportDateFormatter",
		bindingData="(%s) - (%s)")

	public Label reportDateActual;


	/**
	 * Not bound to the workflow; its model is the constant string "No filter", so the description
	 * stays fixed unless code elsewhere replaces the model.
	 */
	@BoundControl(ctrlId="tableListFilterDescription", containerBound=false)
	@ConstantModelInitialization(modelValue="No filter", modelValueType="string")

	public Label tableListFilterDescription;


	@BoundControl(ctrlId="refreshReport", containerBound=false)
	public SubmitButton refreshReport;


	@BoundControl(ctrlId="clearCriteria", containerBound=false)
	public SubmitButton clearCriteria;


	/**
	 * Choices come from all trusted networks and the chosen item is written to the workflow's
	 * selectedTrustedNetwork, which is also the value the tnSelectorTN label reads.
	 */
	@BoundControl(ctrlId="trustedNetworks", containerBound=false,
		bindingExpression="requestDomainRoot"+
			".workflows[report].selectedTrustedNetwork")

	@BoundModelInitialization(initializationExpression="identitySystemDomainRoot"+
		".trustedNetworks"+
		".all",
		containerBound=false)

	@DropDownChoiceAttribute(renderer="DataObject")

	public TNTDropDownChoice trustedNetworks;


	/**
	 * The group writes to the workflow's filterType; its name "filterType" is shared with the two
	 * radios below, which is how they are attached to this group.
	 */
	@BoundControl(ctrlId="filterTypeGroup", containerBound=false,
		bindingExpression="requestDomainRoot"+
			".workflows[report].filterType")

	@RadioGroupAttribute(name="filterType")

	public TNTRadioGroup filterTypeGroup;


	/**
	 * Its value is the simple filter-type constant, so selecting it stores that constant into the
	 * workflow filterType through the group.
	 */
	@BoundControl(ctrlId="filterTypeSimple", containerBound=false,
		bindingExpression="identitySystemDomainRoot"+
			".constants"+
			".filterType"+
			".simple")

	@RadioGroupAttribute(name="filterType")

	public Radio filterTypeSimple;


	/**
	 * Same group as the simple radio; the advanced constant is stored instead when this one is
	 * chosen.
	 */
	@BoundControl(ctrlId="filterTypeAdvanced", containerBound=false,
		bindingExpression="identitySystemDomainRoot"+
			".constants"+
			".filterType"+
			".advanced")

	@RadioGroupAttribute(name="filterType")

	public Radio filterTypeAdvanced;


	/**
	 * Suggestions are drawn from the paged asset collection sorted by name ascending and scoped to
	 * the report workflow; no binding expression is given, so the selection is not written to a
	 * workflow property here.
	 */
	@BoundControl(ctrlId="filterSourceAssetSingle", containerBound=false)

	@BoundModelInitialization(initializationExpression="identitySystemDomainRoot"+
		".assets"+
		".paged",
		containerBound=false)

	@DropDownChoiceAttribute(renderer="NodeDataObject",
		sortField="name",
		sortDirection="asc")


	@SuggestionListAttribute(workflowName="report")


	public AssetDojoSuggestionList filterSourceAssetSingle;


	/**
	 * Same shape as the source asset list, but fed from the paged users and rendered as users,
	 * still sorted by name ascending.
	 */
	@BoundControl(ctrlId="filterUserSingle", containerBound=false)

	@BoundModelInitialization(initializationExpression="identitySystemDomainRoot"+
		".users"+
		".paged",
		containerBound=false)

	@DropDownChoiceAttribute(renderer="UserDataObject",
		sortField="name",
		sortDirection="asc")


	@SuggestionListAttribute(workflowName="report")


	public DojoSuggestionList filterUserSingle;


	/**
	 * Shares the paged asset source and sort with the source asset list; only the control id
	 * distinguishes destination from source.
	 */
	@BoundControl(ctrlId="filterDestAssetSingle", containerBound=false)

	@BoundModelInitialization(initializationExpression="identitySystemDomainRoot"+
		".assets"+
		".paged",
		containerBound=false)

	@DropDownChoiceAttribute(renderer="NodeDataObject",
		sortField="name",
		sortDirection="asc")


	@SuggestionListAttribute(workflowName="report")


	public AssetDojoSuggestionList filterDestAssetSingle;


	/**
	 * Fed from paged applications with the application renderer, following the same
	 * report-workflow suggestion pattern as the other single-item filters.
	 */
	@BoundControl(ctrlId="filterAppSingle", containerBound=false)

	@BoundModelInitialization(initializationExpression="identitySystemDomainRoot"+
		".applications"+
		".paged",
		containerBound=false)

	@DropDownChoiceAttribute(renderer="ApplicationDataObject",
		sortField="name",
		sortDirection="asc")


	@SuggestionListAttribute(workflowName="report")


	public DojoSuggestionList filterAppSingle;


	/**
	 * Lists all saved report filters and binds the choice to the workflow's selectedReportFilter.
	 */
	@BoundControl(ctrlId="filterSelector", containerBound=false,
		bindingExpression="requestDomainRoot"+
			".workflows[report].selectedReportFilter")

	@BoundModelInitialization(initializationExpression="identitySystemDomainRoot"+
		".reportFilters"+
		".all",
		containerBound=false)

	@DropDownChoiceAttribute(renderer="Filter")

	public TNTDropDownChoice filterSelector;


	/**
	 * Holds the workflow dateType; every date control below declares the group name
	 * "reportDateType", linking the smart and custom inputs to this one choice.
	 */
	@BoundControl(ctrlId="dateSelectorDialogBody", containerBound=false,
		bindingExpression="requestDomainRoot"+
			".workflows[report].dateType")

	@RadioGroupAttribute(name="reportDateType")

	public TNTRadioGroup dateSelectorDialogBody;


	/**
	 * Carries the constant string "smart", which is the value dateType receives when this radio is
	 * selected.
	 */
	@BoundControl(ctrlId="reportDateTypeSmart", containerBound=false)

	@ConstantModelInitialization(modelValue="smart", modelValueType="string")


	@RadioGroupAttribute(name="reportDateType")


	public Radio reportDateTypeSmart;


	/**
	 * Carries the constant string "custom"; the four start/end fields below belong to the same
	 * group name as this radio.
	 */
	@BoundControl(ctrlId="reportDateTypeCustom", containerBound=false)

	@ConstantModelInitialization(modelValue="custom", modelValueType="string")


	@RadioGroupAttribute(name="reportDateType")


	public Radio reportDateTypeCustom;


	/**
	 * Options come from the site's smart date constants and the choice goes to smartDate;
	 * nullValid is "false", so the list does not offer an empty entry.
	 */
	@BoundControl(ctrlId="reportDateSmart", containerBound=false,
		bindingExpression="requestDomainRoot"+
			".workflows[report].smartDate")

	@BoundModelInitialization(initializationExpression="siteDomainRoot"+
		".constants"+
		".report"+
		".smartDates",
		containerBound=false)


	@RadioGroupAttribute(name="reportDateType")

	@DropDownChoiceAttribute(renderer="ReportDateRange", nullValid="false")

	public TNTDropDownChoice reportDateSmart;


	/**
	 * Required with conditional=true and placed in the reportDateType group, so whether it is
	 * checked rests on the date type selection rather than applying unconditionally; the label
	 * "Start Date" names it in validation messages.
	 */
	@BoundControl(ctrlId="reportStartDate", containerBound=false,
		bindingExpression="requestDomainRoot"+
			".workflows[report].startDate")

	@Validation(required=true,
		label="Start Date",
		conditional=true)


	@RadioGroupAttribute(name="reportDateType")


	public DateField reportStartDate;


	/**
	 * Pairs with reportStartDate, holding the start time in the workflow's separate startTime
	 * property under the same conditional rule.
	 */
	@BoundControl(ctrlId="reportStartTime", containerBound=false,
		bindingExpression="requestDomainRoot"+
			".workflows[report].startTime")

	@Validation(required=true,
		label="Start Time",
		conditional=true)


	@RadioGroupAttribute(name="reportDateType")


	public TwentyFourHourTimeField reportStartTime;


	/**
	 * End-date counterpart of reportStartDate, bound to endDate, which is also the second value
	 * shown by reportDateActual.
	 */
	@BoundControl(ctrlId="reportEndDate", containerBound=false,
		bindingExpression="requestDomainRoot"+
			".workflows[report].endDate")

	@Validation(required=true,
		label="End Date",
		conditional=true)


	@RadioGroupAttribute(name="reportDateType")


	public DateField reportEndDate;


	/**
	 * Completes the custom range; all four date/time inputs share the conditional required rule
	 * and group name, so changing one usually means changing all four.
	 */
	@BoundControl(ctrlId="reportEndTime", containerBound=false,
		bindingExpression="requestDomainRoot"+
			".workflows[report].endTime")

	@Validation(required=true,
		label="End Time",
		conditional=true)


	@RadioGroupAttribute(name="reportDateType")


	public TwentyFourHourTimeField reportEndTime;


	/**
	 * Declared without a containerBound attribute, unlike most controls here, so it takes whatever
	 * default the binding annotation defines.
	 */
	@BoundControl(ctrlId="reportToggleGraphSpan")

	public WebMarkupContainer reportToggleGraphSpan;


	/**
	 * The closed and open labels are clickable Ajax links with no binding expression; no click
	 * behaviour is set up in this class.
	 */
	@BoundControl(ctrlId="closedLabel", containerBound=false)

	public ClickableAjaxLink closedLabel;


	@BoundControl(ctrlId="openLabel", containerBound=false)

	public ClickableAjaxLink openLabel;


	/**
	 * Writes the chosen format to the workflow's exportType; the five format radios below attach
	 * to it by the shared name "exportFormat".
	 */
	@BoundControl(ctrlId="exportFormat", containerBound=false,
		bindingExpression="requestDomainRoot"+
			".workflows[report].exportType")

	@RadioGroupAttribute(name="exportFormat")

	public TNTRadioGroup exportFormat;


	/**
	 * Each format radio reads its value from the site report export type constants, here the PDF
	 * member; the property casing (pDF, xLS, cSV, dOCX, hTML) must match those constants as
	 * written.
	 */
	@BoundControl(ctrlId="exportFormatPDF", containerBound=false,
		bindingExpression="siteDomainRoot"+
			".constants"+
			".report"+
			".reportExportTypes"+
			".pDF")

	@RadioGroupAttribute(name="exportFormat")

	public Radio exportFormatPDF;


	@BoundControl(ctrlId="exportFormatXLS", containerBound=false,
		bindingExpression="siteDomainRoot"+
			".constants"+
			".report"+
			".reportExportTypes"+
			".xLS")

	@RadioGroupAttribute(name="exportFormat")

	public Radio exportFormatXLS;


	@BoundControl(ctrlId="exportFormatCSV", containerBound=false,
		bindingExpression="siteDomainRoot"+
			".constants"+
			".report"+
			".reportExportTypes"+
			".cSV")

	@RadioGroupAttribute(name="exportFormat")

	public Radio exportFormatCSV;


	@BoundControl(ctrlId="exportFormatDOCX", containerBound=false,
		bindingExpression="siteDomainRoot"+
			".constants"+
			".report"+
			".reportExportTypes"+
			".dOCX")

	@RadioGroupAttribute(name="exportFormat")

	public Radio exportFormatDOCX;


	@BoundControl(ctrlId="exportFormatHTML", containerBound=false,
		bindingExpression="siteDomainRoot"+
			".constants"+
			".report"+
			".reportExportTypes"+
			".hTML")

	@RadioGroupAttribute(name="exportFormat")

	public Radio exportFormatHTML;


	/**
	 * Stores the chosen scope in the workflow's exportPages; the two radios below supply the
	 * values "current" and "all".
	 */
	@BoundControl(ctrlId="exportPages", containerBound=false,
		bindingExpression="requestDomainRoot"+
			".workflows[report].exportPages")

	@RadioGroupAttribute(name="exportPages")

	public TNTRadioGroup exportPages;


	/**
	 * Like exportPagesAll, it omits containerBound, so it does not state the non-container binding
	 * used by most other controls.
	 */
	@BoundControl(ctrlId="exportPagesCurrent")

	@ConstantModelInitialization(modelValue="current", modelValueType="string")


	@RadioGroupAttribute(name="exportPages")


	public Radio exportPagesCurrent;


	@BoundControl(ctrlId="exportPagesAll")

	@ConstantModelInitialization(modelValue="all", modelValueType="string")


	@RadioGroupAttribute(name="exportPages")


	public Radio exportPagesAll;


	/**
	 * Submit for the export dialog; the format and page-scope values it sends come from the two
	 * radio groups above.
	 */
	@BoundControl(ctrlId="exportDialogOK", containerBound=false)

	public SubmitButton exportDialogOK;


	/**
	 * Bound to the container's results, the chart is sized 720 by 320, renders into the element
	 * named in renderElementId, shows the given text when there is no data and has queryDataSource
	 * set to "false"; its ctrlId is the one the pager links list as a target.
	 */
	@BoundControl(ctrlId="source_activity_connection_summaryChart", containerBound=true,
		bindingExpression="results")

	@FusionChartRenderAttributes(chartName="source_activity_connection_summary",
		movieFile="StackedColumn3D.swf",
		noDataText="Connection Distribution - No Data",
		width="720",
		height="320",
		renderElementId="source_activity_connection_summaryContainer",
		queryDataSource="false"
	)

	@RenderOnLoad(renderOnLoad="true")

	public FusionChart source_activity_connection_summaryChart;


	/**
	 * The table every column, sort link and pager control refers to through tableId
	 * "reportDataList"; it binds to the container's results and is flagged to render on load like
	 * the chart.
	 */
	@BoundControl(ctrlId="reportDataList", containerBound=true,
		bindingExpression="results")

	@RenderOnLoad(renderOnLoad="true")
	public DojoBindableDataView reportDataList;

	/**
	 * Reads four columns (user id, source IP, source asset id, identity source) and passes them to
	 * SourceActivityReportFilterFieldProcessor, so a row can be turned into filter values; the
	 * column names must exist in the result rows.
	 */
	@BoundControl(ctrlId="drillDown",
		bindingResultsProcessor="SourceActivityReportFilterFieldProcessor", containerBound=false)
	@PropertyColumn(tableId="reportDataList",
		expression="columns[user_id],columns[source_ip_address_if_nonenabled]," +
			"columns[source_asset_id],columns[identity_source]")

	public DojoSortablePropertyColumn drillDown;


	/**
	 * Shows the identity_source column; its sort link below is tied to it by columnId, not by
	 * matching field names.
	 */
	@BoundControl(ctrlId="identity_source", containerBound=false)
	@PropertyColumn(tableId="reportDataList",
		expression="columns[identity_source]")

	public DojoSortablePropertyColumn identity_source;


	@BoundControl(ctrlId="identitySourceSortLink", containerBound=false)
	@Column(columnId="identity_source")

	public ClickableAjaxLink identitySourceSortLink;


	/**
	 * Combines user_name and user_domain_name with "%s@%s", so a row with values jdoe and corp
	 * displays "jdoe@corp"; sorting uses both fields in that order.
	 */
	@BoundControl(ctrlId="user_name", containerBound=false,
		bindingResultsProcessor="UserAtDomainFormatter", bindingData="%s@%s")
	@PropertyColumn(tableId="reportDataList",
		expression="columns[user_name],columns[user_domain_name]",
		sortField="user_name,user_domain_name")

	public DojoSortablePropertyColumn user_name;


	@BoundControl(ctrlId="userSortLink", containerBound=false)
	@Column(columnId="user_name")

	public ClickableAjaxLink userSortLink;


	/**
	 * Shows the asset name together with the source IP through AssetNameIpFormatter, and sorts
	 * first on name then on IP.
	 */
	@BoundControl(ctrlId="source_asset_name", containerBound=false,
		bindingResultsProcessor="AssetNameIpFormatter")
	@PropertyColumn(tableId="reportDataList",
		expression="columns[source_asset_name],columns[source_ip_address_if_nonenabled]",
		sortField="source_asset_name,source_ip_address_if_nonenabled")

	public DojoSortablePropertyColumn source_asset_name;

	/**
	 * The sort link's own id differs from the column it sorts; the link is bound to
	 * source_asset_name only through columnId.
	 */
	@BoundControl(ctrlId="sourceComputerSortLink", containerBound=false)
	@Column(columnId="source_asset_name")

	public ClickableAjaxLink sourceComputerSortLink;


	/**
	 * Marked as a default sort field, descending; its value is also the second input of each
	 * column formatted by ConnectionPercentageOfTotalFormatter below.
	 */
	@BoundControl(ctrlId="connection_count", containerBound=false,
		bindingResultsProcessor="NumberFormatter")
	@PropertyColumn(tableId="reportDataList",
		expression="columns[connection_count]",
		defaultSortField="true",
		defaultSortDirection="descending")

	public DojoSortablePropertyColumn connection_count;


	@BoundControl(ctrlId="connectionAttemptsSortLink", containerBound=false)
	@Column(columnId="connection_count")

	public ClickableAjaxLink connectionAttemptsSortLink;


	/**
	 * Passes the incomplete count and the total connection_count to
	 * ConnectionPercentageOfTotalFormatter, and also carries the default-sort descending flags.
	 */
	@BoundControl(ctrlId="incomplete_connection_count", containerBound=false,
			bindingResultsProcessor="ConnectionPercentageOfTotalFormatter")
		@PropertyColumn(tableId="reportDataList",
			expression="columns[incomplete_connection_count],columns[connection_count]",
			defaultSortField="true",
			defaultSortDirection="descending")

		public DojoSortablePropertyColumn incomplete_connection_count;


		@BoundControl(ctrlId="incompleteConnectionAttemptsSortLink", containerBound=false)
		@Column(columnId="incomplete_connection_count")

		public ClickableAjaxLink incompleteConnectionAttemptsSortLink;



		/**
		 * Same two-value pattern as the incomplete column, pairing accepted_connection_count with
		 * connection_count, with no default-sort flag.
		 */
		@BoundControl(ctrlId="accepted_connection_count", containerBound=false,
				bindingResultsProcessor="ConnectionPercentageOfTotalFormatter")
			@PropertyColumn(tableId="reportDataList",
				expression="columns[accepted_connection_count],columns[connection_count]")

			public DojoSortablePropertyColumn accepted_connection_count;


			@BoundControl(ctrlId="acceptedConnectionCountSortLink", containerBound=false)
			@Column(columnId="accepted_connection_count")

			public ClickableAjaxLink acceptedConnectionCountSortLink;


			/**
			 * Rejected count paired with connection_count for the same formatter; its sort link is
			 * the violationsSortLink declared next.
			 */
			@BoundControl(ctrlId="rejected_connection_count", containerBound=false,
				bindingResultsProcessor="ConnectionPercentageOfTotalFormatter")
			@PropertyColumn(tableId="reportDataList",
				expression="columns[rejected_connection_count],columns[connection_count]")

			public DojoSortablePropertyColumn rejected_connection_count;

		/**
		 * Tied to rejected_connection_count by columnId, so the link id and the column name need
		 * not match.
		 */
		@BoundControl(ctrlId="violationsSortLink", containerBound=false)
		@Column(columnId="rejected_connection_count")
		public ClickableAjaxLink violationsSortLink;

			/**
			 * Passed-status count paired with the total connection count, formatted the same way
			 * as the other per-status counts.
			 */
			@BoundControl(ctrlId="service_level_status_passed_connection_count", containerBound=false,
				bindingResultsProcessor="ConnectionPercentageOfTotalFormatter")
			@PropertyColumn(tableId="reportDataList",
				expression="columns[service_level_status_passed_connection_count],columns[connection_count]")

			public DojoSortablePropertyColumn service_level_status_passed_connection_count;


			@BoundControl(ctrlId="serviceLevelPassSortLink", containerBound=false)
			@Column(columnId="service_level_status_passed_connection_count")

			public ClickableAjaxLink serviceLevelPassSortLink;


			/**
			 * Failed-status counterpart of the passed column; both status columns depend on
			 * connection_count being present in each row.
			 */
			@BoundControl(ctrlId="service_level_status_failed_connection_count", containerBound=false,
				bindingResultsProcessor="ConnectionPercentageOfTotalFormatter")
			@PropertyColumn(tableId="reportDataList",
				expression="columns[service_level_status_failed_connection_count],columns[connection_count]")

			public DojoSortablePropertyColumn service_level_status_failed_connection_count;


			@BoundControl(ctrlId="serviceLevelFailSortLink", containerBound=false)
			@Column(columnId="service_level_status_failed_connection_count")

			public ClickableAjaxLink serviceLevelFailSortLink;




		/**
		 * Single-column value formatted by NAMicrosecondBasedTimeFormatter.
		 */
		@BoundControl(ctrlId="average_network_round_trip_time", containerBound=false,
			bindingResultsProcessor="NAMicrosecondBasedTimeFormatter")
		@PropertyColumn(tableId="reportDataList",
			expression="columns[average_network_round_trip_time]")

		public DojoSortablePropertyColumn average_network_round_trip_time;


		@BoundControl(ctrlId="avgNetworkRTTSortLink", containerBound=false)
		@Column(columnId="average_network_round_trip_time")

		public ClickableAjaxLink avgNetworkRTTSortLink;


		/**
		 * Uses the same formatter as the round-trip column, so both average times display in the
		 * same style.
		 */
		@BoundControl(ctrlId="average_application_response_time", containerBound=false,
			bindingResultsProcessor="NAMicrosecondBasedTimeFormatter")
		@PropertyColumn(tableId="reportDataList",
			expression="columns[average_application_response_time]")

		public DojoSortablePropertyColumn average_application_response_time;


		@BoundControl(ctrlId="avgAppRTSortLink", containerBound=false)
		@Column(columnId="average_application_response_time")

		public ClickableAjaxLink avgAppRTSortLink;


		/**
		 * Byte total formatted by ByteCountFormatter and marked as a default sort field,
		 * descending.
		 */
		@BoundControl(ctrlId="total_bytes_sent_and_received", containerBound=false,
			bindingResultsProcessor="ByteCountFormatter")
		@PropertyColumn(tableId="reportDataList",
			expression="columns[total_bytes_sent_and_received]",
			defaultSortField="true",
			defaultSortDirection="descending")

		public DojoSortablePropertyColumn total_bytes_sent_and_received;


		@BoundControl(ctrlId="bytesSentAndReceivedSortLink", containerBound=false)
		@Column(columnId="total_bytes_sent_and_received")

		public ClickableAjaxLink bytesSentAndReceivedSortLink;


		/**
		 * Pairs the charge with its currency code for ConnectionMoneyFormatter; the two sort
		 * fields line up with the two directions in "descending,descending", one direction per
		 * field.
		 */
		@BoundControl(ctrlId="total_base_charge", containerBound=false,
			bindingResultsProcessor="ConnectionMoneyFormatter")
		@PropertyColumn(tableId="reportDataList",
			expression="columns[total_base_charge],columns[charge_currency_code]",
			sortField="total_base_charge,charge_currency_code",
			defaultSortField="true", defaultSortDirection="descending,descending")

		public DojoSortablePropertyColumn total_base_charge;


		@BoundControl(ctrlId="baseChargeSortLink", containerBound=false)
		@Column(columnId="total_base_charge")

		public ClickableAjaxLink baseChargeSortLink;


		/**
		 * Loaded with each row but declared hidden, so it is available as row data without being
		 * shown as a column.
		 */
		@BoundControl(ctrlId="user_deleted", containerBound=false)
		@PropertyColumn(tableId="reportDataList",
			expression="columns[user_deleted]",
			hidden="true")

		public DojoSortablePropertyColumn user_deleted;
	
		/**
		 * Shows result information for reportDataList, placed alongside the bottom pager controls.
		 */
		@BoundControl(ctrlId="pagerResults", containerBound=false)
		@PagerResults(tableId="reportDataList")
	
		public Label pagerResults;
	
	
		/**
		 * Bottom copy of pagerControlTopInfo; both read from the same table, so they show the same
		 * pager state.
		 */
		@BoundControl(ctrlId="pagerControlInfo", containerBound=false)
		@PagerInfo(tableId="reportDataList")
	
		public Label pagerControlInfo;
	
	
		/**
		 * Bottom previous link, with the same binding and the same chart-plus-table targets as the
		 * top one.
		 */
		@BoundControl(ctrlId="pagerControlPrev", containerBound=true,
			bindingExpression="results")
		
		@DataViewLinkTarget(targetIds="source_activity_connection_summaryChart,reportDataList")
		public PrevLink pagerControlPrev;
	
	
		/**
		 * Bottom next link; the top and bottom pairs are kept identical so either set pages both
		 * views.
		 */
		@BoundControl(ctrlId="pagerControlNext", containerBound=true,
			bindingExpression="results")
		
		@DataViewLinkTarget(targetIds="source_activity_connection_summaryChart,reportDataList")
		public NextLink pagerControlNext;
	
	
		/**
		 * Page-size options come from the site list-view constants, and the choice is stored in
		 * the workflow's maxRecordsPerPage for the table named in PageSize.
		 */
		@BoundControl(ctrlId="itemsPerPage", containerBound=false,
			bindingExpression="requestDomainRoot"+
				".workflows[report].maxRecordsPerPage")
		
		@BoundModelInitialization(initializationExpression="siteDomainRoot"+
			".constants"+
			".listView"+
			".itemsPerPage",
			containerBound=false)

		@PageSize(tableId="reportDataList")
		
		public PageSizeDropDownChoice itemsPerPage;
	
	
		/**
		 * Submits the value of the itemsPerPage control named in its component attribute and
		 * refreshes only reportDataList, which is the sole id in its target list.
		 */
		@BoundControl(ctrlId="itemsPerPageSubmit", containerBound=true,
			bindingExpression="results")
		
		@DataViewNavigationSubmitButtonComponent(ctrlId="itemsPerPage")

		@DataViewNavigationSubmitButtonTarget(targetIds="reportDataList")
		
		public IManagerPageSizeSubmitButton itemsPerPageSubmit;
	
	
		/**
		 * Bound to the workflow's currentPageNumber; the goto button below reads this control by
		 * its ctrlId.
		 */
		@BoundControl(ctrlId="gotoPageValue", containerBound=false,
			bindingExpression="requestDomainRoot"+
				".workflows[report].currentPageNumber")

		@PageNumber(tableId="reportDataList")
		
		public PageNumberTextField gotoPageValue;
	
	
		/**
		 * Sends the page number typed in gotoPageValue and, like the page-size button, targets
		 * only the data list.
		 */
		@BoundControl(ctrlId="gotoPageSubmit", containerBound=true,
			bindingExpression="results")
		
		@DataViewNavigationSubmitButtonComponent(ctrlId="gotoPageValue")

		@DataViewNavigationSubmitButtonTarget(targetIds="reportDataList")
		
		public PageNumberSubmitButton gotoPageSubmit;
	
	
	////////////////////////////////////////////////////////////////////////////
	//
	//	construction
	//
	////////////////////////////////////////////////////////////////////////////


	public BaseSourceActivityForm(
		String componentName,
		IModel model
	)
	{
		// Passes this class so the superclass uses the fields declared here, and passes true to
		// initialize straight away.
		super(componentName,
			model,
			BaseSourceActivityForm.class,
			true
		);
	}


	/**
	 * Gives the caller control over initialization, the control ids to use and the report page
	 * class, for cases that need something other than the defaults of the short constructor.
	 */
	public BaseSourceActivityForm(
		String componentName,
		IModel model,
		boolean initialize,
		String[] controlIds,
		Class reportPageClass
	)
	{
		// Forwards every argument unchanged, inserting this class as the third argument in the
		// same position the short constructor uses.
		super(componentName,
			model,
			BaseSourceActivityForm.class,
			initialize,
			controlIds,
			reportPageClass
		);
	}


	/**
	 * Initializes the container against this class, the same class token the constructors pass, so
	 * the fields declared here are the ones set up.
	 */
	public void initializeForm()
	{
		initializeContainer(BaseSourceActivityForm.class);
	}
	
}
