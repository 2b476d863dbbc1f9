/*
 * Base unchecked exception for component failures, extended for binding, construction,
 * initialization and rendering errors. The Component arguments are accepted, but only the message
 * and cause are stored.
 */
package com.bellator.identity.common.ui.web.framework.component.exception;

import wicket.Component;

public class ComponentException extends RuntimeException {

    public ComponentException(String error) {
        super(error);
    }
    
    public ComponentException(String error, Throwable innerException) {
        super(error,innerException);
    }

    public ComponentException(String error, Throwable innerException, Component component) {
        super(error, innerException);
    }    
    
    public ComponentException(String error, Component component) {
       super(error);
    }            
    
}
