/*
 * Declares the controls of an abstract machine inspector form for a configuration clusters report
 * as public fields, each annotated with its control id and, for most, a binding expression into
 * the "machineinspector" workflow under requestDomainRoot or into site and system constants. The
 * fields fall into report filters, a date range chosen through radios and date/time parts that all
 * share the radio group name "reportDateType", export options in two radio groups, and a bubble
 * chart bound to report results. Both constructors hand MachineInspectorForm this base class
 * literal together with an initialize flag, and initializeForm passes the same literal to
 * initializeContainer.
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

@BoundContainer(bindingExpression = "requestDomainRoot.workflows[machineinspector]")
public abstract class BaseInspectorConfigurationClustersForm extends
		MachineInspectorForm {

	/**
	 * Carries only a control id and no binding expression, so nothing in these annotations gives
	 * it a value.
	 */
	@BoundControl(ctrlId = "reportPageName", containerBound = false)
	public HiddenField reportPageName;

	@BoundControl(ctrlId = "inspectorNav", bindingExpression = "requestDomainRoot.workflows[machineinspector]", containerBound = false)
	public InspectorNavButton inspectorNav;

	@BoundControl(ctrlId = "reportDateDescription", bindingExpression = "requestDomainRoot.workflows[machineinspector].dateTypeName", containerBound = false)
	public Label reportDateDescription;

	/**
	 * Binds two comma-separated expressions, start date then end date, and names the
	 * "ReportDateFormatter" processor; bindingData is a pattern with one %s for each expression in
	 * that order, so values a and b fill it as "(a) - (b)".
	 */
	@BoundControl(ctrlId = "reportDateActual", bindingExpression = "requestDomainRoot.workflows[machineinspector].startDate,requestDomainRoot.workflows[machineinspector].endDate", bindingResultsProcessor = "ReportDateFormatter", bindingData = "(%s) - (%s)", containerBound = false)
	public Label reportDateActual;

	/**
	 * Gets the constant string "No filter" as its model instead of a binding expression.
	 */
	@BoundControl(ctrlId = "tableListFilterDescription", containerBound = false)
	@ConstantModelInitialization(modelValue = "No filter", modelValueType = "string")
	public Label tableListFilterDescription;

	@BoundControl(ctrlId = "refreshReport", bindingExpression = "requestDomainRoot.workflows[machineinspector]", containerBound = false)
	public RunReportButton refreshReport;

	@BoundControl(ctrlId = "clearCriteria", containerBound = false)
	public ClearReportButton clearCriteria;

	/**
	 * Binds the chosen item to selectedMachine, while its choices come from the workflow's
	 * pagedMachineAndMachineGroups; choices are sorted by name ascending and drawn with the
	 * "PolicyNode" renderer.
	 */
	@BoundControl(ctrlId = "filterSourceAssetSingle", bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedMachine", containerBound = false)
	@BoundModelInitialization(initializationExpression = "requestDomainRoot.workflows[machineinspector].pagedMachineAndMachineGroups", containerBound = false)
	@DropDownChoiceAttribute(renderer = "PolicyNode", sortField = "name", sortDirection = "asc")
	@SuggestionListAttribute(workflowName = "machineinspector", criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]")
	public MultiTypeDojoSuggestionList filterSourceAssetSingle;

	/**
	 * Same pattern as the machine filter, but selects into selectedUser from
	 * pagedUserAndUserGroups with the "DomainMember" renderer.
	 */
	@BoundControl(ctrlId = "filterUserSingle", bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedUser", containerBound = false)
	@BoundModelInitialization(initializationExpression = "requestDomainRoot.workflows[machineinspector].pagedUserAndUserGroups", containerBound = false)
	@DropDownChoiceAttribute(renderer = "DomainMember", sortField = "name", sortDirection = "asc")
	@SuggestionListAttribute(workflowName = "machineinspector", criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]")
	public MultiTypeDojoSuggestionList filterUserSingle;

	/**
	 * Unlike the machine and user filters, its choices come from identitySystemDomainRoot rather
	 * than the workflow, and it is a plain DojoSuggestionList rather than the multi-type list.
	 */
	@BoundControl(ctrlId = "filterApplicationSingle", bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedApplication", containerBound = false)
	@BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.desktopApplicationManager.paged", containerBound = false)
	@DropDownChoiceAttribute(renderer = "DesktopApplication", sortField = "name", sortDirection = "asc")
	@SuggestionListAttribute(workflowName = "machineinspector", criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]")
	public DojoSuggestionList filterApplicationSingle;

	/**
	 * Holds the selected date mode in the workflow's dateType; the two radios, the smart-date
	 * dropdown and the four date/time parts below all carry the same group name "reportDateType".
	 */
	@BoundControl(ctrlId = "dateSelectorDialogBody", bindingExpression = "requestDomainRoot.workflows[machineinspector].dateType", containerBound = false)
	@RadioGroupAttribute(name = "reportDateType")
	public DateTimeRadioGroup dateSelectorDialogBody;

	/**
	 * The two radios supply the constant values "smart" and "custom", which are what dateType
	 * receives when each is chosen.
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
	 * Choices come from the site-wide smartDates constant and nullValid is "false", so an empty
	 * choice is not declared valid for this dropdown.
	 */
	@BoundControl(ctrlId = "reportDateSmart", bindingExpression = "requestDomainRoot.workflows[machineinspector].smartDate", containerBound = false)
	@BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.report.smartDates", containerBound = false)
	@RadioGroupAttribute(name = "reportDateType")
	@DropDownChoiceAttribute(nullValid = "false", renderer = "ReportDateRange")
	public TNTDropDownChoice reportDateSmart;

	/**
	 * Each of the four date/time parts is required with conditional = true, and its part name
	 * matches the workflow property it binds, startDate, startTime, endDate and endTime; startDate
	 * and endDate also feed reportDateActual above.
	 */
	@BoundControl(ctrlId = "reportStartDate", bindingExpression = "requestDomainRoot.workflows[machineinspector].startDate", containerBound = false)
	@Validation(required = true, label = "Start Date", conditional = true)
	@RadioGroupAttribute(name = "reportDateType")
	@DateTimeRadioGroupPartAttribute(name = "startDate")
	public DateField reportStartDate;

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

	@BoundControl(ctrlId = "userLoggedOn", bindingExpression = "requestDomainRoot.workflows[machineinspector].userLoggedOn", containerBound = false)
	public CheckBox userLoggedOn;

	/**
	 * viewX, viewY and updateView carry only control ids, with no binding expression or model
	 * initialization.
	 */
	@BoundControl(ctrlId = "viewX", containerBound = false)
	public TNTDropDownChoice viewX;

	@BoundControl(ctrlId = "viewY", containerBound = false)
	public TNTDropDownChoice viewY;

	@BoundControl(ctrlId = "updateView", containerBound = false)
	public TNTAjaxSubmitLink updateView;

	/**
	 * One of three controls here, with exportPagesCurrent and exportPagesAll, that does not set
	 * containerBound = false, so it takes whatever default that attribute has.
	 */
	@BoundControl(ctrlId = "reportToggleGraphSpan")
	public ReportToggleGraphs reportToggleGraphSpan;

	/**
	 * Stores the chosen format in the workflow's exportType; each of the five format radios below
	 * binds to one entry of siteDomainRoot.constants.report.reportExportTypes, namely PDF, XLS,
	 * CSV, DOCX and HTML.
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

	/**
	 * Stores the page scope in the workflow's exportPages; unlike the format radios, its two
	 * radios get fixed strings "current" and "all" through ConstantModelInitialization.
	 */
	@BoundControl(ctrlId = "exportPages", bindingExpression = "requestDomainRoot.workflows[machineinspector].exportPages", containerBound = false)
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
	 * Binds to the results of the system report keyed mi_config_clusters_by_os_mem; the render
	 * attributes select Bubble.swf at full width and 600 high, draw into the element with id
	 * mi_config_clustersContainer, show the no-data text when empty, and RenderOnLoad is set as
	 * the string "true".
	 */
	@BoundControl(ctrlId = "mi_config_clustersChart", bindingExpression = "identitySystemDomainRoot.reports[mi_config_clusters_by_os_mem].results", containerBound = false)
	@FusionChartRenderAttributes(chartName = "mi_config_clusters", movieFile = "Bubble.swf", noDataText = "Configuration Clusters - No Data", width = "100%", height = "600", renderElementId = "mi_config_clustersContainer")
	@RenderOnLoad(renderOnLoad = "true")
	public FusionChart mi_config_clustersChart;

	
	/**
	 * Passes true for initialize straight to the superclass rather than delegating to the
	 * three-argument constructor.
	 */
	public BaseInspectorConfigurationClustersForm(String componentName, IModel model) 
	{
		super(componentName, model, BaseInspectorConfigurationClustersForm.class, true);
	}	
	
	/**
	 * Forwards the caller's initialize flag unchanged, along with this base class literal rather
	 * than the runtime subclass.
	 */
	public BaseInspectorConfigurationClustersForm(String componentName, IModel model, boolean initialize) {
		super(componentName, model, BaseInspectorConfigurationClustersForm.class, initialize);
	}
	
	/**
	 * Uses this base class literal, not getClass(), so subclasses calling it still pass
	 * BaseInspectorConfigurationClustersForm to initializeContainer.
	 */
	public void initializeForm()
	{
		this.initializeContainer(BaseInspectorConfigurationClustersForm.class);
	}	
}
