/*
 * Declares the login form's controls as annotated public fields: a product list, a domain list and
 * a submit button. The constructors pass this class object to BaseForm, and initializeForm passes
 * the same object to initializeContainer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.DropDownChoiceAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.BoundModelInitialization;

import wicket.markup.html.panel.Panel;
import wicket.model.IModel;

/**
 * The container expression is empty, and every annotated control below sets containerBound =
 * false.
 */
@BoundContainer(bindingExpression = "")
public abstract class BaseLoginForm extends BaseForm{
	@BoundControl(ctrlId = "product", containerBound = false)
	public TNTDropDownChoice product;
	/**
	 * The control is bound to the manual-domain constant path. Its choice list comes from the
	 * userDomains expression and is drawn with the DataObject renderer.
	 */
	@BoundControl(ctrlId = "j_domainid", bindingExpression = "identitySystemDomainRoot.constants.manualDomain", containerBound = false)
	@BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.userDomains", containerBound = false)
	@DropDownChoiceAttribute(renderer="DataObject")
	public TNTDropDownChoice j_domainid;
	@BoundControl(ctrlId = "loginSubmit", containerBound = false)
	public SubmitButton loginSubmit;
	/**
	 * This field has no binding annotation, so unlike the other three controls nothing here gives
	 * it an id or a model path.
	 */
	public Panel licensePanel;
	/**
	 * The two-argument form sets renderTarget to true.
	 */
	public BaseLoginForm(String name, IModel model){
		this(name, model, true);
	}
	public BaseLoginForm(String name, IModel model, boolean renderTarget){
		super(name, model, BaseLoginForm.class, renderTarget);
	}
	public void initializeForm(){
		// It passes the class literal rather than getClass(), so a subclass still points
		// initializeContainer at this class and its annotated fields.
		initializeContainer(BaseLoginForm.class);
	}
}
