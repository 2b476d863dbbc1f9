/*
 * Contract for fetching a shared object either by string identifier or by class.
 */
package com.bellator.identity.common.ui.web.application.base;

public interface ObjectLoader {
    Object getObjectById(String objectId);
    Object getObjectByClass(Class objectClass);
}
