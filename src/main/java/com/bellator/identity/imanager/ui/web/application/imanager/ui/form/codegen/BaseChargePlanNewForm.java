/*
 * Declares the form for creating a charge plan, bound to identitySystemDomainRoot.chargePlans.new
 * rather than to a selected plan. It has the same fields, validation, drop-down sources and
 * buttons as the edit form. Name is required, while unit cost and unit quantity are optional with
 * empty labels. The two-argument constructor chains with initialize true, and initializeForm
 * passes this class to initializeContainer.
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
 * <code>BaseChargePlanNewForm</code> is the abstract base extending <code>ChargePlanNewEditForm</code>
 * for form <code>ChargePlanNewForm</code>.
 *
 */
@BoundContainer(bindingExpression="identitySystemDomainRoot.chargePlans.new")
public abstract class BaseChargePlanNewForm extends ChargePlanNewEditForm
{
	@BoundControl(ctrlId="name", bindingExpression="name")
	@Validation(label="*Name:", required=true)
        										public TextField name;
	@BoundControl(ctrlId="unitCost", bindingExpression="unitCost")
	@Validation(label="", required=false)
        										public TextField unitCost;
	/**
	 * Only the selection binds relative to the new plan, through costUnit. The choices are read
	 * from the full constants expression, hence containerBound=false on the initialization, and
	 * CostUnit names the renderer.
	 */
	@BoundControl(ctrlId="costUnit", bindingExpression="costUnit", containerBound=true)
	@DropDownChoiceAttribute(nullValid="false", renderer="CostUnit")
	@BoundModelInitialization(initializationExpression="identitySystemDomainRoot.constants.costUnits.all", containerBound=false)
        										public TNTDropDownChoice costUnit;
	@BoundControl(ctrlId="unitQuantity", bindingExpression="unitQuantity")
	@Validation(label="", required=false)
        										public TextField unitQuantity;
	/**
	 * Same pattern for meter, with choices from the meters constant list and the Meter renderer.
	 */
	@BoundControl(ctrlId="meter", bindingExpression="meter", containerBound=true)
	@DropDownChoiceAttribute(nullValid="false", renderer="Meter")
	@BoundModelInitialization(initializationExpression="identitySystemDomainRoot.constants.meters.all", containerBound=false)
        										public TNTDropDownChoice meter;
	/**
	 * The list view binds discountRateList of the new plan.
	 */
	@BoundControl(ctrlId="discountRateList", bindingExpression="discountRateList", containerBound=true)
        										public TNTListView discountRateList;
	/**
	 * Both buttons are containerBound=false, marked apart from the new-plan expression.
	 */
	@BoundControl(ctrlId="saveButton", containerBound=false)
        										public SubmitButton saveButton;
	@BoundControl(ctrlId="cancelButton", containerBound=false)
        										public SubmitButton cancelButton;


	/**
	 * Constructor.
	 * @param id
	 * @param model
	 */
	public BaseChargePlanNewForm(final String id, final IModel model) {
		this(id, model, true);
	}

	/**
	 * Constructor.
	 * @param id
	 * @param model
	 * @param initialize
	 */
	public BaseChargePlanNewForm(final String id, final IModel model, final boolean initialize) {
		super(id, model, BaseChargePlanNewForm.class, initialize);
	}

	@Override
	public void initializeForm() {
		// The class literal is named rather than getClass(), so subclasses still pass
		// BaseChargePlanNewForm.
		this.initializeContainer(BaseChargePlanNewForm.class);
	}
}
