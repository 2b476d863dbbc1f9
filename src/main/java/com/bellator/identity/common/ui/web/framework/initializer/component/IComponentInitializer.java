/*
 * Contract for filling a Wicket component either from one named property value or from a single
 * block of initializer data.
 */
package com.bellator.identity.common.ui.web.framework.initializer.component;

import java.io.Serializable;

import wicket.Component;

public interface IComponentInitializer {
    void initalizeComponent(Component component, String propertyName, Serializable propertyValue);
    void initalizeComponent(Component component, Serializable initializerData);
}
