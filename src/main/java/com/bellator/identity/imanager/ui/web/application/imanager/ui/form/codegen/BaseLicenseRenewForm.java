/*
 * Declares a license renewal form: a required text area labelled "Software License" plus renew and
 * decline submit buttons. The constructors and initializeForm pass this class's literal to
 * BaseForm.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.TNTTextArea;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.validation.Validation;

import wicket.model.IModel;

/*
 * This is a generated class and is not intended for modification.
 */
@BoundContainer(bindingExpression = "")
public abstract class BaseLicenseRenewForm extends BaseForm {

	/**
	 * Its binding expression is a bare property name rather than a path from a domain root, and it
	 * omits containerBound, keeping the default.
	 */
	@BoundControl(ctrlId = "licenseResponse", bindingExpression = "licenseResponse")
	@Validation(required = true, label = "Software License")
	public TNTTextArea licenseResponse;

	@BoundControl(ctrlId = "renewLicenseButton", containerBound = false)
	public SubmitButton renewLicenseButton;

	@BoundControl(ctrlId = "declineButton", containerBound = false)
	public SubmitButton declineButton;

	public BaseLicenseRenewForm(final String componentName, final IModel model) {
		this(componentName, model, true);
	}

	public BaseLicenseRenewForm(final String componentName, final IModel model, final boolean initialize) {
		super(componentName, model, BaseLicenseRenewForm.class, initialize);
	}

	@Override
	public void initializeForm() {
		initializeContainer(BaseLicenseRenewForm.class);
	}

}
