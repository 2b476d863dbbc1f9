package com.bellator.identity.common.ui.web.framework.validation;

import wicket.Component;

/**
 * A wrapper {@link ValidationCondition} that expects a boolean modelObject for
 * a {@link Component} executed in {@link ValidationCondition#execute()}
 */
public class BooleanComponentModelValidationCondition extends BooleanMethodResultValidationCondition{
    /**
     * Calls the component's getModelObject by reflection, so the model object must be a Boolean.
     */
    private static final String METHOD_NAME = "getModelObject";
    
    private Component component;
    private boolean inverse = false;
    
    /**
     * See {@link #BooleanComponentModelValidationCondition(Component, boolean)}
     * @param component
     */
    public BooleanComponentModelValidationCondition(Component component){
        this(component, false);
    }
    
    /**
     * Constructor
     * @param component The component to wrap
     * @param inverse If true, the inverse result of the boolean modelObject will be returned
     */
    public BooleanComponentModelValidationCondition(Component component, boolean inverse){
        // The superclass applies the inverse flag; this class keeps the component only for
        // subclasses.
        super(component, METHOD_NAME, inverse);
        this.component = component;
    }
    
    /**
     * @return The {@link Component} wrapped by this
     */
    protected Component getComponent(){
        return this.component;
    }
}
