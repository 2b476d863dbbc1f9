/*
 * Declares the controls of a machine inspector application-trend report form entirely through
 * annotations on public fields. Each field names a markup control id, and most also name an
 * expression into the machineinspector workflow or the site constants that supplies or receives
 * the field's value. The filter suggestion lists, the date selection group and the export choices
 * all bind into that one workflow object, which is also what the navigation and refresh buttons
 * are bound to. The stacked-area chart reads the mi_app_trend report results. Both constructors
 * and initializeForm pass this same class literal to the superclass.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.RenderOnLoad;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.RadioGroupAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTRadioGroup;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.DropDownChoiceAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo.DojoSuggestionList;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo.MultiTypeDojoSuggestionList;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo.SuggestionListAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.radio.datetime.DateTimeRadioGroup;
import com.bellator.identity.common.ui.web.application.base.ui.form.radio.datetime.DateTimeRadioGroupPartAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.DateField;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.TwentyFourHourTimeField;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.BoundModelInitialization;
import com.bellator.identity.common.ui.web.framework.binding.ConstantModelInitialization;
import com.bellator.identity.common.ui.web.framework.validation.Validation;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.charting.FusionChart;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.charting.FusionChartRenderAttributes;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.MachineInspectorForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.ClearReportButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.InspectorNavButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.RunReportButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.container.ReportToggleGraphs;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.HiddenField;
import wicket.markup.html.form.Radio;
import wicket.model.IModel;

/**
 * Fields carry no logic of their own; everything the form shows or collects is declared by the
 * annotations below.
 */
@BoundContainer(bindingExpression = "")
public abstract class BaseInspectorAppTrendForm extends MachineInspectorForm {
	/**
	 * Declared with only a control id and no binding or initial value, so its content is not set
	 * from this class.
	 */
	@BoundControl(ctrlId = "reportPageName", containerBound = false)
	public HiddenField reportPageName;
	
	/**
	 * Bound to the whole machineinspector workflow rather than one of its properties, like
	 * refreshReport below.
	 */
	@BoundControl(ctrlId = "inspectorNav",
		bindingExpression = "requestDomainRoot.workflows[machineinspector]", containerBound = false)
	public InspectorNavButton inspectorNav;
	
	/**
	 * Shows the workflow's dateTypeName, the text counterpart of the dateType value that
	 * dateSelectorDialogBody is bound to.
	 */
	@BoundControl(ctrlId = "reportDateDescription", bindingExpression = "requestDomainRoot.workflows[machineinspector].dateTypeName", containerBound = false)
	public Label reportDateDescription;
	
	/**
	 * Reads two comma-separated expressions, start date then end date, and hands them to the
	 * ReportDateFormatter processor with the pattern "(%s) - (%s)". The first value fills the
	 * first placeholder, so a start of A and an end of B would display as "(A) - (B)". These are
	 * the same properties that reportStartDate and reportEndDate edit.
	 */
	@BoundControl(ctrlId = "reportDateActual", bindingExpression = "requestDomainRoot.workflows[machineinspector].startDate,requestDomainRoot.workflows[machineinspector].endDate",
				bindingResultsProcessor = "ReportDateFormatter",
				bindingData = "(%s) - (%s)", containerBound = false)
	public Label reportDateActual;
	
	/**
	 * Starts with the fixed string "No filter" from a constant model rather than from a workflow
	 * expression.
	 */
	@BoundControl(ctrlId = "tableListFilterDescription", containerBound = false)
	@ConstantModelInitialization(modelValue = "No filter",
				modelValueType = "string")
	public Label tableListFilterDescription;
	
	/**
	 * Shares its binding with inspectorNav: the full workflow, whose selected machine, user,
	 * application, dates and flags are bound to the other controls in this form.
	 */
	@BoundControl(ctrlId = "refreshReport", bindingExpression = "requestDomainRoot.workflows[machineinspector]", containerBound = false)
	public RunReportButton refreshReport;
	
	/**
	 * Has no binding expression, unlike refreshReport.
	 */
	@BoundControl(ctrlId = "clearCriteria", containerBound = false)
	public ClearReportButton clearCriteria;
	
	/**
	 * The selection goes to selectedMachine, and the choices come from
	 * pagedMachineAndMachineGroups on the same workflow, so one list holds both machines and
	 * machine groups. Entries are rendered with PolicyNode and sorted by name ascending, and the
	 * suggestion criteria also come from the workflow.
	 */
	@BoundControl(ctrlId = "filterSourceAssetSingle",
		bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedMachine", containerBound = false)
	@BoundModelInitialization(initializationExpression = "requestDomainRoot.workflows[machineinspector].pagedMachineAndMachineGroups",
				containerBound = false)
	@DropDownChoiceAttribute(renderer = "PolicyNode", sortField = "name",
				sortDirection = "asc")
	@SuggestionListAttribute(workflowName = "machineinspector", criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]")
	public MultiTypeDojoSuggestionList filterSourceAssetSingle;
	
	/**
	 * Same pattern as the machine filter, applied to users: choices come from
	 * pagedUserAndUserGroups, the selection is written to selectedUser, and entries are rendered
	 * as DomainMember.
	 */
	@BoundControl(ctrlId = "filterUserSingle",
		bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedUser", containerBound = false)
	@BoundModelInitialization(initializationExpression = "requestDomainRoot.workflows[machineinspector].pagedUserAndUserGroups", containerBound = false)
	@DropDownChoiceAttribute(renderer = "DomainMember", sortField = "name",
				sortDirection = "asc")
	@SuggestionListAttribute(workflowName = "machineinspector", criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]")
	public MultiTypeDojoSuggestionList filterUserSingle;
	
	/**
	 * Unlike the two filters above, this is a DojoSuggestionList whose choices come from the
	 * desktop application manager under identitySystemDomainRoot instead of the workflow. The
	 * chosen entry is bound to selectedApplication.
	 */
	@BoundControl(ctrlId = "filterApplicationSingle", bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedApplication",
				containerBound = false)
	@BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.desktopApplicationManager.paged",
				containerBound = false)
	@DropDownChoiceAttribute(renderer = "DesktopApplication", sortField = "name",
				sortDirection = "asc")
	@SuggestionListAttribute(workflowName = "machineinspector", criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]")
	public DojoSuggestionList filterApplicationSingle;
	
	/**
	 * Eight fields share the radio group name reportDateType: this group, the smart and custom
	 * radios, the smart-date drop-down and the four start/end date and time parts. The group's
	 * selection is bound to the workflow's dateType.
	 */
	@BoundControl(ctrlId = "dateSelectorDialogBody",
		bindingExpression = "requestDomainRoot.workflows[machineinspector].dateType", containerBound = false)
	@RadioGroupAttribute(name = "reportDateType")
	public DateTimeRadioGroup dateSelectorDialogBody;
	
	/**
	 * Constant model value "smart"; together with reportDateTypeCustom it supplies the two values
	 * the date group's radios can carry.
	 */
	@BoundControl(ctrlId = "reportDateTypeSmart", containerBound = false)
	@ConstantModelInitialization(modelValue = "smart",
				modelValueType = "string")
	@RadioGroupAttribute(name = "reportDateType")
	public Radio reportDateTypeSmart;
	
	/**
	 * Constant model value "custom", the choice that pairs with the explicit start and end
	 * date/time fields below.
	 */
	@BoundControl(ctrlId = "reportDateTypeCustom", containerBound = false)
	@ConstantModelInitialization(modelValue = "custom",
				modelValueType = "string")
	@RadioGroupAttribute(name = "reportDateType")
	public Radio reportDateTypeCustom;
	
	/**
	 * Choices come from the site constants smartDates and are rendered as ReportDateRange, and the
	 * selection goes to smartDate. nullValid is given as the string "false" rather than a boolean.
	 */
	@BoundControl(ctrlId = "reportDateSmart", bindingExpression = "requestDomainRoot.workflows[machineinspector].smartDate",
				containerBound = false)
	@BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.report.smartDates", containerBound = false)
	@RadioGroupAttribute(name = "reportDateType")
	@DropDownChoiceAttribute(nullValid = "false", renderer = "ReportDateRange")
	public TNTDropDownChoice reportDateSmart;
	
	/**
	 * Required with conditional = true, as are the other three date/time parts. The
	 * DateTimeRadioGroupPartAttribute tags this field as the startDate part.
	 */
	@BoundControl(ctrlId = "reportStartDate", bindingExpression = "requestDomainRoot.workflows[machineinspector].startDate", containerBound = false)
	@Validation(required = true, label = "Start Date", conditional = true)
	@RadioGroupAttribute(name = "reportDateType")
	@DateTimeRadioGroupPartAttribute(name = "startDate")
	public DateField reportStartDate;
	
	/**
	 * Start time part, bound to startTime; reportDateActual shows only startDate and endDate, so
	 * times never appear in that label.
	 */
	@BoundControl(ctrlId = "reportStartTime", bindingExpression = "requestDomainRoot.workflows[machineinspector].startTime", containerBound = false)
	@Validation(required = true, label = "Start Time", conditional = true)
	@RadioGroupAttribute(name = "reportDateType")
	@DateTimeRadioGroupPartAttribute(name = "startTime")
	public TwentyFourHourTimeField reportStartTime;
	
	/**
	 * End date part, bound to endDate, which reportDateActual also reads for its second
	 * placeholder.
	 */
	@BoundControl(ctrlId = "reportEndDate", bindingExpression = "requestDomainRoot.workflows[machineinspector].endDate", containerBound = false)
	@Validation(required = true, label = "End Date", conditional = true)
	@RadioGroupAttribute(name = "reportDateType")
	@DateTimeRadioGroupPartAttribute(name = "endDate")
	public DateField reportEndDate;
	
	/**
	 * End time part, bound to endTime, completing the four parts that are marked required but
	 * conditional.
	 */
	@BoundControl(ctrlId = "reportEndTime", bindingExpression = "requestDomainRoot.workflows[machineinspector].endTime", containerBound = false)
	@Validation(required = true, label = "End Time", conditional = true)
	@RadioGroupAttribute(name = "reportDateType")
	@DateTimeRadioGroupPartAttribute(name = "endTime")
	public TwentyFourHourTimeField reportEndTime;
	
	/**
	 * Bound to the workflow's userLoggedOn property.
	 */
	@BoundControl(ctrlId = "userLoggedOn", bindingExpression = "requestDomainRoot.workflows[machineinspector].userLoggedOn", containerBound = false)
	public CheckBox userLoggedOn;
	
	/**
	 * Has no binding expression, and like exportPagesCurrent and exportPagesAll it leaves
	 * containerBound unset instead of false.
	 */
	@BoundControl(ctrlId = "reportToggleGraphSpan")
	public ReportToggleGraphs reportToggleGraphSpan;
	
	/**
	 * Seven fields share the group name exportFormat: this group plus six format radios. The
	 * group's selection is bound to the workflow's exportType.
	 */
	@BoundControl(ctrlId = "exportFormat",
		bindingExpression = "requestDomainRoot.workflows[machineinspector].exportType", containerBound = false)
	@RadioGroupAttribute(name = "exportFormat")
	public TNTRadioGroup exportFormat;
	
	/**
	 * Each format radio takes its value from siteDomainRoot.constants.report.reportExportTypes
	 * rather than from a literal in this class; this one reads pDF.
	 */
	@BoundControl(ctrlId = "exportFormatPDF",
		bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.pDF", containerBound = false)
	@RadioGroupAttribute(name = "exportFormat")
	public Radio exportFormatPDF;
	
	/**
	 * Reads the xLS entry of the same constants.
	 */
	@BoundControl(ctrlId = "exportFormatXLS",
		bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.xLS", containerBound = false)
	@RadioGroupAttribute(name = "exportFormat")
	public Radio exportFormatXLS;
	
	@BoundControl(ctrlId = "exportFormatCSV",
		bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.cSV", containerBound = false)
	@RadioGroupAttribute(name = "exportFormat")
	public Radio exportFormatCSV;
	
	@BoundControl(ctrlId = "exportFormatDOCX",
		bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.dOCX", containerBound = false)
	@RadioGroupAttribute(name = "exportFormat")
	public Radio exportFormatDOCX;
	
	@BoundControl(ctrlId = "exportFormatHTML",
		bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.hTML", containerBound = false)
	@RadioGroupAttribute(name = "exportFormat")
	public Radio exportFormatHTML;
	
	/**
	 * Last of the six format radios, reading the pPT entry.
	 */
	@BoundControl(ctrlId = "exportFormatPPT",
		bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.pPT", containerBound = false)
	@RadioGroupAttribute(name = "exportFormat")
	public Radio exportFormatPPT;
	
	/**
	 * A second, separately named radio group; its selection is bound to the workflow's
	 * exportPages.
	 */
	@BoundControl(ctrlId = "exportPages", bindingExpression = "requestDomainRoot.workflows[machineinspector].exportPages",
				containerBound = false)
	@RadioGroupAttribute(name = "exportPages")
	public TNTRadioGroup exportPages;
	
	/**
	 * Constant "current"; with exportPagesAll, whose constant is "all", it gives the two page
	 * choices for the exportPages group.
	 */
	@BoundControl(ctrlId = "exportPagesCurrent")
	@ConstantModelInitialization(modelValue = "current",
				modelValueType = "string")
	@RadioGroupAttribute(name = "exportPages")
	public Radio exportPagesCurrent;
	
	@BoundControl(ctrlId = "exportPagesAll")
	@ConstantModelInitialization(modelValue = "all",
				modelValueType = "string")
	@RadioGroupAttribute(name = "exportPages")
	public Radio exportPagesAll;
	
	/**
	 * Plain submit button with no binding expression.
	 */
	@BoundControl(ctrlId = "exportDialogOK", containerBound = false)
	public SubmitButton exportDialogOK;
	
	/**
	 * Bound to the mi_app_trend report results, the same key used as chartName. Declares
	 * StackedArea2D.swf at 920 by 260, the target element id machineAppTrendsContainer and
	 * noDataText "Application Trend - No Data". RenderOnLoad receives the string "true".
	 */
	@BoundControl(ctrlId = "machineAppTrendsChart",
		bindingExpression = "identitySystemDomainRoot.reports[mi_app_trend].results", containerBound = false)
	@FusionChartRenderAttributes(chartName = "mi_app_trend", movieFile = "StackedArea2D.swf",
				noDataText = "Application Trend - No Data", width = "920", height = "260",
				renderElementId = "machineAppTrendsContainer")
	@RenderOnLoad(renderOnLoad = "true")
	public FusionChart machineAppTrendsChart;
	
	/** Construct a BaseInspectorAppTrendForm, with auto-initialization enabled. */
	public BaseInspectorAppTrendForm(final String componentName, final IModel model) {
		// Same as calling the three-argument constructor with initialize set to true.
		super(componentName, model, BaseInspectorAppTrendForm.class, true);
	}
	
	/** Construct a BaseInspectorAppTrendForm, with auto-initialization optionally enabled. */
	public BaseInspectorAppTrendForm(final String componentName, final IModel model, final boolean initialize) {
		// Lets the caller pass false as the superclass's initialize argument.
		super(componentName, model, BaseInspectorAppTrendForm.class, initialize);
	}
	
	public void initializeForm() {
		// Passes the literal BaseInspectorAppTrendForm.class rather than getClass(), matching what
		// both constructors hand to the superclass.
		initializeContainer(BaseInspectorAppTrendForm.class);
	}
}
