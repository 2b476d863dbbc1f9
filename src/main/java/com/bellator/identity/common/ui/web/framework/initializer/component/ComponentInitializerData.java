/*
 * Pairs an initializer with a flag saying whether it must run. Both are fixed at construction, and
 * ComponentInitializerRegistrar stores these pairs by class and reads each half back separately.
 */
package com.bellator.identity.common.ui.web.framework.initializer.component;

public class ComponentInitializerData {
    private boolean initializationRequired = false;
    private IComponentInitializer componentInitializer = null;
    
    public ComponentInitializerData(boolean initializationRequired, IComponentInitializer componentInitializer){
        this.initializationRequired = initializationRequired;
        this.componentInitializer = componentInitializer;
    }
    
    public IComponentInitializer getComponentInitializer(){
        return this.componentInitializer;
    }
    
    public boolean isInitializationRequired(){
        return this.initializationRequired;
    }
}
