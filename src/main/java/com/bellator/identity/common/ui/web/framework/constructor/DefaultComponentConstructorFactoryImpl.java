/*
 * Keeps a map from component class to ComponentConstructor and falls back to
 * IdModelBasedComponentConstructor for classes with no entry.
 */
package com.bellator.identity.common.ui.web.framework.constructor;

import java.util.HashMap;

public class DefaultComponentConstructorFactoryImpl
implements ComponentConstructorFactory {
    
    private HashMap<Class,ComponentConstructor> componentConstructors = 
        new HashMap<Class,ComponentConstructor>();
    

    public DefaultComponentConstructorFactoryImpl() {
    }

    public void registerComponentConstructor(Class componentType, 
                                             ComponentConstructor componentConstructor) {
        // Registering a type again replaces its earlier constructor.
        componentConstructors.put(componentType, componentConstructor);
    }
    
    public ComponentConstructor findComponentConstructor(Class componentType) {
    
        // Lookup uses the exact class, so a subclass of a registered type gets the fallback, as
        // does a type registered with null.
        ComponentConstructor componentConstructor =  componentConstructors.get(componentType);
        
        if (componentConstructor == null) {
            // A new fallback instance is made on each miss and is not stored in the map.
            componentConstructor = new IdModelBasedComponentConstructor();
        }
        
        return componentConstructor;
    }

}
