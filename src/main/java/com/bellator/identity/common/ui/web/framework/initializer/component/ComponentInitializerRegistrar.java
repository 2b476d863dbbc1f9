/*
 * Maps a class key to its ComponentInitializerData, so callers can look up by that class both the
 * initializer to use and whether initialization is required. Registration and both lookups share
 * one map, so a class registered twice keeps only its last data.
 */
package com.bellator.identity.common.ui.web.framework.initializer.component;

import java.util.HashMap;

public class ComponentInitializerRegistrar { 
    private HashMap<Class, ComponentInitializerData> componentIntializers;
    
    public ComponentInitializerRegistrar(){
        componentIntializers = new HashMap<Class, ComponentInitializerData>();
    }
    
    public void registerComponentInitializer(Class typeOfInitializer, ComponentInitializerData compIniterData){
        componentIntializers.put(typeOfInitializer, compIniterData);
    }
    
    /**
     * Returns null when the class has no registered data, so callers must check the result before
     * using the initializer.
     */
    public IComponentInitializer findComponentInitializer(Class initializationDataType) throws ComponentInitializerException {
        IComponentInitializer curComponentInitializer = null;
        ComponentInitializerData compIniterData = componentIntializers.get(initializationDataType);
        if(compIniterData != null){
            curComponentInitializer = compIniterData.getComponentInitializer();
        }
        
        return curComponentInitializer;
    }
    
    /**
     * An unregistered class reports false.
     */
    public boolean isInitializationRequired(Class initializationDataType){
        boolean initRequired = false;
        ComponentInitializerData compIniterData = componentIntializers.get(initializationDataType);
        if(compIniterData != null){
            initRequired = compIniterData.isInitializationRequired();
        }       
        
        return initRequired;
    } 
}
