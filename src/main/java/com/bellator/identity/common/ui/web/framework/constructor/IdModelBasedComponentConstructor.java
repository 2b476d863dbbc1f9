/*
 * Builds a component by calling the component class's public constructor that takes a String id
 * and an IModel, passing the control id and the model. DefaultComponentConstructorFactoryImpl
 * returns it for any type that has no registered constructor.
 */
package com.bellator.identity.common.ui.web.framework.constructor;

import com.bellator.identity.common.ui.web.application.base.domain.ApplicationDomain;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;

import java.lang.reflect.Field;

import wicket.Component;
import wicket.MarkupContainer;
import wicket.model.IModel;

public class IdModelBasedComponentConstructor implements ComponentConstructor {
    
    public IdModelBasedComponentConstructor() {
        
    }

    /**
     * Of the arguments, only ctrlId, componentType and model are used; the field, BoundControl,
     * domain and container play no part in building the component.
     */
    public Component createComponent(String ctrlId,  
                                     Field curPageField, 
                                     Class componentType,
                                     BoundControl boundControlAttribute,
                                     IModel model,                                    
                                     ApplicationDomain appDomain,
                                     MarkupContainer wicketCompomentContainer) {
            
            // The declared types are exactly String and IModel, so a class whose only constructor
            // takes a narrower model type fails with ComponentConstructionException; a null model
            // still matches, because lookup uses the declared types and not the classes of the
            // values.
            return ComponentConstructorUtil.createComponent(componentType,  
                                                            new ConstructorParameters(                                                     
                                                                                        new Class[] {String.class, 
                                                                                                     IModel.class},
                                                                                        new Object[] {
                                                                                                        ctrlId,
                                                                                                        model}));    
    
    }    
    
    
    
}
