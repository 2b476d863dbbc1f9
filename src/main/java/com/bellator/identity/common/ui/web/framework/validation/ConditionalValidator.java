/*
 * Bundles an optional validation condition with a required flag. The flag is fixed at
 * construction, while the condition can be supplied or replaced later through its setter.
 */
package com.bellator.identity.common.ui.web.framework.validation;

public class ConditionalValidator {
    private ValidationCondition validationCondition = null;
    private boolean required = false;
    
    public ConditionalValidator(boolean required){
        this.required = required;
    }
    
    public ConditionalValidator(ValidationCondition validationCondition, boolean required){
        this.validationCondition = validationCondition;
        this.required = required;
    }
    
    /**
     * With no condition set this reports false, so an object built with the one-argument
     * constructor yields false until setValidationCondition is called.
     */
    public boolean executeValidationCondition(){
        if(validationCondition != null){
            return validationCondition.execute();
        }else{
            return false;
        }
    }
    
    public ValidationCondition getValidationCondition(){
        return this.validationCondition;
    }
    
    public void setValidationCondition(ValidationCondition validationCondition){
        this.validationCondition = validationCondition;
    }
    
    public boolean isRequired(){
        return this.required;
    }
}
