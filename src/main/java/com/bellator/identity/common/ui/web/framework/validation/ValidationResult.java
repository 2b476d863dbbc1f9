/*
 * Records whether validation passed, together with an error code and a message-key prefix, and
 * resolves the localized error text through a Wicket Localizer using the key prefix.code.
 */
package com.bellator.identity.common.ui.web.framework.validation;

import wicket.Component;
import wicket.Localizer;

public class ValidationResult {    
    private boolean pass = false;
    private String validationErrorMessagePrefix = null;
    private int errorCode = -1;
        
    /**
     * A passing result uses code -1 and a null prefix.
     */
    public ValidationResult(){
        this(true, -1, null);
    }
    
    /**
     * The message argument is stored as the key prefix, not as finished text.
     */
    public ValidationResult(int errorCode, String validationErrorMessage){
        this(false, errorCode, validationErrorMessage);
    }
    
    public ValidationResult(boolean pass, int errorCode, String validationErrorMessagePrefix){
        this.pass = pass;
        this.errorCode = errorCode;
        this.validationErrorMessagePrefix = validationErrorMessagePrefix;
    }
    
    public boolean hasPassed() {
        return pass;
    }

    public String getValidationErrorMessagePrefix() {
        return validationErrorMessagePrefix;
    }

    public int getErrorCode() {
        return errorCode;
    }
    
    /**
     * For prefix login and code 3 the key is login.3, while a default passing result gives
     * null.-1.
     */
    public String getValidationErrorMessageKey(){
        return getValidationErrorMessagePrefix() + "." + Integer.toString(getErrorCode());
    }
    
    public String getValidationErrorMessage(Localizer localizer){
        // Passes a null component to the two-argument form.
        return getValidationErrorMessage(localizer, null);
    }
    
    public String getValidationErrorMessage(Localizer localizer, Component component){
        return localizer.getString(getValidationErrorMessageKey(), component);
    }
}
