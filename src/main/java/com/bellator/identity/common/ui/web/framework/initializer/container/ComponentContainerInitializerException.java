/*
 * Component exception for failures while initializing a container. The constructor hands the error
 * text, the cause and the failing component to ComponentException.
 */
package com.bellator.identity.common.ui.web.framework.initializer.container;

import com.bellator.identity.common.ui.web.framework.component.exception.ComponentException;

import wicket.Component;

public class ComponentContainerInitializerException extends ComponentException {
    public ComponentContainerInitializerException(String error, Throwable cause, 
                                                  Component component, Component parentComponent, 
                                                  IContainerInitializer containerInitializer){
        super(error, cause, component);
    }
}
