/*
 * Declares, through field annotations, the controls of a paged, sortable list of CustomReport
 * objects, along with the category, network, threshold, date-range, comparison-range and
 * export-format controls around it. Each public field carries a BoundControl whose ctrlId names
 * the component. Its binding is either an absolute path into the customreport workflow under
 * requestDomainRoot with containerBound false, or the expression paged with containerBound true.
 * Radios join their groups only through a shared RadioGroupAttribute name. Every constructor hands
 * the literal BaseReportsCustomListForm.class up to DataViewForm, and initializeForm passes that
 * same literal to initializeContainer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.data.CustomReport;
import com.bellator.identity.common.ui.web.application.base.ui.RenderOnLoad;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.button.TNTAjaxSubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.RadioGroupAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTRadioGroup;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.DropDownChoiceAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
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
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.DataViewForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.IManagerPageSizeSubmitButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.QuickSearchButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.QuickSearchButtonTarget;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.QuickSearchCriteriaComponent;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.CustomReportWorkflowState;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.Button;
import wicket.markup.html.form.Radio;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

/**
 * The base class for ReportsCustomListForm.
 */
@BoundContainer(bindingExpression = "identitySystemDomainRoot.customReports")
public abstract class BaseReportsCustomListForm
	extends DataViewForm<CustomReport, CustomReportWorkflowState>
{
	/**
	 * containerBound is false here, as on every control whose binding is not the expression paged.
	 */
	@BoundControl(ctrlId = "pageMsg", containerBound = false)
	public TNTFeedbackPanel pageMsg;

	/**
	 * PagerInfo names reportsCustomList, the ctrlId of the data view field declared further down,
	 * so renaming that view means changing this tableId and every other tableId and targetIds
	 * entry that repeats it.
	 */
	@BoundControl(ctrlId = "pagerControlTopInfo", containerBound = false)
	@PagerInfo(tableId = "reportsCustomList")
	public Label pagerControlTopInfo;

	/**
	 * Previous-page link for the top pager; it pairs the paged binding with containerBound true,
	 * as the data view itself does, and DataViewLinkTarget lists that view as its only target.
	 */
	@BoundControl(
			ctrlId = "reportsCustomListForm_pagerControlTopPrev",
			bindingExpression = "paged",
			containerBound = true)
	@DataViewLinkTarget(targetIds = { "reportsCustomList" })
	public PrevLink reportsCustomListForm_pagerControlTopPrev;

	/**
	 * Next-page counterpart of the link above, with the same binding and target; the bottom pager
	 * repeats both pairs under different ctrlIds.
	 */
	@BoundControl(
			ctrlId = "reportsCustomListForm_pagerControlTopNext",
			bindingExpression = "paged",
			containerBound = true)
	@DataViewLinkTarget(targetIds = { "reportsCustomList" })
	public NextLink reportsCustomListForm_pagerControlTopNext;

	/**
	 * Category filter whose selection is read from and written to selectedCategory on the
	 * customreport workflow; the path is absolute, hence containerBound false.
	 */
	@BoundControl(
			ctrlId = "categoryList",
			bindingExpression = "requestDomainRoot.workflows[customreport].selectedCategory",
			containerBound = false)
	public TNTDropDownChoice categoryList;

	/**
	 * The New and View Archives buttons and the Edit, Run and Delete row actions below carry only
	 * a ctrlId, with no binding expression.
	 */
	@BoundControl(ctrlId = "actionButtonNew", containerBound = false)
	public SubmitButton actionButtonNew;

	@BoundControl(ctrlId = "actionButtonViewArchives", containerBound = false)
	public SubmitButton actionButtonViewArchives;

	@BoundControl(ctrlId = "tableListSelectedActionEdit", containerBound = false)
	public SubmitButton tableListSelectedActionEdit;

	/**
	 * Declared as a plain Button, while the Edit and Delete actions beside it are SubmitButton.
	 */
	@BoundControl(ctrlId = "tableListSelectedActionRun", containerBound = false)
	public Button tableListSelectedActionRun;

	@BoundControl(ctrlId = "tableListSelectedActionDelete", containerBound = false)
	public SubmitButton tableListSelectedActionDelete;

	/**
	 * Optional quick-search text; its ctrlId is named by the button below and is also the default
	 * quickSearchId passed by the seven-argument constructor, so all three places must stay in
	 * step.
	 */
	@BoundControl(ctrlId = "tableListQuickSearch", containerBound = false)
	@Validation(required = false, label = "")
	public TextField tableListQuickSearch;

	/**
	 * QuickSearchCriteriaComponent points at the text box above by ctrlId, and
	 * QuickSearchButtonTarget points at the reportsCustomList view, pairing the criteria with the
	 * table they act on.
	 */
	@BoundControl(
			ctrlId = "tableListQuickSearchOk",
			bindingExpression = "paged",
			containerBound = true)
	@QuickSearchCriteriaComponent(ctrlId = "tableListQuickSearch")
	@QuickSearchButtonTarget(targetIds = { "reportsCustomList" })
	public QuickSearchButton tableListQuickSearchOk;

	/**
	 * The group has no binding expression. The three radios below join it only by repeating the
	 * name applicationTag.
	 */
	@BoundControl(ctrlId = "applicationTagGroup", containerBound = false)
	@RadioGroupAttribute(name = "applicationTag")
	public TNTRadioGroup applicationTagGroup;

	/**
	 * Constant value all; together with virtualizable and notSystem below, these are the three
	 * strings the applicationTag radios carry.
	 */
	@BoundControl(ctrlId = "applicationTagNone", containerBound = false)
	@ConstantModelInitialization(modelValue = "all", modelValueType = "string")
	@RadioGroupAttribute(name = "applicationTag")
	public Radio applicationTagNone;

	@BoundControl(ctrlId = "applicationTagVirtualizable", containerBound = false)
	@ConstantModelInitialization(modelValue = "virtualizable", modelValueType = "string")
	@RadioGroupAttribute(name = "applicationTag")
	public Radio applicationTagVirtualizable;

	@BoundControl(ctrlId = "applicationTagNotSystem", containerBound = false)
	@ConstantModelInitialization(modelValue = "notSystem", modelValueType = "string")
	@RadioGroupAttribute(name = "applicationTag")
	public Radio applicationTagNotSystem;

	/**
	 * Choices come from the allWithWildcard expression on identitySystemDomainRoot, and the
	 * selection is stored in the workflow's trustedNetwork. The DataObject renderer formats each
	 * choice.
	 */
	@BoundControl(
			ctrlId = "trustedNetworksOption",
			bindingExpression = "requestDomainRoot.workflows[customreport].trustedNetwork",
			containerBound = false)
	@BoundModelInitialization(
			initializationExpression = "identitySystemDomainRoot.trustedNetworks.allWithWildcard",
			containerBound = false)
	@DropDownChoiceAttribute(renderer = "DataObject")
	public TNTDropDownChoice trustedNetworksOption;

	/**
	 * Optional threshold entry with no binding expression; each row's stored threshold is exposed
	 * separately through the hidden thresholdValueDefault column.
	 */
	@BoundControl(ctrlId = "thresholdValue", containerBound = false)
	@Validation(required = false, label = "")
	public TextField thresholdValue;

	/**
	 * Bound to the workflow's dateType. The smart and custom radios, the smart drop-down and the
	 * four custom date and time fields all share the reportDateType name, tying them to this
	 * group.
	 */
	@BoundControl(
			ctrlId = "dateSelectorDialogBody",
			bindingExpression = "requestDomainRoot.workflows[customreport].dateType",
			containerBound = false)
	@RadioGroupAttribute(name = "reportDateType")
	public TNTRadioGroup dateSelectorDialogBody;

	/**
	 * Radio constant smart, one of the two values the reportDateType radios carry.
	 */
	@BoundControl(ctrlId = "reportDateTypeSmart", containerBound = false)
	@ConstantModelInitialization(modelValue = "smart", modelValueType = "string")
	@RadioGroupAttribute(name = "reportDateType")
	public Radio reportDateTypeSmart;

	/**
	 * Radio constant custom, the other reportDateType value.
	 */
	@BoundControl(ctrlId = "reportDateTypeCustom", containerBound = false)
	@ConstantModelInitialization(modelValue = "custom", modelValueType = "string")
	@RadioGroupAttribute(name = "reportDateType")
	public Radio reportDateTypeCustom;

	/**
	 * Choices come from siteDomainRoot.constants.report.smartDates and the selection is stored in
	 * smartDate. Each choice is drawn with the ReportDateRange renderer, and nullValid is given as
	 * the string false.
	 */
	@BoundControl(
			ctrlId = "reportDateSmart",
			bindingExpression = "requestDomainRoot.workflows[customreport].smartDate",
			containerBound = false)
	@BoundModelInitialization(
			initializationExpression = "siteDomainRoot.constants.report.smartDates",
			containerBound = false)
	@RadioGroupAttribute(name = "reportDateType")
	@DropDownChoiceAttribute(nullValid = "false", renderer = "ReportDateRange")
	public TNTDropDownChoice reportDateSmart;

	/**
	 * Required is flagged conditional rather than unconditional, and the field carries the
	 * reportDateType group name alongside the custom radio.
	 */
	@BoundControl(
			ctrlId = "reportStartDate",
			bindingExpression = "requestDomainRoot.workflows[customreport].startDate",
			containerBound = false)
	@Validation(required = true, label = "Start Date", conditional = true)
	@RadioGroupAttribute(name = "reportDateType")
	public DateField reportStartDate;

	/**
	 * Twenty-four-hour start time bound to startTime; it follows the same conditional-required
	 * rule as the start date.
	 */
	@BoundControl(
			ctrlId = "reportStartTime",
			bindingExpression = "requestDomainRoot.workflows[customreport].startTime",
			containerBound = false)
	@Validation(required = true, label = "Start Time", conditional = true)
	@RadioGroupAttribute(name = "reportDateType")
	public TwentyFourHourTimeField reportStartTime;

	/**
	 * End date bound to endDate, under the same conditional rule and group name.
	 */
	@BoundControl(
			ctrlId = "reportEndDate",
			bindingExpression = "requestDomainRoot.workflows[customreport].endDate",
			containerBound = false)
	@Validation(required = true, label = "End Date", conditional = true)
	@RadioGroupAttribute(name = "reportDateType")
	public DateField reportEndDate;

	/**
	 * End time bound to endTime, completing the four custom-range fields.
	 */
	@BoundControl(
			ctrlId = "reportEndTime",
			bindingExpression = "requestDomainRoot.workflows[customreport].endTime",
			containerBound = false)
	@Validation(required = true, label = "End Time", conditional = true)
	@RadioGroupAttribute(name = "reportDateType")
	public TwentyFourHourTimeField reportEndTime;

	/**
	 * The comparison range mirrors the report range, with the same smart and custom constants and
	 * the same smartDates source. Every binding targets a compare-prefixed workflow property, and
	 * the group name is compareDateType.
	 */
	@BoundControl(
			ctrlId = "compareSelectorDialogBody",
			bindingExpression = "requestDomainRoot.workflows[customreport].compareDateType",
			containerBound = false)
	@RadioGroupAttribute(name = "compareDateType")
	public TNTRadioGroup compareSelectorDialogBody;

	/**
	 * Radio constant smart for the comparison group.
	 */
	@BoundControl(ctrlId = "compareDateTypeSmart", containerBound = false)
	@ConstantModelInitialization(modelValue = "smart", modelValueType = "string")
	@RadioGroupAttribute(name = "compareDateType")
	public Radio compareDateTypeSmart;

	/**
	 * Radio constant custom for the comparison group.
	 */
	@BoundControl(ctrlId = "compareDateTypeCustom", containerBound = false)
	@ConstantModelInitialization(modelValue = "custom", modelValueType = "string")
	@RadioGroupAttribute(name = "compareDateType")
	public Radio compareDateTypeCustom;

	/**
	 * The selection is stored in the workflow's compareDate. Each row's saved comparison range is
	 * exposed separately through the hidden compareSmartDateId column.
	 */
	@BoundControl(
			ctrlId = "compareDateSmart",
			bindingExpression = "requestDomainRoot.workflows[customreport].compareDate",
			containerBound = false)
	@BoundModelInitialization(
			initializationExpression = "siteDomainRoot.constants.report.smartDates",
			containerBound = false)
	@RadioGroupAttribute(name = "compareDateType")
	@DropDownChoiceAttribute(nullValid = "false", renderer = "ReportDateRange")
	public TNTDropDownChoice compareDateSmart;

	/**
	 * Custom comparison start date bound to compareStartDate; it is conditionally required and
	 * labelled Start Date, the same label the report range uses.
	 */
	@BoundControl(
			ctrlId = "compareStartDate",
			bindingExpression = "requestDomainRoot.workflows[customreport].compareStartDate",
			containerBound = false)
	@Validation(required = true, label = "Start Date", conditional = true)
	@RadioGroupAttribute(name = "compareDateType")
	public DateField compareStartDate;

	/**
	 * Comparison start time, conditionally required.
	 */
	@BoundControl(
			ctrlId = "compareStartTime",
			bindingExpression = "requestDomainRoot.workflows[customreport].compareStartTime",
			containerBound = false)
	@Validation(required = true, label = "Start Time", conditional = true)
	@RadioGroupAttribute(name = "compareDateType")
	public TwentyFourHourTimeField compareStartTime;

	/**
	 * Comparison end date bound to compareEndDate.
	 */
	@BoundControl(
			ctrlId = "compareEndDate",
			bindingExpression = "requestDomainRoot.workflows[customreport].compareEndDate",
			containerBound = false)
	@Validation(required = true, label = "End Date", conditional = true)
	@RadioGroupAttribute(name = "compareDateType")
	public DateField compareEndDate;

	/**
	 * Comparison end time bound to compareEndTime.
	 */
	@BoundControl(
			ctrlId = "compareEndTime",
			bindingExpression = "requestDomainRoot.workflows[customreport].compareEndTime",
			containerBound = false)
	@Validation(required = true, label = "End Time", conditional = true)
	@RadioGroupAttribute(name = "compareDateType")
	public TwentyFourHourTimeField compareEndTime;

	/**
	 * Export-format group with no binding expression; the six radios below join it under
	 * exportFormat with the constants pdf, ppt, xls, docx, csv and html.
	 */
	@BoundControl(ctrlId = "formatSelector", containerBound = false)
	@RadioGroupAttribute(name = "exportFormat")
	public TNTRadioGroup formatSelector;

	/**
	 * Each export radio differs from the others only in ctrlId and constant, so adding a format
	 * means one more field of this shape.
	 */
	@BoundControl(ctrlId = "exportFormatPDF", containerBound = false)
	@ConstantModelInitialization(modelValue = "pdf", modelValueType = "string")
	@RadioGroupAttribute(name = "exportFormat")
	public Radio exportFormatPDF;

	@BoundControl(ctrlId = "exportFormatPPT", containerBound = false)
	@ConstantModelInitialization(modelValue = "ppt", modelValueType = "string")
	@RadioGroupAttribute(name = "exportFormat")
	public Radio exportFormatPPT;

	@BoundControl(ctrlId = "exportFormatXLS", containerBound = false)
	@ConstantModelInitialization(modelValue = "xls", modelValueType = "string")
	@RadioGroupAttribute(name = "exportFormat")
	public Radio exportFormatXLS;

	@BoundControl(ctrlId = "exportFormatDOCX", containerBound = false)
	@ConstantModelInitialization(modelValue = "docx", modelValueType = "string")
	@RadioGroupAttribute(name = "exportFormat")
	public Radio exportFormatDOCX;

	@BoundControl(ctrlId = "exportFormatCSV", containerBound = false)
	@ConstantModelInitialization(modelValue = "csv", modelValueType = "string")
	@RadioGroupAttribute(name = "exportFormat")
	public Radio exportFormatCSV;

	@BoundControl(ctrlId = "exportFormatHTML", containerBound = false)
	@ConstantModelInitialization(modelValue = "html", modelValueType = "string")
	@RadioGroupAttribute(name = "exportFormat")
	public Radio exportFormatHTML;

	/**
	 * Ajax submit that binds paged with containerBound true, unlike the View and View Later
	 * buttons below, which carry no binding.
	 */
	@BoundControl(
			ctrlId = "selectReportOptionsDialogOK",
			bindingExpression = "paged",
			containerBound = true)
	public TNTAjaxSubmitButton selectReportOptionsDialogOK;

	@BoundControl(ctrlId = "selectReportOptionsDialogView", containerBound = false)
	public SubmitButton selectReportOptionsDialogView;

	@BoundControl(ctrlId = "selectReportOptionsDialogViewLater", containerBound = false)
	public SubmitButton selectReportOptionsDialogViewLater;

	/**
	 * Central data view. Its ctrlId is the tableId that every PropertyColumn, PagerInfo,
	 * PagerResults, PageSize and PageNumber annotation names, and it is the default dataViewId in
	 * the seven-argument constructor.
	 */
	@BoundControl(ctrlId = "reportsCustomList", bindingExpression = "paged", containerBound = true)
	@RenderOnLoad(renderOnLoad = "true")
	public DojoBindableDataView reportsCustomList;

	/**
	 * Column over each report's id; it is the only column that also sets fieldName.
	 */
	@BoundControl(ctrlId = "idCheckbox", containerBound = false)
	@PropertyColumn(tableId = "reportsCustomList", expression = "id", fieldName = "id")
	public DojoSortablePropertyColumn idCheckbox;

	/**
	 * The sortField lists category.name and then name, and this is the only column marked
	 * defaultSortField.
	 */
	@BoundControl(ctrlId = "category", containerBound = false)
	@PropertyColumn(
			tableId = "reportsCustomList",
			expression = "category.name",
			sortField = "category.name,name",
			defaultSortField = "true")
	public DojoSortablePropertyColumn category;

	/**
	 * Column ties this link to the category column. Name and supportedFormats have matching links,
	 * and no other column has one.
	 */
	@BoundControl(ctrlId = "categorySortLink", containerBound = false)
	@Column(columnId = "category")
	public ClickableAjaxLink categorySortLink;

	@BoundControl(ctrlId = "name", containerBound = false)
	@PropertyColumn(tableId = "reportsCustomList", expression = "name")
	public DojoSortablePropertyColumn name;

	@BoundControl(ctrlId = "nameSortLink", containerBound = false)
	@Column(columnId = "name")
	public ClickableAjaxLink nameSortLink;

	/**
	 * The schedule value passes through the results processor SotrableJobToStringProcessor before
	 * display.
	 */
	@BoundControl(
			ctrlId = "schedule",
			bindingResultsProcessor = "SotrableJobToStringProcessor",
			containerBound = false)
	@PropertyColumn(tableId = "reportsCustomList", expression = "schedule")
	public DojoSortablePropertyColumn schedule;

	/**
	 * SetToCSVFormatter is applied to supportedFormats; the hidden SupportedFormatsContext and
	 * requiredParameters columns use the same formatter.
	 */
	@BoundControl(
			ctrlId = "supportedFormats",
			bindingResultsProcessor = "SetToCSVFormatter",
			containerBound = false)
	@PropertyColumn(tableId = "reportsCustomList", expression = "supportedFormats")
	public DojoSortablePropertyColumn supportedFormats;

	@BoundControl(ctrlId = "supportedFormatsSortLink", containerBound = false)
	@Column(columnId = "supportedFormats")
	public ClickableAjaxLink supportedFormatsSortLink;

	/**
	 * Hidden copy of the supported formats with the same formatter; its ctrlId and expression are
	 * spelled with a capital S, unlike the visible column.
	 */
	@BoundControl(
			ctrlId = "SupportedFormatsContext",
			bindingResultsProcessor = "SetToCSVFormatter",
			containerBound = false)
	@PropertyColumn(
			tableId = "reportsCustomList",
			expression = "SupportedFormats",
			hidden = "true")
	public DojoSortablePropertyColumn supportedFormatsContext;

	/**
	 * Visible column showing numArchivedReports for each report.
	 */
	@BoundControl(ctrlId = "archived", containerBound = false)
	@PropertyColumn(tableId = "reportsCustomList", expression = "numArchivedReports")
	public DojoSortablePropertyColumn archived;

	/**
	 * Hidden column carrying each row's stored exportFormat.
	 */
	@BoundControl(ctrlId = "exportFormat", containerBound = false)
	@PropertyColumn(tableId = "reportsCustomList", expression = "exportFormat", hidden = "true")
	public DojoSortablePropertyColumn exportFormat;

	/**
	 * The expression lists fourteen comma-separated row properties, which FilterCriteriaFormatter
	 * processes into one cell. The concatenated fragments keep their trailing commas, so
	 * reportFilterSupported and compareSmartDate stay separate names across the joins.
	 */
	@BoundControl(
			ctrlId = "reportFilter",
			bindingResultsProcessor = "FilterCriteriaFormatter",
			containerBound = false)
	@PropertyColumn(
			tableId = "reportsCustomList",
			expression = "trustedNetwork,smartDate,reportFilter,trustedNetworkFilterSupported,"
					+ "timeFilterSupported,compareTimeFilterSupported,reportFilterSupported,"
					+ "compareSmartDate,name,nodeGroup,userGroup,thresholdValue,applicationStatusOnBits,"
					+ "applicationStatusOffBits")
	public DojoSortablePropertyColumn reportFilter;

	/**
	 * Hidden columns from here to apiReport expose per-row ids and settings, such as
	 * trustedNetwork.id, without showing them.
	 */
	@BoundControl(ctrlId = "trustedNetworkId", containerBound = false)
	@PropertyColumn(
			tableId = "reportsCustomList",
			expression = "trustedNetwork.id",
			hidden = "true")
	public DojoSortablePropertyColumn trustedNetworkId;

	/**
	 * Id of the row's smartDate.
	 */
	@BoundControl(ctrlId = "smartDateId", containerBound = false)
	@PropertyColumn(tableId = "reportsCustomList", expression = "smartDate.id", hidden = "true")
	public DojoSortablePropertyColumn smartDateId;

	/**
	 * Id of the row's reportFilter.
	 */
	@BoundControl(ctrlId = "filterId", containerBound = false)
	@PropertyColumn(tableId = "reportsCustomList", expression = "reportFilter.id", hidden = "true")
	public DojoSortablePropertyColumn filterId;

	/**
	 * Id of the row's compareSmartDate.
	 */
	@BoundControl(ctrlId = "compareSmartDateId", containerBound = false)
	@PropertyColumn(
			tableId = "reportsCustomList",
			expression = "compareSmartDate.id",
			hidden = "true")
	public DojoSortablePropertyColumn compareSmartDateId;

	/**
	 * StringFormatter receives the two values of nodeGroup.id and nodeGroup.name with the pattern
	 * %s,%s; applied in order, id 7 and name Servers would give 7,Servers.
	 */
	@BoundControl(
			ctrlId = "nodeGroup",
			bindingResultsProcessor = "StringFormatter",
			bindingData = "%s,%s",
			containerBound = false)
	@PropertyColumn(
			tableId = "reportsCustomList",
			expression = "nodeGroup.id,nodeGroup.name",
			hidden = "true")
	public DojoSortablePropertyColumn nodeGroup;

	/**
	 * Same id,name pattern as nodeGroup, applied to userGroup.
	 */
	@BoundControl(
			ctrlId = "userGroup",
			bindingResultsProcessor = "StringFormatter",
			bindingData = "%s,%s",
			containerBound = false)
	@PropertyColumn(
			tableId = "reportsCustomList",
			expression = "userGroup.id,userGroup.name",
			hidden = "true")
	public DojoSortablePropertyColumn userGroup;

	/**
	 * Hidden column reading the row's thresholdValue; it is separate from the thresholdValue text
	 * box, which has no binding.
	 */
	@BoundControl(ctrlId = "thresholdValueDefault", containerBound = false)
	@PropertyColumn(
			tableId = "reportsCustomList",
			expression = "thresholdValue",
			hidden = "true")
	public DojoSortablePropertyColumn thresholdValueDefault;

	/**
	 * Hidden applicationStatusOnBits for each row; this property also appears in the reportFilter
	 * expression.
	 */
	@BoundControl(ctrlId = "applicationStatusOnBits", containerBound = false)
	@PropertyColumn(
			tableId = "reportsCustomList",
			expression = "applicationStatusOnBits",
			hidden = "true")
	public DojoSortablePropertyColumn applicationStatusOnBits;

	/**
	 * Hidden applicationStatusOffBits, the counterpart of the on bits.
	 */
	@BoundControl(ctrlId = "applicationStatusOffBits", containerBound = false)
	@PropertyColumn(
			tableId = "reportsCustomList",
			expression = "applicationStatusOffBits",
			hidden = "true")
	public DojoSortablePropertyColumn applicationStatusOffBits;

	/**
	 * Hidden requiredParameters, formatted with SetToCSVFormatter.
	 */
	@BoundControl(
			ctrlId = "requiredParameters",
			bindingResultsProcessor = "SetToCSVFormatter",
			containerBound = false)
	@PropertyColumn(
			tableId = "reportsCustomList",
			expression = "requiredParameters",
			hidden = "true")
	public DojoSortablePropertyColumn requiredParameters;

	/**
	 * Hidden apiReport value for each row.
	 */
	@BoundControl(ctrlId = "apiReport", containerBound = false)
	@PropertyColumn(tableId = "reportsCustomList", expression = "apiReport", hidden = "true")
	public DojoSortablePropertyColumn apiReport;

	/**
	 * PagerResults label tied to the reportsCustomList view.
	 */
	@BoundControl(ctrlId = "pagerResults", containerBound = false)
	@PagerResults(tableId = "reportsCustomList")
	public Label pagerResults;

	/**
	 * Bottom pager summary, which repeats the top one through the same PagerInfo table.
	 */
	@BoundControl(ctrlId = "pagerControlInfo", containerBound = false)
	@PagerInfo(tableId = "reportsCustomList")
	public Label pagerControlInfo;

	/**
	 * Bottom previous link, which matches the top one in binding and target.
	 */
	@BoundControl(
			ctrlId = "reportsCustomListForm_pagerControlPrev",
			bindingExpression = "paged",
			containerBound = true)
	@DataViewLinkTarget(targetIds = { "reportsCustomList" })
	public PrevLink reportsCustomListForm_pagerControlPrev;

	/**
	 * Bottom next link, which matches the top one.
	 */
	@BoundControl(
			ctrlId = "reportsCustomListForm_pagerControlNext",
			bindingExpression = "paged",
			containerBound = true)
	@DataViewLinkTarget(targetIds = { "reportsCustomList" })
	public NextLink reportsCustomListForm_pagerControlNext;

	/**
	 * Page-size choices come from siteDomainRoot.constants.listView.itemsPerPage, and the
	 * selection is stored in the workflow's maxRecordsPerPage. PageSize ties it to the table.
	 */
	@BoundControl(
			ctrlId = "itemsPerPage",
			bindingExpression = "requestDomainRoot.workflows[customreport].maxRecordsPerPage",
			containerBound = false)
	@BoundModelInitialization(
			initializationExpression = "siteDomainRoot.constants.listView.itemsPerPage",
			containerBound = false)
	@PageSize(tableId = "reportsCustomList")
	public PageSizeDropDownChoice itemsPerPage;

	/**
	 * DataViewNavigationSubmitButtonComponent names itemsPerPage as the input this button submits,
	 * and the target is reportsCustomList.
	 */
	@BoundControl(
			ctrlId = "itemsPerPageSubmit",
			bindingExpression = "paged",
			containerBound = true)
	@DataViewNavigationSubmitButtonComponent(ctrlId = "itemsPerPage")
	@DataViewNavigationSubmitButtonTarget(targetIds = { "reportsCustomList" })
	public IManagerPageSizeSubmitButton itemsPerPageSubmit;

	/**
	 * Page number bound to currentPageNumber; its ctrlId is the default pageNumberId in the
	 * seven-argument constructor.
	 */
	@BoundControl(
			ctrlId = "gotoPageValue",
			bindingExpression = "requestDomainRoot.workflows[customreport].currentPageNumber",
			containerBound = false)
	@PageNumber(tableId = "reportsCustomList")
	public PageNumberTextField gotoPageValue;

	/**
	 * Submits the gotoPageValue field for the reportsCustomList view, the same pairing used by the
	 * page-size button.
	 */
	@BoundControl(
			ctrlId = "gotoPageSubmit",
			bindingExpression = "paged",
			containerBound = true)
	@DataViewNavigationSubmitButtonComponent(ctrlId = "gotoPageValue")
	@DataViewNavigationSubmitButtonTarget(targetIds = { "reportsCustomList" })
	public PageNumberSubmitButton gotoPageSubmit;

	/**
	 * Instantiates a new base form.
	 * @param componentName the component name
	 * @param model the model
	 */
	public BaseReportsCustomListForm(String componentName, IModel model)
	{
		// Resolves to the seven-argument constructor with initialize true and null workflow state
		// name, button ids, page classes and string resource ids. That constructor then supplies
		// reportsCustomList, tableListQuickSearch and gotoPageValue.
		this(componentName, model, true, null, null, null, null);
	}

	/**
	 * Instantiates a new base form.
	 * @param componentName the component name
	 * @param model the model
	 */
	public BaseReportsCustomListForm(
			String componentName,
			IModel model,
			boolean initialize,
			String workflowStateName,
			String[] buttonIds,
			Class[] pageClasses,
			String[] stringResourceIds,
			String dataViewId,
			String quickSearchId,
			String pageNumberId)
	{
		// Passes every argument through unchanged and inserts BaseReportsCustomListForm.class as
		// the third; the caller supplies the data view, quick search and page number ids.
		super(
				componentName,
				model,
				BaseReportsCustomListForm.class,
				initialize,
				workflowStateName,
				buttonIds,
				pageClasses,
				stringResourceIds,
				dataViewId,
				quickSearchId,
				pageNumberId);
	}

	/**
	 * Instantiates a new base form.
	 * @param componentName the component name
	 * @param model the model
	 */
	public BaseReportsCustomListForm(
			String componentName,
			IModel model,
			boolean initialize,
			String workflowStateName,
			String[] buttonIds,
			Class[] pageClasses,
			String[] stringResourceIds)
	{
		// Fixes the last three ids to the ctrlIds of the data view, quick-search box and
		// page-number field declared above. Changing any of those ctrlIds without these literals
		// leaves the strings naming no control of this class.
		super(
				componentName,
				model,
				BaseReportsCustomListForm.class,
				initialize,
				workflowStateName,
				buttonIds,
				pageClasses,
				stringResourceIds,
				"reportsCustomList",
				"tableListQuickSearch",
				"gotoPageValue");
	}

	/**
	 * Uses the fixed class literal rather than getClass(), so a subclass calling this still passes
	 * BaseReportsCustomListForm.class.
	 */
	public void initializeForm()
	{
		initializeContainer(BaseReportsCustomListForm.class);
	}

}
