/*
 * Sets up the charge plan edit form's cancel and save buttons, unit cost and quantity fields, and
 * discount rate table through setup helpers inherited from its base form.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseChargePlanEditForm;

import wicket.model.IModel;

public class ChargePlanEditForm extends BaseChargePlanEditForm {

    public ChargePlanEditForm(String id, IModel model) {
        super(id, model);

        setupCancelButton(cancelButton);
        setupSaveButton(saveButton);

        setupChargeFields(this.unitCost, this.unitQuantity);
        setupDiscountRateTable(this.discountRateList);

    }
}
