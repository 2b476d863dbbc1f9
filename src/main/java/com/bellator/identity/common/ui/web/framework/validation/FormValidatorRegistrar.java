/*
 * Looks up Wicket form validators by name in a single map. A second registration under the same
 * name replaces the first, and an unknown name yields null.
 */
package com.bellator.identity.common.ui.web.framework.validation;

import java.util.HashMap;

import wicket.markup.html.form.validation.IFormValidator;

public class FormValidatorRegistrar {
    private HashMap<String, IFormValidator> formValidators;
    
    public FormValidatorRegistrar(){
        formValidators = new HashMap<String, IFormValidator>();
    }

    public void registerFormValidator(String validatorName, IFormValidator formValidator){
        formValidators.put(validatorName, formValidator);
    }
    
    public IFormValidator findFormValidator(String validatorName){
        IFormValidator formValidator = formValidators.get(validatorName);
        
        return formValidator;
    }
}
