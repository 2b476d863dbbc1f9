/*
 * Unchecked exception for failures while binding a Wicket component; extending ComponentException
 * means one catch of that type also covers it.
 */
package com.bellator.identity.common.ui.web.framework.component.exception;

import wicket.Component;

public class ComponentBindingException extends ComponentException {

    public ComponentBindingException(String error, Component component) {
        super(error, component);
    }
    
    public ComponentBindingException(String error, Throwable innerException, Component component) {
        super(error, innerException,component);
    }    
    
    /**
     * The parent component is accepted, but only the message, cause and component are handed to
     * the superclass.
     */
    public ComponentBindingException(String error, Throwable innerException, Component component, Component parentComponent) {
        super(error, innerException,component);
    }
}
