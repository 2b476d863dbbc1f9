/*
 * Unchecked exception with a message and cause, for failures while rendering a choice.
 */
package com.bellator.identity.common.ui.web.framework.component.exception;

public class ChoiceRenderException extends RuntimeException {
    public ChoiceRenderException(String message, Throwable t) {
        super(message,t);
    }
}
