/*
 * Registry mapping component classes to the ComponentConstructor that builds them, with register
 * and lookup operations.
 */
package com.bellator.identity.common.ui.web.framework.constructor;

public interface ComponentConstructorFactory {

    public void registerComponentConstructor(Class componentType, ComponentConstructor componentConstructor);
    public ComponentConstructor findComponentConstructor(Class componentType);
}
