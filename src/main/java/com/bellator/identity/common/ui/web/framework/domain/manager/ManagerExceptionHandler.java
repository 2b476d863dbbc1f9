/*
 * Declares a Wicket runtime exception handler that also handles a ManagerException, receiving it
 * together with the Wicket runtime exception thrown, the component and its markup stream.
 */
package com.bellator.identity.common.ui.web.framework.domain.manager;

import com.bellator.identity.common.ui.web.framework.exception.handler.WicketRuntimeExceptionHandler;

import wicket.Component;
import wicket.WicketRuntimeException;
import wicket.markup.MarkupStream;

public interface ManagerExceptionHandler extends WicketRuntimeExceptionHandler {

    /**
     * Handles the given manager exception.
     * 
     * @param managerExceptionThrown
     * @param wicketRuntimeExceptionThrown
     * @param component
     * @param markupStream
     */
    void handleManagerException(ManagerException managerExceptionThrown,
                                WicketRuntimeException wicketRuntimeExceptionThrown, Component component,
                                MarkupStream markupStream);
}
