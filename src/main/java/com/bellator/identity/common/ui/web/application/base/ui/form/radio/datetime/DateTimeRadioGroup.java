/*
 * Radio group that governs validation of four date and time fields. Each setter stores a
 * ConditionalValidation component and installs a condition on it, so that field is validated only
 * while the group's converted selection equals "custom". DateTimeRadioGroupContainerInitializer
 * calls the setters while wiring the page's fields, and the conditions are evaluated later, when
 * the form validates.
 */
package com.bellator.identity.common.ui.web.application.base.ui.form.radio.datetime;

import com.bellator.identity.common.ui.web.application.base.ui.form.TNTRadioGroup;
import com.bellator.identity.common.ui.web.framework.component.util.ComponentUtil;
import com.bellator.identity.common.ui.web.framework.validation.ConditionalValidation;
import com.bellator.identity.common.ui.web.framework.validation.ValidationCondition;

import wicket.model.IModel;

public class DateTimeRadioGroup extends TNTRadioGroup {

	private ConditionalValidation startDate;
	private ConditionalValidation startTime;
	private ConditionalValidation endDate;
	private ConditionalValidation endTime;

	@SuppressWarnings("unchecked")
	public DateTimeRadioGroup(String id) {
		super(id);
		// Only this constructor turns off body-only rendering; the model-taking constructor keeps
		// whatever the superclass sets.
		setRenderBodyOnly(false);
	}
	
	public DateTimeRadioGroup(String id,IModel model) {
		super(id,model);
	}

	public ConditionalValidation getStartTime() {
		return startTime;
	}

	@SuppressWarnings("unchecked")
	public void setStartTime(ConditionalValidation startTime) {
		this.startTime = startTime;

		// The condition reads the group's state when it is evaluated, not when it is installed, so
		// it reflects the selection being submitted.
		ComponentUtil.setValidationCondition(startTime,
				new ValidationCondition() {

					public boolean execute() {
						return shouldValidateDateField();
					}

				});
	}

	public ConditionalValidation getEndDate() {
		return endDate;
	}

	@SuppressWarnings("unchecked")
	public void setEndDate(ConditionalValidation endDate) {
		this.endDate = endDate;

		ComponentUtil.setValidationCondition(endDate,
				new ValidationCondition() {

					public boolean execute() {
						return shouldValidateDateField();
					}

				});
	}

	public ConditionalValidation getEndTime() {
		return endTime;
	}

	@SuppressWarnings("unchecked")
	public void setEndTime(ConditionalValidation endTime) {
		this.endTime = endTime;

		ComponentUtil.setValidationCondition(endTime,
				new ValidationCondition() {

					public boolean execute() {
						return shouldValidateDateField();
					}

				});
	}

	public ConditionalValidation getStartDate() {
		return startDate;
	}

	@SuppressWarnings("unchecked")
	public void setStartDate(ConditionalValidation startDate) {
		this.startDate = startDate;

		ComponentUtil.setValidationCondition(startDate,
				new ValidationCondition() {

					public boolean execute() {
						return shouldValidateDateField();
					}

				});
	}

	private boolean shouldValidateDateField() {
		// if using the custom date-time scheme then it is necessary to validate
		// each of the custom date-time fields; the form asks whether they are required before it
		// converts any input, so the group's own input is converted first
		if (getConvertedInput() == null) {
			convert();
		}
		// If conversion still yields null, or any option other than "custom" was chosen, the
		// date-time fields are not validated.
		if (getConvertedInput() != null && getConvertedInput().equals("custom") ) {
			return true;
		} else {
			return false;
		}
	}

}
