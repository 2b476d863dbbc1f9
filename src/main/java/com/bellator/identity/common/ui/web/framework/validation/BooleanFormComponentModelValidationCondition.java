package com.bellator.identity.common.ui.web.framework.validation;

import wicket.markup.html.form.FormComponent;

/**
 * A wrapper {@link ValidationCondition} that expects a boolean modelObject for
 * a {@link FormComponent} executed in {@link ValidationCondition#execute()}
 */
public class BooleanFormComponentModelValidationCondition extends BooleanComponentModelValidationCondition{
    
    /**
     * See {@link #BooleanFormComponentModelValidationCondition(FormComponent, boolean)}
     * @param component
     */
    public BooleanFormComponentModelValidationCondition(FormComponent component){
        this(component, false);
    }
    
    /**
     * Constructor
     * @param component The component to wrap
     * @param inverse If true, the inverse result of the boolean modelObject will be returned
     */
    public BooleanFormComponentModelValidationCondition(FormComponent component, boolean inverse){
        super(component, inverse);
    }
    
    /**
     * Processes input for the wrapped {@link FormComponent} before calling {@link #execute()}
     * on the super class
     */
    @Override
    public boolean execute() {        
        // Input is processed first so the model reflects the value just submitted before it is
        // read.
        FormComponent formComponent = (FormComponent)getComponent();
        formComponent.processInput();
        return super.execute(); 
    }
}
