package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseChargePlanNewForm;

import wicket.model.IModel;

public class ChargePlanNewForm extends BaseChargePlanNewForm {

	public ChargePlanNewForm(String componentName, IModel model) {

		// standard constructor that calls super
		super(componentName, model);

		// Call super implementations to setup default functionality.
		setupCancelButton(cancelButton);
		// These must run after super so the generated components already exist.
		setupSaveButton(saveButton);
		
		setupChargeFields(unitCost , unitQuantity);
		
		// This must run before any error path, since setupDiscountRateTableForError relies on the
		// stored list reference.
		setupDiscountRateTable(discountRateList);

	}
}
