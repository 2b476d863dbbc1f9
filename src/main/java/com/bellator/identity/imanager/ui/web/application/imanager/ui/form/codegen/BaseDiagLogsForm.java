/*
 * Declares an abstract form with no controls of its own; both constructors reach BaseForm with
 * this class literal, and initializeForm runs initializeContainer for the same class.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;

import wicket.model.IModel;

/**
 * Base diagnostics logs form.
 */
@BoundContainer(bindingExpression="")
public abstract class BaseDiagLogsForm extends BaseForm {
	
	public BaseDiagLogsForm(String componentName, IModel model) {
    	// Delegates to the three-argument constructor with initialize set to true.
    	this(componentName, model, true);
    }
	
	public BaseDiagLogsForm(String componentName, IModel model, boolean initialize) {
		super(componentName, model, BaseDiagLogsForm.class, initialize);
	}
	
	/**
	 * Initializes the controls of the diagnostic logs form.
	 */
	public void initializeForm() {
        initializeContainer(BaseDiagLogsForm.class);
	}
}
