/*
 * Checked exception that carries a ValidationResult, so the code that catches it can read the
 * error code and message key.
 */
package com.bellator.identity.common.ui.web.framework.validation;

public class ValidationException extends Exception{
    private ValidationResult validationResult = null;
    
    public ValidationException(ValidationResult validationResult){
        this.validationResult = validationResult;
    }
    
    public ValidationResult getValidationResult(){
        return this.validationResult;
    }
}
