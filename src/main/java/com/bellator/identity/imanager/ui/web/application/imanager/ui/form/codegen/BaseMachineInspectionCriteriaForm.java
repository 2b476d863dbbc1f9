/*
 * Declares the search criteria for the machine inspector report as annotated public fields. These
 * include machine, user and application pickers, and a date range chosen either as a preset or as
 * a custom start and end date and time. There are also a logged-on check box, clear, run and view
 * buttons, and a pager. The selections and dates are bound to the machineinspector workflow under
 * requestDomainRoot. Two fields use paths relative to the class-level expression, and the rest
 * spell the path out in full. The date controls share one radio group name, and the start and end
 * fields carry conditional required validation.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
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
import com.bellator.identity.common.ui.web.application.base.ui.link.ClickableAjaxLink;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.BoundModelInitialization;
import com.bellator.identity.common.ui.web.framework.binding.ConstantModelInitialization;
import com.bellator.identity.common.ui.web.framework.validation.Validation;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.ClearReportButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.RunReportButton;

import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.basic.Label;
import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.Radio;
import wicket.model.IModel;

/**
 * This expression is paired with the relative paths of the machines and users fields, which set
 * containerBound = true. Each suggestion list also names it as its criteriaProviderExp.
 */
@BoundContainer(bindingExpression = "requestDomainRoot.workflows[machineinspector]")
public abstract class BaseMachineInspectionCriteriaForm extends BaseForm{
	@BoundControl(ctrlId = "clearCriteria", containerBound = false)
	public ClearReportButton clearCriteria;
	/**
	 * The relative paths selectedMachine and pagedMachineAndMachineGroups, with containerBound =
	 * true, line up with the full workflow paths the landing form uses for its machine picker.
	 * Choices are drawn as PolicyNode and sorted by name ascending.
	 */
	@BoundControl(ctrlId = "machines", bindingExpression="selectedMachine", containerBound = true)
	@BoundModelInitialization(initializationExpression = "pagedMachineAndMachineGroups", containerBound = true)
	@DropDownChoiceAttribute(renderer="PolicyNode", sortField="name", sortDirection="asc")
	@SuggestionListAttribute(workflowName="machineinspector",criteriaProviderExp="requestDomainRoot.workflows[machineinspector]")
	public MultiTypeDojoSuggestionList machines;
	/**
	 * This follows the same relative, container-bound pattern as machines, for users and user
	 * groups, drawn as DomainMember.
	 */
	@BoundControl(ctrlId = "users", bindingExpression="selectedUser", containerBound = true)
	@BoundModelInitialization(initializationExpression = "pagedUserAndUserGroups", containerBound = true)
	@DropDownChoiceAttribute(renderer="DomainMember", sortField="name", sortDirection="asc")
	@SuggestionListAttribute(workflowName="machineinspector",criteriaProviderExp="requestDomainRoot.workflows[machineinspector]")
	public MultiTypeDojoSuggestionList users;
	/**
	 * Unlike machines and users, this field writes the full workflow path and sets containerBound
	 * = false. Its choices come from the desktop application manager rather than the workflow,
	 * while the chosen application is bound to the workflow's selectedApplication.
	 */
	@BoundControl(ctrlId = "filterApplicationSingle", bindingExpression="requestDomainRoot.workflows[machineinspector].selectedApplication", containerBound = false)
	@BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.desktopApplicationManager.paged", containerBound = false)
	@DropDownChoiceAttribute(renderer="DesktopApplication", sortField="name", sortDirection="asc")
	@SuggestionListAttribute(workflowName="machineinspector",criteriaProviderExp="requestDomainRoot.workflows[machineinspector]")
	public DojoSuggestionList filterApplicationSingle;
	/**
	 * The group is bound to the workflow's dateType. Every date control in this form, including
	 * the two radios below, carries the group name reportDateType.
	 */
	@BoundControl(ctrlId = "dateSelectorDialogBody", bindingExpression="requestDomainRoot.workflows[machineinspector].dateType", containerBound = false)
	@RadioGroupAttribute(name="reportDateType")
	public DateTimeRadioGroup dateSelectorDialogBody;
	/**
	 * In a Wicket radio group, the chosen Radio's model object becomes the group's value, so
	 * picking this radio yields the constant "smart".
	 */
	@BoundControl(ctrlId = "reportDateTypeSmart", containerBound = false)
	@ConstantModelInitialization(modelValue = "smart", modelValueType = "string")
	@RadioGroupAttribute(name="reportDateType")
	public Radio reportDateTypeSmart;
	/**
	 * This radio yields the constant "custom" in the same way.
	 */
	@BoundControl(ctrlId = "reportDateTypeCustom", containerBound = false)
	@ConstantModelInitialization(modelValue = "custom", modelValueType = "string")
	@RadioGroupAttribute(name="reportDateType")
	public Radio reportDateTypeCustom;
	/**
	 * Preset ranges come from the site's report smartDates constants, and the pick is bound to
	 * smartDate. nullValid is "false", so a blank choice is not declared valid.
	 */
	@BoundControl(ctrlId = "reportDateSmart", bindingExpression="requestDomainRoot.workflows[machineinspector].smartDate", containerBound = false)
	@BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.report.smartDates", containerBound = false)
	@DropDownChoiceAttribute(nullValid="false", renderer="ReportDateRange")
	@RadioGroupAttribute(name="reportDateType")
	public TNTDropDownChoice reportDateSmart;
	/**
	 * Both required and conditional are true, so the requirement is declared conditional rather
	 * than absolute. The part name startDate places the field in the DateTimeRadioGroup, as
	 * startTime, endDate and endTime do below.
	 */
	@BoundControl(ctrlId = "reportStartDate", bindingExpression="requestDomainRoot.workflows[machineinspector].startDate", containerBound = false)
	@Validation(required = true, label = "Start Date", conditional=true)
	@RadioGroupAttribute(name="reportDateType")
	@DateTimeRadioGroupPartAttribute(name = "startDate")
	public DateField reportStartDate;
	/**
	 * This field is paired with reportStartDate and bound to the workflow's startTime. The end
	 * date and time below repeat the same layout.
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
	@BoundControl(ctrlId = "userLoggedOn", bindingExpression="requestDomainRoot.workflows[machineinspector].userLoggedOn", containerBound = false)
	public CheckBox userLoggedOn;
	/**
	 * The button is bound to the workflow object itself rather than to one of its properties,
	 * using the same path as the class-level expression.
	 */
	@BoundControl(ctrlId = "searchReport", bindingExpression="requestDomainRoot.workflows[machineinspector]", containerBound = false)
	public RunReportButton searchReport;
	/**
	 * This container has no model path and leaves containerBound at the annotation's default.
	 */
	@BoundControl(ctrlId = "machineReports")
	public WebMarkupContainer machineReports;
	@BoundControl(ctrlId = "summaryReports", containerBound = false)
	public TNTDropDownChoice summaryReports;
	/**
	 * The pager ids carry the prefix machineInspectionCriteriaForm_. The pagerResults label
	 * between them is bound to pagerResults, with containerBound left at its default.
	 */
	@BoundControl(ctrlId = "machineInspectionCriteriaForm_pagerControlPrev", containerBound = false)
	public ClickableAjaxLink machineInspectionCriteriaForm_pagerControlPrev;
	@BoundControl(ctrlId = "pagerResults", bindingExpression="pagerResults")
	public Label pagerResults;
	@BoundControl(ctrlId = "machineInspectionCriteriaForm_pagerControlNext", containerBound = false)
	public ClickableAjaxLink machineInspectionCriteriaForm_pagerControlNext;
	/**
	 * This is a plain SubmitButton with no model path, unlike the clear and run buttons, which use
	 * this module's report button types.
	 */
	@BoundControl(ctrlId = "viewReport", containerBound = false)
	public SubmitButton viewReport;
	/**
	 * The two-argument form sets renderTarget to true.
	 */
	public BaseMachineInspectionCriteriaForm(String name, IModel model){
		this(name, model, true);
	}
	public BaseMachineInspectionCriteriaForm(String name, IModel model, boolean renderTarget){
		super(name, model, BaseMachineInspectionCriteriaForm.class, renderTarget);
	}
	public void initializeForm(){
		// The class literal keeps initializeContainer pointed at this class even when the method
		// is called on a subclass.
		initializeContainer(BaseMachineInspectionCriteriaForm.class);
	}
}
