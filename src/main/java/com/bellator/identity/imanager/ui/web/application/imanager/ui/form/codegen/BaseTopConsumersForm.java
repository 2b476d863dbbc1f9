/*
 * Declares the controls of a report form as annotated public fields: summary labels,
 * trusted-network and filter selectors, a date-range dialog, export options and two stacked-bar
 * charts of the most active sources and servers. Each annotation names a control id and, where it
 * has one, a dotted binding expression into the report workflow
 * (requestDomainRoot.workflows[report]) or into a constant or lookup source used to fill choices.
 * The class assigns none of these fields itself. Both constructors and initializeForm hand the
 * BaseTopConsumersForm class literal to ReportForm methods, so the field annotations can be read
 * from that class.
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
 * The container binding expression is empty, so no path is named at the container level. Every
 * field instead carries its own full path starting at a domain root.
 */
@BoundContainer(bindingExpression = "")
public abstract class BaseTopConsumersForm extends ReportForm {

	/**
	 * Two comma-separated expressions, the network name and the workflow direction, are both
	 * routed through the TNDirectionFormatter processor together with the bindingData format text.
	 */
	@BoundControl(ctrlId = "tnSelectorTN", bindingExpression = "requestDomainRoot.workflows[report].selectedTrustedNetwork.name,requestDomainRoot.workflows[report].direction", bindingResultsProcessor = "TNDirectionFormatter", bindingData = "%s", containerBound = false)
	public Label tnSelectorTN;

	@BoundControl(ctrlId = "reportDateDescription", bindingExpression = "requestDomainRoot.workflows[report].dateTypeName", containerBound = false)
	public Label reportDateDescription;

	/**
	 * The format string has two %s placeholders and the expression list gives two values,
	 * startDate then endDate, in that order. So a range shows as the start in parentheses, a dash,
	 * then the end in parentheses.
	 */
	@BoundControl(ctrlId = "reportDateActual", bindingExpression = "requestDomainRoot.workflows[report].startDate,requestDomainRoot.workflows[report].endDate", bindingResultsProcessor = "ReportDateFormatter", bindingData = "(%s) - (%s)", containerBound = false)
	public Label reportDateActual;

	/**
	 * No binding expression is given, so the label's model is the constant string "No filter" from
	 * the initialization annotation.
	 */
	@BoundControl(ctrlId = "tableListFilterDescription", containerBound = false)
	@ConstantModelInitialization(modelValue = "No filter", modelValueType = "string")
	public Label tableListFilterDescription;

	@BoundControl(ctrlId = "refreshReport", containerBound = false)
	public SubmitButton refreshReport;

	@BoundControl(ctrlId = "clearCriteria", containerBound = false)
	public SubmitButton clearCriteria;

	/**
	 * The selected value binds to the workflow's selectedTrustedNetwork, while the list of choices
	 * is initialized separately from every trusted network.
	 */
	@BoundControl(ctrlId = "trustedNetworks", bindingExpression = "requestDomainRoot.workflows[report].selectedTrustedNetwork", containerBound = false)
	@BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.trustedNetworks.all", containerBound = false)
	@DropDownChoiceAttribute(renderer = "DataObject")
	public TNTDropDownChoice trustedNetworks;

	/**
	 * The group and its two radios share the group name filterType. The group binds the workflow's
	 * filterType, and each radio's value comes from a filterType constant, simple or advanced.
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
	 * The four single-item filter lists have no binding expression. They only name a paged choice
	 * source, sorted by name ascending, and tie themselves to the report workflow through the
	 * suggestion-list attribute.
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
	 * Saved report filters are offered from the full reportFilters collection, and the chosen one
	 * binds to selectedReportFilter.
	 */
	@BoundControl(ctrlId = "filterSelector", bindingExpression = "requestDomainRoot.workflows[report].selectedReportFilter", containerBound = false)
	@BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.reportFilters.all", containerBound = false)
	@DropDownChoiceAttribute(renderer = "Filter")
	public TNTDropDownChoice filterSelector;

	/**
	 * The dialog body is the reportDateType radio group bound to the workflow's dateType. The two
	 * radios below give it the string values "smart" and "custom".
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
	 * This drop-down also sits in the reportDateType group. Its choices come from the site's
	 * smart-date constants, and nullValid is "false", which marks an empty choice as not valid.
	 */
	@BoundControl(ctrlId = "reportDateSmart", bindingExpression = "requestDomainRoot.workflows[report].smartDate", containerBound = false)
	@BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.report.smartDates", containerBound = false)
	@RadioGroupAttribute(name = "reportDateType")
	@DropDownChoiceAttribute(nullValid = "false", renderer = "ReportDateRange")
	public TNTDropDownChoice reportDateSmart;

	/**
	 * The start and end date and time fields below are all marked required with conditional =
	 * true, and each carries the label used for its validation. All four belong to the
	 * reportDateType group, alongside the smart-date choice.
	 */
	@BoundControl(ctrlId = "reportStartDate", bindingExpression = "requestDomainRoot.workflows[report].startDate", containerBound = false)	
	@Validation(required = true, label = "Start Date", conditional = true)
	@RadioGroupAttribute(name = "reportDateType")
	public DateField reportStartDate;

	@BoundControl(ctrlId = "reportStartTime", bindingExpression = "requestDomainRoot.workflows[report].startTime", containerBound = false)
	@Validation(required = true, label = "Start Time", conditional = true)
	@RadioGroupAttribute(name = "reportDateType")
	public TwentyFourHourTimeField reportStartTime;

	@BoundControl(ctrlId = "reportEndDate", bindingExpression = "requestDomainRoot.workflows[report].endDate", containerBound = false)
	@Validation(required = true, label = "End Date", conditional = true)
	@RadioGroupAttribute(name = "reportDateType")
	public DateField reportEndDate;

	@BoundControl(ctrlId = "reportEndTime", bindingExpression = "requestDomainRoot.workflows[report].endTime", containerBound = false)
	@Validation(required = true, label = "End Time", conditional = true)
	@RadioGroupAttribute(name = "reportDateType")
	public TwentyFourHourTimeField reportEndTime;

	/**
	 * Unlike most controls, this container and the two exportPages radios leave out
	 * containerBound, so they take the annotation's default for that setting. This container also
	 * has no binding expression.
	 */
	@BoundControl(ctrlId = "reportToggleGraphSpan")
	public WebMarkupContainer reportToggleGraphSpan;

	/**
	 * The export format group binds the workflow's exportType. Each of the five radios below takes
	 * its value from the matching reportExportTypes constant.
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
	 * The page scope for an export binds the workflow's exportPages. Its two radios supply the
	 * constant strings "current" and "all".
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
	 * Plots the results of the report keyed most_active_source_dashboard as a 440 by 320 stacked
	 * bar chart. The chart goes into the element most_active_sourceContainer, and the noDataText
	 * message is shown when there is nothing to draw.
	 */
	@BoundControl(ctrlId = "most_active_sourceChart", bindingExpression = "identitySystemDomainRoot.reports[most_active_source_dashboard].results", containerBound = false)
	@FusionChartRenderAttributes(chartName = "most_active_source", movieFile = "StackedBar3D.swf", noDataText = "Total Connections - No Data", width = "440", height = "320", renderElementId = "most_active_sourceContainer")
	@RenderOnLoad(renderOnLoad = "true")
	public FusionChart most_active_sourceChart;

	/**
	 * Same chart settings as above, but fed by the most_active_server_dashboard report and drawn
	 * into most_active_serverContainer. Both charts are flagged to render on load.
	 */
	@BoundControl(ctrlId = "most_active_serverChart", bindingExpression = "identitySystemDomainRoot.reports[most_active_server_dashboard].results", containerBound = false)
	@FusionChartRenderAttributes(chartName = "most_active_server", movieFile = "StackedBar3D.swf", noDataText = "Total Connections - No Data", width = "440", height = "320", renderElementId = "most_active_serverContainer")
	@RenderOnLoad(renderOnLoad = "true")
	public FusionChart most_active_serverChart;


	/**
	 * Passes the fixed BaseTopConsumersForm class literal, not the runtime class, so a subclass
	 * still hands this base class to ReportForm. The final true is the initialize flag.
	 */
	public BaseTopConsumersForm(String componentName, IModel model) {
		super(componentName, model, BaseTopConsumersForm.class, true);
	}

	/**
	 * Forwards the caller's initialize flag, the list of control ids and the report page class
	 * unchanged to ReportForm. The class literal is fixed here as in the short constructor.
	 */
	public BaseTopConsumersForm(final String componentName, final IModel model, final boolean initialize,
									final String[] controlIds, final Class reportPageClass ) {
		super(componentName, model, BaseTopConsumersForm.class, initialize, controlIds, reportPageClass);
	}

	@Override
	public void initializeForm() {
		// Uses the base class literal rather than getClass(), so initialization is driven by the
		// fields declared on this class, even when a subclass is the runtime type.
		initializeContainer(BaseTopConsumersForm.class);
	}

}
