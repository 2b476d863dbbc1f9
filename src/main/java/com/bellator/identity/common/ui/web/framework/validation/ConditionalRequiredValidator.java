package com.bellator.identity.common.ui.web.framework.validation;

import wicket.markup.html.form.validation.RequiredValidator;

/**
 * A delegating {@link IValidator} that checks the result of a
 * {@link ValidationCondition} and, if the test condition is met, delegates
 * validation to a {@link RequiredValidator}
 */
public class ConditionalRequiredValidator extends DelegatingConditionalValidator{
   
    /**
     * Constructor
     * @param validationCondition The {@link ValidationCondition} to use for determining
     * whether a checked is required or not
     */
    public ConditionalRequiredValidator(ValidationCondition validationCondition){
        // Required checking applies only while the condition holds.
        super(RequiredValidator.getInstance(), validationCondition);
    }
}
