/*
 * Declares the controls of a report form through annotated public fields. The form has a hidden
 * page name, a nav button and run/clear buttons, suggestion-list filters for machine, user and
 * application, a date-range radio group with smart and custom choices, export-format and
 * page-scope radio groups, and six charts. Most binding expressions start at
 * requestDomainRoot.workflows[machineinspector], so these controls share that one workflow object
 * as their state. The fields have no initializers here; each control is described entirely by its
 * annotation values. Both constructors pass BaseInspectorTopConsumersForm.class up to
 * MachineInspectorForm, and initializeForm passes the same class literal to initializeContainer.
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

/**
 * The container's binding expression is empty, so every bound control below spells out its full
 * path from a root (requestDomainRoot, siteDomainRoot or identitySystemDomainRoot) instead of a
 * path relative to the form. Most controls also set containerBound = false.
 */
@BoundContainer(bindingExpression = "")
public abstract class BaseInspectorTopConsumersForm extends MachineInspectorForm
{
	// hiddenField (bound-control)
	@BoundControl(ctrlId = "reportPageName", containerBound = false)
	public HiddenField reportPageName;
	
	// button (bound-control)
	@BoundControl(ctrlId = "inspectorNav",bindingExpression = "requestDomainRoot.workflows[machineinspector]", containerBound = false)
	public InspectorNavButton inspectorNav;
	
	// reportDateDescription - label (bound-control)
	@BoundControl(ctrlId = "reportDateDescription",bindingExpression = "requestDomainRoot.workflows[machineinspector].dateTypeName", containerBound = false)
	public Label reportDateDescription;
	
	// reportDateActual - label (bound-control)
	@BoundControl(ctrlId = "reportDateActual",bindingExpression = "requestDomainRoot.workflows[machineinspector].startDate,requestDomainRoot.workflows[machineinspector].endDate", bindingResultsProcessor = "ReportDateFormatter", bindingData = "(%s) - (%s)", containerBound = false)
	public Label reportDateActual;
	
	// label (bound-control)
	@BoundControl(ctrlId = "tableListFilterDescription", containerBound = false)
	@ConstantModelInitialization(modelValue = "No filter", modelValueType = "string")
	public Label tableListFilterDescription;
	
	// refresh - button (bound-control)
	@BoundControl(ctrlId = "refreshReport",bindingExpression = "requestDomainRoot.workflows[machineinspector]", containerBound = false)
	public RunReportButton refreshReport;
	
	// clear - button (bound-control)
	@BoundControl(ctrlId = "clearCriteria",containerBound = false)
	public ClearReportButton clearCriteria;
	
	// filterSourceAssetSingle - dropDownChoice (bound-control)
	@BoundControl(ctrlId = "filterSourceAssetSingle",bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedMachine", containerBound = false)	
	@BoundModelInitialization(
	    initializationExpression = "requestDomainRoot.workflows[machineinspector].pagedMachineAndMachineGroups",
	    containerBound = false)	
	@SuggestionListAttribute(
	    workflowName = "machineinspector",
	    criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]")
	@DropDownChoiceAttribute(
	    renderer = "PolicyNode",
	    sortField = "name",
	    sortDirection = "asc")
	public MultiTypeDojoSuggestionList filterSourceAssetSingle;

	// filterUserSingle - dropDownChoice (bound-control)
	@BoundControl(ctrlId = "filterUserSingle",bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedUser", containerBound = false)
	@BoundModelInitialization(
	    initializationExpression = "requestDomainRoot.workflows[machineinspector].pagedUserAndUserGroups",
	    containerBound = false)
	@SuggestionListAttribute(
	    workflowName = "machineinspector",
	    criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]")
	@DropDownChoiceAttribute(
	    renderer = "DomainMember",
	    sortField = "name",
	    sortDirection = "asc")
	
	public MultiTypeDojoSuggestionList filterUserSingle;
	
	// filterApplicationSingle - dropDownChoice (bound-control)
	@BoundControl(ctrlId = "filterApplicationSingle",bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedApplication", containerBound = false)
	@BoundModelInitialization(
	    initializationExpression = "identitySystemDomainRoot.desktopApplicationManager.paged",
	    containerBound = false)
	@SuggestionListAttribute(
	    workflowName = "machineinspector",
	    criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]")
	@DropDownChoiceAttribute(
	    renderer = "DesktopApplication",
	    sortField = "name",
	    sortDirection = "asc")
	public DojoSuggestionList filterApplicationSingle;
	
	//~ Properties - Report Date Selector Dialog Form:	
	// dateSelectorDialogBody - radioGroup (bound-control,radio-group)
	@BoundControl(ctrlId = "dateSelectorDialogBody", bindingExpression = "requestDomainRoot.workflows[machineinspector].dateType", containerBound = false)
	@RadioGroupAttribute(
	    name = "reportDateType")
	    
	public DateTimeRadioGroup dateSelectorDialogBody;
	
	/**
	 * Stands for the constant string "smart" inside the reportDateType group. The group itself,
	 * dateSelectorDialogBody, binds to the workflow's dateType, so the two radio constants and
	 * dateType are meant to hold the same set of strings. Renaming "smart" here without matching
	 * that property would leave neither radio matching the bound value.
	 */
	@BoundControl(ctrlId = "reportDateTypeSmart", containerBound = false)
	@ConstantModelInitialization(modelValue = "smart", modelValueType = "string")
	@RadioGroupAttribute(
	    name = "reportDateType")
	public Radio reportDateTypeSmart;

	/**
	 * Carries the constant "custom" in the same reportDateType group. The start and end date and
	 * time fields below also belong to this group, and they are the only controls here whose
	 * validation is marked conditional.
	 */
	@BoundControl(ctrlId = "reportDateTypeCustom", containerBound = false)
	@ConstantModelInitialization(modelValue = "custom", modelValueType = "string")
	@RadioGroupAttribute(
	    name = "reportDateType")
	public Radio reportDateTypeCustom;
	
	// reportSmartDate - dropDownChoice (bound-control)
	//Smart Date
	@BoundControl(ctrlId = "reportDateSmart", bindingExpression = "requestDomainRoot.workflows[machineinspector].smartDate", containerBound = false)
	@BoundModelInitialization(
	    initializationExpression = "siteDomainRoot.constants.report.smartDates",
	    containerBound = false)
	@RadioGroupAttribute(
	    name = "reportDateType")	
	@DropDownChoiceAttribute(
	    nullValid = "false",
	    renderer = "ReportDateRange")
	public TNTDropDownChoice reportDateSmart;
	
	/**
	 * Required, but with conditional = true, like the other three date and time parts. The "Start
	 * Date" label is the name given to the validation, not the text of a control on the page.
	 * DateTimeRadioGroupPartAttribute names this field the startDate part of the
	 * DateTimeRadioGroup above.
	 */
	@BoundControl(ctrlId = "reportStartDate", bindingExpression = "requestDomainRoot.workflows[machineinspector].startDate", containerBound = false)
	@Validation(
	    required = true,
	    label = "Start Date",
	    conditional = true)
	@RadioGroupAttribute(
	    name = "reportDateType")
	@DateTimeRadioGroupPartAttribute(
	name = "startDate")    
	public DateField reportStartDate;

	/**
	 * The time of day is held in a separate workflow property, startTime, apart from startDate.
	 * The reportDateActual label near the top formats only startDate and endDate through "(%s) -
	 * (%s)", so the times never show up in that label.
	 */
	@BoundControl(ctrlId = "reportStartTime", bindingExpression = "requestDomainRoot.workflows[machineinspector].startTime", containerBound = false)
	@Validation(
	    required = true,
	    label = "Start Time",
	    conditional = true)
	@RadioGroupAttribute(
	    name = "reportDateType")
	@DateTimeRadioGroupPartAttribute(
	name = "startTime")    
	public TwentyFourHourTimeField reportStartTime;

	/**
	 * Mirrors reportStartDate with the part name endDate. Nothing in this class checks that the
	 * end date comes after the start date.
	 */
	@BoundControl(ctrlId = "reportEndDate", bindingExpression = "requestDomainRoot.workflows[machineinspector].endDate", containerBound = false)
	@Validation(
	    required = true,
	    label = "End Date",
	    conditional = true)
	@RadioGroupAttribute(
	    name = "reportDateType")
	@DateTimeRadioGroupPartAttribute(
	name = "endDate")    
	public DateField reportEndDate;

	/**
	 * Last of the four parts. The part names startDate, startTime, endDate and endTime match the
	 * workflow property names in their binding expressions one to one. Any new part should follow
	 * the same naming so the two stay aligned.
	 */
	@BoundControl(ctrlId = "reportEndTime", bindingExpression = "requestDomainRoot.workflows[machineinspector].endTime", containerBound = false)
	@Validation(
	    required = true,
	    label = "End Time",
	    conditional = true)
	@RadioGroupAttribute(
	    name = "reportDateType")
	@DateTimeRadioGroupPartAttribute(
	name = "endTime")    
	public TwentyFourHourTimeField reportEndTime;
	
	 //checkBox - checkBox
    @BoundControl(ctrlId = "userLoggedOn", bindingExpression = "requestDomainRoot.workflows[machineinspector].userLoggedOn", containerBound = false)
    public CheckBox userLoggedOn;
    
    //toggleCPU - clickableAjaxLink
    @BoundControl(ctrlId = "cpuLink", containerBound = false)
    public ClickableAjaxLink cpuLink;
    
    //toggleMemory - clickableAjaxLink
    @BoundControl(ctrlId = "memoryLink", containerBound = false)
    public ClickableAjaxLink memoryLink;
    
    //toggleIO - clickableAjaxLink
    @BoundControl(ctrlId = "ioLink", containerBound = false)
    public ClickableAjaxLink ioLink;
 
    /**
     * Differs from the controls around it: it has no binding expression and does not set
     * containerBound, so that flag keeps the annotation's default. The three toggle links just
     * above likewise have no binding expression, but each of them does set containerBound = false.
     */
    @BoundControl(ctrlId = "reportToggleGraphSpan")
    public ReportToggleGraphs reportToggleGraphSpan;
	    
	//~ Properties - Export Form:
	//exportFormat -radioGroup
	    @BoundControl(
		    ctrlId = "exportFormat",
		    bindingExpression = "requestDomainRoot.workflows[machineinspector].exportType",
		    containerBound = false)    
		@RadioGroupAttribute(name = "exportFormat")
	   
	public TNTRadioGroup exportFormat;
	
	//exportFormatPDF -Radio
	@BoundControl(ctrlId = "exportFormatPDF",
	        bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.pDF",
	        containerBound = false)
	@RadioGroupAttribute(name = "exportFormat")
	
	public Radio exportFormatPDF;
	
	//exportFormatXLS -Radio
	@BoundControl(
	        ctrlId = "exportFormatXLS",
	        bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.xLS",
	        containerBound = false)
	@RadioGroupAttribute(name = "exportFormat")	
	public Radio exportFormatXLS;
	    
	//exportFormatCSV -Radio
    @BoundControl(
        ctrlId = "exportFormatCSV",
        bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.cSV",
        containerBound = false)
    @RadioGroupAttribute(name = "exportFormat")
    
    public Radio exportFormatCSV;
    
    /**
     * Unlike exportPagesCurrent and exportPagesAll, which use constant model values, this and the
     * other format radios take their value from a binding expression into
     * siteDomainRoot.constants.report.reportExportTypes. The property names in those expressions
     * follow the casing pDF, xLS, cSV, dOCX, hTML and pPT, and must be written that way to match.
     */
    @BoundControl(
            ctrlId = "exportFormatDOCX",
            bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.dOCX",
            containerBound = false)
    @RadioGroupAttribute(name = "exportFormat")
   
    public Radio exportFormatDOCX;
    
    /**
     * Part of the exportFormat group, which binds to the workflow's exportType. The value this
     * radio resolves to is what ends up in exportType when it is the one chosen.
     */
    @BoundControl(
            ctrlId = "exportFormatHTML",
            bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.hTML",
            containerBound = false)
    @RadioGroupAttribute(name = "exportFormat")
    
    public Radio exportFormatHTML;
    
    /**
     * Sixth and last export-format radio. A further format would follow the same pattern: a Radio
     * field with RadioGroupAttribute name exportFormat and a binding expression into
     * reportExportTypes.
     */
    @BoundControl(
            ctrlId = "exportFormatPPT",
            bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.pPT",
            containerBound = false)
    @RadioGroupAttribute(name = "exportFormat")
    
    public Radio exportFormatPPT;
	    
    //exportPages -radioGroup
	    @BoundControl(
		    ctrlId = "exportPages",
		    bindingExpression = "requestDomainRoot.workflows[machineinspector].exportPages",
		    containerBound = false)
	
		@RadioGroupAttribute(name = "exportPages")
	public TNTRadioGroup exportPages;
	
	//exportPagesCurrent -Radio
	@BoundControl(ctrlId = "exportPagesCurrent")
	@ConstantModelInitialization(modelValue = "current", modelValueType = "string")
	@RadioGroupAttribute(name = "exportPages")
	public Radio exportPagesCurrent;
	
	//exportPagesAll -Radio
	@BoundControl(ctrlId = "exportPagesAll")
	@ConstantModelInitialization(modelValue = "all", modelValueType = "string")
		@RadioGroupAttribute(name = "exportPages")
	public Radio exportPagesAll;
	
	
	/**
	 * A submit button with no binding expression. This class defines no handler for it, so
	 * whatever it does on submit comes from SubmitButton or from elsewhere.
	 */
	@BoundControl(ctrlId = "exportDialogOK", containerBound = false)
	
	public SubmitButton exportDialogOK;
	
	//~ Properties - Charts:
	
	@BoundControl(ctrlId = "mi_top_consumers_by_user_cpuChart", bindingExpression = "identitySystemDomainRoot.reports[mi_top_consumers_by_user_cpu].results", containerBound = false)
	@FusionChartRenderAttributes(
		chartName = "mi_top_consumers_by_user_cpu",
		movieFile = "StackedBar3D.swf",
		noDataText = "Top Consumers - No Data",
		width = "440",
		height = "320",
		renderElementId = "mi_top_consumers_by_user_cpuContainer")
	@RenderOnLoad(renderOnLoad = "true")
	public FusionChart mi_top_consumers_by_user_cpuChart;	

	/**
	 * Each chart keeps one report key in four places: the bindingExpression index into
	 * identitySystemDomainRoot.reports, chartName, the ctrlId with a "Chart" suffix, and
	 * renderElementId with a "Container" suffix. For example, mi_top_consumers_by_app_cpu gives
	 * mi_top_consumers_by_app_cpuChart and mi_top_consumers_by_app_cpuContainer. When a key
	 * changes, all four must change together.
	 */
	@BoundControl(ctrlId = "mi_top_consumers_by_app_cpuChart", bindingExpression = "identitySystemDomainRoot.reports[mi_top_consumers_by_app_cpu].results", containerBound = false)
	@FusionChartRenderAttributes(
		chartName = "mi_top_consumers_by_app_cpu",
		movieFile = "StackedBar3D.swf",
		noDataText = "Top Consumers - No Data",
		width = "440",
		height = "320",
		renderElementId = "mi_top_consumers_by_app_cpuContainer")
	@RenderOnLoad(renderOnLoad = "true")
	public FusionChart mi_top_consumers_by_app_cpuChart;	


	/**
	 * Memory counterpart by user. It shares StackedBar3D.swf, the 440 by 320 size, the "Top
	 * Consumers - No Data" text and renderOnLoad "true" with the other five charts. As with the
	 * other render attributes, the width and height are given as strings.
	 */
	@BoundControl(ctrlId = "mi_top_consumers_by_user_memChart", bindingExpression = "identitySystemDomainRoot.reports[mi_top_consumers_by_user_mem].results", containerBound = false)
	@FusionChartRenderAttributes(
		chartName = "mi_top_consumers_by_user_mem",
		movieFile = "StackedBar3D.swf",
		noDataText = "Top Consumers - No Data",
		width = "440",
		height = "320",
		renderElementId = "mi_top_consumers_by_user_memContainer")
	@RenderOnLoad(renderOnLoad = "true")
	public FusionChart mi_top_consumers_by_user_memChart;	

	/**
	 * Memory by application. The charts come in user and app pairs for each of cpu, mem and io,
	 * six in all.
	 */
	@BoundControl(ctrlId = "mi_top_consumers_by_app_memChart", bindingExpression = "identitySystemDomainRoot.reports[mi_top_consumers_by_app_mem].results", containerBound = false)
	@FusionChartRenderAttributes(
		chartName = "mi_top_consumers_by_app_mem",
		movieFile = "StackedBar3D.swf",
		noDataText = "Top Consumers - No Data",
		width = "440",
		height = "320",
		renderElementId = "mi_top_consumers_by_app_memContainer")
	@RenderOnLoad(renderOnLoad = "true")
	public FusionChart mi_top_consumers_by_app_memChart;	

	/**
	 * IO by user. Only the report key in its four places sets it apart from the other charts.
	 */
	@BoundControl(ctrlId = "mi_top_consumers_by_user_ioChart", bindingExpression = "identitySystemDomainRoot.reports[mi_top_consumers_by_user_io].results", containerBound = false)
	@FusionChartRenderAttributes(
		chartName = "mi_top_consumers_by_user_io",
		movieFile = "StackedBar3D.swf",
		noDataText = "Top Consumers - No Data",
		width = "440",
		height = "320",
		renderElementId = "mi_top_consumers_by_user_ioContainer")
	@RenderOnLoad(renderOnLoad = "true")
	public FusionChart mi_top_consumers_by_user_ioChart;	

	/**
	 * Last of the six charts, IO by application. A new chart would copy this block and substitute
	 * its report key in each of the four places.
	 */
	@BoundControl(ctrlId = "mi_top_consumers_by_app_ioChart", bindingExpression = "identitySystemDomainRoot.reports[mi_top_consumers_by_app_io].results", containerBound = false)
	@FusionChartRenderAttributes(
		chartName = "mi_top_consumers_by_app_io",
		movieFile = "StackedBar3D.swf",
		noDataText = "Top Consumers - No Data",
		width = "440",
		height = "320",
		renderElementId = "mi_top_consumers_by_app_ioContainer")
	@RenderOnLoad(renderOnLoad = "true")
	public FusionChart mi_top_consumers_by_app_ioChart;	
	
	
	//~ Constructors -----------------------------------------------------------------------------

	public BaseInspectorTopConsumersForm(String componentName, IModel model)
	{
		// Always passes true for initialize, so construction goes through the same path as the
		// three-argument constructor called with true.
		super(componentName, model, BaseInspectorTopConsumersForm.class, true);
	}

	/**
	 * Lets a caller pass false to put off initialization until later. In that case initializeForm
	 * is the method that does the work.
	 */
	public BaseInspectorTopConsumersForm(String componentName, IModel model, boolean initialize)
	{
		// Passes the class literal rather than getClass(), so a subclass instance still hands
		// BaseInspectorTopConsumersForm.class to the superclass.
		super(componentName, model, BaseInspectorTopConsumersForm.class, initialize);
	}

	//Implement
	@Override
    public void initializeForm()
	{
		// Uses the same class literal as the constructors, not the runtime class. The argument
		// therefore stays BaseInspectorTopConsumersForm even when this runs on a subclass.
		initializeContainer(BaseInspectorTopConsumersForm.class);
	}
}
