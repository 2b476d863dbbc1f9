/*
 * Unchecked ComponentException for a component that fails to initialize, with or without an
 * underlying cause.
 */
package com.bellator.identity.common.ui.web.framework.component.exception;

import wicket.Component;
import wicket.markup.html.WebComponent;

public class ComponentInitializationException extends ComponentException {

    public ComponentInitializationException(String error, Throwable innerException, Component component) {
        super(error, innerException,component);
    }
    
    /**
     * Takes a WebComponent rather than any Component.
     */
    public ComponentInitializationException(String error, WebComponent component) {
       super(error,component);
    }        
}
