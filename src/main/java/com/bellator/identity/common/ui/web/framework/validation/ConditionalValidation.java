package com.bellator.identity.common.ui.web.framework.validation;

import java.io.Serializable;

import wicket.markup.html.form.validation.IValidator;

/**
 * Interface implemented by components that allow for validation based on a
 * condition of some sort
 */
public interface ConditionalValidation extends Serializable {
    /**
     * Set the {@link ConditionalValidator} used to determine whether or not a
     * {@link FormComponent} should be validated. The condition needs to be set here since
     * it did not exist at the time the {@link FormComponent} was instantiation. The
     * condition is useful for certain situations where other {@link FormComponent}s need
     * to be processed by wicket or some state needs to be looked up (see
     * {@link BooleanFormComponentModelValidationCondition} for an example of such a
     * {@link ValidationCondition})
     * 
     * @param conditionalValidator
     */
    public void setConditionalValidator(ConditionalValidator conditionalValidator);
    
    /**
     * @return The current {@link ConditionalValidator} used by this
     */
    public ConditionalValidator getConditionalValidator();
        
    /**
     * Adds a {@link IValidator} to this
     * @param validator The validator to add
     */
    public void addConditionalValidator(IValidator validator);
}
