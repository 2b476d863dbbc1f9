package com.bellator.identity.common.ui.web.framework.validation;

import com.bellator.common.logging.LoggingObject;

import wicket.markup.html.form.FormComponent;
import wicket.markup.html.form.validation.AbstractValidator;
import wicket.markup.html.form.validation.IValidator;

/**
 * A delegating {@link IValidator} that checks the result of a
 * {@link ValidationCondition} and, depending on the result,
 * executes the internal {@link IValidator}
 */
public class DelegatingConditionalValidator extends AbstractValidator {
    private IValidator delegate;
    
    private ValidationCondition validationCondition = null;
    private LoggingObject log = null;
    
    /**
     * Constructor
     * @param delegate Delegate {@link IValidator} to execute
     * @param validationCondition The {@link ValidationCondition} to use for determining
     * whether validation should proceed or not
     */
    public DelegatingConditionalValidator(IValidator delegate, ValidationCondition validationCondition){
        // The log is created for the runtime class, so subclasses log under their own name.
        log = LoggingObject.createLog(this.getClass());
        this.delegate = delegate;
        this.validationCondition = validationCondition;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void validate(FormComponent arg0) {
        if(log.isDebugEnabled()) log.debug("Validating: " + arg0 + ".  Checking condition: " + getValidationCondition());
        // The condition must be set before validation; a null condition throws here.
        if(getValidationCondition().execute()){
            if(log.isDebugEnabled()) log.debug("Condition passed.  Validating via delegate");
            // When the condition is false the delegate never runs, so the field passes this
            // validator.
            this.delegate.validate(arg0);
        }else{
            if(log.isDebugEnabled()) log.debug("Condition failed.  Not validating");
        }
    }

    /**
     * @return The {@link ValidationCondition} used by this
     */
    public ValidationCondition getValidationCondition(){
        return this.validationCondition;
    }
    
    /**
     * Set the {@link ValidationCondition} used to determine whether or not a
     * {@link FormComponent} should be validated. The condition needs to be set here since
     * it did not exist at the time the {@link FormComponent} was instantiation. The
     * condition is useful for certain situations where other {@link FormComponent}s need
     * to be processed by wicket or some state needs to be looked up (see
     * {@link BooleanFormComponentModelValidationCondition} for an example of such a
     * {@link ValidationCondition})
     * 
     * @param validationCondition
     */
    public void setValidationCondition(ValidationCondition validationCondition){
        this.validationCondition = validationCondition;
    }
}
