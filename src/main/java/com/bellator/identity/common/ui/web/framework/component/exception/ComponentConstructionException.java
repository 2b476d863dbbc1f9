/*
 * Unchecked exception that ComponentConstructorUtil throws when building a component by reflection
 * fails.
 */
package com.bellator.identity.common.ui.web.framework.component.exception;

import com.bellator.identity.common.ui.web.framework.constructor.ConstructorParameters;

public class ComponentConstructionException extends ComponentException {

    public ComponentConstructionException(String error, 
                                          Throwable t,
                                          Class componentType,
                                          ConstructorParameters parameters) {
        // Only the message and cause are kept; the type and parameters reach the caller through
        // the message text that ComponentConstructorUtil builds.
        super(error,t);
    }

}
