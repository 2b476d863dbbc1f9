package com.bellator.identity.common.ui.web.framework.initializer.component;

/**
 * Signals a problem obtaining an initializer for a particular component
 */
public class ComponentInitializerException extends RuntimeException{
    
    /**
     * @param message The exception message
     */
    public ComponentInitializerException(String message){
        super(message);
    }
}
