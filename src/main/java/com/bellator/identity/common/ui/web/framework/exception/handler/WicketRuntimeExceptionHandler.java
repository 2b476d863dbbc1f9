/*
 * Callback contract that receives a Wicket runtime exception together with the component and
 * markup stream it concerns.
 */
package com.bellator.identity.common.ui.web.framework.exception.handler;

import wicket.Component;
import wicket.WicketRuntimeException;
import wicket.markup.MarkupStream;

public interface WicketRuntimeExceptionHandler {
    void handleWicketRuntimeException(WicketRuntimeException ex, Component component, MarkupStream markupStream);
}
