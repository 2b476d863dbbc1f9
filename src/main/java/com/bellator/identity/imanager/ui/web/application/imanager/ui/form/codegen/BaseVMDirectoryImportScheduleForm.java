/*
 * Abstract form for setting up a recurring import: whether the schedule is on, its frequency, a
 * required start time, weekday checkboxes and a day number, plus the same VM stats, group and
 * policy-push options as the one-off import. Each control binds to a property through its
 * bindingExpression, and the group and push options use the same property names as the import
 * form. The two-argument constructor defaults init to true, and initializeForm passes this class
 * to initializeContainer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.RadioGroupAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTRadioGroup;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.TimeOfDayField;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.ConstantModelInitialization;
import com.bellator.identity.common.ui.web.framework.validation.Validation;

import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.Radio;
import wicket.model.IModel;

@BoundContainer(bindingExpression = "")
public abstract class BaseVMDirectoryImportScheduleForm extends BaseForm
{

	/**
	 * Radio group bound to "ScheduleActive"; the Yes radio carries true and the No radio false, so
	 * the chosen radio sets that value.
	 */
	@BoundControl(ctrlId = "scheduleActive", bindingExpression = "ScheduleActive")
	@RadioGroupAttribute(name = "ScheduleActive")
	public TNTRadioGroup scheduleActive;

	@BoundControl(ctrlId = "ScheduleActiveYes")
	@ConstantModelInitialization(modelValue = "true", modelValueType = "boolean")
	@RadioGroupAttribute(name = "ScheduleActive")
	public Radio scheduleActiveYes;

	@BoundControl(ctrlId = "ScheduleActiveNo")
	@ConstantModelInitialization(modelValue = "false", modelValueType = "boolean")
	@RadioGroupAttribute(name = "ScheduleActive")
	public Radio scheduleActiveNo;

	/**
	 * Frequency choice bound to "ScheduleFrequency"; how it relates to the weekday checkboxes and
	 * day number is not shown here.
	 */
	@BoundControl(ctrlId = "ScheduleFrequency", bindingExpression = "ScheduleFrequency")
	public TNTDropDownChoice scheduleFrequency;

	/**
	 * Start time is required, and its control is marked containerBound = true, unlike the other
	 * schedule controls.
	 */
	@BoundControl(ctrlId = "ScheduleStartTime", bindingExpression = "ScheduleStartTime", containerBound = true)
	@Validation(required = true, label = "*Start time:")
	public TimeOfDayField scheduleStartTime;

	/**
	 * Seven checkboxes, one per weekday, bound to DaysMon through DaysSun.
	 */
	@BoundControl(ctrlId = "ScheduleDaysMon", bindingExpression = "DaysMon")
	public CheckBox scheduleDaysMon;

	@BoundControl(ctrlId = "ScheduleDaysTue", bindingExpression = "DaysTue")
	public CheckBox scheduleDaysTue;

	@BoundControl(ctrlId = "ScheduleDaysWed", bindingExpression = "DaysWed")
	public CheckBox scheduleDaysWed;

	@BoundControl(ctrlId = "ScheduleDaysThu", bindingExpression = "DaysThu")
	public CheckBox scheduleDaysThu;

	@BoundControl(ctrlId = "ScheduleDaysFri", bindingExpression = "DaysFri")
	public CheckBox scheduleDaysFri;

	@BoundControl(ctrlId = "ScheduleDaysSat", bindingExpression = "DaysSat")
	public CheckBox scheduleDaysSat;

	@BoundControl(ctrlId = "ScheduleDaysSun", bindingExpression = "DaysSun")
	public CheckBox scheduleDaysSun;

	/**
	 * Day number drop-down bound to "ScheduleDayNumber".
	 */
	@BoundControl(ctrlId = "ScheduleDayNumber", bindingExpression = "ScheduleDayNumber")
	public TNTDropDownChoice scheduleDayNumber;

	/**
	 * Binds to "includeVMStats" like the import form, although its markup id is
	 * "scheduleIncludeVMStats".
	 */
	@BoundControl(ctrlId = "scheduleIncludeVMStats", bindingExpression = "includeVMStats")
	public CheckBox scheduleIncludeVMStats;

	@BoundControl(ctrlId = "groupOptions")
	public WebMarkupContainer groupOptions;

	@BoundControl(ctrlId = "includeGroups", bindingExpression = "includeGroups")
	public CheckBox includeGroups;

	/**
	 * Bound to "groupSourceFolder" as in the import form, but the radios use ids
	 * "groupSourceFolder" and "groupSourceResourcePool", so markup shared with the import form
	 * will not match.
	 */
	@BoundControl(ctrlId = "groupSource", bindingExpression = "groupSourceFolder")
	@RadioGroupAttribute(name = "groupSource")
	public TNTRadioGroup groupSource;

	/**
	 * true here stands for folders and false for resource pools, in the same way as the import
	 * form's radios.
	 */
	@BoundControl(ctrlId = "groupSourceFolder")
	@ConstantModelInitialization(modelValue = "true", modelValueType = "boolean")
	@RadioGroupAttribute(name = "groupSource")
	public Radio groupSourceFolder;

	@BoundControl(ctrlId = "groupSourceResourcePool")
	@ConstantModelInitialization(modelValue = "false", modelValueType = "boolean")
	@RadioGroupAttribute(name = "groupSource")
	public Radio groupSourceResourcePool;

	/**
	 * Writes to "pushPolicies", the same property as the import form's pushPolicies checkbox.
	 */
	@BoundControl(ctrlId = "ScheduleImportPush", bindingExpression = "pushPolicies")
	public CheckBox scheduleImportPush;

	/**
	 * Defaults init to true.
	 */
	public BaseVMDirectoryImportScheduleForm(String id, IModel model)
	{
		this(id, model, true);
	}

	public BaseVMDirectoryImportScheduleForm(String id, IModel model, boolean init)
	{
		super(id, model, BaseVMDirectoryImportScheduleForm.class, init);
	}

	public void initializeForm()
	{
		this.initializeContainer(BaseVMDirectoryImportScheduleForm.class);
	}

}
