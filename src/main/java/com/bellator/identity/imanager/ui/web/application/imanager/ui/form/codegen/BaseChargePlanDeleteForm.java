/*
 * Declares the controls of the charge-plan delete confirmation, bound to the charge plan selected
 * in the chargeplan workflow. A header and a usage message are built from the plan's name and rule
 * count, and a container covers the unused case. A radio group chooses between changing or
 * deleting the plan's rules, followed by delete and cancel buttons. Both constructors end in the
 * three-argument one, and initializeForm hands this class to initializeContainer.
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

/**
 * <code>BaseChargePlanDeleteForm</code> is the abstract base extending <code>BaseForm</code>
 * for form <code>ChargePlanDeleteForm</code>.
 *
 */
@BoundContainer(bindingExpression="requestDomainRoot.workflows[chargeplan].selectedChargePlan")
public abstract class BaseChargePlanDeleteForm extends BaseForm
{
	/**
	 * The bound name fills the %s of bindingData, so a plan named Gold gives the header "Delete
	 * charge plan: Gold".
	 */
	@BoundControl(ctrlId="windowNameHeader",
				  bindingExpression="name",
				  bindingResultsProcessor="StringFormatter",
				  bindingData="Delete charge plan: %s")
						  							public Label windowNameHeader;
	@BoundControl(ctrlId="chargePlanNotUsed")       public WebMarkupContainer chargePlanNotUsed;
	/**
	 * Uses numRules the same way: a plan with 3 rules reads "This charge plan is used by 3 policy
	 * rule(s)."
	 */
	@BoundControl(ctrlId="chargePlanUsed",
			      bindingExpression="numRules",
			      bindingResultsProcessor="StringFormatter",
			      bindingData="This charge plan is used by %s policy rule(s).")
												    public Label chargePlanUsed;
	/**
	 * The group starts with the value "change", which equals the value of rulesChange below, so
	 * that option starts selected. Both radios name this group through RadioGroupAttribute, so
	 * renaming the group means changing all three names.
	 */
	@BoundControl(ctrlId="rulesDeleteChoice")
	@RadioGroupAttribute(name="rulesDeleteChoice")
	@ConstantModelInitialization(modelValue="change", modelValueType="string")
											        public TNTRadioGroup rulesDeleteChoice;
	@BoundControl(ctrlId="rulesChange")
	@RadioGroupAttribute(name="rulesDeleteChoice")
	@ConstantModelInitialization(modelValue="change", modelValueType="string")
											        public Radio rulesChange;
	/**
	 * "delete" and "change" are the only two values these radios can give the group.
	 */
	@BoundControl(ctrlId="rulesDelete")
	@RadioGroupAttribute(name="rulesDeleteChoice")
	@ConstantModelInitialization(modelValue="delete", modelValueType="string")
												    public Radio rulesDelete;
	/**
	 * Both buttons are containerBound=false, marking them apart from the selected-plan expression
	 * the labels and radios use.
	 */
	@BoundControl(ctrlId="chargePlanDeleteButton",
			  	  containerBound=false)         		public SubmitButton chargePlanDeleteButton;
	@BoundControl(ctrlId="chargePlanDeleteCancelButton",
			      containerBound=false)       		    public SubmitButton chargePlanDeleteCancelButton;


	/**
	 * Constructor.
	 * @param id
	 * @param model
	 */
	public BaseChargePlanDeleteForm(final String id, final IModel model) {
		this(id, model, true);
	}

	/**
	 * Constructor.
	 * @param id
	 * @param model
	 * @param initialize
	 */
	public BaseChargePlanDeleteForm(final String id, final IModel model, final boolean initialize) {
		super(id, model, BaseChargePlanDeleteForm.class, initialize);
	}

	@Override
	public void initializeForm() {
		this.initializeContainer(BaseChargePlanDeleteForm.class);
	}
}
