/*
 * Defines a Wicket report form for trend analysis entirely through annotated public fields: filter
 * pickers, a date-range selector, chart axis choices, export options and a chart. Each field's
 * @BoundControl names its markup id and, for most, an expression into the machineinspector
 * workflow, the site report constants or the identity system root, where its value is read and
 * stored. Both constructors hand this class and an initialize flag to MachineInspectorForm.
 * initializeForm passes the same class to initializeContainer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.RenderOnLoad;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.button.TNTAjaxSubmitLink;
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
 * The container's own binding expression is empty, and every field that binds spells out a full
 * path from a root such as requestDomainRoot or siteDomainRoot.
 */
@BoundContainer(bindingExpression = "")
public abstract class BaseInspectorTrendAnalysisForm extends MachineInspectorForm 
{
	/**
	 * Has no binding expression or model initialization, so this class never sets its value.
	 */
	@BoundControl(ctrlId = "reportPageName", containerBound = false )
	public HiddenField reportPageName;
	/**
	 * Binds to the workflow object itself rather than to one of its properties, as refreshReport
	 * does below.
	 */
	@BoundControl(ctrlId = "inspectorNav", bindingExpression="requestDomainRoot.workflows[machineinspector]", containerBound = false )
	public InspectorNavButton inspectorNav;
	@BoundControl(ctrlId = "reportDateDescription", bindingExpression="requestDomainRoot.workflows[machineinspector].dateTypeName", containerBound = false )
	public Label reportDateDescription;
	/**
	 * Lists two comma-separated expressions, and bindingData has one %s slot for each. A start
	 * value A and end value B therefore fill the pattern as (A) - (B), with the
	 * ReportDateFormatter processor named as the step that handles the results.
	 */
	@BoundControl(ctrlId = "reportDateActual", bindingExpression="requestDomainRoot.workflows[machineinspector].startDate,requestDomainRoot.workflows[machineinspector].endDate", bindingResultsProcessor="ReportDateFormatter", bindingData="(%s) - (%s)", containerBound = false )
	public Label reportDateActual;
	/**
	 * Gets the constant string "No filter" as its model and has no binding expression, so nothing
	 * in this class changes the text.
	 */
	@ConstantModelInitialization( modelValue = "No filter", modelValueType = "string")
	@BoundControl(ctrlId = "tableListFilterDescription", containerBound = false )
	public Label tableListFilterDescription;
	@BoundControl(ctrlId = "refreshReport", bindingExpression="requestDomainRoot.workflows[machineinspector]", containerBound = false )
	public RunReportButton refreshReport;
	@BoundControl(ctrlId = "clearCriteria", containerBound = false )
	public ClearReportButton clearCriteria;
	/**
	 * The current choice is stored in selectedMachine, and the choices come from the workflow's
	 * pagedMachineAndMachineGroups, rendered with PolicyNode and sorted ascending by name. The
	 * suggestion list takes its criteria from the same workflow.
	 */
	@BoundControl(ctrlId = "filterSourceAssetSingle", bindingExpression="requestDomainRoot.workflows[machineinspector].selectedMachine", containerBound = false )
	@BoundModelInitialization(initializationExpression = "requestDomainRoot.workflows[machineinspector].pagedMachineAndMachineGroups", containerBound = false)
	@DropDownChoiceAttribute(renderer="PolicyNode", sortDirection="asc", sortField="name")
	@SuggestionListAttribute(workflowName = "machineinspector", criteriaProviderExp="requestDomainRoot.workflows[machineinspector]")
	public MultiTypeDojoSuggestionList filterSourceAssetSingle;
	/**
	 * Same pattern as the machine filter, but it stores selectedUser and draws from
	 * pagedUserAndUserGroups with the DomainMember renderer.
	 */
	@BoundControl( ctrlId = "filterUserSingle", bindingExpression="requestDomainRoot.workflows[machineinspector].selectedUser", containerBound = false )
	@BoundModelInitialization(initializationExpression = "requestDomainRoot.workflows[machineinspector].pagedUserAndUserGroups", containerBound = false)
	@DropDownChoiceAttribute(renderer="DomainMember", sortDirection="asc", sortField="name")
	@SuggestionListAttribute(workflowName = "machineinspector", criteriaProviderExp="requestDomainRoot.workflows[machineinspector]")
	public MultiTypeDojoSuggestionList filterUserSingle;
	/**
	 * Unlike the other two filters, its choices come from identitySystemDomainRoot rather than the
	 * workflow, and it uses the plain DojoSuggestionList type.
	 */
	@BoundControl( ctrlId = "filterApplicationSingle", bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedApplication", containerBound = false )
	@BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.desktopApplicationManager.paged", containerBound = false)
	@DropDownChoiceAttribute(renderer="DesktopApplication", sortDirection="asc", sortField="name")
	@SuggestionListAttribute(workflowName = "machineinspector", criteriaProviderExp="requestDomainRoot.workflows[machineinspector]")
	public DojoSuggestionList filterApplicationSingle;
	/**
	 * Binds to the workflow's dateType. It shares the reportDateType group name with both radios,
	 * the smart-date dropdown and the four date and time fields below, which puts all of them in
	 * one group.
	 */
	@BoundControl(ctrlId = "dateSelectorDialogBody", bindingExpression = "requestDomainRoot.workflows[machineinspector].dateType", containerBound = false) @RadioGroupAttribute(name="reportDateType" )
	public DateTimeRadioGroup dateSelectorDialogBody;
	/**
	 * The constant "smart" is this radio's model value, and the custom radio below carries
	 * "custom". Those are the two strings the reportDateType group can hold.
	 */
	@BoundControl(ctrlId = "reportDateTypeSmart", containerBound = false) @RadioGroupAttribute(name="reportDateType" ) @ConstantModelInitialization( modelValue = "smart", modelValueType = "string")
	public Radio reportDateTypeSmart;
	@BoundControl(ctrlId = "reportDateTypeCustom", containerBound = false) @RadioGroupAttribute(name="reportDateType" ) @ConstantModelInitialization( modelValue = "custom", modelValueType = "string")
	public Radio reportDateTypeCustom;
	/**
	 * nullValid is "false", so the dropdown offers no empty entry. Its choices come from the site
	 * constants' smartDates, and the selection is stored in smartDate.
	 */
	@BoundControl(ctrlId = "reportDateSmart", bindingExpression = "requestDomainRoot.workflows[machineinspector].smartDate", containerBound = false ) @RadioGroupAttribute(name="reportDateType" )
	@BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.report.smartDates", containerBound = false)
	@DropDownChoiceAttribute(nullValid = "false", renderer = "ReportDateRange")
	public TNTDropDownChoice reportDateSmart;
	/**
	 * The four date and time fields each name their part (startDate, startTime, endDate, endTime)
	 * for the DateTimeRadioGroup. Each one is required with conditional set to true, so the
	 * requirement is declared as conditional rather than unconditional.
	 */
	@BoundControl(ctrlId = "reportStartDate", bindingExpression = "requestDomainRoot.workflows[machineinspector].startDate", containerBound = false ) @RadioGroupAttribute(name="reportDateType" ) @DateTimeRadioGroupPartAttribute(name="startDate")
	@Validation(required = true,label = "Start Date", conditional = true)
	public DateField reportStartDate;
	@BoundControl(ctrlId = "reportStartTime", bindingExpression = "requestDomainRoot.workflows[machineinspector].startTime", containerBound = false ) @RadioGroupAttribute(name="reportDateType" ) @DateTimeRadioGroupPartAttribute(name="startTime")
	@Validation(required = true,label = "Start Time", conditional = true)
	public TwentyFourHourTimeField reportStartTime;
	@BoundControl(ctrlId = "reportEndDate", bindingExpression = "requestDomainRoot.workflows[machineinspector].endDate", containerBound = false ) @RadioGroupAttribute(name="reportDateType" ) @DateTimeRadioGroupPartAttribute(name="endDate")
	@Validation(required = true,label = "End Date", conditional = true)
	public DateField reportEndDate;
	@BoundControl(ctrlId = "reportEndTime", bindingExpression = "requestDomainRoot.workflows[machineinspector].endTime", containerBound = false ) @RadioGroupAttribute(name="reportDateType" ) @DateTimeRadioGroupPartAttribute(name="endTime")
	@Validation(required = true,label = "End Time", conditional = true)
	public TwentyFourHourTimeField reportEndTime;
	/**
	 * Stores the checkbox state in the workflow's userLoggedOn.
	 */
	@BoundControl(ctrlId = "userLoggedOn", bindingExpression = "requestDomainRoot.workflows[machineinspector].userLoggedOn", containerBound = false )
	public CheckBox userLoggedOn;
	/**
	 * viewY1 and viewY2 have neither a binding expression nor choices in this class, so their
	 * options must be supplied somewhere else.
	 */
	@BoundControl(ctrlId = "viewY1", containerBound = false )
	public TNTDropDownChoice viewY1;
	@BoundControl(ctrlId = "viewY2", containerBound = false )
	public TNTDropDownChoice viewY2;
	@BoundControl(ctrlId = "updateView", containerBound = false )
	public TNTAjaxSubmitLink updateView;
	/**
	 * Together with exportPagesCurrent and exportPagesAll, it is one of only three fields that
	 * leave containerBound at its default instead of setting it to false.
	 */
	@BoundControl(ctrlId="reportToggleGraphSpan")
	public ReportToggleGraphs reportToggleGraphSpan;
	/**
	 * Stores the chosen export type in the workflow's exportType. The six radios below share the
	 * exportFormat group name.
	 */
	@BoundControl(ctrlId = "exportFormat" , bindingExpression = "requestDomainRoot.workflows[machineinspector].exportType" , containerBound = false) @RadioGroupAttribute(name="exportFormat")
	public TNTRadioGroup exportFormat;
	/**
	 * Each format radio binds to its own entry in
	 * siteDomainRoot.constants.report.reportExportTypes. Picking, for example, the CSV radio
	 * submits that constant as exportType.
	 */
	@BoundControl(ctrlId = "exportFormatPDF" , bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.pDF" , containerBound = false) @RadioGroupAttribute(name="exportFormat")
	public Radio exportFormatPDF;
	@BoundControl(ctrlId = "exportFormatXLS" , bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.xLS" , containerBound = false) @RadioGroupAttribute(name="exportFormat")
	public Radio exportFormatXLS;
	@BoundControl(ctrlId = "exportFormatCSV" , bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.cSV" , containerBound = false) @RadioGroupAttribute(name="exportFormat")
	public Radio exportFormatCSV;
	@BoundControl(ctrlId = "exportFormatDOCX" , bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.dOCX" , containerBound = false) @RadioGroupAttribute(name="exportFormat")
	public Radio exportFormatDOCX;
	@BoundControl(ctrlId = "exportFormatHTML" , bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.hTML" , containerBound = false) @RadioGroupAttribute(name="exportFormat")
	public Radio exportFormatHTML;
	@BoundControl(ctrlId = "exportFormatPPT" , bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.pPT" , containerBound = false) @RadioGroupAttribute(name="exportFormat")
	public Radio exportFormatPPT;
	/**
	 * Stores the page choice in exportPages. Its two radios carry the constant strings "current"
	 * and "all".
	 */
	@BoundControl(ctrlId = "exportPages", bindingExpression="requestDomainRoot.workflows[machineinspector].exportPages", containerBound = false) @RadioGroupAttribute( name="exportPages")
	public TNTRadioGroup exportPages;
	@ConstantModelInitialization( modelValue = "current", modelValueType = "string")
	@BoundControl(ctrlId = "exportPagesCurrent") @RadioGroupAttribute( name="exportPages")
	public Radio exportPagesCurrent;
	@ConstantModelInitialization( modelValue = "all", modelValueType = "string")
	@BoundControl(ctrlId = "exportPagesAll") @RadioGroupAttribute( name="exportPages")
	public Radio exportPagesAll;
	/**
	 * Submit control for the export dialog, with no binding expression.
	 */
	@BoundControl(ctrlId = "exportDialogOK", containerBound=false)
	public SubmitButton exportDialogOK;
	/**
	 * Binds to the results of the mi_trend_analysis report and is marked to render on load. It
	 * draws into the mi_trend_analysisContainer element at 100% width and 600 in height, and shows
	 * "Trend Analysis - No Data" as its noDataText.
	 */
	@BoundControl(ctrlId="mi_trend_analysisChart", bindingExpression = "identitySystemDomainRoot.reports[mi_trend_analysis].results", containerBound = false) 
	@RenderOnLoad(renderOnLoad = "true")
	@FusionChartRenderAttributes(chartName="mi_trend_analysis", movieFile="StackedColumn3DLineDY.swf", renderElementId = "mi_trend_analysisContainer", noDataText="Trend Analysis - No Data", width="100%", height="600")
	public FusionChart mi_trend_analysisChart;
	
	/**
	 * Always passes true as the initialize flag to the superclass, along with this base class.
	 */
	public BaseInspectorTrendAnalysisForm( String componentName, IModel model )
	{
		super( componentName, model, BaseInspectorTrendAnalysisForm.class, true);		
	}
	/**
	 * Passes the caller's initialize flag through instead of fixing it to true. initializeForm is
	 * the method here that calls initializeContainer for this class.
	 */
	public BaseInspectorTrendAnalysisForm(String componentName, IModel model, boolean initialize )
	{
		super(componentName, model, BaseInspectorTrendAnalysisForm.class, initialize );		
	}

	/**
	 * Passes BaseInspectorTrendAnalysisForm.class rather than getClass(), matching the class the
	 * constructors give to the superclass.
	 */
	public void initializeForm()
	{	
		initializeContainer(BaseInspectorTrendAnalysisForm.class);
	}
	
}
