/*
 * An abstract Wicket form for editing a service level. It extends ServiceLevelNewEditForm, and its
 * container binds to the workflow's selectedServiceLevel, so the relative expressions read and
 * write that level's fields. Each timing limit pairs a check box that starts false, a text value
 * and a unit drop-down. Each unit drop-down stores its selection relative to the level but loads
 * its choices from siteDomainRoot constants.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.DropDownChoiceAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.BoundModelInitialization;
import com.bellator.identity.common.ui.web.framework.binding.ConstantModelInitialization;
import com.bellator.identity.common.ui.web.framework.validation.Validation;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.ServiceLevelNewEditForm;

import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

@BoundContainer(bindingExpression="requestDomainRoot.workflows[servicelevel].selectedServiceLevel")
public abstract class BaseServiceLevelEditForm extends ServiceLevelNewEditForm  {

	/**
	 * The name is the only field here that Validation marks as required.
	 */
	@BoundControl(ctrlId = "name", bindingExpression = "name")
	@Validation(required = true, label = "*Name:")
	public TextField  name ;

	/**
	 * The check box has no bindingExpression and starts from the constant false, so it is not tied
	 * to a service level property.
	 */
	@BoundControl(ctrlId = "useRoundtripTransitTime")
	@ConstantModelInitialization(modelValue = "false", modelValueType = "boolean")
	public CheckBox  useRoundtripTransitTime ;

	/**
	 * Validation is declared with required = false and an empty label, so an empty value passes
	 * this annotation.
	 */
	@BoundControl(ctrlId = "roundtripTransitTime", bindingExpression = "roundtripTransitTime")
	@Validation(required = false, label = "")
	public TextField  roundtripTransitTime ;

	/**
	 * containerBound = true on the control stores the chosen unit on the selected level, while
	 * containerBound = false on the initialization reads the unit list from the absolute
	 * siteDomainRoot path. nullValid is declared "false" and the TimeUnit renderer draws entries.
	 */
	@BoundControl(ctrlId = "roundtripTransitTimeUnit", bindingExpression = "roundtripTransitTimeUnit", containerBound = true)
	@BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.serviceLevel.roundtripTransitTimeUnits", containerBound = false)
	@DropDownChoiceAttribute(nullValid = "false", renderer = "TimeUnit")
	public TNTDropDownChoice  roundtripTransitTimeUnit ;

	/**
	 * Same pattern as the round-trip pair, applied to application response time.
	 */
	@BoundControl(ctrlId = "useApplicationResponseTime")
	@ConstantModelInitialization(modelValue = "false", modelValueType = "boolean")
	public CheckBox  useApplicationResponseTime ;

	@BoundControl(ctrlId = "applicationResponseTime", bindingExpression = "applicationResponseTime")
	@Validation(required = false, label = "")
	public TextField  applicationResponseTime ;

	/**
	 * Takes its unit list from applicationResponseTimeUnits, a separate siteDomainRoot constant
	 * from the round-trip units.
	 */
	@BoundControl(ctrlId = "applicationResponseTimeUnit", bindingExpression = "applicationResponseTimeUnit", containerBound = true)
	@BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.serviceLevel.applicationResponseTimeUnits", containerBound = false)
	@DropDownChoiceAttribute(nullValid = "false", renderer = "TimeUnit")
	public TNTDropDownChoice  applicationResponseTimeUnit ;

	/**
	 * Save and cancel set containerBound = false, so neither button binds to the selected level.
	 */
	@BoundControl(ctrlId = "saveButton", containerBound = false)
	public SubmitButton  saveButton ;

	@BoundControl(ctrlId = "cancelButton", containerBound = false)
	public SubmitButton  cancelButton ;

	public BaseServiceLevelEditForm(String componentName, IModel model) 
	{
       // Delegates with initialize set to true.
       this(componentName, model, true);
	}

	public BaseServiceLevelEditForm(String componentName, IModel model, boolean initialize) 
	{
        // Forwards this class literal and the initialize flag to ServiceLevelNewEditForm.
        super(componentName, model, BaseServiceLevelEditForm.class, initialize);
	}
	
	@Override
	public void initializeForm() 
	{
		initializeContainer(BaseServiceLevelEditForm.class);
	}
}
