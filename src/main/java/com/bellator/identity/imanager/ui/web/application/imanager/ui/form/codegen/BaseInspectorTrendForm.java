/*
 * Declares the controls of an abstract machine-inspector trend report form as public fields. Each
 * field's annotations bind it to a path: most point under
 * requestDomainRoot.workflows[machineinspector], and others point to site constants or
 * identity-system data. Radios and fields that share a RadioGroupAttribute name form one group:
 * reportDateType covers the date selection, exportFormat and exportPages cover the export dialog.
 * Both constructors, and initializeForm, hand the literal BaseInspectorTrendForm.class to the
 * superclass or to initializeContainer.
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
 * The container's bindingExpression is empty, and nearly every field sets containerBound = false
 * with a full path starting at a root such as requestDomainRoot, siteDomainRoot or
 * identitySystemDomainRoot.
 */
@BoundContainer(bindingExpression="")
public abstract class BaseInspectorTrendForm extends MachineInspectorForm {
	/**
	 * Has no bindingExpression and no initialization annotation, so nothing here gives it a value.
	 */
	@BoundControl(ctrlId = "reportPageName",containerBound = false)
	public HiddenField reportPageName;
	/**
	 * Bound to the whole machineinspector workflow object rather than one of its properties, the
	 * same target refreshReport uses.
	 */
	@BoundControl(ctrlId = "inspectorNav",bindingExpression = "requestDomainRoot.workflows[machineinspector]",containerBound = false)
	public InspectorNavButton inspectorNav;
	@BoundControl(ctrlId = "reportDateDescription",bindingExpression = "requestDomainRoot.workflows[machineinspector].dateTypeName",containerBound = false)
	public Label reportDateDescription;
	/**
	 * Two comma-separated expressions feed one label, and bindingData carries one %s per
	 * expression. If ReportDateFormatter turned startDate and endDate into A and B, the pattern
	 * would read "(A) - (B)".
	 */
	@BoundControl(ctrlId = "reportDateActual",bindingExpression = "requestDomainRoot.workflows[machineinspector].startDate,requestDomainRoot.workflows[machineinspector].endDate",bindingResultsProcessor = "ReportDateFormatter",bindingData = "(%s) - (%s)",containerBound = false)
	public Label reportDateActual;
	/**
	 * Starts with the constant string "No filter"; no bindingExpression ties it to the workflow.
	 */
	@BoundControl(ctrlId = "tableListFilterDescription",containerBound = false)
	@ConstantModelInitialization(modelValue = "No filter",modelValueType = "string")
	public Label tableListFilterDescription;
	@BoundControl(ctrlId = "refreshReport",bindingExpression = "requestDomainRoot.workflows[machineinspector]",containerBound = false)
	public RunReportButton refreshReport;
	@BoundControl(ctrlId = "clearCriteria",containerBound = false)
	public ClearReportButton clearCriteria;
	/**
	 * The selected value goes to selectedMachine, while the choices come from
	 * pagedMachineAndMachineGroups. The choices are drawn with the PolicyNode renderer and sorted
	 * by name ascending, and the workflow itself is the criteria provider for suggestions.
	 */
	@BoundControl(ctrlId = "filterSourceAssetSingle",bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedMachine",containerBound = false)
	@BoundModelInitialization(initializationExpression = "requestDomainRoot.workflows[machineinspector].pagedMachineAndMachineGroups",containerBound = false)
	@DropDownChoiceAttribute(renderer = "PolicyNode", sortField = "name", sortDirection = "asc")
	@SuggestionListAttribute(workflowName = "machineinspector", criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]")	
	public MultiTypeDojoSuggestionList filterSourceAssetSingle;
	/**
	 * Same pattern as the machine filter, but bound to selectedUser with options from
	 * pagedUserAndUserGroups and the DomainMember renderer.
	 */
	@BoundControl(ctrlId = "filterUserSingle",bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedUser",containerBound = false)
	@BoundModelInitialization(initializationExpression = "requestDomainRoot.workflows[machineinspector].pagedUserAndUserGroups",containerBound = false)
	@DropDownChoiceAttribute(renderer = "DomainMember", sortField = "name", sortDirection = "asc")
	@SuggestionListAttribute(workflowName = "machineinspector", criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]")	
	public MultiTypeDojoSuggestionList filterUserSingle;
	/**
	 * Unlike the two filters above, this is a plain DojoSuggestionList. Its options come from
	 * identitySystemDomainRoot.desktopApplicationManager.paged instead of from the workflow,
	 * though its selection still lands in the workflow's selectedApplication.
	 */
	@BoundControl(ctrlId = "filterApplicationSingle",bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedApplication",containerBound = false)
	@BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.desktopApplicationManager.paged",containerBound = false)
	@DropDownChoiceAttribute(renderer = "DesktopApplication", sortField = "name", sortDirection = "asc")
	@SuggestionListAttribute(workflowName = "machineinspector", criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]")	
	public DojoSuggestionList filterApplicationSingle;
	/**
	 * Group bound to the workflow's dateType. Every field below annotated with the name
	 * reportDateType, through reportEndTime, belongs to it.
	 */
	@BoundControl(ctrlId = "dateSelectorDialogBody",bindingExpression = "requestDomainRoot.workflows[machineinspector].dateType",containerBound = false)
	@RadioGroupAttribute(name = "reportDateType")
	public DateTimeRadioGroup dateSelectorDialogBody;
	/**
	 * The constants "smart" and "custom" are the two values the reportDateType group chooses
	 * between, and they set which date inputs apply.
	 */
	@BoundControl(ctrlId = "reportDateTypeSmart",containerBound = false)
	@ConstantModelInitialization(modelValue = "smart",modelValueType = "string")
	@RadioGroupAttribute(name = "reportDateType")
	public Radio reportDateTypeSmart;
	@BoundControl(ctrlId = "reportDateTypeCustom",containerBound = false)
	@ConstantModelInitialization(modelValue = "custom",modelValueType = "string")
	@RadioGroupAttribute(name = "reportDateType")
	public Radio reportDateTypeCustom;
	/**
	 * Options come from siteDomainRoot.constants.report.smartDates, and nullValid is "false" as a
	 * string, not a boolean.
	 */
	@BoundControl(ctrlId = "reportDateSmart",bindingExpression = "requestDomainRoot.workflows[machineinspector].smartDate",containerBound = false)
	@BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.report.smartDates",containerBound = false)
	@RadioGroupAttribute(name = "reportDateType")
	@DropDownChoiceAttribute(nullValid = "false",renderer = "ReportDateRange")
	public TNTDropDownChoice reportDateSmart;
	/**
	 * The start and end dates and times are each marked required, but with conditional = true. The
	 * DateTimeRadioGroupPartAttribute names startDate, startTime, endDate and endTime tag which
	 * part of the date range each field supplies, and each part binds to its own workflow
	 * property.
	 */
	@BoundControl(ctrlId = "reportStartDate",bindingExpression = "requestDomainRoot.workflows[machineinspector].startDate",containerBound = false)
	@Validation(required = true,label = "Start Date",conditional = true)
	@RadioGroupAttribute(name = "reportDateType")
	@DateTimeRadioGroupPartAttribute(name = "startDate")
	public DateField reportStartDate;
	/**
	 * Time half of the range start, stored in startTime apart from the date in startDate.
	 */
	@BoundControl(ctrlId = "reportStartTime",bindingExpression = "requestDomainRoot.workflows[machineinspector].startTime",containerBound = false)
	@Validation(required = true,label = "Start Time",conditional = true)
	@RadioGroupAttribute(name = "reportDateType")
	@DateTimeRadioGroupPartAttribute(name = "startTime")
	public TwentyFourHourTimeField reportStartTime;
	@BoundControl(ctrlId = "reportEndDate",bindingExpression = "requestDomainRoot.workflows[machineinspector].endDate",containerBound = false)
	@Validation(required = true,label = "End Date",conditional = true)
	@RadioGroupAttribute(name = "reportDateType")
	@DateTimeRadioGroupPartAttribute(name = "endDate")
	public DateField reportEndDate;
	/**
	 * Time half of the range end, paired with reportEndDate the same way the start fields are
	 * paired.
	 */
	@BoundControl(ctrlId = "reportEndTime",bindingExpression = "requestDomainRoot.workflows[machineinspector].endTime",containerBound = false)
	@Validation(required = true,label = "End Time",conditional = true)
	@RadioGroupAttribute(name = "reportDateType")
	@DateTimeRadioGroupPartAttribute(name = "endTime")
	public TwentyFourHourTimeField reportEndTime;
	/**
	 * Binds to the workflow's userLoggedOn property.
	 */
	@BoundControl(ctrlId = "userLoggedOn",bindingExpression = "requestDomainRoot.workflows[machineinspector].userLoggedOn",containerBound = false)
	public CheckBox userLoggedOn;
	/**
	 * One of three fields, with exportPagesCurrent and exportPagesAll, that leave containerBound
	 * at its default. It is the only one with neither a bindingExpression nor a constant model.
	 */
	@BoundControl(ctrlId = "reportToggleGraphSpan")
	public ReportToggleGraphs reportToggleGraphSpan;
	/**
	 * The chosen export format is stored in the workflow's exportType, and the six radios below
	 * share the group name exportFormat.
	 */
	@BoundControl(ctrlId = "exportFormat",bindingExpression = "requestDomainRoot.workflows[machineinspector].exportType",containerBound = false)
	@RadioGroupAttribute(name = "exportFormat")
	public TNTRadioGroup exportFormat;
	/**
	 * Unlike the date radios, each format radio takes its value from a binding to a property of
	 * siteDomainRoot.constants.report.reportExportTypes, not from a ConstantModelInitialization.
	 * The property names such as pDF are used as written.
	 */
	@BoundControl(ctrlId = "exportFormatPDF",bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.pDF",containerBound = false)
	@RadioGroupAttribute(name = "exportFormat")
	public Radio exportFormatPDF;
	@BoundControl(ctrlId = "exportFormatXLS",bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.xLS",containerBound = false)
	@RadioGroupAttribute(name = "exportFormat")
	public Radio exportFormatXLS;
	@BoundControl(ctrlId = "exportFormatCSV",bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.cSV",containerBound = false)
	@RadioGroupAttribute(name = "exportFormat")
	public Radio exportFormatCSV;
	@BoundControl(ctrlId = "exportFormatDOCX",bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.dOCX",containerBound = false)
	@RadioGroupAttribute(name = "exportFormat")
	public Radio exportFormatDOCX;
	@BoundControl(ctrlId = "exportFormatHTML",bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.hTML",containerBound = false)
	@RadioGroupAttribute(name = "exportFormat")
	public Radio exportFormatHTML;
	@BoundControl(ctrlId = "exportFormatPPT",bindingExpression = "siteDomainRoot.constants.report.reportExportTypes.pPT",containerBound = false)
	@RadioGroupAttribute(name = "exportFormat")
	public Radio exportFormatPPT;
	/**
	 * Stores the page-range choice in the workflow's exportPages, and its members carry the
	 * constants "current" and "all".
	 */
	@BoundControl(ctrlId = "exportPages",bindingExpression = "requestDomainRoot.workflows[machineinspector].exportPages",containerBound = false)
	@RadioGroupAttribute(name = "exportPages")
	public TNTRadioGroup exportPages;
	@BoundControl(ctrlId = "exportPagesCurrent")
	@ConstantModelInitialization(modelValue = "current",modelValueType = "string")
	@RadioGroupAttribute(name = "exportPages")
	public Radio exportPagesCurrent;
	@BoundControl(ctrlId = "exportPagesAll")
	@ConstantModelInitialization(modelValue = "all",modelValueType = "string")
	@RadioGroupAttribute(name = "exportPages")
	public Radio exportPagesAll;
	/**
	 * Has no binding of its own; it only carries the export dialog's submit control id.
	 */
	@BoundControl(ctrlId = "exportDialogOK",containerBound = false)
	public SubmitButton exportDialogOK;
	/**
	 * The chart reads identitySystemDomainRoot.reports[mi_key_indicator_trends].results and draws
	 * at 920 by 260 into the element machineTrendsContainer. When there is nothing to plot it
	 * shows its noDataText. RenderOnLoad takes "true" as a string.
	 */
	@BoundControl(ctrlId = "machineTrendsChart", bindingExpression = "identitySystemDomainRoot.reports[mi_key_indicator_trends].results", containerBound = false)
	@FusionChartRenderAttributes(chartName = "machineTrends",movieFile = "MSCombiDY2D.swf",noDataText = "Key Indicator Trends - No Data",width = "920",height = "260",renderElementId = "machineTrendsContainer")
	@RenderOnLoad(renderOnLoad = "true")
	public FusionChart machineTrendsChart;
	
	/**
	 * Always passes true as the last superclass argument, whereas the other constructor lets the
	 * caller choose.
	 */
	public BaseInspectorTrendForm(String componentName,IModel model) {
		super(componentName,model,BaseInspectorTrendForm.class,true);
	}
	
	/**
	 * Forwards the caller's initialize flag unchanged, with this class literal, so a subclass can
	 * pass false to the superclass.
	 */
	public BaseInspectorTrendForm(String componentName,IModel model,boolean initialize) {
		super(componentName,model,BaseInspectorTrendForm.class,initialize);
	}
	
	@Override
	public void initializeForm() {
        // Hands over the literal BaseInspectorTrendForm.class, not getClass(), matching the class
        // both constructors pass to the superclass, so the container is set up from this class's
        // declarations.
        initializeContainer(BaseInspectorTrendForm.class);
	}
}
