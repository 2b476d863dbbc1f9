package com.bellator.identity.common.ui.web.framework.initializer.container;

import java.lang.reflect.Field;

import wicket.Component;
import wicket.MarkupContainer;

/**
 * Initializes a container object with a list of components contained by the compound container
 */
public interface IContainerInitializer {
    /**
     * The field is passed so an implementation can see how the container was declared.
     */
    void initializeContainer(Field field, Component component, MarkupContainer containerComponent);
}
