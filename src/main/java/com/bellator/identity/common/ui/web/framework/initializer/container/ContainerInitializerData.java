/*
 * Holder for a single container initializer, set only at construction.
 * ContainerInitializerRegistrar stores it per class and unwraps it on lookup.
 */
package com.bellator.identity.common.ui.web.framework.initializer.container;

public class ContainerInitializerData {
    private IContainerInitializer containerInitializer = null;
    
    public ContainerInitializerData(IContainerInitializer containerInitializer){
        this.containerInitializer = containerInitializer;
    }
    
    public IContainerInitializer getContainerInitializer(){
        return this.containerInitializer;
    }
}
