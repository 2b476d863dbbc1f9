/*
 * Contract for components that render their own tag and also take on the ManagerExceptionHandler
 * contract.
 */
package com.bellator.identity.common.ui.web.framework.component.util;

import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerExceptionHandler;

import wicket.markup.ComponentTag;
import wicket.markup.MarkupStream;

public interface RenderingComponent extends ManagerExceptionHandler {
    void doComponentRender(MarkupStream markupStream, ComponentTag tag);
}
