/*
 * Unchecked ComponentException wrapping a cause thrown while a component renders.
 */
package com.bellator.identity.common.ui.web.framework.component.exception;

import wicket.Component;

public class ComponentRenderingException extends ComponentException {

    public ComponentRenderingException(String error, Throwable innerException, Component component) {
        super(error, innerException,component);
    }

}
