/*
 * Declares the edit form for the time window selected in the timewindow workflow, built on
 * TimeWindowNewEditForm. It collects a required name, seven weekday checkboxes, and required start
 * and end times in twenty-four-hour fields. It also has a choice between a relative and a fixed
 * time zone, and a time-zone drop-down. initializeForm hands BaseTimeWindowEditForm.class to
 * initializeContainer, which works from the annotated fields.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.RadioGroupAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTRadioGroup;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.DropDownChoiceAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.TwentyFourHourTimeField;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.BoundModelInitialization;
import com.bellator.identity.common.ui.web.framework.binding.ConstantModelInitialization;
import com.bellator.identity.common.ui.web.framework.validation.Validation;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.TimeWindowNewEditForm;

import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.Radio;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

@BoundContainer(bindingExpression="requestDomainRoot.workflows[timewindow].selectedTimeWindow")
public abstract class BaseTimeWindowEditForm
	extends TimeWindowNewEditForm {
	@BoundControl(ctrlId="pageMsg", containerBound=false)
	public TNTFeedbackPanel pageMsg;

	/**
	 * The only text input here, and it is required; its label carries the leading asterisk.
	 */
	@BoundControl(ctrlId="name", bindingExpression="name")
	@Validation(required=true, label="*Name:")
	public TextField name;

	/**
	 * All seven day checkboxes start with the constant false and declare no bindingExpression of
	 * their own.
	 */
	@BoundControl(ctrlId="daysMon")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox daysMon;

	@BoundControl(ctrlId="daysTue")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox daysTue;

	@BoundControl(ctrlId="daysWed")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox daysWed;

	@BoundControl(ctrlId="daysThu")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox daysThu;

	@BoundControl(ctrlId="daysFri")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox daysFri;

	@BoundControl(ctrlId="daysSat")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox daysSat;

	@BoundControl(ctrlId="daysSun")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	public CheckBox daysSun;

	/**
	 * Both time fields are required and bind directly to startTimeOfDay and endTimeOfDay on the
	 * selected window.
	 */
	@BoundControl(ctrlId="startTimeOfDay", containerBound=true, bindingExpression="startTimeOfDay")
	@Validation(required=true, label="Start Time")
	public TwentyFourHourTimeField startTimeOfDay;

	@BoundControl(ctrlId="endTimeOfDay", containerBound=true, bindingExpression="endTimeOfDay")
	@Validation(required=true, label="End Time")
	public TwentyFourHourTimeField endTimeOfDay;

	/**
	 * The group starts at false, the value tzRelative carries, while tzFixed carries true. The
	 * relative option therefore starts selected, and all three controls share the group name
	 * timeZoneFixed.
	 */
	@BoundControl(ctrlId="timeZoneFixed")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	@RadioGroupAttribute(name="timeZoneFixed")
	public TNTRadioGroup timeZoneFixed;

	@BoundControl(ctrlId="tzRelative")
	@ConstantModelInitialization(modelValue="false", modelValueType="boolean")
	@RadioGroupAttribute(name="timeZoneFixed")
	public Radio tzRelative;

	@BoundControl(ctrlId="tzFixed")
	@ConstantModelInitialization(modelValue="true", modelValueType="boolean")
	@RadioGroupAttribute(name="timeZoneFixed")
	public Radio tzFixed;

	/**
	 * The choices come from identitySystemDomainRoot.availableTimeZones and are drawn by the
	 * TimeZone renderer. The selection binds to the window's timeZone.
	 */
	@BoundControl(ctrlId="timeZone", bindingExpression="timeZone")
	@BoundModelInitialization(initializationExpression="identitySystemDomainRoot.availableTimeZones", containerBound=false)
	@DropDownChoiceAttribute(renderer="TimeZone")
	public TNTDropDownChoice timeZone;

	@BoundControl(ctrlId="saveButton", containerBound=false)
	public SubmitButton saveButton;

	@BoundControl(ctrlId="cancelButton", containerBound=false)
	public SubmitButton cancelButton;



	/**
	 * Defaults doInit to true.
	 */
	public BaseTimeWindowEditForm(String id, IModel model) {
		this(id, model, true);
	}



	public BaseTimeWindowEditForm(String id, IModel model, boolean doInit) {
		super(id, model, BaseTimeWindowEditForm.class, doInit);	
	}



	/**
	 * Initialises from BaseTimeWindowEditForm.class, the class that declares these annotated
	 * fields.
	 */
	public void initializeForm(){
		this.initializeContainer(BaseTimeWindowEditForm.class);
    }

}
