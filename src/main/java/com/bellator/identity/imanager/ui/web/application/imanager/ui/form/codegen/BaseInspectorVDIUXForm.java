/*
 * Declares, as annotated public fields, the controls of a machine-inspector report form. These
 * include source, user and application filters, a date-range picker, export options and two
 * charts. Most controls bind through an expression to a property under
 * requestDomainRoot.workflows[machineinspector], a siteDomainRoot constant or an
 * identitySystemDomainRoot report. Controls sharing a RadioGroupAttribute name (reportDateType,
 * exportFormat or exportPages) are tagged as one group. Both constructors and initializeForm give
 * MachineInspectorForm this class's own literal, so a subclass still points the superclass at the
 * annotations declared here.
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
import com.bellator.identity.common.ui.web.application.base.ui.link.ClickableAjaxLink;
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

/*
 * This is a generated class and is not intended for modification.
 */
@BoundContainer(bindingExpression = "")
public abstract class BaseInspectorVDIUXForm extends MachineInspectorForm {

	/**
	 * Carries only a control id and no binding expression, so nothing in this class ties its value
	 * to a workflow property.
	 */
	@BoundControl(ctrlId = "reportPageName", containerBound = false)
	public HiddenField reportPageName;

	@BoundControl(ctrlId = "inspectorNav", bindingExpression = "requestDomainRoot.workflows[machineinspector]", containerBound = false)
	public InspectorNavButton inspectorNav;

	/**
	 * Reads the workflow's dateTypeName, while the radio group below writes dateType.
	 */
	@BoundControl(ctrlId = "reportDateDescription", bindingExpression = "requestDomainRoot.workflows[machineinspector].dateTypeName", containerBound = false)
	public Label reportDateDescription;

	/**
	 * Joins two comma-separated expressions, start date then end date, and names the
	 * ReportDateFormatter processor and a pattern with two %s slots, one per expression in order.
	 * A start value A and end value B fill the pattern as "(A) - (B)". These are the same
	 * properties that reportStartDate and reportEndDate write.
	 */
	@BoundControl(ctrlId = "reportDateActual", bindingExpression = "requestDomainRoot.workflows[machineinspector].startDate,requestDomainRoot.workflows[machineinspector].endDate", bindingResultsProcessor = "ReportDateFormatter", bindingData = "(%s) - (%s)", containerBound = false)
	public Label reportDateActual;

	/**
	 * Starts from the constant string "No filter" rather than a binding, so the text stays fixed
	 * unless other code changes the model.
	 */
	@BoundControl(ctrlId = "tableListFilterDescription", containerBound = false)
	@ConstantModelInitialization(modelValue = "No filter", modelValueType = "string")
	public Label tableListFilterDescription;

	@BoundControl(ctrlId = "refreshReport", bindingExpression = "requestDomainRoot.workflows[machineinspector]", containerBound = false)
	public RunReportButton refreshReport;

	@BoundControl(ctrlId = "clearCriteria", containerBound = false)
	public ClearReportButton clearCriteria;

	/**
	 * The selected entry binds to selectedMachine, and the choices come from
	 * pagedMachineAndMachineGroups. They are drawn with the PolicyNode renderer and sorted by name
	 * ascending. The workflow itself is named as the criteria provider for suggestions.
	 */
	@BoundControl(ctrlId = "filterSourceAssetSingle", bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedMachine", containerBound = false)
	@BoundModelInitialization(initializationExpression = "requestDomainRoot.workflows[machineinspector].pagedMachineAndMachineGroups", containerBound = false)
	@DropDownChoiceAttribute(renderer = "PolicyNode", sortField = "name", sortDirection = "asc")
	@SuggestionListAttribute(workflowName = "machineinspector", criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]")
	public MultiTypeDojoSuggestionList filterSourceAssetSingle;

	/**
	 * Follows the same pattern as the source filter but binds selectedUser, takes its choices from
	 * pagedUserAndUserGroups and draws them with the DomainMember renderer.
	 */
	@BoundControl(ctrlId = "filterUserSingle", bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedUser", containerBound = false)
	@BoundModelInitialization(initializationExpression = "requestDomainRoot.workflows[machineinspector].pagedUserAndUserGroups", containerBound = false)
	@DropDownChoiceAttribute(renderer = "DomainMember", sortField = "name", sortDirection = "asc")
	@SuggestionListAttribute(workflowName = "machineinspector", criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]")
	public MultiTypeDojoSuggestionList filterUserSingle;

	/**
	 * Unlike the two filters above, its choices come from
	 * identitySystemDomainRoot.desktopApplicationManager rather than the workflow, though the
	 * workflow is still the criteria provider. It is a DojoSuggestionList, not the multi-type
	 * variant.
	 */
	@BoundControl(ctrlId = "filterApplicationSingle", bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedApplication", containerBound = false)
	@BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.desktopApplicationManager.paged", containerBound = false)
	@DropDownChoiceAttribute(renderer = "DesktopApplication", sortField = "name", sortDirection = "asc")
	@SuggestionListAttribute(workflowName = "machineinspector", criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]")
	public DojoSuggestionList filterApplicationSingle;

	/**
	 * Group control for reportDateType, bound to the workflow's dateType. The radios, smart-date
	 * dropdown and date/time fields below carry the same group name.
	 */
	@BoundControl(ctrlId = "dateSelectorDialogBody", bindingExpression = "requestDomainRoot.workflows[machineinspector].dateType", containerBound = false)
	@RadioGroupAttribute(name = "reportDateType")
	public DateTimeRadioGroup dateSelectorDialogBody;

	/**
	 * Its constant model value "smart" is the choice this radio stands for in the dateType group.
	 */
	@BoundControl(ctrlId = "reportDateTypeSmart", containerBound = false)
	@ConstantModelInitialization(modelValue = "smart", modelValueType = "string")
	@RadioGroupAttribute(name = "reportDateType")
	public Radio reportDateTypeSmart;

	/**
	 * Its constant model value "custom" is the choice for an explicit start and end instead of a
	 * smart range.
	 */
	@BoundControl(ctrlId = "reportDateTypeCustom", containerBound = false)
	@ConstantModelInitialization(modelValue = "custom", modelValueType = "string")
	@RadioGroupAttribute(name = "reportDateType")
	public Radio reportDateTypeCustom;

	/**
	 * Binds smartDate and takes its choices from siteDomainRoot.constants.report.smartDates.
	 * nullValid "false" means no empty choice is declared valid.
	 */
	@BoundControl(ctrlId = "reportDateSmart", bindingExpression = "requestDomainRoot.workflows[machineinspector].smartDate", containerBound = false)
	@BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.report.smartDates", containerBound = false)
	@RadioGroupAttribute(name = "reportDateType")
	@DropDownChoiceAttribute(nullValid = "false", renderer = "ReportDateRange")
	public TNTDropDownChoice reportDateSmart;

	/**
	 * Marked required but with conditional = true, so the required check is declared conditional
	 * rather than unconditional. The part name startDate places it inside the DateTimeRadioGroup,
	 * like the three fields that follow.
	 */
	@BoundControl(ctrlId = "reportStartDate", bindingExpression = "requestDomainRoot.workflows[machineinspector].startDate", containerBound = false)
	@Validation(required = true, label = "Start Date", conditional = true)
	@RadioGroupAttribute(name = "reportDateType")
	@DateTimeRadioGroupPartAttribute(name = "startDate")
	public DateField reportStartDate;

	/**
	 * Time half of the start point, bound to startTime separately from startDate.
	 */
	@BoundControl(ctrlId = "reportStartTime", bindingExpression = "requestDomainRoot.workflows[machineinspector].startTime", containerBound = false)
	@Validation(required = true, label = "Start Time", conditional = true)
	@RadioGroupAttribute(name = "reportDateType")
	@DateTimeRadioGroupPartAttribute(name = "startTime")
	public TwentyFourHourTimeField reportStartTime;

	@BoundControl(ctrlId = "reportEndDate", bindingExpression = "requestDomainRoot.workflows[machineinspector].endDate", containerBound = false)
	@Validation(required = true, label = "End Date", conditional = true)
	@RadioGroupAttribute(name = "reportDateType")
	@DateTimeRadioGroupPartAttribute(name = "endDate")
	public DateField reportEndDate;

	@BoundControl(ctrlId = "reportEndTime", bindingExpression = "requestDomainRoot.workflows[machineinspector].endTime", containerBound = false)
	@Validation(required = true, label = "End Time", conditional = true)
	@RadioGroupAttribute(name = "reportDateType")
	@DateTimeRadioGroupPartAttribute(name = "endTime")
	public TwentyFourHourTimeField reportEndTime;

	/**
	 * Binds the workflow's userLoggedOn flag.
	 */
	@BoundControl(ctrlId = "userLoggedOn", bindingExpression = "requestDomainRoot.workflows[machineinspector].userLoggedOn", containerBound = false)
	public CheckBox userLoggedOn;

	@BoundControl(ctrlId = "usersLink", containerBound = false)
	public ClickableAjaxLink usersLink;

	@BoundControl(ctrlId = "usersLinkMin", containerBound = false)
	public ClickableAjaxLink usersLinkMin;

	@BoundControl(ctrlId = "machinesLink", containerBound = false)
	public ClickableAjaxLink machinesLink;

	@BoundControl(ctrlId = "machinesLinkMin", containerBound = false)
	public ClickableAjaxLink machinesLinkMin;

	/**
	 * Omits containerBound and so keeps the annotation's default, unlike the neighbouring controls
	 * that set it to false.
	 */
	@BoundControl(ctrlId = "reportToggleGraphSpan")
	public ReportToggleGraphs reportToggleGraphSpan;

	/**
	 * Export format group bound to exportType. Each of the six radios below binds to one constant
	 * under siteDomainRoot.constants.report.reportExportTypes.
	 */
	@BoundControl(ctrlId = "exportFormat", bindingExpression = "requestDomainRoot.workflows[machineinspector].exportType", containerBound = false)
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

	@BoundControl(ctrlId = "exportFormatPPT", bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.pPT", containerBound = false)
	@RadioGroupAttribute(name = "exportFormat")
	public Radio exportFormatPPT;

	/**
	 * Page-scope group bound to exportPages. Its two radios hold the constants "current" and
	 * "all".
	 */
	@BoundControl(ctrlId = "exportPages", bindingExpression = "requestDomainRoot.workflows[machineinspector].exportPages", containerBound = false)
	@RadioGroupAttribute(name = "exportPages")
	public TNTRadioGroup exportPages;

	/**
	 * Like exportPagesAll, this omits containerBound and keeps the annotation default.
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
	 * Carries only an id and no binding, unlike the export groups above.
	 */
	@BoundControl(ctrlId = "exportDialogOK", containerBound = false)
	public SubmitButton exportDialogOK;

	/**
	 * Bound to the same mi_vdi_ux_by_user results as the scatter chart, so both charts draw from
	 * one report. Its size strings carry a "px" unit ("700px" by "100px"), while the scatter
	 * chart's do not.
	 */
	@BoundControl(ctrlId = "mi_vdi_breakupChart", bindingExpression = "identitySystemDomainRoot.reports[mi_vdi_ux_by_user].results", containerBound = false)
	@FusionChartRenderAttributes(chartName = "mi_vdi_breakup", movieFile = "StackedBar3D.swf", noDataText = "UX Machine Distribution- No Data", width = "700px", height = "100px", renderElementId = "mi_vdi_breakupContainer")
	@RenderOnLoad(renderOnLoad = "true")
	public FusionChart mi_vdi_breakupChart;

	/**
	 * Reads the same report results as the breakup chart but renders them into its own element
	 * with a different movie file and a 700 by 600 size.
	 */
	@BoundControl(ctrlId = "mi_vdi_ux_scatterChart", bindingExpression = "identitySystemDomainRoot.reports[mi_vdi_ux_by_user].results", containerBound = false)
	@FusionChartRenderAttributes(chartName = "mi_vdi_ux_by_user", movieFile = "Scatter.swf", noDataText = "UX - No Data", width = "700", height = "600", renderElementId = "mi_vdi_ux_scatterContainer")
	@RenderOnLoad(renderOnLoad = "true")
	public FusionChart mi_vdi_ux_scatterChart;

	/**
	 * Passes true to the superclass directly instead of delegating to the three-argument
	 * constructor, which has the same effect as calling that constructor with true.
	 */
	public BaseInspectorVDIUXForm(final String componentName, final IModel model) {
		super(componentName, model, BaseInspectorVDIUXForm.class, true);
	}

	/**
	 * Forwards the initialize flag unchanged, together with this class's literal.
	 */
	public BaseInspectorVDIUXForm(final String componentName, final IModel model, final boolean initialize) {
		super(componentName, model, BaseInspectorVDIUXForm.class, initialize);
	}

	@Override
	public void initializeForm() {
		// Passes this class's literal, not getClass(), so a subclass still hands over
		// BaseInspectorVDIUXForm.
		initializeContainer(BaseInspectorVDIUXForm.class);
	}

}
