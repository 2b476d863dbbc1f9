/*
 * Strategy for building a Wicket component for a control id from its page field, declared type,
 * BoundControl, model, application domain and container; ComponentConstructorFactory maps
 * component types to these strategies.
 */
package com.bellator.identity.common.ui.web.framework.constructor;

import com.bellator.identity.common.ui.web.application.base.domain.ApplicationDomain;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;

import java.lang.reflect.Field;

import wicket.Component;
import wicket.MarkupContainer;
import wicket.model.IModel;

public interface ComponentConstructor {

    /**
     * Implementations may use any subset of the arguments; IdModelBasedComponentConstructor relies
     * only on the id, type and model.
     */
    public Component createComponent(String ctrlId,  
                                     Field curPageField, 
                                     Class componentType,
                                     BoundControl boundControlAttribute,
                                     IModel model,
                                     ApplicationDomain appDomain,
                                     MarkupContainer wicketCompomentContainer);
        
    
}
