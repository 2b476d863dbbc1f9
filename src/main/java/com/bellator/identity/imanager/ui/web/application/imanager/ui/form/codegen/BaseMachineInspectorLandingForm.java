/*
 * Declares the controls of the machine inspector landing form as annotated public fields. There is
 * a navigation button and a hidden page name, labels that describe the chosen date range and
 * filter, and a logged-on check box. It also has the same machine, user and application pickers
 * and the same preset-or-custom date controls as the criteria form. Every model path here is
 * written in full, and each control sets containerBound = false, even though the class still
 * declares the workflow as its container expression. The constructors and initializeForm pass this
 * class object on to BaseForm and initializeContainer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.RadioGroupAttribute;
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
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.ClearReportButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.InspectorNavButton;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.HiddenField;
import wicket.markup.html.form.Radio;
import wicket.model.IModel;

/**
 * Each field below sets containerBound = false and spells out its full path, so no field pairs a
 * relative path with this expression. The same expression is also the criteria provider named by
 * each suggestion list.
 */
@BoundContainer(bindingExpression = "requestDomainRoot.workflows[machineinspector]")
public abstract class BaseMachineInspectorLandingForm extends BaseForm{
	/**
	 * This field has an id but no model path or initialization.
	 */
	@BoundControl(ctrlId = "reportPageName", containerBound = false)
	public HiddenField reportPageName;
	/**
	 * The button is bound to the workflow object itself, using the same path as the class-level
	 * expression.
	 */
	@BoundControl(ctrlId = "inspectorNav", bindingExpression="requestDomainRoot.workflows[machineinspector]", containerBound = false)
	public InspectorNavButton inspectorNav;
	/**
	 * The label reads the workflow's dateTypeName, not the dateType value that the radio group
	 * below is bound to.
	 */
	@BoundControl(ctrlId = "reportDateDescription", bindingExpression="requestDomainRoot.workflows[machineinspector].dateTypeName", containerBound = false)
	public Label reportDateDescription;
	/**
	 * Two comma-separated expressions, startDate then endDate, go to the ReportDateFormatter
	 * processor with the pattern "(%s) - (%s)". The pattern's two %s slots match the expressions
	 * in order, so with start A and end B the label reads (A) - (B).
	 */
	@BoundControl(ctrlId = "reportDateActual", bindingExpression="requestDomainRoot.workflows[machineinspector].startDate,requestDomainRoot.workflows[machineinspector].endDate",bindingResultsProcessor = "ReportDateFormatter", bindingData="(%s) - (%s)", containerBound = false)
	public Label reportDateActual;
	/**
	 * The label starts from the constant string "No filter" and has no model path of its own.
	 */
	@BoundControl(ctrlId = "tableListFilterDescription", containerBound = false)
	@ConstantModelInitialization(modelValue = "No filter", modelValueType = "string")
	public Label tableListFilterDescription;
	@BoundControl(ctrlId = "clearCriteria", containerBound = false)
	public ClearReportButton clearCriteria;
	/**
	 * This picker holds the same data as the criteria form's machines field, but uses full
	 * workflow paths and containerBound = false. Choices are drawn as PolicyNode and sorted by
	 * name ascending.
	 */
	@BoundControl(ctrlId = "filterSourceAssetSingle", bindingExpression="requestDomainRoot.workflows[machineinspector].selectedMachine", containerBound = false)
	@BoundModelInitialization(initializationExpression = "requestDomainRoot.workflows[machineinspector].pagedMachineAndMachineGroups", containerBound = false)
	@DropDownChoiceAttribute(renderer="PolicyNode", sortField="name", sortDirection="asc")
	@SuggestionListAttribute(workflowName="machineinspector",criteriaProviderExp="requestDomainRoot.workflows[machineinspector]")
	public MultiTypeDojoSuggestionList filterSourceAssetSingle;
	/**
	 * This picker holds users and user groups with the same full-path pairing, drawn as
	 * DomainMember and sorted by name.
	 */
	@BoundControl(ctrlId = "filterUserSingle", bindingExpression="requestDomainRoot.workflows[machineinspector].selectedUser", containerBound = false)
	@BoundModelInitialization(initializationExpression = "requestDomainRoot.workflows[machineinspector].pagedUserAndUserGroups", containerBound = false)
	@DropDownChoiceAttribute(renderer="DomainMember", sortField="name", sortDirection="asc")
	@SuggestionListAttribute(workflowName="machineinspector",criteriaProviderExp="requestDomainRoot.workflows[machineinspector]")
	public MultiTypeDojoSuggestionList filterUserSingle;
	/**
	 * Choices come from the desktop application manager rather than the workflow, while the chosen
	 * application is bound to the workflow's selectedApplication.
	 */
	@BoundControl(ctrlId = "filterApplicationSingle", bindingExpression="requestDomainRoot.workflows[machineinspector].selectedApplication", containerBound = false)
	@BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.desktopApplicationManager.paged", containerBound = false)
	@DropDownChoiceAttribute(renderer="DesktopApplication", sortField="name", sortDirection="asc")
	@SuggestionListAttribute(workflowName="machineinspector",criteriaProviderExp="requestDomainRoot.workflows[machineinspector]")
	public DojoSuggestionList filterApplicationSingle;
	/**
	 * The group is bound to dateType. Every date control here, the two radios included, shares the
	 * group name reportDateType.
	 */
	@BoundControl(ctrlId = "dateSelectorDialogBody", bindingExpression="requestDomainRoot.workflows[machineinspector].dateType", containerBound = false)
	@RadioGroupAttribute(name="reportDateType")
	public DateTimeRadioGroup dateSelectorDialogBody;
	/**
	 * The chosen Radio's model object becomes the Wicket group's value, so this radio yields
	 * "smart" and the next one yields "custom".
	 */
	@BoundControl(ctrlId = "reportDateTypeSmart", containerBound = false)
	@ConstantModelInitialization(modelValue = "smart", modelValueType = "string")
	@RadioGroupAttribute(name="reportDateType")
	public Radio reportDateTypeSmart;
	@BoundControl(ctrlId = "reportDateTypeCustom", containerBound = false)
	@ConstantModelInitialization(modelValue = "custom", modelValueType = "string")
	@RadioGroupAttribute(name="reportDateType")
	public Radio reportDateTypeCustom;
	/**
	 * Preset ranges come from siteDomainRoot's report smartDates and the pick is bound to
	 * smartDate. nullValid is "false", so a blank choice is not declared valid.
	 */
	@BoundControl(ctrlId = "reportDateSmart", bindingExpression="requestDomainRoot.workflows[machineinspector].smartDate", containerBound = false)
	@BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.report.smartDates", containerBound = false)
	@DropDownChoiceAttribute(nullValid="false", renderer="ReportDateRange")
	@RadioGroupAttribute(name="reportDateType")
	public TNTDropDownChoice reportDateSmart;
	/**
	 * Both required and conditional are true, so the requirement is declared conditional. The part
	 * name startDate places the field in the DateTimeRadioGroup alongside startTime, endDate and
	 * endTime.
	 */
	@BoundControl(ctrlId = "reportStartDate", bindingExpression="requestDomainRoot.workflows[machineinspector].startDate", containerBound = false)
	@Validation(required = true, label = "Start Date", conditional=true)
	@RadioGroupAttribute(name="reportDateType")
	@DateTimeRadioGroupPartAttribute(name = "startDate")
	public DateField reportStartDate;
	/**
	 * This field is paired with reportStartDate and bound to startTime. The end date and time
	 * fields below repeat this layout for endDate and endTime.
	 */
	@BoundControl(ctrlId = "reportStartTime", bindingExpression="requestDomainRoot.workflows[machineinspector].startTime", containerBound = false)
	@Validation(required = true, label = "Start Time", conditional=true)
	@RadioGroupAttribute(name="reportDateType")
	@DateTimeRadioGroupPartAttribute(name = "startTime")
	public TwentyFourHourTimeField reportStartTime;
	@BoundControl(ctrlId = "reportEndDate", bindingExpression="requestDomainRoot.workflows[machineinspector].endDate", containerBound = false)
	@Validation(required = true, label = "End Date", conditional=true)
	@RadioGroupAttribute(name="reportDateType")
	@DateTimeRadioGroupPartAttribute(name = "endDate")
	public DateField reportEndDate;
	@BoundControl(ctrlId = "reportEndTime", bindingExpression="requestDomainRoot.workflows[machineinspector].endTime", containerBound = false)
	@Validation(required = true, label = "End Time", conditional=true)
	@RadioGroupAttribute(name="reportDateType")
	@DateTimeRadioGroupPartAttribute(name = "endTime")
	public TwentyFourHourTimeField reportEndTime;
	/**
	 * The check box is bound to the workflow's userLoggedOn, the same path the criteria form's
	 * check box uses.
	 */
	@BoundControl(ctrlId = "userLoggedOn", bindingExpression="requestDomainRoot.workflows[machineinspector].userLoggedOn", containerBound = false)
	public CheckBox userLoggedOn;
	/**
	 * The two-argument form sets renderTarget to true.
	 */
	public BaseMachineInspectorLandingForm(String name, IModel model){
		this(name, model, true);
	}
	public BaseMachineInspectorLandingForm(String name, IModel model, boolean renderTarget){
		super(name, model, BaseMachineInspectorLandingForm.class, renderTarget);
	}
	public void initializeForm(){
		// The class literal keeps initializeContainer pointed at this class even when the method
		// is called on a subclass.
		initializeContainer(BaseMachineInspectorLandingForm.class);
	}
}
