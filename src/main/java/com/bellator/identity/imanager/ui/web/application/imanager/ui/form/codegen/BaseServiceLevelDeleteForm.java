/*
 * An abstract Wicket form for deleting a service level. The container binds to the workflow's
 * selectedServiceLevel, so expressions such as "name" and "numRules" are read relative to that
 * level. A radio group offers change or delete for the affected policy rules, and two submit
 * buttons sit outside the container binding.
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

@BoundContainer(bindingExpression="requestDomainRoot.workflows[servicelevel].selectedServiceLevel")
public abstract class BaseServiceLevelDeleteForm extends BaseForm  {

	/**
	 * The level's name fills the %s of the StringFormatter pattern; for a level named Gold the
	 * header pattern becomes "Delete service level: Gold".
	 */
	@BoundControl(ctrlId = "windowNameHeader", bindingExpression = "name", bindingData = "Delete service level: %s", bindingResultsProcessor = "StringFormatter")
	public Label  windowNameHeader ;

	/**
	 * Declares no binding expression.
	 */
	@BoundControl(ctrlId = "serviceLevelNotUsed")
	public WebMarkupContainer  serviceLevelNotUsed ;

	/**
	 * numRules, relative to the selected level, fills the %s of "This service level is used by %s
	 * policy rule(s).", for example 3 gives "used by 3 policy rule(s)".
	 */
	@BoundControl(ctrlId = "serviceLevelUsed", bindingExpression = "numRules", bindingResultsProcessor = "StringFormatter", bindingData = "This service level is used by %s policy rule(s).")
	public Label  serviceLevelUsed ;

	/**
	 * The group starts from "change", the same constant as the rulesChange radio, so the change
	 * option is the initial choice over rulesDelete's "delete".
	 */
	@BoundControl(ctrlId = "rulesDeleteChoice")
	@ConstantModelInitialization(modelValue = "change", modelValueType = "string")
	@RadioGroupAttribute(name = "rulesDeleteChoice")
	public TNTRadioGroup  rulesDeleteChoice ;

	@BoundControl(ctrlId = "rulesChange")
	@ConstantModelInitialization(modelValue = "change", modelValueType = "string")
	@RadioGroupAttribute(name = "rulesDeleteChoice")
	public Radio  rulesChange ;

	@BoundControl(ctrlId = "rulesDelete")
	@ConstantModelInitialization(modelValue = "delete", modelValueType = "string")
	@RadioGroupAttribute(name = "rulesDeleteChoice")
	public Radio  rulesDelete ;

	/**
	 * Both buttons set containerBound = false, so they are not tied to the selected service level.
	 */
	@BoundControl(ctrlId = "serviceLevelDeleteButton", containerBound = false)
	public SubmitButton  serviceLevelDeleteButton ;

	@BoundControl(ctrlId = "serviceLevelDeleteCancelButton", containerBound = false)
	public SubmitButton  serviceLevelDeleteCancelButton ;

	public BaseServiceLevelDeleteForm(String componentName, IModel model) 
	{
       this(componentName, model, true);
	}

	public BaseServiceLevelDeleteForm(String componentName, IModel model, boolean initialize) 
	{
        super(componentName, model, BaseServiceLevelDeleteForm.class, initialize);
	}
	
	@Override
	public void initializeForm() 
	{
		initializeContainer(BaseServiceLevelDeleteForm.class);
	}
}
