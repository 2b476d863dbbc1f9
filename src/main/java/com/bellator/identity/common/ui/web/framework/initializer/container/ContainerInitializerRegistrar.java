/*
 * Keeps one ContainerInitializerData per class key and unwraps it on lookup, giving callers the
 * container initializer registered for that class. Registering the same class again replaces the
 * earlier entry.
 */
package com.bellator.identity.common.ui.web.framework.initializer.container;

import java.util.HashMap;

public class ContainerInitializerRegistrar { 
    private HashMap<Class, ContainerInitializerData> containerIntializers;
    
    public ContainerInitializerRegistrar(){
        containerIntializers = new HashMap<Class, ContainerInitializerData>();
    }
    
    public void registerContainerInitializer(Class typeOfInitializer, ContainerInitializerData containerIniterData){
        containerIntializers.put(typeOfInitializer, containerIniterData);
    }
    
    /**
     * Yields null when nothing is registered for the class, so callers must check the result
     * before using it.
     */
    public IContainerInitializer findContainerInitializer(Class initializationDataType){
        IContainerInitializer curContainerInitializer = null;
        ContainerInitializerData containerIniterData = containerIntializers.get(initializationDataType);
        if(containerIniterData != null){
            curContainerInitializer = containerIniterData.getContainerInitializer();
        }
        
        return curContainerInitializer;
    }
}
