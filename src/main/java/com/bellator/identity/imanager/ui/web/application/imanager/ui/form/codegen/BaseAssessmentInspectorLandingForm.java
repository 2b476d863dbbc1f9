/*
 * Declares, through field annotations, the controls of a form tied to the machineinspector
 * workflow under requestDomainRoot: each public field gives a markup control id, often an
 * expression it reads and writes, and sometimes a source for its choices or a constant model.
 * Filters for machine, user and application, a report date picked from a smart-date list or as
 * start and end date and time, and a logged-on checkbox bind to properties of that workflow. Both
 * constructors and initializeForm name this class to the BaseForm methods.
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
 * Every control below sets containerBound = false, and each one that has an expression spells it
 * out in full from a root such as requestDomainRoot.
 */
@BoundContainer(bindingExpression = "requestDomainRoot.workflows[machineinspector]")
public abstract class BaseAssessmentInspectorLandingForm extends BaseForm {

	@BoundControl(ctrlId = "reportPageName", containerBound = false)
	public HiddenField reportPageName;

	/**
	 * Bound to the workflow object itself rather than to one of its properties, unlike the other
	 * controls.
	 */
	@BoundControl(ctrlId = "inspectorNav", bindingExpression = "requestDomainRoot.workflows[machineinspector]", containerBound = false)
	public InspectorNavButton inspectorNav;

	@BoundControl(ctrlId = "reportDateDescription", bindingExpression = "requestDomainRoot.workflows[machineinspector].dateTypeName", containerBound = false)
	public Label reportDateDescription;

	/**
	 * Two comma-separated expressions, start date then end date, feed the ReportDateFormatter
	 * processor, and bindingData is a pattern with two %s slots in the same order, so a start A
	 * and end B fill it as (A) - (B).
	 */
	@BoundControl(ctrlId = "reportDateActual", bindingExpression = "requestDomainRoot.workflows[machineinspector].startDate,"
			+ "requestDomainRoot.workflows[machineinspector].endDate", bindingResultsProcessor = "ReportDateFormatter", bindingData = "(%s) - (%s)", containerBound = false)
	public Label reportDateActual;

	/**
	 * Has no binding expression, so its text comes only from the constant string and not from the
	 * workflow.
	 */
	@BoundControl(ctrlId = "tableListFilterDescription", containerBound = false)
	@ConstantModelInitialization(modelValue = "No filter", modelValueType = "string")
	public Label tableListFilterDescription;

	@BoundControl(ctrlId = "clearCriteria", containerBound = false)
	public ClearReportButton clearCriteria;

	/**
	 * The selected machine is written to selectedMachine, while the choices come from
	 * pagedMachineAndMachineGroups, sorted by name ascending and shown with the PolicyNode
	 * renderer; the workflow also serves as the criteria provider.
	 */
	@BoundControl(ctrlId = "filterSourceAssetSingle", bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedMachine", containerBound = false)
	@BoundModelInitialization(initializationExpression = "requestDomainRoot.workflows[machineinspector].pagedMachineAndMachineGroups", containerBound = false)
	@DropDownChoiceAttribute(renderer = "PolicyNode", sortField = "name", sortDirection = "asc")
	@SuggestionListAttribute(workflowName = "machineinspector", criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]")
	public MultiTypeDojoSuggestionList filterSourceAssetSingle;

	/**
	 * Same pattern as the machine filter, but for selectedUser, with choices from
	 * pagedUserAndUserGroups and the DomainMember renderer.
	 */
	@BoundControl(ctrlId = "filterUserSingle", bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedUser", containerBound = false)
	@BoundModelInitialization(initializationExpression = "requestDomainRoot.workflows[machineinspector].pagedUserAndUserGroups", containerBound = false)
	@DropDownChoiceAttribute(renderer = "DomainMember", sortField = "name", sortDirection = "asc")
	@SuggestionListAttribute(workflowName = "machineinspector", criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]")
	public MultiTypeDojoSuggestionList filterUserSingle;

	/**
	 * Unlike the two filters above, its choices come from the desktop application manager under
	 * identitySystemDomainRoot rather than from the workflow, and it is a plain
	 * DojoSuggestionList, though the workflow is still its criteria provider.
	 */
	@BoundControl(ctrlId = "filterApplicationSingle", bindingExpression = "requestDomainRoot.workflows[machineinspector].selectedApplication", containerBound = false)
	@BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.desktopApplicationManager.paged", containerBound = false)
	@DropDownChoiceAttribute(renderer = "DesktopApplication", sortField = "name", sortDirection = "asc")
	@SuggestionListAttribute(workflowName = "machineinspector", criteriaProviderExp = "requestDomainRoot.workflows[machineinspector]")
	public DojoSuggestionList filterApplicationSingle;

	/**
	 * Group named reportDateType, bound to the workflow's dateType; the two Radio fields below
	 * share that name and hold the constant values smart and custom.
	 */
	@BoundControl(ctrlId = "dateSelectorDialogBody", bindingExpression = "requestDomainRoot.workflows[machineinspector].dateType", containerBound = false)
	@RadioGroupAttribute(name = "reportDateType")
	public DateTimeRadioGroup dateSelectorDialogBody;

	@BoundControl(ctrlId = "reportDateTypeSmart", containerBound = false)
	@ConstantModelInitialization(modelValue = "smart", modelValueType = "string")
	@RadioGroupAttribute(name = "reportDateType")
	public Radio reportDateTypeSmart;

	@BoundControl(ctrlId = "reportDateTypeCustom", containerBound = false)
	@ConstantModelInitialization(modelValue = "custom", modelValueType = "string")
	@RadioGroupAttribute(name = "reportDateType")
	public Radio reportDateTypeCustom;

	/**
	 * Writes smartDate and lists the choices from the site constants; nullValid is the string
	 * false, and this field has no DateTimeRadioGroupPartAttribute, so it is not one of the named
	 * parts of the date-time group.
	 */
	@BoundControl(ctrlId = "reportDateSmart", bindingExpression = "requestDomainRoot.workflows[machineinspector].smartDate", containerBound = false)
	@BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.report.smartDates", containerBound = false)
	@RadioGroupAttribute(name = "reportDateType")
	@DropDownChoiceAttribute(nullValid = "false", renderer = "ReportDateRange")
	public TNTDropDownChoice reportDateSmart;

	/**
	 * Each of the four start and end fields is required but with conditional = true, and is tagged
	 * as a named part (startDate, startTime, endDate, endTime) of the date-time group; startDate
	 * and endDate are the same properties that reportDateActual reads.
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

	/**
	 * Bound straight to the workflow's userLoggedOn property, with no radio group or validation.
	 */
	@BoundControl(ctrlId = "userLoggedOn", bindingExpression = "requestDomainRoot.workflows[machineinspector].userLoggedOn", containerBound = false)
	public CheckBox userLoggedOn;

	/**
	 * Delegates with initialize set to true.
	 */
	public BaseAssessmentInspectorLandingForm(final String componentName,
			final IModel model) {
		this(componentName, model, true);
	}

	/**
	 * Passes the class literal rather than getClass(), so a concrete subclass still hands BaseForm
	 * this class.
	 */
	public BaseAssessmentInspectorLandingForm(final String componentName,
			final IModel model, final boolean initialize) {
		super(componentName, model, BaseAssessmentInspectorLandingForm.class,
				initialize);
	}

	/**
	 * Names this class again, matching the class given in the constructor.
	 */
	@Override
	public void initializeForm() {
		initializeContainer(BaseAssessmentInspectorLandingForm.class);
	}
}
