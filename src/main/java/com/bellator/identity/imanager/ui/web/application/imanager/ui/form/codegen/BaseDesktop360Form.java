/*
 * Declares, through annotations alone, the controls of a machine inspector form: navigation and
 * run or clear buttons, machine and user pickers, a smart-or-custom date selector, a filter label
 * and an activity trend chart. Every field sets containerBound = false. Each one either spells the
 * full requestDomainRoot.workflows[machineinspector] path, starts at another root, or binds
 * nothing. Radio, date and time fields share the group name reportDateType, while the chart reads
 * a report's results instead of the workflow.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.RenderOnLoad;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.RadioGroupAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.DropDownChoiceAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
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
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.ClearReportButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.InspectorNavButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.RunReportButton;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.HiddenField;
import wicket.markup.html.form.Radio;
import wicket.model.IModel;

/**
 * Abstract, so a subclass supplies the concrete form. No field below relies on this container
 * expression; each one gives its own absolute path.
 */
@BoundContainer( bindingExpression = "" )
abstract public class BaseDesktop360Form extends BaseForm
{

   @BoundControl(
           ctrlId = "reportPageName",
           containerBound = false
   )
   public HiddenField reportPageName;

   /**
    * The button's model is the machineinspector workflow object itself.
    */
   @BoundControl( 
      ctrlId = "inspectorNav", 
      bindingExpression = "requestDomainRoot.workflows[machineinspector]", 
      containerBound = false 
   )
   public InspectorNavButton inspectorNav;

   @BoundControl( 
      ctrlId = "reportDateDescription", 
      bindingExpression = "requestDomainRoot.workflows[machineinspector].dateTypeName", 
      containerBound = false 
   )
   public Label reportDateDescription;

   /**
    * Both full paths go to ReportDateFormatter with "(%s) - (%s)", giving "(start) - (end)".
    */
   @BoundControl( 
      ctrlId = "reportDateActual", 
      bindingExpression = "requestDomainRoot.workflows[machineinspector].startDate,requestDomainRoot.workflows[machineinspector].endDate", 
      bindingResultsProcessor = "ReportDateFormatter", 
      bindingData = "(%s) - (%s)", 
      containerBound = false 
   )
   public Label reportDateActual;

   /**
    * Starts as the constant "No filter". This class declares no binding expression that would
    * replace it.
    */
   @BoundControl( 
      ctrlId = "tableListFilterDescription", 
      containerBound = false 
   )
   @ConstantModelInitialization( 
      modelValue = "No filter", 
      modelValueType = "string" 
   )
   public Label tableListFilterDescription;

   @BoundControl( 
      ctrlId = "refreshReport", 
      bindingExpression = "requestDomainRoot.workflows[machineinspector]", 
      containerBound = false 
   )
   public RunReportButton refreshReport;

   @BoundControl( 
      ctrlId = "clearCriteria", 
      containerBound = false 
   )
   public ClearReportButton clearCriteria;

   /**
    * Choices come from the workflow's pagedMachineAndMachineGroups, and the pick goes to
    * selectedMachine. criteriaProviderExp names the same workflow, and choices are rendered with
    * PolicyNode, sorted by name ascending.
    */
   @BoundControl( 
      ctrlId = "selectedMachine", 
      bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedMachine", 
      containerBound = false 
   )
   @BoundModelInitialization( 
      initializationExpression = "requestDomainRoot.workflows[machineinspector].pagedMachineAndMachineGroups", 
      containerBound = false 
   )
   @DropDownChoiceAttribute( 
      renderer = "PolicyNode", 
      sortField = "name", 
      sortDirection = "asc" 
   )
   @SuggestionListAttribute( 
      workflowName = "machineinspector", 
      criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]" 
   )
   public MultiTypeDojoSuggestionList selectedMachine;

   /**
    * Follows the same pattern as selectedMachine, but for users: the source is
    * pagedUserAndUserGroups, the target is selectedUser, and the renderer is DomainMember.
    */
   @BoundControl( 
      ctrlId = "filterUserSingle", 
      bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedUser", 
      containerBound = false 
   )
   @BoundModelInitialization( 
      initializationExpression = "requestDomainRoot.workflows[machineinspector].pagedUserAndUserGroups", 
      containerBound = false 
   )
   @DropDownChoiceAttribute( 
      renderer = "DomainMember", 
      sortField = "name", 
      sortDirection = "asc" 
   )
   @SuggestionListAttribute( 
      workflowName = "machineinspector", 
      criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]" 
   )
   public MultiTypeDojoSuggestionList filterUserSingle;

   /**
    * Group parent whose model is the workflow's dateType. The radios, the smart-date list and the
    * four date and time fields join it through the name reportDateType.
    */
   @BoundControl( 
      ctrlId = "dateSelectorDialogBody", 
      bindingExpression = "requestDomainRoot.workflows[machineinspector].dateType", 
      containerBound = false 
   )
   @RadioGroupAttribute( 
      name = "reportDateType" 
   )
   public DateTimeRadioGroup dateSelectorDialogBody;

   /**
    * Picking this radio puts the constant "smart" into dateType through the group. The custom
    * radio supplies "custom" instead.
    */
   @BoundControl( 
      ctrlId = "reportDateTypeSmart", 
      containerBound = false 
   )
   @ConstantModelInitialization( 
      modelValue = "smart", 
      modelValueType = "string" 
   )
   @RadioGroupAttribute( 
      name = "reportDateType" 
   )
   public Radio reportDateTypeSmart;

   @BoundControl( 
      ctrlId = "reportDateTypeCustom", 
      containerBound = false 
   )
   @ConstantModelInitialization( 
      modelValue = "custom", 
      modelValueType = "string" 
   )
   @RadioGroupAttribute( 
      name = "reportDateType" 
   )
   public Radio reportDateTypeCustom;

   /**
    * Choices come from site-wide smartDates constants, with nullValid = "false". The chosen entry
    * is stored in the workflow's smartDate.
    */
   @BoundControl( 
      ctrlId = "reportDateSmart", 
      bindingExpression = "requestDomainRoot.workflows[machineinspector].smartDate", 
      containerBound = false 
   )
   @BoundModelInitialization( 
      initializationExpression = "siteDomainRoot.constants.report.smartDates", 
      containerBound = false 
   )
   @RadioGroupAttribute( 
      name = "reportDateType" 
   )
   @DropDownChoiceAttribute( 
      nullValid = "false", 
      renderer = "ReportDateRange" 
   )
   public TNTDropDownChoice reportDateSmart;

   /**
    * Required only conditionally. This field and the three after it name their parts as startDate,
    * startTime, endDate and endTime.
    */
   @BoundControl( 
      ctrlId = "reportStartDate", 
      bindingExpression = "requestDomainRoot.workflows[machineinspector].startDate", 
      containerBound = false 
   )
   @Validation( 
      required = true, 
      label = "Start Date", 
      conditional = true 
   )
   @RadioGroupAttribute( 
      name = "reportDateType" 
   )
   @DateTimeRadioGroupPartAttribute( 
      name = "startDate" 
   )
   public DateField reportStartDate;

   @BoundControl( 
      ctrlId = "reportStartTime", 
      bindingExpression = "requestDomainRoot.workflows[machineinspector].startTime", 
      containerBound = false 
   )
   @Validation( 
      required = true, 
      label = "Start Time", 
      conditional = true 
   )
   @RadioGroupAttribute( 
      name = "reportDateType" 
   )
   @DateTimeRadioGroupPartAttribute( 
      name = "startTime" 
   )
   public TwentyFourHourTimeField reportStartTime;

   @BoundControl( 
      ctrlId = "reportEndDate", 
      bindingExpression = "requestDomainRoot.workflows[machineinspector].endDate", 
      containerBound = false 
   )
   @Validation( 
      required = true, 
      label = "End Date", 
      conditional = true 
   )
   @RadioGroupAttribute( 
      name = "reportDateType" 
   )
   @DateTimeRadioGroupPartAttribute( 
      name = "endDate" 
   )
   public DateField reportEndDate;

   @BoundControl( 
      ctrlId = "reportEndTime", 
      bindingExpression = "requestDomainRoot.workflows[machineinspector].endTime", 
      containerBound = false 
   )
   @Validation( 
      required = true, 
      label = "End Time", 
      conditional = true 
   )
   @RadioGroupAttribute( 
      name = "reportDateType" 
   )
   @DateTimeRadioGroupPartAttribute( 
      name = "endTime" 
   )
   public TwentyFourHourTimeField reportEndTime;

   /**
    * Bound to the results of the mi_activity_trend report, not to the workflow. The chart draws
    * into the element mi_activity_trendContainer at 920 by 260, with queryDataSource set to
    * "false", and renders on load.
    */
   @BoundControl(
           ctrlId = "mi_activity_trendChart",
           bindingExpression = "identitySystemDomainRoot.reports[mi_activity_trend].results",
           containerBound = false
   )
   @FusionChartRenderAttributes(
           chartName = "mi_activity_trend",
           movieFile = "MSLine.swf",
           noDataText = "Activity Trend",
           width = "920",
           height = "260",
           renderElementId = "mi_activity_trendContainer",
           queryDataSource = "false"
   )
	@RenderOnLoad( renderOnLoad = "true" )
   public FusionChart mi_activity_trendChart;

   /**
    * Delegates with initialize = true.
    */
   public BaseDesktop360Form( String componentName, IModel model )
   {
      this ( componentName, model, true );
   }
   
   /**
    * Passes this class's literal to BaseForm, fixed regardless of the subclass.
    */
   public BaseDesktop360Form( String componentName, IModel model, boolean initialize )
   {
      super( componentName, model, BaseDesktop360Form.class, initialize );
   }
   
   /**
    * Hands initializeContainer this class's literal, even when called on a subclass instance.
    */
   public void initializeForm()
   {
      initializeContainer( BaseDesktop360Form.class );
   }
   
   
}
