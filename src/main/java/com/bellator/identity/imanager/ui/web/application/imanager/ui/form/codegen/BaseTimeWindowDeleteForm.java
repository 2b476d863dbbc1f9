/*
 * Declares the confirmation form for deleting the time window selected in the timewindow workflow.
 * Two labels format properties of that window with StringFormatter. A radio group and its two
 * radios, all three sharing the group name rulesDeleteChoice, record whether the rules that use
 * the window are changed or deleted. initializeForm hands BaseTimeWindowDeleteForm.class to
 * initializeContainer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.RadioGroupAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTRadioGroup;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.ConstantModelInitialization;

import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.basic.Label;
import wicket.markup.html.form.Radio;
import wicket.model.IModel;

@BoundContainer(bindingExpression="requestDomainRoot.workflows[timewindow].selectedTimeWindow")
public abstract class BaseTimeWindowDeleteForm
	extends BaseForm {
	/**
	 * The window's name fills the %s, so a window named Office gives the header "Delete Time
	 * Window: Office".
	 */
	@BoundControl(ctrlId="windowNameHeader", bindingExpression="name", bindingResultsProcessor="StringFormatter", bindingData="Delete Time Window: %s")
	public Label windowNameHeader;

	/**
	 * Declares no binding expression. It is a plain markup container set beside the label that
	 * reports usage.
	 */
	@BoundControl(ctrlId="timeWindowNotUsed")
	public WebMarkupContainer timeWindowNotUsed;

	/**
	 * Whatever StringFormatter produces for the rules property fills the %s in the sentence.
	 */
	@BoundControl(ctrlId="timeWindowUsed", bindingExpression="rules", bindingResultsProcessor="StringFormatter", bindingData="This time window is used by %s policy rule(s).")
	public Label timeWindowUsed;

	/**
	 * The group starts at the constant change, the same value rulesChange carries, so the change
	 * option starts selected and delete has to be picked explicitly.
	 */
	@BoundControl(ctrlId="rulesDeleteChoice")
	@ConstantModelInitialization(modelValue="change", modelValueType="string")
	@RadioGroupAttribute(name="rulesDeleteChoice")
	public TNTRadioGroup rulesDeleteChoice;

	@BoundControl(ctrlId="rulesChange")
	@ConstantModelInitialization(modelValue="change", modelValueType="string")
	@RadioGroupAttribute(name="rulesDeleteChoice")
	public Radio rulesChange;

	@BoundControl(ctrlId="rulesDelete")
	@ConstantModelInitialization(modelValue="delete", modelValueType="string")
	@RadioGroupAttribute(name="rulesDeleteChoice")
	public Radio rulesDelete;

	@BoundControl(ctrlId="timeWindowDeleteButton", containerBound=false)
	public SubmitButton timeWindowDeleteButton;

	@BoundControl(ctrlId="timeWindowDeleteCancelButton", containerBound=false)
	public SubmitButton timeWindowDeleteCancelButton;



	/**
	 * Defaults doInit to true.
	 */
	public BaseTimeWindowDeleteForm(String id, IModel model) {
		this(id, model, true);
	}



	public BaseTimeWindowDeleteForm(String id, IModel model, boolean doInit) {
		super(id, model, BaseTimeWindowDeleteForm.class, doInit);	
	}



	public void initializeForm(){
		this.initializeContainer(BaseTimeWindowDeleteForm.class);
    }

}
