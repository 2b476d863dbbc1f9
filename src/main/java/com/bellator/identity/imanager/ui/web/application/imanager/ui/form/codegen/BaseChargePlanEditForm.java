/*
 * Declares the edit form for an existing charge plan, bound to the plan selected in the chargeplan
 * workflow. It has text fields for name, unit cost and unit quantity, drop-downs for cost unit and
 * meter, a discount-rate list view, and save and cancel buttons. Its fields and annotations match
 * those of the new-plan form except for the container expression, and both extend
 * ChargePlanNewEditForm. The two-argument constructor chains with initialize true, and
 * initializeForm names this class to initializeContainer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.DropDownChoiceAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.listview.TNTListView;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.BoundModelInitialization;
import com.bellator.identity.common.ui.web.framework.validation.Validation;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ChargePlanNewEditForm;

import wicket.markup.html.form.TextField;
import wicket.model.IModel;

/**
 * <code>BaseChargePlanEditForm</code> is the abstract base extending <code>ChargePlanNewEditForm</code>
 * for form <code>ChargePlanEditForm</code>.
 *
 */
@BoundContainer(bindingExpression="requestDomainRoot.workflows[chargeplan].selectedChargePlan")
public abstract class BaseChargePlanEditForm extends ChargePlanNewEditForm
{
	/**
	 * Name is the only field here marked required; unitCost and unitQuantity carry required=false
	 * with an empty label.
	 */
	@BoundControl(ctrlId="name", bindingExpression="name")
	@Validation(
		label="*Name:",
	    required=true)                      public TextField name;
	@BoundControl(ctrlId="unitCost", bindingExpression="unitCost")
	@Validation(label="", required=false)   public TextField unitCost;
	/**
	 * The selected value binds to the plan's costUnit. The list of choices comes from the full
	 * expression identitySystemDomainRoot.constants.costUnits.all, which is why that
	 * initialization is marked containerBound=false. Choices are drawn by the CostUnit renderer.
	 */
	@BoundControl(ctrlId="costUnit", bindingExpression="costUnit", containerBound=true)
	@DropDownChoiceAttribute(nullValid="false", renderer="CostUnit")
	@BoundModelInitialization(
		initializationExpression="identitySystemDomainRoot.constants.costUnits.all",
		containerBound=false)
       										    public TNTDropDownChoice costUnit;
	@BoundControl(ctrlId="unitQuantity", bindingExpression="unitQuantity")
	@Validation(label="", required=false)   public TextField unitQuantity;
	/**
	 * Follows the same pattern with the plan's meter, the meters constant list and the Meter
	 * renderer.
	 */
	@BoundControl(ctrlId="meter", bindingExpression="meter", containerBound=true)
	@DropDownChoiceAttribute(nullValid="false", renderer="Meter")
	@BoundModelInitialization(
		initializationExpression="identitySystemDomainRoot.constants.meters.all",
		containerBound=false)
       										    public TNTDropDownChoice meter;
	/**
	 * The list view binds the plan's discountRateList relative to the selected plan.
	 */
	@BoundControl(ctrlId="discountRateList", bindingExpression="discountRateList", containerBound=true)
        											public TNTListView discountRateList;
	@BoundControl(ctrlId="saveButton", containerBound=false) public SubmitButton saveButton;
	@BoundControl(ctrlId="cancelButton", containerBound=false) public SubmitButton cancelButton;


	/**
	 * Constructor.
	 * @param id
	 * @param model
	 */
	public BaseChargePlanEditForm(final String id, final IModel model) {
		this(id, model, true);
	}

	/**
	 * Constructor.
	 * @param id
	 * @param model
	 * @param initialize
	 */
	public BaseChargePlanEditForm(final String id, final IModel model, final boolean initialize) {
		super(id, model, BaseChargePlanEditForm.class, initialize);
	}

	@Override
	public void initializeForm() {
		this.initializeContainer(BaseChargePlanEditForm.class);
	}
}
