package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.RadioGroupAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTRadioGroup;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.ConstantModelInitialization;

import wicket.markup.html.form.Radio;
import wicket.model.IModel;

/**
 * The driver peer-to-peer policy: a radio group choosing "all" (no protection), "tnt" (protection)
 * or "tnthealth" (protection with a minimum health level), the health level and the save button.
 * All controls get their values from the subclass, not from a container model.
 */
@BoundContainer(bindingExpression="")
public abstract class BasePolicyDriverForm extends BaseForm  {

	/**
	 * The group starts on "all"; the radio whose constant equals the group's value is shown
	 * selected.
	 */
	@BoundControl(ctrlId = "policyGroup", containerBound = false)
	@ConstantModelInitialization(modelValue = "all", modelValueType = "string")
	@RadioGroupAttribute(name = "policy")
	public TNTRadioGroup  policyGroup ;

	/**
	 * Its constant "all" equals the group's starting value, so this radio is the one shown
	 * selected when the form first opens.
	 */
	@BoundControl(ctrlId = "policyAll", containerBound = false)
	@ConstantModelInitialization(modelValue = "all", modelValueType = "string")
	@RadioGroupAttribute(name = "policy")
	public Radio  policyAll ;

	@BoundControl(ctrlId = "policyTNT", containerBound = false)
	@ConstantModelInitialization(modelValue = "tnt", modelValueType = "string")
	@RadioGroupAttribute(name = "policy")
	public Radio  policyTNT ;

	/**
	 * "tnthealth" is the only choice that goes with the minimum health level chosen in
	 * inboundTNTHealthLevel.
	 */
	@BoundControl(ctrlId = "policyTNTHealth", containerBound = false)
	@ConstantModelInitialization(modelValue = "tnthealth", modelValueType = "string")
	@RadioGroupAttribute(name = "policy")
	public Radio  policyTNTHealth ;

	/**
	 * Choices, renderer and model are set by the subclass.
	 */
	@BoundControl(ctrlId = "inboundTNTHealthLevel", containerBound = false)
	public TNTDropDownChoice  inboundTNTHealthLevel ;

	@BoundControl(ctrlId = "submit", containerBound = false)
	public SubmitButton  submit ;

	public BasePolicyDriverForm(String componentName, IModel model) 
	{
        // Passes this class as the source of the control annotations, and true so the controls are
        // set up during construction.
        super(componentName, model, BasePolicyDriverForm.class, true);
	}
	
	@Override
	public void initializeForm() 
	{
		// Keyed to BasePolicyDriverForm.class, so a subclass builds the controls annotated here.
		initializeContainer(BasePolicyDriverForm.class);
	}
}
