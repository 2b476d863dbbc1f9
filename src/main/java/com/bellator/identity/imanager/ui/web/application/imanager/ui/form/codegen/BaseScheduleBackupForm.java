/*
 * An abstract Wicket form for a backup schedule. It has a yes/no radio group, frequency, time and
 * weekday inputs, a method choice, host, directory and credential fields, and one submit button.
 * Apart from the radio group, its radios and the submit button, every control leaves
 * containerBound at its default and names no binding expression, under a container whose
 * expression is empty. Both constructors and initializeForm pass this class literal to BaseForm
 * and initializeContainer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.RadioGroupAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTRadioGroup;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.ConstantModelInitialization;
import com.bellator.identity.common.ui.web.framework.validation.Validation;

import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.PasswordTextField;
import wicket.markup.html.form.Radio;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

@BoundContainer(bindingExpression="")
public abstract class BaseScheduleBackupForm extends BaseForm  {

	/**
	 * The shared name "scheduled" links this group to scheduleActiveYes and scheduleActiveNo.
	 * Their boolean constants "true" and "false" are the two values the group can take from them.
	 */
	@BoundControl(ctrlId = "scheduledGroup", containerBound = false)
	@ConstantModelInitialization(modelValue = "", modelValueType = "boolean")
	@RadioGroupAttribute(name = "scheduled")
	public TNTRadioGroup  scheduledGroup ;

	@BoundControl(ctrlId = "scheduleActiveYes", containerBound = false)
	@ConstantModelInitialization(modelValue = "true", modelValueType = "boolean")
	@RadioGroupAttribute(name = "scheduled")
	public Radio  scheduleActiveYes ;

	@BoundControl(ctrlId = "scheduleActiveNo", containerBound = false)
	@ConstantModelInitialization(modelValue = "false", modelValueType = "boolean")
	@RadioGroupAttribute(name = "scheduled")
	public Radio  scheduleActiveNo ;

	/**
	 * None of the three drop-downs in this form (frequency, day number, method) declares a
	 * BoundModelInitialization, so no annotation here supplies their choice lists.
	 */
	@BoundControl(ctrlId = "scheduleFrequency")
	public TNTDropDownChoice  scheduleFrequency ;

	@BoundControl(ctrlId = "scheduleTime")
	@Validation(required = false, label = "*Start time:")
	public TextField  scheduleTime ;

	/**
	 * Seven check boxes, one per weekday from Monday to Sunday, each start from the boolean
	 * constant "false".
	 */
	@BoundControl(ctrlId = "scheduleDaysMon")
	@ConstantModelInitialization(modelValue = "false", modelValueType = "boolean")
	public CheckBox  scheduleDaysMon ;

	@BoundControl(ctrlId = "scheduleDaysTue")
	@ConstantModelInitialization(modelValue = "false", modelValueType = "boolean")
	public CheckBox  scheduleDaysTue ;

	@BoundControl(ctrlId = "scheduleDaysWed")
	@ConstantModelInitialization(modelValue = "false", modelValueType = "boolean")
	public CheckBox  scheduleDaysWed ;

	@BoundControl(ctrlId = "scheduleDaysThu")
	@ConstantModelInitialization(modelValue = "false", modelValueType = "boolean")
	public CheckBox  scheduleDaysThu ;

	@BoundControl(ctrlId = "scheduleDaysFri")
	@ConstantModelInitialization(modelValue = "false", modelValueType = "boolean")
	public CheckBox  scheduleDaysFri ;

	@BoundControl(ctrlId = "scheduleDaysSat")
	@ConstantModelInitialization(modelValue = "false", modelValueType = "boolean")
	public CheckBox  scheduleDaysSat ;

	@BoundControl(ctrlId = "scheduleDaysSun")
	@ConstantModelInitialization(modelValue = "false", modelValueType = "boolean")
	public CheckBox  scheduleDaysSun ;

	@BoundControl(ctrlId = "scheduleDayNum")
	public TNTDropDownChoice  scheduleDayNum ;

	@BoundControl(ctrlId = "scheduleMethod")
	public TNTDropDownChoice  scheduleMethod ;

	/**
	 * The host, directory, user and both password fields declare Validation with required = false,
	 * so these annotations impose no required check on them.
	 */
	@BoundControl(ctrlId = "scheduleHostname")
	@Validation(required = false, label = "*Host name:")
	public TextField  scheduleHostname ;

	@BoundControl(ctrlId = "scheduleDir")
	@Validation(required = false, label = "*Directory:")
	public TextField  scheduleDir ;

	@BoundControl(ctrlId = "scheduleUser")
	@Validation(required = false, label = "*User name:")
	public TextField  scheduleUser ;

	@BoundControl(ctrlId = "schedulePassword")
	@Validation(required = false, label = "*Password:")
	public PasswordTextField  schedulePassword ;

	/**
	 * The second password input carries an empty label, unlike the first.
	 */
	@BoundControl(ctrlId = "schedulePassword2")
	@Validation(required = false, label = "")
	public PasswordTextField  schedulePassword2 ;

	@BoundControl(ctrlId = "scheduleSubmitOk", containerBound = false)
	public SubmitButton  scheduleSubmitOk ;

	public BaseScheduleBackupForm(String componentName, IModel model) 
	{
       // Delegates with initialize set to true.
       this(componentName, model, true);
	}

	public BaseScheduleBackupForm(String componentName, IModel model, boolean initialize) 
	{
        super(componentName, model, BaseScheduleBackupForm.class, initialize);
	}
	
	@Override
	public void initializeForm() 
	{
		// Passes the class literal rather than getClass(), so subclasses initialize with the same
		// class.
		initializeContainer(BaseScheduleBackupForm.class);
	}
}
