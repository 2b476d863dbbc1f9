/*
 * Entry form for a new service level, bound under identitySystemDomainRoot.serviceLevels.new. Each
 * of the two timings is made of a checkbox set to the constant false, a required value field, and
 * a unit drop-down that disallows null, draws its choices from a site constant and renders them
 * with TimeUnit.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.DropDownChoiceAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.BoundModelInitialization;
import com.bellator.identity.common.ui.web.framework.binding.ConstantModelInitialization;
import com.bellator.identity.common.ui.web.framework.validation.Validation;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ServiceLevelNewEditForm;

import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

@BoundContainer(bindingExpression = "identitySystemDomainRoot.serviceLevels.new")
abstract public class BaseServiceLevelNewForm extends ServiceLevelNewEditForm {

	/**
	 * Required name field; "*Name:" is the label given in the validation.
	 */
	@BoundControl(ctrlId = "name", bindingExpression = "name")
	@Validation(required = true, label = "*Name:")
	public TextField name;

	/**
	 * Starts from a constant false boolean rather than a bound model value.
	 */
	@BoundControl(ctrlId = "useRoundtripTransitTime")
	@ConstantModelInitialization(modelValue = "false", modelValueType = "boolean")
	public CheckBox useRoundtripTransitTime;

	/**
	 * Marked required with an empty label, regardless of the checkbox above.
	 */
	@BoundControl(ctrlId = "roundtripTransitTime", bindingExpression = "roundtripTransitTime")
	@Validation(required = true, label = "")
	public TextField roundtripTransitTime;

	/**
	 * Choices come from siteDomainRoot.constants.serviceLevel.roundtripTransitTimeUnits, and
	 * nullValid "false" keeps an empty choice off the list.
	 */
	@BoundControl(ctrlId = "roundtripTransitTimeUnit", bindingExpression = "roundtripTransitTimeUnit", containerBound = true)
	@BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.serviceLevel.roundtripTransitTimeUnits", containerBound = false)
	@DropDownChoiceAttribute(nullValid = "false", renderer = "TimeUnit")
	public TNTDropDownChoice roundtripTransitTimeUnit;

	@BoundControl(ctrlId = "useApplicationResponseTime")
	@ConstantModelInitialization(modelValue = "false", modelValueType = "boolean")
	public CheckBox useApplicationResponseTime;

	/**
	 * Required application response value, paired with useApplicationResponseTime and the unit
	 * drop-down below.
	 */
	@BoundControl(ctrlId = "applicationResponseTime", bindingExpression = "applicationResponseTime")
	@Validation(required = true, label = "")
	public TextField applicationResponseTime;

	@BoundControl(ctrlId = "applicationResponseTimeUnit", bindingExpression = "applicationResponseTimeUnit", containerBound = true)
	@BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.serviceLevel.applicationResponseTimeUnits", containerBound = false)
	@DropDownChoiceAttribute(nullValid = "false", renderer = "TimeUnit")
	public TNTDropDownChoice applicationResponseTimeUnit;

	/**
	 * Save and cancel buttons are bound outside the container.
	 */
	@BoundControl(ctrlId = "saveButton", containerBound = false)
	public SubmitButton saveButton;

	@BoundControl(ctrlId = "cancelButton", containerBound = false)
	public SubmitButton cancelButton;

	public BaseServiceLevelNewForm(String componentName, IModel model) {
		// Defaults initialize to true.
		this(componentName, model, true);
	}

	public BaseServiceLevelNewForm(String componentName, IModel model,
			boolean initialize) {

		// Passes this class so ServiceLevelNewEditForm works with these annotated fields.
		super(componentName, model, BaseServiceLevelNewForm.class, initialize);

	}

	/**
	 * Initializes the container from this class's annotations.
	 */
	public void initializeForm() {
		initializeContainer(BaseServiceLevelNewForm.class);

	}

}
